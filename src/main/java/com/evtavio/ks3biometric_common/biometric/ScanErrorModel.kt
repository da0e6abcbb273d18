/*
 * Declares an open class with no members, which OverlayView.showError takes as its argument.
 */
package com.evtavio.ks3biometric_common.biometric

open class ScanErrorModel {
}
