package com.evtavio.interactions.presentation.fingercapture

/**
 * Long so it can be passed to delay(), which takes milliseconds.
 */
const val DELAY_WAIT_FOR_CAMERA_ATTACH = 100L
