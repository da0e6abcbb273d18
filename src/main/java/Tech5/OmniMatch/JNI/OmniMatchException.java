/*
 * Checked exception that pairs a T5OmCommon ResultCode with the usual message and cause, so
 * callers can branch on the native status while the code also appears in the message text.
 */
package Tech5.OmniMatch.JNI;

import Tech5.OmniMatch.T5OmCommon;

public class OmniMatchException extends Exception {
    private final T5OmCommon.ResultCode resultCode;

    public OmniMatchException(T5OmCommon.ResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public OmniMatchException(String message, Throwable cause) {
        super(message, cause);
        // Given no code, this constructor records UnknownException so the code is never left
        // unset.
        this.resultCode = T5OmCommon.ResultCode.UnknownException;
    }

    public OmniMatchException(String message, Throwable cause, T5OmCommon.ResultCode resultCode) {
        super(message, cause);
        this.resultCode = resultCode;
    }

    public OmniMatchException(String message, T5OmCommon.ResultCode resultCode) {
        super(message);
        this.resultCode = resultCode;
    }

    public OmniMatchException(Throwable cause, T5OmCommon.ResultCode resultCode) {
        super(cause);
        this.resultCode = resultCode;
    }

    public T5OmCommon.ResultCode getResultCode() {
        return resultCode;
    }

    @Override
    public String getMessage() {
        // With the code-only constructor there is no message, so the text reads "null -
        // {{OmniMatchSDK ResultCode : …}}" with the enum name filled in, for example Success.
        return String.format("%s - {{OmniMatchSDK ResultCode : %s}}", super.getMessage(), getResultCode());
    }
}
