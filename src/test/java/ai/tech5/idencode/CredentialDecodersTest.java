package ai.tech5.idencode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import ai.tech5.idencode.credentials.Credential;
import ai.tech5.idencode.credentials.CredentialFormat;
import ai.tech5.idencode.credentials.FaceImageFormat;
import ai.tech5.idencode.credentials.FingerTemplateFormat;
import ai.tech5.idencode.credentials.NistFingerPosition;
import ai.tech5.idencode.credentials.encoders.DecodedCredential;
import ai.tech5.idencode.credentials.encoders.InvalidCredentialException;
import ai.tech5.idencode.credentials.encoders.InvalidSignatureCredentialException;
import ai.tech5.idencode.credentials.encoders.Tech5TlvAdditionals;
import ai.tech5.idencode.credentials.encoders.cose.cborwebtoken.CoseCborWebTokenMosip169Additionals;
import ai.tech5.idencode.credentials.encoders.cose.cborwebtoken.CoseCborWebTokenMosip169CredentialEncoder;
import ai.tech5.idencode.credentials.encoders.cose.cborwebtoken.CoseCborWebTokenTech5TlvCredentialEncoder;
import ai.tech5.idencode.credentials.encoders.tlvtech5.JsonWebKeyVerifyingOperation;
import ai.tech5.idencode.credentials.encoders.tlvtech5.PayloadEncoderImpl;
import ai.tech5.idencode.credentials.encoders.tlvtech5.PayloadInvalidSignatureException;
import ai.tech5.idencode.credentials.encoders.tlvtech5.TlvEncoder;
import ai.tech5.idencode.credentials.encoders.tlvtech5.TlvTech5CredentialEncoder;
import COSE.AlgorithmID;
import COSE.Attribute;
import COSE.HeaderKeys;
import COSE.OneKey;
import COSE.Sign1Message;
import co.nstant.in.cbor.CborEncoder;
import co.nstant.in.cbor.model.Array;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.model.UnsignedInteger;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.ECDSASigner;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.jwk.JWKSet;
import com.nimbusds.jose.jwk.source.JWKSetSource;
import com.nimbusds.jose.jwk.source.JWKSourceBuilder;
import com.nimbusds.jose.jwk.gen.ECKeyGenerator;
import com.nimbusds.jose.proc.SecurityContext;
import com.upokecenter.cbor.CBORObject;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import org.junit.Test;

/** Credentials encoded here from known fields go through the committed TLV, COSE and CWT decoders. */
public class CredentialDecodersTest {
    private static final String DEMOG = "{\"name\":\"Ada Lovelace\"}";
    private static final byte[] FACE_TEMPLATE = {1, 2, 3};
    private static final byte[] THUMB_TEMPLATE = {4, 5, 6, 7};

    private final ECKey key;

    public CredentialDecodersTest() throws Exception {
        key = new ECKeyGenerator(Curve.P_256).keyID("7").algorithm(JWSAlgorithm.ES256).generate();
    }

    // ---- TLV ----

    private static void tlv(ByteArrayOutputStream out, IDEncodeFieldType type, byte[] value) {
        out.write(type.getValue() >> 8);
        out.write(type.getValue());
        out.write(value.length >> 8);
        out.write(value.length);
        out.writeBytes(value);
    }

