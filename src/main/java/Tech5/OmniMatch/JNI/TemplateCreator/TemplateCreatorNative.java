/*
 * Exposes a native template creator through the NativeEntity and TemplateCreator interfaces, plus
 * MINEX parameter setting and PIN protection. Every public method follows one path: run
 * assertValidInstance (except CreateInstance), serialize the protobuf request, call the matching
 * private native method, throw OmniMatchException for any code other than Success, and, where a
 * reply is expected, parse the bytes the native side placed in a JNIProtoResponse. The instance
 * returned by CreateInstance is the state shared by all later calls until DeleteInstance.
 */
package Tech5.OmniMatch.JNI.TemplateCreator;

import Tech5.OmniMatch.JNI.Constants;
import Tech5.OmniMatch.JNI.JNIProtoResponse;
import Tech5.OmniMatch.JNI.NativeEntity;
import Tech5.OmniMatch.JNI.OmniMatchException;
import Tech5.OmniMatch.T5OmCommon;
import Tech5.OmniMatch.T5OmTemplateCreator;

import com.google.protobuf.InvalidProtocolBufferException;

public class TemplateCreatorNative
    implements
        NativeEntity<T5OmTemplateCreator.TemplateCreatorConfiguration, TemplateCreatorInstance>,
        TemplateCreator<
            TemplateCreatorInstance,
            T5OmTemplateCreator.CreateTemplateRequest,
            T5OmTemplateCreator.CreateTemplateResponse
        > {

  static {
    // Loaded at class initialization so the native declarations at the end of the class are bound
    // before any method here runs.
    System.loadLibrary(Constants.JNI_LIB);
  }

  @Override
  public TemplateCreatorInstance CreateInstance(T5OmTemplateCreator.TemplateCreatorConfiguration req)
      throws OmniMatchException {
    TemplateCreatorInstance instance = new TemplateCreatorInstance();
    // The fresh instance is passed to the native call and returned on success; any state it
    // carries comes from the native side.
    int result = this.CreateInstanceNative(req.toByteArray(), instance);

    if (result != T5OmCommon.ResultCode.Success.getNumber()) {
      throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
    }

    return instance;
  }

  @Override
  public T5OmCommon.ResultCode DeleteInstance(TemplateCreatorInstance instance)
      throws OmniMatchException {
    this.assertValidInstance(instance);
    int result = this.DeleteInstanceNative(instance);

    if (result != T5OmCommon.ResultCode.Success.getNumber()) {
      throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
    }

    // Always Success here, since every other code has already thrown.
    return T5OmCommon.ResultCode.forNumber(result);
  }

  @Override
  public T5OmTemplateCreator.CreateTemplateResponse CreateTemplate(
      TemplateCreatorInstance instance,
      T5OmTemplateCreator.CreateTemplateRequest req) throws OmniMatchException, InvalidProtocolBufferException {
    this.assertValidInstance(instance);

    JNIProtoResponse jniProtoResponse = new JNIProtoResponse();
    int result = this.CreateTemplateNative(
            instance,
            req.toByteArray(),
            jniProtoResponse
    );

    if (result != T5OmCommon.ResultCode.Success.getNumber()) {
      throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
    }

    // Unlike AssessQuality in the quality assessor, a malformed reply surfaces as
    // InvalidProtocolBufferException rather than being wrapped.
    return T5OmTemplateCreator.CreateTemplateResponse.parseFrom(jniProtoResponse.getResponse());
  }

  public T5OmCommon.ResultCode
  SetMinexTemplateParameters(
      TemplateCreatorInstance instance,
      T5OmTemplateCreator.SetMinexTemplateParametersRequest req) throws OmniMatchException {
    this.assertValidInstance(instance);

    // No response holder is sent: the result code is the only outcome.
    int result = this.SetMinexTemplateParametersNative(
            instance,
            req.toByteArray()
    );

    if (result != T5OmCommon.ResultCode.Success.getNumber()) {
      throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
    }

    // As in DeleteInstance, this can only be Success.
    return T5OmCommon.ResultCode.forNumber(result);
  }

  public T5OmTemplateCreator.ProtectTemplateWithPinResponse ProtectTemplateWithPin(
      TemplateCreatorInstance instance,
      T5OmTemplateCreator.ProtectTemplateWithPinRequest req) throws OmniMatchException, InvalidProtocolBufferException {
    this.assertValidInstance(instance);

    JNIProtoResponse jniProtoResponse = new JNIProtoResponse();

    // Uses its own response holder, filled by the native call and read only after the result code
    // is checked.
    int result = this.ProtectTemplateWithPinNative(
            instance,
            req.toByteArray(),
            jniProtoResponse
    );

    if (result != T5OmCommon.ResultCode.Success.getNumber()) {
      throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
    }

    return T5OmTemplateCreator.ProtectTemplateWithPinResponse.parseFrom(
            jniProtoResponse.getResponse()
    );
  }

  private native int CreateInstanceNative(
      byte[] config,
      TemplateCreatorInstance instance
  );

  private native int DeleteInstanceNative(TemplateCreatorInstance instance);

  private native int CreateTemplateNative(
      TemplateCreatorInstance instance,
      byte[] req,
      JNIProtoResponse response
  );

  private native int SetMinexTemplateParametersNative(
      TemplateCreatorInstance instance,
      byte[] req
  );

  private native int ProtectTemplateWithPinNative(
      TemplateCreatorInstance instance,
      byte[] input,
      JNIProtoResponse response
  );
}
