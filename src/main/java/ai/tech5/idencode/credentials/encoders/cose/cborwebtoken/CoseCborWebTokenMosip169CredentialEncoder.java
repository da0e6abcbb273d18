/*
 * Decodes claim 169 of a COSE CBOR web token, a CBOR map keyed by small integers, into a
 * Credential builder. The map's entries are routed by key to consumers through processMapContent.
 * Demographic and extra fields fill lazily created OptionalBuilders. Biometric arrays pass through
 * the per-modality readers, then readBiometrics, then readMosipBiometrics, and land in builders or
 * position-keyed EnumMaps. Only after the whole map has been processed are the collected parts
 * built and attached to the credential, and each part is attached only if at least one of its keys
 * was read.
 */
package ai.tech5.idencode.credentials.encoders.cose.cborwebtoken;

import ai.tech5.idencode.CollectionHelperMethods;
import ai.tech5.idencode.OptionalBuilder;
import ai.tech5.idencode.credentials.BiometricSample;
import ai.tech5.idencode.credentials.Biometrics;
import ai.tech5.idencode.credentials.Credential;
import ai.tech5.idencode.credentials.CredentialFormat;
import ai.tech5.idencode.credentials.FaceBiometrics;
import ai.tech5.idencode.credentials.FaceImageFormat;
import ai.tech5.idencode.credentials.FingerBiometrics;
import ai.tech5.idencode.credentials.FingerImageFormat;
import ai.tech5.idencode.credentials.FingerTemplateFormat;
import ai.tech5.idencode.credentials.ImageFormat;
import ai.tech5.idencode.credentials.IrisBiometrics;
import ai.tech5.idencode.credentials.IrisPosition;
import ai.tech5.idencode.credentials.NistFingerPosition;
import ai.tech5.idencode.credentials.PersonBiometrics;
import ai.tech5.idencode.credentials.PersonDemographics;
import ai.tech5.idencode.credentials.PostalAddress;
import ai.tech5.idencode.credentials.SoundFormat;
import ai.tech5.idencode.credentials.TemplateFormat;
import ai.tech5.idencode.credentials.VoiceBiometrics;
import ai.tech5.idencode.credentials.encoders.InvalidCredentialException;
import ai.tech5.idencode.credentials.encoders.cose.cborwebtoken.CborHelper.CborDataItemConsumer;

import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.DataItem;

import com.nimbusds.jose.jwk.source.JWKSourceBuilder;

import java.security.InvalidParameterException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static ai.tech5.idencode.CollectionHelperMethods.kvp;
import static ai.tech5.idencode.CollectionHelperMethods.mapOf;
import static ai.tech5.idencode.CollectionHelperMethods.transpose;
import static ai.tech5.idencode.credentials.encoders.cose.cborwebtoken.CborHelper.processMapContent;

/**
 * Only claim number 169 is accepted by decodeClaim; each call starts from fresh local builders and
 * maps, so no state carries over from one decoded claim to the next.
 */
