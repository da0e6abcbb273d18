/*
 * Splits a credential payload into an optional signature, an optional expiration date and the
 * body. decode reads a 2-byte little-endian header. If it is the signature header,
 * verifySignatureAndGetPayload picks a VerifyingOperation by key id and checks the signature over
 * the remaining bytes. The verified bytes, or the whole unsigned payload, then go to
 * decodeInternal, which expects either the expiration header followed by a timestamp or the plain
 * header. Unsigned payloads are accepted only when the parameters carry signature parameters that
 * are not mandatory.
 */
package ai.tech5.idencode.credentials.encoders.tlvtech5;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Logger;

/**
 * The implementation of {@link PayloadEncoder}.
 */
public class PayloadEncoderImpl implements PayloadEncoder {
    /**
     * Sizes in bytes of the header, the key id that follows the signature header, and the
     * little-endian expiration timestamp.
     */
    public static final int HEADER_BYTES = 2;
    public static final int KEY_ID_BYTES = 1;
    public static final int EXPIRATION_BYTES_LE = 4;

    /**
     * Headers are read little-endian, so 511 (0x01FF) matches a payload that starts with the bytes
     * 0xFF 0x01. All three values are below 32768, so they compare alike as signed shorts or as
     * masked ints.
     */
    private final static short PK_HEADER = 19280;
    private static final short T5_EXPIRATION_HEADER = 22015;
    private static final short T5_SIGNATURE_HEADER = 511;

    private final Map<String, VerifyingOperation> verifyingOperationByKeyId;
    private final Logger logger;

    public PayloadEncoderImpl(Map<String, VerifyingOperation> verifyingOperationByKeyId, Logger logger) {
        // The wrapper is read-only but still reflects later changes to the caller's map. Its keys
        // must be the decimal strings built from the key-id byte in verifySignatureAndGetPayload.
        this.verifyingOperationByKeyId = Collections.unmodifiableMap(verifyingOperationByKeyId);
        this.logger = logger;
    }

    @Override
    public PayloadDecodeResponse decode(byte[] payload, PayloadDecodeParameters parameters) throws PayloadDecodeSignatureRequiredException, PayloadInvalidSignatureHeaderException, PayloadInvalidSignatureException, PayloadInvalidSignatureKeyException {

        if (payload == null) {
            throw new IllegalArgumentException("Payload cannot be null.");
        }

        if (payload.length < HEADER_BYTES) {
            throw new IllegalArgumentException("The payload should have at least a header.");
        }

        var headerBuffer = ByteBuffer.wrap(payload, 0, HEADER_BYTES).order(ByteOrder.LITTLE_ENDIAN);
        var header = headerBuffer.getShort();
        var signatureParameters = parameters.getSignature();

        // Validate signature if present.
        if (T5_SIGNATURE_HEADER == header || (signatureParameters.isPresent() && !signatureParameters.get().isMandatory())) {
            // Either the signature is present, or the signature parameters do not mandate a signature to be present.

            if (T5_SIGNATURE_HEADER == header) {
                // Signature verification.
                var signatureVerificationResponse = verifySignatureAndGetPayload(payload);
                // The verified bytes must themselves start with the expiration or plain header.
                // The key id is added to the builder afterwards, which is why decodeInternal
                // returns a builder rather than a response.
                var cbor = decodeInternal(signatureVerificationResponse.getPayload());
                cbor.signatureKey(signatureVerificationResponse.getSignatureKey());
                return cbor.build();
            }

            // Signature is not present although parameters do not mandate it.
            else {
                // The whole payload, header included, goes to decodeInternal. An unknown header
                // therefore fails there with IllegalArgumentException, not with a signature
                // exception.
                var cbor = decodeInternal(payload);
                return cbor.build();
            }
        }

        // Signature header is not present although a signature is required.
        else {
            // Reached when the header is not the signature header and the parameters either have
            // no signature entry or mark it mandatory.
            throw new PayloadDecodeSignatureRequiredException();
        }
    }

