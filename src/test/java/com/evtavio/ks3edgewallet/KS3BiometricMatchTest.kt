package com.evtavio.ks3edgewallet

import android.app.Application
import com.evtavio.ks3common.callback.MatchResultCallback
import com.evtavio.ks3common.config.MatchingConfig
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.utils.BiometricTemplatesUtils
import jalveno.MatchingConfigValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KS3BiometricMatchTest {
    private val faceA = ByteArray(4000) { (it * 7 % 251).toByte() }
    private val faceB = ByteArray(4000) { (it * 13 % 97 + 100).toByte() }

    private class Outcome : MatchResultCallback {
        var isMatch: Boolean? = null
        var error: KS3Exception? = null
        override fun onMatch(matchScore: Float, isMatch: Boolean) { this.isMatch = isMatch }
        override fun onFail(error: KS3Exception) { this.error = error }
    }

    private fun matchWithTemplate(face: ByteArray, template: ByteArray) = Outcome().also {
        KS3Biometric.Match.matchFacesWithTemplate(face, template, null, it)
    }

    @Test
    fun faceMatchesItsOwnTemplateAndNotAnother() {
        // Behind the licence check: Match.setup creates these instances once the licence is set.
        assertTrue(MatchingConfigValidator.validateConfig(MatchingConfig()))
        val templateA = BiometricTemplatesUtils.generateTemplateFromFaceImage(faceA).getOrThrow()

        assertEquals(true, matchWithTemplate(faceA, templateA).isMatch)
        assertEquals(false, matchWithTemplate(faceB, templateA).isMatch)
        assertEquals(true, Outcome().also { KS3Biometric.Match.matchFaces(faceA, faceA.copyOf(), it) }.isMatch)
    }
}
