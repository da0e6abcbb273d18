/*
 * Declares an open class with no members, used as the argument type of OverlayView.render.
 */
package com.evtavio.ks3biometric_common.biometric

open class DetectorStatus {
}
