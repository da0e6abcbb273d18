/*
 * Turns an encoded TLV credential back into a Credential object. decode first resolves the decode
 * parameters, defaulting them when null. It then has the payload encoder check the signature and
 * return the payload, and has the TLV encoder split that payload into typed byte fields.
 * decryptFields decrypts those fields using the caller's per-field encryption parameters, and the
 * cryptograph id is rewritten as a UUID string. toCredential then sorts the fields into
 * biometrics, demographics and TLV_TECH5 additionals. An encryption parameter given for an image
 * or sample field also applies to the template fields listed for it by getTargetFieldTypes.
 */
package ai.tech5.idencode.credentials.encoders.tlvtech5;

import ai.tech5.idencode.CollectionHelperMethods;
import ai.tech5.idencode.IDEncodeFieldType;
import ai.tech5.idencode.credentials.BiometricSample;
import ai.tech5.idencode.credentials.Biometrics;
import ai.tech5.idencode.credentials.Credential;
import ai.tech5.idencode.credentials.CredentialFormat;
import ai.tech5.idencode.credentials.FaceBiometrics;
import ai.tech5.idencode.credentials.FingerBiometrics;
import ai.tech5.idencode.credentials.FingerImageFormat;
import ai.tech5.idencode.credentials.FingerTemplateFormat;
import ai.tech5.idencode.credentials.ImageFormat;
import ai.tech5.idencode.credentials.IrisBiometrics;
import ai.tech5.idencode.credentials.IrisPosition;
import ai.tech5.idencode.credentials.NistFingerPosition;
import ai.tech5.idencode.credentials.PersonBiometrics;
import ai.tech5.idencode.credentials.PersonDemographics;
import ai.tech5.idencode.credentials.TemplateFormat;
import ai.tech5.idencode.credentials.VoiceBiometrics;
import ai.tech5.idencode.credentials.encoders.CredentialDecodeParameters;
import ai.tech5.idencode.credentials.encoders.CredentialEncoder;
import ai.tech5.idencode.credentials.encoders.DecodedCredential;
import ai.tech5.idencode.credentials.encoders.EncodingMetadata;
import ai.tech5.idencode.credentials.encoders.InvalidCredentialException;
import ai.tech5.idencode.credentials.encoders.SignatureParameters;
import ai.tech5.idencode.credentials.encoders.Tech5TlvAdditionals;

import java.nio.charset.StandardCharsets;
import java.security.InvalidParameterException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

public class TlvTech5CredentialEncoder implements CredentialEncoder {

    /**
     * Gives the NIST position for each of the ten finger template field types; toCredential uses
     * it to key the fingers map.
     */
    private static final Map<IDEncodeFieldType, NistFingerPosition> NIST_FINGER_POSITION_MAPPING = CollectionHelperMethods.mapOf(
        CollectionHelperMethods.kvp(IDEncodeFieldType.FINGER_TEMPLATE_R1, NistFingerPosition.RIGHT_THUMB),
        CollectionHelperMethods.kvp(IDEncodeFieldType.FINGER_TEMPLATE_R2, NistFingerPosition.RIGHT_INDEX_FINGER),
        CollectionHelperMethods.kvp(IDEncodeFieldType.FINGER_TEMPLATE_R3, NistFingerPosition.RIGHT_MIDDLE_FINGER),
        CollectionHelperMethods.kvp(IDEncodeFieldType.FINGER_TEMPLATE_R4, NistFingerPosition.RIGHT_RING_FINGER),
        CollectionHelperMethods.kvp(IDEncodeFieldType.FINGER_TEMPLATE_R5, NistFingerPosition.RIGHT_LITTLE_FINGER),
        CollectionHelperMethods.kvp(IDEncodeFieldType.FINGER_TEMPLATE_L1, NistFingerPosition.LEFT_THUMB),
        CollectionHelperMethods.kvp(IDEncodeFieldType.FINGER_TEMPLATE_L2, NistFingerPosition.LEFT_INDEX_FINGER),
        CollectionHelperMethods.kvp(IDEncodeFieldType.FINGER_TEMPLATE_L3, NistFingerPosition.LEFT_MIDDLE_FINGER),
        CollectionHelperMethods.kvp(IDEncodeFieldType.FINGER_TEMPLATE_L4, NistFingerPosition.LEFT_RING_FINGER),
        CollectionHelperMethods.kvp(IDEncodeFieldType.FINGER_TEMPLATE_L5, NistFingerPosition.LEFT_LITTLE_FINGER)
    );

