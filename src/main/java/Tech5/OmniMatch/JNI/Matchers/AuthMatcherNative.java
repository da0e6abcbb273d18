/*
 * Exposes a native authentication matcher to Java. CreateInstance serializes an
 * AuthMatcherConfiguration and returns an AuthMatcherInstance handle. VerifyRecord sends a
 * serialized AuthVerifyRecordRequest with that handle and parses the native output into a
 * RecordResult, and DeleteInstance releases the handle. Every native call returns an int result
 * code, and any value other than Success is raised as an OmniMatchException carrying that code.
 */
package Tech5.OmniMatch.JNI.Matchers;

import Tech5.OmniMatch.JNI.Constants;
import Tech5.OmniMatch.JNI.JNIProtoResponse;
import Tech5.OmniMatch.JNI.NativeEntity;
import Tech5.OmniMatch.JNI.OmniMatchException;
import Tech5.OmniMatch.T5OmAuthMatcher;
import Tech5.OmniMatch.T5OmCommon;
import Tech5.OmniMatch.T5OmMatcherCommon;

import com.google.protobuf.InvalidProtocolBufferException;

public class AuthMatcherNative implements NativeEntity<T5OmAuthMatcher.AuthMatcherConfiguration, AuthMatcherInstance> {
    /**
     * Creates an instance of AuthMatcherNative
     *
     */
    public AuthMatcherNative() {
    }

    @Override
    public AuthMatcherInstance CreateInstance(T5OmAuthMatcher.AuthMatcherConfiguration config) throws OmniMatchException {
        AuthMatcherInstance authMatcherInstance = new AuthMatcherInstance();

        int result = CreateInstanceNative(config.toByteArray(), authMatcherInstance);
        if (result != T5OmCommon.ResultCode.Success_VALUE) {
            // forNumber gives null for a code the ResultCode enum does not define, so the
            // exception may then carry null.
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        return authMatcherInstance;
    }

    @Override
    public T5OmCommon.ResultCode DeleteInstance(AuthMatcherInstance instance) throws OmniMatchException {
        assertValidInstance(instance);
        int result = DeleteInstanceNative(instance);

        if (result != T5OmCommon.ResultCode.Success_VALUE) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        // Only Success can reach this line.
        return T5OmCommon.ResultCode.forNumber(result);
    }

    /**
     * Verify record record result.
     *
     * @param instance auth matcher instance
     * @param request  AuthVerifyRecordRequest object to be sent
     * @return RecordResult object
     * @throws OmniMatchException                        If operation cannot be performed
     * @throws InvalidProtocolBufferException If generated stream is invalid
     */
    public T5OmMatcherCommon.RecordResult VerifyRecord(AuthMatcherInstance instance, T5OmAuthMatcher.AuthVerifyRecordRequest request) throws OmniMatchException, InvalidProtocolBufferException {
        assertValidInstance(instance);
        JNIProtoResponse response = new JNIProtoResponse();

        // Calls the private native overload of VerifyRecord, chosen by its byte-array and
        // JNIProtoResponse parameters, not the public method recursively.
        int result = VerifyRecord(instance, request.toByteArray(), response);

        if (result != T5OmCommon.ResultCode.Success_VALUE) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        // Parsing can throw InvalidProtocolBufferException if the native output is not a valid
        // RecordResult.
        return T5OmMatcherCommon.RecordResult.parseFrom(response.getResponse());
    }

    private native int CreateInstanceNative(byte[] config, AuthMatcherInstance instance);

    private native int DeleteInstanceNative(AuthMatcherInstance instance);

    private native int VerifyRecord(AuthMatcherInstance instance, byte[] bytes, JNIProtoResponse response);

    /**
     * Loads library JNI_LIB for utilization.
     */
    static {
        // Sits after the members but still runs at class initialization, before any native method
        // is invoked.
        System.loadLibrary(Constants.JNI_LIB);
    }
}
