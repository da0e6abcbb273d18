/*
 * Matches a live face image or a set of finger images against biometric templates held by the
 * storage manager, and leaves the comparison itself to KS3Biometric.Match. Both methods read the
 * stored templates and the wallet's default thresholds from the same storage manager. They report
 * through the supplied MatchResultCallback, either directly when a local check fails or through
 * the matcher.
 */
package draderel

import com.evtavio.ks3biometric_common.biometric.finger.FingerType
import com.evtavio.ks3common.biometric.finger.FingerprintData
import com.evtavio.ks3common.callback.MatchResultCallback
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.stringBase64ToByteArray
import com.evtavio.ks3common.models.biometric.BiometricType
import com.evtavio.ks3edgewallet.KS3Biometric
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

class BiometricVerifier(private val storageManager: KS3StorageManager) {

    companion object {
        val helper = StorageHolderProvider()

        @Volatile
        var instance: BiometricVerifier? = null
    }


    /**
     * Uses only the first stored face template. An explicit threshold wins over the wallet
     * setting: with threshold null and a stored setting of 0.8 the matcher gets 0.8, and with
     * neither it gets null.
     */
    fun verifyFace(
        faceImageBytes: ByteArray, threshold: Double?, matchResultCallback: MatchResultCallback
    ) {
        val storedTemplate =
            storageManager.getBiometricTemplateData(biometricType = BiometricType.FACE).firstOrNull()
        val faceTemplate: ByteArray? = storedTemplate?.templateData?.stringBase64ToByteArray()
        val defaultThreshold =
            storageManager.getWalletSettings()?.faceVerificationThreshold?.toDouble()
        // When no face template is stored or its data is null, the callback fails once and the
        // early return means the matcher is never called.
        if (faceTemplate == null) {
            matchResultCallback.onFail(
                KS3Exception(
                    "Fail face verification",
                    serviceInfo = "Face template not found when attempting to verify face image"
                )
            )
            return
        }
        KS3Biometric.Match.matchFacesWithTemplate(
            faceImageBytes,
            faceTemplate,
            threshold ?: defaultThreshold,
            matchResultCallback
        )
    }

    /**
     * Builds two maps keyed by finger position, one of live images and one of decoded stored
     * templates, and passes both with the resolved threshold to the fingerprint matcher.
     */
    fun verifyFingerprints(
        fingerprintData: FingerprintData,
        threshold: Double?,
        matchResultCallback: MatchResultCallback
    ) {
        val fingerImages = fingerprintData.fingers
        val storageFingers =
            storageManager.getBiometricTemplateData(biometricType = BiometricType.FINGERPRINT)
        val defaultThreshold =
            storageManager.getWalletSettings()?.fingerprintVerificationThreshold?.toDouble()
        KS3Biometric.Match.matchFingerprintWithTemplate(
            fingerImages.filter { it.image != null }.associate {
                it.pos to (it.image ?: run {
                    matchResultCallback.onFail(
                        KS3Exception(
                            "Fail verify fingerprints",
                            serviceInfo = "Not found image for this finger ${it.pos}"
                        )
                    )
                    return
                })
            },
            storageFingers.filter { FingerType.getFingerPostByName(it.position) != null }
                .associate {
                    (FingerType.getFingerPostByName(it.position) ?: run {
                        matchResultCallback.onFail(
                            KS3Exception(
                                "Fail verify fingerprints",
                                serviceInfo = "Not finger type for this finger ${it.position}"
                            )
                        )
                        return
                    }) to it.templateData.stringBase64ToByteArray()
                },
            threshold ?: defaultThreshold,
            matchResultCallback
        )
    }
}
