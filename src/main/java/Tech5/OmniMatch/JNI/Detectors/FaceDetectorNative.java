/*
 * Manages a native face detector through a handle lifecycle. CreateInstance makes an empty
 * FaceDetectorInstance and passes it to the native call along with the serialized configuration.
 * Detect sends a serialized request against that handle and parses the FaceDetectResponse out of a
 * JNIProtoResponse holder, and DeleteInstance hands the handle back to the native side. Before any
 * native call, Detect and DeleteInstance run NativeEntity.assertValidInstance, which turns a null
 * handle or a value of -1 into IllegalStateException. Non-success result codes become
 * OmniMatchException.
 */
package Tech5.OmniMatch.JNI.Detectors;

import Tech5.OmniMatch.JNI.Constants;
import Tech5.OmniMatch.JNI.JNIProtoResponse;
import Tech5.OmniMatch.JNI.NativeEntity;
import Tech5.OmniMatch.JNI.OmniMatchException;
import Tech5.OmniMatch.T5OmCommon;
import Tech5.OmniMatch.T5OmFaceDetector;

import com.google.protobuf.InvalidProtocolBufferException;

public class FaceDetectorNative implements NativeEntity<T5OmFaceDetector.FaceDetectorConfiguration, FaceDetectorInstance>,
        BioDetector<FaceDetectorInstance, T5OmFaceDetector.FaceDetectRequest, T5OmFaceDetector.FaceDetectResponse> {

    static {
        System.loadLibrary(Constants.JNI_LIB);
    }

    @Override
    public T5OmFaceDetector.FaceDetectResponse Detect(FaceDetectorInstance instance, T5OmFaceDetector.FaceDetectRequest request) throws OmniMatchException, InvalidProtocolBufferException {
        // The check runs before serialization, so a bad handle fails fast with
        // IllegalStateException and the native detector never sees it.
        assertValidInstance(instance);
        JNIProtoResponse response = new JNIProtoResponse();
        int result = DetectNative(instance, request.toByteArray(), response);
        if (result != T5OmCommon.ResultCode.Success.getNumber()) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }
        return T5OmFaceDetector.FaceDetectResponse.parseFrom(response.getResponse());
    }

    @Override
    public FaceDetectorInstance CreateInstance(T5OmFaceDetector.FaceDetectorConfiguration conf) throws OmniMatchException {
        FaceDetectorInstance instance = new FaceDetectorInstance();

        // The native call receives the instance object itself, which lets it fill in the handle in
        // place.
        int result = CreateInstanceNative(conf.toByteArray(), instance);
        if (result != T5OmCommon.ResultCode.Success.getNumber()) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        // Returned only on success; after a failed creation the object is dropped, so callers hold
        // only instances whose creation reported Success.
        return instance;
    }

    @Override
    public T5OmCommon.ResultCode DeleteInstance(FaceDetectorInstance instance) throws OmniMatchException {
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
    private native int CreateInstanceNative(byte[] conf, FaceDetectorInstance instance);

    private native int DeleteInstanceNative(FaceDetectorInstance instance);

    private native int DetectNative(FaceDetectorInstance instance, byte[] request, JNIProtoResponse response);
}
