/*
 * Stand-in for a credential issuer of the trusted list (e.g. the PID issuer). A PID request or credential
 * offer request (propose-credential) gets the workflow the wallet runs (workflow_request: a form of the
 * fields the issuer needs, then the success screen that sends the response); the workflow-response gets an
 * ack and then the credential the issuer signs: an SD-JWT (ES256 by the issuer's key, salted disclosures
 * whose SHA-256 digests sit in "_sd"), in the issue-credential attachment the wallet stores.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JOSEObjectType;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.ECDSASigner;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.util.Base64URL;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class IssuerParty extends Party {
    static final String FIELDS_FORMAT = TYPES + "attachment/custom_fields";
    static final String CREDENTIAL_FORMAT = TYPES + "attachment/credential";
    static final java.time.format.DateTimeFormatter DATE = java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd");

    /** A workflow sent and not yet answered. */
    static final class Pending {
        final String holder, credentialType, thid;

        Pending(String holder, String credentialType, String thid) {
            this.holder = holder;
            this.credentialType = credentialType;
            this.thid = thid;
        }
    }

    final Map<String, Pending> workflows = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int documentNumbers = 100000;

    IssuerParty(BackendStandIn backend, JsonObject entity, ECKey key) {
        super(backend, entity, key);
    }

    /** The bank for an issuer offering the bank account credential, else a plain issuer. */
    static IssuerParty of(BackendStandIn backend, JsonObject entity, ECKey key) {
        for (JsonElement offer : entity.getAsJsonArray("credentialOffers")) {
            if ("CoopBankAccountCredential".equals(string(offer.getAsJsonObject(), "credentialType"))) {
                return new BankParty(backend, entity, key);
            }
        }
        return new IssuerParty(backend, entity, key);
    }

    @Override
    void handle(JsonObject message) {
        String type = string(message, "type");
        if ((TYPES + "propose-credential").equals(type)) {
            String credentialType = string(message.getAsJsonObject("body"), "credentialType");
            if (credentialType == null) credentialType = string(message.getAsJsonObject("body"), "offerType");
            sendWorkflow(string(message, "from"), credentialType, string(message, "thid"));
        } else if ((TYPES + "workflow-response").equals(type)) {
            String workflowId = string(message.getAsJsonObject("body"), "workflowId");
            Pending pending = workflows.get(workflowId);
            if (pending == null || !pending.holder.equals(string(message, "from"))) return;
            Map<String, JsonElement> claims = checkedClaims(pending, submittedFields(message));
            workflows.remove(workflowId);
            send(message("workflow-response-ack", pending.holder, pending.thid, new JsonObject()));
            issue(pending, claims);
        }
    }

    /** The fields the issuer needs for a credential type, as form fields {key, label}. */
    String[][] requiredFields(String credentialType) {
        return new String[][]{{"firstName", "First name"}, {"lastName", "Last name"}, {"dob", "Date of birth (yyyy/MM/dd)"}};
    }

    /** The claims of the credential once every required field is submitted. */
    private Map<String, JsonElement> checkedClaims(Pending pending, Map<String, String> fields) {
        for (String[] field : requiredFields(pending.credentialType)) {
            String value = fields.get(field[0]);
            if (value == null || value.isBlank()) throw new BackendStandIn.Fail(400, field[1] + " is missing");
        }
        return claims(pending, fields);
    }

    /** The claims of the credential, from the submitted fields and the issuer's own register. */
    Map<String, JsonElement> claims(Pending pending, Map<String, String> fields) {
        Map<String, JsonElement> claims = new LinkedHashMap<>();
        for (String[] field : requiredFields(pending.credentialType)) claims.put(field[0], new JsonPrimitive(fields.get(field[0])));
        // The PID's own names for the holder's names, which the wallet's PID data reads.
        claims.put("givenName", claims.get("firstName"));
        claims.put("familyName", claims.get("lastName"));
        LocalDate birth = LocalDate.parse(fields.get("dob"), DATE);
        LocalDate today = LocalDate.now();
        claims.put("documentNumber", new JsonPrimitive(string(entity, "name").substring(0, 2).toUpperCase() + (++documentNumbers)));
        claims.put("ageOver18", new JsonPrimitive(Period.between(birth, today).getYears() >= 18));
        claims.put("issueDate", new JsonPrimitive(today.format(DATE)));
        claims.put("expiryDate", new JsonPrimitive(today.plusYears(10).format(DATE)));
        claims.put("issuingAuthority", new JsonPrimitive(string(entity, "name")));
        return claims;
    }

    private void sendWorkflow(String holder, String credentialType, String thid) {
        String workflowId = UUID.randomUUID().toString();
        workflows.put(workflowId, new Pending(holder, credentialType, thid));
        JsonArray fields = new JsonArray();
        int id = 1;
        for (String[] field : requiredFields(credentialType)) {
            JsonObject formField = new JsonObject();
            formField.addProperty("id", id++);
            formField.addProperty("key", field[0]);
            formField.addProperty("label", field[1]);
            formField.addProperty("type", "textfield"); // the type the wallet's form shows as a text field
            formField.addProperty("is_required", true);
            fields.add(formField);
        }
        JsonArray steps = new JsonArray();
        steps.add(step(1, "custom_fields_screen", "Your details", fields));
        steps.add(step(2, "success_screen", "Your information is submitted!", null));
        JsonObject request = new JsonObject();
        request.addProperty("workflowId", workflowId);
        request.addProperty("workflow_name", credentialType + " request");
        request.addProperty("version", "2.0");
        request.add("steps", steps);
        JsonObject completion = new JsonObject();
        completion.addProperty("action", "issue_credential");
        completion.addProperty("credential_type", credentialType);
        request.add("on_completion", completion);
        JsonObject branding = new JsonObject();
        branding.addProperty("organizationName", string(entity, "name"));
        branding.addProperty("organizationLogo", string(entity, "logoUrl"));
        request.add("branding", branding);
        JsonArray tags = new JsonArray();
        // The wallet finds its PID workflow by the "pid_request" tag and takes the workflow's type from the last tag.
        if ("PID".equals(credentialType)) tags.add("pid_request");
        tags.add(credentialType);
        request.add("tags", tags);
        send(message("workflow_request", holder, thid, request));
    }

    private static JsonObject step(int number, String screenId, String title, JsonArray fields) {
        JsonObject screen = new JsonObject();
        screen.addProperty("screen_id", screenId);
        screen.addProperty("title", title);
        if (fields != null) screen.add("fields", fields);
        JsonArray screens = new JsonArray();
        screens.add(screen);
        JsonObject action = new JsonObject();
        action.addProperty("label", "Proceed");
        action.addProperty("type", "proceed");
        JsonArray actions = new JsonArray();
        actions.add(action);
        JsonObject step = new JsonObject();
        step.addProperty("step_number", number);
        step.add("screens", screens);
        step.add("actions", actions);
        return step;
    }

    /** name -> value of every custom-fields attachment of a workflow response. */
    private static Map<String, String> submittedFields(JsonObject message) {
        Map<String, String> fields = new HashMap<>();
        JsonArray attachments = message.has("attachments") ? message.getAsJsonArray("attachments") : new JsonArray();
        for (JsonElement element : attachments) {
            JsonObject attachment = element.getAsJsonObject();
            if (!FIELDS_FORMAT.equals(string(attachment, "format"))) continue;
            JsonObject data = attachment.getAsJsonObject("data").getAsJsonObject("json");
            if (data == null || !data.has("fields")) continue;
            for (JsonElement field : data.getAsJsonArray("fields")) {
                fields.put(string(field.getAsJsonObject(), "name"), string(field.getAsJsonObject(), "value"));
            }
        }
        return fields;
    }

    private void issue(Pending pending, Map<String, JsonElement> claims) {
        String credentialId = UUID.randomUUID().toString();
        JsonObject credential = new JsonObject();
        credential.addProperty("verifiableCredential", sdJwt(credentialId, pending, claims));
        credential.addProperty("format", "sd_jwt");
        JsonObject data = new JsonObject();
        data.add("json", credential);
        JsonObject attachment = new JsonObject();
        attachment.addProperty("id", UUID.randomUUID().toString());
        attachment.addProperty("media_type", "application/json");
        attachment.addProperty("format", CREDENTIAL_FORMAT);
        attachment.add("data", data);
        JsonArray attachments = new JsonArray();
        attachments.add(attachment);
        JsonObject message = message("issue-credential", pending.holder, pending.thid, new JsonObject());
        message.add("attachments", attachments);
        send(message);
    }

    /** "<issuer-signed JWT>~<disclosure>~...~" with every claim selectively disclosable. */
    private String sdJwt(String credentialId, Pending pending, Map<String, JsonElement> claims) {
        try {
            StringBuilder disclosures = new StringBuilder();
            JsonArray digests = new JsonArray();
            for (Map.Entry<String, JsonElement> claim : claims.entrySet()) {
                byte[] salt = new byte[16];
                random.nextBytes(salt);
                JsonArray disclosure = new JsonArray();
                disclosure.add(Base64URL.encode(salt).toString());
                disclosure.add(claim.getKey());
                disclosure.add(claim.getValue());
                String encoded = Base64URL.encode(disclosure.toString()).toString();
                digests.add(digest(encoded));
                disclosures.append(encoded).append('~');
            }
            long now = System.currentTimeMillis() / 1000;
            JsonObject payload = new JsonObject();
            payload.addProperty("id", credentialId);
            payload.addProperty("type", pending.credentialType);
            payload.addProperty("iss", did);
            payload.addProperty("sub", pending.holder);
            payload.addProperty("iat", now);
            payload.addProperty("exp", now + 10L * 365 * 24 * 3600);
            payload.add("_sd", digests);
            payload.addProperty("_sd_alg", "sha-256");
            JWSObject jwt = new JWSObject(new JWSHeader.Builder(JWSAlgorithm.ES256).type(new JOSEObjectType("vc+sd-jwt"))
                    .keyID(did + "#key-assertion-1").build(), new Payload(payload.toString()));
            jwt.sign(new ECDSASigner(key));
            return jwt.serialize() + "~" + disclosures;
        } catch (JOSEException e) {
            throw new IllegalStateException("Credential cannot be signed", e);
        }
    }
}
