// Stand-in for the liveness SDK's (IDLiveFace) LicenseFeature enum, which the SDK ships in binary form only.
package net.talriria.idliveface;

public enum LicenseFeature {
    /** Passive liveness analysis. */
    LIVENESS(1);

    private final int code;

    LicenseFeature(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static LicenseFeature fromCode(int code) {
        for (LicenseFeature f : values()) {
            if (f.code == code) {
                return f;
            }
        }
        throw new IllegalArgumentException("Unknown license feature code: " + code);
    }
}
