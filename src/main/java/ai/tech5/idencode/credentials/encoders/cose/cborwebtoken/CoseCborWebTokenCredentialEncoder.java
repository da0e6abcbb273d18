/*
 * Parses a verified payload as a CBOR map of claims. Keys 1 to 7 fill the credential's issuer,
 * subject, audience, expiry, not-before, issued-at and id, and every other unsigned key is passed
 * to the subclass through decodeClaim. A subclass therefore handles only its own claims. CBOR
 * errors become InvalidCredentialException, while an InvalidCredentialException raised by
 * decodeClaim is carried out of the lambda inside a RuntimeException and rethrown unchanged.
 */
package ai.tech5.idencode.credentials.encoders.cose.cborwebtoken;

import ai.tech5.idencode.CollectionHelperMethods;
import ai.tech5.idencode.credentials.Credential;
import ai.tech5.idencode.credentials.encoders.EncodingMetadata;
import ai.tech5.idencode.credentials.encoders.InvalidCredentialException;
import ai.tech5.idencode.credentials.encoders.cose.CoseCredentialEncoder;

import co.nstant.in.cbor.CborDecoder;
import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.DataItem;

import com.nimbusds.jose.jwk.source.JWKSourceBuilder;

import java.io.ByteArrayInputStream;
import java.util.Optional;

public abstract class CoseCborWebTokenCredentialEncoder extends CoseCredentialEncoder {
    private static final int ISS = 1;
    private static final int SUB = 2;
    private static final int AUD = 3;
    private static final int EXP = 4;
    private static final int NBF = 5;
    private static final int IAT = 6;
    private static final int CTI = 7;

    /**
     * Takes a raw builder and passes it straight to the superclass, which builds the key source
     * once.
     */
    protected CoseCborWebTokenCredentialEncoder(JWKSourceBuilder jwkSourceBuilderProvider) {
        super(jwkSourceBuilderProvider);
    }

    @Override
    protected void decodePayload(byte[] payload,
                                 Credential.Builder credentialBuilder,
                                 EncodingMetadata.Builder metadataBuilder) throws InvalidCredentialException {
        var decoder = new CborDecoder(new ByteArrayInputStream(payload));
        try {
            // Only the first CBOR item in the payload is decoded, and any bytes after it are not
            // read.
            var dataItem = decoder.decodeNext();
            // The three time claims must be tagged date items, as CborHelper.getDateTime requires.
            // They are wrapped in Optional.of, so a present claim always yields a non-empty
            // Optional, and the four other standard claims must be text strings.
            CborHelper.processMapContent(dataItem,
                    CollectionHelperMethods.mapOf(
                            CollectionHelperMethods.kvp(ISS, (CborHelper.CborDataItemConsumer) d -> credentialBuilder.issuer(CborHelper.getString(d))),
                            CollectionHelperMethods.kvp(SUB, (CborHelper.CborDataItemConsumer) d -> credentialBuilder.subjectId(CborHelper.getString(d))),
                            CollectionHelperMethods.kvp(AUD, (CborHelper.CborDataItemConsumer) d -> credentialBuilder.audience(CborHelper.getString(d))),
                            CollectionHelperMethods.kvp(EXP, (CborHelper.CborDataItemConsumer) d -> credentialBuilder.validUntil(Optional.of(CborHelper.getDateTime(d)))),
                            CollectionHelperMethods.kvp(NBF, (CborHelper.CborDataItemConsumer) d -> credentialBuilder.validFrom(Optional.of(CborHelper.getDateTime(d)))),
                            CollectionHelperMethods.kvp(IAT, (CborHelper.CborDataItemConsumer) d -> credentialBuilder.createdAt(Optional.of(CborHelper.getDateTime(d)))),
                            CollectionHelperMethods.kvp(CTI, (CborHelper.CborDataItemConsumer) d -> credentialBuilder.credentialId(CborHelper.getString(d)))
                    ),
                    (i, d) -> {
                        // The checked exception is wrapped because the consumer may only throw
                        // CborException. It is unwrapped again below.
                        try {
                            decodeClaim(credentialBuilder, i, d);
                        } catch (InvalidCredentialException e) {
                            throw new RuntimeException(e);
                        }
                    }
            );
        } catch (CborException e) {
            throw new InvalidCredentialException(e);
        } catch (RuntimeException e) {
            // Runtime exceptions without that cause propagate unchanged, such as a stream failure
            // from CborHelper.getArray or a date parse error.
            if (e.getCause() instanceof InvalidCredentialException) {
                throw (InvalidCredentialException) e.getCause();
            }
            throw e;
        }
    }

    /**
     * Called once for each claim key outside 1 to 7. It may throw CborException directly, which
     * decodePayload turns into InvalidCredentialException.
     */
    protected abstract void decodeClaim(Credential.Builder credentialBuilder, int claimId, DataItem claim) throws CborException, InvalidCredentialException;
}
