// Stand-in for the liveness SDK's (IDLiveFace) Validation enum, which the SDK ships in binary form only.
// Holds the validation rules that the stand-in natives report.
package net.talriria.idliveface;

public enum Validation {
    /** No face was found on the image. */
    FACE_NOT_FOUND(1),
    /** The face has too little detail to judge (a flat or blank region). */
    FACE_TOO_FLAT(2);

    private final int code;

    Validation(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static Validation fromCode(int code) {
        for (Validation v : values()) {
            if (v.code == code) {
                return v;
            }
        }
        throw new IllegalArgumentException("Unknown validation code: " + code);
    }
}
