package com.evtavio.ks3edgewallet

import android.content.Context
import com.evtavio.ks3biometric_common.biometric.face.FaceCaptureConfig
import com.evtavio.ks3biometric_common.biometric.finger.FingerCaptureConfig
import com.evtavio.ks3common.callback.MatchResultCallback
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.config.MatchingConfig
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.device.DeviceBiometrics
import com.evtavio.ks3edgewallet.device.models.DeviceBiometricsAuthCallback
import com.evtavio.ks3edgewallet.device.models.DeviceBiometricsSupportCallback
import com.evtavio.ks3edgewallet.errors.KS3BiometricFaceInitFailedException
import com.evtavio.ks3edgewallet.errors.KS3BiometricFingerInitFailedException
import com.evtavio.ks3edgewallet.face.FaceDetector
import com.evtavio.ks3edgewallet.finger.FingerDetector
import jalveno.BiometricState
import jalveno.MatchingConfigValidator
import jalveno.MatchingEngine
import jalveno.SdkInitializer

/**
 * The main object for the KS3 SDK.
 */
object KS3Biometric {

    /**
     * Marks the members the SDK's own flows use; callers opt in to them.
     */
    @RequiresOptIn
    @Retention(AnnotationRetention.BINARY)
    annotation class PrivateAPI

    /**
     * This object contains the device biometrics operations.
     */
    object Device {

        fun checkIfAvailableDeviceBiometrics(
            context: Context,
            deviceBiometricsSupportCallback: DeviceBiometricsSupportCallback
        ) = DeviceBiometrics.checkIfAvailableDeviceBiometrics(context, deviceBiometricsSupportCallback)

        /**
         * Only title is required. The other prompt texts default to null and are forwarded as
         * given.
         */
        fun requestAuthentication(
            activityContext: Context,
            title: String,
            subtitle: String? = null,
            description: String? = null,
            negativeButtonText: String? = null,
            deviceBiometricsAuthCallback: DeviceBiometricsAuthCallback
        ) = DeviceBiometrics.requestAuthentication(
                activityContext,
                title,
                subtitle,
                description,
                negativeButtonText,
                deviceBiometricsAuthCallback
            )

    }

    object Match {
        /**
         * Sets up the matching SDK.
         * @param activityContext The context used for the matching setup.
         * @param matchingConfig Configuration for the matching.
         * @param resultCallback Callback for the result of the setup.
         */
        fun setup(
            activityContext: Context,
            matchingConfig: MatchingConfig,
            resultCallback: ResultCallback
        ) {
            // Returns nothing, and completion is reported through resultCallback.
            SdkInitializer.initOmniMatch(activityContext, matchingConfig, resultCallback)
        }

        /**
         * Convenience function to identify if the matching SDK is initialised.
         * Returns true if initialised and false if not.
         */
        fun isMatchingSdkInitialized(): Boolean = MatchingConfigValidator.matchingSdk != null

        /**
         * Convenience function to convert a jp2 image to jpg.
         */
        fun jp2ToJpg(jp2Image: String): String = MatchingConfigValidator.convertJp2ToJpegBase64(jp2Image).orEmpty()

        /**
         * Match two face images.
         * @param face1Bytes The first face image.
         * @param face2Bytes The second face image.
         * @param matchResultCallback a callback to receive the result of the match.
         */
        fun matchFaces(
            face1Bytes: ByteArray,
            face2Bytes: ByteArray,
            matchResultCallback: MatchResultCallback
        ) {
            // Passes matchingSdk as it currently stands, so setup should complete first. The
            // outcome arrives through the callback, not a return value.
            return MatchingEngine.match(
                MatchingConfigValidator.matchingSdk,
                face1Bytes,
                face2Bytes,
                matchResultCallback
            )
        }

        /***
         * Match two fingerprint scans.
         * @param firstFingers The first set of finger scans, keyed by finger index.
         * @param secondFingers The set of finger scans to match against, keyed by finger index.
         * @param matchResultCallback a callback to receive the result of the match.
         */
        fun matchFingerprints(
            firstFingers: Map<Int, ByteArray>,
            secondFingers: Map<Int, ByteArray>,
            matchResultCallback: MatchResultCallback
        ) {
            // Both maps are keyed by finger index. How entries are paired is left to
            // MatchingEngine.
            return MatchingEngine.match(
                MatchingConfigValidator.matchingSdk,
                firstFingers,
                secondFingers,
                matchResultCallback
            )
        }

        /**
         * Compare a face with a template.
         * @param face1Bytes The first face image.
         * @param face2TemplateBytes The second face template.
         * @param customMatchingThreshold A custom matching threshold.
         * @param matchResultCallback a callback to receive the result of the match.
         */
        fun matchFacesWithTemplate(
            face1Bytes: ByteArray,
            face2TemplateBytes: ByteArray,
            customMatchingThreshold : Double? = null,
            matchResultCallback: MatchResultCallback
        ) {
            // A null threshold is forwarded unchanged, and MatchingEngine decides what it means.
            return MatchingEngine.match(
                MatchingConfigValidator.matchingSdk,
                face1Bytes,
                face2TemplateBytes,
                customMatchingThreshold,
                matchResultCallback
            )
        }

