/*
 * Stand-in for an SSO relying party (a verifier of the trusted list). GET sso/request opens a login
 * session and gives the QR code's text (openid4vp URL: nonce, state, redirect_uri, presentation_definition
 * asking for PID claims). POST sso/login {verifiablePresentation, state} (the redirect_uri) checks the
 * wallet's presentation and answers {isSuccess, reason}: the session's state and nonce, the holder's JWS
 * (ES256, key in its header registered as the holder's assertion key in the holder's DID document), the
 * SD-JWT inside it (signed by a key of the holder's DID document, a PID from a trusted issuer, not expired)
 * and every requested claim disclosed.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.crypto.ECDSAVerifier;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.util.Base64URL;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class RelyingParty {
    static final List<String> REQUESTED = List.of("firstName", "lastName", "ageOver18");

    private final BackendStandIn backend;
    final String did;
    /** Open login sessions: state -> nonce. */
    final Map<String, String> sessions = new HashMap<>();

    RelyingParty(BackendStandIn backend, JsonObject entity) {
        this.backend = backend;
        this.did = entity.get("id").getAsString();
    }

    JsonObject request(String baseUrl) {
        String state = UUID.randomUUID().toString();
        String nonce = UUID.randomUUID().toString();
        sessions.put(state, nonce);
        JsonArray fields = new JsonArray();
        for (String claim : REQUESTED) {
            JsonObject field = new JsonObject();
            JsonArray path = new JsonArray();
            path.add("$.credentialSubject." + claim);
            field.add("path", path);
            JsonObject filter = new JsonObject();
            filter.addProperty("type", claim.startsWith("age") ? "boolean" : "string");
            field.add("filter", filter);
            fields.add(field);
        }
        JsonObject constraints = new JsonObject();
        constraints.add("fields", fields);
        JsonObject descriptor = new JsonObject();
        descriptor.addProperty("id", "pid");
        JsonObject format = new JsonObject();
        JsonObject jwtVc = new JsonObject();
        JsonArray algorithms = new JsonArray();
        algorithms.add("ES256");
        jwtVc.add("alg", algorithms);
        format.add("jwt_vc", jwtVc);
        descriptor.add("format", format);
        descriptor.add("constraints", constraints);
        JsonArray descriptors = new JsonArray();
        descriptors.add(descriptor);
        JsonObject definition = new JsonObject();
        definition.addProperty("id", UUID.randomUUID().toString());
        definition.add("input_descriptors", descriptors);
        JsonObject answer = new JsonObject();
        answer.addProperty("qr", "openid4vp://authorize?client_id=" + encode(did) + "&nonce=" + nonce + "&state=" + state
                + "&redirect_uri=" + encode(baseUrl + "sso/login") + "&presentation_definition=" + encode(definition.toString()));
        return answer;
    }

    JsonObject login(JsonObject body) {
        String state = Party.string(body, "state");
        String reason = check(sessions.remove(state == null ? "" : state), Party.string(body, "verifiablePresentation"));
        JsonObject answer = new JsonObject();
        answer.addProperty("isSuccess", reason == null);
        if (reason != null) {
            answer.addProperty("reason", reason);
            System.out.println("[SSO " + did + "] login refused: " + reason);
        }
        return answer;
    }

    /** Why the presentation fails, or null when it passes. */
    private String check(String nonce, String presentation) {
        if (nonce == null) return "Unknown or used login session";
        if (presentation == null) return "No presentation";
        try {
            JWSObject vp = JWSObject.parse(presentation);
            ECKey holderKey = (ECKey) vp.getHeader().getJWK();
            if (holderKey == null || !vp.verify(new ECDSAVerifier(holderKey))) return "Presentation signature invalid";
            JsonObject payload = JsonParser.parseString(vp.getPayload().toString()).getAsJsonObject();
            if (!nonce.equals(Party.string(payload, "nonce"))) return "Nonce does not match";

            String[] sdJwt = Party.string(payload, "vp").split("~");
            JWSObject credential = JWSObject.parse(sdJwt[0]);
            ECKey credentialKey = (ECKey) credential.getHeader().getJWK();
            if (credentialKey == null || !credential.verify(new ECDSAVerifier(credentialKey))) return "Credential signature invalid";
            JsonObject claims = JsonParser.parseString(credential.getPayload().toString()).getAsJsonObject();
            JsonObject document = backend.didDocument(Party.string(claims, "holder"));
            if (!registered(document, "assertionMethod", holderKey)) return "Presentation key is not the holder's";
            if (!registered(document, "authentication", credentialKey) && !registered(document, "assertionMethod", credentialKey)) {
                return "Credential key is not the holder's";
            }
            if (!"PID".equals(Party.string(claims, "type"))) return "Not a PID";
            if (!backend.trustedIssuers().contains(Party.string(claims, "iss"))) return "Issuer is not trusted";
            if (claims.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) return "Credential expired";
            Map<String, JsonElement> disclosed = disclosed(claims, sdJwt);
            for (String claim : REQUESTED) {
                if (!claims.has(claim) && !disclosed.containsKey(claim)) return claim + " not disclosed";
            }
            return null;
        } catch (java.text.ParseException | JOSEException | RuntimeException e) {
            return "Malformed presentation: " + e.getMessage();
        }
    }

    /** Disclosures whose digest the signed payload lists in "_sd". */
    private static Map<String, JsonElement> disclosed(JsonObject claims, String[] sdJwt) {
        Map<String, JsonElement> disclosed = new HashMap<>();
        JsonArray digests = claims.has("_sd") ? claims.getAsJsonArray("_sd") : new JsonArray();
        for (int i = 1; i < sdJwt.length; i++) {
            if (sdJwt[i].isEmpty()) continue;
            if (!digests.contains(new com.google.gson.JsonPrimitive(Party.digest(sdJwt[i])))) continue;
            JsonArray disclosure = JsonParser.parseString(new Base64URL(sdJwt[i]).decodeToString()).getAsJsonArray();
            disclosed.put(disclosure.get(1).getAsString(), disclosure.get(2));
        }
        return disclosed;
    }

    private static boolean registered(JsonObject document, String purpose, ECKey key) {
        for (JsonElement method : document.getAsJsonArray(purpose)) {
            if (BackendStandIn.sameKey(method.getAsJsonObject().getAsJsonObject("publicKeyJwk"), key)) return true;
        }
        return false;
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
