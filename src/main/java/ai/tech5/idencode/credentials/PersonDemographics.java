package ai.tech5.idencode.credentials;

import java.util.Date;
import java.util.Objects;

/**
 * The person's demographic data. Tech5 credentials carry it as one raw text (JSON); MOSIP 169
 * credentials carry it field by field. Every field is optional and stays null when unset.
 */
public class PersonDemographics {
    private final String raw;
    private final String fullName;
    private final String firstName;
    private final String middleName;
    private final String lastName;
    private final Date birthDate;
    private final String gender;
    private final PostalAddress address;
    private final String email;
    private final String phoneNumber;
    private final String nationality;
    private final String maritalStatus;
    private final String guardian;

    private PersonDemographics(Builder builder) {
        this.raw = builder.raw;
        this.fullName = builder.fullName;
        this.firstName = builder.firstName;
        this.middleName = builder.middleName;
        this.lastName = builder.lastName;
        this.birthDate = builder.birthDate;
        this.gender = builder.gender;
        this.address = builder.address;
        this.email = builder.email;
        this.phoneNumber = builder.phoneNumber;
        this.nationality = builder.nationality;
        this.maritalStatus = builder.maritalStatus;
        this.guardian = builder.guardian;
    }

    public String getRaw() {
        return raw;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public String getGender() {
        return gender;
    }

    public PostalAddress getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getNationality() {
        return nationality;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getGuardian() {
        return guardian;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PersonDemographics that = (PersonDemographics) o;
        return Objects.equals(raw, that.raw) &&
                Objects.equals(fullName, that.fullName) &&
                Objects.equals(firstName, that.firstName) &&
                Objects.equals(middleName, that.middleName) &&
                Objects.equals(lastName, that.lastName) &&
                Objects.equals(birthDate, that.birthDate) &&
                Objects.equals(gender, that.gender) &&
                Objects.equals(address, that.address) &&
                Objects.equals(email, that.email) &&
                Objects.equals(phoneNumber, that.phoneNumber) &&
                Objects.equals(nationality, that.nationality) &&
                Objects.equals(maritalStatus, that.maritalStatus) &&
                Objects.equals(guardian, that.guardian);
    }

    @Override
    public int hashCode() {
        return Objects.hash(raw, fullName, firstName, middleName, lastName, birthDate, gender, address, email, phoneNumber, nationality, maritalStatus, guardian);
    }

    public static final class Builder {
        private String raw;
        private String fullName;
        private String firstName;
        private String middleName;
        private String lastName;
        private Date birthDate;
        private String gender;
        private PostalAddress address;
        private String email;
        private String phoneNumber;
        private String nationality;
        private String maritalStatus;
        private String guardian;

        private Builder() {
        }

        public Builder raw(String raw) {
            this.raw = raw;
            return this;
        }

        public Builder fullName(String fullName) {
            this.fullName = fullName;
            return this;
        }

        public Builder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder middleName(String middleName) {
            this.middleName = middleName;
            return this;
        }

        public Builder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder birthDate(Date birthDate) {
            this.birthDate = birthDate;
            return this;
        }

        public Builder gender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder address(PostalAddress address) {
            this.address = address;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder phoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder nationality(String nationality) {
            this.nationality = nationality;
            return this;
        }

        public Builder maritalStatus(String maritalStatus) {
            this.maritalStatus = maritalStatus;
            return this;
        }

        public Builder guardian(String guardian) {
            this.guardian = guardian;
            return this;
        }

        public PersonDemographics build() {
            return new PersonDemographics(this);
        }
    }
}
