/*
 * Packs DIDComm messages into encrypted JWE text and unpacks packed JSON back into a message with
 * metadata. Both public calls use the DID document and secret resolvers given at construction.
 * customPackEncrypted serializes the message to JSON, resolves the recipients' key-agreement keys,
 * encrypts through MessageEncryptor and reports the packed text, the recipient key ids and the
 * sender. customUnpack parses the JSON, lets EnvelopeParser tell a JWS from a JWE, and fills one
 * MetadataBuilder while unpacking. Companion helpers rewrite "did:nfid:" identifiers and find
 * verification methods by their NFID part.
 */
package com.evtavio.ks3communication.encryption

import com.nimbusds.jose.EncryptionMethod
import com.nimbusds.jose.JOSEException
import com.nimbusds.jose.JOSEObjectType
import com.nimbusds.jose.JWEAlgorithm
import com.nimbusds.jose.JWEHeader
import com.nimbusds.jose.Payload
import com.nimbusds.jose.UnprotectedHeader
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jose.jwk.OctetKeyPair
import com.nimbusds.jose.util.Base64URL
import com.nimbusds.jose.util.JSONObjectUtils
import com.evtavio.ks3common.didcomm.didcommx.Typ
import com.evtavio.ks3common.didcomm.didcommx.TypAdapter
import com.evtavio.ks3common.didcomm.didcommx.exception.DIDCommException
import com.evtavio.ks3common.didcomm.didcommx.exception.DIDDocException
import com.evtavio.ks3common.didcomm.didcommx.exception.DIDUrlNotFoundException
import com.evtavio.ks3common.didcomm.didcommx.exception.MalformedMessageException
import com.evtavio.ks3common.didcomm.didcommx.exception.UnsupportedCurveException
import com.evtavio.ks3common.didcomm.didcommx.exception.UnsupportedJWKException
import com.evtavio.ks3common.didcomm.didcommx.utils.calculateAPV
import com.evtavio.ks3common.didcomm.didcommx.utils.divideDIDFragment
import com.evtavio.ks3common.didcomm.didcommx.utils.getDid
import com.evtavio.ks3common.extensions.extractNFIDNumberOnly
import com.evtavio.ks3common.extensions.prefixDidNFID
import com.evtavio.ks3common.extensions.convertToJsonStringWithAdapter

import dalvitra.AuthEncryptionAlgorithm
import dalvitra.BaseMessage
import dalvitra.CustomUnpackResult
import dalvitra.DIDDoc
import dalvitra.DIDDocResolver
import dalvitra.DIDNotFoundSupplier
import dalvitra.Ecdh1puEncrypter
import dalvitra.Ecdh1puEcEncrypter
import dalvitra.EncryptResult
import dalvitra.EnvelopeParser
import dalvitra.JweEncrypter
import dalvitra.JweEnvelope
import dalvitra.JweObject
import dalvitra.JwsMessage
import dalvitra.MessageEncryptor
import dalvitra.Metadata
import dalvitra.MetadataBuilder
import dalvitra.PackParams2
import dalvitra.PackResult
import dalvitra.Recipient
import dalvitra.RecipientKeyResolver
import dalvitra.SecretResolver
import dalvitra.UnpackConfig
import dalvitra.VerificationMethod

import java.security.NoSuchAlgorithmException
import java.text.ParseException

