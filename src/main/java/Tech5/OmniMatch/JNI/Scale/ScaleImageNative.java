/*
 * Scales a finger image through the native library without any instance: the request is serialized
 * and handed to a native call together with an empty response holder, and the bytes the native
 * side writes back are parsed into the response.
 */
package Tech5.OmniMatch.JNI.Scale;

import Tech5.OmniMatch.JNI.Constants;
import Tech5.OmniMatch.JNI.JNIProtoResponse;
import Tech5.OmniMatch.JNI.OmniMatchException;
import Tech5.OmniMatch.T5OmCommon;
import Tech5.OmniMatch.T5OmScaleFingerImage;

import com.google.protobuf.InvalidProtocolBufferException;

public class ScaleImageNative {

  static {
    System.loadLibrary(Constants.JNI_LIB);
  }

  public ScaleImageNative() {
  }

  private native int ScaleFingerImageNative(
      byte[] input,
      JNIProtoResponse response
  );

  public T5OmScaleFingerImage.ScaleFingerImageResponse ScaleFingerImage(T5OmScaleFingerImage.ScaleFingerImageRequest scaleFingerImageRequest) throws OmniMatchException, InvalidProtocolBufferException {
    JNIProtoResponse response = new JNIProtoResponse();
    int result = this.ScaleFingerImageNative(
            scaleFingerImageRequest.toByteArray(),
            response
    );

    // Any code other than Success throws before the holder is read.
    if (result != T5OmCommon.ResultCode.Success.getNumber()) {
      throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
    }

    return T5OmScaleFingerImage.ScaleFingerImageResponse.parseFrom(response.getResponse());
  }
}
