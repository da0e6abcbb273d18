package jalveno

import Tech5.OmniMatch.JNI.Convert.ConvertImageFormatNative
import Tech5.OmniMatch.JNI.Matchers.AuthMatcherInstance
import Tech5.OmniMatch.JNI.Matchers.AuthMatcherNative
import Tech5.OmniMatch.JNI.OmniMatchException
import Tech5.OmniMatch.JNI.TemplateCreator.TemplateCreatorInstance
import Tech5.OmniMatch.JNI.TemplateCreator.TemplateCreatorNative
import Tech5.OmniMatch.T5OmAuthMatcher
import Tech5.OmniMatch.T5OmBioCommon
import Tech5.OmniMatch.T5OmCommon
import Tech5.OmniMatch.T5OmConvertImageFormat
import Tech5.OmniMatch.T5OmFaceCommon
import Tech5.OmniMatch.T5OmFingerCommon
import Tech5.OmniMatch.T5OmMatcherCommon
import Tech5.OmniMatch.T5OmTemplateCreator

import android.util.Log

import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import com.evtavio.ks3common.config.MatchingConfig
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.matching.models.WrapperOmniMatchInstances

object MatchingConfigValidator {
    var omniMatchInstances: WrapperOmniMatchInstances? = null
        private set

    /** The instances the matcher runs on; null until Match.setup has created them. */
    val matchingSdk: WrapperOmniMatchInstances?
        get() = omniMatchInstances
    private var authMatcherNative: AuthMatcherNative? = null

    /** Face */
    private var faceTemplateCreatorNative: TemplateCreatorNative? = null
    private var faceTemplateCreatorInstance: TemplateCreatorInstance? = null

    /** Fingerprint */
    private var fingerTemplateCreatorNative: TemplateCreatorNative? = null
    private var fingerTemplateCreatorInstance: TemplateCreatorInstance? = null


    /** Initialize Omnimatch Instances
     *
     *  Creates the face and finger template creators and the authentication matcher
     *  and wraps them in a [WrapperOmniMatchInstances].
     *  The NNLight algorithms are used for both face and finger.
     * */
    fun initialize(matchingConfig: MatchingConfig): Boolean {
        // Only OmniMatchException is caught here, so any other exception from the native layer
        // reaches the caller. Parts created before a failure stay in the fields.
        try {
           /** create the template Creator **/
            faceTemplateCreatorNative = TemplateCreatorNative()
            val templateCreatorConfigurationLight = faceTemplateCreatorConfiguration()
            faceTemplateCreatorInstance = faceTemplateCreatorNative?.CreateInstance(templateCreatorConfigurationLight)

            fingerTemplateCreatorNative = TemplateCreatorNative()
            val templateCreatorFingerConfigurationLight = fingerTemplateCreatorConfiguration()
            fingerTemplateCreatorInstance = fingerTemplateCreatorNative?.CreateInstance(templateCreatorFingerConfigurationLight)

            /** Create the Authentication Matcher **/
            authMatcherNative = AuthMatcherNative()
            // The face and finger algorithms here match the ones the template creators use, so the
            // templates they produce can be compared by this matcher.
            val authConfiguration = T5OmAuthMatcher.AuthMatcherConfiguration.newBuilder()
                .setNnAlgorithms(
                    T5OmBioCommon.NnAlgorithms.newBuilder()
                        .setFace(T5OmFaceCommon.FaceNnAlgorithm.DetFace_100Light)
                        .setFinger(T5OmFingerCommon.FingerNnAlgorithm.ChiFinger_100Light).build()
                ).setDebugMode(true).build()
                val authMatcherInstance = authMatcherNative?.CreateInstance(authConfiguration)


            /** assign it into a wrapper instance **/
            val isInitialized =
                if(faceTemplateCreatorNative != null &&
                faceTemplateCreatorInstance!= null &&
                fingerTemplateCreatorNative != null &&
                fingerTemplateCreatorInstance != null &&
                authMatcherInstance != null && authMatcherNative!= null) {
                    // The wrapper is replaced only when every native object and instance was
                    // created. Otherwise it keeps whatever an earlier successful call stored, and
                    // false is returned.
                    omniMatchInstances = WrapperOmniMatchInstances(
                        matchingConfig, faceTemplateCreatorNative!!, faceTemplateCreatorInstance!!,
                        fingerTemplateCreatorNative!!, fingerTemplateCreatorInstance!!,
                        authMatcherInstance, authMatcherNative!!
                    )
                    true
                }else false
            return isInitialized

        }catch (exception: OmniMatchException){
            Log.e("Biometric-MatchingConfigValidator", "unable to create templateCreatorNNFaceLightInstance  ${exception.resultCode}")
           return false
        }

    }