    /**
     * Gives the iris position for each of the two iris template field types; toCredential uses it
     * to key the irises map.
     */
    private static final Map<IDEncodeFieldType, IrisPosition> IRIS_POSITION_MAPPING = CollectionHelperMethods.mapOf(
        CollectionHelperMethods.kvp(IDEncodeFieldType.IRIS_TEMPLATE_R, IrisPosition.RIGHT),
        CollectionHelperMethods.kvp(IDEncodeFieldType.IRIS_TEMPLATE_L, IrisPosition.LEFT)
    );

    /**
     * The payload encoder checks the signature and unwraps the payload, the TLV encoder splits it
     * into fields, and the field encryptor decrypts the fields that are configured for it.
     */
    private final PayloadEncoder payloadEncoder;
    private final TlvEncoder tlvEncoder;
    private final CryptographFieldEncryptor fieldEncryptor;

    public TlvTech5CredentialEncoder(
        PayloadEncoder payloadEncoder,
        TlvEncoder tlvEncoder,
        CryptographFieldEncryptor fieldEncryptor
    ) {
        this.payloadEncoder = payloadEncoder;
        this.tlvEncoder = tlvEncoder;
        this.fieldEncryptor = fieldEncryptor;
    }

    @Override
    public DecodedCredential decode(byte[] encodedCredential, CredentialDecodeParameters parameters) throws InvalidCredentialException {
        if (parameters == null) {
            parameters = TlvTech5CredentialDecodeParameters.builder().build();
        }

        // Any other CredentialDecodeParameters type is rejected with the unchecked
        // InvalidParameterException, not InvalidCredentialException.
        if (!(parameters instanceof TlvTech5CredentialDecodeParameters)) {
            throw new InvalidParameterException("Invalid TLV Tech5 decode parameters.");
        }

        TlvTech5CredentialDecodeParameters tlvParameters = (TlvTech5CredentialDecodeParameters)parameters;

        PayloadDecodeResponse response;

        try {
            SignatureParameters signature = tlvParameters.getSignature();

            // The signature is required unless the caller passes SignatureParameters with
            // isMandatory false; a null signature counts as mandatory.
            boolean mandatory = signature == null || signature.isMandatory();

            response = payloadEncoder.decode(encodedCredential, new PayloadDecodeParameters(
                Optional.of(new PayloadDecodeSignatureParameters(mandatory))
            ));
        } catch (Exception e) {
            throw new InvalidCredentialException("Fail to decode payload", e);
        }

        Map<IDEncodeFieldType, byte[]> fields;

        try {
            Map<IDEncodeFieldType, byte[]> encodedFields = tlvEncoder.decodeFields(response.getPayload());

            // Only TlvDecodeException is caught below, so an IllegalArgumentException or
            // IllegalStateException thrown by decryptFields passes through to the caller
            // unwrapped.
            fields = decryptFields(encodedFields, tlvParameters.getEncryption());

            // The raw id bytes are swapped for the UTF-8 bytes of a name-based UUID derived from
            // them, so any id length comes out as a 36-character string such as the form
            // xxxxxxxx-xxxx-3xxx-xxxx-xxxxxxxxxxxx.
            byte[] cryptographIdBytes = fields.remove(IDEncodeFieldType.CRYPTOGRAPH_ID);

            if (cryptographIdBytes != null) {
                fields.put(
                    IDEncodeFieldType.CRYPTOGRAPH_ID,
                    UUID.nameUUIDFromBytes(cryptographIdBytes).toString().getBytes(StandardCharsets.UTF_8)
                );
            }
        } catch (TlvEncoder.TlvDecodeException e) {
            throw new InvalidCredentialException(e);
        }

        Credential credential = toCredential(fields);

        // The metadata carries only the signature key reported by the payload decoder.
        return DecodedCredential.builder()
            .credential(credential)
            .metadata(EncodingMetadata.builder()
                .signatureKey(response.getSignatureKey())
                .build())
            .build();
    }

