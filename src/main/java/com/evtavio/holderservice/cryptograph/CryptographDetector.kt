/*
 * Adapts CryptographDetectorInternal to the Detector interface, forwarding each frame and every
 * later scanningFor change to it. The border, clear and camera-parameter hooks do nothing here,
 * and initBorder returns an empty Rect.
 */
package com.evtavio.holderservice.cryptograph

import android.graphics.Rect
import com.evtavio.holderservice.sso.barcode.ScanningFor
import com.evtavio.ks3biometric_common.biometric.Detector
import com.evtavio.ks3biometric_common.biometric.ImageContainer

class CryptographDetector(): Detector() {
    private var jwsJson: String? = null

    var scanningFor: ScanningFor = ScanningFor.CRYPTO_DECODE
        set(value) {
            field = value
            barcodeDetectorInternal.setScanningFor(value)
        }

    /**
     * Built from the callbacks list inherited from Detector and the initial scanningFor; the
     * setter above keeps it in step afterwards.
     */
    private val barcodeDetectorInternal: CryptographDetectorInternal = CryptographDetectorInternal(callbacks,scanningFor)

    override fun detect(imageContainer: ImageContainer, onCloseProxy: () -> Unit) {
        barcodeDetectorInternal.detect(imageContainer,onCloseProxy)
    }

    override fun initBorder(
        frameWidth: Int,
        frameHeight: Int,
        viewWidth: Int,
        viewHeight: Int,
    ): Rect {
        return Rect(0,0,0,0)
    }

    override fun clear() {
    }

    override fun initCameraParameters(
        sensorWidth: Float,
        sensorHeight: Float,
        focalLenght: Float,
        zoomRatio: Float,
    ) {
    }
}