    /** Creates the matching instances for [matchingConfig]; true when all of them exist. */
    fun validateConfig(matchingConfig: MatchingConfig): Boolean = initialize(matchingConfig)

    /**
     * A batch size of 1 and one thread apply to face template creation. Multi-image requests still
     * go through this batching configuration.
     */
    private fun faceTemplateCreatorConfiguration(): T5OmTemplateCreator.TemplateCreatorConfiguration {
        return T5OmTemplateCreator.TemplateCreatorConfiguration.newBuilder()
            .setNnAlgorithm(T5OmBioCommon.NnAlgorithm.newBuilder()
                .setFace(T5OmFaceCommon.FaceNnAlgorithm.DetFace_100Light))
            .setBase(T5OmCommon.BaseConfiguration.newBuilder().setDebugMode(false).setThreadsNumber(1).build())
            .setBatch(T5OmCommon.BatchConfiguration.newBuilder().setBatchSize(1).build())
            .setBioType(T5OmBioCommon.BioType.Face).build()
    }

    /**
     * This mirrors the face configuration but uses ChiFinger_100Light and BioType.Finger. It must
     * stay consistent with the matcher's finger algorithm.
     */
    private fun fingerTemplateCreatorConfiguration(): T5OmTemplateCreator.TemplateCreatorConfiguration {
        return T5OmTemplateCreator.TemplateCreatorConfiguration.newBuilder()
            .setNnAlgorithm(
                T5OmBioCommon.NnAlgorithm.newBuilder().setFinger(T5OmFingerCommon.FingerNnAlgorithm.ChiFinger_100Light)
            )
            .setBase(T5OmCommon.BaseConfiguration.newBuilder().setDebugMode(false).setThreadsNumber(1).build())
            .setBatch(T5OmCommon.BatchConfiguration.newBuilder().setBatchSize(1).build())
            .setBioType(T5OmBioCommon.BioType.Finger).build()
    }

    /**
     * Converts a JP2 image represented as a base64 string to a JPEG image also represented as a base64 string.
     *
     * @param jp2Image The base64 string representation of the JP2 image to be converted.
     * @return The base64 string representation of the converted JPEG image, or null if the conversion was unsuccessful.
     */
    fun convertJp2ToJpegBase64(jp2Image: String): String? {
        // Base64.decode throws IllegalArgumentException on malformed input. It is not caught here.
        val byteArrayInput = android.util.Base64.decode(jp2Image, android.util.Base64.DEFAULT)

        val convertNative = ConvertImageFormatNative()
        val sourceImage = T5OmCommon.Image.newBuilder()
            .setBytes(ByteString.copyFrom(byteArrayInput))
            .setFormat(T5OmCommon.ImageFormat.JPEG2000)
            .build()
        val request = T5OmConvertImageFormat.ConvertImageFormatRequest.newBuilder()
            .setSourceImage(sourceImage)
            .setTargetFormat(T5OmCommon.ImageFormat.JPEG).build()
        val convertResponse = convertNative.Convert(request)

        // Null means the engine produced no target image. It does not mean the input was empty.
        return if (convertResponse != null && convertResponse.hasTargetImage()) {
            // Base64.DEFAULT inserts line breaks into the encoded output, so the returned string
            // is not a single line.
            android.util.Base64.encodeToString(
                convertResponse.targetImage.bytes.toByteArray(),
                android.util.Base64.DEFAULT
            )
        } else {
            null
        }
    }


