package dalvitra

import android.app.Application
import com.google.gson.JsonParser
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.gen.ECKeyGenerator
import com.nimbusds.jose.util.Base64URL
import com.nimbusds.jose.util.JSONObjectUtils
import com.evtavio.ks3common.crypto.CryptoCurve
import com.evtavio.ks3common.crypto.CryptoKey
import com.evtavio.ks3common.crypto.CryptoKeyPurpose
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.didcomm.didcommx.utils.ParseDIDComm
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.crypto.KeyRepresentHelper
import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageCryptoTest {
    private val recipientDid = "did:nfid:222"
    private val recipientKey = p256Key()
    private val recipientDoc = didDocument(recipientDid, recipientKey)

    private val message = Message.builder("m-1", mapOf("message" to "Hello"), "https://messaging.example/2.0/message")
        .from("did:nfid:111").to(listOf(recipientDid)).thid("thread-7").build()

    private fun p256Key(): CryptoKey {
        val jwk = ECKeyGenerator(Curve.P_256).generate()
        return CryptoKey(
            "k", CryptoKeyPurpose.AGREEMENT, CryptoCurve.P256, jwk.d.decode(),
            jwk.x.decode() + jwk.y.decode(), "k",
        )
    }

    private fun didDocument(did: String, key: CryptoKey) = JsonParser.parseString(
        """{"id":"$did","keyAgreement":["$did#key-1"],"assertionMethod":[{"controller":"$did","id":"$did#key-1",
        "keyIndex":1,"type":"JsonWebKey2020","publicKeyJwk":{"kty":"EC","crv":"P-256",
        "x":"${Base64URL.encode(key.publicKey!!.copyOfRange(0, 32))}","y":"${Base64URL.encode(key.publicKey!!.copyOfRange(32, 64))}"}}]}"""
    ).asJsonObject

    private fun pack(): String =
        MessageCrypto().encryptMessage(message, listOf(p256Key() to null), null, recipientDoc).getOrThrow()

    private fun unpack(packed: String, key: CryptoKey) =
        MessageCrypto().decryptMessage(packed, listOf(key to null), null, recipientDid to recipientDoc)

    @Test
    fun packedMessageUnpacksWithTheRecipientSecret() {
        val packed = pack()
        val header = JSONObjectUtils.parse(JSONObjectUtils.parse(packed).let { Base64URL(it["protected"] as String).decodeToString() })
        assertEquals("ECDH-ES+A256KW", header["alg"])
        assertEquals("A256CBC-HS512", header["enc"])

        val unpacked = ParseDIDComm.parseMessage(JsonParser.parseString(unpack(packed, recipientKey).getOrThrow()).asJsonObject)
        assertEquals(message.body, unpacked.body)
        assertEquals(message.type, unpacked.type)
        assertEquals("thread-7", unpacked.thid)
    }

    @Test
    fun anotherKeyOrATamperedCiphertextFails() {
        val packed = pack()
        val json = JSONObjectUtils.parse(packed).toMutableMap()
        val ciphertext = Base64URL(json["ciphertext"] as String).decode().also { it[0] = (it[0] + 1).toByte() }
        json["ciphertext"] = Base64URL.encode(ciphertext).toString()

        for (result in listOf(unpack(packed, p256Key()), unpack(JSONObjectUtils.toJSONString(json), recipientKey))) {
            val error = result.exceptionOrNull() as KS3Exception
            assertEquals("Fail decrypt message", error.description)
            assertEquals("Unpack result or message is null", error.errorDescription)
        }
        assertTrue(unpack(packed, recipientKey).isSuccess)
    }

    @Test
    fun keyAgreementReferenceTakesTheMethodOfExactlyThatId() {
        val doc = didDocument(recipientDid, recipientKey)
        val other = didDocument(recipientDid, p256Key())["assertionMethod"].asJsonArray[0].asJsonObject
        other.addProperty("id", "$recipientDid#key-10")
        doc.add("assertionMethod", JsonArray().apply { add(other); addAll(doc["assertionMethod"].asJsonArray) })

        val packed = MessageCrypto().encryptMessage(message, listOf(p256Key() to null), null, doc).getOrThrow()
        assertTrue(MessageCrypto().decryptMessage(packed, listOf(recipientKey to null), null, recipientDid to doc).isSuccess)
    }

    @Test
    fun p256JwkCarriesTheKeysOwnPublicPoint() {
        val jwk = KeyRepresentHelper.makePrivateKeyJWKFormat(recipientKey)!!.second
        assertEquals(Base64URL.encode(recipientKey.publicKey!!.copyOfRange(0, 32)).toString(), jwk["x"].asString)
        assertEquals(Base64URL.encode(recipientKey.publicKey!!.copyOfRange(32, 64)).toString(), jwk["y"].asString)
    }
}
