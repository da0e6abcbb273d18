package jalveno

import Tech5.OmniMatch.T5OmCommon
import com.evtavio.ks3common.callback.MatchResultCallback
import com.evtavio.ks3edgewallet.errors.KS3BiometricMatchingInternalException
import com.evtavio.ks3edgewallet.errors.KS3BiometricMatchingNotInitializedException
import com.evtavio.ks3edgewallet.matching.models.WrapperOmniMatchInstances

/**
 * Matches faces and fingerprints with the OmniMatch instances that Match.setup created. Images are
 * turned into templates first (faces as JPEG, fingers as WSQ); the matcher's logFAR is the score,
 * and a match is a score at or above the threshold (the caller's, else the MatchingConfig one).
 */
object MatchingEngine {

    /** Face image against face image. */
    fun match(sdk: WrapperOmniMatchInstances?, face1: ByteArray, face2: ByteArray, callback: MatchResultCallback) =
        run(sdk, callback) {
            val template2 = faceTemplate(it, face2)
            faceScore(it, face1, template2) to it.matchingConfig.faceMatchThreshold.toDouble()
        }

    /** Finger images against finger images, both keyed by finger position. */
    fun match(
        sdk: WrapperOmniMatchInstances?,
        fingers1: Map<Int, ByteArray>,
        fingers2: Map<Int, ByteArray>,
        callback: MatchResultCallback
    ) = run(sdk, callback) {
        fingerScore(it, fingers1, fingerTemplates(it, fingers2)) to it.matchingConfig.fingerprintMatchThreshold.toDouble()
    }

    /** Face image against a stored face template. */
    fun match(
        sdk: WrapperOmniMatchInstances?,
        face: ByteArray,
        template: ByteArray,
        threshold: Double?,
        callback: MatchResultCallback
    ) = run(sdk, callback) {
        faceScore(it, face, template) to (threshold ?: it.matchingConfig.faceMatchThreshold.toDouble())
    }

    /** Finger images against stored finger templates, both keyed by finger position. */
    fun match(
        sdk: WrapperOmniMatchInstances?,
        fingers: Map<Int, ByteArray>,
        templates: Map<Int, ByteArray>,
        threshold: Double?,
        callback: MatchResultCallback
    ) = run(sdk, callback) {
        fingerScore(it, fingers, templates) to (threshold ?: it.matchingConfig.fingerprintMatchThreshold.toDouble())
    }

    private fun run(
        sdk: WrapperOmniMatchInstances?,
        callback: MatchResultCallback,
        block: (WrapperOmniMatchInstances) -> Pair<Float, Double>
    ) {
        if (sdk == null) {
            callback.onFail(KS3BiometricMatchingNotInitializedException())
            return
        }
        val (score, threshold) = try {
            block(sdk)
        } catch (e: Exception) {
            callback.onFail(KS3BiometricMatchingInternalException().apply { internalError = e })
            return
        }
        callback.onMatch(score, score >= threshold)
    }

    private fun faceTemplate(sdk: WrapperOmniMatchInstances, image: ByteArray): ByteArray =
        MatchingConfigValidator.createFaceTemplate(
            sdk.faceTemplateCreatorNNNative,
            sdk.faceTemplateCreatorNNFaceLightInstance,
            image,
            T5OmCommon.ImageFormat.JPEG
        )

    private fun fingerTemplates(sdk: WrapperOmniMatchInstances, images: Map<Int, ByteArray>): HashMap<Int, ByteArray> =
        MatchingConfigValidator.createFingerTemplates(
            sdk.fingerprintTemplateCreatorNNNative,
            sdk.fingerprintTemplateCreatorNNFaceLightInstance,
            images,
            T5OmCommon.ImageFormat.WSQ
        )

    private fun faceScore(sdk: WrapperOmniMatchInstances, face: ByteArray, template: ByteArray): Float {
        val result = MatchingConfigValidator.verifyFaceRecords(
            sdk.authMatcherNative,
            sdk.authMatcherInstance,
            faceTemplate(sdk, face),
            template
        )
        return result?.candidate?.scores?.face?.logFAR ?: 0.0f
    }

    private fun fingerScore(sdk: WrapperOmniMatchInstances, fingers: Map<Int, ByteArray>, templates: Map<Int, ByteArray>): Float =
        MatchingConfigValidator.matchFingerTemplates(
            sdk.authMatcherNative,
            sdk.authMatcherInstance,
            fingerTemplates(sdk, fingers),
            templates
        )
}
