package Tech5.OmniMatch.JNI

import Tech5.OmniMatch.JNI.Matchers.AuthMatcherNative
import Tech5.OmniMatch.JNI.TemplateCreator.TemplateCreatorNative
import Tech5.OmniMatch.T5OmAuthMatcher
import Tech5.OmniMatch.T5OmBioCommon
import Tech5.OmniMatch.T5OmCommon
import Tech5.OmniMatch.T5OmMatcherCommon
import Tech5.OmniMatch.T5OmTemplateCreator
import android.app.Application
import com.google.protobuf.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Behind the licence check: the engine is used as OmniMatchUtils.initialize sets it up after a passed check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OmniMatchEngineTest {
    init { StandInEngine.licensed = true } // behind the engine's licence check
    private val creator = TemplateCreatorNative()
    private val creatorInstance = creator.CreateInstance(
        T5OmTemplateCreator.TemplateCreatorConfiguration.newBuilder().setBioType(T5OmBioCommon.BioType.Face).build()
    )
    private val matcher = AuthMatcherNative()
    private val matcherInstance = matcher.CreateInstance(T5OmAuthMatcher.AuthMatcherConfiguration.getDefaultInstance())

    private fun template(image: ByteArray): ByteString {
        val request = T5OmTemplateCreator.CreateTemplateRequest.newBuilder()
            .addImages(T5OmCommon.Image.newBuilder().setBytes(ByteString.copyFrom(image)).setFormat(T5OmCommon.ImageFormat.JPEG))
            .build()
        val response = creator.CreateTemplate(creatorInstance, request)
        assertEquals(T5OmCommon.ResultCode.Success, response.resultCode)
        return response.getResults(0).templateResult.template.data
    }

    private fun face(template: ByteString) = T5OmMatcherCommon.Record.newBuilder()
        .setFace(T5OmBioCommon.MatcherTemplate.newBuilder().setTemplateData(T5OmBioCommon.Template.newBuilder().setData(template)))
        .build()

    private fun verify(captured: ByteString, reference: ByteString): Float = matcher.VerifyRecord(
        matcherInstance,
        T5OmAuthMatcher.AuthVerifyRecordRequest.newBuilder().setCapturedRecord(face(captured)).setReferenceRecord(face(reference)).build()
    ).candidate.scores.face.logFAR

    private val imageA = ByteArray(4000) { (it * 7 % 251).toByte() }
    private val imageB = ByteArray(4000) { (it * 13 % 97 + 100).toByte() }

    @Test
    fun differentImagesGiveDifferentTemplates() {
        val a = template(imageA)
        assertFalse(a.isEmpty)
        assertEquals(a, template(imageA.copyOf()))
        assertTrue(a != template(imageB))
    }

    @Test
    fun recordMatchesItselfAndNotAnother() {
        val a = template(imageA)
        val threshold = 4f // MatchingConfig.DEFAULT_MATCH_THRESHOLD
        assertTrue(verify(a, a) >= threshold)
        assertTrue(verify(a, template(imageB)) < threshold)
    }

    @Test
    fun emptyOrMalformedRequestsFailWithTheirResultCode() {
        val empty = runCatching { creator.CreateTemplate(creatorInstance, T5OmTemplateCreator.CreateTemplateRequest.getDefaultInstance()) }
        assertEquals(T5OmCommon.ResultCode.UnknownException, (empty.exceptionOrNull() as OmniMatchException).resultCode)
        val noRecords = runCatching { matcher.VerifyRecord(matcherInstance, T5OmAuthMatcher.AuthVerifyRecordRequest.getDefaultInstance()) }
        assertEquals(T5OmCommon.ResultCode.UnknownException, (noRecords.exceptionOrNull() as OmniMatchException).resultCode)
        // An image without bytes gets its own error result; the call itself succeeds.
        val blank = creator.CreateTemplate(
            creatorInstance,
            T5OmTemplateCreator.CreateTemplateRequest.newBuilder().addImages(T5OmCommon.Image.getDefaultInstance()).build()
        )
        assertEquals(T5OmCommon.ResultCode.UnknownException, blank.getResults(0).errorCode)
        assertFalse(blank.getResults(0).hasTemplateResult())
    }

    @Test
    fun workingFolderReadsBackAsAWorkingFolder() {
        val core = CoreNative()
        val folder = T5OmCommon.WorkingFolder.getDefaultInstance()
        core.SetWorkingFolder(folder)
        assertEquals(folder, core.GetWorkingFolder())
    }
}
