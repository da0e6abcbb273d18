/*
 * Changes the wallet passphrase and can re-enrol biometrics at the same time. A face image and
 * fingerprint images are first turned into templates. Both passphrases and those templates then go
 * to the storage manager. The outcome reaches the caller only through onSuccess or onFailure,
 * never as a return value. A failed biometric step does not stop the change: a failed face
 * template is sent as null, and a failed fingerprint batch is sent as an empty list.
 */
package draderel

import com.evtavio.ks3common.biometric.finger.FingerprintData
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.bytesToBase64
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.biometric.BiometricTemplate
import com.evtavio.ks3common.models.biometric.BiometricType
import com.evtavio.ks3edgewallet.core.KS3Core
import com.evtavio.ks3edgewallet.utils.BiometricTemplatesUtils
import kotlin.random.Random

class ChangePasswordAction(
    private val core: KS3Core,
    private val currentPassword: String,
    private val newPassword: String,
    private val faceImage: ByteArray?,
    private val fingerprintData: FingerprintData?,
    private val onSuccess: () -> Unit,
    private val onFailure: (KS3Exception) -> Unit
) {

    suspend operator fun invoke() {
        val faceTemplate =
            faceImage?.let { BiometricTemplatesUtils.generateTemplateFromFaceImage(it).getOrNull() }
        val fingerTemplates = fingerprintData?.let {
            // Fingers without an image are dropped. Because associate keys the map by position, a
            // later finger with the same position overwrites the earlier one's image.
            val fingerDataMap = it.fingers.filter { it.image != null }.associate { it.pos to it.image!! }
            val fingerTemplates = BiometricTemplatesUtils.generateBatchTemplateFromFingerprintImages(fingerDataMap)
            // If batch generation fails, the fingerprint list becomes null, and the call below
            // turns that into an empty list.
            if (fingerTemplates.isSuccess)
                fingerTemplates.getOrNull().orEmpty().map {
                    // Each generated template, keyed by finger position, is wrapped with a random
                    // integer id, the fingerprint modality, its bytes as Base64 and the position
                    // as a string.
                    BiometricTemplate(
                        Random.nextInt(),
                        BiometricType.FINGERPRINT.modality,
                        it.value.bytesToBase64(),
                        100,
                        it.key.toString()
                    )
                }
            else null
        }
        try {
            val changePasswordResult = core.storageManager.changePassword(
                currentPassphrase = currentPassword,
                newPassphrase = newPassword,
                faceTemplateData = faceTemplate?.bytesToBase64(),
                listFingerprintsBiometricTemplate = fingerTemplates.orEmpty())
            if (changePasswordResult.isSuccess) {
                Logger.i("KS3Core.changePassword onSuccess")
                onSuccess()

            } else {
                // A failed Result is turned into a KS3Exception with a fixed fallback message
                // before it reaches onFailure.
                onFailure(KS3Exception.getKS3Exception(changePasswordResult.exceptionOrNull(), "Failed to change password"))

            }
        } catch (e: KS3Exception) {
            // Only KS3Exception is caught, so any other exception from changePassword propagates
            // out of invoke without calling onFailure.
            Logger.e(e)
            onFailure(
                KS3Exception.getKS3Exception(
                    e, "Failed to change password"
                )
            )
        }
    }
}
