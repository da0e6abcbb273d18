// Stand-in for the liveness SDK's (IDLiveFace) util.Helper, which the SDK ships in binary form only.
// Written from the calls that the SDK's committed Java layer makes.
package net.talriria.idliveface.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.talriria.idliveface.Validation;

public final class Helper {
    /** Loads the SDK's native library once; classes with native methods read this to trigger it. */
    public static final Object NATIVE_LIBRARY = loadNativeLibrary();

    private Helper() {
    }

    private static Object loadNativeLibrary() {
        System.loadLibrary("idliveface");
        return "idliveface";
    }

    /** The array as a read-only list; a null array gives an empty list. */
    public static <T> List<T> wrapArray(T[] array) {
        return array == null ? Collections.emptyList() : Collections.unmodifiableList(Arrays.asList(array));
    }

    /** The validation codes that native code reports, as a read-only set. */
    public static Set<Validation> createValidationSet(int[] codes) {
        Set<Validation> set = EnumSet.noneOf(Validation.class);
        if (codes != null) {
            for (int code : codes) {
                set.add(Validation.fromCode(code));
            }
        }
        return Collections.unmodifiableSet(set);
    }

    public static ToStringGenerator toStringGenerator(Object object) {
        return new ToStringGenerator(object.getClass().getSimpleName());
    }

    /** Builds "Name{a=1, b=null}". */
    public static final class ToStringGenerator {
        private final String name;
        private final List<String> fields = new ArrayList<>();

        private ToStringGenerator(String name) {
            this.name = name;
        }

        public ToStringGenerator field(String fieldName, Object value) {
            fields.add(fieldName + "=" + value);
            return this;
        }

        public String generate() {
            return name + "{" + String.join(", ", fields) + "}";
        }
    }
}