class CustomDIDComm(
    private val didDocResolver: DIDDocResolver,
    private val secretResolver: SecretResolver
) {
    // Authenticated encryption (ECDH-1PU) of the payload from the sender key to all recipient keys
    @Throws(DIDCommException::class, NoSuchAlgorithmException::class)
    private fun customAuthEncrypt(
        payload: String,
        auth: AuthEncryptionAlgorithm,
        from: Recipient,
        to: List<Recipient>
    ): EncryptResult {
        // Sorting makes the APV the same for any order of the same recipients, and EncryptResult
        // reports this sorted list.
        val toKids = to.map { it.id }.sorted()
        // The sender id is rewritten to NFID key-name form before encoding, so APU carries the
        // converted id and not the raw one.
        val apu = Base64URL.encode(from.id.conver_URLKeyName_To_DID_NFID_KeyNameFormat())
        val apv = calculateAPV(toKids)

        // The enum has a single constant, so this exhaustive when maps it straight to ECDH-1PU
        // with A256KW key wrapping and A256CBC-HS512 content encryption.
        val (alg, enc) = when (auth) {
            AuthEncryptionAlgorithm.A256CBC_HS512_ECDH_1PU_A256KW ->
                Pair(JWEAlgorithm.ECDH_1PU_A256KW, EncryptionMethod.A256CBC_HS512)
        }

        // APU and APV sit in the protected header, which ECDH key agreement feeds into its key
        // derivation, so recipients must see the same values to derive the key.
        val header = JWEHeader.Builder(alg, enc)
            .type(JOSEObjectType(Typ.Encrypted.typ))
            .agreementPartyVInfo(apv)
            .agreementPartyUInfo(apu)
            .build()

        val sender = from.jwk
        // Each recipient key is paired with an unprotected header whose kid is the recipient id
        // rewritten by convertNFIDDIDKEYFormat.
        val recipients = to.map {
            com.nimbusds.jose.util.Pair.of(
                UnprotectedHeader.Builder().keyID(it.id.convertNFIDDIDKEYFormat()).build(),
                it.jwk
            )
        }

        // The sender key type picks the encrypter. An EC sender needs every recipient key to be
        // EC, and an OKP sender allows a null recipient key but no other type. A mismatch throws
        // IllegalArgumentException, and a JOSEException from construction becomes
        // UnsupportedCurveException.
        val encrypter: JweEncrypter = try {
            when (sender) {
                is ECKey -> Ecdh1puEcEncrypter(sender, recipients.map {
                    val right = it.right
                    if (right !is ECKey) {
                        throw IllegalArgumentException("Can not cast JWK to " + ECKey::class.java.name)
                    }
                    com.nimbusds.jose.util.Pair.of(it.left, right)
                })
                is OctetKeyPair -> Ecdh1puEncrypter(sender, ArrayList(recipients.map {
                    val right = it.right
                    if (right != null && right !is OctetKeyPair) {
                        throw IllegalArgumentException("Can not cast JWK to " + OctetKeyPair::class.java.name)
                    }
                    com.nimbusds.jose.util.Pair.of(it.left, right as OctetKeyPair?)
                }))
                else -> throw UnsupportedJWKException(sender.javaClass.name)
            }
        } catch (e: JOSEException) {
            throw UnsupportedCurveException("The key subtype is not supported")
        }

        // The JSON string is base64url-encoded and wrapped as the JWE payload.
        val jweObject = JweObject(header, Payload(Base64URL.encode(payload)))
        try {
            jweObject.encrypt(encrypter)
        } catch (e: JOSEException) {
            throw DIDCommException("JWE cannot be encrypted", e)
        }

        // The result holds the serialized JWE, the sorted recipient ids and the unconverted sender
        // id.
        return EncryptResult(jweObject.serialize(), toKids, from.id)
    }

    /**
     * Resolves the key-agreement keys for params.to and returns them next to the encryption
     * result, so callers see which keys were used.
     */
    @Throws(UnsupportedCurveException::class, NoSuchAlgorithmException::class)
    private fun customEncrypt(
        params: PackParams2,
        plaintext: String,
        keySelector: RecipientKeyResolver,
    ): Pair<EncryptResult, List<Recipient>> {
        val to = keySelector.resolveKeyAgreements(params.to)
        return Pair(MessageEncryptor.encrypt(plaintext, params.encAlg, to), to)
    }

    /**
     * getDid reduces the target to its DID, and a DID with no document throws through
     * DIDNotFoundSupplier. With a serviceId, an exception from requireDidCommService propagates.
     * Without one, the first DIDComm service is returned, or null when there is none or reading
     * the services raises DIDDocException.
     */
    private fun findDIDCommService(
        didDocResolver: DIDDocResolver,
        to: String,
        serviceId: String? = null
    ): BaseMessage? {
        val did = getDid(to)

        val toDIDDoc = didDocResolver.findByDid(did).orElseThrow(DIDNotFoundSupplier(did))

        return if (serviceId != null){
            (toDIDDoc.requireDidCommService(serviceId))
        } else {
            try {
                (toDIDDoc.didCommServices.firstOrNull())
            } catch (e: DIDDocException) {
                // All cases of unavailable DIDCommService (no services defined,
                // no service found by serviceId) are treated as if no route is defined
                null
            }
        }
    }

    private fun resolveDIDCommServicesChain(
        didDocResolver: DIDDocResolver,
        to: String,
        serviceId: String? = null,
        didRecursion: Boolean = false
    ): List<BaseMessage> {
        // The elvis inside the list constructor returns an empty list at once when no service is
        // found for the target.
        val serviceChain = mutableListOf<BaseMessage>(
            findDIDCommService(didDocResolver, to, serviceId) ?: return emptyList()
        )

        return emptyList()
    }


    /**
     * Throws a plain Exception when the message cannot be turned into JSON, and it also passes on
     * exceptions from key resolution and encryption.
     */
    @Throws(UnsupportedCurveException::class, Exception::class)
    fun customPackEncrypted(
        params: PackParams2
    ): PackResult {
        val keySelector = RecipientKeyResolver(didDocResolver, secretResolver)

        // TypAdapter controls how the Typ field is written. A null result from the conversion
        // raises an Exception.
        val plaintext = params.message
            .convertToJsonStringWithAdapter(Typ::class.java to TypAdapter())
                ?: throw Exception("Fail converting MessageBody to json string")
        // the message is not signed, so there is no signing key id
        val (payload, signByKid) = Pair<String, String?>(plaintext, null)

        // packedMsg supplies the packed text, recipient ids and sender that fill PackResult below.
        val (packedMsg, usedKeys) = customEncrypt(params, payload, keySelector)

        var service: BaseMessage? = null

        // forward message to mediators (if it is needed)
        val serviceChain: List<BaseMessage> = resolveDIDCommServicesChain(didDocResolver, params.to, null)

        if (params.forward && serviceChain.isNotEmpty()) {
            service = serviceChain.last()
        }

        // packed message should be forwarded to last mediator
        if (serviceChain.isNotEmpty()) {
            service = serviceChain.last()
        }

        // fromPrior takes the sender id recorded by the encryption step, and signByKid stays null
        // because no signature is made.
        return PackResult(
            packed = packedMsg.packed,
            usedRecipients = packedMsg.recipients,
            fromPrior = packedMsg.sender,
            signByKid = signByKid
        )
    }

    /**
     * Returns null when unpacking yields no content. ParseException is rethrown as
     * MalformedMessageException, and other exceptions pass through.
     */
    @Throws(DIDCommException::class, NoSuchAlgorithmException::class)
    fun customUnpack(
        params: UnpackConfig
    ): CustomUnpackResult? {
        val resolver = UnpackKeySelector(didDocResolver, secretResolver)

        try {
            val parsed = JSONObjectUtils.parse(params.packedMessage)
            val metaBuilder = MetadataBuilder()

            var res: String? = null

            // The envelope type chooses the unpack path. Both paths write into the same
            // metaBuilder, which becomes the result's Metadata.
            when (val envelope = EnvelopeParser.parse(parsed)) {
                is JwsMessage -> res = unpackJws(envelope, resolver, metaBuilder)
                is JweEnvelope ->
                    res = unpackJwe(envelope, resolver, metaBuilder, params)
            }

            if (res == null)
                return null

            return CustomUnpackResult(res, Metadata(metaBuilder))
        } catch (t: ParseException) {
            throw MalformedMessageException("Message cannot be parsed", t)
        }
    }

    companion object {
        const val URL_NFID_PATH = "did:nfid:"
        /**
         * Takes the text after "did:nfid:" in the first part from divideDIDFragment, re-prefixes
         * it with prefixDidNFID, then appends "#" and the second part. Any exception, such as
         * fewer than two parts, is printed and gives null.
         */
        fun String.conver_URLKeyName_To_DID_NFID_KeyNameFormat(): String? {
            return try {
                val keyFragmentName = divideDIDFragment(this)[1]

                "${prefixDidNFID(divideDIDFragment(this)[0].substringAfter(URL_NFID_PATH))}#$keyFragmentName"
            }catch (e:Exception){
                e.printStackTrace()
                null
            }
        }

        fun String.convertNFIDDIDKEYFormat(): String {
            // substringAfter returns the whole string when the marker is absent, so an id without
            // "did:nfid:" is prefixed as it stands.
            return prefixDidNFID(this.substringAfter(URL_NFID_PATH))
        }

        /**
         * Cuts the text after the marker at the first "#", then at the first "/". Example:
         * "did:nfid:123/path#k" gives "123/path" and then "123". A URL without the marker gives
         * null.
         */
        fun extractNFIDNumberFromDifferentURL(url: String): String? {
            return try {
                if (url.contains(URL_NFID_PATH)) {
                    return url.substringAfter(URL_NFID_PATH).substringBefore("#").substringBefore("/")
                }
                null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        fun DIDDoc.findVerificationMethodByContent(id: String): VerificationMethod {
            // Matches on the exact id first, else on the method's id after the prefix, or its NFID,
            // equalling the id's NFID part; the first match in list order wins.
            val idNfid = id.extractNFIDNumberOnly() ?: ""
            // An empty idNfid turns off the second search, so an id without an NFID part matches
            // only by exact id.
            val vm = verificationMethods.find { it.id == id } ?: verificationMethods.find {
                val methodNfid = it.id.substringAfter(URL_NFID_PATH)
                idNfid.isNotEmpty() && (methodNfid == idNfid || methodNfid.substringBefore("#").substringBefore("/") == idNfid)
            }

            // DIDUrlNotFoundException names both the requested id and this document's DID.
            return vm ?: throw DIDUrlNotFoundException(id, did)
        }

        /**
         * Returns the text up to and including "did:nfid:", or null when the marker is absent.
         */
        fun String.getFirstPartURLWithoutNFID(): String? {
            return try {
                val nfidIndex = this.indexOf("did:nfid:")
                if (nfidIndex < 0) return null
                this.substring(0..(nfidIndex + 8))
            }catch (e: Exception){
                e.printStackTrace()
                null
            }
        }
    }
}
