package Tech5.OmniMatch.JNI.TemplateCreator;

import Tech5.OmniMatch.JNI.JNIProtoResponse;
import Tech5.OmniMatch.JNI.StandInEngine;
import Tech5.OmniMatch.T5OmBioCommon;
import Tech5.OmniMatch.T5OmCommon;
import Tech5.OmniMatch.T5OmTemplateCreator;

import com.google.protobuf.InvalidProtocolBufferException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static Tech5.OmniMatch.JNI.StandInEngine.ERROR;
import static Tech5.OmniMatch.JNI.StandInEngine.SUCCESS;

/**
 * Stands in for the engine library's template creator: one template per image of a request, made from
 * the image bytes (see StandInEngine.template), tagged with the image's batch identifier. An image
 * without bytes gets an error result; a request without images, or bytes that are no request, fail.
 */
@Implements(value = TemplateCreatorNative.class, isInAndroidSdk = false)
public class ShadowTemplateCreatorNative {
    @Implementation
    protected int CreateInstanceNative(byte[] config, TemplateCreatorInstance instance) {
        try {
            return StandInEngine.create(instance, T5OmTemplateCreator.TemplateCreatorConfiguration.parseFrom(config));
        } catch (InvalidProtocolBufferException e) {
            return ERROR;
        }
    }

    @Implementation
    protected int DeleteInstanceNative(TemplateCreatorInstance instance) {
        return StandInEngine.delete(instance);
    }

    @Implementation
    protected int CreateTemplateNative(TemplateCreatorInstance instance, byte[] req, JNIProtoResponse response) {
        if (!(StandInEngine.state(instance) instanceof T5OmTemplateCreator.TemplateCreatorConfiguration)) {
            return ERROR;
        }
        T5OmTemplateCreator.CreateTemplateRequest request;
        try {
            request = T5OmTemplateCreator.CreateTemplateRequest.parseFrom(req);
        } catch (InvalidProtocolBufferException e) {
            return ERROR;
        }
        if (request.getImagesCount() == 0) {
            return ERROR;
        }
        T5OmTemplateCreator.CreateTemplateResponse.Builder answer =
                T5OmTemplateCreator.CreateTemplateResponse.newBuilder().setResultCode(T5OmCommon.ResultCode.Success);
        for (T5OmCommon.Image image : request.getImagesList()) {
            T5OmTemplateCreator.TemplateCreationResult.Builder result = T5OmTemplateCreator.TemplateCreationResult.newBuilder();
            if (image.getBytes().isEmpty()) {
                result.setErrorCode(T5OmCommon.ResultCode.UnknownException);
            } else {
                result.setTemplateResult(T5OmTemplateCreator.TemplateResult.newBuilder()
                        .setTemplate(T5OmBioCommon.Template.newBuilder().setData(StandInEngine.template(image.getBytes())))
                        .setBatchIdentifier(image.getBatchIdentifier()));
            }
            answer.addResults(result);
        }
        response.setResponse(answer.build().toByteArray());
        return SUCCESS;
    }

    @Implementation
    protected int SetMinexTemplateParametersNative(TemplateCreatorInstance instance, byte[] req) {
        if (StandInEngine.state(instance) == null) {
            return ERROR;
        }
        try {
            T5OmTemplateCreator.SetMinexTemplateParametersRequest.parseFrom(req);
            return SUCCESS;
        } catch (InvalidProtocolBufferException e) {
            return ERROR;
        }
    }

    @Implementation
    protected int ProtectTemplateWithPinNative(TemplateCreatorInstance instance, byte[] input, JNIProtoResponse response) {
        // The stand-in has no PIN protection.
        return ERROR;
    }
}