    /**
     * Creates a face template using the given [templateCreatorNNNative] and [templateCreatorNNInstance].
     * The [imageBytes] and [imageFormat] parameters specify the raw image data and its format.
     * Returns the resulting template as a byte array, or an empty byte array if the template creation failed.
     */
    @Throws(OmniMatchException::class, InvalidProtocolBufferException::class)
    fun createFaceTemplate(
        templateCreatorNNNative: TemplateCreatorNative,
        templateCreatorNNInstance: TemplateCreatorInstance,
        imageBytes: ByteArray?,
        imageFormat: T5OmCommon.ImageFormat?
    ): ByteArray {
        Log.d("Biometric-MatchingConfigValidator", "creating face template")
        val createTemplateResponse: T5OmTemplateCreator.CreateTemplateResponse = templateCreatorNNNative.CreateTemplate(templateCreatorNNInstance, T5OmTemplateCreator.CreateTemplateRequest.newBuilder().addImages(T5OmCommon.Image.newBuilder().setBytes(ByteString.copyFrom(imageBytes)).setFormat(imageFormat).build()).build())
        // An empty array is the only failure signal when no exception is thrown. It covers a
        // non-Success code and any result count other than exactly one, so callers must check for
        // emptiness.
        if(createTemplateResponse.resultCode == T5OmCommon.ResultCode.Success) {
          if(createTemplateResponse.resultsCount == 1) {
              Log.d("Biometric-MatchingConfigValidator", "face template creation success")
            return createTemplateResponse.getResults(0).getTemplateResult().template.data.toByteArray()
           }
        }
        return byteArrayOf()
    }

    /**
     * Creates multiple finger templates using a given [templateCreatorNNNative] instance and [templateCreatorInstance] instance.
     * The [fingerImages] parameter is a map of the finger number and its corresponding image data in a [ByteArray].
     * The [fingersImageFormat] parameter specifies the image format of the finger images.
     *
     * Returns a map of finger numbers to their corresponding finger templates in a [ByteArray].
     */
    fun createFingerTemplates(
        templateCreatorNNNative: TemplateCreatorNative,
        templateCreatorInstance: TemplateCreatorInstance?,
        fingerImages: Map<Int, ByteArray>,
        fingersImageFormat: T5OmCommon.ImageFormat
    ): HashMap<Int, ByteArray> {
        /**  all finger images go into a single request instead of one request per image **/
        val fingerTemplateMap = HashMap<Int, ByteArray>()
        // All images share one request, so the batch identifier is the only link between a result
        // and its finger.
        val request = T5OmTemplateCreator.CreateTemplateRequest.newBuilder()

        // Keys are finger numbers. Because a Map cannot hold the same key twice, each batch
        // identifier in the request is unique.
        for ((key, value) in fingerImages) {

            val id: String? = key.toString()
            val baseFingerPrint = T5OmCommon.Image.newBuilder()
                .setBytes(ByteString.copyFrom(value))
                .setFormat(fingersImageFormat)

            if (id != null) {
                baseFingerPrint.setBatchIdentifier(T5OmCommon.BatchIdentifier.newBuilder().setId(id).build())
            }
            val image = baseFingerPrint.build()
            request.addImages(image)
        }

        val finalRequest = request.build()

        // send multiple captures to be batched together
        val createTemplateResponse: T5OmTemplateCreator.CreateTemplateResponse =
            templateCreatorNNNative.CreateTemplate(templateCreatorInstance, finalRequest)

        if (createTemplateResponse.resultCode == T5OmCommon.ResultCode.Success) {
            // Templates are kept only when the engine returns one result per input image. Any
            // other count leaves the map empty, even if resultCode is Success.
            if (createTemplateResponse.resultsCount == fingerImages.count()) {
                for (result in createTemplateResponse.resultsList) {
                    // the batch identifier carries the finger number the image was sent with
                    val templateIdentifier = result.templateResult.batchIdentifier.id
                    if (templateIdentifier.isNotEmpty()) {
                        // The identifier is the decimal finger number set on the request, so "7"
                        // maps back to key 7. Results with an empty identifier are dropped, so the
                        // map can hold fewer entries than fingerImages.
                        fingerTemplateMap[templateIdentifier.toInt()] =
                            result.templateResult.template.data.toByteArray()
                    }
                }
            }
        }

        return fingerTemplateMap
    }

