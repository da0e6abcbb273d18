/*
 * Holds finger capture status codes as plain Int constants numbered 0 to 13 with no gaps, so a
 * status travels as an Int rather than a typed value and the compiler cannot check its range.
 */
package com.evtavio.ks3biometric_common.biometric.finger

class CaptureStatus {
    companion object {
        const val TOO_FEW_FINGERS = 0
        const val TOO_MANY_FINGERS = 1

        const val WRONG_ANGLE = 2
        const val WRONG_HAND = 3
        const val TOO_FAR = 4
        const val TOO_CLOSE = 5
        const val LOW_FOCUS = 6
        const val GOOD_FOCUS = 7
        const val BEST_FRAME_CHOSEN = 8
        const val FRAME_SKIPPED = 9
        const val WRONG_FINGER_POSITION_CODE = 10
        const val TURN_ON_FLASHLIGHT = 11
        const val SET_ZOOM_1X = 12
        const val TURN_OFF_FLASHLIGHT = 13
    }
}