public class CoseCborWebTokenMosip169CredentialEncoder extends CoseCborWebTokenCredentialEncoder {
	// Keys of the MOSIP 169 claim map
	private static final int ID = 1;
	private static final int VERSION = 2;
	private static final int LANGUAGE = 3;
	private static final int FULL_NAME = 4;
	private static final int FIRST_NAME = 5;
	private static final int MIDDLE_NAME = 6;
	private static final int LAST_NAME = 7;
	private static final int DOB = 8;
	private static final int GENDER = 9;
	private static final int ADDRESS = 10;
	private static final int EMAIL = 11;
	private static final int PHONE_NUMBER = 12;
	private static final int NATIONALITY = 13;
	private static final int MARITAL_STATUS = 14;
	private static final int GUARDIAN = 15;
	private static final int BINARY_IMAGE = 16;
	private static final int BINARY_IMAGE_FORMAT = 17;
	/**
	 * Read as a CBOR array of integers and stored in the additionals, not in the demographics.
	 */
	private static final int BEST_QUALITY_FINGERS = 18;
	/**
	 * Finger keys form one block: right hand 50 to 54 (thumb, index, middle, ring, little) and
	 * left hand 55 to 59 in the same order.
	 */
	private static final int LEFT_THUMB_BIOMETRICS = 55;
	private static final int RIGHT_THUMB_BIOMETRICS = 50;
	/**
	 * These four keys belong to the map inside each biometric array element, not to the claim 169
	 * map, so their overlap with ID, VERSION and LANGUAGE is harmless.
	 */
	private static final int BIOMETRICS_DATA = 0;
	private static final int BIOMETRICS_FORMAT = 1;
	private static final int BIOMETRICS_SUB_FORMAT = 2;
	private static final int BIOMETRICS_ISSUER = 3;
	private static final int LEFT_MIDDLE_FINGER_BIOMETRICS = 57;
	private static final int LEFT_INDEX_FINGER_BIOMETRICS = 56;
	private static final int LEFT_RING_FINGER_BIOMETRICS = 58;
	private static final int LEFT_LITTLE_FINGER_BIOMETRICS = 59;
	private static final int RIGHT_RING_FINGER_BIOMETRICS = 53;
	private static final int RIGHT_MIDDLE_FINGER_BIOMETRICS = 52;
	private static final int RIGHT_INDEX_FINGER_BIOMETRICS = 51;
	private static final int RIGHT_LITTLE_FINGER_BIOMETRICS = 54;
	/**
	 * Irises use 60 (right) and 61 (left); face, palms and voice follow at 62 to 65.
	 */
	private static final int RIGHT_IRIS_BIOMETRICS = 60;
	private static final int LEFT_IRIS_BIOMETRICS = 61;
	private static final int FACE_BIOMETRICS = 62;
	private static final int RIGHT_PALM_BIOMETRICS = 63;
	private static final int LEFT_PALM_BIOMETRICS = 64;
	private static final int VOICE_BIOMETRICS = 65;

	/**
	 * Translates the integer sub-format of an entry into a format enum; for example sub-format 1
	 * on an iris image gives ImageFormat.JPEG. An integer with no entry makes get return null, and
	 * that null becomes the sample's format.
	 */
	private static final Map<Integer, ImageFormat> ImageFormatMapping = mapOf(kvp(0, ImageFormat.PNG), kvp(1, ImageFormat.JPEG), kvp(2, ImageFormat.JPEG2000));
	private static final Map<ImageFormat, Integer> ImageFormatReverseMapping = transpose(ImageFormatMapping);
	private static final Map<Integer, FaceImageFormat> FaceImageFormatMapping = mapOf(kvp(0, FaceImageFormat.PNG), kvp(1, FaceImageFormat.JPEG), kvp(2, FaceImageFormat.JPEG2000));
	private static final Map<FaceImageFormat, Integer> FaceImageFormatReverseMapping = transpose(FaceImageFormatMapping);
	/**
	 * Finger images allow more codes than other images: 3 to 6 map to AVIF, WEBP, TIFF and WSQ,
	 * which an iris or face image sub-format cannot reach.
	 */
	private static final Map<Integer, FingerImageFormat> FingerImageFormatMapping = mapOf(kvp(0, FingerImageFormat.PNG), kvp(1, FingerImageFormat.JPEG), kvp(2, FingerImageFormat.JPEG2000), kvp(3, FingerImageFormat.AVIF), kvp(4, FingerImageFormat.WEBP), kvp(5, FingerImageFormat.TIFF), kvp(6, FingerImageFormat.WSQ));
	private static final Map<FingerImageFormat, Integer> FingerImageFormatReverseMapping = transpose(FingerImageFormatMapping);
	private static final Map<Integer, SoundFormat> SoundFormatMapping = mapOf(kvp(0, SoundFormat.WAV), kvp(1, SoundFormat.MP3));
	private static final Map<SoundFormat, Integer> SoundFormatReverseMapping = transpose(SoundFormatMapping);
	private static final Map<Integer, TemplateFormat> TemplateFormatMapping = mapOf(kvp(0, TemplateFormat.T5_NN));
	private static final Map<TemplateFormat, Integer> TemplateFormatReverseMapping = transpose(TemplateFormatMapping);
	/**
	 * Codes here are not contiguous: 0 to 2, then 100 to 102. A finger template with sub-format 3
	 * therefore gets a null format.
	 */
	private static final Map<Integer, FingerTemplateFormat> FingerTemplateFormatMapping = mapOf(kvp(0, FingerTemplateFormat.ANSI378), kvp(1, FingerTemplateFormat.ISO_19794_2), kvp(2, FingerTemplateFormat.NIST), kvp(100, FingerTemplateFormat.T5_NIST), kvp(101, FingerTemplateFormat.T5_NN), kvp(102, FingerTemplateFormat.T5_PROP));
	private static final Map<FingerTemplateFormat, Integer> FingerTemplateFormatReverseMapping = transpose(FingerTemplateFormatMapping);

