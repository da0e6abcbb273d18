/*
 * Wraps the native finger detector with the same create, detect and delete cycle used for the
 * other modalities. A FingerDetectorConfiguration is serialized and passed, with a fresh
 * FingerDetectorInstance, to the native creation call. Detect then pairs that instance with a
 * serialized FingerDetectRequest and parses a FingerDetectResponse from the JNIProtoResponse
 * holder. Detect and DeleteInstance first validate the instance through the NativeEntity default
 * method, so null or -1 handles raise IllegalStateException. Any native code other than Success is
 * rethrown as OmniMatchException with the mapped ResultCode.
 */
package Tech5.OmniMatch.JNI.Detectors;

import Tech5.OmniMatch.JNI.Constants;
import Tech5.OmniMatch.JNI.JNIProtoResponse;
import Tech5.OmniMatch.JNI.NativeEntity;
import Tech5.OmniMatch.JNI.OmniMatchException;
import Tech5.OmniMatch.T5OmCommon;
import Tech5.OmniMatch.T5OmFingerDetector;

import com.google.protobuf.InvalidProtocolBufferException;

public class FingerDetectorNative
        implements NativeEntity<T5OmFingerDetector.FingerDetectorConfiguration, FingerDetectorInstance>,
        BioDetector<FingerDetectorInstance, T5OmFingerDetector.FingerDetectRequest, T5OmFingerDetector.FingerDetectResponse> {

    static {
        System.loadLibrary(Constants.JNI_LIB);
    }

    @Override
    public T5OmFingerDetector.FingerDetectResponse Detect(FingerDetectorInstance instance, T5OmFingerDetector.FingerDetectRequest request) throws OmniMatchException, InvalidProtocolBufferException {
        // The validation comes first, so a null instance gives IllegalStateException instead of a
        // NullPointerException inside the native layer.
        assertValidInstance(instance);
        JNIProtoResponse response = new JNIProtoResponse();
        int result = DetectNative(instance, request.toByteArray(), response);
        if (result != T5OmCommon.ResultCode.Success.getNumber()) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }
        // The response holder is parsed only after the success check, so on failure nothing from
        // the holder is read.
        return T5OmFingerDetector.FingerDetectResponse.parseFrom(response.getResponse());
    }

    @Override
    public FingerDetectorInstance CreateInstance(T5OmFingerDetector.FingerDetectorConfiguration conf) throws OmniMatchException {
        FingerDetectorInstance instance = new FingerDetectorInstance();
        // The new instance is passed into the native call so the handle can be set on it; if the
        // call fails, the exception prevents the object from leaving this method.
        int result = CreateInstanceNative(conf.toByteArray(), instance);
        if (result != T5OmCommon.ResultCode.Success.getNumber()) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        return instance;
    }

    @Override
    public T5OmCommon.ResultCode DeleteInstance(FingerDetectorInstance instance) throws OmniMatchException {
        // Deletion goes through the same handle check as detection, so a never-initialized
        // instance is rejected here rather than passed to native code.
        assertValidInstance(instance);
        int result = DeleteInstanceNative(instance);
        if (result != T5OmCommon.ResultCode.Success.getNumber()) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }
        return T5OmCommon.ResultCode.forNumber(result);
    }

    /**
     * Native Methods
     */
    private native int CreateInstanceNative(byte[] conf, FingerDetectorInstance instance);

    private native int DeleteInstanceNative(FingerDetectorInstance instance);

    private native int DetectNative(FingerDetectorInstance instance, byte[] request, JNIProtoResponse response);
}