        /**
         * Compare a fingerprint scan with a template.
         * @param firstFingers The first set of finger scans, keyed by finger index.
         * @param secondFingerTemplateBytes The second set of finger templates, keyed by finger index.
         * @param customMatchingThreshold A custom matching threshold.
         * @param matchResultCallback a callback to receive the result of the match.
         */
        fun matchFingerprintWithTemplate(
            firstFingers: Map<Int, ByteArray>,
            secondFingerTemplateBytes: Map<Int, ByteArray>,
            customMatchingThreshold : Double? = null,
            matchResultCallback: MatchResultCallback
        ) {
            return MatchingEngine.match(
                MatchingConfigValidator.matchingSdk,
                firstFingers,
                secondFingerTemplateBytes,
                customMatchingThreshold,
                matchResultCallback
            )
        }

    }

    object Fingerprint {

        private lateinit var applicationContext:Context

        /**
         * Initialises the finger SDK and reports the result to the callback.
         */
        fun setup(
            applicationContext: Context,
            fingerCaptureConfig: FingerCaptureConfig,
            resultCallback: ResultCallback
        ) {
            try {
                this.applicationContext = applicationContext.applicationContext
                // Set before init, so it is stored even when init fails or throws.
                BiometricState.fingerCaptureConfig = fingerCaptureConfig
                val initFingerResult = SdkInitializer.initFingerSdk(applicationContext)
                Logger.i("KS3Biometric.Finger.setup: initFingerSdkResult: $initFingerResult")
                // 0 is the only success code. Any other value is passed on in the exception.
                if (initFingerResult == 0) {
                    Logger.i("KS3Biometric.Finger.setup: success")
                    resultCallback.onSuccess()
                } else {
                    val error =
                        KS3BiometricFingerInitFailedException(initFingerResult)
                    Logger.e("KS3Biometric.Finger.setup: failure $error")
                    resultCallback.onFailure(error)
                }
            } catch (e: Exception) {
                Logger.e("KS3Biometric.Finger.setup: internal failure ${e.stackTraceToString()}")
                // null means init threw before giving a code. The cause is attached through
                // setInternalError instead.
                val error = KS3BiometricFingerInitFailedException(null)
                error.internalError = e
                resultCallback.onFailure(error)
            }
        }
    }

    object Face {

        /**
         * Reading either lateinit field before setup has assigned it throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var applicationContext:Context
        private lateinit var packageName:String

        /**
         * Each call returns a new FaceDetector.
         */
        fun createFaceDetector():FaceDetector {
            return FaceDetector()
        }

        /**
         * Initialises the face SDK for the given package and reports the result to the callback.
         */
        fun setup(
            applicationContext: Context,
            packageName: String,
            faceCaptureConfig: FaceCaptureConfig,
            resultCallback: ResultCallback
        ) {
            // Logged before the try block, so this line appears even when setup throws.
            Logger.i("KS3Biometric.Face.setup: $packageName")
            try {
                this.applicationContext = applicationContext.applicationContext
                this.packageName = packageName
                // Keep the face capture config for later use.
                BiometricState.faceCaptureConfig = faceCaptureConfig
                val initResult = SdkInitializer.initFaceSdk(applicationContext, packageName)
                Logger.i("KS3Biometric.Face.setup: initFaceSdkResult: $initResult")
                // Only 0 is success. A failure carries both the returned code and packageName.
                if(initResult== 0) {
                    Logger.i("KS3Biometric.Face.setup: success")
                    resultCallback.onSuccess()
                } else {
                    val error = KS3BiometricFaceInitFailedException(initResult, packageName)
                    Logger.e("KS3Biometric.Face.setup: failure $error")
                    resultCallback.onFailure(error)
                }
            } catch (e: Exception) {
                Logger.e("KS3Biometric.Face.setup: internal failure ${e.stackTraceToString()}")
                // No code exists when init throws, so null goes with packageName and the cause is
                // attached.
                val error = KS3BiometricFaceInitFailedException(null, packageName)
                error.internalError = e
                resultCallback.onFailure(error)
            }
        }
    }

    object Fingerprints {

        private lateinit var applicationContext:Context
        private lateinit var packageName:String

        fun createFingerDetector():FingerDetector {
            return FingerDetector()
        }

        /**
         * Initialises the finger SDK and reports the result to the callback.
         */
        fun setup(
            activityContext: Context,
            packageName: String,
            fingerCaptureConfig: FingerCaptureConfig,
            resultCallback: ResultCallback
        ) {
            Logger.i("KS3Biometric.Finger.setup: $packageName")
            // Only Exception subclasses are caught. An Error thrown during init reaches the caller
            // and the callback is not called.
            try {
                // The application context is kept in this field, and it is what initFingerSdk
                // receives below.
                this.applicationContext = activityContext.applicationContext
                this.packageName = packageName
                // Fingerprint.setup writes the same field, so the last setup to run decides the
                // finger capture config. It is set before init, so it stays even when init fails.
                BiometricState.fingerCaptureConfig = fingerCaptureConfig
                val initResult = SdkInitializer.initFingerSdk(applicationContext)
                Logger.i("KS3Biometric.Finger.setup: initFingerSdkResult: $initResult")
                if(initResult==0) {
                    Logger.i("KS3Biometric.Finger.setup: success")
                    resultCallback.onSuccess()
                } else {
                    val error = KS3BiometricFingerInitFailedException(initResult)
                    Logger.e("KS3Biometric.Finger.setup: failure $error")
                    resultCallback.onFailure(error)
                }
            } catch (e: Exception) {
                Logger.e("KS3Biometric.Finger.setup: internal failure ${e.stackTraceToString()}")
                // null means no code was returned because init threw, and the exception carries
                // the cause.
                val error = KS3BiometricFingerInitFailedException(null)
                error.internalError = e
                resultCallback.onFailure(error)
            }
        }
    }

}
