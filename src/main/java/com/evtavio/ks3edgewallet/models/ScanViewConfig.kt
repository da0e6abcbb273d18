/*
 * Holds camera capture settings as an immutable value, with presets for face and fingerprint
 * scanning; every flag defaults to off and the camera to front.
 */
package com.evtavio.ks3edgewallet.models

data class ScanViewConfig(
    val cameraFacing: CameraFacing = CameraFacing.FRONT,
    val useFlashLight: Boolean = false,
    val useZoom: Boolean = false,
    val setLowerExposure: Boolean = false,
    val enableAutoFocus: Boolean = false,
    val useAutoFocus: Boolean = false,
    val useProprietaryDenoise: Boolean = false,
    val initFingerprintsBorder: Boolean = false,
    val targetAspectRatio: Int? = null,
    val targetResolution: Pair<Int, Int>? = null,
    val setCameraParameters: Boolean = false,
) {
    companion object {
        /**
         * The face preset keeps all defaults and only sets an aspect ratio.
         */
        val faceDefaultScanConfig = ScanViewConfig(targetAspectRatio = 0)

        /**
         * The fingerprint preset switches to the back camera, turns every flag on, and fixes a
         * 1080 by 1920 target resolution in place of an aspect ratio.
         */
        val fingerDefaultScanConfig = ScanViewConfig(
            cameraFacing = CameraFacing.BACK,
            useFlashLight = true,
            useZoom = true,
            setLowerExposure = true,
            enableAutoFocus = true,
            useAutoFocus = true,
            useProprietaryDenoise = true,
            initFingerprintsBorder = true,
            targetAspectRatio = null,
            targetResolution = Pair(1080, 1920),
            setCameraParameters = true
        )
    }
}
