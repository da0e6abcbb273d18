/*
 * Sets up three native biometric engines (face capture, finger capture and matching) and keeps the
 * ready face and finger engines in BiometricState. Face and finger setup read their capture
 * configs from BiometricState, so those configs must be set first or a NullPointerException is
 * thrown. Both return an integer status where 0 means success. Matching setup applies a licence,
 * asking a licence service for one when the first attempt returns a negative code, then reports
 * the outcome through a callback.
 */
package jalveno

import Tech5.OmniMatch.JNI.Android.AndroidNative
import Tech5.OmniMatch.JNI.CoreNative
import Tech5.OmniMatch.JNI.OmniMatchException
import ai.tech5.sdk.abis.T5AirSnap.T5AirSnap
import android.content.Context
import android.os.Build
import com.evtavio.ks3biometric_common.biometric.finger.CaptureMode
import com.evtavio.ks3biometric_common.biometric.finger.CaptureSpeed
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.config.MatchingConfig
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.errors.KS3BiometricMatchingInitFailedException
import com.evtavio.holderservice.EdgeWalletSettings
import com.ralvanor.camerakit.AirsnapFace
import java.io.File
import java.io.IOException
import kotlin.math.absoluteValue

object SdkInitializer {
    /**
     * Holds the last value returned by buildLicenseUrl, which initOmniMatch passes to SetLicense;
     * it stays null until a first licence attempt returns a negative code.
     */
    var licenseUrl: String? = null
    /**
     * Returns loadModel's code, or 0 when the factory reports it is already initialised. A new
     * AirsnapFace is still created and stored on every call.
     */
    fun initFaceSdk(applicationContext: Context, packageName: String): Int {
        val faceCaptureConfig =
            BiometricState.faceCaptureConfig ?: throw NullPointerException("FaceCaptureConfig is null")
        val root = applicationContext.getExternalFilesDir(null)?.absolutePath
        val airsnapFace: AirsnapFace = AirsnapFace.Factory.create(applicationContext, root)
        val result: Int
        if (!AirsnapFace.Factory.isSDKInitialized()) {
            Logger.i("initFaceSdk: SDK not initialized")
            val sysAssets = applicationContext.assets
            // Models are looked for under the app's external files dir, in the same root that was
            // passed to the factory.
            val modelPath = "$root${File.separatorChar}runtime_data"
            result = AirsnapFace.Factory.loadModel(
                "",
                "",
                modelPath,
                sysAssets,
                faceCaptureConfig.isOcclusionEnabled,
                faceCaptureConfig.isEyeClosedEnabled,
                faceCaptureConfig.isLivenessEnabled
            );
            Logger.i("initFaceSdk: result: $result")
        } else {
            result = 0
        }
        // Stored whatever loadModel returned, so callers must check the returned code before using
        // it.
        BiometricState.airsnapFace = airsnapFace
        Logger.i("initFaceSdk: face SDK initialized -> ${result == 0}")
        return result
    }

