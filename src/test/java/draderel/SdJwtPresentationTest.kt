package draderel

import android.app.Application
import com.evtavio.ks3common.crypto.CryptoCurve
import com.evtavio.ks3common.crypto.CryptoKeyPurpose
import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3edgewallet.crypto.KeyGenerator
import com.google.gson.JsonPrimitive
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.crypto.ECDSAVerifier
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jose.util.Base64URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdJwtPresentationTest {
    private fun disclosure(name: String, value: String) =
        Base64URL.encode("[\"c2FsdA\",\"$name\",$value]").toString()

    @Test
    fun listedClaimsArePlainOthersSelectivelyDisclosedAndTheJwsVerifies() {
        // A stored SD-JWT credential whose claims come from its disclosures.
        val header = Base64URL.encode("{\"alg\":\"ES256\"}")
        val payload = Base64URL.encode("{\"iss\":\"did:nfid:issuer\"}")
        val stored = "$header.$payload.c2ln~${disclosure("given_name", "\"Ana\"")}~${disclosure("age", "30")}~"
        val attestation = Attestation("att-1", "PID_DOCUMENT", "active", "sd_jwt", JsonPrimitive(stored))
        val key = KeyGenerator.Builder.getInstance().generateCryptoKey(CryptoKeyPurpose.AUTHENTICATION, CryptoCurve.P256)

        val issued = runBlocking {
            SdJwtHelper.issueSdJwt(attestation, key, "did:nfid:holder", listOf("given_name"), true)
        }.getOrThrow()

        val payloadClaims = SdJwtHelper.decodeSdJwtPayload(issued).getOrThrow()
        assertEquals("Ana", payloadClaims["given_name"]?.asString)
        assertFalse(payloadClaims.containsKey("age"))
        assertEquals(1, payloadClaims["_sd"]?.asJsonArray?.size())
        assertEquals(mapOf("age" to 30), SdJwtHelper.parseDisclosures(issued).getOrThrow().mapValues { it.value.asInt })

        val jws = JWSObject.parse(issued.substringBefore('~'))
        assertTrue(jws.verify(ECDSAVerifier(jws.header.jwk as ECKey)))
    }
}
