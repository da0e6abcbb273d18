/*
 * Runs native quality assessment behind the QualityAssessor and NativeEntity interfaces. Each
 * method serializes its protobuf argument, calls a private native method and turns any result code
 * other than Success into an OmniMatchException. Callers create an instance, pass it to
 * AssessQuality as often as needed, then hand it to DeleteInstance; that instance is the only
 * state carried between calls.
 */
package Tech5.OmniMatch.JNI.Quality;

import Tech5.OmniMatch.JNI.Constants;
import Tech5.OmniMatch.JNI.JNIProtoResponse;
import Tech5.OmniMatch.JNI.NativeEntity;
import Tech5.OmniMatch.JNI.OmniMatchException;
import Tech5.OmniMatch.T5OmCommon;
import Tech5.OmniMatch.T5OmQualityAssessor;

import com.google.protobuf.InvalidProtocolBufferException;

public class QualityAssessorNative
    implements
        QualityAssessor<
            QualityAssessorInstance,
            T5OmQualityAssessor.AssessQualityRequest,
            T5OmQualityAssessor.AssessQualityResponse
        >,
        NativeEntity<T5OmQualityAssessor.QualityAssessorConfiguration, QualityAssessorInstance> {

  static {
    // The native methods below bind to this library; if it cannot be loaded, class initialization
    // fails with UnsatisfiedLinkError.
    System.loadLibrary(Constants.JNI_LIB);
  }

  private native int CreateInstanceNative(
      byte[] config,
      QualityAssessorInstance instanceObj
  );

  private native int DeleteInstanceNative(QualityAssessorInstance instanceObj);

  private native int AssessQualityNative(
      QualityAssessorInstance handle,
      byte[] input,
      JNIProtoResponse response
  );

  @Override
  public QualityAssessorInstance CreateInstance(T5OmQualityAssessor.QualityAssessorConfiguration req)
      throws OmniMatchException {
    QualityAssessorInstance instance = new QualityAssessorInstance();
    // The fresh instance is returned on success; whatever state it carries comes from the native
    // call.
    int result = this.CreateInstanceNative(req.toByteArray(), instance);

    if (result != T5OmCommon.ResultCode.Success.getNumber()) {
      throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
    }

    return instance;
  }

  @Override
  public T5OmCommon.ResultCode DeleteInstance(QualityAssessorInstance instance)
      throws OmniMatchException {
    this.assertValidInstance(instance);

    int result = this.DeleteInstanceNative(instance);

    if (result != T5OmCommon.ResultCode.Success.getNumber()) {
      throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
    }

    // Only reached on Success, so this always returns Success.
    return T5OmCommon.ResultCode.forNumber(result);
  }

  @Override
  public T5OmQualityAssessor.AssessQualityResponse AssessQuality(
      QualityAssessorInstance instance,
      T5OmQualityAssessor.AssessQualityRequest req) throws OmniMatchException {
    try {
      this.assertValidInstance(instance);

      JNIProtoResponse response = new JNIProtoResponse();
      int result = this.AssessQualityNative(
              instance,
              req.toByteArray(),
              response
      );

      if (result != T5OmCommon.ResultCode.Success.getNumber()) {
        throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
      }

      return T5OmQualityAssessor.AssessQualityResponse.parseFrom(response.getResponse());
    } catch (InvalidProtocolBufferException e) {
      // Only parse failures are caught and rewrapped, so callers see OmniMatchException alone;
      // result-code failures thrown inside the try pass straight through.
      throw new OmniMatchException(e.getMessage(), e);
    }
  }
}
