package com.evtavio.interactions.presentation.interactions

private const val DELAY_BEFORE_CONNECTION_DELETE = 200L
private const val MESSAGE_DURATION = 4000L
