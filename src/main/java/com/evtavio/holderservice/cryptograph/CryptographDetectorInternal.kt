/*
 * Turns a camera frame into JPEG bytes, decodes them through the shared CryptographClient and
 * reports a BarcodeDetectorStatus to every callback. When decoded bytes come back, it also parses
 * them into a credential and sends a CryptographDetectedEvent. Exceptions are reported as
 * NoBarcodesDetected, and the frame is released through onCloseProxy in every case.
 */
package com.evtavio.holderservice.cryptograph

import com.evtavio.common.utils.Logger
import com.evtavio.common.utils.bitmapToBytes
import com.evtavio.common.utils.toBitmap
import com.evtavio.common.utils.toYuvImage
import com.evtavio.holderservice.sso.barcode.ScanningFor
import com.evtavio.ks3biometric_common.biometric.ImageContainer
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ui.models.BarcodeDetectorStatus

class CryptographDetectorInternal(private val callbacks: List<DetectorCallback>, private var scanningFor: ScanningFor) {
    fun setScanningFor(newScanningFor: ScanningFor) {
        scanningFor = newScanningFor
    }

    /**
     * Looked up on the first frame, not at construction. If setup has not run by then, the throw
     * is caught in detect and reported as NoBarcodesDetected.
     */
    private val cryptographClient by lazy {
        CryptographClient.getInstance()
    }

   fun detect(imageContainer: ImageContainer, onCloseProxy: () -> Unit) {
        val mediaImage = imageContainer.image
        if (mediaImage != null) {
            val imageSize = "${mediaImage.width}X${mediaImage.height}"
            Logger.d("TAG", "barcode scanning image size : $imageSize")
        }
        try {
            // If any step yields null, such as a missing image, cryptographData stays null and the
            // SDK is never called.
            val bitmap = imageContainer.image?.toYuvImage()?.toBitmap()
            val jpegBytes = bitmap?.bitmapToBytes()
            val cryptographData = jpegBytes?.let { cryptographClient.decodeBarcodeImage(it) }

            // For example, retCode 0 gives Success, retCode 3 gives InvalidBarcodeData, and no
            // JPEG bytes give NoBarcodesDetected.
            val barcodeStatus: BarcodeDetectorStatus = when {
                cryptographData == null -> BarcodeDetectorStatus.NoBarcodesDetected
                cryptographData.retCode != 0 -> BarcodeDetectorStatus.InvalidBarcodeData
                else -> BarcodeDetectorStatus.Success
            }

            for (callback in callbacks) callback.onNewStatus(barcodeStatus)
            // The status is sent first. onDetected depends only on decodedData being non-null, not
            // on retCode.
            if (cryptographData?.decodedData != null) {
                callbacks.forEach { it.onDetected(decodeCredential(cryptographData)) }
            }
        }catch (e:Exception){
            Logger.d("TAG", "barcode detection failed : ${e.message}")
            for (callback in callbacks) callback.onNewStatus(BarcodeDetectorStatus.NoBarcodesDetected)
        }
        finally {
            // Runs on every path, including errors reported above.
            onCloseProxy()
        }
    }

    /**
     * Sets credential on the same result object in place. A parsing exception is only printed, so
     * the event is still returned with credential left unset.
     */
    private fun decodeCredential(cryptographResult: CryptographResult): CryptographDetectedEvent {
        Logger.d("handleCryptographData")
        try {
            val decodeCredential = CryptographDecodeUtil.decodeCredential(cryptographResult.decodedData)
            decodeCredential?.let { Logger.d("credential demographics decoded")}
            cryptographResult.credential = decodeCredential
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return CryptographDetectedEvent(cryptographResult)
    }
}
