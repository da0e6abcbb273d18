/*
 * Turns the decoded map of the one supported CWT claim into a Credential by sending each field key
 * to a handler. Each handler fills either a sub-builder that is created on first use or a
 * per-position EnumMap. A sub-builder exists only once one of its fields arrives, so its presence
 * later decides which parts are attached. Finger and iris images and templates are gathered
 * separately and joined by position after the whole map has been read. Only then are the parts
 * built and set on the caller's Credential.Builder.
 */
package ai.tech5.idencode.credentials.encoders.cose.cborwebtoken;

import static ai.tech5.idencode.CollectionHelperMethods.kvp;
import static ai.tech5.idencode.CollectionHelperMethods.mapOf;

import ai.tech5.idencode.IDEncodeFieldType;
import ai.tech5.idencode.OptionalBuilder;
import ai.tech5.idencode.credentials.BiometricSample;
import ai.tech5.idencode.credentials.Biometrics;
import ai.tech5.idencode.credentials.Credential;
import ai.tech5.idencode.credentials.CredentialFormat;
import ai.tech5.idencode.credentials.FaceBiometrics;
import ai.tech5.idencode.credentials.FingerBiometrics;
import ai.tech5.idencode.credentials.IrisBiometrics;
import ai.tech5.idencode.credentials.IrisPosition;
import ai.tech5.idencode.credentials.NistFingerPosition;
import ai.tech5.idencode.credentials.PersonBiometrics;
import ai.tech5.idencode.credentials.PersonDemographics;
import ai.tech5.idencode.credentials.VoiceBiometrics;
import ai.tech5.idencode.credentials.encoders.InvalidCredentialException;
import ai.tech5.idencode.credentials.encoders.Tech5TlvAdditionals;

import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.DataItem;

import com.nimbusds.jose.jwk.source.JWKSourceBuilder;

import java.util.EnumMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Holds no state of its own; its only override is the claim decoder, and key setup stays with the
 * parent encoder.
 */
public class CoseCborWebTokenTech5TlvCredentialEncoder extends CoseCborWebTokenCredentialEncoder {
    /**
     * The JWK source builder goes straight to the parent constructor, and this class keeps no
     * reference to it.
     */
    public CoseCborWebTokenTech5TlvCredentialEncoder(JWKSourceBuilder jwkSourceBuilder) {
        super(jwkSourceBuilder);
    }

