/*
 * Decodes QR codes from camera frames with ML Kit and turns them into statuses and detection
 * events. Each frame is scanned synchronously. Every callback gets one status per frame. When the
 * first barcode's raw value passes the check for the current `scanningFor` mode, every callback
 * also gets a `BarcodeDetectedEvent`. The frame is always released through `onCloseProxy` at the
 * end, unless it has no image.
 */
package com.evtavio.holderservice.sso.barcode

import android.util.Patterns
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.evtavio.common.utils.Logger
import com.evtavio.holderservice.sso.barcode.utils.extractAndTrimPathValues
import com.evtavio.holderservice.sso.barcode.utils.extractQueryParamsFromUrl
import com.evtavio.ks3biometric_common.biometric.ImageContainer
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ui.models.BarcodeDetectorStatus

class BarcodeDetectorInternal(
    private val callbacks: List<DetectorCallback>,
    private var scanningFor: ScanningFor,
) {

    /**
     * Restricting detection to QR codes means other formats count as "no barcode" frames.
     */
    private val options = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(
            /* Disable all existing barcodes and enable the detection of
            Barcode.FORMAT_QR_CODE instead */
            Barcode.FORMAT_QR_CODE
        )
        .build()

    /**
     * Lazy, so the client is built on first use. That first use may be `closeBarcodeScanner`.
     */
    private val barcodeScanner by lazy {
        BarcodeScanning.getClient(options)
    }

    fun setScanningFor(newScanningFor: ScanningFor) {
        scanningFor = newScanningFor
    }

    /**
     * Tasks.await blocks the calling thread and throws on the main thread. The catch below
     * reports that as NoBarcodesDetected, so call this off the main thread.
     */
    fun detect(imageContainer: ImageContainer, onCloseProxy: () -> Unit) {
        imageContainer.image?.let {
            Logger.d("TAG", "barcode scanning image size : ${it.width}X${it.height}")
        }
        val inputImage = imageContainer.image?.let {
            InputImage.fromMediaImage(it, imageContainer.rotationDegrees)
        }
        // A frame without an image is released at once, and no status is reported for it.
        if (inputImage == null) {
            onCloseProxy()
            return
        }
        try {
            val result = barcodeScanner.process(inputImage)
            Tasks.await(result).also {
                Logger.d("TAG", "result  : $it, scan for : $scanningFor")
                if (!it.isNullOrEmpty()) {
                    Logger.d("TAG", "raw Result : ${it.first().rawValue}, scan for : $scanningFor")
                }
                // The status is chosen like this. Two codes give MultipleBarcodesDetected. One
                // code with a null raw value, or one that fails `isValidBarcode`, gives
                // InvalidBarcodeData. One valid code gives Success. Zero codes give
                // NoBarcodesDetected.
                val status = when {
                    !it.isNullOrEmpty() -> when(it.size > 1) {
                        true -> BarcodeDetectorStatus.MultipleBarcodesDetected
                        else -> if (it[0].rawValue?.let { input -> isValidBarcode(input) } != true) {
                            BarcodeDetectorStatus.InvalidBarcodeData
                        } else { BarcodeDetectorStatus.Success }
                    }
                    else -> BarcodeDetectorStatus.NoBarcodesDetected
                }
                callbacks.forEach { callback -> callback.onNewStatus(status) }
                // This looks only at the first barcode, so an event can still fire after
                // MultipleBarcodesDetected if that first barcode is valid. The handler is chosen
                // by the mode current at this moment.
                it?.firstOrNull()?.rawValue?.let { barcodeData ->
                    it.firstOrNull()?.rawValue?.takeIf { it -> isValidBarcode(it) }?.let {
                        val detectedEvent = when {
                            scanningFor == ScanningFor.DYNAMIC_LINK -> handleDynamicLink(barcodeData)
                            scanningFor == ScanningFor.ID_DECODE -> handleIdDecode(barcodeData)
                            else -> handleRegularBarcode(barcodeData)
                        }
                        callbacks.forEach { callback -> callback.onDetected(detectedEvent) }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.d("TAG", "barcode detection failed : ${e.message}")
            for (callback in callbacks) callback.onNewStatus(BarcodeDetectorStatus.NoBarcodesDetected)
        } finally {
            // This runs after all callbacks, and on both the success and the failure path.
            onCloseProxy()
        }
    }

    private fun handleDynamicLink(barcodeData: String): BarcodeDetectedEvent {
        return BarcodeDetectedEvent(BarcodeData.EdgeWalletConnection(barcodeData))
    }

    /**
     * Builds the event from query parameters. A missing key becomes null. `rawData` stays null. An
     * absent `presentation_definition` gives an empty field list.
     */
    private fun handleRegularBarcode(barcodeData: String): BarcodeDetectedEvent {
        val barcodeParams = barcodeData.extractQueryParamsFromUrl()
        val nonce: String? = barcodeParams["nonce"]
        val state: String? = barcodeParams["state"]
        val redirectUrl: String? = barcodeParams["redirect_uri"]
        val presentationDefinition = barcodeParams["presentation_definition"]
        
        val disClosedFields: List<String> = presentationDefinition?.extractAndTrimPathValues() ?: emptyList()
        val data = BarcodeData(
            nonce = nonce,
            state = state,
            redirectUrl = redirectUrl,
            disclosedFields = disClosedFields
        )
        return BarcodeDetectedEvent(data)
    }

    /**
     * The check depends on the mode. DYNAMIC_LINK needs a web URL. ID_DECODE needs `decodeId` to
     * return non-null. Any other mode needs all four query keys. For example,
     * `?nonce=a&state=b&redirect_uri=c&presentation_definition=d` passes, but dropping `state`
     * fails.
     */
    private fun isValidBarcode(barcodeData: String): Boolean {
        if (scanningFor == ScanningFor.DYNAMIC_LINK) {
            return isValidUrl(barcodeData)
        }
        if(scanningFor == ScanningFor.ID_DECODE) {
            return !(decodeId(barcodeData) == null)
        }
        Logger.d("$$$$ barcode data $barcodeData")
        val queryParams = barcodeData.extractQueryParamsFromUrl()
        queryParams.forEach { (key, value) ->
            Logger.d("$$$$ barcode data key $key value $value")
        }
        return queryParams.containsKey("nonce")
                && queryParams.containsKey("state")
                && queryParams.containsKey("redirect_uri")
                && queryParams.containsKey("presentation_definition")
    }

    private fun isValidUrl(input: String): Boolean {
        // `matches()` requires the whole string to be a URL, so surrounding text fails.
        return Patterns.WEB_URL.matcher(input).matches()
    }

    fun closeBarcodeScanner() {
        barcodeScanner.close()
    }
}
