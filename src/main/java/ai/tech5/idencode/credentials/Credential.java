/*
 * Holds an issued identity credential: its id, issuer, audience and subject, the person's
 * demographics and biometrics, extra values keyed by CredentialFormat, and three optional times.
 * Values are set on the Builder and copied once into final fields by the private constructor;
 * build() checks nothing, so any field may be null. equals and hashCode cover all ten fields, so
 * two credentials match only when every one, including the additional map and each Optional, is
 * equal.
 */
package ai.tech5.idencode.credentials;

import java.time.OffsetDateTime;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class Credential {
    private final String credentialId;
    private final String issuer;
    private final String audience;
    private final String subjectId;
    private final PersonDemographics demographics;
    private final PersonBiometrics biometrics;
    /**
     * The builder's map is stored and returned by reference, so changes made to it after build()
     * show through this credential and change its hash code.
     */
    private final Map<CredentialFormat, Object> additional;
    /**
     * The builder starts each of these as Optional.empty(), but a null passed to its setter is
     * kept, so these fields can hold null rather than an empty Optional.
     */
    private final Optional<OffsetDateTime> validFrom;
    private final Optional<OffsetDateTime> validUntil;
    private final Optional<OffsetDateTime> createdAt;

    private Credential(Builder builder) {
        this.credentialId = builder.credentialId;
        this.issuer = builder.issuer;
        this.audience = builder.audience;
        this.subjectId = builder.subjectId;
        this.demographics = builder.demographics;
        this.biometrics = builder.biometrics;
        this.additional = builder.additional;
        this.validFrom = builder.validFrom;
        this.validUntil = builder.validUntil;
        this.createdAt = builder.createdAt;
    }

    public String getCredentialId() {
        return credentialId;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getAudience() {
        return audience;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public PersonDemographics getDemographics() {
        return demographics;
    }

    public PersonBiometrics getBiometrics() {
        return biometrics;
    }

    public Map<CredentialFormat, Object> getAdditional() {
        return additional;
    }

    public Optional<OffsetDateTime> getValidFrom() {
        return validFrom;
    }

    public Optional<OffsetDateTime> getValidUntil() {
        return validUntil;
    }

    public Optional<OffsetDateTime> getCreatedAt() {
        return createdAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, not just instanceof, before any field is compared.
        if (o == null || getClass() != o.getClass()) return false;
        Credential credential = (Credential) o;
        return Objects.equals(credentialId, credential.credentialId) &&
                Objects.equals(issuer, credential.issuer) &&
                Objects.equals(audience, credential.audience) &&
                Objects.equals(subjectId, credential.subjectId) &&
                Objects.equals(demographics, credential.demographics) &&
                Objects.equals(biometrics, credential.biometrics) &&
                Objects.equals(additional, credential.additional) &&
                Objects.equals(validFrom, credential.validFrom) &&
                Objects.equals(validUntil, credential.validUntil) &&
                Objects.equals(createdAt, credential.createdAt);
    }

    @Override
    public int hashCode() {
        return Objects.hash(credentialId, issuer, audience, subjectId, demographics, biometrics, additional, validFrom, validUntil, createdAt);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String audience;
        private PersonBiometrics biometrics;
        private String credentialId;
        private PersonDemographics demographics;
        private String issuer;
        private String subjectId;
        /**
         * Starts as an empty EnumMap so withAdditionalValue works without setup; EnumMap refuses
         * null keys, so a null format there throws NullPointerException.
         */
        private Map<CredentialFormat, Object> additional = new EnumMap<>(CredentialFormat.class);
        private Optional<OffsetDateTime> validFrom = Optional.empty();
        private Optional<OffsetDateTime> validUntil = Optional.empty();
        private Optional<OffsetDateTime> createdAt = Optional.empty();

        private Builder() {
        }

        public Builder credentialId(String credentialId) {
            this.credentialId = credentialId;
            return this;
        }

        public Builder issuer(String issuer) {
            this.issuer = issuer;
            return this;
        }

        public Builder audience(String audience) {
            this.audience = audience;
            return this;
        }

        public Builder subjectId(String subjectId) {
            this.subjectId = subjectId;
            return this;
        }

        public Builder demographics(PersonDemographics demographics) {
            this.demographics = demographics;
            return this;
        }

        public Builder biometrics(PersonBiometrics biometrics) {
            this.biometrics = biometrics;
            return this;
        }

        /**
         * Replaces the whole map, dropping entries added earlier; passing null makes the next
         * withAdditionalValue create a fresh EnumMap.
         */
        public Builder additional(Map<CredentialFormat, Object> additional) {
            this.additional = additional;
            return this;
        }

        /**
         * Adds or overwrites one entry: calling twice with the same format keeps only the second
         * value. It writes into whatever map is set, including one passed to additional().
         */
        public Builder withAdditionalValue(CredentialFormat format, Object value) {
            if (this.additional == null) {
                this.additional = new EnumMap<>(CredentialFormat.class);
            }
            this.additional.put(format, value);
            return this;
        }

        /**
         * Takes an Optional rather than a time; pass Optional.empty() to clear a time set before.
         */
        public Builder validFrom(Optional<OffsetDateTime> validFrom) {
            this.validFrom = validFrom;
            return this;
        }

        public Builder validUntil(Optional<OffsetDateTime> validUntil) {
            this.validUntil = validUntil;
            return this;
        }

        public Builder createdAt(Optional<OffsetDateTime> createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        /**
         * No field is required and the times are not cross-checked, so a validUntil earlier than
         * validFrom is accepted.
         */
        public Credential build() {
            return new Credential(this);
        }
    }
}
