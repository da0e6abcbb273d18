package com.evtavio.holderservice.cryptograph

import ai.tech5.idencode.credentials.Credential
import ai.tech5.idencode.credentials.encoders.SignatureParameters
import ai.tech5.idencode.credentials.encoders.tlvtech5.CryptographFieldEncryptorImpl
import ai.tech5.idencode.credentials.encoders.tlvtech5.PayloadEncoderImpl
import ai.tech5.idencode.credentials.encoders.tlvtech5.TlvEncoder
import ai.tech5.idencode.credentials.encoders.tlvtech5.TlvTech5CredentialDecodeParameters
import ai.tech5.idencode.credentials.encoders.tlvtech5.TlvTech5CredentialEncoder
import ai.tech5.sdk.abis.cryptograph.T5CryptoClient
import com.evtavio.holderservice.EdgeWalletSettings
import java.util.Date
import java.util.logging.Logger

/**
 * Reads a cryptograph from a camera image and turns its payload into a credential.
 */
object CryptographDecodeUtil {

    /**
     * retCode is 0 with the decoded payload when the client read the image, -1 otherwise (also
     * while the client has no licensed SDK object).
     */
    fun decodeBarcodeImage(t5CryptoClient: T5CryptoClient, imageBarcode: ByteArray): CryptographResult {
        val decoded = t5CryptoClient.decode(imageBarcode, null, Date(), null, 0, 0)
        return CryptographResult(retCode = if (decoded != null) 0 else -1, decodedData = decoded)
    }

    /**
     * Decodes a Tech5 TLV credential; a signature is checked when present but not required, since
     * no signing keys are configured. Null for no data; undecodable data throws.
     */
    fun decodeCredential(decodedData: ByteArray?): Credential? {
        if (decodedData == null) return null
        val encoder = TlvTech5CredentialEncoder(
            PayloadEncoderImpl(emptyMap(), Logger.getLogger("CryptographDecodeUtil")),
            TlvEncoder(),
            CryptographFieldEncryptorImpl(EdgeWalletSettings.cryptographKeySalt, EdgeWalletSettings.cryptographIvSalt)
        )
        val parameters = TlvTech5CredentialDecodeParameters.builder()
            .withSignature(SignatureParameters(false))
            .build()
        return encoder.decode(decodedData, parameters).credential
    }
}
