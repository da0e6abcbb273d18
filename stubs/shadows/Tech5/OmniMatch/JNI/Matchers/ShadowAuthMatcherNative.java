package Tech5.OmniMatch.JNI.Matchers;

import Tech5.OmniMatch.JNI.JNIProtoResponse;
import Tech5.OmniMatch.JNI.StandInEngine;
import Tech5.OmniMatch.T5OmAuthMatcher;
import Tech5.OmniMatch.T5OmMatcherCommon;

import com.google.protobuf.InvalidProtocolBufferException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the engine library's authentication matcher: it scores a captured record against a
 * reference record (see StandInEngine.scores). A request missing either record, or bytes that are no
 * request, fail.
 */
@Implements(value = AuthMatcherNative.class, isInAndroidSdk = false)
public class ShadowAuthMatcherNative {

    @Implementation
    protected int CreateInstanceNative(byte[] config, AuthMatcherInstance instance) {
        try {
            return StandInEngine.create(instance, T5OmAuthMatcher.AuthMatcherConfiguration.parseFrom(config));
        } catch (InvalidProtocolBufferException e) {
            return StandInEngine.ERROR;
        }
    }

    @Implementation
    protected int DeleteInstanceNative(AuthMatcherInstance instance) {
        return StandInEngine.delete(instance);
    }

    @Implementation
    protected int VerifyRecord(AuthMatcherInstance instance, byte[] bytes, JNIProtoResponse response) {
        if (!(StandInEngine.state(instance) instanceof T5OmAuthMatcher.AuthMatcherConfiguration)) {
            return StandInEngine.ERROR;
        }
        T5OmAuthMatcher.AuthVerifyRecordRequest request;
        try {
            request = T5OmAuthMatcher.AuthVerifyRecordRequest.parseFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            return StandInEngine.ERROR;
        }
        if (StandInEngine.isEmpty(request.getCapturedRecord()) || StandInEngine.isEmpty(request.getReferenceRecord())) {
            return StandInEngine.ERROR;
        }
        T5OmMatcherCommon.RecordResult result = T5OmMatcherCommon.RecordResult.newBuilder()
                .setCandidate(T5OmMatcherCommon.Candidate.newBuilder()
                        .setScores(StandInEngine.scores(request.getCapturedRecord(), request.getReferenceRecord())))
                .build();
        response.setResponse(result.toByteArray());
        return StandInEngine.SUCCESS;
    }
}
