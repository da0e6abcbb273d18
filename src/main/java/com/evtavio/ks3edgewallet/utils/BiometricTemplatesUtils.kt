/*
 * Turns biometric images into matcher templates using OmniMatch template creators held by
 * MatchingConfigValidator. Each function first reads the shared omniMatchInstances and reports a
 * KS3Exception if either the native creator or its instance is missing, so those instances must be
 * set up before any call. Face images are sent as JPEG and fingerprints as WSQ. The batch path
 * hands all fingerprints to createFingerTemplates, while the single-image paths build the protobuf
 * request themselves. A rejected single image yields an empty byte array rather than a failure.
 */
package com.evtavio.ks3edgewallet.utils

import Tech5.OmniMatch.JNI.OmniMatchException
import Tech5.OmniMatch.T5OmCommon
import Tech5.OmniMatch.T5OmTemplateCreator
import android.util.Log
import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.logging.Logger
import jalveno.MatchingConfigValidator

object BiometricTemplatesUtils {
    /**
     * Success here only means both creators were present; the size of the map returned by
     * createFingerTemplates is logged but not checked.
     */
    fun generateBatchTemplateFromFingerprintImages(fingerImages:Map<Int,ByteArray>): Result<Map<Int, ByteArray>> {
        Logger.d("generateTemplateFromFingerprintImage")
        val omniMatchInstances = MatchingConfigValidator.omniMatchInstances
        val templateCreatorNative = omniMatchInstances?.fingerprintTemplateCreatorNNNative
        val templateCreator = omniMatchInstances?.fingerprintTemplateCreatorNNFaceLightInstance

        return if (templateCreatorNative != null && templateCreator != null) {
            val generateTemplates = MatchingConfigValidator.createFingerTemplates(templateCreatorNative,templateCreator,fingerImages, T5OmCommon.ImageFormat.WSQ)
            Logger.d("generateTemplateFromFingerprintImage template: ${generateTemplates.size}")
            Result.success(generateTemplates)
        } else {
            Result.failure(KS3Exception("Template creation failed, OmniMatch instances are null"))
        }
    }

    fun generateTemplateFromFaceImage(faceImageBytes: ByteArray): Result<ByteArray> {
        Logger.i("generateTemplateFromFaceImage")
        val omniMatchInstances = MatchingConfigValidator.omniMatchInstances
        val templateCreatorNative = omniMatchInstances?.faceTemplateCreatorNNNative
        val templateCreator = omniMatchInstances?.faceTemplateCreatorNNFaceLightInstance
        return if (templateCreatorNative != null && templateCreator != null) {
            val format = T5OmCommon.ImageFormat.JPEG
            Log.d("Biometric-MatchingConfigValidator", "creating face template")
            // ByteString.copyFrom copies the bytes, so later changes to faceImageBytes do not
            // affect the request.
            val image = T5OmCommon.Image.newBuilder()
                .setBytes(ByteString.copyFrom(faceImageBytes))
                .setFormat(format)
                .build()
            val response = templateCreatorNative.CreateTemplate(
                templateCreator,
                T5OmTemplateCreator.CreateTemplateRequest.newBuilder().addImages(image).build()
            )
            // Only a Success code with exactly one result counts; any other outcome gives an empty
            // template that is still wrapped in Result.success, so callers must check for zero
            // length.
            val template = if (response.resultCode == T5OmCommon.ResultCode.Success && response.resultsCount == 1) {
                Log.d("Biometric-MatchingConfigValidator", "face template creation success")
                response.getResults(0).templateResult.template.data.toByteArray()
            } else {
                ByteArray(0)
            }
            Logger.i("generateTemplateFromFaceImage template: $template")
            Result.success(template)
        } else {
            Result.failure(KS3Exception("Template creation failed, OmniMatch instances are null"))
        }
    }

    /**
     * Exceptions of these declared types propagate to the caller instead of reaching onError,
     * which is invoked only when the creators are missing.
     */
    @Throws(OmniMatchException::class, InvalidProtocolBufferException::class)
    fun generateTemplateFromFingerprintImage(
        fingerprintImageBytes: ByteArray,
        fingerPosition: Int,
        onTemplateGenerated: (ByteArray) -> Unit,
        onError: (KS3Exception) -> Unit
        ) {
        Logger.d("generateTemplateFromFingerprintImage")
        val omniMatchInstances = MatchingConfigValidator.omniMatchInstances
        val templateCreatorNative = omniMatchInstances?.fingerprintTemplateCreatorNNNative
        val templateCreator = omniMatchInstances?.fingerprintTemplateCreatorNNFaceLightInstance

        if (templateCreatorNative != null && templateCreator != null) {
            val format = T5OmCommon.ImageFormat.WSQ
            val requestBuilder = T5OmTemplateCreator.CreateTemplateRequest.newBuilder()
            // For example, finger position 2 becomes batch identifier "2"; toString never yields
            // null, so the identifier is always set.
            val batchId: String? = fingerPosition.toString()
            val imageBuilder = T5OmCommon.Image.newBuilder()
            imageBuilder.setBytes(ByteString.copyFrom(fingerprintImageBytes))
            imageBuilder.setFormat(format)
            // The finger position is passed on as the image's batch identifier
            if (batchId != null) {
                imageBuilder.setBatchIdentifier(T5OmCommon.BatchIdentifier.newBuilder().setId(batchId).build())
            }
            val image = imageBuilder.build()
            val response = templateCreatorNative.CreateTemplate(templateCreator, requestBuilder.addImages(image).build())
            // Unlike the face path, the result count is not checked here; success takes the first
            // result, and any other code passes an empty array to onTemplateGenerated rather than
            // calling onError.
            val template = if (response.resultCode == T5OmCommon.ResultCode.Success) {
                response.getResults(0).templateResult.template.data.toByteArray()
            } else {
                ByteArray(0)
            }
            Logger.d("generateTemplateFromFingerprintImage template: ${template.size}")
            onTemplateGenerated(template)
        } else {
            onError(KS3Exception("Template creation failed, OmniMatch instances are null"))
        }
    }

}
