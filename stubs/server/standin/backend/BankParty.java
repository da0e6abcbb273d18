/*
 * Stand-in for the bank of the trusted list: as an issuer it opens an account for the holder through the
 * account credential's workflow (opening deposit from the form) and issues the account credential
 * (CoopBankAccountData claims); it answers the wallet's BANK_ACCOUNT_BALANCE_REQUEST and
 * BANK_ACCOUNT_STATEMENT_REQUEST custom messages from the account it holds, on the request's thread.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.nimbusds.jose.jwk.ECKey;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class BankParty extends IssuerParty {
    static final DateTimeFormatter STATEMENT_DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    static final class Account {
        final String holder, accountId;
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        final List<JsonObject> transactions = new ArrayList<>();

        Account(String holder, String accountId) {
            this.holder = holder;
            this.accountId = accountId;
        }

        void post(BigDecimal amount, String description) {
            balance = balance.add(amount);
            JsonObject transaction = new JsonObject();
            transaction.addProperty("balance", balance.toPlainString());
            transaction.addProperty(amount.signum() >= 0 ? "creditAmount" : "debitAmount", amount.abs().toPlainString());
            transaction.addProperty("date", LocalDate.now().format(STATEMENT_DATE));
            transaction.addProperty("description", description);
            transaction.addProperty("transactionReferece", "FT" + accountId + String.format("%04d", transactions.size() + 1));
            transactions.add(transaction);
        }
    }

    final Map<String, Account> accounts = new HashMap<>();

    BankParty(BackendStandIn backend, JsonObject entity, ECKey key) {
        super(backend, entity, key);
    }

    @Override
    void handle(JsonObject message) {
        if (!(TYPES + "custom-message").equals(string(message, "type"))) {
            super.handle(message);
            return;
        }
        JsonObject body = message.getAsJsonObject("body");
        String request = string(body, "type");
        Account account = accounts.get(string(body.getAsJsonObject("data"), "accountNumber"));
        JsonObject data = new JsonObject();
        if (account == null || !account.holder.equals(string(message, "from"))) {
            data.addProperty("status", "ACCOUNT_NOT_FOUND");
        } else if ("BANK_ACCOUNT_BALANCE_REQUEST".equals(request)) {
            data.addProperty("status", "SUCCESS");
            data.addProperty("accountNumber", account.accountId);
            data.addProperty("ledgerBalance", account.balance.toPlainString());
        } else if ("BANK_ACCOUNT_STATEMENT_REQUEST".equals(request)) {
            data.addProperty("status", "SUCCESS");
            JsonArray transactions = new JsonArray();
            account.transactions.forEach(transactions::add);
            data.add("transactions", transactions);
        } else {
            data.addProperty("status", "UNKNOWN_REQUEST");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("type", request == null ? "UNKNOWN" : request.replace("_REQUEST", "_RESPONSE"));
        answer.add("data", data);
        send(message("custom-message", string(message, "from"), string(message, "thid"), answer));
    }

    @Override
    String[][] requiredFields(String credentialType) {
        return new String[][]{{"FirstName", "First name"}, {"LastName", "Last name"}, {"initialDeposit", "Opening deposit"}};
    }

    /** Opens the account and gives the account credential's claims. */
    @Override
    Map<String, JsonElement> claims(Pending pending, Map<String, String> fields) {
        BigDecimal deposit;
        try {
            deposit = new BigDecimal(fields.getOrDefault("initialDeposit", "")).setScale(2);
        } catch (NumberFormatException | ArithmeticException e) {
            throw new BackendStandIn.Fail(400, "Opening deposit is not an amount");
        }
        String accountId;
        do {
            accountId = backend.digits(10);
        } while (accounts.containsKey(accountId));
        Account account = new Account(pending.holder, accountId);
        account.post(deposit, "Opening deposit");
        accounts.put(accountId, account);
        String pan = pan();
        Map<String, JsonElement> claims = new LinkedHashMap<>();
        claims.put("AccountId", new JsonPrimitive(accountId));
        claims.put("FirstName", new JsonPrimitive(fields.get("FirstName")));
        claims.put("LastName", new JsonPrimitive(fields.get("LastName")));
        claims.put("CustomerId", new JsonPrimitive(Integer.toString(Math.abs(pending.holder.hashCode()))));
        claims.put("InstitutionCode", new JsonPrimitive(string(entity, "name")));
        claims.put("CurrCode", new JsonPrimitive("ETB"));
        claims.put("AlphaCode", new JsonPrimitive("ETB"));
        claims.put("Pan", new JsonPrimitive(pan));
        claims.put("MaskedPan", new JsonPrimitive(pan.substring(0, 4) + "********" + pan.substring(12)));
        claims.put("EffectiveDate", new JsonPrimitive(LocalDate.now().toString()));
        claims.put("RspDateTime", new JsonPrimitive(LocalDateTime.now().withNano(0).toString()));
        return claims;
    }

    /** A 16-digit card number with a valid Luhn check digit. */
    private String pan() {
        StringBuilder digits = new StringBuilder("5399").append(backend.digits(11));
        int sum = 0;
        for (int i = 0; i < 15; i++) {
            int d = digits.charAt(14 - i) - '0';
            if (i % 2 == 0) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return digits.append((10 - sum % 10) % 10).toString();
    }
}
