/*
 * Checks a COSE_Sign1 message and hands its payload to a subclass for parsing. decode parses the
 * bytes and reads the key id from the unprotected header. It looks the key up in a JWK source
 * built once in the constructor, checks the signature with that public key, and only then calls
 * decodePayload with fresh Credential and EncodingMetadata builders, whose results it packages
 * into a DecodedCredential. Key lookup errors from the JOSE library become
 * CredentialSigningKeyNotFoundException, and CBOR or COSE errors become
 * InvalidCredentialException.
 */
package ai.tech5.idencode.credentials.encoders.cose;

import COSE.CoseException;
import COSE.HeaderKeys;
import COSE.Message;
import COSE.OneKey;
import COSE.Sign1Message;

import ai.tech5.idencode.credentials.Credential;
import ai.tech5.idencode.credentials.encoders.CredentialDecodeParameters;
import ai.tech5.idencode.credentials.encoders.CredentialEncoder;
import ai.tech5.idencode.credentials.encoders.CredentialSigningKeyNotFoundException;
import ai.tech5.idencode.credentials.encoders.DecodedCredential;
import ai.tech5.idencode.credentials.encoders.EncodingMetadata;
import ai.tech5.idencode.credentials.encoders.InvalidCredentialException;
import ai.tech5.idencode.credentials.encoders.InvalidSignatureCredentialException;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.jwk.AsymmetricJWK;
import com.nimbusds.jose.jwk.JWKMatcher;
import com.nimbusds.jose.jwk.JWKSelector;
import com.nimbusds.jose.jwk.source.JWKSource;
import com.nimbusds.jose.jwk.source.JWKSourceBuilder;
import com.nimbusds.jose.proc.SecurityContext;
import com.nimbusds.jose.proc.SimpleSecurityContext;
import com.upokecenter.cbor.CBORException;
import com.upokecenter.cbor.CBORType;

import java.nio.charset.StandardCharsets;
import java.util.List;

public abstract class CoseCredentialEncoder implements CredentialEncoder {
    private final JWKSource<SecurityContext> jwkSource;

    /**
     * The builder is used only here, and the resulting source is shared by every decode call on
     * this instance.
     */
    protected CoseCredentialEncoder(JWKSourceBuilder<SecurityContext> jwkSourceBuilder) {
        this.jwkSource = jwkSourceBuilder.build();
    }

    @Override
    public DecodedCredential decode(byte[] encodedCredential, CredentialDecodeParameters parameters) throws InvalidCredentialException, CredentialSigningKeyNotFoundException {
        try {
            var decoded = Message.DecodeFromBytes(encodedCredential);
            if (!(decoded instanceof Sign1Message)) {
                throw new InvalidCredentialException(new CoseException("Not a COSE_Sign1 message"));
            }
            var msg = (Sign1Message) decoded;
            var kid = msg.getUnprotectedAttributes().get(HeaderKeys.KID.AsCBOR());
            // Only a byte-string kid in the unprotected header is accepted. A message whose kid
            // sits only in the protected header is rejected here.
            if (kid == null || kid.getType() != CBORType.ByteString) {
                throw new InvalidCredentialException(new CoseException("Missing or invalid key id"));
            }
            var keyId = new String(kid.GetByteString(), StandardCharsets.UTF_8);
            // Keys are matched by key id alone. If several keys share the id, only the first one
            // returned is used.
            List<?> matches = jwkSource.get(new JWKSelector(new JWKMatcher.Builder().keyID(keyId).build()), new SimpleSecurityContext());
            if (matches.isEmpty()) {
                throw new CredentialSigningKeyNotFoundException();
            }
            if (!(matches.get(0) instanceof AsymmetricJWK)) {
                throw new CredentialSigningKeyNotFoundException("Invalid key type");
            }
            var publicKey = ((AsymmetricJWK) matches.get(0)).toPublicKey();
            // A null private key is passed because only signature verification is performed.
            if (!msg.validate(new OneKey(publicKey, null))) {
                throw new InvalidSignatureCredentialException();
            }
            var credentialBuilder = Credential.builder();
            var metadataBuilder = EncodingMetadata.builder().signatureKey(keyId);
            // The payload is parsed only after the signature check has passed, and the subclass
            // may add to the metadata as well as to the credential.
            decodePayload(msg.GetContent(), credentialBuilder, metadataBuilder);
            return DecodedCredential.builder().credential(credentialBuilder.build()).metadata(metadataBuilder.build()).build();
        } catch (JOSEException e) {
            throw new CredentialSigningKeyNotFoundException(e);
        } catch (CBORException | CoseException e) {
            throw new InvalidCredentialException(e);
        }
    }

    protected abstract void decodePayload(byte[] payload, Credential.Builder credentialBuilder, EncodingMetadata.Builder metadataBuilder) throws InvalidCredentialException;
}