    /**
     *  Verify Face, compare two templates.
     */
    @Throws(OmniMatchException::class, InvalidProtocolBufferException::class)
    fun verifyFaceRecords(
        authMatcherNative: AuthMatcherNative,
        matcherInstance: AuthMatcherInstance?,
        faceTemplate: ByteArray?,
        enrolledFace: ByteArray?
    ): T5OmMatcherCommon.RecordResult? {

        val buildReferenceTemplate = ByteString.copyFrom(faceTemplate)
        val buildCaptureTemplate = ByteString.copyFrom(enrolledFace)


        // faceTemplate becomes the reference record and enrolledFace the captured record. Swapping
        // the arguments swaps these roles.
        val request = T5OmAuthMatcher.AuthVerifyRecordRequest.newBuilder().setReferenceRecord(
            T5OmMatcherCommon.Record.newBuilder()
                .setFace(
                    T5OmBioCommon.MatcherTemplate.newBuilder()
                        .setTemplateData(
                            T5OmBioCommon.Template.newBuilder().setData(buildReferenceTemplate).build()
                        ).build()
                ).build()
        ).setCapturedRecord(
            T5OmMatcherCommon.Record.newBuilder()
                .setFace(
                    T5OmBioCommon.MatcherTemplate.newBuilder().setTemplateData(
                        T5OmBioCommon.Template.newBuilder().setData(buildCaptureTemplate).build()
                    ).build()
                ).build()
        ).setVerifyMode(T5OmMatcherCommon.VerifyMode.NN_ONLY).build()

        // NN_ONLY restricts verification to the NN algorithm the matcher was created with, here
        // DetFace_100Light.
        return authMatcherNative.VerifyRecord(matcherInstance, request)
    }

     /**
      * Matches finger templates from two sets
      *
      * @param fingerTemplateA A Map containing the first set of finger templates.
      * @param fingerTemplateB A Map containing the second set of finger templates.
      * @return A Float value representing the logarithmic false acceptance rate of the comparison of the two sets of templates.
      *  NOTE: HERE, we are comparing two sets of finger Templates that can possibly have the same ID
      */
     @Throws(OmniMatchException::class, InvalidProtocolBufferException::class)
     fun matchFingerTemplates(
         authMatcherNative: AuthMatcherNative,
         matcherInstance: AuthMatcherInstance?,
         fingerTemplateA: HashMap<Int, ByteArray>?,
         fingerTemplateB: Map<Int, ByteArray>?
     ): Float {

         Log.d("TAG", "matching NNLite finger templates")
         val referenceRecord = buildFingerRecord(fingerTemplateA)
         // The first map is the reference record and the second the captured one, both built by
         // buildFingerRecord.
         val capturedRecord = buildFingerRecord(fingerTemplateB)
         val authVerifyRecordRequest =  T5OmAuthMatcher.AuthVerifyRecordRequest.newBuilder()
             .setReferenceRecord(referenceRecord)
             .setCapturedRecord(capturedRecord)
             .setVerifyMode(T5OmMatcherCommon.VerifyMode.NN_ONLY)
             .build()

         // only the finger counts are logged, the template data stays out of the logs
         Logger.i("authVerifyRecordRequest: fingers ${referenceRecord.fingersCount}/${capturedRecord.fingersCount}")
         val matchResult = authMatcherNative.VerifyRecord(matcherInstance, authVerifyRecordRequest)

         Logger.i("Match result: $matchResult")
         // A null response, candidate or finger score all yield 0.0f. A non-null result is
         // returned only when the matcher fills the finger logFAR.
         return matchResult?.candidate?.scores?.finger?.logFAR ?: 0.0f

     }

    /**
     *
     * For each one of the fingerIds and their corresponding Bytearray,
     * wrap the template with base classes and add it to the record at its finger position
     */
    fun buildFingerRecord(fingersTemplates: Map<Int, ByteArray>?): T5OmMatcherCommon.Record {

        val builder = T5OmMatcherCommon.Record.newBuilder()
        // A null map gives a record with zero fingers. Each finger id becomes the template's
        // position, and fingers are added in the map's iteration order.
        fingersTemplates?.forEach { (fingerId, template) ->

            val data = T5OmBioCommon.Template.newBuilder().setData(ByteString.copyFrom(template)).build()
            val matcherTemplate = T5OmBioCommon.MatcherTemplate.newBuilder().setTemplateData(data).setPosition(fingerId).build()
            builder.addFingers(matcherTemplate)
        }

         return  builder.build()
    }
}
