package Tech5.OmniMatch.JNI;

import Tech5.OmniMatch.T5OmBioCommon;
import Tech5.OmniMatch.T5OmCommon;

import com.google.protobuf.InvalidProtocolBufferException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the core natives of the OmniMatch engine library: version, instance id, working folder,
 * template size. Every licence is refused and none is held.
 */
@Implements(value = CoreNative.class, isInAndroidSdk = false)
public class ShadowCoreNative {
    private static byte[] instanceId;
    private static byte[] workingFolder;

    @Implementation
    protected int GetVersionNative(JNIProtoResponse response) {
        response.setResponse(T5OmCommon.Version.newBuilder().setValue("stand-in").build().toByteArray());
        return StandInEngine.SUCCESS;
    }

    @Implementation
    protected int SetInstanceIdNative(byte[] instanceIdBytes) {
        if (!parses(instanceIdBytes, T5OmCommon.InstanceId.parser())) {
            return StandInEngine.ERROR;
        }
        instanceId = instanceIdBytes;
        return StandInEngine.SUCCESS;
    }

    @Implementation
    protected int GetInstanceIdNative(JNIProtoResponse response) {
        return answer(instanceId, response);
    }

    @Implementation
    protected int SetWorkingFolderNative(byte[] workingFolderBytes) {
        if (!parses(workingFolderBytes, T5OmCommon.WorkingFolder.parser())) {
            return StandInEngine.ERROR;
        }
        workingFolder = workingFolderBytes;
        return StandInEngine.SUCCESS;
    }

    @Implementation
    protected int GetWorkingFolderNative(JNIProtoResponse response) {
        return answer(workingFolder, response);
    }

    @Implementation
    protected int GetMaxTemplateSizeNative(byte[] templateInfoBytes, TemplateSize size) {
        if (!parses(templateInfoBytes, T5OmBioCommon.TemplateInfo.parser())) {
            return StandInEngine.ERROR;
        }
        size.setSize(StandInEngine.TEMPLATE_SIZE);
        return StandInEngine.SUCCESS;
    }

    @Implementation
    protected int SetLicenseNative(byte[] licenseBytes) {
        return StandInEngine.ERROR;
    }

    @Implementation
    protected int GetLicenseNative(JNIProtoResponse response) {
        return StandInEngine.ERROR;
    }

    private static int answer(byte[] value, JNIProtoResponse response) {
        if (value == null) {
            return StandInEngine.ERROR;
        }
        response.setResponse(value);
        return StandInEngine.SUCCESS;
    }

    private static boolean parses(byte[] bytes, com.google.protobuf.Parser<?> parser) {
        try {
            parser.parseFrom(bytes);
            return true;
        } catch (InvalidProtocolBufferException e) {
            return false;
        }
    }
}
