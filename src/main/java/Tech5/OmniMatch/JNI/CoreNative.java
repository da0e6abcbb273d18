/*
 * Exposes library-wide settings of the native engine: instance id, working folder, version,
 * license and maximum template size. Setters serialize a protobuf message into a byte array for
 * their native call. Getters pass an empty holder and parse what the native call leaves in it.
 * Every native call returns an int result code, and anything other than Success is rethrown as an
 * OmniMatchException carrying the mapped ResultCode. The class keeps no fields, so all state lives
 * on the native side.
 */
package Tech5.OmniMatch.JNI;

import Tech5.OmniMatch.T5OmBioCommon;
import Tech5.OmniMatch.T5OmCommon;
import Tech5.OmniMatch.T5OmLicenseInfo;

import com.google.protobuf.InvalidProtocolBufferException;

public class CoreNative {

    static {
        // The static block binds the native methods before any instance can call them; if the
        // library cannot be found, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary(Constants.JNI_LIB);
    }

    public T5OmCommon.ResultCode SetInstanceId(T5OmCommon.InstanceId instanceId) throws OmniMatchException {
        int result = SetInstanceIdNative(instanceId.toByteArray());
        if (result != T5OmCommon.ResultCode.Success.getNumber()) {
            // ResultCode.forNumber returns null for an int outside the enum, so the exception's
            // code can be null for an unrecognised native status.
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        // Reached only after the success check, so the returned value is always Success; the
        // setters effectively report failure only by throwing.
        return T5OmCommon.ResultCode.forNumber(result);
    }

    public T5OmCommon.InstanceId GetInstanceId() throws OmniMatchException, InvalidProtocolBufferException {
        JNIProtoResponse response = new JNIProtoResponse();
        int result = GetInstanceIdNative(response);
        if (result != T5OmCommon.ResultCode.Success.getNumber()) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        // The holder is read only after a success code, so a failed call never reaches the parser.
        return T5OmCommon.InstanceId.parseFrom(response.getResponse());
    }

    public T5OmCommon.ResultCode SetWorkingFolder(T5OmCommon.WorkingFolder workingFolder) throws OmniMatchException {
        int result = SetWorkingFolderNative(workingFolder.toByteArray());
        if (result != T5OmCommon.ResultCode.Success.getNumber()) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        return T5OmCommon.ResultCode.forNumber(result);
    }

    public T5OmCommon.WorkingFolder GetWorkingFolder() throws OmniMatchException, InvalidProtocolBufferException {
        JNIProtoResponse response = new JNIProtoResponse();
        int result = GetWorkingFolderNative(response);
        if (result != T5OmCommon.ResultCode.Success.getNumber()) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        return T5OmCommon.WorkingFolder.parseFrom(response.getResponse());
    }

    public T5OmCommon.Version GetVersion() throws OmniMatchException, InvalidProtocolBufferException {
        JNIProtoResponse response = new JNIProtoResponse();
        int result = GetVersionNative(response);
        if (result != T5OmCommon.ResultCode.Success.getNumber()) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        return T5OmCommon.Version.parseFrom(response.getResponse());
    }

    public int GetMaxTemplateSize(T5OmBioCommon.TemplateInfo templateInfo) throws OmniMatchException {
        // A Java int cannot be an out parameter and the native return value is taken by the status
        // code, so the size travels back in a TemplateSize holder.
        TemplateSize templateSize = new TemplateSize();
        int result = GetMaxTemplateSizeNative(templateInfo.toByteArray(), templateSize);
        if (result != T5OmCommon.ResultCode.Success.getNumber()) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        // The holder is read only on success; on failure the exception is thrown first and the
        // holder is discarded.
        return templateSize.getSize();
    }

    public T5OmCommon.ResultCode SetLicense(T5OmCommon.License license) throws OmniMatchException {
        int result = SetLicenseNative(license.toByteArray());
        if (result != T5OmCommon.ResultCode.Success.getNumber()) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        return T5OmCommon.ResultCode.forNumber(result);
    }

    public T5OmLicenseInfo.LicenseInfo GetLicense() throws OmniMatchException, InvalidProtocolBufferException {
        JNIProtoResponse response = new JNIProtoResponse();
        int result = GetLicenseNative(response);
        if (result != T5OmCommon.ResultCode.Success.getNumber()) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        // The native side writes a LicenseInfoResponse wrapper; only its info field is handed
        // back, so callers never see the wrapper itself.
        return T5OmLicenseInfo.LicenseInfoResponse.parseFrom(response.getResponse()).getInfo();
    }


    /**
     * Native methods
     */
    private native int GetInstanceIdNative(JNIProtoResponse response);

    private native int GetLicenseNative(JNIProtoResponse response);

    /**
     * Unlike the other getters, this one takes a TemplateSize holder instead of a
     * JNIProtoResponse, because its result is a bare int rather than a serialized message.
     */
    private native int GetMaxTemplateSizeNative(byte[] templateInfoBytes, TemplateSize size);

    private native int GetVersionNative(JNIProtoResponse response);

    private native int GetWorkingFolderNative(JNIProtoResponse response);

    private native int SetInstanceIdNative(byte[] instanceIdBytes);

    private native int SetLicenseNative(byte[] licenseBytes);

    private native int SetWorkingFolderNative(byte[] workingFolderBytes);
}
