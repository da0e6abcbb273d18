/*
 * Wraps a native face digital-id engine behind Java calls. Configs and requests are serialized
 * protobuf messages, passed to native methods as byte arrays. Each native call returns an int
 * result code, and any code other than Success becomes an OmniMatchException. The
 * FaceDigitalIdInstance from CreateInstance is the handle passed to ExtractFaces and then to
 * DeleteInstance. Face extraction output comes back through a JNIProtoResponse holder and is
 * parsed into a FaceExtractResponse.
 */
package Tech5.OmniMatch.JNI.DigitalId;

import Tech5.OmniMatch.JNI.Constants;
import Tech5.OmniMatch.JNI.JNIProtoResponse;
import Tech5.OmniMatch.JNI.NativeEntity;
import Tech5.OmniMatch.JNI.OmniMatchException;
import Tech5.OmniMatch.T5OmCommon;
import Tech5.OmniMatch.T5OmFaceDigitalId;

import com.google.protobuf.InvalidProtocolBufferException;

public class FaceDigitalIdNative  implements NativeEntity<T5OmFaceDigitalId.FaceDigitalIdConfiguration, FaceDigitalIdInstance> {
    static {
        // Runs once when the class is initialized, so the native methods below are linked before
        // any call.
        System.loadLibrary(Constants.JNI_LIB);
    }

    /**
     * Instantiates a new Face digital id native.
     */
    public FaceDigitalIdNative() {
    }

    @Override
    public FaceDigitalIdInstance CreateInstance(T5OmFaceDigitalId.FaceDigitalIdConfiguration config) throws OmniMatchException {
        FaceDigitalIdInstance instance = new FaceDigitalIdInstance();
        // The instance is built on the Java side and handed to the native code with the serialized
        // configuration; on failure it is never returned.
        int result = CreateInstanceNative(config.toByteArray(),instance);
        if(result!= T5OmCommon.ResultCode.Success_VALUE){
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }
        return instance;
    }

    @Override
    public T5OmCommon.ResultCode DeleteInstance(FaceDigitalIdInstance instance) throws OmniMatchException {
        assertValidInstance(instance);
        int result = DeleteInstanceNative(instance);
        if(result!= T5OmCommon.ResultCode.Success_VALUE){
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }
        // Reached only on success, so this always returns Success.
        return T5OmCommon.ResultCode.forNumber(result);
    }

    /**
     * Extract faces face extract response.
     *
     * @param instance digital id instance
     * @param request  FaceExtractRequest object to be sent
     * @return Response for Facial extraction job as a FaceExtractResponse object
     * @throws OmniMatchException           If invalid resultcode is returned
     * @throws InvalidProtocolBufferException If invalid proto buf is returned
     */
    public T5OmFaceDigitalId.FaceExtractResponse ExtractFaces(FaceDigitalIdInstance instance, T5OmFaceDigitalId.FaceExtractRequest request) throws OmniMatchException, InvalidProtocolBufferException {
        assertValidInstance(instance);
        JNIProtoResponse jniProtoResponse= new JNIProtoResponse();
        // The native call is given jniProtoResponse as a holder for its serialized output, which
        // is read only when the code is Success.
        int result =ExtractFacesNative(instance, request.toByteArray(),jniProtoResponse);
        if(result!=T5OmCommon.ResultCode.Success_VALUE){
            throw  new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }
        return T5OmFaceDigitalId.FaceExtractResponse.parseFrom(jniProtoResponse.getResponse());
    }

    private native int CreateInstanceNative(byte[] config,FaceDigitalIdInstance instance);
    private native int DeleteInstanceNative(FaceDigitalIdInstance instance);
    private native int ExtractFacesNative(FaceDigitalIdInstance instance, byte[] request, JNIProtoResponse response);
}
