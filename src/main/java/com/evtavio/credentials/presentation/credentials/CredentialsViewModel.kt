package com.evtavio.credentials.presentation.credentials

/**
 * Time in ms to wait for a DIDComm message.
 */
private const val WAIT_FOR_DIDCOMM_TIME = 30 * 1000L
