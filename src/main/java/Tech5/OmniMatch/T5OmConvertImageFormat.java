package Tech5.OmniMatch;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class T5OmConvertImageFormat {
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n t5-om-convert-image-format.proto\u0012\u000fTech5.OmniMatch\u001a\u0016t5-om-bio-common.proto\u001a\u0012t5-om-common.proto\".\n\u000fFormatParameter\u0012\f\n\u0004name\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\t\"\u0097\u0002\n\u0019ConvertImageFormatRequest\u0012)\n\u0007bioType\u0018\u0001 \u0001(\u000e2\u0018.Tech5.OmniMatch.BioType\u0012+\n\u000bsourceImage\u0018\u0002 \u0001(\u000b2\u0016.Tech5.OmniMatch.Image\u00126\n\fsourceParams\u0018\u0003 \u0003(\u000b2 .Tech5.OmniMatch.FormatParameter\u00122\n\ftargetFormat\u0018\u0004 \u0001(\u000e2\u001c.Tech5.OmniMatch.ImageFormat\u00126\n\ftargetParams\u0018\u0005 \u0003(\u000b2 .Tech5.OmniMatch.FormatParameter\"z\n\u001aConvertImageFormatResponse\u0012+\n\u000btargetImage\u0018\u0001 \u0001(\u000b2\u0016.Tech5.OmniMatch.Image\u0012/\n\nresultCode\u0018\u0002 \u0001(\u000e2\u001b.Tech5.OmniMatch.ResultCodeB\u0011\u00a2\u0002\u000eTech5OmniMatchb\u0006proto3"},
            new Descriptors.FileDescriptor[]{T5OmBioCommon.getDescriptor(), T5OmCommon.getDescriptor()});
    private static final Descriptors.Descriptor internal_static_Tech5_OmniMatch_FormatParameter_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
    private static final Descriptors.Descriptor internal_static_Tech5_OmniMatch_ConvertImageFormatRequest_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
    private static final Descriptors.Descriptor internal_static_Tech5_OmniMatch_ConvertImageFormatResponse_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(2);
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_Tech5_OmniMatch_ConvertImageFormatRequest_fieldAccessorTable;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_Tech5_OmniMatch_ConvertImageFormatResponse_fieldAccessorTable;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_Tech5_OmniMatch_FormatParameter_fieldAccessorTable;

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    static {
        String[] internal_static_Tech5_OmniMatch_FormatParameter_descriptor_data = new String[]{"Name", "Value"};
        internal_static_Tech5_OmniMatch_FormatParameter_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_Tech5_OmniMatch_FormatParameter_descriptor, internal_static_Tech5_OmniMatch_FormatParameter_descriptor_data);
        String[] internal_static_Tech5_OmniMatch_ConvertImageFormatRequest_descriptor_data = new String[]{"BioType", "SourceImage", "SourceParams", "TargetFormat", "TargetParams"};
        internal_static_Tech5_OmniMatch_ConvertImageFormatRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_Tech5_OmniMatch_ConvertImageFormatRequest_descriptor, internal_static_Tech5_OmniMatch_ConvertImageFormatRequest_descriptor_data);
        String[] internal_static_Tech5_OmniMatch_ConvertImageFormatResponse_descriptor_data = new String[]{"TargetImage", "ResultCode"};
        internal_static_Tech5_OmniMatch_ConvertImageFormatResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_Tech5_OmniMatch_ConvertImageFormatResponse_descriptor, internal_static_Tech5_OmniMatch_ConvertImageFormatResponse_descriptor_data);
        T5OmBioCommon.getDescriptor();
        T5OmCommon.getDescriptor();
    }

    private T5OmConvertImageFormat() {
    }

    public static final class FormatParameter extends GeneratedMessageV3 implements FormatParameterOrBuilder {
        private static final long serialVersionUID = 0L;

        public static final int NAME_FIELD_NUMBER = 1;

        private volatile Object name_;

        public static final int VALUE_FIELD_NUMBER = 2;

        private volatile Object value_;

        private byte memoizedIsInitialized;

        private FormatParameter(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private FormatParameter() {
            this.memoizedIsInitialized = -1;
            this.name_ = "";
            this.value_ = "";
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new FormatParameter();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private FormatParameter(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null)
                throw new NullPointerException();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            continue;
                        default:
                            if (parseUnknownField(input, unknownFields, extensionRegistry, tag))
                                continue;
                            done = true;
                            continue;
                        case 10:
                            this.name_ = input.readStringRequireUtf8();
                            continue;
                        case 18:
                            break;
                    }
                    this.value_ = input.readStringRequireUtf8();
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return T5OmConvertImageFormat.internal_static_Tech5_OmniMatch_FormatParameter_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return T5OmConvertImageFormat.internal_static_Tech5_OmniMatch_FormatParameter_fieldAccessorTable.ensureFieldAccessorsInitialized(FormatParameter.class, Builder.class);
        }

        public String getName() {
            Object ref = this.name_;
            if (ref instanceof String)
                return (String)ref;
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.name_ = s;
            return s;
        }

        public ByteString getNameBytes() {
            Object ref = this.name_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.name_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        public String getValue() {
            Object ref = this.value_;
            if (ref instanceof String)
                return (String)ref;
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.value_ = s;
            return s;
        }

        public ByteString getValueBytes() {
            Object ref = this.value_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.value_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!getNameBytes().isEmpty())
                GeneratedMessageV3.writeString(output, 1, this.name_);
            if (!getValueBytes().isEmpty())
                GeneratedMessageV3.writeString(output, 2, this.value_);
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1)
                return size;
            size = 0;
            if (!getNameBytes().isEmpty())
                size += GeneratedMessageV3.computeStringSize(1, this.name_);
            if (!getValueBytes().isEmpty())
                size += GeneratedMessageV3.computeStringSize(2, this.value_);
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (!(obj instanceof FormatParameter))
                return super.equals(obj);
            FormatParameter other = (FormatParameter)obj;
            if (!getName().equals(other.getName()))
                return false;
            if (!getValue().equals(other.getValue()))
                return false;
            if (!this.unknownFields.equals(other.unknownFields))
                return false;
            return true;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0)
                return this.memoizedHashCode;
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + getName().hashCode();
            hash = 37 * hash + 2;
            hash = 53 * hash + getValue().hashCode();
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static FormatParameter parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (FormatParameter)PARSER.parseFrom(data);
        }

        public static FormatParameter parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (FormatParameter)PARSER.parseFrom(data, extensionRegistry);
        }

        public static FormatParameter parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (FormatParameter)PARSER.parseFrom(data);
        }

        public static FormatParameter parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (FormatParameter)PARSER.parseFrom(data, extensionRegistry);
        }

        public static FormatParameter parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (FormatParameter)PARSER.parseFrom(data);
        }

        public static FormatParameter parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (FormatParameter)PARSER.parseFrom(data, extensionRegistry);
        }

        public static FormatParameter parseFrom(InputStream input) throws IOException {
            return (FormatParameter)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static FormatParameter parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (FormatParameter)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static FormatParameter parseDelimitedFrom(InputStream input) throws IOException {
            return (FormatParameter)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static FormatParameter parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (FormatParameter)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static FormatParameter parseFrom(CodedInputStream input) throws IOException {
            return (FormatParameter)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static FormatParameter parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (FormatParameter)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(FormatParameter prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return (this == DEFAULT_INSTANCE) ? new Builder() : (new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static FormatParameter getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<FormatParameter> parser() {
            return PARSER;
        }

        public Parser<FormatParameter> getParserForType() {
            return PARSER;
        }

        public FormatParameter getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private static final FormatParameter DEFAULT_INSTANCE = new FormatParameter();

        private static final Parser<FormatParameter> PARSER = new AbstractParser<FormatParameter>() {
            public T5OmConvertImageFormat.FormatParameter parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new T5OmConvertImageFormat.FormatParameter(input, extensionRegistry);
            }
        };

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements T5OmConvertImageFormat.FormatParameterOrBuilder {
            private Object name_;

            private Object value_;

            public static final Descriptors.Descriptor getDescriptor() {
                return T5OmConvertImageFormat.internal_static_Tech5_OmniMatch_FormatParameter_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return T5OmConvertImageFormat.internal_static_Tech5_OmniMatch_FormatParameter_fieldAccessorTable.ensureFieldAccessorsInitialized(T5OmConvertImageFormat.FormatParameter.class, Builder.class);
            }

            private Builder() {
                this.name_ = "";
                this.value_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.name_ = "";
                this.value_ = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = T5OmConvertImageFormat.FormatParameter.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                this.name_ = "";
                this.value_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return T5OmConvertImageFormat.internal_static_Tech5_OmniMatch_FormatParameter_descriptor;
            }

            public T5OmConvertImageFormat.FormatParameter getDefaultInstanceForType() {
                return T5OmConvertImageFormat.FormatParameter.getDefaultInstance();
            }

            public T5OmConvertImageFormat.FormatParameter build() {
                T5OmConvertImageFormat.FormatParameter result = buildPartial();
                if (!result.isInitialized())
                    throw newUninitializedMessageException((Message)result);
                return result;
            }

            public T5OmConvertImageFormat.FormatParameter buildPartial() {
                T5OmConvertImageFormat.FormatParameter result = new T5OmConvertImageFormat.FormatParameter(this);
                result.name_ = this.name_;
                result.value_ = this.value_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder)super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof T5OmConvertImageFormat.FormatParameter)
                    return mergeFrom((T5OmConvertImageFormat.FormatParameter)other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(T5OmConvertImageFormat.FormatParameter other) {
                if (other == T5OmConvertImageFormat.FormatParameter.getDefaultInstance())
                    return this;
                if (!other.getName().isEmpty()) {
                    this.name_ = other.name_;
                    onChanged();
                }
                if (!other.getValue().isEmpty()) {
                    this.value_ = other.value_;
                    onChanged();
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                T5OmConvertImageFormat.FormatParameter parsedMessage = null;
                try {
                    parsedMessage = (T5OmConvertImageFormat.FormatParameter)T5OmConvertImageFormat.FormatParameter.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (T5OmConvertImageFormat.FormatParameter)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            public String getName() {
                Object ref = this.name_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.name_ = s;
                    return s;
                }
                return (String)ref;
            }

            public ByteString getNameBytes() {
                Object ref = this.name_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.name_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public Builder setName(String value) {
                if (value == null)
                    throw new NullPointerException();
                this.name_ = value;
                onChanged();
                return this;
            }

            public Builder clearName() {
                this.name_ = T5OmConvertImageFormat.FormatParameter.getDefaultInstance().getName();
                onChanged();
                return this;
            }

            public Builder setNameBytes(ByteString value) {
                if (value == null)
                    throw new NullPointerException();
                T5OmConvertImageFormat.FormatParameter.checkByteStringIsUtf8(value);
                this.name_ = value;
                onChanged();
                return this;
            }

            public String getValue() {
                Object ref = this.value_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.value_ = s;
                    return s;
                }
                return (String)ref;
            }

            public ByteString getValueBytes() {
                Object ref = this.value_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.value_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public Builder setValue(String value) {
                if (value == null)
                    throw new NullPointerException();
                this.value_ = value;
                onChanged();
                return this;
            }

            public Builder clearValue() {
                this.value_ = T5OmConvertImageFormat.FormatParameter.getDefaultInstance().getValue();
                onChanged();
                return this;
            }

            public Builder setValueBytes(ByteString value) {
                if (value == null)
                    throw new NullPointerException();
                T5OmConvertImageFormat.FormatParameter.checkByteStringIsUtf8(value);
                this.value_ = value;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public static final class ConvertImageFormatResponse extends GeneratedMessageV3 implements ConvertImageFormatResponseOrBuilder {
        private static final long serialVersionUID = 0L;

        private ConvertImageFormatResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null)
                throw new NullPointerException();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    T5OmCommon.Image.Builder subBuilder;
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            continue;
                        default:
                            if (parseUnknownField(input, unknownFields, extensionRegistry, tag))
                                continue;
                            done = true;
                            continue;
                        case 10:
                            subBuilder = null;
                            if (this.targetImage_ != null)
                                subBuilder = this.targetImage_.toBuilder();
                            this.targetImage_ = (T5OmCommon.Image)input.readMessage(T5OmCommon.Image.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.targetImage_);
                                this.targetImage_ = subBuilder.buildPartial();
                            }
                            continue;
                        case 16:
                            break;
                    }
                    this.resultCode_ = input.readEnum();
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return T5OmConvertImageFormat.internal_static_Tech5_OmniMatch_ConvertImageFormatResponse_descriptor;
        }
        public static final int TARGETIMAGE_FIELD_NUMBER = 1;
        private T5OmCommon.Image targetImage_;
        public static final int RESULTCODE_FIELD_NUMBER = 2;
        private int resultCode_;
        private byte memoizedIsInitialized;

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return T5OmConvertImageFormat.internal_static_Tech5_OmniMatch_ConvertImageFormatResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ConvertImageFormatResponse.class, Builder.class);
        }

        private ConvertImageFormatResponse(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private ConvertImageFormatResponse() {
            this.memoizedIsInitialized = -1;
            this.resultCode_ = 0;
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new ConvertImageFormatResponse();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public boolean hasTargetImage() {
            return (this.targetImage_ != null);
        }

        public T5OmCommon.Image getTargetImage() {
            return (this.targetImage_ == null) ? T5OmCommon.Image.getDefaultInstance() : this.targetImage_;
        }

        public T5OmCommon.ImageOrBuilder getTargetImageOrBuilder() {
            return getTargetImage();
        }

        public int getResultCodeValue() {
            return this.resultCode_;
        }

        public T5OmCommon.ResultCode getResultCode() {
            T5OmCommon.ResultCode result = T5OmCommon.ResultCode.valueOf(this.resultCode_);
            return (result == null) ? T5OmCommon.ResultCode.UNRECOGNIZED : result;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.targetImage_ != null)
                output.writeMessage(1, getTargetImage());
            if (this.resultCode_ != T5OmCommon.ResultCode.Success.getNumber())
                output.writeEnum(2, this.resultCode_);
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1)
                return size;
            size = 0;
            if (this.targetImage_ != null)
                size += CodedOutputStream.computeMessageSize(1, getTargetImage());
            if (this.resultCode_ != T5OmCommon.ResultCode.Success.getNumber())
                size += CodedOutputStream.computeEnumSize(2, this.resultCode_);
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (!(obj instanceof ConvertImageFormatResponse))
                return super.equals(obj);
            ConvertImageFormatResponse other = (ConvertImageFormatResponse)obj;
            if (hasTargetImage() != other.hasTargetImage())
                return false;
            if (hasTargetImage() && !getTargetImage().equals(other.getTargetImage()))
                return false;
            if (this.resultCode_ != other.resultCode_)
                return false;
            if (!this.unknownFields.equals(other.unknownFields))
                return false;
            return true;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0)
                return this.memoizedHashCode;
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            if (hasTargetImage()) {
                hash = 37 * hash + 1;
                hash = 53 * hash + getTargetImage().hashCode();
            }
            hash = 37 * hash + 2;
            hash = 53 * hash + this.resultCode_;
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static ConvertImageFormatResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (ConvertImageFormatResponse)PARSER.parseFrom(data);
        }

        public static ConvertImageFormatResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ConvertImageFormatResponse)PARSER.parseFrom(data, extensionRegistry);
        }

        public static ConvertImageFormatResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ConvertImageFormatResponse)PARSER.parseFrom(data);
        }

        public static ConvertImageFormatResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ConvertImageFormatResponse)PARSER.parseFrom(data, extensionRegistry);
        }

        public static ConvertImageFormatResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ConvertImageFormatResponse)PARSER.parseFrom(data);
        }

        public static ConvertImageFormatResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ConvertImageFormatResponse)PARSER.parseFrom(data, extensionRegistry);
        }

        public static ConvertImageFormatResponse parseFrom(InputStream input) throws IOException {
            return (ConvertImageFormatResponse)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ConvertImageFormatResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ConvertImageFormatResponse)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ConvertImageFormatResponse parseDelimitedFrom(InputStream input) throws IOException {
            return (ConvertImageFormatResponse)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ConvertImageFormatResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ConvertImageFormatResponse)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ConvertImageFormatResponse parseFrom(CodedInputStream input) throws IOException {
            return (ConvertImageFormatResponse)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ConvertImageFormatResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ConvertImageFormatResponse)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ConvertImageFormatResponse prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return (this == DEFAULT_INSTANCE) ? new Builder() : (new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static ConvertImageFormatResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ConvertImageFormatResponse> parser() {
            return PARSER;
        }

        public Parser<ConvertImageFormatResponse> getParserForType() {
            return PARSER;
        }

        public ConvertImageFormatResponse getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private static final ConvertImageFormatResponse DEFAULT_INSTANCE = new ConvertImageFormatResponse();

        private static final Parser<ConvertImageFormatResponse> PARSER = new AbstractParser<ConvertImageFormatResponse>() {
            public T5OmConvertImageFormat.ConvertImageFormatResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new T5OmConvertImageFormat.ConvertImageFormatResponse(input, extensionRegistry);
            }
        };

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements T5OmConvertImageFormat.ConvertImageFormatResponseOrBuilder {
            private T5OmCommon.Image targetImage_;
            private SingleFieldBuilderV3<T5OmCommon.Image, T5OmCommon.Image.Builder, T5OmCommon.ImageOrBuilder> targetImageBuilder_;
            private int resultCode_;

            public static final Descriptors.Descriptor getDescriptor() {
                return T5OmConvertImageFormat.internal_static_Tech5_OmniMatch_ConvertImageFormatResponse_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return T5OmConvertImageFormat.internal_static_Tech5_OmniMatch_ConvertImageFormatResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(T5OmConvertImageFormat.ConvertImageFormatResponse.class, Builder.class);
            }

            private Builder() {
                this.resultCode_ = 0;
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.resultCode_ = 0;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = T5OmConvertImageFormat.ConvertImageFormatResponse.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                if (this.targetImageBuilder_ == null) {
                    this.targetImage_ = null;
                } else {
                    this.targetImage_ = null;
                    this.targetImageBuilder_ = null;
                }
                this.resultCode_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return T5OmConvertImageFormat.internal_static_Tech5_OmniMatch_ConvertImageFormatResponse_descriptor;
            }

            public T5OmConvertImageFormat.ConvertImageFormatResponse getDefaultInstanceForType() {
                return T5OmConvertImageFormat.ConvertImageFormatResponse.getDefaultInstance();
            }

            public T5OmConvertImageFormat.ConvertImageFormatResponse build() {
                T5OmConvertImageFormat.ConvertImageFormatResponse result = buildPartial();
                if (!result.isInitialized())
                    throw newUninitializedMessageException((Message)result);
                return result;
            }

            public T5OmConvertImageFormat.ConvertImageFormatResponse buildPartial() {
                T5OmConvertImageFormat.ConvertImageFormatResponse result = new T5OmConvertImageFormat.ConvertImageFormatResponse(this);
                if (this.targetImageBuilder_ == null) {
                    result.targetImage_ = this.targetImage_;
                } else {
                    result.targetImage_ = (T5OmCommon.Image)this.targetImageBuilder_.build();
                }
                result.resultCode_ = this.resultCode_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder)super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof T5OmConvertImageFormat.ConvertImageFormatResponse)
                    return mergeFrom((T5OmConvertImageFormat.ConvertImageFormatResponse)other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(T5OmConvertImageFormat.ConvertImageFormatResponse other) {
                if (other == T5OmConvertImageFormat.ConvertImageFormatResponse.getDefaultInstance())
                    return this;
                if (other.hasTargetImage())
                    mergeTargetImage(other.getTargetImage());
                if (other.resultCode_ != 0)
                    setResultCodeValue(other.getResultCodeValue());
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                T5OmConvertImageFormat.ConvertImageFormatResponse parsedMessage = null;
                try {
                    parsedMessage = (T5OmConvertImageFormat.ConvertImageFormatResponse)T5OmConvertImageFormat.ConvertImageFormatResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (T5OmConvertImageFormat.ConvertImageFormatResponse)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            public boolean hasTargetImage() {
                return (this.targetImageBuilder_ != null || this.targetImage_ != null);
            }

            public T5OmCommon.Image getTargetImage() {
                if (this.targetImageBuilder_ == null)
                    return (this.targetImage_ == null) ? T5OmCommon.Image.getDefaultInstance() : this.targetImage_;
                return (T5OmCommon.Image)this.targetImageBuilder_.getMessage();
            }

            public Builder setTargetImage(T5OmCommon.Image value) {
                if (this.targetImageBuilder_ == null) {
                    if (value == null)
                        throw new NullPointerException();
                    this.targetImage_ = value;
                    onChanged();
                } else {
                    this.targetImageBuilder_.setMessage(value);
                }
                return this;
            }

            public Builder setTargetImage(T5OmCommon.Image.Builder builderForValue) {
                if (this.targetImageBuilder_ == null) {
                    this.targetImage_ = builderForValue.build();
                    onChanged();
                } else {
                    this.targetImageBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeTargetImage(T5OmCommon.Image value) {
                if (this.targetImageBuilder_ == null) {
                    if (this.targetImage_ != null) {
                        this.targetImage_ = T5OmCommon.Image.newBuilder(this.targetImage_).mergeFrom(value).buildPartial();
                    } else {
                        this.targetImage_ = value;
                    }
                    onChanged();
                } else {
                    this.targetImageBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearTargetImage() {
                if (this.targetImageBuilder_ == null) {
                    this.targetImage_ = null;
                    onChanged();
                } else {
                    this.targetImage_ = null;
                    this.targetImageBuilder_ = null;
                }
                return this;
            }

            public T5OmCommon.Image.Builder getTargetImageBuilder() {
                onChanged();
                return (T5OmCommon.Image.Builder)getTargetImageFieldBuilder().getBuilder();
            }

            public T5OmCommon.ImageOrBuilder getTargetImageOrBuilder() {
                if (this.targetImageBuilder_ != null)
                    return (T5OmCommon.ImageOrBuilder)this.targetImageBuilder_.getMessageOrBuilder();
                return (this.targetImage_ == null) ? T5OmCommon.Image.getDefaultInstance() : this.targetImage_;
            }

            private SingleFieldBuilderV3<T5OmCommon.Image, T5OmCommon.Image.Builder, T5OmCommon.ImageOrBuilder> getTargetImageFieldBuilder() {
                if (this.targetImageBuilder_ == null) {
                    this.targetImageBuilder_ = new SingleFieldBuilderV3<>(getTargetImage(), getParentForChildren(), isClean());
                    this.targetImage_ = null;
                }
                return this.targetImageBuilder_;
            }

            public int getResultCodeValue() {
                return this.resultCode_;
            }

            public Builder setResultCodeValue(int value) {
                this.resultCode_ = value;
                onChanged();
                return this;
            }

            public T5OmCommon.ResultCode getResultCode() {
                T5OmCommon.ResultCode result = T5OmCommon.ResultCode.valueOf(this.resultCode_);
                return (result == null) ? T5OmCommon.ResultCode.UNRECOGNIZED : result;
            }

            public Builder setResultCode(T5OmCommon.ResultCode value) {
                if (value == null)
                    throw new NullPointerException();
                this.resultCode_ = value.getNumber();
                onChanged();
                return this;
            }

            public Builder clearResultCode() {
                this.resultCode_ = 0;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public static final class ConvertImageFormatRequest extends GeneratedMessageV3 implements ConvertImageFormatRequestOrBuilder {
        private static final long serialVersionUID = 0L;

        private ConvertImageFormatRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null)
                throw new NullPointerException();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    T5OmCommon.Image.Builder subBuilder;
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            continue;
                        default:
                            if (parseUnknownField(input, unknownFields, extensionRegistry, tag))
                                continue;
                            done = true;
                            continue;
                        case 8:
                            this.bioType_ = input.readEnum();
                            continue;
                        case 18:
                            subBuilder = null;
                            if (this.sourceImage_ != null)
                                subBuilder = this.sourceImage_.toBuilder();
                            this.sourceImage_ = (T5OmCommon.Image)input.readMessage(T5OmCommon.Image.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.sourceImage_);
                                this.sourceImage_ = subBuilder.buildPartial();
                            }
                            continue;
                        case 26:
                            if ((mutable_bitField0_ & 0x1) == 0) {
                                this.sourceParams_ = new ArrayList<>();
                                mutable_bitField0_ |= 0x1;
                            }
                            this.sourceParams_.add(input.readMessage(T5OmConvertImageFormat.FormatParameter.parser(), extensionRegistry));
                            continue;
                        case 32:
                            this.targetFormat_ = input.readEnum();
                            continue;
                        case 42:
                            break;
                    }
                    if ((mutable_bitField0_ & 0x2) == 0) {
                        this.targetParams_ = new ArrayList<>();
                        mutable_bitField0_ |= 0x2;
                    }
                    this.targetParams_.add(input.readMessage(T5OmConvertImageFormat.FormatParameter.parser(), extensionRegistry));
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 0x1) != 0)
                    this.sourceParams_ = Collections.unmodifiableList(this.sourceParams_);
                if ((mutable_bitField0_ & 0x2) != 0)
                    this.targetParams_ = Collections.unmodifiableList(this.targetParams_);
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return T5OmConvertImageFormat.internal_static_Tech5_OmniMatch_ConvertImageFormatRequest_descriptor;
        }
        public static final int BIOTYPE_FIELD_NUMBER = 1;
        private int bioType_;
        public static final int SOURCEIMAGE_FIELD_NUMBER = 2;
        private T5OmCommon.Image sourceImage_;
        public static final int SOURCEPARAMS_FIELD_NUMBER = 3;
        private List<T5OmConvertImageFormat.FormatParameter> sourceParams_;
        public static final int TARGETFORMAT_FIELD_NUMBER = 4;
        private int targetFormat_;
        public static final int TARGETPARAMS_FIELD_NUMBER = 5;
        private List<T5OmConvertImageFormat.FormatParameter> targetParams_;

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return T5OmConvertImageFormat.internal_static_Tech5_OmniMatch_ConvertImageFormatRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(ConvertImageFormatRequest.class, Builder.class);
        }

        private byte memoizedIsInitialized;

        private ConvertImageFormatRequest(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private ConvertImageFormatRequest() {
            this.memoizedIsInitialized = -1;
            this.bioType_ = 0;
            this.sourceParams_ = Collections.emptyList();
            this.targetFormat_ = 0;
            this.targetParams_ = Collections.emptyList();
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new ConvertImageFormatRequest();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public int getBioTypeValue() {
            return this.bioType_;
        }

        public T5OmBioCommon.BioType getBioType() {
            T5OmBioCommon.BioType result = T5OmBioCommon.BioType.valueOf(this.bioType_);
            return (result == null) ? T5OmBioCommon.BioType.UNRECOGNIZED : result;
        }

        public boolean hasSourceImage() {
            return (this.sourceImage_ != null);
        }

        public T5OmCommon.Image getSourceImage() {
            return (this.sourceImage_ == null) ? T5OmCommon.Image.getDefaultInstance() : this.sourceImage_;
        }

        public T5OmCommon.ImageOrBuilder getSourceImageOrBuilder() {
            return getSourceImage();
        }

        public List<T5OmConvertImageFormat.FormatParameter> getSourceParamsList() {
            return this.sourceParams_;
        }

        public List<? extends T5OmConvertImageFormat.FormatParameterOrBuilder> getSourceParamsOrBuilderList() {
            return this.sourceParams_;
        }

        public int getSourceParamsCount() {
            return this.sourceParams_.size();
        }

        public T5OmConvertImageFormat.FormatParameter getSourceParams(int index) {
            return this.sourceParams_.get(index);
        }

        public T5OmConvertImageFormat.FormatParameterOrBuilder getSourceParamsOrBuilder(int index) {
            return this.sourceParams_.get(index);
        }

        public int getTargetFormatValue() {
            return this.targetFormat_;
        }

        public T5OmCommon.ImageFormat getTargetFormat() {
            T5OmCommon.ImageFormat result = T5OmCommon.ImageFormat.valueOf(this.targetFormat_);
            return (result == null) ? T5OmCommon.ImageFormat.UNRECOGNIZED : result;
        }

        public List<T5OmConvertImageFormat.FormatParameter> getTargetParamsList() {
            return this.targetParams_;
        }

        public List<? extends T5OmConvertImageFormat.FormatParameterOrBuilder> getTargetParamsOrBuilderList() {
            return this.targetParams_;
        }

        public int getTargetParamsCount() {
            return this.targetParams_.size();
        }

        public T5OmConvertImageFormat.FormatParameter getTargetParams(int index) {
            return this.targetParams_.get(index);
        }

        public T5OmConvertImageFormat.FormatParameterOrBuilder getTargetParamsOrBuilder(int index) {
            return this.targetParams_.get(index);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.bioType_ != T5OmBioCommon.BioType.Finger.getNumber())
                output.writeEnum(1, this.bioType_);
            if (this.sourceImage_ != null)
                output.writeMessage(2, getSourceImage());
            for (int i = 0; i < this.sourceParams_.size(); i++)
                output.writeMessage(3, this.sourceParams_.get(i));
            if (this.targetFormat_ != T5OmCommon.ImageFormat.Undefined.getNumber())
                output.writeEnum(4, this.targetFormat_);
            for (int i = 0; i < this.targetParams_.size(); i++)
                output.writeMessage(5, this.targetParams_.get(i));
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1)
                return size;
            size = 0;
            if (this.bioType_ != T5OmBioCommon.BioType.Finger.getNumber())
                size += CodedOutputStream.computeEnumSize(1, this.bioType_);
            if (this.sourceImage_ != null)
                size += CodedOutputStream.computeMessageSize(2, getSourceImage());
            for (int i = 0; i < this.sourceParams_.size(); i++)
                size += CodedOutputStream.computeMessageSize(3, this.sourceParams_.get(i));
            if (this.targetFormat_ != T5OmCommon.ImageFormat.Undefined.getNumber())
                size += CodedOutputStream.computeEnumSize(4, this.targetFormat_);
            for (int j = 0; j < this.targetParams_.size(); j++)
                size += CodedOutputStream.computeMessageSize(5, this.targetParams_.get(j));
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (!(obj instanceof ConvertImageFormatRequest))
                return super.equals(obj);
            ConvertImageFormatRequest other = (ConvertImageFormatRequest)obj;
            if (this.bioType_ != other.bioType_)
                return false;
            if (hasSourceImage() != other.hasSourceImage())
                return false;
            if (hasSourceImage() && !getSourceImage().equals(other.getSourceImage()))
                return false;
            if (!getSourceParamsList().equals(other.getSourceParamsList()))
                return false;
            if (this.targetFormat_ != other.targetFormat_)
                return false;
            if (!getTargetParamsList().equals(other.getTargetParamsList()))
                return false;
            if (!this.unknownFields.equals(other.unknownFields))
                return false;
            return true;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0)
                return this.memoizedHashCode;
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.bioType_;
            if (hasSourceImage()) {
                hash = 37 * hash + 2;
                hash = 53 * hash + getSourceImage().hashCode();
            }
            if (getSourceParamsCount() > 0) {
                hash = 37 * hash + 3;
                hash = 53 * hash + getSourceParamsList().hashCode();
            }
            hash = 37 * hash + 4;
            hash = 53 * hash + this.targetFormat_;
            if (getTargetParamsCount() > 0) {
                hash = 37 * hash + 5;
                hash = 53 * hash + getTargetParamsList().hashCode();
            }
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static ConvertImageFormatRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (ConvertImageFormatRequest)PARSER.parseFrom(data);
        }

        public static ConvertImageFormatRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ConvertImageFormatRequest)PARSER.parseFrom(data, extensionRegistry);
        }

        public static ConvertImageFormatRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ConvertImageFormatRequest)PARSER.parseFrom(data);
        }

        public static ConvertImageFormatRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ConvertImageFormatRequest)PARSER.parseFrom(data, extensionRegistry);
        }

        public static ConvertImageFormatRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ConvertImageFormatRequest)PARSER.parseFrom(data);
        }

        public static ConvertImageFormatRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ConvertImageFormatRequest)PARSER.parseFrom(data, extensionRegistry);
        }

        public static ConvertImageFormatRequest parseFrom(InputStream input) throws IOException {
            return (ConvertImageFormatRequest)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ConvertImageFormatRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ConvertImageFormatRequest)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ConvertImageFormatRequest parseDelimitedFrom(InputStream input) throws IOException {
            return (ConvertImageFormatRequest)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ConvertImageFormatRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ConvertImageFormatRequest)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ConvertImageFormatRequest parseFrom(CodedInputStream input) throws IOException {
            return (ConvertImageFormatRequest)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ConvertImageFormatRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ConvertImageFormatRequest)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ConvertImageFormatRequest prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return (this == DEFAULT_INSTANCE) ? new Builder() : (new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static ConvertImageFormatRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ConvertImageFormatRequest> parser() {
            return PARSER;
        }

        public Parser<ConvertImageFormatRequest> getParserForType() {
            return PARSER;
        }

        public ConvertImageFormatRequest getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private static final ConvertImageFormatRequest DEFAULT_INSTANCE = new ConvertImageFormatRequest();

        private static final Parser<ConvertImageFormatRequest> PARSER = new AbstractParser<ConvertImageFormatRequest>() {
            public T5OmConvertImageFormat.ConvertImageFormatRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new T5OmConvertImageFormat.ConvertImageFormatRequest(input, extensionRegistry);
            }
        };

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements T5OmConvertImageFormat.ConvertImageFormatRequestOrBuilder {
            private int bitField0_;

            private int bioType_;

            private T5OmCommon.Image sourceImage_;

            private SingleFieldBuilderV3<T5OmCommon.Image, T5OmCommon.Image.Builder, T5OmCommon.ImageOrBuilder> sourceImageBuilder_;

            private List<T5OmConvertImageFormat.FormatParameter> sourceParams_;

            private RepeatedFieldBuilderV3<T5OmConvertImageFormat.FormatParameter, T5OmConvertImageFormat.FormatParameter.Builder, T5OmConvertImageFormat.FormatParameterOrBuilder> sourceParamsBuilder_;

            private int targetFormat_;

            private List<T5OmConvertImageFormat.FormatParameter> targetParams_;

            private RepeatedFieldBuilderV3<T5OmConvertImageFormat.FormatParameter, T5OmConvertImageFormat.FormatParameter.Builder, T5OmConvertImageFormat.FormatParameterOrBuilder> targetParamsBuilder_;

            public static final Descriptors.Descriptor getDescriptor() {
                return T5OmConvertImageFormat.internal_static_Tech5_OmniMatch_ConvertImageFormatRequest_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return T5OmConvertImageFormat.internal_static_Tech5_OmniMatch_ConvertImageFormatRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(T5OmConvertImageFormat.ConvertImageFormatRequest.class, Builder.class);
            }

            private Builder() {
                this.bioType_ = 0;
                this.sourceParams_ = Collections.emptyList();
                this.targetFormat_ = 0;
                this.targetParams_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.bioType_ = 0;
                this.sourceParams_ = Collections.emptyList();
                this.targetFormat_ = 0;
                this.targetParams_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (T5OmConvertImageFormat.ConvertImageFormatRequest.alwaysUseFieldBuilders) {
                    getSourceParamsFieldBuilder();
                    getTargetParamsFieldBuilder();
                }
            }

            public Builder clear() {
                super.clear();
                this.bioType_ = 0;
                if (this.sourceImageBuilder_ == null) {
                    this.sourceImage_ = null;
                } else {
                    this.sourceImage_ = null;
                    this.sourceImageBuilder_ = null;
                }
                if (this.sourceParamsBuilder_ == null) {
                    this.sourceParams_ = Collections.emptyList();
                    this.bitField0_ &= 0xFFFFFFFE;
                } else {
                    this.sourceParamsBuilder_.clear();
                }
                this.targetFormat_ = 0;
                if (this.targetParamsBuilder_ == null) {
                    this.targetParams_ = Collections.emptyList();
                    this.bitField0_ &= 0xFFFFFFFD;
                } else {
                    this.targetParamsBuilder_.clear();
                }
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return T5OmConvertImageFormat.internal_static_Tech5_OmniMatch_ConvertImageFormatRequest_descriptor;
            }

            public T5OmConvertImageFormat.ConvertImageFormatRequest getDefaultInstanceForType() {
                return T5OmConvertImageFormat.ConvertImageFormatRequest.getDefaultInstance();
            }

            public T5OmConvertImageFormat.ConvertImageFormatRequest build() {
                T5OmConvertImageFormat.ConvertImageFormatRequest result = buildPartial();
                if (!result.isInitialized())
                    throw newUninitializedMessageException((Message)result);
                return result;
            }

            public T5OmConvertImageFormat.ConvertImageFormatRequest buildPartial() {
                T5OmConvertImageFormat.ConvertImageFormatRequest result = new T5OmConvertImageFormat.ConvertImageFormatRequest(this);
                result.bioType_ = this.bioType_;
                if (this.sourceImageBuilder_ == null) {
                    result.sourceImage_ = this.sourceImage_;
                } else {
                    result.sourceImage_ = (T5OmCommon.Image)this.sourceImageBuilder_.build();
                }
                if (this.sourceParamsBuilder_ == null) {
                    if ((this.bitField0_ & 0x1) != 0) {
                        this.sourceParams_ = Collections.unmodifiableList(this.sourceParams_);
                        this.bitField0_ &= 0xFFFFFFFE;
                    }
                    result.sourceParams_ = this.sourceParams_;
                } else {
                    result.sourceParams_ = this.sourceParamsBuilder_.build();
                }
                result.targetFormat_ = this.targetFormat_;
                if (this.targetParamsBuilder_ == null) {
                    if ((this.bitField0_ & 0x2) != 0) {
                        this.targetParams_ = Collections.unmodifiableList(this.targetParams_);
                        this.bitField0_ &= 0xFFFFFFFD;
                    }
                    result.targetParams_ = this.targetParams_;
                } else {
                    result.targetParams_ = this.targetParamsBuilder_.build();
                }
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder)super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof T5OmConvertImageFormat.ConvertImageFormatRequest)
                    return mergeFrom((T5OmConvertImageFormat.ConvertImageFormatRequest)other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(T5OmConvertImageFormat.ConvertImageFormatRequest other) {
                if (other == T5OmConvertImageFormat.ConvertImageFormatRequest.getDefaultInstance())
                    return this;
                if (other.bioType_ != 0)
                    setBioTypeValue(other.getBioTypeValue());
                if (other.hasSourceImage())
                    mergeSourceImage(other.getSourceImage());
                if (this.sourceParamsBuilder_ == null) {
                    if (!other.sourceParams_.isEmpty()) {
                        if (this.sourceParams_.isEmpty()) {
                            this.sourceParams_ = other.sourceParams_;
                            this.bitField0_ &= 0xFFFFFFFE;
                        } else {
                            ensureSourceParamsIsMutable();
                            this.sourceParams_.addAll(other.sourceParams_);
                        }
                        onChanged();
                    }
                } else if (!other.sourceParams_.isEmpty()) {
                    if (this.sourceParamsBuilder_.isEmpty()) {
                        this.sourceParamsBuilder_.dispose();
                        this.sourceParamsBuilder_ = null;
                        this.sourceParams_ = other.sourceParams_;
                        this.bitField0_ &= 0xFFFFFFFE;
                        this.sourceParamsBuilder_ = T5OmConvertImageFormat.ConvertImageFormatRequest.alwaysUseFieldBuilders ? getSourceParamsFieldBuilder() : null;
                    } else {
                        this.sourceParamsBuilder_.addAllMessages(other.sourceParams_);
                    }
                }
                if (other.targetFormat_ != 0)
                    setTargetFormatValue(other.getTargetFormatValue());
                if (this.targetParamsBuilder_ == null) {
                    if (!other.targetParams_.isEmpty()) {
                        if (this.targetParams_.isEmpty()) {
                            this.targetParams_ = other.targetParams_;
                            this.bitField0_ &= 0xFFFFFFFD;
                        } else {
                            ensureTargetParamsIsMutable();
                            this.targetParams_.addAll(other.targetParams_);
                        }
                        onChanged();
                    }
                } else if (!other.targetParams_.isEmpty()) {
                    if (this.targetParamsBuilder_.isEmpty()) {
                        this.targetParamsBuilder_.dispose();
                        this.targetParamsBuilder_ = null;
                        this.targetParams_ = other.targetParams_;
                        this.bitField0_ &= 0xFFFFFFFD;
                        this.targetParamsBuilder_ = T5OmConvertImageFormat.ConvertImageFormatRequest.alwaysUseFieldBuilders ? getTargetParamsFieldBuilder() : null;
                    } else {
                        this.targetParamsBuilder_.addAllMessages(other.targetParams_);
                    }
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                T5OmConvertImageFormat.ConvertImageFormatRequest parsedMessage = null;
                try {
                    parsedMessage = (T5OmConvertImageFormat.ConvertImageFormatRequest)T5OmConvertImageFormat.ConvertImageFormatRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (T5OmConvertImageFormat.ConvertImageFormatRequest)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            public int getBioTypeValue() {
                return this.bioType_;
            }

            public Builder setBioTypeValue(int value) {
                this.bioType_ = value;
                onChanged();
                return this;
            }

            public T5OmBioCommon.BioType getBioType() {
                T5OmBioCommon.BioType result = T5OmBioCommon.BioType.valueOf(this.bioType_);
                return (result == null) ? T5OmBioCommon.BioType.UNRECOGNIZED : result;
            }

            public Builder setBioType(T5OmBioCommon.BioType value) {
                if (value == null)
                    throw new NullPointerException();
                this.bioType_ = value.getNumber();
                onChanged();
                return this;
            }

            public Builder clearBioType() {
                this.bioType_ = 0;
                onChanged();
                return this;
            }

            public boolean hasSourceImage() {
                return (this.sourceImageBuilder_ != null || this.sourceImage_ != null);
            }

            public T5OmCommon.Image getSourceImage() {
                if (this.sourceImageBuilder_ == null)
                    return (this.sourceImage_ == null) ? T5OmCommon.Image.getDefaultInstance() : this.sourceImage_;
                return (T5OmCommon.Image)this.sourceImageBuilder_.getMessage();
            }

            public Builder setSourceImage(T5OmCommon.Image value) {
                if (this.sourceImageBuilder_ == null) {
                    if (value == null)
                        throw new NullPointerException();
                    this.sourceImage_ = value;
                    onChanged();
                } else {
                    this.sourceImageBuilder_.setMessage(value);
                }
                return this;
            }

            public Builder setSourceImage(T5OmCommon.Image.Builder builderForValue) {
                if (this.sourceImageBuilder_ == null) {
                    this.sourceImage_ = builderForValue.build();
                    onChanged();
                } else {
                    this.sourceImageBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeSourceImage(T5OmCommon.Image value) {
                if (this.sourceImageBuilder_ == null) {
                    if (this.sourceImage_ != null) {
                        this.sourceImage_ = T5OmCommon.Image.newBuilder(this.sourceImage_).mergeFrom(value).buildPartial();
                    } else {
                        this.sourceImage_ = value;
                    }
                    onChanged();
                } else {
                    this.sourceImageBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearSourceImage() {
                if (this.sourceImageBuilder_ == null) {
                    this.sourceImage_ = null;
                    onChanged();
                } else {
                    this.sourceImage_ = null;
                    this.sourceImageBuilder_ = null;
                }
                return this;
            }

            public T5OmCommon.Image.Builder getSourceImageBuilder() {
                onChanged();
                return (T5OmCommon.Image.Builder)getSourceImageFieldBuilder().getBuilder();
            }

            public T5OmCommon.ImageOrBuilder getSourceImageOrBuilder() {
                if (this.sourceImageBuilder_ != null)
                    return (T5OmCommon.ImageOrBuilder)this.sourceImageBuilder_.getMessageOrBuilder();
                return (this.sourceImage_ == null) ? T5OmCommon.Image.getDefaultInstance() : this.sourceImage_;
            }

            private SingleFieldBuilderV3<T5OmCommon.Image, T5OmCommon.Image.Builder, T5OmCommon.ImageOrBuilder> getSourceImageFieldBuilder() {
                if (this.sourceImageBuilder_ == null) {
                    this.sourceImageBuilder_ = new SingleFieldBuilderV3<>(getSourceImage(), getParentForChildren(), isClean());
                    this.sourceImage_ = null;
                }
                return this.sourceImageBuilder_;
            }

            private void ensureSourceParamsIsMutable() {
                if ((this.bitField0_ & 0x1) == 0) {
                    this.sourceParams_ = new ArrayList<>(this.sourceParams_);
                    this.bitField0_ |= 0x1;
                }
            }

            public List<T5OmConvertImageFormat.FormatParameter> getSourceParamsList() {
                if (this.sourceParamsBuilder_ == null)
                    return Collections.unmodifiableList(this.sourceParams_);
                return this.sourceParamsBuilder_.getMessageList();
            }

            public int getSourceParamsCount() {
                if (this.sourceParamsBuilder_ == null)
                    return this.sourceParams_.size();
                return this.sourceParamsBuilder_.getCount();
            }

            public T5OmConvertImageFormat.FormatParameter getSourceParams(int index) {
                if (this.sourceParamsBuilder_ == null)
                    return this.sourceParams_.get(index);
                return (T5OmConvertImageFormat.FormatParameter)this.sourceParamsBuilder_.getMessage(index);
            }

            public Builder setSourceParams(int index, T5OmConvertImageFormat.FormatParameter value) {
                if (this.sourceParamsBuilder_ == null) {
                    if (value == null)
                        throw new NullPointerException();
                    ensureSourceParamsIsMutable();
                    this.sourceParams_.set(index, value);
                    onChanged();
                } else {
                    this.sourceParamsBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setSourceParams(int index, T5OmConvertImageFormat.FormatParameter.Builder builderForValue) {
                if (this.sourceParamsBuilder_ == null) {
                    ensureSourceParamsIsMutable();
                    this.sourceParams_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    this.sourceParamsBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addSourceParams(T5OmConvertImageFormat.FormatParameter value) {
                if (this.sourceParamsBuilder_ == null) {
                    if (value == null)
                        throw new NullPointerException();
                    ensureSourceParamsIsMutable();
                    this.sourceParams_.add(value);
                    onChanged();
                } else {
                    this.sourceParamsBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addSourceParams(int index, T5OmConvertImageFormat.FormatParameter value) {
                if (this.sourceParamsBuilder_ == null) {
                    if (value == null)
                        throw new NullPointerException();
                    ensureSourceParamsIsMutable();
                    this.sourceParams_.add(index, value);
                    onChanged();
                } else {
                    this.sourceParamsBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addSourceParams(T5OmConvertImageFormat.FormatParameter.Builder builderForValue) {
                if (this.sourceParamsBuilder_ == null) {
                    ensureSourceParamsIsMutable();
                    this.sourceParams_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.sourceParamsBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addSourceParams(int index, T5OmConvertImageFormat.FormatParameter.Builder builderForValue) {
                if (this.sourceParamsBuilder_ == null) {
                    ensureSourceParamsIsMutable();
                    this.sourceParams_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.sourceParamsBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllSourceParams(Iterable<? extends T5OmConvertImageFormat.FormatParameter> values) {
                if (this.sourceParamsBuilder_ == null) {
                    ensureSourceParamsIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.sourceParams_);
                    onChanged();
                } else {
                    this.sourceParamsBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearSourceParams() {
                if (this.sourceParamsBuilder_ == null) {
                    this.sourceParams_ = Collections.emptyList();
                    this.bitField0_ &= 0xFFFFFFFE;
                    onChanged();
                } else {
                    this.sourceParamsBuilder_.clear();
                }
                return this;
            }

            public Builder removeSourceParams(int index) {
                if (this.sourceParamsBuilder_ == null) {
                    ensureSourceParamsIsMutable();
                    this.sourceParams_.remove(index);
                    onChanged();
                } else {
                    this.sourceParamsBuilder_.remove(index);
                }
                return this;
            }

            public T5OmConvertImageFormat.FormatParameter.Builder getSourceParamsBuilder(int index) {
                return (T5OmConvertImageFormat.FormatParameter.Builder)getSourceParamsFieldBuilder().getBuilder(index);
            }

            public T5OmConvertImageFormat.FormatParameterOrBuilder getSourceParamsOrBuilder(int index) {
                if (this.sourceParamsBuilder_ == null)
                    return this.sourceParams_.get(index);
                return (T5OmConvertImageFormat.FormatParameterOrBuilder)this.sourceParamsBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends T5OmConvertImageFormat.FormatParameterOrBuilder> getSourceParamsOrBuilderList() {
                if (this.sourceParamsBuilder_ != null)
                    return this.sourceParamsBuilder_.getMessageOrBuilderList();
                return Collections.unmodifiableList(this.sourceParams_);
            }

            public T5OmConvertImageFormat.FormatParameter.Builder addSourceParamsBuilder() {
                return (T5OmConvertImageFormat.FormatParameter.Builder)getSourceParamsFieldBuilder().addBuilder(T5OmConvertImageFormat.FormatParameter.getDefaultInstance());
            }

            public T5OmConvertImageFormat.FormatParameter.Builder addSourceParamsBuilder(int index) {
                return (T5OmConvertImageFormat.FormatParameter.Builder)getSourceParamsFieldBuilder().addBuilder(index, T5OmConvertImageFormat.FormatParameter.getDefaultInstance());
            }

            public List<T5OmConvertImageFormat.FormatParameter.Builder> getSourceParamsBuilderList() {
                return getSourceParamsFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<T5OmConvertImageFormat.FormatParameter, T5OmConvertImageFormat.FormatParameter.Builder, T5OmConvertImageFormat.FormatParameterOrBuilder> getSourceParamsFieldBuilder() {
                if (this.sourceParamsBuilder_ == null) {
                    this.sourceParamsBuilder_ = new RepeatedFieldBuilderV3<>(this.sourceParams_, ((this.bitField0_ & 0x1) != 0), getParentForChildren(), isClean());
                    this.sourceParams_ = null;
                }
                return this.sourceParamsBuilder_;
            }

            public int getTargetFormatValue() {
                return this.targetFormat_;
            }

            public Builder setTargetFormatValue(int value) {
                this.targetFormat_ = value;
                onChanged();
                return this;
            }

            public T5OmCommon.ImageFormat getTargetFormat() {
                T5OmCommon.ImageFormat result = T5OmCommon.ImageFormat.valueOf(this.targetFormat_);
                return (result == null) ? T5OmCommon.ImageFormat.UNRECOGNIZED : result;
            }

            public Builder setTargetFormat(T5OmCommon.ImageFormat value) {
                if (value == null)
                    throw new NullPointerException();
                this.targetFormat_ = value.getNumber();
                onChanged();
                return this;
            }

            public Builder clearTargetFormat() {
                this.targetFormat_ = 0;
                onChanged();
                return this;
            }

            private void ensureTargetParamsIsMutable() {
                if ((this.bitField0_ & 0x2) == 0) {
                    this.targetParams_ = new ArrayList<>(this.targetParams_);
                    this.bitField0_ |= 0x2;
                }
            }

            public List<T5OmConvertImageFormat.FormatParameter> getTargetParamsList() {
                if (this.targetParamsBuilder_ == null)
                    return Collections.unmodifiableList(this.targetParams_);
                return this.targetParamsBuilder_.getMessageList();
            }

            public int getTargetParamsCount() {
                if (this.targetParamsBuilder_ == null)
                    return this.targetParams_.size();
                return this.targetParamsBuilder_.getCount();
            }

            public T5OmConvertImageFormat.FormatParameter getTargetParams(int index) {
                if (this.targetParamsBuilder_ == null)
                    return this.targetParams_.get(index);
                return (T5OmConvertImageFormat.FormatParameter)this.targetParamsBuilder_.getMessage(index);
            }

            public Builder setTargetParams(int index, T5OmConvertImageFormat.FormatParameter value) {
                if (this.targetParamsBuilder_ == null) {
                    if (value == null)
                        throw new NullPointerException();
                    ensureTargetParamsIsMutable();
                    this.targetParams_.set(index, value);
                    onChanged();
                } else {
                    this.targetParamsBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setTargetParams(int index, T5OmConvertImageFormat.FormatParameter.Builder builderForValue) {
                if (this.targetParamsBuilder_ == null) {
                    ensureTargetParamsIsMutable();
                    this.targetParams_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    this.targetParamsBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addTargetParams(T5OmConvertImageFormat.FormatParameter value) {
                if (this.targetParamsBuilder_ == null) {
                    if (value == null)
                        throw new NullPointerException();
                    ensureTargetParamsIsMutable();
                    this.targetParams_.add(value);
                    onChanged();
                } else {
                    this.targetParamsBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addTargetParams(int index, T5OmConvertImageFormat.FormatParameter value) {
                if (this.targetParamsBuilder_ == null) {
                    if (value == null)
                        throw new NullPointerException();
                    ensureTargetParamsIsMutable();
                    this.targetParams_.add(index, value);
                    onChanged();
                } else {
                    this.targetParamsBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addTargetParams(T5OmConvertImageFormat.FormatParameter.Builder builderForValue) {
                if (this.targetParamsBuilder_ == null) {
                    ensureTargetParamsIsMutable();
                    this.targetParams_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.targetParamsBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addTargetParams(int index, T5OmConvertImageFormat.FormatParameter.Builder builderForValue) {
                if (this.targetParamsBuilder_ == null) {
                    ensureTargetParamsIsMutable();
                    this.targetParams_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.targetParamsBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllTargetParams(Iterable<? extends T5OmConvertImageFormat.FormatParameter> values) {
                if (this.targetParamsBuilder_ == null) {
                    ensureTargetParamsIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.targetParams_);
                    onChanged();
                } else {
                    this.targetParamsBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearTargetParams() {
                if (this.targetParamsBuilder_ == null) {
                    this.targetParams_ = Collections.emptyList();
                    this.bitField0_ &= 0xFFFFFFFD;
                    onChanged();
                } else {
                    this.targetParamsBuilder_.clear();
                }
                return this;
            }

            public Builder removeTargetParams(int index) {
                if (this.targetParamsBuilder_ == null) {
                    ensureTargetParamsIsMutable();
                    this.targetParams_.remove(index);
                    onChanged();
                } else {
                    this.targetParamsBuilder_.remove(index);
                }
                return this;
            }

            public T5OmConvertImageFormat.FormatParameter.Builder getTargetParamsBuilder(int index) {
                return (T5OmConvertImageFormat.FormatParameter.Builder)getTargetParamsFieldBuilder().getBuilder(index);
            }

            public T5OmConvertImageFormat.FormatParameterOrBuilder getTargetParamsOrBuilder(int index) {
                if (this.targetParamsBuilder_ == null)
                    return this.targetParams_.get(index);
                return (T5OmConvertImageFormat.FormatParameterOrBuilder)this.targetParamsBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends T5OmConvertImageFormat.FormatParameterOrBuilder> getTargetParamsOrBuilderList() {
                if (this.targetParamsBuilder_ != null)
                    return this.targetParamsBuilder_.getMessageOrBuilderList();
                return Collections.unmodifiableList(this.targetParams_);
            }

            public T5OmConvertImageFormat.FormatParameter.Builder addTargetParamsBuilder() {
                return (T5OmConvertImageFormat.FormatParameter.Builder)getTargetParamsFieldBuilder().addBuilder(T5OmConvertImageFormat.FormatParameter.getDefaultInstance());
            }

            public T5OmConvertImageFormat.FormatParameter.Builder addTargetParamsBuilder(int index) {
                return (T5OmConvertImageFormat.FormatParameter.Builder)getTargetParamsFieldBuilder().addBuilder(index, T5OmConvertImageFormat.FormatParameter.getDefaultInstance());
            }

            public List<T5OmConvertImageFormat.FormatParameter.Builder> getTargetParamsBuilderList() {
                return getTargetParamsFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<T5OmConvertImageFormat.FormatParameter, T5OmConvertImageFormat.FormatParameter.Builder, T5OmConvertImageFormat.FormatParameterOrBuilder> getTargetParamsFieldBuilder() {
                if (this.targetParamsBuilder_ == null) {
                    this.targetParamsBuilder_ = new RepeatedFieldBuilderV3<>(this.targetParams_, ((this.bitField0_ & 0x2) != 0), getParentForChildren(), isClean());
                    this.targetParams_ = null;
                }
                return this.targetParamsBuilder_;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public static interface ConvertImageFormatResponseOrBuilder extends MessageOrBuilder {
        boolean hasTargetImage();

        T5OmCommon.Image getTargetImage();

        T5OmCommon.ImageOrBuilder getTargetImageOrBuilder();

        int getResultCodeValue();

        T5OmCommon.ResultCode getResultCode();
    }

    public static interface ConvertImageFormatRequestOrBuilder extends MessageOrBuilder {
        int getBioTypeValue();

        T5OmBioCommon.BioType getBioType();

        boolean hasSourceImage();

        T5OmCommon.Image getSourceImage();

        T5OmCommon.ImageOrBuilder getSourceImageOrBuilder();

        List<T5OmConvertImageFormat.FormatParameter> getSourceParamsList();

        T5OmConvertImageFormat.FormatParameter getSourceParams(int index);

        int getSourceParamsCount();

        List<? extends T5OmConvertImageFormat.FormatParameterOrBuilder> getSourceParamsOrBuilderList();

        T5OmConvertImageFormat.FormatParameterOrBuilder getSourceParamsOrBuilder(int index);

        int getTargetFormatValue();

        T5OmCommon.ImageFormat getTargetFormat();

        List<T5OmConvertImageFormat.FormatParameter> getTargetParamsList();

        T5OmConvertImageFormat.FormatParameter getTargetParams(int index);

        int getTargetParamsCount();

        List<? extends T5OmConvertImageFormat.FormatParameterOrBuilder> getTargetParamsOrBuilderList();

        T5OmConvertImageFormat.FormatParameterOrBuilder getTargetParamsOrBuilder(int index);
    }

    public static interface FormatParameterOrBuilder extends MessageOrBuilder {
        String getName();

        ByteString getNameBytes();

        String getValue();

        ByteString getValueBytes();
    }
}