    /**
     * Every claim key other than 9999 is rejected with InvalidCredentialException before any field
     * is read, so nothing is set on the builder for such a claim.
     */
    @Override
    protected void decodeClaim(Credential.Builder builder, int claimType, DataItem value) throws CborException, InvalidCredentialException {
        if (claimType != 9999) {
            throw new InvalidCredentialException("Claim '" + claimType + "' is not supported.");
        }

        // Each OptionalBuilder stays empty until getOrCreate is first called, and get() is tested
        // afterwards to learn whether any field of that group was seen.
        var demographicsBuilder = new OptionalBuilder<>(PersonDemographics::builder);
        var personBiometricsBuilder = new OptionalBuilder<>(PersonBiometrics::builder);
        // Creating a face or voice builder also marks the person biometrics as present
        var faceBuilder = new OptionalBuilder<>(() -> {
            personBiometricsBuilder.getOrCreate();
            return FaceBiometrics.builder();
        });
        var voiceBuilder = new OptionalBuilder<>(() -> {
            personBiometricsBuilder.getOrCreate();
            return VoiceBiometrics.builder();
        });
        // The extra, verifiable credentials, binary blob and digital certificate fields all share
        // this one builder.
        var additionalsBuilder = new OptionalBuilder<>(Tech5TlvAdditionals::builder);
        // In these per-position buffers, a position gets an entry only when its field occurs, and
        // a second put for the same position replaces the earlier bytes.
        var fingerImages = new EnumMap<NistFingerPosition, byte[]>(NistFingerPosition.class);
        var fingerTemplates = new EnumMap<NistFingerPosition, byte[]>(NistFingerPosition.class);
        var irisImages = new EnumMap<IrisPosition, byte[]>(IrisPosition.class);
        var irisTemplates = new EnumMap<IrisPosition, byte[]>(IrisPosition.class);

        // Each entry maps a field's integer code to a handler that reads the item as a string or a
        // byte array. The last argument is an empty two-argument handler, so nothing is done
        // through it.
        CborHelper.processMapContent(value, mapOf(
                kvp(IDEncodeFieldType.CRYPTOGRAPH_ID.toInt(), item -> builder.credentialId(CborHelper.getString(item))),
                kvp(IDEncodeFieldType.DEMOG.toInt(), item -> demographicsBuilder.getOrCreate().raw(CborHelper.getString(item))),
                kvp(IDEncodeFieldType.FACE_COMPRESSED_IMAGE.toInt(), item -> faceBuilder.getOrCreate().raw(BiometricSample.builder().data(CborHelper.getByteArray(item)).build())),
                kvp(IDEncodeFieldType.FACE_TEMPLATE.toInt(), item -> faceBuilder.getOrCreate().template(BiometricSample.builder().data(CborHelper.getByteArray(item)).build())),
                kvp(IDEncodeFieldType.FINGER_IMAGE_R1.toInt(), item -> fingerImages.put(NistFingerPosition.RIGHT_THUMB, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.FINGER_IMAGE_R2.toInt(), item -> fingerImages.put(NistFingerPosition.RIGHT_INDEX_FINGER, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.FINGER_IMAGE_R3.toInt(), item -> fingerImages.put(NistFingerPosition.RIGHT_MIDDLE_FINGER, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.FINGER_IMAGE_R4.toInt(), item -> fingerImages.put(NistFingerPosition.RIGHT_RING_FINGER, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.FINGER_IMAGE_R5.toInt(), item -> fingerImages.put(NistFingerPosition.RIGHT_LITTLE_FINGER, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.FINGER_IMAGE_L1.toInt(), item -> fingerImages.put(NistFingerPosition.LEFT_THUMB, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.FINGER_IMAGE_L2.toInt(), item -> fingerImages.put(NistFingerPosition.LEFT_INDEX_FINGER, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.FINGER_IMAGE_L3.toInt(), item -> fingerImages.put(NistFingerPosition.LEFT_MIDDLE_FINGER, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.FINGER_IMAGE_L4.toInt(), item -> fingerImages.put(NistFingerPosition.LEFT_RING_FINGER, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.FINGER_IMAGE_L5.toInt(), item -> fingerImages.put(NistFingerPosition.LEFT_LITTLE_FINGER, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.FINGER_TEMPLATE_R1.toInt(), item -> fingerTemplates.put(NistFingerPosition.RIGHT_THUMB, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.FINGER_TEMPLATE_R2.toInt(), item -> fingerTemplates.put(NistFingerPosition.RIGHT_INDEX_FINGER, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.FINGER_TEMPLATE_R3.toInt(), item -> fingerTemplates.put(NistFingerPosition.RIGHT_MIDDLE_FINGER, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.FINGER_TEMPLATE_R4.toInt(), item -> fingerTemplates.put(NistFingerPosition.RIGHT_RING_FINGER, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.FINGER_TEMPLATE_R5.toInt(), item -> fingerTemplates.put(NistFingerPosition.RIGHT_LITTLE_FINGER, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.FINGER_TEMPLATE_L1.toInt(), item -> fingerTemplates.put(NistFingerPosition.LEFT_THUMB, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.FINGER_TEMPLATE_L2.toInt(), item -> fingerTemplates.put(NistFingerPosition.LEFT_INDEX_FINGER, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.FINGER_TEMPLATE_L3.toInt(), item -> fingerTemplates.put(NistFingerPosition.LEFT_MIDDLE_FINGER, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.FINGER_TEMPLATE_L4.toInt(), item -> fingerTemplates.put(NistFingerPosition.LEFT_RING_FINGER, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.FINGER_TEMPLATE_L5.toInt(), item -> fingerTemplates.put(NistFingerPosition.LEFT_LITTLE_FINGER, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.IRIS_IMAGE_R.toInt(), item -> irisImages.put(IrisPosition.RIGHT, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.IRIS_IMAGE_L.toInt(), item -> irisImages.put(IrisPosition.LEFT, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.IRIS_TEMPLATE_R.toInt(), item -> irisTemplates.put(IrisPosition.RIGHT, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.IRIS_TEMPLATE_L.toInt(), item -> irisTemplates.put(IrisPosition.LEFT, CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.VOICE_SAMPLE.toInt(), item -> voiceBuilder.getOrCreate().raw(BiometricSample.builder().data(CborHelper.getByteArray(item)).build())),
                kvp(IDEncodeFieldType.VOICE_TEMPLATE.toInt(), item -> voiceBuilder.getOrCreate().template(BiometricSample.builder().data(CborHelper.getByteArray(item)).build())),
                kvp(IDEncodeFieldType.EXTRA.toInt(), item -> additionalsBuilder.getOrCreate().extra(CborHelper.getString(item))),
                kvp(IDEncodeFieldType.VERIFIABLE_CREDENTIALS.toInt(), item -> additionalsBuilder.getOrCreate().verifiableCredentials(CborHelper.getString(item))),
                kvp(IDEncodeFieldType.BINARY_BLOB.toInt(), item -> additionalsBuilder.getOrCreate().binaryBlob(CborHelper.getByteArray(item))),
                kvp(IDEncodeFieldType.DIGITAL_CERTIFICATE.toInt(), item -> additionalsBuilder.getOrCreate().digitalCertificate(CborHelper.getByteArray(item)))
        ), (i, item) -> {
        });

        // Demographics are passed to the builder only when the DEMOG field was read; otherwise no
        // demographics call is made.
        if (demographicsBuilder.get().isPresent()) {
            builder.demographics(demographicsBuilder.getOrCreate().build());
        }
        // This block runs once a face or voice field has created the person biometrics
        // builder, or once any finger or iris field was gathered. The existing comment above the
        // face builder describes the face and voice link.
        if (personBiometricsBuilder.get().isPresent() || !fingerImages.isEmpty() || !fingerTemplates.isEmpty()
                || !irisImages.isEmpty() || !irisTemplates.isEmpty()) {
            // Face and voice are built here rather than in their handlers, so a raw sample and a
            // template that arrive as separate fields end up in one object.
            if (faceBuilder.get().isPresent()) {
                personBiometricsBuilder.getOrCreate().face(faceBuilder.getOrCreate().build());
            }
            if (!fingerImages.isEmpty() || !fingerTemplates.isEmpty()) {
                // Positions from both maps are merged and made distinct before toMap, which would
                // otherwise throw on a position that has both an image and a template. For
                // example, images at RIGHT_THUMB and LEFT_THUMB plus a template at RIGHT_THUMB
                // give two entries. For LEFT_THUMB, the template sample is built from the null
                // that the templates map returns for a missing key.
                personBiometricsBuilder.getOrCreate().fingers(Stream.concat(fingerImages.keySet().stream(), fingerTemplates.keySet().stream())
                        .distinct()
                        .collect(Collectors.toMap(position -> position, position -> FingerBiometrics.builder()
                                .raw(BiometricSample.builder().data(fingerImages.get(position)).build())
                                .template(BiometricSample.builder().data(fingerTemplates.get(position)).build())
                                .build())));
            }
            // The same join is done over the iris positions: an eye found in either map gets one
            // IrisBiometrics, and the missing side is built from null data.
            if (!irisImages.isEmpty() || !irisTemplates.isEmpty()) {
                personBiometricsBuilder.getOrCreate().irises(Stream.concat(irisImages.keySet().stream(), irisTemplates.keySet().stream())
                        .distinct()
                        .collect(Collectors.toMap(position -> position, position -> IrisBiometrics.builder()
                                .raw(BiometricSample.builder().data(irisImages.get(position)).build())
                                .template(BiometricSample.builder().data(irisTemplates.get(position)).build())
                                .build())));
            }
            if (voiceBuilder.get().isPresent()) {
                personBiometricsBuilder.getOrCreate().voice(voiceBuilder.getOrCreate().build());
            }
            // The build comes last so that face, fingers, irises and voice are all attached first.
            // Reaching here with no face or voice still yields a PersonBiometrics holding only
            // fingers or irises.
            builder.biometrics(personBiometricsBuilder.getOrCreate().build());
        }
        if (additionalsBuilder.get().isPresent()) {
            // The additionals are wrapped in a one-entry map keyed by the COSE CBOR web token
            // Tech5 format.
            builder.additional(mapOf(kvp(CredentialFormat.COSE_CBOR_WEB_TOKEN_TECH5, additionalsBuilder.getOrCreate().build())));
        }
    }
}
