package com.evtavio.ks3edgewallet

import android.app.Application
import com.evtavio.ks3common.callback.MatchResultCallback
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.config.MatchingConfig
import com.evtavio.ks3edgewallet.errors.KS3BiometricMatchingInitFailedException
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.bytesToBase64
import com.evtavio.ks3common.models.biometric.BiometricData
import com.evtavio.ks3edgewallet.core.KS3Core
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import com.evtavio.ks3edgewallet.utils.BiometricTemplatesUtils
import com.evtavio.ks3holderagent.BehindLicenceCheck
import jalveno.MatchingConfigValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.evtavio.more.AtHome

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
        Tech5.OmniMatch.JNI.StandInEngine.licensed = true
        assertTrue(MatchingConfigValidator.validateConfig(MatchingConfig()))
        val templateA = BiometricTemplatesUtils.generateTemplateFromFaceImage(faceA).getOrThrow()

        assertEquals(true, matchWithTemplate(faceA, templateA).isMatch)
        assertEquals(false, matchWithTemplate(faceB, templateA).isMatch)
        assertEquals(true, Outcome().also { KS3Biometric.Match.matchFaces(faceA, faceA.copyOf(), it) }.isMatch)
    }

    @Test
    fun setupFetchesTheLicenceFromTheSetServiceAndReportsTheRefusal() {
        val asked = mutableListOf<String>()
        val licenceService = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex -> asked += ex.requestURI.path; ex.sendResponseHeaders(200, 0); ex.responseBody.use { it.write("refused".toByteArray()) } }
            start()
        }
        System.setProperty("omnimatch.licenseUrl", "http://127.0.0.1:${licenceService.address.port}/license/")
        val app = ApplicationProvider.getApplicationContext<Application>()
        var failure: KS3Exception? = null
        KS3Biometric.Match.setup(app, MatchingConfig(), object : ResultCallback {
            override fun onSuccess() = fail("the engine's licence is always refused")
            override fun onFailure(error: KS3Exception) { failure = error }
        })
        licenceService.stop(0)
        assertEquals(listOf("/license/${app.packageName}/1"), asked)
        assertTrue(failure is KS3BiometricMatchingInitFailedException)
        assertEquals("Initialization failed: error code: -1", failure!!.description)
    }

    @Test
    fun verifyFaceImageMatchesTheStoredTemplate() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        BehindLicenceCheck.enter(app)
        Tech5.OmniMatch.JNI.StandInEngine.licensed = true
        assertTrue(MatchingConfigValidator.validateConfig(MatchingConfig()))
        val wallet = KS3EdgeWallet.getInstance(app)
        fun verify(face: ByteArray) = Outcome().also { wallet.verifyFaceImage(face, it) }
        val storage = KS3StorageManager.getInstance(app)
        AtHome.offMain { storage.createEdgeWallet("NFID-100200", "passphrase", "user") } // the account's wallet, as sign-in makes it
        assertEquals("Fail face verification", verify(faceA).error?.description) // no template stored yet
        // As registration does: the selfie is stored, then the template made from it.
        AtHome.offMain {
            storage.saveBiometricData(biometricData = BiometricData(image = faceA.bytesToBase64()))
            KS3Core.getInstance(app).generateAndSaveFaceTemplate()
        }
        assertEquals(true, verify(faceA).isMatch)
        assertEquals(false, verify(faceB).isMatch)
    }
}
