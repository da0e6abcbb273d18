package Tech5.OmniMatch.JNI.Quality;

import Tech5.OmniMatch.JNI.Instance;
import Tech5.OmniMatch.JNI.OmniMatchException;

import com.google.protobuf.Message;

/**
 * Contract for assessors that use a created instance to turn a protobuf request into a quality
 * response.
 */
public interface QualityAssessor<I extends Instance, Request extends Message, Response extends Message> {

    Response AssessQuality(I instance, Request request) throws OmniMatchException;
}
