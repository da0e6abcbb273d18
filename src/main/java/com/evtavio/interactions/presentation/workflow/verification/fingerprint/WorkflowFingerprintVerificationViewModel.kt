package com.evtavio.interactions.presentation.workflow.verification.fingerprint

/**
 * File-private, so the value 3 can be used only within this file.
 */
private const val MAX_ATTEMPTS = 3
