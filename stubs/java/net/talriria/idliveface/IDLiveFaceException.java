// Stand-in for the liveness SDK's (IDLiveFace) IDLiveFaceException, which the SDK ships in binary form only.
package net.talriria.idliveface;

public class IDLiveFaceException extends RuntimeException {
    public IDLiveFaceException(String message) {
        super(message);
    }

    public IDLiveFaceException(String message, Throwable cause) {
        super(message, cause);
    }
}
