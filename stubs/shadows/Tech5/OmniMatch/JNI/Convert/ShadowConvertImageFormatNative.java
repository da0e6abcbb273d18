package Tech5.OmniMatch.JNI.Convert;

import Tech5.OmniMatch.JNI.JNIProtoResponse;
import Tech5.OmniMatch.JNI.StandInEngine;
import Tech5.OmniMatch.T5OmCommon;
import Tech5.OmniMatch.T5OmConvertImageFormat;

import com.google.protobuf.InvalidProtocolBufferException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the engine library's image format converter. It holds no image codecs: an image already
 * in the target format comes back as it is; any other conversion, an image without bytes, or bytes that
 * are no request, fail.
 */
@Implements(value = ConvertImageFormatNative.class, isInAndroidSdk = false)
public class ShadowConvertImageFormatNative {

    @Implementation
    protected int ConvertNative(byte[] requestBytes, JNIProtoResponse response) {
        T5OmConvertImageFormat.ConvertImageFormatRequest request;
        try {
            request = T5OmConvertImageFormat.ConvertImageFormatRequest.parseFrom(requestBytes);
        } catch (InvalidProtocolBufferException e) {
            return StandInEngine.ERROR;
        }
        T5OmCommon.Image source = request.getSourceImage();
        if (source.getBytes().isEmpty() || source.getFormat() != request.getTargetFormat()) {
            return StandInEngine.ERROR;
        }
        response.setResponse(T5OmConvertImageFormat.ConvertImageFormatResponse.newBuilder()
                .setTargetImage(source).setResultCode(T5OmCommon.ResultCode.Success).build().toByteArray());
        return StandInEngine.SUCCESS;
    }
}
