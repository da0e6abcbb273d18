package jalveno

import ai.tech5.sdk.abis.T5AirSnap.T5AirSnap
import com.evtavio.ks3biometric_common.biometric.face.FaceCaptureConfig
import com.evtavio.ks3biometric_common.biometric.finger.FingerCaptureConfig
import com.evtavio.ks3common.logging.Logger
import com.ralvanor.camerakit.AirsnapFace

/**
 * Process-wide mutable holder. FaceCaptureProcessor reads airsnapFace only once, on first use, so it must
 * be set before the first detection.
 */
object BiometricState {

    var faceCaptureConfig: FaceCaptureConfig? = null
    var fingerCaptureConfig: FingerCaptureConfig? = null
    var fingerSDK: T5AirSnap? = null
    var airsnapFace: AirsnapFace? = null

    fun updateFingerCaptureConfig(fingerCaptureConfig: FingerCaptureConfig) {
        Logger.i("setting  fingerCaptureConfig : $fingerCaptureConfig")
        this.fingerCaptureConfig = fingerCaptureConfig
    }

    fun updateFingerSDK(fingerSDK: T5AirSnap) {
        Logger.i("setting finger SDK :$fingerSDK")
        this.fingerSDK = fingerSDK
    }

}
