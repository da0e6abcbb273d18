/*
 * Final-field holder for three optional values, a version string, a language string and a
 * collection of integers, built through a chained builder in which unset fields remain null. The
 * collection is kept as the same reference the builder received, so later changes to it by the
 * caller show through getBestQualityFingers. No equals or hashCode is defined, so instances
 * compare by identity.
 */
package ai.tech5.idencode.credentials.encoders.cose.cborwebtoken;

import java.util.Collection;

public class CoseCborWebTokenMosip169Additionals {
    private final String version;
    private final String language;
    private final Collection<Integer> bestQualityFingers;

    private CoseCborWebTokenMosip169Additionals(Builder builder) {
        version = builder.version;
        language = builder.language;
        bestQualityFingers = builder.bestQualityFingers;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getVersion() {
        return version;
    }

    public String getLanguage() {
        return language;
    }

    public Collection<Integer> getBestQualityFingers() {
        return bestQualityFingers;
    }

    public static final class Builder {
        private String version;
        private String language;
        private Collection<Integer> bestQualityFingers;

        private Builder() {
        }

        public Builder version(String val) {
            version = val;
            return this;
        }

        public Builder language(String val) {
            language = val;
            return this;
        }

        public Builder bestQualityFingers(Collection<Integer> val) {
            bestQualityFingers = val;
            return this;
        }

        public CoseCborWebTokenMosip169Additionals build() {
            return new CoseCborWebTokenMosip169Additionals(this);
        }
    }
}
