/*
 * Binds the native iris detector behind the shared NativeEntity and BioDetector contracts.
 * CreateInstance serializes the configuration and passes it, with a newly built
 * IrisDetectorInstance, to native code. Detect runs a serialized IrisDetectRequest against that
 * instance and decodes the IrisDetectResponse written to a JNIProtoResponse holder. DeleteInstance
 * releases the instance natively. Detect and DeleteInstance both start with assertValidInstance,
 * which raises IllegalStateException for a null instance or one whose value is -1. Every
 * non-success native code is rethrown as OmniMatchException.
 */
package Tech5.OmniMatch.JNI.Detectors;

import Tech5.OmniMatch.JNI.Constants;
import Tech5.OmniMatch.JNI.JNIProtoResponse;
import Tech5.OmniMatch.JNI.NativeEntity;
import Tech5.OmniMatch.JNI.OmniMatchException;
import Tech5.OmniMatch.T5OmCommon;
import Tech5.OmniMatch.T5OmIrisDetector;

import com.google.protobuf.InvalidProtocolBufferException;

public class IrisDetectorNative
        implements NativeEntity<T5OmIrisDetector.IrisDetectorConfiguration, IrisDetectorInstance>,
        BioDetector<IrisDetectorInstance, T5OmIrisDetector.IrisDetectRequest, T5OmIrisDetector.IrisDetectResponse> {
    static {
        System.loadLibrary(Constants.JNI_LIB);
    }

    @Override
    public T5OmIrisDetector.IrisDetectResponse Detect(IrisDetectorInstance instance, T5OmIrisDetector.IrisDetectRequest request) throws OmniMatchException, InvalidProtocolBufferException {
        // Guards the native call: a null or uninitialized instance stops here with
        // IllegalStateException instead of reaching native code.
        assertValidInstance(instance);
        JNIProtoResponse response = new JNIProtoResponse();
        int result = DetectNative(instance, request.toByteArray(), response);
        if (result != T5OmCommon.ResultCode.Success.getNumber()) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }
        return T5OmIrisDetector.IrisDetectResponse.parseFrom(response.getResponse());
    }

    @Override
    public IrisDetectorInstance CreateInstance(T5OmIrisDetector.IrisDetectorConfiguration conf) throws OmniMatchException {
        IrisDetectorInstance instance = new IrisDetectorInstance();
        // The native call gets the instance itself, which lets it set the handle in place; only a
        // Success code lets the instance be returned.
        int result = CreateInstanceNative(conf.toByteArray(), instance);
        if (result != T5OmCommon.ResultCode.Success.getNumber()) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }
        return instance;
    }

    @Override
    public T5OmCommon.ResultCode DeleteInstance(IrisDetectorInstance instance) throws OmniMatchException {
        assertValidInstance(instance);
        int result = DeleteInstanceNative(instance);
        if (result != T5OmCommon.ResultCode.Success.getNumber()) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }
        // Always Success at this point, since any other code has already thrown.
        return T5OmCommon.ResultCode.forNumber(result);
    }


    /**
     * Native Methods
     */
    private native int CreateInstanceNative(byte[] conf, IrisDetectorInstance instance);

    private native int DeleteInstanceNative(IrisDetectorInstance instance);

    private native int DetectNative(IrisDetectorInstance instance, byte[] request, JNIProtoResponse response);
}
