package ai.tech5.idencode.credentials.encoders.tlvtech5;

/// The exception thrown from [PayloadEncoder#decode] if the payload carries no signature header
/// and the [PayloadDecodeParameters] either have no signature parameters or mark the signature as mandatory.
public class PayloadDecodeSignatureRequiredException extends Exception {
    public PayloadDecodeSignatureRequiredException() {
    }

    public PayloadDecodeSignatureRequiredException(String message) {
        super(message);
    }

    public PayloadDecodeSignatureRequiredException(String message, Throwable cause) {
        super(message, cause);
    }

    public PayloadDecodeSignatureRequiredException(Throwable cause) {
        super(cause);
    }

    public PayloadDecodeSignatureRequiredException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