    /**
     * Returns the input map itself when no parameters are given; otherwise it returns a new map
     * holding the same keys. A null field value, or a null result from decrypt, makes
     * Collectors.toMap throw NullPointerException.
     */
    public Map<IDEncodeFieldType, byte[]> decryptFields(
        Map<IDEncodeFieldType, byte[]> fields,
        Map<IDEncodeFieldType, EncryptionParameter> fieldEncryptionParameters
    ) {
        if (fieldEncryptionParameters == null) {
            return fields;
        }

        // Builds a lookup from each field type to its parameter. Each configured type covers
        // itself plus its target types, so FACE_IMAGE also covers FACE_TEMPLATE and
        // FACE_COMPRESSED_IMAGE. Two configured types that reach the same field, such as
        // RIGHT_SLAP and FINGER_IMAGE_R1 both reaching FINGER_TEMPLATE_R1, make toMap throw
        // IllegalStateException.
        Map<IDEncodeFieldType, EncryptionParameter> parameterByField = fieldEncryptionParameters.entrySet()
            .stream()
            .flatMap(entry -> {
                // getTargetFieldTypes returns fixed-size lists, so the result is copied into an
                // ArrayList before the key itself is appended.
                List<IDEncodeFieldType> targetTypes = new ArrayList<>(getTargetFieldTypes(entry.getKey()));

                targetTypes.add(entry.getKey());

                return targetTypes.stream()
                    .map(type -> new AbstractMap.SimpleEntry<>(type, entry.getValue()));
            })
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        return fields.entrySet()
            .stream()
            .collect(Collectors.toMap(Map.Entry::getKey, (entry) -> {
                byte[] value = entry.getValue();

                EncryptionParameter parameter = parameterByField.get(entry.getKey());

                // Fields with no matching parameter keep their bytes unchanged.
                if (parameter != null) {
                    // A matching parameter must carry both a provider id and a key id; if either
                    // is missing, decoding stops with IllegalArgumentException.
                    if (parameter.getProviderId() == null || parameter.getKeyId() == null) {
                        throw new IllegalArgumentException(String.format(
                            "Field %s encryption parameters ProfileId (%s) and KeyId (%s) should both have values.",
                            entry.getKey(),
                            parameter.getProviderId(),
                            parameter.getKeyId()
                        ));
                    }

                    value = fieldEncryptor.decrypt(entry.getValue(), parameter.getProviderId(), parameter.getKeyId());
                }

                return value;
            }));
    }

