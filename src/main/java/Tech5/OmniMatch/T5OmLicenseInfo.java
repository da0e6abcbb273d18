/*
 * Holds two message types and the descriptor data behind them. LicenseInfo has an optional
 * expiration DateTime, three optional LicenseBioModalitySettings values for face, finger and iris,
 * and a boolean flag. LicenseInfoResponse holds either one LicenseInfo or one raw ResultCode
 * number, tracked by a case field. Bytes enter through PARSER, whose stream constructor reads tags
 * into fields. Builders collect values and copy them into a new message in buildPartial, while
 * writeTo and getSerializedSize emit only the fields that are present. The static initializer at
 * the end builds the file descriptor and the field accessor tables that every getDescriptor and
 * internalGetFieldAccessorTable reads, so it must run before any reflective access.
 */
package Tech5.OmniMatch;

import Tech5.OmniMatch.T5OmCommon.DateTime;
import Tech5.OmniMatch.T5OmCommon.DateTimeOrBuilder;
import Tech5.OmniMatch.T5OmCommon.LicenseBioModalitySettings;
import Tech5.OmniMatch.T5OmCommon.LicenseBioModalitySettingsOrBuilder;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Outer holder type with a private constructor and only static members. Its static state is the
 * file descriptor, the two message descriptors and their accessor tables, all filled by the static
 * block near the bottom.
 */
public final class T5OmLicenseInfo {

    /**
     * Protobuf type {@code Tech5.OmniMatch.LicenseInfoResponse}
     */
    public static final class LicenseInfoResponse extends
            GeneratedMessageV3 implements
            LicenseInfoResponseOrBuilder {
        /**
         * Wire numbers of the two alternatives. hashCode mixes the number of the held alternative
         * into the hash, so an info and an error code that would otherwise feed similar values
         * still take different paths.
         */
        public static final int INFO_FIELD_NUMBER = 1;
        public static final int ERRORCODE_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        /**
         * Shared empty instance with resultCase_ 0. toBuilder and mergeFrom compare against it by
         * identity to skip needless copying, and getDefaultInstance hands out this same object.
         */
        private static final LicenseInfoResponse DEFAULT_INSTANCE;
        private static final Parser<LicenseInfoResponse> PARSER;

        static {
            DEFAULT_INSTANCE = new LicenseInfoResponse();
            // The parser does no work of its own; parsePartialFrom builds a message through the
            // stream constructor, and the inherited parseFrom variants wrap that call.
            PARSER = new AbstractParser<LicenseInfoResponse>() {
                public LicenseInfoResponse parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new LicenseInfoResponse(input, extensionRegistry);
                }
            };
        }

        /**
         * Case of the one-of: 0 means nothing is set, 1 means result_ is a LicenseInfo, and 2
         * means result_ is a boxed Integer holding the raw enum number. Every cast of result_
         * below is guarded by a check of this value, and the only values the shown code ever
         * stores here are 0, 1 and 2.
         */
        private int resultCase_ = 0;
        private Object result_;
        /**
         * Tri-state cache for isInitialized: -1 means not yet computed, 1 means true and 0 means
         * false.
         */
        private byte memoizedIsInitialized = -1;

        // Use LicenseInfoResponse.newBuilder() to construct.
        private LicenseInfoResponse(GeneratedMessageV3.Builder<?> builder) {
            // Leaves result_ and resultCase_ at their defaults; Builder.buildPartial assigns both
            // directly after this call returns.
            super(builder);
        }

        /**
         * Used for DEFAULT_INSTANCE, by newInstance and as the first step of the stream
         * constructor, so every field starts unset with resultCase_ 0.
         */
        private LicenseInfoResponse() {
        }

        private LicenseInfoResponse(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            // Rejects a null registry before any bytes are consumed, so no partly read message
            // exists on this path.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Collects fields whose tags are not handled below, so they are kept and written back
            // out by writeTo.
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input or of the current length limit,
                    // and that ends the loop through case 0.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // parseUnknownField stores the field in unknownFields and returns
                            // false only for an end-group tag, which also ends this message.
                            if (!parseUnknownField(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 is field 1 with wire type 2, since (1 << 3) | 2 = 10, so this
                        // reads a length-prefixed LicenseInfo.
                        case 10: {
                            LicenseInfo.Builder subBuilder = null;
                            // When an earlier occurrence of field 1 was already read in the same
                            // stream, the new LicenseInfo is merged into it instead of replacing
                            // it. For example, a first copy that sets only expirationDate and a
                            // second that sets only faceSettings yield one info with both.
                            if (resultCase_ == 1) {
                                subBuilder = ((LicenseInfo) result_).toBuilder();
                            }
                            result_ =
                                    input.readMessage(LicenseInfo.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((LicenseInfo) result_);
                                result_ = subBuilder.buildPartial();
                            }
                            resultCase_ = 1;
                            break;
                        }
                        // Tag 16 is field 2 as a varint, since (2 << 3) | 0 = 16. The raw number
                        // is stored without checking it against ResultCode, so unknown numbers
                        // survive a parse and write round trip. Setting case 2 also drops any info
                        // read earlier, so the last alternative in the stream wins.
                        case 16: {
                            int rawValue = input.readEnum();
                            resultCase_ = 2;
                            result_ = rawValue;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly built message so callers such as Builder.mergeFrom can still
                // merge what was read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Other I/O failures are wrapped so the constructor throws only
                // InvalidProtocolBufferException, again with the partial message attached.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so even an unfinished message carries the
                // unknown fields read so far.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return T5OmLicenseInfo.internal_static_Tech5_OmniMatch_LicenseInfoResponse_descriptor;
        }

        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return T5OmLicenseInfo.internal_static_Tech5_OmniMatch_LicenseInfoResponse_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            LicenseInfoResponse.class, LicenseInfoResponse.Builder.class);
        }

        /**
         * Maps resultCase_ through ResultCase.forNumber. Because resultCase_ only holds 0, 1 or 2,
         * the result here is never null.
         */
        public ResultCase
        getResultCase() {
            return ResultCase.forNumber(
                    resultCase_);
        }

        public boolean hasInfo() {
            return resultCase_ == 1;
        }

        /**
         * Returns the shared empty LicenseInfo instead of null when no info is held, so callers
         * must use hasInfo or getResultCase to tell an absent info from an empty one.
         */
        public LicenseInfo getInfo() {
            if (resultCase_ == 1) {
                return (LicenseInfo) result_;
            }
            return LicenseInfo.getDefaultInstance();
        }

        public LicenseInfoOrBuilder getInfoOrBuilder() {
            if (resultCase_ == 1) {
                return (LicenseInfo) result_;
            }
            return LicenseInfo.getDefaultInstance();
        }

        /**
         * Returns 0 when the case is not 2, so a caller cannot tell an unset error code from a
         * stored 0 without also checking getResultCase.
         */
        public int getErrorCodeValue() {
            if (resultCase_ == 2) {
                return ((Integer) result_).intValue();
            }
            return 0;
        }

        /**
         * Converts the raw number through ResultCode.valueOf. A number ResultCode does not know,
         * such as 999, gives UNRECOGNIZED while getErrorCodeValue still returns 999. When no error
         * code is held, the result is the Success constant.
         */
        public T5OmCommon.ResultCode getErrorCode() {
            if (resultCase_ == 2) {
                @SuppressWarnings("deprecation")
                T5OmCommon.ResultCode result = T5OmCommon.ResultCode.valueOf(
                        (Integer) result_);
                return result == null ? T5OmCommon.ResultCode.UNRECOGNIZED : result;
            }
            return T5OmCommon.ResultCode.Success;
        }

        /**
         * Nothing in this type is required, so the first call stores 1 in the cache and returns
         * true; the branch that returns false is never reached through the code shown.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes at most one alternative, because resultCase_ holds a single value, then appends
         * the preserved unknown fields. Nothing is written for case 0, so an empty response
         * serializes to zero bytes plus any unknown fields.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (resultCase_ == 1) {
                output.writeMessage(1, (LicenseInfo) result_);
            }
            if (resultCase_ == 2) {
                output.writeEnum(2, ((Integer) result_).intValue());
            }
            unknownFields.writeTo(output);
        }

        /**
         * The result is cached in the inherited memoizedSize, where -1 means not yet computed. The
         * cache holds because a message's fields are not changed after construction.
         */
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (resultCase_ == 1) {
                size += CodedOutputStream
                        .computeMessageSize(1, (LicenseInfo) result_);
            }
            // For example, an error code of 5 costs one tag byte (16) plus a one-byte varint, so
            // computeEnumSize gives 2.
            if (resultCase_ == 2) {
                size += CodedOutputStream
                        .computeEnumSize(2, ((Integer) result_).intValue());
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Instances of other classes go to super.equals, which compares through the descriptors.
         * Two responses are equal only if they hold the same alternative with equal contents and
         * have equal unknown fields; two empty responses are equal.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LicenseInfoResponse)) {
                return super.equals(obj);
            }
            LicenseInfoResponse other = (LicenseInfoResponse) obj;