    private PayloadDecodeResponse.Builder decodeInternal(byte[] payload) {
        if (payload.length < HEADER_BYTES) {
            throw new IllegalArgumentException("The payload should have at least a header.");
        }
        var headerBuffer = ByteBuffer.wrap(payload, 0, HEADER_BYTES).order(ByteOrder.LITTLE_ENDIAN);
        var responseBuilder = PayloadDecodeResponse.builder();
        // The mask gives a value from 0 to 65535, so the error message shows four hex digits; for
        // example, the bytes 0x34 0x12 print as '1234'.
        int headerValue = headerBuffer.getShort() & 0xFFFF;

        if (T5_EXPIRATION_HEADER == headerValue) {
            if (payload.length < HEADER_BYTES + EXPIRATION_BYTES_LE) {
                throw new IllegalArgumentException("The payload is too short to contain an expiration date.");
            }
            var expirationBuffer = ByteBuffer.wrap(payload, HEADER_BYTES, EXPIRATION_BYTES_LE).order(ByteOrder.LITTLE_ENDIAN);
            // The timestamp is unsigned seconds since the epoch in UTC. The mask keeps the bytes
            // FF FF FF FF as 4294967295 instead of -1.
            var expirationDate = LocalDateTime.ofEpochSecond(expirationBuffer.getInt() & 0xFFFFFFFFL, 0, ZoneOffset.UTC);
            // The body excludes the header and the timestamp, so a payload of exactly 6 bytes
            // yields an empty body.
            return responseBuilder.payload(Arrays.copyOfRange(payload, HEADER_BYTES + EXPIRATION_BYTES_LE, payload.length)).expirationDate(expirationDate);
        } else if (PK_HEADER == headerValue) {
            return responseBuilder.payload(Arrays.copyOfRange(payload, HEADER_BYTES, payload.length));
        } else {
            throw new IllegalArgumentException(String.format("The provided payload does not contain a valid header ('%04x').", headerValue));
        }
    }

    /**
     * After the 2-byte signature header comes one key-id byte at index 2, then a signature of the
     * operation's size, then the signed bytes up to the end. With a 64-byte signature the payload
     * needs at least 67 bytes: the signature is indices 3 to 66 and the signed data starts at 67.
     */
    public PayloadDecodeResponse verifySignatureAndGetPayload(byte[] payload) throws PayloadInvalidSignatureHeaderException, PayloadInvalidSignatureKeyException, PayloadInvalidSignatureException {
        if (payload.length < 3) {
            throw new PayloadInvalidSignatureHeaderException();
        }

        // The byte is signed, so 0x05 gives "5" but 0x85 gives "-123".
        String keyId = Byte.toString(payload[2]);
        VerifyingOperation op = verifyingOperationByKeyId.get(keyId);
        if (op == null) {
            throw new PayloadInvalidSignatureKeyException(keyId);
        }

        // This check comes after the lookup because the signature size depends on which operation
        // the key id selects.
        if (payload.length < op.getSignatureSize() + 3) {
            throw new PayloadInvalidSignatureHeaderException();
        }

        byte[] signature = Arrays.copyOfRange(payload, 3, op.getSignatureSize() + 3);
        byte[] signing = Arrays.copyOfRange(payload, op.getSignatureSize() + 3, payload.length);
        var signatureValid = op.verify(signing, signature);
        // The supplier means the message is only formatted when INFO logging is enabled.
        logger.info(() -> String.format("Signature is valid: %b (keyId: %s, size: %d)", signatureValid, op.getKeyId(), op.getSignatureSize()));
        if (!signatureValid) {
            throw new PayloadInvalidSignatureException();
        }

        // The key reported is the operation's own id, which need not equal the lookup string.
        return PayloadDecodeResponse.builder().payload(signing).signatureKey(op.getKeyId()).build();
    }
}
