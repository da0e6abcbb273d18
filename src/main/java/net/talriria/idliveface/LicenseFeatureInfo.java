package net.talriria.idliveface;

import net.talriria.idliveface.util.Helper;

/**
 * The class that describes the particular feature of the license.
 */
public class LicenseFeatureInfo {
    private final LicenseFeature feature;
    private final String expirationDate;

    /**
     * The native int code is converted by LicenseFeature.fromCode. The expiration date is kept as
     * the string received, without parsing.
     */
    protected LicenseFeatureInfo(int feature, String expirationDate) {
        this.feature = LicenseFeature.fromCode(feature);
        this.expirationDate = expirationDate;
    }

    /**
     * Gets the feature enum.
     *
     * @return The feature enum that corresponds to this license feature.
     */
    public LicenseFeature getFeature() {
        return this.feature;
    }

    /**
     * Gets the license feature expiration date.
     *
     * @return The license feature expiration date
     */
    public String getExpirationDate() {
        return this.expirationDate;
    }

    @Override
    public String toString() {
        return Helper.toStringGenerator(this)
                .field("feature", this.feature)
                .field("expirationDate", this.expirationDate)
                .generate();
    }
}
