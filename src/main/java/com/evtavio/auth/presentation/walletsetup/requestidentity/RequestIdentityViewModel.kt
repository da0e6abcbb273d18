package com.evtavio.auth.presentation.walletsetup.requestidentity

/**
 * Typed Long explicitly, because the bare literal would otherwise be inferred as Int.
 */
private val WAIT_FOR_DIDCOMM_TIME: Long = 30_000