    /**
     * Order matters: assets are copied before the models dir is set and initSdk runs. NFIQ2 and
     * liveness each start only if every earlier step returned 0, and settings are applied only
     * after full success.
     */
    fun initFingerSdk(applicationContext: Context): Int {
        val fingerCaptureConfig =
            BiometricState.fingerCaptureConfig ?: throw NullPointerException("FingerCaptureConfig is null")

        // create sdk instance
        val t5sdk = T5AirSnap(applicationContext)
        Logger.i("T5AirSnap SDK version: ${T5AirSnap.getVersion()}")
        Logger.i("ID: ${T5AirSnap.getDeviceIdentifier()}")

        // copy assets into the external files dir
        val rootDir = applicationContext.getExternalFilesDir(null)!!.toString()
        AssetCopier.copyAssets(applicationContext, rootDir)

        // set models dir
        val modelsDir = "$rootDir${File.separator}models"
        t5sdk.setModelsDir(modelsDir)

        // set cache dir
        t5sdk.setCacheDir(applicationContext.externalCacheDir!!.absolutePath)
        t5sdk.setDeviceInfo(Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE)
        t5sdk.setSaveSdkLogFlag(false)

        // init the sdk
        var result = t5sdk.initSdk("")
        var message = t5sdk.errorMessage

        // init NFIQ2 if includeNist2Quality is set
        if (result == 0/*0 if init success*/ && fingerCaptureConfig.includeNist2Quality) {
            result = t5sdk.initNfiq2()
            message = "init NFIQ2 failed"
        }

        // init liveness detector
        if (result == 0 && fingerCaptureConfig.livenessCheck) {
            result = t5sdk.initLivenessDetector()
            message = "init Liveness detector failed"
        }

        // If init success
        // set orientation check if selfie capture
        // set outside capture flag from the light sensor
        // set save frames
        // set denoise
        // set capture speed
        if (result == 0) {
            // The sensor runs only long enough to take one reading for the outside-capture flag,
            // and it is stopped before the speed is set.
            val lightSensorHelper = LightSensorHelper(applicationContext)
            lightSensorHelper.startListening()
            t5sdk.setPositionCode(fingerCaptureConfig.positionCode)
            t5sdk.setLivenessCheck(fingerCaptureConfig.livenessCheck)
            t5sdk.setOrientationCheck(fingerCaptureConfig.captureMode === CaptureMode.CAPTURE_MODE_SELF)
            t5sdk.setDetectorThreshold(fingerCaptureConfig.detectorThreshold)
            t5sdk.setSaveFramesFlag(false)

            // denoise
            t5sdk.setPropDenoiseFlag(fingerCaptureConfig.denoise)

            //capture speed
            var captureSpeed = 0.0f
            // LOW maps to 0.0, NORMAL to 0.5 and HIGH to 1.0; any other value keeps the default
            // 0.0.
            if (fingerCaptureConfig.captureSpeed == CaptureSpeed.CAPTURE_SPEED_LOW)
                captureSpeed = 0.0f
            else if (fingerCaptureConfig.captureSpeed == CaptureSpeed.CAPTURE_SPEED_NORMAL)
                captureSpeed = 0.5f
            else if (fingerCaptureConfig.captureSpeed == CaptureSpeed.CAPTURE_SPEED_HIGH)
                captureSpeed = 1.0f

            // light sensor: above 200 lux or no reading counts as outside
            val lux = lightSensorHelper.lightLevel
            // A negative level is treated as outside. Example: 150 lux gives false, while 250 or
            // -1 gives true.
            val isOutside = lux > 200.0f || lux < 0.0f
            Logger.d(
                "LightSensorHelper",
                "Is outside capture: $isOutside (Current Lux: $lux, Threshold: 200.0)"
            )
            t5sdk.setOutsideCaptureFlag(isOutside)

            lightSensorHelper.stopListening()
            t5sdk.setCaptureSpeed(captureSpeed)
            BiometricState.updateFingerSDK(t5sdk)
        } else {
            Logger.e(message)
            // failed init sdk then close sdk
            Logger.i("setting finger SDK :null")
            // On failure the new t5sdk is not stored. Any instance kept from an earlier call is
            // closed and cleared, so BiometricState never holds a stale finger engine.
            val fingerSDK = BiometricState.fingerSDK
            fingerSDK?.closeSdk()
            BiometricState.fingerSDK = null
        }

        return result
    }

    /**
     * Success needs both a licence result of 0 and a valid config. On failure the error code is
     * licenseResult, which is 0 when only the config check failed.
     */
    fun initOmniMatch(
        activityContext: Context,
        matchingConfig: MatchingConfig,
        resultCallback: ResultCallback
    ) {
        Logger.i("initOmnimatch: init OmniMatch")
        val packageName = activityContext.packageName
        var licenseResult: Int

        try {
            val core = CoreNative()
            Logger.i("initOmnimatch: version : " + core.GetVersion().value)
            val androidNative = AndroidNative()
            licenseResult = androidNative.SetLicense(activityContext, "")
            Logger.i("initOmnimatch: set License result code $licenseResult")
            // A negative code means no usable licence yet. The code's absolute value goes into the
            // service request, and SetLicense is then retried with the returned string.
            if (licenseResult < 0) {
                licenseUrl = buildLicenseUrl(packageName, licenseResult)
                androidNative.SetLicense(activityContext, licenseUrl)
                licenseResult = androidNative.SetLicense(activityContext, licenseUrl)
                Logger.i("initOmnimatch: licenseStr received: ${licenseUrl != null}")
                Logger.i("initOmnimatch: set License result code2 $licenseResult")
            }
        } catch (e: OmniMatchException) {
            // Both native and I/O errors collapse to -1, so the failure callback cannot tell them
            // apart.
            licenseResult = -1
        } catch (e: IOException) {
            /*something went wrong*/
            licenseResult = -1
        }

        val isConfigSet = MatchingConfigValidator.validateConfig(matchingConfig)
        val isLicenceSet = licenseResult == 0/*0 if init success*/
        Logger.i("initOmnimatch: result: ${isConfigSet && isLicenceSet}")

        if (isConfigSet && isLicenceSet) { // if result is 0,
            resultCallback.onSuccess()
        } else {
            // something went wrong
            resultCallback.onFailure(
                KS3BiometricMatchingInitFailedException(
                    errorCode = licenseResult,
                    packageName = packageName
                )
            )
        }
    }

    /** The licence service's base URL: the setting omnimatch.licenseUrl, else this machine. */
    val licenseServiceUrl: String
        get() = EdgeWalletSettings.get("omnimatch.licenseUrl") ?: "http://localhost:8081/license/"

    /**
     * Joins base, package name and the unsigned error code with no separator after the base, so
     * the base must end in a slash. Example: package "a.b" with code -5 requests base + "a.b/5".
     * The HTTP call's result is returned as is.
     */
    fun buildLicenseUrl(packageName: String, errorCode: Int): String? {
        return HttpUtil.sendHttpRequest("$licenseServiceUrl$packageName/${errorCode.absoluteValue}")
    }
}
