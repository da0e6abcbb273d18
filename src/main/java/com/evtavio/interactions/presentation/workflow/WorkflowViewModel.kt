package com.evtavio.interactions.presentation.workflow

private const val DELAY_BEFORE_DOCUMENT_SIGN_SUBMIT = 200L