    /**
     * Lists the template fields whose encryption follows the given image or sample field. Each
     * single finger or iris image maps to its own template, a slap maps to all five templates of
     * that hand, face maps to its template and compressed image, and voice maps to its template.
     */
    public static List<IDEncodeFieldType> getTargetFieldTypes(IDEncodeFieldType encodeFieldType) {
        switch (encodeFieldType) {
            case FACE_IMAGE:
                return Arrays.asList(
                    IDEncodeFieldType.FACE_TEMPLATE,
                    IDEncodeFieldType.FACE_COMPRESSED_IMAGE
                );
            case FINGER_IMAGE_R1:
                return Collections.singletonList(IDEncodeFieldType.FINGER_TEMPLATE_R1);
            case FINGER_IMAGE_R2:
                return Collections.singletonList(IDEncodeFieldType.FINGER_TEMPLATE_R2);
            case FINGER_IMAGE_R3:
                return Collections.singletonList(IDEncodeFieldType.FINGER_TEMPLATE_R3);
            case FINGER_IMAGE_R4:
                return Collections.singletonList(IDEncodeFieldType.FINGER_TEMPLATE_R4);
            case FINGER_IMAGE_R5:
                return Collections.singletonList(IDEncodeFieldType.FINGER_TEMPLATE_R5);
            case RIGHT_SLAP:
                return Arrays.asList(
                    IDEncodeFieldType.FINGER_TEMPLATE_R1,
                    IDEncodeFieldType.FINGER_TEMPLATE_R2,
                    IDEncodeFieldType.FINGER_TEMPLATE_R3,
                    IDEncodeFieldType.FINGER_TEMPLATE_R4,
                    IDEncodeFieldType.FINGER_TEMPLATE_R5
                );
            case FINGER_IMAGE_L1:
                return Collections.singletonList(IDEncodeFieldType.FINGER_TEMPLATE_L1);
            case FINGER_IMAGE_L2:
                return Collections.singletonList(IDEncodeFieldType.FINGER_TEMPLATE_L2);
            case FINGER_IMAGE_L3:
                return Collections.singletonList(IDEncodeFieldType.FINGER_TEMPLATE_L3);
            case FINGER_IMAGE_L4:
                return Collections.singletonList(IDEncodeFieldType.FINGER_TEMPLATE_L4);
            case FINGER_IMAGE_L5:
                return Collections.singletonList(IDEncodeFieldType.FINGER_TEMPLATE_L5);
            case LEFT_SLAP:
                return Arrays.asList(
                    IDEncodeFieldType.FINGER_TEMPLATE_L1,
                    IDEncodeFieldType.FINGER_TEMPLATE_L2,
                    IDEncodeFieldType.FINGER_TEMPLATE_L3,
                    IDEncodeFieldType.FINGER_TEMPLATE_L4,
                    IDEncodeFieldType.FINGER_TEMPLATE_L5
                );
            case IRIS_IMAGE_R:
                return Collections.singletonList(IDEncodeFieldType.IRIS_TEMPLATE_R);
            case IRIS_IMAGE_L:
                return Collections.singletonList(IDEncodeFieldType.IRIS_TEMPLATE_L);
            case VOICE_SAMPLE:
                return Collections.singletonList(IDEncodeFieldType.VOICE_TEMPLATE);
        }

        // Every type not listed above, including the template types themselves, has no targets.
        return Collections.emptyList();
    }

