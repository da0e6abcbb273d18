package Tech5.OmniMatch.JNI.Domain;

import Tech5.OmniMatch.T5OmBioCommon;

/**
 * Mutable holder for template metadata. It can be filled through the setters, the create factory
 * or the builder. No value is checked, so any field may be null, and the dates are kept as plain
 * strings with no parsing or format check.
 */
public class BioRecordMetadata {
    private String id;
    private String algorithm;
    private T5OmBioCommon.BioType biometricType;
    private String generatedDate;
    private String validTo;
    private String position;

    /**
     * Sets algorithm name and version
     * @param algorithm String - Indicates Algorithm name and it versions used to template-metadata generation.
     */
    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * Sets biometric type
     * @param biometricType BioType - Indicates BioType of template-meta data
     */
    public void setBiometricType(T5OmBioCommon.BioType biometricType) {
        this.biometricType = biometricType;
    }

    /**
     * Sets generated date
     * @param generatedDate String - Indicates timestamp in UTC for template-meta data generation
     */
    public void setGeneratedDate(String generatedDate) {
        this.generatedDate = generatedDate;
    }

    /**
     * Sets template-metadata id
     * @param id String - Indicates the ID corresponding record
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets position
     * @param position String - Indicates the position detail about record, like if iris then left or right position information is presented in this filed
     */
    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Sets valid to
     * @param validTo String - Indicates the date in UTC until the related template data is valid
     */
    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    /**
     * Gets a BioRecordMetadataBuilder object
     * @return BioRecordMetadataBuilder object instance
     */
    public static BioRecordMetadataBuilder builder(){
        return new BioRecordMetadataBuilder();
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public BioRecordMetadata() {
    }
    /**
     * Shared by create and the builder. It stores the arguments exactly as given.
     */
    private BioRecordMetadata(String id, String algorithm, T5OmBioCommon.BioType biometricType, String generatedDate, String validTo, String position){
        this.id = id;
        this.algorithm = algorithm;
        this.biometricType = biometricType;
        this.generatedDate = generatedDate;
        this.validTo = validTo;
        this.position = position;
    }

    /**
     * Factory method to create BioRecordMetadata object
     * @param id Indicates the ID corresponding record
     * @param algorithm Indicates Algorithm name and it versions used to template generation
     * @param biometricType Indicates the biometric modality type
     * @param generatedDate Indicates timestamp in UTC for template generation
     * @param validTo Indicates the date in UTC until the related template data is valid
     * @param position Indicates the position detail about record, like if iris then left or right position information is presented in this filed
     * @return BioRecordMetadata object
     */
    public static BioRecordMetadata create(String id, String algorithm, T5OmBioCommon.BioType biometricType, String generatedDate, String validTo, String position){
        // Argument order matters. Every parameter except biometricType is a String, so swapping,
        // for example, generatedDate and validTo still compiles and silently stores the wrong
        // values.
        return new BioRecordMetadata(id, algorithm, biometricType, generatedDate, validTo, position);
    }
    /**
     * Returns the id for a BioRecordMetadata
     * @return String object with ID information
     */
    public String getId() {
        return id;
    }

    /**
     * Returns the algorithm vendor and version information for a BioRecordMetadata
     * @return String object with Algorithm vendor and version  information
     */
    public String getAlgorithm() {
        return algorithm;
    }

    /**
     * Returns the type of Biometric information held in the BioRecordMetadata
     * @return BioType object with biometric type information
     */
    public T5OmBioCommon.BioType getBiometricType() {
        return biometricType;
    }

    /**
     * Returns the date when the template metadata in this BioRecordMetadata object was generated
     * @return String object with date-time of template metadata generation  information
     */
    public String getGeneratedDate() {
        return generatedDate;
    }

    /**
     * Returns the date until which the template metadata in this BioRecordMetadata object is valid
     * @return String object with date-time of expiry of the template metadata
     */
    public String getValidTo() {
        return validTo;
    }

    /**
     * Returns the position information if the BioType id IRIS or Fingerprint
     * @return String object with finger/iris modality - its position information
     */
    public String getPosition(){
        return this.position;
    }
    /**
     * Collects fields in any order, and every setter returns this for chaining. A field that is
     * never set stays null in the built object. The constructor is package-private, so code
     * outside the package obtains a builder through BioRecordMetadata.builder().
     */
    public static class BioRecordMetadataBuilder {
        private String id;
        private String algorithm;
        private T5OmBioCommon.BioType biometricType;
        private String generatedDate;
        private String validTo;
        private String position;
        BioRecordMetadataBuilder() {
        }
        public BioRecordMetadata.BioRecordMetadataBuilder algorithm(final String algorithm) {
            this.algorithm = algorithm;
            return this;
        }

        public BioRecordMetadata.BioRecordMetadataBuilder biometricType(final T5OmBioCommon.BioType biometricType) {
            this.biometricType = biometricType;
            return this;
        }

        /**
         * Each call creates a new BioRecordMetadata from the builder's current values. The builder
         * can be reused, and later setter calls on it do not change objects already built.
         */
        public BioRecordMetadata build() {
            return new BioRecordMetadata(id, algorithm, biometricType, generatedDate, validTo, position);
        }

        public BioRecordMetadata.BioRecordMetadataBuilder generatedDate(final String generatedDate) {
            this.generatedDate = generatedDate;
            return this;
        }

        public BioRecordMetadata.BioRecordMetadataBuilder id(final String id) {
            this.id = id;
            return this;
        }

        public BioRecordMetadata.BioRecordMetadataBuilder position(final String position){
            this.position = position;
            return this;
        }

        @Override
        public String toString() {
            // Reports the builder's pending values, labelled as the builder, not the fields of a
            // built BioRecordMetadata.
            return "BioRecordMetadata.BioRecordMetadataBuilder(id=" + this.id + ", algorithm=" + this.algorithm + ", biometricType=" + this.biometricType + ", generatedDate=" + this.generatedDate + ", validTo=" + this.validTo + ", position=" + this.position +")";
        }

        public BioRecordMetadata.BioRecordMetadataBuilder validTo(final String validTo) {
            this.validTo = validTo;
            return this;
        }
    }
}
