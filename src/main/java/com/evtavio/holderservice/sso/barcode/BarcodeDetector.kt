/*
 * Adapts the QR scanning in `BarcodeDetectorInternal` to the `Detector` contract. Frames passed to
 * `detect` and `clear` calls are handed straight to that scanner. The scan mode is kept here and
 * copied into the scanner whenever it is set.
 */
package com.evtavio.holderservice.sso.barcode

import android.graphics.Rect
import com.evtavio.ks3biometric_common.biometric.Detector
import com.evtavio.ks3biometric_common.biometric.ImageContainer

class BarcodeDetector : Detector() {

    /**
     * The initializer stores the value without calling the setter, so the scanner gets its
     * starting mode through its constructor instead.
     */
    var scanningFor: ScanningFor = ScanningFor.SSO_LOGIN
        set(value) {
            field = value
            barcodeDetectorInternal.setScanningFor(value)
        }

    private val barcodeDetectorInternal = BarcodeDetectorInternal(callbacks, scanningFor)

    override fun detect(imageContainer: ImageContainer, onCloseProxy: () -> Unit) {
        barcodeDetectorInternal.detect(imageContainer, onCloseProxy)
    }

    override fun initBorder(
        frameWidth: Int,
        frameHeight: Int,
        viewWidth: Int,
        viewHeight: Int
    ): Rect {
        // A zero-size rectangle: no border region is computed for barcode frames.
        return Rect(0, 0, 0, 0)
    }

    override fun clear() {
        // Closes the scanner client; a later `detect` uses that same closed client.
        barcodeDetectorInternal.closeBarcodeScanner()

    }

    override fun initCameraParameters(
        sensorWidth: Float,
        sensorHeight: Float,
        focalLenght: Float,
        zoomRatio: Float
    ) {
        // NOP
    }
}