    /**
     * Routes each finger or iris template into a position-keyed EnumMap and keeps every other
     * field in otherFields. Only eight of those other types are read below; the rest are gathered
     * but never placed in the credential.
     */
    private Credential toCredential(Map<IDEncodeFieldType, byte[]> fields) {
        Map<NistFingerPosition, Biometrics<FingerImageFormat, FingerTemplateFormat>> fingers = new EnumMap<>(NistFingerPosition.class);
        Map<IrisPosition, Biometrics<ImageFormat, TemplateFormat>> irises = new EnumMap<>(IrisPosition.class);
        Credential.Builder credentialBuilder = Credential.builder();
        Map<IDEncodeFieldType, byte[]> otherFields = new EnumMap<>(IDEncodeFieldType.class);

        fields.forEach((key, value) -> {
            switch (key) {
                case FINGER_TEMPLATE_R1:
                case FINGER_TEMPLATE_R2:
                case FINGER_TEMPLATE_R3:
                case FINGER_TEMPLATE_R4:
                case FINGER_TEMPLATE_R5:
                case FINGER_TEMPLATE_L1:
                case FINGER_TEMPLATE_L2:
                case FINGER_TEMPLATE_L3:
                case FINGER_TEMPLATE_L4:
                case FINGER_TEMPLATE_L5:
                    // A finger built here holds only a template sample, with no raw image.
                    fingers.put(toNistFingerPosition(key), FingerBiometrics.builder()
                        .template(BiometricSample.builder()
                            .data(value)
                            .build())
                        .build()
                    );
                    break;
                case IRIS_TEMPLATE_L:
                case IRIS_TEMPLATE_R:
                    irises.put(toIrisPosition(key), IrisBiometrics.builder()
                        .template(BiometricSample.builder()
                            .data(value)
                            .build())
                        .build()
                    );
                    break;
                default:
                    otherFields.put(key, value);
                    break;
            }
        });

        // A type that is absent gives null here, and each null leaves the matching part of the
        // credential unset.
        byte[] demographicsBytes = otherFields.get(IDEncodeFieldType.DEMOG);
        byte[] extraBytes = otherFields.get(IDEncodeFieldType.EXTRA);
        byte[] verifiableCredentialsBytes = otherFields.get(IDEncodeFieldType.VERIFIABLE_CREDENTIALS);
        byte[] binaryBlobBytes = otherFields.get(IDEncodeFieldType.BINARY_BLOB);
        byte[] digitalCertificateBytes = otherFields.get(IDEncodeFieldType.DIGITAL_CERTIFICATE);
        byte[] voiceTemplateBytes = otherFields.get(IDEncodeFieldType.VOICE_TEMPLATE);
        byte[] faceCompressedImageBytes = otherFields.get(IDEncodeFieldType.FACE_COMPRESSED_IMAGE);
        byte[] faceTemplateBytes = otherFields.get(IDEncodeFieldType.FACE_TEMPLATE);

        Tech5TlvAdditionals.Builder additionalsBuilder = Tech5TlvAdditionals.builder();

        // Extra and verifiable-credentials bytes are read as UTF-8 text, while the certificate and
        // the binary blob stay as raw bytes.
        if (extraBytes != null) {
            additionalsBuilder.extra(new String(extraBytes, StandardCharsets.UTF_8));
        }

        if (digitalCertificateBytes != null) {
            additionalsBuilder.digitalCertificate(digitalCertificateBytes);
        }

        if (binaryBlobBytes != null) {
            additionalsBuilder.binaryBlob(binaryBlobBytes);
        }

        if (verifiableCredentialsBytes != null) {
            additionalsBuilder.verifiableCredentials(new String(verifiableCredentialsBytes, StandardCharsets.UTF_8));
        }

        FaceBiometrics.Builder faceBuilder = FaceBiometrics.builder();

        if (faceCompressedImageBytes != null) {
            faceBuilder.raw(BiometricSample.builder()
                .data(faceCompressedImageBytes)
                .build()
            );
        }

        if (faceTemplateBytes != null) {
            faceBuilder.template(BiometricSample.builder()
                .data(faceTemplateBytes)
                .build()
            );
        }

        // Demographics are kept as a raw UTF-8 string, or null when absent. The fingers and irises
        // maps are always set, even when empty, and the TLV_TECH5 additionals entry is always
        // present, even with nothing in it.
        return credentialBuilder
            .demographics(demographicsBytes != null ? PersonDemographics.builder()
                .raw(new String(demographicsBytes, StandardCharsets.UTF_8))
                .build() : null
            )
            .biometrics(PersonBiometrics.builder()
                .face(faceCompressedImageBytes != null || faceTemplateBytes != null ? faceBuilder.build() : null)
                .fingers(fingers)
                .irises(irises)
                .voice(voiceTemplateBytes != null ? VoiceBiometrics.builder().template(BiometricSample.builder().data(voiceTemplateBytes).build()).build() : null)
                .build()
            )
            .additional(CollectionHelperMethods.mapOf(
                CollectionHelperMethods.kvp(CredentialFormat.TLV_TECH5, additionalsBuilder.build())
            ))
            .build();
    }

    /**
     * Returns null for a type that is not a finger template; toCredential calls it only for the
     * ten finger template cases.
     */
    private NistFingerPosition toNistFingerPosition(IDEncodeFieldType key) {
        return NIST_FINGER_POSITION_MAPPING.get(key);
    }

    /**
     * Returns null for a type that is not an iris template; toCredential calls it only for
     * IRIS_TEMPLATE_L and IRIS_TEMPLATE_R.
     */
    private IrisPosition toIrisPosition(IDEncodeFieldType key) {
        return IRIS_POSITION_MAPPING.get(key);
    }
}
