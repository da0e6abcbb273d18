/*
 * Stand-in for the cloud backend the wallet SDK calls (cytebex/Ks3ApiClient, holderservice/otp/OtpManager):
 * ecosystem portal (accounts, tokens, connections, biometric templates, cryptographs), holder service
 * (attestations, trusted lists, instances, push registrations), system service (DIDComm queue, OOB
 * invitations), verifiable registry (DID documents) and the OTP service. State is kept in memory. The trusted
 * list's parties (IssuerParty, BankParty, RelyingParty) answer what the wallet sends them.
 * Start: new BackendStandIn(0).start() in tests, or main() as its own process (port: first argument or
 * -Dstandin.port, default 8080; see README).
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.crypto.ECDSAVerifier;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.jwk.gen.ECKeyGenerator;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

import static standin.backend.Party.string;

public class BackendStandIn {
    public static final String PORTAL = "ecosystem_portal";
    public static final String HOLDER = "holder_service";
    public static final String SYSTEM = "system_service";
    public static final String REGISTRY = "verifiable_registry";
    public static final Path DEFAULT_TRUSTED_LIST = Paths.get("stubs/server/standin/backend/trusted-list.json");

    /** A thrown answer: status and the error text the client reads from {"error": ...}. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class User {
        String username, salt, passwordHash, firstName, lastName, email, holderId, cloudLinkKey;
        boolean phoneVerified, emailVerified;
        final Map<String, JsonObject> connections = new LinkedHashMap<>();
        final List<JsonObject> templates = new ArrayList<>();
        final Map<String, JsonObject> cryptographs = new LinkedHashMap<>();
        final Map<String, JsonObject> attestations = new LinkedHashMap<>();
        final Map<String, JsonObject> pushRegistrations = new LinkedHashMap<>();
        final List<String> instances = new ArrayList<>();
    }

    static final class Otp {
        final String code;
        final long expiresAt;

        Otp(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final byte[] tokenSecret = new byte[32];
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final long tokenLifetimeMillis;
    private Path trustedListFile;
    private final BiConsumer<String, String> smsGateway;

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, JsonObject> didDocuments = new HashMap<>();
    private final Map<String, List<JsonObject>> queues = new HashMap<>();
    private final Map<String, JsonObject> invitations = new HashMap<>();
    /** The issuers and the bank answering on the DIDComm queue, by NFID; the SSO relying party. */
    final Map<String, Party> parties = new HashMap<>();
    RelyingParty relyingParty;

    public BackendStandIn(int port) throws IOException {
        this(port, 15 * 60 * 1000L, DEFAULT_TRUSTED_LIST,
                (to, text) -> System.out.println("[SMS to " + to + "] " + text));
    }

    public BackendStandIn(int port, long tokenLifetimeMillis, Path trustedListFile,
                          BiConsumer<String, String> smsGateway) throws IOException {
        random.nextBytes(tokenSecret);
        this.tokenLifetimeMillis = tokenLifetimeMillis;
        this.trustedListFile = trustedListFile;
        this.smsGateway = smsGateway;
        registerParties();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
    }

    /**
     * Serves another trusted list from now on, as the backend's list changes: parties new to the list start
     * answering; those already registered keep their keys.
     */
    public synchronized void useTrustedList(Path file) {
        trustedListFile = file;
        registerParties();
    }

    public BackendStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the SDK config's baseKS3Url takes, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8080);
        BackendStandIn backend = new BackendStandIn(port).start();
        System.out.println("Backend stand-in listening on " + backend.baseUrl());
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        JsonElement answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement request = body.isBlank() ? null : JsonParser.parseString(body);
            synchronized (this) {
                answer = route(exchange, request);
            }
            status = "POST".equals(exchange.getRequestMethod()) && answer != null && !answer.isJsonArray() ? 201 : 200;
        } catch (Fail fail) {
            status = fail.status;
            JsonObject error = new JsonObject();
            error.addProperty("error", fail.getMessage());
            answer = error;
        } catch (RuntimeException e) {
            status = 400;
            JsonObject error = new JsonObject();
            error.addProperty("error", "Bad request: " + e.getMessage());
            answer = error;
        }
        byte[] bytes = answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(HttpExchange exchange, JsonElement body) {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String bearer = bearer(exchange.getRequestHeaders().getFirst("Authorization"));

        if (path.endsWith("otp/generate") && method.equals("POST")) return otpGenerate(anyToken(bearer), body.getAsJsonObject());
        if (path.endsWith("otp/validate") && method.equals("POST")) return otpValidate(anyToken(bearer), body.getAsJsonObject());

        String route = method + " " + path;
        switch (route) {
            case "POST ecosystem-portal/v1/auth/register": return register(body.getAsJsonObject());
            case "POST ecosystem-portal/v1/auth/login": return login(body.getAsJsonObject());
            case "POST ecosystem-portal/v1/auth/refresh-token": return refresh(body.getAsJsonObject());
            case "GET sso/request": return relyingParty.request(baseUrl());
            case "POST sso/login": return relyingParty.login(body.getAsJsonObject());
            default: break;
        }
        if (path.startsWith("ecosystem-portal/v1/")) {
            User user = requester(bearer, PORTAL);
            String rest = path.substring("ecosystem-portal/v1/".length());
            switch (method + " " + rest) {
                case "POST auth/service-token": return serviceTokens(user);
                case "GET auth/me": return userModel(user);
                case "PATCH auth/otp-status": return otpStatus(user, body.getAsJsonObject());
                case "POST auth/change-password": return changePassword(user, body.getAsJsonObject());
                case "DELETE auth/user": return deleteUser(user);
                case "GET connection": return toArray(new ArrayList<>(user.connections.values()));
                case "POST connection": return saveConnection(user, body.getAsJsonObject());
                case "GET biometric-template": return toArray(user.templates);
                case "POST biometric-template/batch": return saveTemplates(user, body);
                case "GET biometric-template/cryptograph": return toArray(new ArrayList<>(user.cryptographs.values()));
                case "POST biometric-template/cryptograph": return saveCryptograph(user, body.getAsJsonObject());
                default: break;
            }
            if (method.equals("DELETE") && rest.startsWith("connection/")) {
                if (user.connections.remove(rest.substring("connection/".length())) == null) {
                    throw new Fail(404, "Connection not found");
                }
                return new JsonObject();
            }
        } else if (path.startsWith("holder-service/v1/")) {
            String rest = path.substring("holder-service/v1/".length());
            // The wallet instance is made with the portal token, before any service token exists.
            User user = rest.equals("instance") ? requester(bearer, PORTAL, HOLDER) : requester(bearer, HOLDER);
            if (method.equals("GET") && rest.equals("attestation")) {
                JsonObject answer = new JsonObject();
                answer.add("attestations", toArray(new ArrayList<>(user.attestations.values())));
                return answer;
            }
            if (method.equals("POST") && rest.equals("attestation")) return storeAttestation(user, body.getAsJsonObject());
            if (method.equals("PUT") && rest.startsWith("attestation/")) {
                return updateAttestation(user, rest.substring("attestation/".length()), body.getAsJsonObject());
            }
            if (method.equals("GET") && rest.startsWith("trusted-list/")) {
                return trustedList(rest.substring("trusted-list/".length()), query.get("updated_after"));
            }
            if (method.equals("POST") && rest.equals("instance")) return createInstance(user, body.getAsJsonObject());
            if (method.equals("POST") && rest.equals("push-notifications")) return registerPush(user, body.getAsJsonObject());
        } else if (path.startsWith("system-service/v1/didcomm/")) {
            User user = requester(bearer, SYSTEM);
            String rest = path.substring("system-service/v1/didcomm/".length());
            switch (method + " " + rest) {
                case "GET messages": return fetchQueue(user);
                case "POST messages": return postMessage(user, body.getAsJsonObject(),
                        "true".equals(exchange.getRequestHeaders().getFirst("X-Silent-Push")));
                case "GET oob/invitation-link": return invitationLink(user, exchange);
                case "GET oob/invitation": {
                    JsonObject invitation = invitations.get(query.get("_oobid"));
                    if (invitation == null) throw new Fail(404, "Invitation not found");
                    return invitation;
                }
                default: break;
            }
        } else if (path.startsWith("verifiable-registry/v1/did/") && method.equals("GET")) {
            requester(bearer, REGISTRY);
            return didDocument(path.substring("verifiable-registry/v1/did/".length()));
        }
        throw new Fail(404, "Not found: " + route);
    }

    // ---- tokens ----

    private String issueToken(User user, String audience) {
        try {
            JWTClaimsSet claims = new JWTClaimsSet.Builder()
                    .subject(user.username)
                    .audience(audience)
                    .jwtID(UUID.randomUUID().toString())
                    .issueTime(new Date())
                    .expirationTime(new Date(System.currentTimeMillis() + tokenLifetimeMillis))
                    .build();
            SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), claims);
            jwt.sign(new MACSigner(tokenSecret));
            return jwt.serialize();
        } catch (JOSEException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user a bearer token of one of the audiences names; 401 with the text the client looks for. */
    private User requester(String bearer, String... audiences) {
        JWTClaimsSet claims = verifiedClaims(bearer);
        if (claims.getAudience().stream().noneMatch(List.of(audiences)::contains)) {
            throw new Fail(401, "Invalid token audience");
        }
        User user = users.get(claims.getSubject());
        if (user == null) throw new Fail(401, PORTAL.equals(audiences[0]) ? "User not found" : "Requester DID not found");
        return user;
    }

    private JWTClaimsSet anyToken(String bearer) {
        return verifiedClaims(bearer);
    }

    private JWTClaimsSet verifiedClaims(String bearer) {
        if (bearer == null) throw new Fail(401, "Missing bearer token");
        try {
            SignedJWT jwt = SignedJWT.parse(bearer);
            if (!jwt.verify(new MACVerifier(tokenSecret))) throw new Fail(401, "Invalid token");
            JWTClaimsSet claims = jwt.getJWTClaimsSet();
            if (claims.getExpirationTime().getTime() <= System.currentTimeMillis()) throw new Fail(401, "Token expired");
            return claims;
        } catch (java.text.ParseException | JOSEException e) {
            throw new Fail(401, "Invalid token");
        }
    }

    private JsonObject tokenPair(User user) {
        String refresh = randomId(32);
        refreshTokens.put(refresh, user.username);
        JsonObject answer = new JsonObject();
        answer.addProperty("accessToken", issueToken(user, PORTAL));
        answer.addProperty("refreshToken", refresh);
        answer.addProperty("phoneVerified", user.phoneVerified);
        answer.addProperty("emailVerified", user.emailVerified);
        return answer;
    }

    // ---- accounts ----

    private JsonObject register(JsonObject body) {
        String username = string(body, "username");
        String password = string(body, "password");
        if (username == null || username.isBlank() || password == null || password.isEmpty()) {
            throw new Fail(400, "username and password are required");
        }
        if (users.containsKey(username)) throw new Fail(409, "User already exists");
        User user = new User();
        user.username = username;
        user.salt = randomId(16);
        user.passwordHash = hash(user.salt, password);
        user.firstName = string(body, "firstName");
        user.lastName = string(body, "lastName");
        user.email = string(body, "email");
        do {
            user.holderId = "did:nfid:" + digits(16);
        } while (didDocuments.containsKey(nfid(user.holderId)));
        user.cloudLinkKey = randomId(24);
        users.put(username, user);
        return userModel(user);
    }

    private JsonObject login(JsonObject body) {
        User user = users.get(string(body, "username"));
        if (user == null) throw new Fail(401, "Invalid username or password");
        String password = string(body, "password");
        JsonObject biometrics = body.has("biometricData") && body.get("biometricData").isJsonObject()
                ? body.getAsJsonObject("biometricData") : new JsonObject();
        if (password != null) {
            if (!hash(user.salt, password).equals(user.passwordHash)) throw new Fail(401, "Invalid username or password");
        } else if (!biometricsMatch(user, biometrics)) {
            throw new Fail(401, "Biometric verification failed");
        }
        return tokenPair(user);
    }

    /** A face template, or every fingerprint template at its position, equal to one the user enrolled. */
    private boolean biometricsMatch(User user, JsonObject biometrics) {
        String face = string(biometrics, "faceTemplate");
        JsonArray fingers = biometrics.has("fingerprintTemplates") ? biometrics.getAsJsonArray("fingerprintTemplates") : null;
        if (face == null && (fingers == null || fingers.isEmpty())) return false;
        if (face != null && user.templates.stream().noneMatch(t -> face.equals(string(t, "templateData")))) return false;
        if (fingers != null) {
            for (JsonElement finger : fingers) {
                String template = string(finger.getAsJsonObject(), "template");
                String position = string(finger.getAsJsonObject(), "position");
                if (user.templates.stream().noneMatch(t -> template != null && template.equals(string(t, "templateData"))
                        && (position == null || position.equals(string(t, "position"))))) {
                    return false;
                }
            }
        }
        return true;
    }

    private JsonObject refresh(JsonObject body) {
        String username = refreshTokens.remove(string(body, "refreshToken"));
        User user = username == null ? null : users.get(username);
        if (user == null) throw new Fail(401, "Invalid refresh token");
        return tokenPair(user);
    }

    private JsonArray serviceTokens(User user) {
        JsonArray tokens = new JsonArray();
        for (String audience : List.of(HOLDER, SYSTEM, REGISTRY)) {
            JsonObject token = new JsonObject();
            token.addProperty("audience", audience);
            token.addProperty("token", issueToken(user, audience));
            tokens.add(token);
        }
        return tokens;
    }

    private JsonObject userModel(User user) {
        JsonObject model = new JsonObject();
        model.addProperty("username", user.username);
        model.addProperty("firstName", user.firstName);
        model.addProperty("lastName", user.lastName);
        model.addProperty("holderId", user.holderId);
        model.addProperty("email", user.email);
        model.addProperty("cloudLinkKey", user.cloudLinkKey);
        model.addProperty("phoneVerified", user.phoneVerified);
        model.addProperty("emailVerified", user.emailVerified);
        return model;
    }

    private JsonObject otpStatus(User user, JsonObject body) {
        if (body.has("phoneVerified")) user.phoneVerified = body.get("phoneVerified").getAsBoolean();
        if (body.has("emailVerified")) user.emailVerified = body.get("emailVerified").getAsBoolean();
        return userModel(user);
    }

    private JsonObject changePassword(User user, JsonObject body) {
        String oldPassword = string(body, "oldPassword");
        String newPassword = string(body, "newPassword");
        if (oldPassword == null || !hash(user.salt, oldPassword).equals(user.passwordHash)) {
            throw new Fail(401, "Invalid current password");
        }
        if (newPassword == null || newPassword.isEmpty()) throw new Fail(400, "newPassword is required");
        user.salt = randomId(16);
        user.passwordHash = hash(user.salt, newPassword);
        refreshTokens.values().removeIf(user.username::equals);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "SUCCESS");
        return answer;
    }

    private JsonObject deleteUser(User user) {
        users.remove(user.username);
        refreshTokens.values().removeIf(user.username::equals);
        didDocuments.remove(nfid(user.holderId));
        queues.remove(nfid(user.holderId));
        invitations.values().removeIf(invitation -> user.holderId.equals(string(invitation, "from")));
        JsonObject answer = new JsonObject();
        answer.addProperty("deleted", user.username);
        return answer;
    }

    // ---- portal data ----

    private JsonObject saveConnection(User user, JsonObject connection) {
        String id = string(connection, "id");
        if (id == null || id.isBlank()) throw new Fail(400, "Connection id is required");
        user.connections.put(id, connection);
        return connection;
    }

    /** Templates replace those of the same modality and position; each gets a number id. */
    private JsonArray saveTemplates(User user, JsonElement body) {
        JsonArray incoming = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        if (body.isJsonObject()) incoming.add(body);
        JsonArray saved = new JsonArray();
        for (JsonElement element : incoming) {
            JsonObject template = element.getAsJsonObject().deepCopy();
            if (string(template, "templateData") == null) throw new Fail(400, "templateData is required");
            user.templates.removeIf(t -> java.util.Objects.equals(string(t, "modality"), string(template, "modality"))
                    && java.util.Objects.equals(string(t, "position"), string(template, "position")));
            int id = user.templates.stream().mapToInt(t -> t.get("id").getAsInt()).max().orElse(0) + 1;
            template.addProperty("id", id);
            user.templates.add(template);
            saved.add(template);
        }
        return saved;
    }

    private JsonObject saveCryptograph(User user, JsonObject body) {
        String id = string(body, "id");
        if (id == null || string(body, "value") == null) throw new Fail(400, "id and value are required");
        user.cryptographs.put(id, body);
        return body;
    }

    // ---- holder service ----

    /** The payload of a JWS the user signed with the assertion key of one of their wallet instances. */
    private JsonObject signedByUser(User user, JsonObject jws) {
        JsonObject payload = verifiedJws(jws);
        ECKey signer = signingKey(jws);
        JsonObject document = didDocuments.get(nfid(user.holderId));
        boolean registered = document != null && document.getAsJsonArray("assertionMethod").asList().stream()
                .anyMatch(method -> sameKey(method.getAsJsonObject().getAsJsonObject("publicKeyJwk"), signer));
        if (!registered) throw new Fail(403, "Signing key is not registered for " + user.holderId);
        return payload;
    }

    private JsonObject storeAttestation(User user, JsonObject jws) {
        // The wallet signs {"attestation": {...}}.
        JsonObject payload = signedByUser(user, jws).getAsJsonObject("attestation");
        String id = string(payload, "attestationId");
        if (id == null || id.isBlank()) id = UUID.randomUUID().toString();
        JsonObject attestation = new JsonObject();
        attestation.addProperty("attestationId", id);
        attestation.addProperty("credentialSubjectType", subjectType(payload));
        attestation.addProperty("status", "ACTIVE");
        attestation.addProperty("format", string(payload, "format"));
        attestation.add("data", payload.get("data"));
        user.attestations.put(id, attestation);
        JsonObject answer = new JsonObject();
        answer.addProperty("attestationId", id);
        return answer;
    }

    private JsonObject updateAttestation(User user, String id, JsonObject jws) {
        JsonObject attestation = user.attestations.get(id);
        if (attestation == null) throw new Fail(404, "Attestation not found");
        // The wallet signs {"attestation": {...}}.
        JsonObject payload = signedByUser(user, jws).getAsJsonObject("attestation");
        for (String field : List.of("data", "format", "status")) {
            if (payload.has(field) && !payload.get(field).isJsonNull()) attestation.add(field, payload.get(field));
        }
        attestation.addProperty("credentialSubjectType", subjectType(attestation));
        return attestation;
    }

    /** The credential's type: SD-JWT "vct", else the last JWT/JSON "vc.type" or "type" entry. */
    private String subjectType(JsonObject holder) {
        JsonElement data = holder.get("data");
        JsonObject claims = null;
        if (data != null && data.isJsonPrimitive() && data.getAsString().contains(".")) {
            String jwt = data.getAsString().split("~")[0];
            try {
                claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(jwt.split("\\.")[1]),
                        StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                claims = null;
            }
        } else if (data != null && data.isJsonObject()) {
            claims = data.getAsJsonObject();
        }
        if (claims == null) return "None";
        if (string(claims, "vct") != null) return string(claims, "vct");
        JsonObject vc = claims.has("vc") && claims.get("vc").isJsonObject() ? claims.getAsJsonObject("vc") : claims;
        JsonElement type = vc.get("type");
        if (type != null && type.isJsonArray() && !type.getAsJsonArray().isEmpty()) {
            return type.getAsJsonArray().get(type.getAsJsonArray().size() - 1).getAsString();
        }
        return type != null && type.isJsonPrimitive() ? type.getAsString() : "None";
    }

    private JsonObject trustedList(String orgType, String updatedAfter) {
        JsonObject file;
        try {
            file = JsonParser.parseString(Files.readString(trustedListFile)).getAsJsonObject();
        } catch (IOException e) {
            throw new Fail(500, "Trusted list unavailable");
        }
        if (!file.has(orgType)) throw new Fail(404, "Unknown trusted list " + orgType);
        long after = updatedAfter == null || updatedAfter.isEmpty() ? Long.MIN_VALUE : Long.parseLong(updatedAfter);
        JsonArray entities = new JsonArray();
        for (JsonElement entity : file.getAsJsonArray(orgType)) {
            if (entity.getAsJsonObject().get("updatedAt").getAsLong() > after) entities.add(entity);
        }
        JsonObject answer = new JsonObject();
        answer.add("entities", entities);
        return answer;
    }

    /** Registers the instance's keys in the user's DID document, under key ids naming their purpose. */
    private JsonObject createInstance(User user, JsonObject jws) {
        JsonObject payload = verifiedJws(jws);
        if (!sameKey(payload.getAsJsonObject("publicKeyJwk"), signingKey(jws))) {
            throw new Fail(403, "Instance request is not signed by its assertion key");
        }
        if (!user.holderId.equals(string(payload, "holderId")) || !user.cloudLinkKey.equals(string(payload, "cloudLinkKey"))) {
            throw new Fail(403, "holderId or cloudLinkKey does not match the account");
        }
        String instanceId = UUID.randomUUID().toString();
        user.instances.add(instanceId);
        int keyIndex = user.instances.size();
        JsonObject document = didDocuments.computeIfAbsent(nfid(user.holderId), n -> newDidDocument(user.holderId));
        JsonArray keyIds = new JsonArray();
        String[][] purposes = {{"publicKeyJwk", "assertion", "assertionMethod"},
                {"keyAgreementJwk", "agreement", "keyAgreement"}, {"authenticationJwk", "authentication", "authentication"}};
        for (String[] purpose : purposes) {
            if (!payload.has(purpose[0]) || !payload.get(purpose[0]).isJsonObject()) continue;
            String keyId = user.holderId + "#key-" + purpose[1] + "-" + keyIndex;
            document.getAsJsonArray(purpose[2]).add(verificationMethod(user.holderId, keyId, keyIndex,
                    payload.getAsJsonObject(purpose[0])));
            keyIds.add(keyId);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("instanceId", instanceId);
        answer.add("keyIds", keyIds);
        return answer;
    }

    private JsonObject registerPush(User user, JsonObject jws) {
        JsonObject payload = signedByUser(user, jws);
        String deviceId = string(payload, "deviceId");
        if (deviceId == null || string(payload, "pushToken") == null) throw new Fail(400, "deviceId and pushToken are required");
        user.pushRegistrations.put(deviceId, payload);
        return payload;
    }

    // ---- system service: DIDComm queue and invitations ----

    private JsonObject postMessage(User user, JsonObject jws, boolean silent) {
        JsonObject message = signedByUser(user, jws);
        List<String> recipients = new ArrayList<>();
        if (message.has("recipients")) {
            for (JsonElement recipient : message.getAsJsonArray("recipients")) {
                String kid = string(recipient.getAsJsonObject().getAsJsonObject("header"), "kid");
                if (kid != null && !recipients.contains(nfid(kid))) recipients.add(nfid(kid));
            }
        } else if (message.has("to")) {
            message.getAsJsonArray("to").forEach(to -> recipients.add(nfid(to.getAsString())));
        }
        if (recipients.isEmpty()) throw new Fail(400, "Message names no recipient");
        for (String recipient : recipients) {
            if (!didDocuments.containsKey(recipient)) throw new Fail(404, "Recipient DID not found");
        }
        String id = UUID.randomUUID().toString();
        for (String recipient : recipients) {
            if (parties.containsKey(recipient)) {
                parties.get(recipient).receive(message);
                continue;
            }
            enqueue(recipient, id, user.holderId, silent, message);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.add("recipients", gson.toJsonTree(recipients));
        return answer;
    }

    /** Queues a message a party sends to a DID. */
    synchronized void deliver(String from, String to, JsonObject message) {
        enqueue(to, UUID.randomUUID().toString(), from, null, message);
    }

    /** Adds a queue entry for a DID; silent only for what the wallet posts. */
    private void enqueue(String to, String id, String from, Boolean silent, JsonObject message) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        entry.addProperty("from", from);
        if (silent != null) entry.addProperty("silent", silent);
        entry.addProperty("createdAt", System.currentTimeMillis());
        entry.add("message", message);
        queues.computeIfAbsent(nfid(to), r -> new ArrayList<>()).add(entry);
    }

    synchronized JsonObject didDocument(String did) {
        JsonObject document = didDocuments.get(nfid(did == null ? "" : did));
        if (document == null) throw new Fail(404, "DID not found");
        return document;
    }

    java.util.Set<String> trustedIssuers() {
        java.util.Set<String> issuers = new java.util.HashSet<>();
        trustedList("issuer", null).getAsJsonArray("entities").forEach(e -> issuers.add(string(e.getAsJsonObject(), "id")));
        return issuers;
    }

    /** Everything queued for the requester's DID, which leaves the queue. */
    private JsonArray fetchQueue(User user) {
        List<JsonObject> queued = queues.remove(nfid(user.holderId));
        return toArray(queued == null ? List.of() : queued);
    }

    /** Messages queued for a DID, taken out as the DID's owner fetching them would. */
    public synchronized List<JsonObject> takeQueued(String did) {
        List<JsonObject> queued = queues.remove(nfid(did));
        return queued == null ? List.of() : queued;
    }

    /** The messages the wallet sent a party, opened, taken out as the party reading them would. */
    public synchronized List<JsonObject> takeReceived(String did) {
        Party party = parties.get(nfid(did));
        if (party == null) return List.of();
        List<JsonObject> received = new ArrayList<>(party.received);
        party.received.clear();
        return received;
    }

    private JsonObject invitationLink(User user, HttpExchange exchange) {
        String oobid = UUID.randomUUID().toString();
        JsonObject invitation = new JsonObject();
        invitation.addProperty("id", oobid);
        invitation.addProperty("typ", "application/didcomm-plain+json");
        invitation.addProperty("type", "https://didcomm.org/out-of-band/2.0/invitation");
        invitation.addProperty("from", user.holderId);
        invitation.addProperty("thid", oobid);
        invitation.addProperty("created_time", System.currentTimeMillis() / 1000);
        JsonObject body = new JsonObject();
        body.addProperty("goal_code", "connect");
        body.addProperty("goal", "Connect with " + user.firstName);
        body.add("accept", gson.toJsonTree(List.of("didcomm/v2")));
        invitation.add("body", body);
        invitations.put(oobid, invitation);
        String host = exchange.getRequestHeaders().getFirst("Host");
        JsonObject answer = new JsonObject();
        answer.addProperty("link", "http://" + (host != null ? host : "127.0.0.1") + "/invite?_oobid=" + oobid);
        return answer;
    }

    // ---- OTP service ----

    private JsonObject otpGenerate(JWTClaimsSet caller, JsonObject body) {
        String identifier = string(body, "identifier");
        if (identifier == null || identifier.isBlank()) throw new Fail(400, "identifier is required");
        String code = digits(6);
        otps.put(identifier, new Otp(code, System.currentTimeMillis() + 5 * 60 * 1000L));
        smsGateway.accept(identifier, "Your verification code is " + code);
        return status("SUCCESS");
    }

    private JsonObject otpValidate(JWTClaimsSet caller, JsonObject body) {
        String identifier = string(body, "identifier");
        Otp otp = otps.get(identifier);
        if (otp == null || otp.expiresAt < System.currentTimeMillis() || !otp.code.equals(string(body, "otp"))) {
            return status("FAILED");
        }
        otps.remove(identifier);
        return status("SUCCESS");
    }

    // ---- DID documents ----

    private void registerParties() {
        try {
            JsonObject file = JsonParser.parseString(Files.readString(trustedListFile)).getAsJsonObject();
            for (String orgType : file.keySet()) {
                for (JsonElement entity : file.getAsJsonArray(orgType)) {
                    String did = string(entity.getAsJsonObject(), "id");
                    if (didDocuments.containsKey(nfid(did))) continue;
                    ECKey key = new ECKeyGenerator(Curve.P_256).keyID(did + "#key-agreement-1").generate();
                    JsonObject document = newDidDocument(did);
                    JsonObject jwk = JsonParser.parseString(key.toPublicJWK().toJSONString()).getAsJsonObject();
                    document.getAsJsonArray("assertionMethod").add(verificationMethod(did, did + "#key-assertion-1", 1, jwk));
                    document.getAsJsonArray("keyAgreement").add(verificationMethod(did, did + "#key-agreement-1", 1, jwk));
                    didDocuments.put(nfid(did), document);
                    if (orgType.equals("verifier")) relyingParty = new RelyingParty(this, entity.getAsJsonObject());
                    else parties.put(nfid(did), IssuerParty.of(this, entity.getAsJsonObject(), key));
                }
            }
        } catch (IOException | JOSEException e) {
            throw new IllegalStateException("Trusted list " + trustedListFile + " unreadable", e);
        }
    }

    private JsonObject newDidDocument(String did) {
        JsonObject document = new JsonObject();
        document.add("@context", gson.toJsonTree(List.of("https://www.w3.org/ns/did/v1")));
        document.addProperty("id", did);
        document.add("assertionMethod", new JsonArray());
        document.add("authentication", new JsonArray());
        document.add("keyAgreement", new JsonArray());
        document.add("serviceEndpoint", new JsonArray());
        return document;
    }

    private JsonObject verificationMethod(String did, String keyId, int keyIndex, JsonObject jwk) {
        JsonObject method = new JsonObject();
        method.addProperty("controller", did);
        method.addProperty("id", keyId);
        method.addProperty("keyIndex", keyIndex);
        JsonObject publicJwk = jwk.deepCopy();
        publicJwk.remove("d");
        publicJwk.addProperty("kid", keyId);
        method.add("publicKeyJwk", publicJwk);
        method.addProperty("type", "JsonWebKey2020");
        return method;
    }

    // ---- helpers ----

    /** Payload of a {protected, payload, signature} JWS checked against the JWK in its header. */
    private JsonObject verifiedJws(JsonObject jws) {
        try {
            JWSObject object = parseJws(jws);
            if (!object.verify(new ECDSAVerifier(signingKey(jws)))) throw new Fail(401, "Invalid signature");
            return JsonParser.parseString(object.getPayload().toString()).getAsJsonObject();
        } catch (JOSEException e) {
            throw new Fail(401, "Invalid signature");
        }
    }

    private JWSObject parseJws(JsonObject jws) {
        try {
            return JWSObject.parse(string(jws, "protected") + "." + string(jws, "payload") + "." + string(jws, "signature"));
        } catch (java.text.ParseException e) {
            throw new Fail(400, "Body is not a JWS");
        }
    }

    private ECKey signingKey(JsonObject jws) {
        JWSObject object = parseJws(jws);
        if (!(object.getHeader().getJWK() instanceof ECKey)) throw new Fail(401, "JWS header carries no EC key");
        return (ECKey) object.getHeader().getJWK();
    }

    static boolean sameKey(JsonObject jwk, ECKey key) {
        return jwk != null && key.getX().toString().equals(string(jwk, "x")) && key.getY().toString().equals(string(jwk, "y"));
    }

    /** The NFID number of a DID or key id: "did:nfid:42#key-1" gives "42". */
    static String nfid(String did) {
        String rest = did.startsWith("did:nfid:") ? did.substring("did:nfid:".length()) : did;
        return rest.split("[#/]")[0];
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static String bearer(String header) {
        return header != null && header.startsWith("Bearer ") ? header.substring("Bearer ".length()) : null;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomId(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(value);
    }

    String digits(int count) {
        StringBuilder out = new StringBuilder();
        out.append(1 + random.nextInt(9));
        while (out.length() < count) out.append(random.nextInt(10));
        return out.toString();
    }
}
