/*
 * Enumerates three capture speeds with ordinals LOW 0, NORMAL 1 and HIGH 2.
 */
package com.evtavio.ks3biometric_common.biometric.finger;

public enum CaptureSpeed {

    CAPTURE_SPEED_LOW,

    CAPTURE_SPEED_NORMAL,

    CAPTURE_SPEED_HIGH
}
