/*
 * Stand-in for a party on the other side of the wallet's DIDComm messages (issuer, bank): it opens what
 * the wallet sends it (anoncrypt JWE, ECDH-ES+A256KW with A256CBC-HS512, to the party's P-256 key
 * agreement key) and answers as the wallet's unpack expects: a JWS (ES256, kid of the party's key
 * agreement method, the one the wallet caches from the party's DID document) inside an anoncrypt JWE to
 * the holder's newest P-256 key agreement key, whose apu names the party's key so the wallet resolves it.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JOSEObjectType;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObjectJSON;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.ECDHDecrypter;
import com.nimbusds.jose.crypto.ECDHEncrypter;
import com.nimbusds.jose.crypto.ECDSASigner;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jose.util.JSONObjectUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

abstract class Party {
    static final String TYPES = "https://messaging.example/2.0/";

    final BackendStandIn backend;
    final String did;
    final JsonObject entity;
    final ECKey key;
    /** What the wallet sent this party, opened, in order: the backend hands it to tests (BackendStandIn.takeReceived). */
    final List<JsonObject> received = new ArrayList<>();

    Party(BackendStandIn backend, JsonObject entity, ECKey key) {
        this.backend = backend;
        this.entity = entity;
        this.did = entity.get("id").getAsString();
        this.key = key;
    }

    /** A plaintext DIDComm message the wallet sent this party. */
    abstract void handle(JsonObject message);

    /** Opens a JWE the wallet posted to this party's DID and hands its message on. */
    void receive(JsonObject jwe) {
        JsonObject message;
        try {
            String kid = key.getKeyID();
            String wrappedKey = null;
            for (JsonElement recipient : jwe.getAsJsonArray("recipients")) {
                JsonObject entry = recipient.getAsJsonObject();
                if (kid.equals(entry.getAsJsonObject("header").get("kid").getAsString())) {
                    wrappedKey = entry.get("encrypted_key").getAsString();
                }
            }
            if (wrappedKey == null) throw new BackendStandIn.Fail(400, "Message is not encrypted to " + kid);
            JWEObject object = JWEObject.parse(String.join(".", jwe.get("protected").getAsString(), wrappedKey,
                    jwe.get("iv").getAsString(), jwe.get("ciphertext").getAsString(), jwe.get("tag").getAsString()));
            object.decrypt(new ECDHDecrypter(key));
            message = JsonParser.parseString(object.getPayload().toString()).getAsJsonObject();
        } catch (java.text.ParseException | JOSEException e) {
            throw new BackendStandIn.Fail(400, "Message cannot be decrypted: " + e.getMessage());
        }
        received.add(message);
        handle(message);
    }

    /** A new message from this party on a thread. */
    JsonObject message(String type, String to, String thid, JsonObject body) {
        JsonObject message = new JsonObject();
        message.addProperty("id", UUID.randomUUID().toString());
        message.addProperty("typ", "application/didcomm-plain+json");
        message.addProperty("type", TYPES + type);
        message.addProperty("from", did);
        JsonArray recipients = new JsonArray();
        recipients.add(to);
        message.add("to", recipients);
        message.addProperty("thid", thid);
        message.addProperty("created_time", System.currentTimeMillis() / 1000);
        message.add("body", body);
        return message;
    }

    /** Signs the message, encrypts it to the holder's key agreement key and queues it for the holder. */
    void send(JsonObject message) {
        String to = message.getAsJsonArray("to").get(0).getAsString();
        ECKey recipient = agreementKey(backend.didDocument(to));
        try {
            JWSObjectJSON jws = new JWSObjectJSON(new Payload(message.toString()));
            jws.sign(new JWSHeader.Builder(JWSAlgorithm.ES256).keyID(key.getKeyID()).build(), new ECDSASigner(key));
            String signed = JSONObjectUtils.toJSONString(jws.toGeneralJSONObject());

            byte[] apv = MessageDigest.getInstance("SHA-256").digest(recipient.getKeyID().getBytes(StandardCharsets.UTF_8));
            JWEObject jwe = new JWEObject(new JWEHeader.Builder(JWEAlgorithm.ECDH_ES_A256KW, EncryptionMethod.A256CBC_HS512)
                    .type(new JOSEObjectType("application/didcomm-encrypted+json"))
                    .agreementPartyUInfo(Base64URL.encode(key.getKeyID()))
                    .agreementPartyVInfo(Base64URL.encode(apv))
                    .build(), new Payload(signed));
            jwe.encrypt(new ECDHEncrypter(recipient));
            String[] parts = jwe.serialize().split("\\.", -1);
            JsonObject header = new JsonObject();
            header.addProperty("kid", recipient.getKeyID());
            JsonObject entry = new JsonObject();
            entry.add("header", header);
            entry.addProperty("encrypted_key", parts[1]);
            JsonArray recipients = new JsonArray();
            recipients.add(entry);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("protected", parts[0]);
            envelope.add("recipients", recipients);
            envelope.addProperty("iv", parts[2]);
            envelope.addProperty("ciphertext", parts[3]);
            envelope.addProperty("tag", parts[4]);
            backend.deliver(did, to, envelope);
        } catch (JOSEException | java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException("Message to " + to + " cannot be packed", e);
        }
    }

    /** The P-256 key agreement key with the highest keyIndex, as the wallet picks its own. */
    static ECKey agreementKey(JsonObject document) {
        JsonObject chosen = null;
        for (JsonElement element : document.getAsJsonArray("keyAgreement")) {
            JsonObject method = element.getAsJsonObject();
            if (!"P-256".equals(method.getAsJsonObject("publicKeyJwk").get("crv").getAsString())) continue;
            if (chosen == null || method.get("keyIndex").getAsInt() > chosen.get("keyIndex").getAsInt()) chosen = method;
        }
        if (chosen == null) throw new BackendStandIn.Fail(404, "No P-256 key agreement key for " + document.get("id"));
        try {
            JsonObject jwk = chosen.getAsJsonObject("publicKeyJwk").deepCopy();
            jwk.addProperty("kid", chosen.get("id").getAsString());
            return ECKey.parse(jwk.toString());
        } catch (java.text.ParseException e) {
            throw new BackendStandIn.Fail(400, "Bad key agreement key: " + e.getMessage());
        }
    }

    static String string(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The SD-JWT digest of a disclosure: SHA-256 of its base64url text, base64url. */
    static String digest(String disclosure) {
        try {
            return Base64URL.encode(MessageDigest.getInstance("SHA-256").digest(disclosure.getBytes(StandardCharsets.US_ASCII))).toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
