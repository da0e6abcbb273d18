/*
 * Builds biometric templates from images held by the storage manager: one face template from the
 * first stored face image, and one fingerprint template per stored finger position. Each public
 * method reads the stored image data of its type, decodes the Base64 image to bytes and passes
 * them to BiometricTemplatesUtils. It then wraps the returned template bytes as Base64 in a
 * BiometricTemplate with a random id and a fixed quality score of 100. Most failures come back as
 * Result.failure carrying a KS3Exception. An unknown finger position in createFingerprintTemplate
 * throws instead, and that exception escapes generateFingerprintTemplates.
 */
package draderel

import com.evtavio.ks3biometric_common.biometric.finger.FingerType
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.bytesToBase64
import com.evtavio.ks3common.extensions.stringBase64ToByteArray
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.biometric.BiometricTemplate
import com.evtavio.ks3common.models.biometric.BiometricType
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import com.evtavio.ks3edgewallet.utils.BiometricTemplatesUtils
import kotlin.random.Random

class BiometricTemplateGenerator(private val storageManager: KS3StorageManager) {


    /**
     * Generates face biometric templates with images saved in storage
     */
    fun generateFaceTemplate(): Result<BiometricTemplate> {

        val biometricFaceData = storageManager.getBiometricImageData(biometricType = BiometricType.FACE)
        // An empty list goes straight to the final else failure. A non-empty list uses only its
        // first entry, so any later face images are ignored.
        return if (biometricFaceData.isNotEmpty()) {
            // A null image or a null decode result ends the chain, and the elvis below returns the
            // "Face image is null" failure.
            biometricFaceData.firstOrNull()?.image?.stringBase64ToByteArray()?.let { bytes ->

                //Get facial template from image data
                val result = BiometricTemplatesUtils.generateTemplateFromFaceImage(bytes)
                if (result.isSuccess) {
                    // A successful result whose value is null, or whose Base64 conversion gives
                    // null, skips the block and reaches the failure at the end of this branch.
                    result.getOrNull()?.let { faceTemplate ->
                        faceTemplate.bytesToBase64()?.let { base64FaceTemplate ->
                            BiometricTemplate(
                                Random.nextInt(),
                                BiometricType.FACE.modality,
                                base64FaceTemplate,
                                100,
                                "front"
                            ).also { Logger.d("KS3Core.generateAndSaveBiometricTemplates faceTemplate: $it") }
                                .run {
                                    // This return is non-local and leaves generateFaceTemplate at
                                    // once, so the Base64 failure below runs only when the
                                    // template or its Base64 form is null.
                                    return Result.success(this)
                                }

                        }
                    }
                    Result.failure(
                        KS3Exception(
                            description = "Fail generate face templates",
                            serviceInfo = "Failed to convert face template to Base64"
                        )
                    )


                } else {
                    // Passes the underlying exception to getKS3Exception, so the caller sees the
                    // generator's error rather than a fixed message.
                    Result.failure(
                        KS3Exception.getKS3Exception(
                            result.exceptionOrNull(),
                        )
                    )
                }
            } ?: Result.failure(KS3Exception(
                description = "Fail generate face templates",
                serviceInfo = "KS3Core.generateAndSaveBiometricTemplates : Face image is null"
            ))

        } else Result.failure(KS3Exception(
            description = "Fail generate face templates",
            serviceInfo = "Storage don't have saved face biometric data"
        ))
    }


    fun generateFingerprintTemplates(): Result<List<BiometricTemplate>>{
        val fingerStorage = storageManager.getBiometricImageData(biometricType = BiometricType.FINGERPRINT)
        if (fingerStorage.isNotEmpty()) {
            // associate keeps one image per finger position: if two stored entries resolve to the
            // same position, the later one replaces the earlier. The return inside the lambda is
            // non-local, so the first unknown subtype aborts the whole method.
            val inputData = fingerStorage.associate { fingerFromDB ->
                val fingerPosition =
                    FingerType.getFingerPostByName(fingerFromDB.biometricSubType)
                        ?: return Result.failure(
                            KS3Exception(
                                description = "Fail generate fingerprint templates",
                                serviceInfo = "No finger position found for ${fingerFromDB.biometricSubType}"
                            )
                        )

                // The decoded image can be null, which the log line below allows for with a
                // null-safe size.
                return@associate fingerPosition to (fingerFromDB.image.stringBase64ToByteArray())
            }

            Logger.i("Generate fingerprint templates: ${inputData.map { "pos: ${it.key} size: ${it.value?.size}" }}")

            val result = BiometricTemplatesUtils.generateBatchTemplateFromFingerprintImages(inputData)
            if (result.isSuccess) {
                // A success with a null value is treated as an empty map, so the method then
                // returns success with an empty list.
                val resultData = result.getOrNull() ?: emptyMap()

                Logger.i("Fingerprint templates generated: ${resultData.map { "pos: ${it.key} size: ${it.value?.size}" }}")

                // Each position and template pair becomes one BiometricTemplate, so the list
                // follows the order of the map the generator returned.
                return Result.success(resultData.map { createFingerprintTemplate(Pair(it.key, it.value)) })
            } else {
                Logger.e("KS3Core.generateAndSaveBiometricTemplates error: ${result.exceptionOrNull()}")

                return Result.failure(
                    KS3Exception.getKS3Exception(
                        result.exceptionOrNull(),
                        "Fail generate fingerprint templates"
                    )
                )
            }
        } else {
            return Result.failure(
                KS3Exception(
                    description = "Fail generate fingerprint templates",
                    serviceInfo = "Storage don't have saved fingerprints biometric data"
                )
            )
        }
    }



    companion object {
        /**
         * Volatile makes a write from one thread visible to reads on other threads.
         */
        @Volatile
        internal var instance: BiometricTemplateGenerator? = null

        /**
         * Turns the numeric position back into a FingerType name. An unmatched position throws
         * rather than returning a failure.
         */
        private fun createFingerprintTemplate(fingerPrintResultPair: Pair<Int, ByteArray>): BiometricTemplate {
            return BiometricTemplate(
                Random.nextInt(),
                BiometricType.FINGERPRINT.modality,
                templateData = fingerPrintResultPair.second.bytesToBase64(),
                qualityScore = 100,
                position = FingerType.getFingerType(fingerPrintResultPair.first)?.name ?: throw KS3Exception("No finger position found for ${fingerPrintResultPair.first}")
            )
        }
    }
}
