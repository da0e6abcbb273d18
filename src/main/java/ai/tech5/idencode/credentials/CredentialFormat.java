package ai.tech5.idencode.credentials;

/**
 * The encodings a credential can arrive in; also the key under which a credential keeps the
 * extra values that only its encoding carries.
 */
public enum CredentialFormat {
    TLV_TECH5,
    COSE_CBOR_WEB_TOKEN_TECH5,
    COSE_CBOR_WEB_TOKEN_MOSIP_169
}