            // Comparing the cases first keeps the switch below from reading the wrong kind of
            // object out of the other message.
            if (!getResultCase().equals(other.getResultCase())) {
                return false;
            }
            switch (resultCase_) {
                case 1:
                    if (!getInfo()
                            .equals(other.getInfo())) {
                        return false;
                    }
                    break;
                case 2:
                    if (getErrorCodeValue() != other.getErrorCodeValue()) {
                        return false;
                    }
                    break;
                case 0:
                default:
            }
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        /**
         * The hash is cached in memoizedHashCode, where 0 means not computed. A hash that really
         * comes out as 0 is computed again on each call, which gives the same value each time.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Starts from 41 and the descriptor hash, then mixes in the number of the held
            // alternative and its value, and ends with the unknown fields. Case 0 adds no field
            // term at all.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            switch (resultCase_) {
                case 1:
                    hash = (37 * hash) + INFO_FIELD_NUMBER;
                    hash = (53 * hash) + getInfo().hashCode();
                    break;
                case 2:
                    hash = (37 * hash) + ERRORCODE_FIELD_NUMBER;
                    hash = (53 * hash) + getErrorCodeValue();
                    break;
                case 0:
                default:
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * The ByteBuffer, ByteString and byte[] overloads parse the whole input as one message and
         * report bad data as InvalidProtocolBufferException.
         */
        public static LicenseInfoResponse parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LicenseInfoResponse parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LicenseInfoResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LicenseInfoResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LicenseInfoResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LicenseInfoResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * The InputStream overloads go through parseWithIOException, which rethrows an underlying
         * stream failure as the original IOException instead of the wrapped protobuf exception.
         */
        public static LicenseInfoResponse parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static LicenseInfoResponse parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes, so several messages
         * can be read one after another from one stream.
         */
        public static LicenseInfoResponse parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static LicenseInfoResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads from a CodedInputStream the caller already owns, so the caller also keeps any size
         * or recursion limits set on it.
         */
        public static LicenseInfoResponse parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static LicenseInfoResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Goes through DEFAULT_INSTANCE.toBuilder, which for the default instance returns a fresh
         * empty Builder without merging anything.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from an empty builder and merges the prototype, so the prototype itself is never
         * changed.
         */
        public static Builder newBuilder(LicenseInfoResponse prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Compares by identity so that only the shared empty instance skips the merge; any other
         * instance, even an empty one, is merged into the new builder.
         */
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Builds a builder tied to a parent builder so that nested edits are reported to that
         * parent through onChanged.
         */
        protected Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static LicenseInfoResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<LicenseInfoResponse> parser() {
            return PARSER;
        }

        /**
         * Called by the runtime through reflection to make a new empty message.
         */
        @Override
        protected Object newInstance(
                UnusedPrivateParameter unused) {
            return new LicenseInfoResponse();
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        public LicenseInfoResponse getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Parser<LicenseInfoResponse> getParserForType() {
            return PARSER;
        }

        /**
         * Each constant's number matches the resultCase_ value that selects it, with
         * RESULT_NOT_SET as 0.
         */
        public enum ResultCase implements Internal.EnumLite, AbstractMessageLite.InternalOneOfEnum {
            INFO(1),
            ERRORCODE(2),
            RESULT_NOT_SET(0);
            private final int value;

            private ResultCase(int value) {
                this.value = value;
            }

            /**
             * @param value The number of the enum to look for.
             * @return The enum associated with the given number.
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static ResultCase valueOf(int value) {
                return forNumber(value);
            }

            /**
             * Returns null for any number other than 0, 1 or 2, so callers that accept outside
             * numbers must handle null.
             */
            public static ResultCase forNumber(int value) {
                switch (value) {
                    case 1:
                        return INFO;
                    case 2:
                        return ERRORCODE;
                    case 0:
                        return RESULT_NOT_SET;
                    default:
                        return null;
                }
            }

            public int getNumber() {
                return this.value;
            }
        }

        /**
         * Protobuf type {@code Tech5.OmniMatch.LicenseInfoResponse}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                LicenseInfoResponseOrBuilder {
            /**
             * Same encoding as in the message, with one addition: once infoBuilder_ exists, the
             * LicenseInfo lives inside it and result_ is set to null by getInfoFieldBuilder, so
             * the info getters check infoBuilder_ before reading result_.
             */
            private int resultCase_ = 0;
            private Object result_;
            private SingleFieldBuilderV3<
                    LicenseInfo, LicenseInfo.Builder, LicenseInfoOrBuilder> infoBuilder_;

            // Use LicenseInfoResponse.newBuilder() to construct.
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return T5OmLicenseInfo.internal_static_Tech5_OmniMatch_LicenseInfoResponse_descriptor;
            }

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return T5OmLicenseInfo.internal_static_Tech5_OmniMatch_LicenseInfoResponse_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                LicenseInfoResponse.class, Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (LicenseInfoResponse.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Resets the case to 0 and drops result_, but keeps infoBuilder_. Because every info
             * getter and buildPartial check resultCase_ first, the leftover builder is ignored
             * until the case becomes 1 again.
             */
            public Builder clear() {
                super.clear();
                resultCase_ = 0;
                result_ = null;
                return this;
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return T5OmLicenseInfo.internal_static_Tech5_OmniMatch_LicenseInfoResponse_descriptor;
            }

            public LicenseInfoResponse getDefaultInstanceForType() {
                return LicenseInfoResponse.getDefaultInstance();
            }

            /**
             * Calls buildPartial and then the initialization check. Since isInitialized returns
             * true for this type, build never throws the uninitialized exception.
             */
            public LicenseInfoResponse build() {
                LicenseInfoResponse result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies the builder's case into a new message. For case 1 the value comes from
             * infoBuilder_.build() when a field builder exists, otherwise from result_. For case 2
             * the boxed Integer is shared as is, and for case 0 result_ stays null. onBuilt then
             * lets the runtime mark the builder clean.
             */
            public LicenseInfoResponse buildPartial() {
                LicenseInfoResponse result = new LicenseInfoResponse(this);
                if (resultCase_ == 1) {
                    if (infoBuilder_ == null) {
                        result.result_ = result_;
                    } else {
                        result.result_ = infoBuilder_.build();
                    }
                }
                if (resultCase_ == 2) {
                    result.result_ = result_;
                }
                result.resultCase_ = resultCase_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * A message of the same class goes to the typed merge below; any other message is
             * merged field by field by the base class through the descriptors.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof LicenseInfoResponse) {
                    return mergeFrom((LicenseInfoResponse) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * An info in other is merged into the info already held here, while an error code
             * overwrites whatever is held. For example, a builder holding error code 3 that merges
             * a response holding an info switches to case 1, and the error code is gone. Unknown
             * fields are appended.
             */
            public Builder mergeFrom(LicenseInfoResponse other) {
                if (other == LicenseInfoResponse.getDefaultInstance()) {
                    return this;
                }
                switch (other.getResultCase()) {
                    case INFO: {
                        mergeInfo(other.getInfo());
                        break;
                    }
                    case ERRORCODE: {
                        setErrorCodeValue(other.getErrorCodeValue());
                        break;
                    }
                    case RESULT_NOT_SET: {
                        break;
                    }
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * If parsing fails partway, the finally block still merges the partial message
             * recovered from the exception, and only then does the unwrapped exception reach the
             * caller. The builder may therefore hold some of the input after a failure.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                LicenseInfoResponse parsedMessage = null;
                try {
                    parsedMessage = LicenseInfoResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LicenseInfoResponse) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public ResultCase
            getResultCase() {
                return ResultCase.forNumber(
                        resultCase_);
            }

            /**
             * Clears whichever alternative is set. Like clear, it leaves infoBuilder_ in place,
             * which is harmless because the info paths check resultCase_ first.
             */
            public Builder clearResult() {
                resultCase_ = 0;
                result_ = null;
                onChanged();
                return this;
            }


            public boolean hasInfo() {
                return resultCase_ == 1;
            }

            /**
             * When a field builder exists, the current info is read from it through getMessage;
             * otherwise from result_. Either way, if the case is not 1 the shared empty
             * LicenseInfo is returned.
             */
            public LicenseInfo getInfo() {
                if (infoBuilder_ == null) {
                    if (resultCase_ == 1) {
                        return (LicenseInfo) result_;
                    }
                    return LicenseInfo.getDefaultInstance();
                } else {
                    if (resultCase_ == 1) {
                        return infoBuilder_.getMessage();
                    }
                    return LicenseInfo.getDefaultInstance();
                }
            }

            /**
             * Replaces any held alternative with the given info and sets the case to 1. Null is
             * rejected here only when no field builder exists; otherwise the value is passed to
             * infoBuilder_.setMessage.
             */
            public Builder setInfo(LicenseInfo value) {
                if (infoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    result_ = value;
                    onChanged();
                } else {
                    infoBuilder_.setMessage(value);
                }
                resultCase_ = 1;
                return this;
            }

            /**
             * Builds the given builder once, at call time, so later edits to builderForValue do
             * not reach this response.
             */
            public Builder setInfo(
                    LicenseInfo.Builder builderForValue) {
                if (infoBuilder_ == null) {
                    result_ = builderForValue.build();
                    onChanged();
                } else {
                    infoBuilder_.setMessage(builderForValue.build());
                }
                resultCase_ = 1;
                return this;
            }

            /**
             * Without a field builder, an info already held that is not the shared empty one is
             * merged with value field by field through a temporary LicenseInfo builder; otherwise
             * value simply replaces result_, which also discards an error code. The case ends as 1
             * on every path.
             */
            public Builder mergeInfo(LicenseInfo value) {
                if (infoBuilder_ == null) {
                    if (resultCase_ == 1
                            && result_ != LicenseInfo.getDefaultInstance()) {
                        result_ = LicenseInfo.newBuilder((LicenseInfo) result_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        result_ = value;
                    }
                    onChanged();
                } else {
                    if (resultCase_ == 1) {
                        infoBuilder_.mergeFrom(value);
                    }
                    infoBuilder_.setMessage(value);
                }
                resultCase_ = 1;
                return this;
            }

            /**
             * Acts only when the case is 1, so calling it while an error code is held leaves that
             * error code in place. With a field builder present, its contents are also cleared.
             */
            public Builder clearInfo() {
                if (infoBuilder_ == null) {
                    if (resultCase_ == 1) {
                        resultCase_ = 0;
                        result_ = null;
                        onChanged();
                    }
                } else {
                    if (resultCase_ == 1) {
                        resultCase_ = 0;
                        result_ = null;
                    }
                    infoBuilder_.clear();
                }
                return this;
            }

            /**
             * Hands back a live nested builder whose edits show up in later builds. Calling it
             * switches the case to 1, so an error code held at that moment is lost.
             */
            public LicenseInfo.Builder getInfoBuilder() {
                return getInfoFieldBuilder().getBuilder();
            }

            /**
             * Returns the live builder view when one exists and the case is 1, so the caller sees
             * edits made through getInfoBuilder without building.
             */
            public LicenseInfoOrBuilder getInfoOrBuilder() {
                if ((resultCase_ == 1) && (infoBuilder_ != null)) {
                    return infoBuilder_.getMessageOrBuilder();
                } else {
                    if (resultCase_ == 1) {
                        return (LicenseInfo) result_;
                    }
                    return LicenseInfo.getDefaultInstance();
                }
            }

            /**
             * Creates the field builder on first use, seeded with the held info, or with the
             * shared empty LicenseInfo when the case was not 1. From then on the field builder
             * owns the value and result_ is set to null. isClean tells it whether the parent
             * already has unsaved changes.
             */
            private SingleFieldBuilderV3<
                    LicenseInfo, LicenseInfo.Builder, LicenseInfoOrBuilder>
            getInfoFieldBuilder() {
                if (infoBuilder_ == null) {
                    if (!(resultCase_ == 1)) {
                        result_ = LicenseInfo.getDefaultInstance();
                    }
                    infoBuilder_ = new SingleFieldBuilderV3<
                            LicenseInfo, LicenseInfo.Builder, LicenseInfoOrBuilder>(
                            (LicenseInfo) result_,
                            getParentForChildren(),
                            isClean());
                    result_ = null;
                }
                resultCase_ = 1;
                onChanged();
                return infoBuilder_;
            }

            public int getErrorCodeValue() {
                if (resultCase_ == 2) {
                    return ((Integer) result_).intValue();
                }
                return 0;
            }

            /**
             * Accepts any int, including numbers ResultCode does not define, and switches the case
             * to 2. A held info is dropped from result_; an existing infoBuilder_ stays but is
             * ignored while the case is 2.
             */
            public Builder setErrorCodeValue(int value) {
                resultCase_ = 2;
                result_ = value;
                onChanged();
                return this;
            }

            /**
             * Same rules as the message's getErrorCode: an undefined number gives UNRECOGNIZED,
             * and an unset code gives Success.
             */
            public T5OmCommon.ResultCode getErrorCode() {
                if (resultCase_ == 2) {
                    @SuppressWarnings("deprecation")
                    T5OmCommon.ResultCode result = T5OmCommon.ResultCode.valueOf(
                            (Integer) result_);
                    return result == null ? T5OmCommon.ResultCode.UNRECOGNIZED : result;
                }
                return T5OmCommon.ResultCode.Success;
            }

            /**
             * Stores the constant's number, not the enum object, so getErrorCodeValue and writeTo
             * read the same boxed Integer either way.
             */
            public Builder setErrorCode(T5OmCommon.ResultCode value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                resultCase_ = 2;
                result_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * Acts only when the case is 2, so an info held at the time is left untouched.
             */
            public Builder clearErrorCode() {
                if (resultCase_ == 2) {
                    resultCase_ = 0;
                    result_ = null;
                    onChanged();
                }
                return this;
            }

            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Protobuf type {@code Tech5.OmniMatch.LicenseInfo}
     */
    public static final class LicenseInfo extends
            GeneratedMessageV3 implements
            LicenseInfoOrBuilder {
        /**
         * Wire numbers used as tags in writeTo and as salt in hashCode; they must match the tags
         * read in the stream constructor.
         */
        public static final int EXPIRATIONDATE_FIELD_NUMBER = 1;
        public static final int FACESETTINGS_FIELD_NUMBER = 2;
        public static final int FINGERSETTINGS_FIELD_NUMBER = 3;
        public static final int IRISSETTINGS_FIELD_NUMBER = 4;
        public static final int FACEDIGITALID_FIELD_NUMBER = 5;
        private static final long serialVersionUID = 0L;
        /**
         * Shared empty instance with all message fields null and the flag false. The builder's
         * mergeFrom skips it by identity.
         */
        private static final LicenseInfo DEFAULT_INSTANCE;
        private static final Parser<LicenseInfo> PARSER;

        static {
            DEFAULT_INSTANCE = new LicenseInfo();
            PARSER = new AbstractParser<LicenseInfo>() {
                public LicenseInfo parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new LicenseInfo(input, extensionRegistry);
                }
            };
        }

        /**
         * A null message field means absent, and every has method tests for null. The getters
         * return the shared empty instance in place of null, so callers never receive null from
         * them.
         */
        private DateTime expirationDate_;
        private LicenseBioModalitySettings faceSettings_;
        private LicenseBioModalitySettings fingerSettings_;
        private LicenseBioModalitySettings irisSettings_;
        /**
         * Plain boolean with no presence bit: false is both the default and what is written when
         * the flag is not set, so a stored false cannot be told apart from an absent one.
         */
        private boolean faceDigitalId_;
        /**
         * Same tri-state cache as in LicenseInfoResponse: -1 unknown, 1 true, 0 false.
         */
        private byte memoizedIsInitialized = -1;

        // Use LicenseInfo.newBuilder() to construct.
        private LicenseInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private LicenseInfo() {
        }

        /**
         * Same loop as LicenseInfoResponse's stream constructor: read tags until 0 or an end-group
         * tag, fill known fields, and keep the rest as unknown fields. A null registry is rejected
         * before reading.
         */
        private LicenseInfo(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 is field 1, length-delimited. As with the other message fields, a
                        // second occurrence in the same input is merged into the first through a
                        // temporary builder instead of replacing it.
                        case 10: {
                            DateTime.Builder subBuilder = null;
                            if (expirationDate_ != null) {
                                subBuilder = expirationDate_.toBuilder();
                            }
                            expirationDate_ = input.readMessage(DateTime.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(expirationDate_);
                                expirationDate_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        // Tag 18 is field 2 with wire type 2, since (2 << 3) | 2 = 18. Tags 26 and
                        // 34 below follow the same rule for fields 3 and 4.
                        case 18: {
                            LicenseBioModalitySettings.Builder subBuilder = null;
                            if (faceSettings_ != null) {
                                subBuilder = faceSettings_.toBuilder();
                            }
                            faceSettings_ =
                                    input.readMessage(LicenseBioModalitySettings.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(faceSettings_);
                                faceSettings_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        case 26: {
                            LicenseBioModalitySettings.Builder subBuilder = null;
                            if (fingerSettings_ != null) {
                                subBuilder = fingerSettings_.toBuilder();
                            }
                            fingerSettings_ =
                                    input.readMessage(LicenseBioModalitySettings.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(fingerSettings_);
                                fingerSettings_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        case 34: {
                            LicenseBioModalitySettings.Builder subBuilder = null;
                            if (irisSettings_ != null) {
                                subBuilder = irisSettings_.toBuilder();
                            }
                            irisSettings_ =
                                    input.readMessage(LicenseBioModalitySettings.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(irisSettings_);
                                irisSettings_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        // Tag 40 is field 5 as a varint, since (5 << 3) | 0 = 40. Unlike the
                        // message fields, a repeated occurrence simply overwrites, so the last
                        // value wins.
                        case 40: {

                            faceDigitalId_ = input.readBool();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches what was parsed so far so Builder.mergeFrom can still merge it before
                // rethrowing.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs even after a failure, so a partial message still carries its unknown
                // fields.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return T5OmLicenseInfo.internal_static_Tech5_OmniMatch_LicenseInfo_descriptor;
        }

        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return T5OmLicenseInfo.internal_static_Tech5_OmniMatch_LicenseInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            LicenseInfo.class, Builder.class);
        }

        /**
         * <code>.Tech5.OmniMatch.DateTime expirationDate = 1;</code>
         */
        public boolean hasExpirationDate() {
            // True only when a DateTime was set or parsed. A present but empty DateTime still
            // counts as present, unlike a getter result compared against the default.
            return expirationDate_ != null;
        }

        /**
         * Never null: an absent date reads as the shared empty DateTime, so use hasExpirationDate
         * to check presence.
         */
        public DateTime getExpirationDate() {
            return expirationDate_ == null ? DateTime.getDefaultInstance() : expirationDate_;
        }

        /**
         * The message is immutable, so the OrBuilder view is simply the message itself.
         */
        public DateTimeOrBuilder getExpirationDateOrBuilder() {
            return getExpirationDate();
        }

        public boolean hasFaceSettings() {
            return faceSettings_ != null;
        }

        /**
         * Same pattern as the date: null inside, shared empty settings outside. The finger and
         * iris getters below work the same way on their own fields.
         */
        public LicenseBioModalitySettings getFaceSettings() {
            return faceSettings_ == null ? LicenseBioModalitySettings.getDefaultInstance() : faceSettings_;
        }

        public LicenseBioModalitySettingsOrBuilder getFaceSettingsOrBuilder() {
            return getFaceSettings();
        }

        public boolean hasFingerSettings() {
            return fingerSettings_ != null;
        }

        public LicenseBioModalitySettings getFingerSettings() {
            return fingerSettings_ == null ? LicenseBioModalitySettings.getDefaultInstance() : fingerSettings_;
        }

        public LicenseBioModalitySettingsOrBuilder getFingerSettingsOrBuilder() {
            return getFingerSettings();
        }

        public boolean hasIrisSettings() {
            return irisSettings_ != null;
        }

        public LicenseBioModalitySettings getIrisSettings() {
            return irisSettings_ == null ? LicenseBioModalitySettings.getDefaultInstance() : irisSettings_;
        }

        public LicenseBioModalitySettingsOrBuilder getIrisSettingsOrBuilder() {
            return getIrisSettings();
        }

        /**
         * There is no has method for this field; false means either set to false or never set.
         */
        public boolean getFaceDigitalId() {
            return faceDigitalId_;
        }

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            // No field is required, so the first call caches 1 and returns true.
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes the present fields in field-number order, 1 through 5, then the unknown fields. A
         * flag of false is skipped entirely. For example, a message with only faceDigitalId true
         * writes tag 40 and the byte 1, two bytes in total.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (expirationDate_ != null) {
                output.writeMessage(1, getExpirationDate());
            }
            if (faceSettings_ != null) {
                output.writeMessage(2, getFaceSettings());
            }
            if (fingerSettings_ != null) {
                output.writeMessage(3, getFingerSettings());
            }
            if (irisSettings_ != null) {
                output.writeMessage(4, getIrisSettings());
            }
            if (faceDigitalId_ != false) {
                output.writeBool(5, faceDigitalId_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Cached in memoizedSize like the response's size. As an example, a present but empty
         * expiration date costs computeMessageSize(1, empty) = 1 tag byte + 1 length byte = 2,
         * while an absent one costs 0.
         */
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (expirationDate_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(1, getExpirationDate());
            }
            if (faceSettings_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(2, getFaceSettings());
            }
            if (fingerSettings_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(3, getFingerSettings());
            }
            if (irisSettings_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(4, getIrisSettings());
            }
            if (faceDigitalId_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(5, faceDigitalId_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Presence is compared before contents, so a message with an empty but present DateTime
         * differs from one with no date. The flag is compared by value, and unknown fields must
         * match too.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LicenseInfo)) {
                return super.equals(obj);
            }
            LicenseInfo other = (LicenseInfo) obj;

            if (hasExpirationDate() != other.hasExpirationDate()) return false;
            if (hasExpirationDate()) {
                if (!getExpirationDate()
                        .equals(other.getExpirationDate())) return false;
            }
            if (hasFaceSettings() != other.hasFaceSettings()) return false;
            if (hasFaceSettings()) {
                if (!getFaceSettings()
                        .equals(other.getFaceSettings())) return false;
            }
            if (hasFingerSettings() != other.hasFingerSettings()) return false;
            if (hasFingerSettings()) {
                if (!getFingerSettings()
                        .equals(other.getFingerSettings())) return false;
            }
            if (hasIrisSettings() != other.hasIrisSettings()) return false;
            if (hasIrisSettings()) {
                if (!getIrisSettings()
                        .equals(other.getIrisSettings())) return false;
            }
            if (getFaceDigitalId()
                    != other.getFaceDigitalId()) return false;
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        /**
         * Each present message field adds its number and its hash. The flag is mixed in whether or
         * not it is set, through Internal.hashBoolean, which yields 1231 for true and 1237 for
         * false.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            if (hasExpirationDate()) {
                hash = (37 * hash) + EXPIRATIONDATE_FIELD_NUMBER;
                hash = (53 * hash) + getExpirationDate().hashCode();
            }
            if (hasFaceSettings()) {
                hash = (37 * hash) + FACESETTINGS_FIELD_NUMBER;
                hash = (53 * hash) + getFaceSettings().hashCode();
            }
            if (hasFingerSettings()) {
                hash = (37 * hash) + FINGERSETTINGS_FIELD_NUMBER;
                hash = (53 * hash) + getFingerSettings().hashCode();
            }
            if (hasIrisSettings()) {
                hash = (37 * hash) + IRISSETTINGS_FIELD_NUMBER;
                hash = (53 * hash) + getIrisSettings().hashCode();
            }
            hash = (37 * hash) + FACEDIGITALID_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashBoolean(
                    getFaceDigitalId());
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Byte-oriented parse overloads; each reads one whole message and throws
         * InvalidProtocolBufferException on malformed input.
         */
        public static LicenseInfo parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LicenseInfo parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LicenseInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LicenseInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LicenseInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LicenseInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Stream overloads that rethrow I/O failures as the original IOException instead of the
         * protobuf wrapper.
         */
        public static LicenseInfo parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static LicenseInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Length-prefixed reading, for streams that carry several messages back to back.
         */
        public static LicenseInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static LicenseInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static LicenseInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static LicenseInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(LicenseInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Only the shared empty instance skips the merge; every other message is copied into a new
         * builder through mergeFrom.
         */
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * The parent builder receives change notifications from this nested builder.
         */
        protected Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static LicenseInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<LicenseInfo> parser() {
            return PARSER;
        }

        /**
         * Reflection hook that returns a new empty LicenseInfo.
         */
        @Override
        protected Object newInstance(
                UnusedPrivateParameter unused) {
            return new LicenseInfo();
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        public LicenseInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Parser<LicenseInfo> getParserForType() {
            return PARSER;
        }

        /**
         * Protobuf type {@code Tech5.OmniMatch.LicenseInfo}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                LicenseInfoOrBuilder {
            /**
             * Each message field has two possible homes: the plain value, or a lazily made
             * SingleFieldBuilderV3. Once the field builder exists, the plain value is set to null
             * and the builder holds the truth. Every getter, has method and buildPartial picks
             * whichever home is in use.
             */
            private DateTime expirationDate_;
            private SingleFieldBuilderV3<
                    DateTime, DateTime.Builder, DateTimeOrBuilder> expirationDateBuilder_;
            private LicenseBioModalitySettings faceSettings_;
            private SingleFieldBuilderV3<
                    LicenseBioModalitySettings, LicenseBioModalitySettings.Builder, LicenseBioModalitySettingsOrBuilder> faceSettingsBuilder_;
            private LicenseBioModalitySettings fingerSettings_;
            private SingleFieldBuilderV3<
                    LicenseBioModalitySettings, LicenseBioModalitySettings.Builder, LicenseBioModalitySettingsOrBuilder> fingerSettingsBuilder_;
            private LicenseBioModalitySettings irisSettings_;
            private SingleFieldBuilderV3<
                    LicenseBioModalitySettings, LicenseBioModalitySettings.Builder, LicenseBioModalitySettingsOrBuilder> irisSettingsBuilder_;
            private boolean faceDigitalId_;

            // Use LicenseInfo.newBuilder() to construct.
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return T5OmLicenseInfo.internal_static_Tech5_OmniMatch_LicenseInfo_descriptor;
            }

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return T5OmLicenseInfo.internal_static_Tech5_OmniMatch_LicenseInfo_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                LicenseInfo.class, Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (LicenseInfo.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Unlike LicenseInfoResponse.Builder.clear, this drops each field builder as well as
             * the plain value, so nested builders handed out earlier are no longer connected to
             * this builder.
             */
            public Builder clear() {
                super.clear();
                if (expirationDateBuilder_ == null) {
                    expirationDate_ = null;
                } else {
                    expirationDate_ = null;
                    expirationDateBuilder_ = null;
                }
                if (faceSettingsBuilder_ == null) {
                    faceSettings_ = null;
                } else {
                    faceSettings_ = null;
                    faceSettingsBuilder_ = null;
                }
                if (fingerSettingsBuilder_ == null) {
                    fingerSettings_ = null;
                } else {
                    fingerSettings_ = null;
                    fingerSettingsBuilder_ = null;
                }
                if (irisSettingsBuilder_ == null) {
                    irisSettings_ = null;
                } else {
                    irisSettings_ = null;
                    irisSettingsBuilder_ = null;
                }
                faceDigitalId_ = false;

                return this;
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return T5OmLicenseInfo.internal_static_Tech5_OmniMatch_LicenseInfo_descriptor;
            }

            public LicenseInfo getDefaultInstanceForType() {
                return LicenseInfo.getDefaultInstance();
            }

            /**
             * Never throws the uninitialized exception, because isInitialized returns true for
             * this type.
             */
            public LicenseInfo build() {
                LicenseInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * For each message field, takes the field builder's build() when one exists, otherwise
             * the plain value, which may be null to mean absent. The flag is copied as is.
             */
            public LicenseInfo buildPartial() {
                LicenseInfo result = new LicenseInfo(this);
                if (expirationDateBuilder_ == null) {
                    result.expirationDate_ = expirationDate_;
                } else {
                    result.expirationDate_ = expirationDateBuilder_.build();
                }
                if (faceSettingsBuilder_ == null) {
                    result.faceSettings_ = faceSettings_;
                } else {
                    result.faceSettings_ = faceSettingsBuilder_.build();
                }
                if (fingerSettingsBuilder_ == null) {
                    result.fingerSettings_ = fingerSettings_;
                } else {
                    result.fingerSettings_ = fingerSettingsBuilder_.build();
                }
                if (irisSettingsBuilder_ == null) {
                    result.irisSettings_ = irisSettings_;
                } else {
                    result.irisSettings_ = irisSettingsBuilder_.build();
                }
                result.faceDigitalId_ = faceDigitalId_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * Same-class messages take the typed merge; any other message is merged through the
             * descriptors by the base class.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof LicenseInfo) {
                    return mergeFrom((LicenseInfo) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Message fields present in other are merged into this builder's fields recursively,
             * not replaced. The flag is copied only when other's is true, so merging can turn the
             * flag on but never off. For example, true here merged with false there stays true.
             */
            public Builder mergeFrom(LicenseInfo other) {
                if (other == LicenseInfo.getDefaultInstance()) {
                    return this;
                }
                if (other.hasExpirationDate()) {
                    mergeExpirationDate(other.getExpirationDate());
                }
                if (other.hasFaceSettings()) {
                    mergeFaceSettings(other.getFaceSettings());
                }
                if (other.hasFingerSettings()) {
                    mergeFingerSettings(other.getFingerSettings());
                }
                if (other.hasIrisSettings()) {
                    mergeIrisSettings(other.getIrisSettings());
                }
                if (other.getFaceDigitalId() != false) {
                    setFaceDigitalId(other.getFaceDigitalId());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * A parse failure still merges the partial message in the finally block before the
             * exception reaches the caller, so the builder can hold part of the input afterwards.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                LicenseInfo parsedMessage = null;
                try {
                    parsedMessage = LicenseInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LicenseInfo) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }


            public boolean hasExpirationDate() {
                // A field builder counts as presence even when it is empty, so merely calling
                // getExpirationDateBuilder makes the date present and written.
                return expirationDateBuilder_ != null || expirationDate_ != null;
            }

            public DateTime getExpirationDate() {
                if (expirationDateBuilder_ == null) {
                    return expirationDate_ == null ? DateTime.getDefaultInstance() : expirationDate_;
                } else {
                    return expirationDateBuilder_.getMessage();
                }
            }

            /**
             * With no field builder, null is rejected and the value replaces the plain field;
             * otherwise the value is handed to the field builder.
             */
            public Builder setExpirationDate(DateTime value) {
                if (expirationDateBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    expirationDate_ = value;
                    onChanged();
                } else {
                    expirationDateBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * Builds builderForValue once at call time, so its later edits are not seen here.
             */
            public Builder setExpirationDate(
                    DateTime.Builder builderForValue) {
                if (expirationDateBuilder_ == null) {
                    expirationDate_ = builderForValue.build();
                    onChanged();
                } else {
                    expirationDateBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * When a date is already held, value's set fields are laid over it: a field set in
             * value overwrites, and one unset in value keeps the old content. When no date is
             * held, value is stored as is. With a field builder, the merge goes into that builder.
             */
            public Builder mergeExpirationDate(DateTime value) {
                if (expirationDateBuilder_ == null) {
                    if (expirationDate_ != null) {
                        expirationDate_ =
                                DateTime.newBuilder(expirationDate_).mergeFrom(value).buildPartial();
                    } else {
                        expirationDate_ = value;
                    }
                    onChanged();
                } else {
                    expirationDateBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * Drops the field builder as well as the plain value, so a DateTime.Builder obtained
             * earlier from getExpirationDateBuilder no longer affects what this builder builds.
             */
            public Builder clearExpirationDate() {
                if (expirationDateBuilder_ == null) {
                    expirationDate_ = null;
                    onChanged();
                } else {
                    expirationDate_ = null;
                    expirationDateBuilder_ = null;
                }

                return this;
            }

            /**
             * Returns a live nested builder; edits to it appear in later builds without a set
             * call, and the date counts as present from now on.
             */
            public DateTime.Builder getExpirationDateBuilder() {

                onChanged();
                return getExpirationDateFieldBuilder().getBuilder();
            }

            /**
             * Prefers the field builder's view, so reads see unbuilt edits; otherwise it falls
             * back to the plain value or the shared empty DateTime.
             */
            public DateTimeOrBuilder getExpirationDateOrBuilder() {
                if (expirationDateBuilder_ != null) {
                    return expirationDateBuilder_.getMessageOrBuilder();
                } else {
                    return expirationDate_ == null ?
                            DateTime.getDefaultInstance() : expirationDate_;
                }
            }

            /**
             * Creates the field builder on first use, seeded with getExpirationDate(), which is
             * the shared empty DateTime when absent, then nulls the plain value so only one home
             * is in use.
             */
            private SingleFieldBuilderV3<
                    DateTime, DateTime.Builder, DateTimeOrBuilder>
            getExpirationDateFieldBuilder() {
                if (expirationDateBuilder_ == null) {
                    expirationDateBuilder_ = new SingleFieldBuilderV3<
                            DateTime, DateTime.Builder, DateTimeOrBuilder>(
                            getExpirationDate(),
                            getParentForChildren(),
                            isClean());
                    expirationDate_ = null;
                }
                return expirationDateBuilder_;
            }

            /**
             * Same two-home rule as the date: either a field builder or a non-null plain value
             * makes the face settings present.
             */
            public boolean hasFaceSettings() {
                return faceSettingsBuilder_ != null || faceSettings_ != null;
            }

            public LicenseBioModalitySettings getFaceSettings() {
                if (faceSettingsBuilder_ == null) {
                    return faceSettings_ == null ? LicenseBioModalitySettings.getDefaultInstance() : faceSettings_;
                } else {
                    return faceSettingsBuilder_.getMessage();
                }
            }

            /**
             * Null is rejected only on the plain-value path; with a field builder present, the
             * value goes to setMessage.
             */
            public Builder setFaceSettings(LicenseBioModalitySettings value) {
                if (faceSettingsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    faceSettings_ = value;
                    onChanged();
                } else {
                    faceSettingsBuilder_.setMessage(value);
                }

                return this;
            }

            public Builder setFaceSettings(
                    LicenseBioModalitySettings.Builder builderForValue) {
                if (faceSettingsBuilder_ == null) {
                    faceSettings_ = builderForValue.build();
                    onChanged();
                } else {
                    faceSettingsBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * A held value is merged field by field with the argument; an absent one is replaced
             * outright. The finger and iris variants below follow the same rule.
             */
            public Builder mergeFaceSettings(LicenseBioModalitySettings value) {
                if (faceSettingsBuilder_ == null) {
                    if (faceSettings_ != null) {
                        faceSettings_ =
                                LicenseBioModalitySettings.newBuilder(faceSettings_).mergeFrom(value).buildPartial();
                    } else {
                        faceSettings_ = value;
                    }
                    onChanged();
                } else {
                    faceSettingsBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * Discards the field builder too, so a builder returned earlier by
             * getFaceSettingsBuilder stops affecting the result.
             */
            public Builder clearFaceSettings() {
                if (faceSettingsBuilder_ == null) {
                    faceSettings_ = null;
                    onChanged();
                } else {
                    faceSettings_ = null;
                    faceSettingsBuilder_ = null;
                }

                return this;
            }

            /**
             * Forces presence and returns a live builder; edits made through it appear in later
             * builds.
             */
            public LicenseBioModalitySettings.Builder getFaceSettingsBuilder() {

                onChanged();
                return getFaceSettingsFieldBuilder().getBuilder();
            }

            public LicenseBioModalitySettingsOrBuilder getFaceSettingsOrBuilder() {
                if (faceSettingsBuilder_ != null) {
                    return faceSettingsBuilder_.getMessageOrBuilder();
                } else {
                    return faceSettings_ == null ?
                            LicenseBioModalitySettings.getDefaultInstance() : faceSettings_;
                }
            }

            /**
             * Lazily moves the face settings into a field builder, seeded with the current or
             * default value, and nulls the plain field.
             */
            private SingleFieldBuilderV3<
                    LicenseBioModalitySettings, LicenseBioModalitySettings.Builder, LicenseBioModalitySettingsOrBuilder>
            getFaceSettingsFieldBuilder() {
                if (faceSettingsBuilder_ == null) {
                    faceSettingsBuilder_ = new SingleFieldBuilderV3<
                            LicenseBioModalitySettings, LicenseBioModalitySettings.Builder, LicenseBioModalitySettingsOrBuilder>(
                            getFaceSettings(),
                            getParentForChildren(),
                            isClean());
                    faceSettings_ = null;
                }
                return faceSettingsBuilder_;
            }

            /**
             * Present when either the field builder exists or the plain value is non-null.
             */
            public boolean hasFingerSettings() {
                return fingerSettingsBuilder_ != null || fingerSettings_ != null;
            }

            public LicenseBioModalitySettings getFingerSettings() {
                if (fingerSettingsBuilder_ == null) {
                    return fingerSettings_ == null ? LicenseBioModalitySettings.getDefaultInstance() : fingerSettings_;
                } else {
                    return fingerSettingsBuilder_.getMessage();
                }
            }

            public Builder setFingerSettings(LicenseBioModalitySettings value) {
                if (fingerSettingsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    fingerSettings_ = value;
                    onChanged();
                } else {
                    fingerSettingsBuilder_.setMessage(value);
                }

                return this;
            }

            public Builder setFingerSettings(
                    LicenseBioModalitySettings.Builder builderForValue) {
                if (fingerSettingsBuilder_ == null) {
                    fingerSettings_ = builderForValue.build();
                    onChanged();
                } else {
                    fingerSettingsBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * Merges into a held value; when none is held, stores the argument as is.
             */
            public Builder mergeFingerSettings(LicenseBioModalitySettings value) {
                if (fingerSettingsBuilder_ == null) {
                    if (fingerSettings_ != null) {
                        fingerSettings_ =
                                LicenseBioModalitySettings.newBuilder(fingerSettings_).mergeFrom(value).buildPartial();
                    } else {
                        fingerSettings_ = value;
                    }
                    onChanged();
                } else {
                    fingerSettingsBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * Drops both homes of the value, cutting off any finger settings builder handed out
             * earlier.
             */
            public Builder clearFingerSettings() {
                if (fingerSettingsBuilder_ == null) {
                    fingerSettings_ = null;
                    onChanged();
                } else {
                    fingerSettings_ = null;
                    fingerSettingsBuilder_ = null;
                }

                return this;
            }

            /**
             * Returns a live builder and from then on treats the finger settings as present.
             */
            public LicenseBioModalitySettings.Builder getFingerSettingsBuilder() {

                onChanged();
                return getFingerSettingsFieldBuilder().getBuilder();
            }

            public LicenseBioModalitySettingsOrBuilder getFingerSettingsOrBuilder() {
                if (fingerSettingsBuilder_ != null) {
                    return fingerSettingsBuilder_.getMessageOrBuilder();
                } else {
                    return fingerSettings_ == null ?
                            LicenseBioModalitySettings.getDefaultInstance() : fingerSettings_;
                }
            }

            /**
             * First use seeds the field builder from getFingerSettings, which is the shared empty
             * instance when absent.
             */
            private SingleFieldBuilderV3<
                    LicenseBioModalitySettings, LicenseBioModalitySettings.Builder, LicenseBioModalitySettingsOrBuilder>
            getFingerSettingsFieldBuilder() {
                if (fingerSettingsBuilder_ == null) {
                    fingerSettingsBuilder_ = new SingleFieldBuilderV3<
                            LicenseBioModalitySettings, LicenseBioModalitySettings.Builder, LicenseBioModalitySettingsOrBuilder>(
                            getFingerSettings(),
                            getParentForChildren(),
                            isClean());
                    fingerSettings_ = null;
                }
                return fingerSettingsBuilder_;
            }

            /**
             * Same presence rule as the other settings fields.
             */
            public boolean hasIrisSettings() {
                return irisSettingsBuilder_ != null || irisSettings_ != null;
            }

            public LicenseBioModalitySettings getIrisSettings() {
                if (irisSettingsBuilder_ == null) {
                    return irisSettings_ == null ? LicenseBioModalitySettings.getDefaultInstance() : irisSettings_;
                } else {
                    return irisSettingsBuilder_.getMessage();
                }
            }

            public Builder setIrisSettings(LicenseBioModalitySettings value) {
                if (irisSettingsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    irisSettings_ = value;
                    onChanged();
                } else {
                    irisSettingsBuilder_.setMessage(value);
                }

                return this;
            }

            public Builder setIrisSettings(
                    LicenseBioModalitySettings.Builder builderForValue) {
                if (irisSettingsBuilder_ == null) {
                    irisSettings_ = builderForValue.build();
                    onChanged();
                } else {
                    irisSettingsBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * Merges when a value is held, otherwise replaces; with a field builder, the merge
             * happens inside it.
             */
            public Builder mergeIrisSettings(LicenseBioModalitySettings value) {
                if (irisSettingsBuilder_ == null) {
                    if (irisSettings_ != null) {
                        irisSettings_ =
                                LicenseBioModalitySettings.newBuilder(irisSettings_).mergeFrom(value).buildPartial();
                    } else {
                        irisSettings_ = value;
                    }
                    onChanged();
                } else {
                    irisSettingsBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * Clears the plain value and discards the field builder, so earlier nested builders no
             * longer count.
             */
            public Builder clearIrisSettings() {
                if (irisSettingsBuilder_ == null) {
                    irisSettings_ = null;
                    onChanged();
                } else {
                    irisSettings_ = null;
                    irisSettingsBuilder_ = null;
                }

                return this;
            }

            /**
             * Returns a live nested builder and makes the iris settings present.
             */
            public LicenseBioModalitySettings.Builder getIrisSettingsBuilder() {

                onChanged();
                return getIrisSettingsFieldBuilder().getBuilder();
            }

            public LicenseBioModalitySettingsOrBuilder getIrisSettingsOrBuilder() {
                if (irisSettingsBuilder_ != null) {
                    return irisSettingsBuilder_.getMessageOrBuilder();
                } else {
                    return irisSettings_ == null ?
                            LicenseBioModalitySettings.getDefaultInstance() : irisSettings_;
                }
            }

            /**
             * Seeds the field builder from getIrisSettings and nulls the plain field so the
             * builder becomes the only home.
             */
            private SingleFieldBuilderV3<
                    LicenseBioModalitySettings, LicenseBioModalitySettings.Builder, LicenseBioModalitySettingsOrBuilder>
            getIrisSettingsFieldBuilder() {
                if (irisSettingsBuilder_ == null) {
                    irisSettingsBuilder_ = new SingleFieldBuilderV3<
                            LicenseBioModalitySettings, LicenseBioModalitySettings.Builder, LicenseBioModalitySettingsOrBuilder>(
                            getIrisSettings(),
                            getParentForChildren(),
                            isClean());
                    irisSettings_ = null;
                }
                return irisSettingsBuilder_;
            }

            public boolean getFaceDigitalId() {
                return faceDigitalId_;
            }

            /**
             * Any value is accepted; setting false is the same as clearing, because false is not
             * written.
             */
            public Builder setFaceDigitalId(boolean value) {

                faceDigitalId_ = value;
                onChanged();
                return this;
            }

            public Builder clearFaceDigitalId() {

                faceDigitalId_ = false;
                onChanged();
                return this;
            }

            /**
             * Thin final overrides that keep the Builder return type for chained calls.
             */
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Read-only view shared by LicenseInfo and its Builder, so reading code can accept either
     * without building first.
     */
    public interface LicenseInfoOrBuilder extends
            MessageOrBuilder {

        boolean hasExpirationDate();

        DateTime getExpirationDate();

        DateTimeOrBuilder getExpirationDateOrBuilder();

        boolean hasFaceSettings();

        LicenseBioModalitySettings getFaceSettings();

        LicenseBioModalitySettingsOrBuilder getFaceSettingsOrBuilder();

        boolean hasFingerSettings();

        LicenseBioModalitySettings getFingerSettings();

        LicenseBioModalitySettingsOrBuilder getFingerSettingsOrBuilder();

        boolean hasIrisSettings();

        LicenseBioModalitySettings getIrisSettings();

        LicenseBioModalitySettingsOrBuilder getIrisSettingsOrBuilder();

        boolean getFaceDigitalId();
    }

    /**
     * Read-only view shared by LicenseInfoResponse and its Builder; getResultCase tells which of
     * the two alternatives the info and error code getters reflect.
     */
    public interface LicenseInfoResponseOrBuilder extends
            MessageOrBuilder {

        boolean hasInfo();

        LicenseInfo getInfo();

        LicenseInfoOrBuilder getInfoOrBuilder();

        int getErrorCodeValue();

        T5OmCommon.ResultCode getErrorCode();

        LicenseInfoResponse.ResultCase getResultCase();
    }

    /**
     * Set once by the static block below and read by every getDescriptor call. The message
     * descriptors and accessor tables are taken from this file descriptor.
     */
    private static final Descriptors.FileDescriptor
            descriptor;
    private static final Descriptors.Descriptor
            internal_static_Tech5_OmniMatch_LicenseInfo_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_Tech5_OmniMatch_LicenseInfo_fieldAccessorTable;
    private static final Descriptors.Descriptor
            internal_static_Tech5_OmniMatch_LicenseInfoResponse_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_Tech5_OmniMatch_LicenseInfoResponse_fieldAccessorTable;

    static {
        // Serialized descriptor data kept as string literals. Its content is not meant to be read
        // by hand; it only has to match the message classes above and is handed to the runtime as
        // is.
        String[] descriptorData = {
                "\n\030t5-om-license-info.proto\022\017Tech5.OmniM" +
                        "atch\032\022t5-om-common.proto\"\242\002\n\013LicenseInfo" +
                        "\0221\n\016expirationDate\030\001 \001(\0132\031.Tech5.OmniMat" +
                        "ch.DateTime\022A\n\014faceSettings\030\002 \001(\0132+.Tech" +
                        "5.OmniMatch.LicenseBioModalitySettings\022C" +
                        "\n\016fingerSettings\030\003 \001(\0132+.Tech5.OmniMatch" +
                        ".LicenseBioModalitySettings\022A\n\firisSettin" +
                        "gs\030\004 \001(\0132+.Tech5.OmniMatch.LicenseBioModa" +
                        "litySettings\022\025\n\rfaceDigitalId\030\005 \001(\010\"\177\n\023L" +
                        "icenseInfoResponse\022,\n\004info\030\001 \001(\0132\034.Tech5" +
                        ".OmniMatch.LicenseInfoH\000\0220\n\terrorCode\030\002 " +
                        "\001(\0162\033.Tech5.OmniMatch.ResultCodeH\000B\010\n\006res" +
                        "ultB\021\242\002\016Tech5OmniMatchb\006proto3"
        };
        // Builds the file descriptor from the data above. T5OmCommon's descriptor is passed as a
        // dependency so referenced types such as DateTime and LicenseBioModalitySettings resolve.
        descriptor = Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                                T5OmCommon.getDescriptor(),
                        });
        // Message types are taken by position: index 0 must be LicenseInfo and index 1
        // LicenseInfoResponse, matching the order in the descriptor data.
        internal_static_Tech5_OmniMatch_LicenseInfo_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names are camel-case field names that the accessor table resolves into the get, set,
        // has and clear methods of the classes above; renaming a method without updating this list
        // breaks reflective access.
        internal_static_Tech5_OmniMatch_LicenseInfo_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_Tech5_OmniMatch_LicenseInfo_descriptor,
                new String[]{"ExpirationDate", "FaceSettings", "FingerSettings", "IrisSettings", "FaceDigitalId",});
        internal_static_Tech5_OmniMatch_LicenseInfoResponse_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_Tech5_OmniMatch_LicenseInfoResponse_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_Tech5_OmniMatch_LicenseInfoResponse_descriptor,
                new String[]{"Info", "ErrorCode", "Result",});
        // Touches T5OmCommon's descriptor so that class is initialized along with this one.
        T5OmCommon.getDescriptor();
    }

    /**
     * Private so the holder class cannot be instantiated.
     */
    private T5OmLicenseInfo() {
    }

    /**
     * Forwards to the lite overload, whose body is empty, so calling either adds nothing to the
     * registry.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    /**
     * Returns the file descriptor built in the static block; it is ready once class initialization
     * is complete.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
