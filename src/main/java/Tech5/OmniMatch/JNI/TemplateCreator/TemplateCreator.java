package Tech5.OmniMatch.JNI.TemplateCreator;

import Tech5.OmniMatch.JNI.Instance;
import Tech5.OmniMatch.JNI.OmniMatchException;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

/**
 * Contract for engines that use a created instance to turn a protobuf request into a template
 * response.
 */
public interface TemplateCreator<I extends Instance, Request extends Message, Response extends Message> {

  Response CreateTemplate(I instance, Request req)
      throws OmniMatchException, InvalidProtocolBufferException;
}
