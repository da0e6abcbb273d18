/*
 * Enumerates two capture modes, SELF at ordinal 0 and OPERATOR at ordinal 1.
 */
package com.evtavio.ks3biometric_common.biometric.finger;

public enum CaptureMode {

    CAPTURE_MODE_SELF,

    CAPTURE_MODE_OPERATOR
}