    /** Signature header 0x01FF, key id byte, ES256 signature, then the PK-header payload. */
    private byte[] signedTlv(byte[] fields) throws Exception {
        ByteArrayOutputStream signing = new ByteArrayOutputStream();
        signing.writeBytes(new byte[]{0x50, 0x4B}); // PK header, little endian 19280
        signing.writeBytes(fields);
        byte[] signature = new ECDSASigner(key).sign(new JWSHeader(JWSAlgorithm.ES256), signing.toByteArray()).decode();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0xFF, 0x01, 7});
        out.writeBytes(signature);
        out.writeBytes(signing.toByteArray());
        return out.toByteArray();
    }

    private TlvTech5CredentialEncoder tlvDecoder() throws Exception {
        return new TlvTech5CredentialEncoder(
                new PayloadEncoderImpl(Map.of("7", new JsonWebKeyVerifyingOperation(key.toPublicJWK())), Logger.getLogger("test")),
                new TlvEncoder(), null);
    }

    private byte[] tlvFields() {
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        tlv(fields, IDEncodeFieldType.DEMOG, DEMOG.getBytes(StandardCharsets.UTF_8));
        tlv(fields, IDEncodeFieldType.FACE_TEMPLATE, FACE_TEMPLATE);
        tlv(fields, IDEncodeFieldType.FINGER_TEMPLATE_R1, THUMB_TEMPLATE);
        tlv(fields, IDEncodeFieldType.EXTRA, "extra".getBytes(StandardCharsets.UTF_8));
        return fields.toByteArray();
    }

    @Test
    public void signedTlvCredentialDecodesItsFields() throws Exception {
        DecodedCredential decoded = tlvDecoder().decode(signedTlv(tlvFields()), null);

        Credential credential = decoded.getCredential();
        assertEquals("7", decoded.getMetadata().getSignatureKey());
        assertEquals(DEMOG, credential.getDemographics().getRaw());
        assertArrayEquals(FACE_TEMPLATE, credential.getBiometrics().getFace().getTemplate().getData());
        assertArrayEquals(THUMB_TEMPLATE, credential.getBiometrics().getFingers().get(NistFingerPosition.RIGHT_THUMB).getTemplate().getData());
        assertEquals("extra", ((Tech5TlvAdditionals) credential.getAdditional().get(CredentialFormat.TLV_TECH5)).getExtra());
    }

    @Test
    public void signedTlvWithAFieldOver32KiBDecodesIt() throws Exception {
        byte[] faceImage = new byte[40_000];
        Arrays.fill(faceImage, (byte) 5);
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        tlv(fields, IDEncodeFieldType.FACE_COMPRESSED_IMAGE, faceImage);

        Credential credential = tlvDecoder().decode(signedTlv(fields.toByteArray()), null).getCredential();
        assertArrayEquals(faceImage, credential.getBiometrics().getFace().getRaw().getData());
    }

    @Test
    public void tlvWithTamperedSignatureIsRejected() throws Exception {
        byte[] encoded = signedTlv(tlvFields());
        encoded[10] ^= 0x01;

        InvalidCredentialException e = assertThrows(InvalidCredentialException.class, () -> tlvDecoder().decode(encoded, null));
        assertTrue(e.getCause() instanceof PayloadInvalidSignatureException);
    }

    @Test
    public void signedTlvWithTruncatedRecordIsRejected() throws Exception {
        byte[] fields = tlvFields();
        byte[] encoded = signedTlv(Arrays.copyOf(fields, fields.length - 2));

        InvalidCredentialException e = assertThrows(InvalidCredentialException.class, () -> tlvDecoder().decode(encoded, null));
        assertTrue(e.getCause() instanceof TlvEncoder.TlvDecodeException);
    }

    // ---- COSE / CWT ----

    private static UnsignedInteger uint(long v) {
        return new UnsignedInteger(v);
    }

    private static co.nstant.in.cbor.model.Map map(Object... keyValues) {
        co.nstant.in.cbor.model.Map m = new co.nstant.in.cbor.model.Map();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            DataItem item = v instanceof String ? new UnicodeString((String) v)
                    : v instanceof byte[] ? new ByteString((byte[]) v)
                    : v instanceof Long ? uint((Long) v) : (DataItem) v;
            m.put(uint(((Number) keyValues[i]).longValue()), item);
        }
        return m;
    }

    private static Array array(DataItem... items) {
        Array a = new Array();
        for (DataItem item : items) a.add(item);
        return a;
    }

    private byte[] coseSign1(DataItem claims) throws Exception {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        new CborEncoder(payload).encode(claims);
        Sign1Message msg = new Sign1Message();
        msg.addAttribute(HeaderKeys.Algorithm, AlgorithmID.ECDSA_256.AsCBOR(), Attribute.PROTECTED);
        msg.addAttribute(HeaderKeys.KID, CBORObject.FromObject(key.getKeyID().getBytes(StandardCharsets.UTF_8)), Attribute.UNPROTECTED);
        msg.SetContent(payload.toByteArray());
        msg.sign(new OneKey(key.toECPublicKey(), key.toECPrivateKey()));
        return msg.EncodeToBytes();
    }

    private JWKSourceBuilder<SecurityContext> keys() {
        JWKSet set = new JWKSet(key.toPublicJWK());
        return JWKSourceBuilder.create(new JWKSetSource<SecurityContext>() {
            @Override
            public JWKSet getJWKSet(com.nimbusds.jose.jwk.source.JWKSetCacheRefreshEvaluator refresh, long now, SecurityContext context) {
                return set;
            }

            @Override
            public void close() {
            }
        });
    }

    private DataItem tech5Claims() {
        UnsignedInteger expires = uint(1893456000L);
        expires.setTag(1);
        return map(1, "issuer.example", 2, "subject-1", 4, expires, 7, "cred-1",
                9999, map(IDEncodeFieldType.DEMOG.toInt(), DEMOG,
                        IDEncodeFieldType.FACE_TEMPLATE.toInt(), FACE_TEMPLATE,
                        IDEncodeFieldType.FINGER_TEMPLATE_R1.toInt(), THUMB_TEMPLATE,
                        IDEncodeFieldType.EXTRA.toInt(), "extra"));
    }

    @Test
    public void coseCwtTech5CredentialDecodesItsClaims() throws Exception {
        DecodedCredential decoded = new CoseCborWebTokenTech5TlvCredentialEncoder(keys()).decode(coseSign1(tech5Claims()), null);

        Credential credential = decoded.getCredential();
        assertEquals("7", decoded.getMetadata().getSignatureKey());
        assertEquals("issuer.example", credential.getIssuer());
        assertEquals("subject-1", credential.getSubjectId());
        assertEquals("cred-1", credential.getCredentialId());
        assertEquals(Instant.ofEpochSecond(1893456000L), credential.getValidUntil().get().toInstant());
        assertEquals(DEMOG, credential.getDemographics().getRaw());
        assertArrayEquals(FACE_TEMPLATE, credential.getBiometrics().getFace().getTemplate().getData());
        assertArrayEquals(THUMB_TEMPLATE, credential.getBiometrics().getFingers().get(NistFingerPosition.RIGHT_THUMB).getTemplate().getData());
        assertEquals("extra", ((Tech5TlvAdditionals) credential.getAdditional().get(CredentialFormat.COSE_CBOR_WEB_TOKEN_TECH5)).getExtra());
    }

    @Test
    public void cwtMosip169CredentialDecodesItsClaims() throws Exception {
        byte[] face = {9, 8, 7};
        DataItem claims = map(1, "issuer.example", 169, map(
                1, "ID-42", 2, "1.0", 4, "Ada Lovelace", 8, "19900215", 9, 2L, 10, "1 Main St", 14, 2L,
                18, array(uint(1), uint(6)),
                62, array(map(0, face, 1, 0L, 2, 1L)),
                50, array(map(0, THUMB_TEMPLATE, 1, 1L, 2, 100L))));

        Credential credential = new CoseCborWebTokenMosip169CredentialEncoder(keys()).decode(coseSign1(claims), null).getCredential();

        assertEquals("ID-42", credential.getCredentialId());
        assertEquals("Ada Lovelace", credential.getDemographics().getFullName());
        assertEquals(new SimpleDateFormat("yyyyMMdd").parse("19900215"), credential.getDemographics().getBirthDate());
        assertEquals("Female", credential.getDemographics().getGender());
        assertEquals("Married", credential.getDemographics().getMaritalStatus());
        assertEquals("1 Main St", credential.getDemographics().getAddress().getRaw());
        assertArrayEquals(face, credential.getBiometrics().getFace().getRaw().getData());
        assertEquals(FaceImageFormat.JPEG, credential.getBiometrics().getFace().getRaw().getFormat());
        assertEquals(FingerTemplateFormat.T5_NIST, credential.getBiometrics().getFingers().get(NistFingerPosition.RIGHT_THUMB).getTemplate().getFormat());
        CoseCborWebTokenMosip169Additionals additionals = (CoseCborWebTokenMosip169Additionals) credential.getAdditional().get(CredentialFormat.COSE_CBOR_WEB_TOKEN_MOSIP_169);
        assertEquals("1.0", additionals.getVersion());
        assertEquals(List.of(1, 6), additionals.getBestQualityFingers());
    }

    @Test
    public void cwtMosip169CredentialWithOnlyFingerDataKeepsIt() throws Exception {
        DataItem claims = map(1, "issuer.example", 169, map(1, "ID-43", 50, array(map(0, THUMB_TEMPLATE, 1, 1L, 2, 100L))));

        Credential credential = new CoseCborWebTokenMosip169CredentialEncoder(keys()).decode(coseSign1(claims), null).getCredential();

        assertArrayEquals(THUMB_TEMPLATE, credential.getBiometrics().getFingers().get(NistFingerPosition.RIGHT_THUMB).getTemplate().getData());
    }

    @Test
    public void coseWithTamperedPayloadOrTruncatedBytesIsRejected() throws Exception {
        byte[] encoded = coseSign1(tech5Claims());
        CoseCborWebTokenTech5TlvCredentialEncoder decoder = new CoseCborWebTokenTech5TlvCredentialEncoder(keys());
        int at = indexOf(encoded, "subject-1".getBytes(StandardCharsets.UTF_8));
        byte[] tampered = encoded.clone();
        tampered[at] = 'S';

        assertThrows(InvalidSignatureCredentialException.class, () -> decoder.decode(tampered, null));
        InvalidCredentialException e = assertThrows(InvalidCredentialException.class,
                () -> decoder.decode(Arrays.copyOf(encoded, encoded.length - 5), null));
        assertTrue(!(e instanceof InvalidSignatureCredentialException));
    }

    private static int indexOf(byte[] data, byte[] part) {
        for (int i = 0; i + part.length <= data.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + part.length), part)) return i;
        }
        throw new AssertionError("not found");
    }
}
