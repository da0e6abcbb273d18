package Tech5.OmniMatch.JNI.Detectors;

import Tech5.OmniMatch.JNI.Instance;
import Tech5.OmniMatch.JNI.OmniMatchException;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

/**
 * Contract for detectors that use a created instance to turn a protobuf request into a detection
 * response.
 */
public interface BioDetector<I extends Instance, Request extends Message, Response extends Message> {

    Response Detect(I instance, Request request) throws OmniMatchException, InvalidProtocolBufferException;
}