	public CoseCborWebTokenMosip169CredentialEncoder(JWKSourceBuilder jwkSourceBuilder) {
		super(jwkSourceBuilder);
	}

	@Override
	protected void decodeClaim(Credential.Builder builder, int claim, DataItem value) throws CborException, InvalidCredentialException {
		switch (claim) {
			case 169:
				// The OptionalBuilders create their builder on the first getOrCreate call. Until
				// then get() is empty, which lets the later checks tell whether any key of that
				// kind was present.
				final var demographicsBuilder = new OptionalBuilder<>(PersonDemographics::builder);
				final var biometricsBuilder = new OptionalBuilder<>(PersonBiometrics::builder);
				// Creating the face builder also creates the biometrics builder, so a face-only
				// claim still passes the biometrics check below; the voice builder does the same.
				final var faceBuilder = new OptionalBuilder<>(() -> {
					biometricsBuilder.getOrCreate();
					return FaceBiometrics.builder();
				});
				// Fingers and irises are gathered per position in EnumMaps instead of builders,
				// because images and templates for one position arrive as separate array elements
				// and are merged after the walk.
				final var fingerImages = new EnumMap<NistFingerPosition, BiometricSample<FingerImageFormat>>(NistFingerPosition.class);
				final var fingerTemplates = new EnumMap<NistFingerPosition, BiometricSample<FingerTemplateFormat>>(NistFingerPosition.class);
				final var irisImages = new EnumMap<IrisPosition, BiometricSample<ImageFormat>>(IrisPosition.class);
				final var irisTemplates = new EnumMap<IrisPosition, BiometricSample<TemplateFormat>>(IrisPosition.class);
				final var voiceBuilder = new OptionalBuilder<>(() -> {
					biometricsBuilder.getOrCreate();
					return VoiceBiometrics.builder();
				});
				final var additionalsBuilder = new OptionalBuilder<>(CoseCborWebTokenMosip169Additionals::builder);
				final var unknownAdditionals = new ArrayList<DataItem>();
				// Each key is paired with a consumer that reads the value in the CBOR type that
				// key needs: string, int or array. The trailing two-argument handler takes a key
				// and value and discards them.
				processMapContent(value, CollectionHelperMethods.<Integer, CborDataItemConsumer>mapOf(
					kvp(ID, (CborDataItemConsumer)(claimValue) -> builder.credentialId(CborHelper.getString(claimValue))),
					kvp(VERSION, (CborDataItemConsumer)(claimValue) -> additionalsBuilder.getOrCreate().version(CborHelper.getString(claimValue))),
					kvp(LANGUAGE, (CborDataItemConsumer)(claimValue) -> additionalsBuilder.getOrCreate().language(CborHelper.getString(claimValue))),
					kvp(FULL_NAME, (CborDataItemConsumer)(claimValue) -> demographicsBuilder.getOrCreate().fullName(CborHelper.getString(claimValue))),
					kvp(FIRST_NAME, (CborDataItemConsumer)(claimValue) -> demographicsBuilder.getOrCreate().firstName(CborHelper.getString(claimValue))),
					kvp(MIDDLE_NAME, (CborDataItemConsumer)(claimValue) -> demographicsBuilder.getOrCreate().middleName(CborHelper.getString(claimValue))),
					kvp(LAST_NAME, (CborDataItemConsumer)(claimValue) -> demographicsBuilder.getOrCreate().lastName(CborHelper.getString(claimValue))),
					kvp(DOB, (CborDataItemConsumer)(claimValue) -> demographicsBuilder.getOrCreate().birthDate(getDate(CborHelper.getString(claimValue)))),
					kvp(GENDER, (CborDataItemConsumer)(claimValue) -> demographicsBuilder.getOrCreate().gender(getGender(CborHelper.getInt(claimValue)))),
					kvp(ADDRESS, (CborDataItemConsumer)(claimValue) -> demographicsBuilder.getOrCreate().address(PostalAddress.builder().raw(CborHelper.getString(claimValue)).build())),
					kvp(EMAIL, (CborDataItemConsumer)(claimValue) -> demographicsBuilder.getOrCreate().email(CborHelper.getString(claimValue))),
					kvp(PHONE_NUMBER, (CborDataItemConsumer)(claimValue) -> demographicsBuilder.getOrCreate().phoneNumber(CborHelper.getString(claimValue))),
					kvp(NATIONALITY, (CborDataItemConsumer)(claimValue) -> demographicsBuilder.getOrCreate().nationality(CborHelper.getString(claimValue))),
					kvp(MARITAL_STATUS, (CborDataItemConsumer)(claimValue) -> demographicsBuilder.getOrCreate().maritalStatus(MaritalStatus.fromValue(CborHelper.getInt(claimValue)).toString())),
					kvp(GUARDIAN, (CborDataItemConsumer)(claimValue) -> demographicsBuilder.getOrCreate().guardian(CborHelper.getString(claimValue))),
					kvp(BEST_QUALITY_FINGERS, (CborDataItemConsumer)(claimValue) -> additionalsBuilder.getOrCreate().bestQualityFingers(CborHelper.getArray(claimValue, CborHelper::getInt).collect(Collectors.toList()))),
					kvp(RIGHT_THUMB_BIOMETRICS, readFingerBiometrics(NistFingerPosition.RIGHT_THUMB, fingerImages, fingerTemplates)),
					kvp(RIGHT_INDEX_FINGER_BIOMETRICS, readFingerBiometrics(NistFingerPosition.RIGHT_INDEX_FINGER, fingerImages, fingerTemplates)),
					kvp(RIGHT_MIDDLE_FINGER_BIOMETRICS, readFingerBiometrics(NistFingerPosition.RIGHT_MIDDLE_FINGER, fingerImages, fingerTemplates)),
					kvp(RIGHT_RING_FINGER_BIOMETRICS, readFingerBiometrics(NistFingerPosition.RIGHT_RING_FINGER, fingerImages, fingerTemplates)),
					kvp(RIGHT_LITTLE_FINGER_BIOMETRICS, readFingerBiometrics(NistFingerPosition.RIGHT_LITTLE_FINGER, fingerImages, fingerTemplates)),
					kvp(LEFT_THUMB_BIOMETRICS, readFingerBiometrics(NistFingerPosition.LEFT_THUMB, fingerImages, fingerTemplates)),
					kvp(LEFT_INDEX_FINGER_BIOMETRICS, readFingerBiometrics(NistFingerPosition.LEFT_INDEX_FINGER, fingerImages, fingerTemplates)),
					kvp(LEFT_MIDDLE_FINGER_BIOMETRICS, readFingerBiometrics(NistFingerPosition.LEFT_MIDDLE_FINGER, fingerImages, fingerTemplates)),
					kvp(LEFT_RING_FINGER_BIOMETRICS, readFingerBiometrics(NistFingerPosition.LEFT_RING_FINGER, fingerImages, fingerTemplates)),
					kvp(LEFT_LITTLE_FINGER_BIOMETRICS, readFingerBiometrics(NistFingerPosition.LEFT_LITTLE_FINGER, fingerImages, fingerTemplates)),
					kvp(RIGHT_IRIS_BIOMETRICS, readIrisBiometrics(IrisPosition.RIGHT, irisImages, irisTemplates)),
					kvp(LEFT_IRIS_BIOMETRICS, readIrisBiometrics(IrisPosition.LEFT, irisImages, irisTemplates)),
					kvp(FACE_BIOMETRICS, readFaceBiometrics(faceBuilder)),
					kvp(VOICE_BIOMETRICS, readVoiceBiometrics(voiceBuilder))
				), (claimName, claimValue) -> {});

				// Demographics are attached only when some demographic key created the builder;
				// with no such keys the credential gets no demographics at all.
				if (demographicsBuilder.get().isPresent())
					builder.demographics(demographicsBuilder.getOrCreate().build());

				// Fingers and irises are only attached inside this block, which runs once any face,
				// voice, finger or iris sample has been read.
				if (biometricsBuilder.get().isPresent() || !fingerImages.isEmpty() || !fingerTemplates.isEmpty() || !irisImages.isEmpty() || !irisTemplates.isEmpty()) {
					// Face is built only if a face sample was read; the biometrics builder already
					// exists in that case because the face factory created it.
					if(faceBuilder.get().isPresent())
						biometricsBuilder.getOrCreate().face(faceBuilder.getOrCreate().build());
					// Positions from both maps are merged with distinct, so toMap sees each key
					// once and does not throw on duplicates. Example: an image for RIGHT_THUMB and
					// templates for RIGHT_THUMB and LEFT_THUMB give two entries, and LEFT_THUMB
					// has a null raw sample.
					if (!fingerImages.isEmpty() || !fingerTemplates.isEmpty())
						biometricsBuilder.getOrCreate().fingers(
								Stream.concat(fingerImages.keySet().stream(), fingerTemplates.keySet().stream()).distinct().collect(Collectors.toMap(
										nistFingerPosition -> nistFingerPosition,
										nistFingerPosition -> FingerBiometrics.builder()
												.raw(fingerImages.get(nistFingerPosition))
												.template(fingerTemplates.get(nistFingerPosition)).build())));
					// Irises are merged the same way as fingers, with a null raw or template on
					// any side that had no sample.
					if (!irisImages.isEmpty() || !irisTemplates.isEmpty())
						biometricsBuilder.getOrCreate().irises(
								Stream.concat(irisImages.keySet().stream(), irisTemplates.keySet().stream()).distinct().collect(Collectors.toMap(
										position -> position,
										position -> IrisBiometrics.builder()
												.raw(irisImages.get(position))
												.template(irisTemplates.get(position)).build())));
					if(voiceBuilder.get().isPresent())
						biometricsBuilder.getOrCreate().voice(voiceBuilder.getOrCreate().build());

					// Building happens once, after face, fingers, irises and voice have all been
					// set, so each part is included.
					builder.biometrics(biometricsBuilder.getOrCreate().build());
				}

				// Additionals are stored under this credential format's key, so they can sit
				// beside additionals for other formats in the same map.
				if(additionalsBuilder.get().isPresent()) {
					builder.additional(mapOf(kvp(CredentialFormat.COSE_CBOR_WEB_TOKEN_MOSIP_169, additionalsBuilder.getOrCreate().build())));
				}
				break;
			// Any claim number other than 169 is rejected with an exception, not skipped.
			default: throw new InvalidCredentialException("Claim '" + claim + "' is not supported.");
		}
	}

