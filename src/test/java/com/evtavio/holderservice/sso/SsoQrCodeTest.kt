package com.evtavio.holderservice.sso

import android.app.Application
import com.evtavio.holderservice.sso.barcode.utils.extractAndTrimPathValues
import com.evtavio.holderservice.sso.barcode.utils.extractQueryParamsFromUrl
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An SSO login QR code: its query gives nonce, state, redirect and the PID claims asked for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SsoQrCodeTest {
    @Test
    fun requestedClaimsAreTheCredentialSubjectPaths() {
        val definition = """{"id":"pd","input_descriptors":[{"id":"pid","format":{"jwt_vc":{"alg":["ES256"]}},
            "constraints":{"fields":[{"path":["${'$'}.credentialSubject.givenName"],"filter":{"type":"string"}},
            {"path":["${'$'}.credentialSubject.dob","${'$'}.nationality"],"filter":{"type":"string"}}]}}]}"""
        val url = "openid4vp://authorize?nonce=n-1&state=s-1&redirect_uri=" +
            URLEncoder.encode("http://localhost:9000/sso", "UTF-8") +
            "&presentation_definition=" + URLEncoder.encode(definition, "UTF-8")

        val params = url.extractQueryParamsFromUrl()

        assertEquals("n-1", params["nonce"])
        assertEquals("http://localhost:9000/sso", params["redirect_uri"])
        assertEquals(listOf("givenName", "dob", "${'$'}.nationality"), params["presentation_definition"]!!.extractAndTrimPathValues())
    }
}
