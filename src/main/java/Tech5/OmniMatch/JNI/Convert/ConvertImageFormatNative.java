/*
 * Performs one native image-format conversion. The request message is serialized to bytes and
 * passed, with an empty JNIProtoResponse holder, to the native library loaded when the class
 * initializes. The holder's bytes are parsed as a ConvertImageFormatResponse only after the
 * returned int matches Success; any other code becomes an OmniMatchException.
 */
package Tech5.OmniMatch.JNI.Convert;

import Tech5.OmniMatch.JNI.Constants;
import Tech5.OmniMatch.JNI.JNIProtoResponse;
import Tech5.OmniMatch.JNI.OmniMatchException;
import Tech5.OmniMatch.T5OmCommon;
import Tech5.OmniMatch.T5OmConvertImageFormat;

import com.google.protobuf.InvalidProtocolBufferException;

public class ConvertImageFormatNative {

    static {
        System.loadLibrary(Constants.JNI_LIB);
    }

    public T5OmConvertImageFormat.ConvertImageFormatResponse Convert(T5OmConvertImageFormat.ConvertImageFormatRequest request) throws OmniMatchException, InvalidProtocolBufferException {
        JNIProtoResponse response = new JNIProtoResponse();
        int result = ConvertNative(request.toByteArray(), response);
        if (result != T5OmCommon.ResultCode.Success.getNumber()) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        // A success code does not guarantee parseable bytes: malformed output surfaces as
        // InvalidProtocolBufferException, not as OmniMatchException.
        return T5OmConvertImageFormat.ConvertImageFormatResponse.parseFrom(response.getResponse());
    }


    /**
     * Native Methods
     */
    private native int ConvertNative(byte[] requestBytes, JNIProtoResponse response);

}