	/**
	 * Maps the integer code to a label: 1 gives "Male", 2 gives "Female", and every other value,
	 * including 0 and negatives, gives "Others".
	 */
	private String getGender(int gender) {
		switch (gender) {
			case 1: return "Male";
			case 2: return "Female";
			default: return "Others";
		}
	}

	/**
	 * Wraps an image and a template into one Biometrics value and refuses the case where both are
	 * null. One of the two may be null.
	 */
	private <R, T> Biometrics<R, T> biometrics(BiometricSample<R> image, BiometricSample<T> template) {
		if(image == null && null == template)
			throw new InvalidParameterException("A biometric sample must have at lease one non null property");

		return Biometrics.<R, T>builder().raw(image).template(template).build();
	}

	/**
	 * Parses a compact yyyyMMdd string in the default time zone, using a fresh formatter per call
	 * so no formatter instance is shared. SimpleDateFormat is lenient by default, so month 13
	 * rolls into the next year instead of failing. Text that cannot be parsed surfaces as an
	 * unchecked RuntimeException wrapping the ParseException.
	 */
	private static Date getDate(String date) {
		try {
			return new SimpleDateFormat("yyyyMMdd").parse(date);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns a consumer for one biometric claim value. The value must be a CBOR array, and each
	 * element a map whose keys 0, 1 and 2 give data, format and sub-format.
	 */
	private static CborDataItemConsumer readMosipBiometrics(Consumer<Mosip169ClaimBiometrics> biometricsConsumer) {
		// Each array element is decoded into its own Mosip169ClaimBiometrics, and the results
		// reach the given consumer in array order.
		return (claimValue) -> CborHelper.getArray(claimValue, (biometricsItem) -> {
			final var biometricsBuilder = Mosip169ClaimBiometrics.builder();
			processMapContent(biometricsItem, mapOf(
					kvp(BIOMETRICS_DATA, (CborDataItemConsumer)(innerClaimValue) -> biometricsBuilder.data(CborHelper.getByteArray(innerClaimValue))),
					kvp(BIOMETRICS_FORMAT, (CborDataItemConsumer)(innerClaimValue) -> biometricsBuilder.format(Mosip169ClaimBiometricsFormat.fromValue(CborHelper.getInt(innerClaimValue)))),
					kvp(BIOMETRICS_SUB_FORMAT, (CborDataItemConsumer)(innerClaimValue) -> biometricsBuilder.subFormat(CborHelper.getInt(innerClaimValue))))
			);
			// A key absent from the element map leaves that field unset on the built value.
			return biometricsBuilder.build();
		}).forEach(biometricsConsumer);
	}

	/**
	 * Routes each decoded entry by its format: IMAGE and SOUND become raw samples and TEMPLATE
	 * becomes a template sample, each typed through its own sub-format table.
	 */
	private static <R, T> CborDataItemConsumer readBiometrics(Map<Integer, R> rawFormatMapping, Map<Integer, T> templateFormatMapping, Consumer<BiometricSample<R>> rawConsumer, Consumer<BiometricSample<T>> templateConsumer) {
		return readMosipBiometrics(biometrics -> {
			// A format with no matching case falls out of the switch, and that entry is dropped
			// without error.
			switch (biometrics.getFormat()) {
				case IMAGE:
				case SOUND:
					final var imageBuilder = BiometricSample.<R>builder().data(biometrics.getData());
					// With no sub-format the sample keeps no format. With one, the table lookup
					// decides the format, and an unmapped value yields null.
					biometrics.getSubFormat().ifPresent(n -> imageBuilder.format(rawFormatMapping.get(n)));
					rawConsumer.accept(imageBuilder.build());
					break;
				case TEMPLATE:
					final var templateBuilder = BiometricSample.<T>builder().data(biometrics.getData());
					biometrics.getSubFormat().ifPresent(n -> templateBuilder.format(templateFormatMapping.get(n)));
					templateConsumer.accept(templateBuilder.build());
					break;
			}
		});
	}

	/**
	 * Face images use FaceImageFormatMapping and face templates use the shared
	 * TemplateFormatMapping, where only 0 (T5_NN) is defined.
	 */
	private static CborDataItemConsumer readFaceBiometrics(OptionalBuilder<FaceBiometrics.Builder> faceBuilder) {
		return readBiometrics(FaceImageFormatMapping, TemplateFormatMapping,
				sample -> faceBuilder.getOrCreate().raw(sample),
				sample -> faceBuilder.getOrCreate().template(sample));
	}
	/**
	 * putIfAbsent keeps the first image and first template seen for a position. Later entries of
	 * the same kind for that finger, whether in the same array or a repeated key, are ignored.
	 */
	private static CborDataItemConsumer readFingerBiometrics(NistFingerPosition position, Map<NistFingerPosition, BiometricSample<FingerImageFormat>> fingerImages, Map<NistFingerPosition, BiometricSample<FingerTemplateFormat>> fingerTemplates) {
		return readBiometrics(FingerImageFormatMapping, FingerTemplateFormatMapping,
				sample -> fingerImages.putIfAbsent(position, sample),
				sample -> fingerTemplates.putIfAbsent(position, sample));
	}

	/**
	 * Irises use the generic ImageFormatMapping, so their image codes cover only PNG, JPEG and
	 * JPEG2000, and putIfAbsent again keeps the first sample per side.
	 */
	private static CborDataItemConsumer readIrisBiometrics(IrisPosition position, Map<IrisPosition, BiometricSample<ImageFormat>> irisImages, Map<IrisPosition, BiometricSample<TemplateFormat>> irisTemplates) {
		return readBiometrics(ImageFormatMapping, TemplateFormatMapping,
				sample -> irisImages.putIfAbsent(position, sample),
				sample -> irisTemplates.putIfAbsent(position, sample));
	}
	/**
	 * Voice recordings arrive with format SOUND, take the raw path and are typed through
	 * SoundFormatMapping, so sub-format 1 gives MP3.
	 */
	private static CborDataItemConsumer readVoiceBiometrics(OptionalBuilder<VoiceBiometrics.Builder> voiceBuilder) {
		return readBiometrics(SoundFormatMapping, TemplateFormatMapping,
				sample -> voiceBuilder.getOrCreate().raw(sample),
				sample -> voiceBuilder.getOrCreate().template(sample));
	}
}
