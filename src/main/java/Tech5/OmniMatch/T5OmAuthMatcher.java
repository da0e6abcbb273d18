/*
 * Holds two protocol buffer message types, AuthMatcherConfiguration and AuthVerifyRecordRequest,
 * together with the file descriptor that links them to the types of T5OmBioCommon and
 * T5OmMatcherCommon. Incoming bytes go through a static parseFrom overload into PARSER. PARSER
 * then runs a private stream constructor that reads tags one at a time into the message's fields.
 * Outgoing bytes come from writeTo and getSerializedSize, which must apply the same presence
 * conditions. Messages are immutable: callers get a nested Builder from newBuilder or toBuilder,
 * change fields, then call build or buildPartial, which copies the state into a fresh message.
 * Static blocks set up the shared descriptor state in a fixed order: first the file descriptor,
 * then each message's descriptor and reflection accessor table, which reflection reaches through
 * internalGetFieldAccessorTable.
 */
package Tech5.OmniMatch;

/**
 * Static holder for the file descriptor, the two message classes and their reflection tables. Its
 * static state must be initialized before either message's getDescriptor or accessor table is
 * used, and class initialization runs the static blocks in textual order to guarantee that.
 */
public final class T5OmAuthMatcher {
  /**
   * Assigned exactly once by the static block below. getDescriptor at the end of the class returns
   * it, and the later static block reads the message types out of it.
   */
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized form of this file's descriptor, split into string pieces that are joined by
    // concatenation. Each character carries one raw byte, and the protobuf library reads the bytes
    // back. Nothing in this class inspects them.
    java.lang.String[] descriptorData = {
      "\n\030t5-om-auth-matcher.proto\022\017Tech5.OmniMa" +
      "tch\032\026t5-om-bio-common.proto\032\032t5-om-match" +
      "er-common.proto\"\307\001\n\030AuthMatcherConfigura" +
      "tion\022\026\n\tdebugMode\030\001 \001(\010H\000\210\001\001\0223\n\014nnAlgori" +
      "thms\030\002 \001(\0132\035.Tech5.OmniMatch.NnAlgorithm" +
      "s\0227\n\016propAlgorithms\030\003 \001(\0132\037.Tech5.OmniMa" +
      "tch.PropAlgorithms\022\027\n\017nnPinProtection\030\004 " +
      "\001(\010B\014\n\n_debugMode\"\356\001\n\027AuthVerifyRecordRe" +
      "quest\022/\n\nverifyMode\030\001 \001(\0162\033.Tech5.OmniMa" +
      "tch.VerifyMode\022?\n\022matchingParameters\030\002 \001(" +
      "\0132#.Tech5.OmniMatch.MatchingParameters\022/\n" +
      "\016capturedRecord\030\003 \001(\0132\027.Tech5.OmniMatch." +
      "Record\0220\n\017referenceRecord\030\004 \001(\0132\027.Tech5." +
      "OmniMatch.RecordB\021\242\002\016Tech5OmniMatchb\006prot" +
      "o3"
    };
    // Builds the file descriptor from those bytes and resolves the imported message and enum types
    // against the two dependency descriptors passed in. Asking for those descriptors also forces
    // both dependency classes to initialize at this point.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          Tech5.OmniMatch.T5OmBioCommon.getDescriptor(),
          Tech5.OmniMatch.T5OmMatcherCommon.getDescriptor(),
        });
  }
  /**
   * Never instantiated, because every member of the holder is static.
   */
  private T5OmAuthMatcher() {}

  /**
   * Adds nothing to the registry because the body is empty. The full-registry overload below ends
   * up here, so both overloads behave alike.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast selects the lite overload above instead of calling this method again. Without it,
    // the call would recurse forever.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Read-only view that both the immutable message and its Builder implement. Callers can read
   * fields from either one without building first.
   */
  public interface AuthMatcherConfigurationOrBuilder extends
      com.google.protobuf.MessageOrBuilder {

    /**
     * <code>optional bool debugMode = 1;</code>
     * @return Whether the debugMode field is set.
     */
    boolean hasDebugMode();
    /**
     * <code>optional bool debugMode = 1;</code>
     * @return The debugMode.
     */
    boolean getDebugMode();

    /**
     * <code>.Tech5.OmniMatch.NnAlgorithms nnAlgorithms = 2;</code>
     * @return Whether the nnAlgorithms field is set.
     */
    boolean hasNnAlgorithms();
    /**
     * <code>.Tech5.OmniMatch.NnAlgorithms nnAlgorithms = 2;</code>
     * @return The nnAlgorithms.
     */
    Tech5.OmniMatch.T5OmBioCommon.NnAlgorithms getNnAlgorithms();
    /**
     * <code>.Tech5.OmniMatch.NnAlgorithms nnAlgorithms = 2;</code>
     */
    Tech5.OmniMatch.T5OmBioCommon.NnAlgorithmsOrBuilder getNnAlgorithmsOrBuilder();

    /**
     * <code>.Tech5.OmniMatch.PropAlgorithms propAlgorithms = 3;</code>
     * @return Whether the propAlgorithms field is set.
     */
    boolean hasPropAlgorithms();
    /**
     * <code>.Tech5.OmniMatch.PropAlgorithms propAlgorithms = 3;</code>
     * @return The propAlgorithms.
     */
    Tech5.OmniMatch.T5OmBioCommon.PropAlgorithms getPropAlgorithms();
    /**
     * <code>.Tech5.OmniMatch.PropAlgorithms propAlgorithms = 3;</code>
     */
    Tech5.OmniMatch.T5OmBioCommon.PropAlgorithmsOrBuilder getPropAlgorithmsOrBuilder();

    /**
     * <code>bool nnPinProtection = 4;</code>
     * @return The nnPinProtection.
     */
    boolean getNnPinProtection();
  }
  /**
   *
   * Protobuf type {@code Tech5.OmniMatch.AuthMatcherConfiguration}
   */
  public static final class AuthMatcherConfiguration extends
      com.google.protobuf.GeneratedMessageV3 implements
      AuthMatcherConfigurationOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use AuthMatcherConfiguration.newBuilder() to construct.
    private AuthMatcherConfiguration(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
      // Used by Builder.buildPartial. The superclass takes over the builder's unknown fields, and
      // buildPartial then fills in this class's own fields on the new instance.
      super(builder);
    }
    /**
     * Leaves every field at its Java default: debugMode false with no presence bit set, both
     * sub-messages null, and nnPinProtection false. DEFAULT_INSTANCE and the parsing constructor
     * both start from this state.
     */
    private AuthMatcherConfiguration() {
    }

    /**
     * Reflective factory the library calls when it needs a blank instance. It returns a new empty
     * message rather than the shared DEFAULT_INSTANCE.
     */
    @java.lang.Override
    @SuppressWarnings({"unused"})
    protected java.lang.Object newInstance(
        UnusedPrivateParameter unused) {
      return new AuthMatcherConfiguration();
    }

    /**
     * Holds the tags this class does not declare, collected while parsing, so that writeTo can
     * emit them again unchanged.
     */
    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parses one message from a coded stream by reading tags until input ends. Each recognised tag
     * writes straight into this instance's fields, and any other tag goes into an unknown-field
     * set.
     */
    private AuthMatcherConfiguration(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      this();
      // A null registry is rejected before any input is consumed, so a failed call leaves the
      // stream untouched.
      if (extensionRegistry == null) {
        throw new java.lang.NullPointerException();
      }
      // Collects the fields this message does not declare so they survive a parse and re-serialize
      // round trip.
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // A tag combines field number and wire type as number * 8 + type. readTag returns 0 once
          // the input is exhausted.
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means the stream is exhausted, so parsing stops normally and the constructor
            // returns the filled instance.
            case 0:
              done = true;
              break;
            // Tag 8 is field 1 with varint wire type (1 * 8 + 0). Setting bit 0x1 records that the
            // optional debugMode was present, even when the value read is false.
            case 8: {
              bitField0_ |= 0x00000001;
              debugMode_ = input.readBool();
              break;
            }
            // Tag 18 is field 2 as a length-delimited message (2 * 8 + 2). If the field already
            // appeared earlier in the same stream, the new occurrence is merged into the earlier
            // value instead of replacing it.
            case 18: {
              Tech5.OmniMatch.T5OmBioCommon.NnAlgorithms.Builder subBuilder = null;
              if (nnAlgorithms_ != null) {
                subBuilder = nnAlgorithms_.toBuilder();
              }
              // readMessage reads a length prefix, then hands exactly that many bytes to the
              // NnAlgorithms parser, so a bad length fails inside the sub-message.
              nnAlgorithms_ = input.readMessage(Tech5.OmniMatch.T5OmBioCommon.NnAlgorithms.parser(), extensionRegistry);
              if (subBuilder != null) {
                // The earlier value sits in subBuilder and the newly read one is merged on top.
                // Fields set in the later occurrence therefore win, and fields it lacks keep their
                // earlier values.
                subBuilder.mergeFrom(nnAlgorithms_);
                nnAlgorithms_ = subBuilder.buildPartial();
              }

              break;
            }
            // Tag 26 is field 3, also length-delimited (3 * 8 + 2). It follows the same
            // merge-on-repeat rule as nnAlgorithms.
            case 26: {
              Tech5.OmniMatch.T5OmBioCommon.PropAlgorithms.Builder subBuilder = null;
              if (propAlgorithms_ != null) {
                subBuilder = propAlgorithms_.toBuilder();
              }
              propAlgorithms_ = input.readMessage(Tech5.OmniMatch.T5OmBioCommon.PropAlgorithms.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(propAlgorithms_);
                propAlgorithms_ = subBuilder.buildPartial();
              }

              break;
            }
            // Tag 32 is field 4 as a varint (4 * 8 + 0). nnPinProtection has no presence bit, so a
            // false value read here cannot be told apart from an absent field.
            case 32: {

              nnPinProtection_ = input.readBool();
              break;
            }
            // Any other tag goes to parseUnknownField, including a known field number arriving
            // with an unexpected wire type, since the switch matches whole tags. That call returns
            // false on an end-group tag, which ends this message.
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaches the partly filled instance so callers can recover whatever was read before the
        // failure.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // A plain I/O error is wrapped in the protobuf exception type, and the partial message is
        // attached to it as well.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, so the unknown fields gathered up to that point
        // are frozen into the instance in every case.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the message descriptor that the outer static block looked up once, at index 0 of the
     * file's message types.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return Tech5.OmniMatch.T5OmAuthMatcher.internal_static_Tech5_OmniMatch_AuthMatcherConfiguration_descriptor;
    }

    @java.lang.Override
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Reflection table for reading and writing fields through descriptors.
      // ensureFieldAccessorsInitialized binds the accessor names to this class and its Builder on
      // first use only.
      return Tech5.OmniMatch.T5OmAuthMatcher.internal_static_Tech5_OmniMatch_AuthMatcherConfiguration_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration.class, Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration.Builder.class);
    }

    /**
     * Presence bits for the scalar fields that track presence. Only bit 0x1, for debugMode, is
     * used, because message fields use null for absence.
     */
    private int bitField0_;
    /**
     * The field number constants match the schema and are also mixed into hashCode below as
     * per-field salts.
     */
    public static final int DEBUGMODE_FIELD_NUMBER = 1;
    /**
     * Meaningful only while bit 0x1 is set. When the bit is clear this stays false.
     */
    private boolean debugMode_;
    /**
     * <code>optional bool debugMode = 1;</code>
     * @return Whether the debugMode field is set.
     */
    @java.lang.Override
    public boolean hasDebugMode() {
      // Presence comes from the bit rather than the value, so a debugMode explicitly set to false
      // still reports true here.
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional bool debugMode = 1;</code>
     * @return The debugMode.
     */
    @java.lang.Override
    public boolean getDebugMode() {
      return debugMode_;
    }

    public static final int NNALGORITHMS_FIELD_NUMBER = 2;
    /**
     * Null means the field is absent. Message fields track presence by nullness, not by a bit in
     * bitField0_.
     */
    private Tech5.OmniMatch.T5OmBioCommon.NnAlgorithms nnAlgorithms_;
    /**
     * <code>.Tech5.OmniMatch.NnAlgorithms nnAlgorithms = 2;</code>
     * @return Whether the nnAlgorithms field is set.
     */
    @java.lang.Override
    public boolean hasNnAlgorithms() {
      return nnAlgorithms_ != null;
    }
    /**
     * <code>.Tech5.OmniMatch.NnAlgorithms nnAlgorithms = 2;</code>
     * @return The nnAlgorithms.
     */
    @java.lang.Override
    public Tech5.OmniMatch.T5OmBioCommon.NnAlgorithms getNnAlgorithms() {
      // Never returns null: an absent field reads as the shared default NnAlgorithms instance.
      // Callers must use hasNnAlgorithms to tell an absent field from an empty one.
      return nnAlgorithms_ == null ? Tech5.OmniMatch.T5OmBioCommon.NnAlgorithms.getDefaultInstance() : nnAlgorithms_;
    }
    /**
     * <code>.Tech5.OmniMatch.NnAlgorithms nnAlgorithms = 2;</code>
     */
    @java.lang.Override
    public Tech5.OmniMatch.T5OmBioCommon.NnAlgorithmsOrBuilder getNnAlgorithmsOrBuilder() {
      // A built message already satisfies the OrBuilder interface, so the getter's result serves
      // as the read-only view.
      return getNnAlgorithms();
    }

    public static final int PROPALGORITHMS_FIELD_NUMBER = 3;
    /**
     * Null means absent, the same rule as nnAlgorithms_. getPropAlgorithms below substitutes the
     * default PropAlgorithms instance.
     */
    private Tech5.OmniMatch.T5OmBioCommon.PropAlgorithms propAlgorithms_;
    /**
     * <code>.Tech5.OmniMatch.PropAlgorithms propAlgorithms = 3;</code>
     * @return Whether the propAlgorithms field is set.
     */
    @java.lang.Override
    public boolean hasPropAlgorithms() {
      return propAlgorithms_ != null;
    }
    /**
     * <code>.Tech5.OmniMatch.PropAlgorithms propAlgorithms = 3;</code>
     * @return The propAlgorithms.
     */
    @java.lang.Override
    public Tech5.OmniMatch.T5OmBioCommon.PropAlgorithms getPropAlgorithms() {
      // Never null: an unset field yields PropAlgorithms.getDefaultInstance(), and only
      // hasPropAlgorithms reveals real presence.
      return propAlgorithms_ == null ? Tech5.OmniMatch.T5OmBioCommon.PropAlgorithms.getDefaultInstance() : propAlgorithms_;
    }
    /**
     * <code>.Tech5.OmniMatch.PropAlgorithms propAlgorithms = 3;</code>
     */
    @java.lang.Override
    public Tech5.OmniMatch.T5OmBioCommon.PropAlgorithmsOrBuilder getPropAlgorithmsOrBuilder() {
      return getPropAlgorithms();
    }

    public static final int NNPINPROTECTION_FIELD_NUMBER = 4;
    /**
     * Plain boolean without presence: false is both the default value and what an absent field
     * reads as.
     */
    private boolean nnPinProtection_;
    /**
     * <code>bool nnPinProtection = 4;</code>
     * @return The nnPinProtection.
     */
    @java.lang.Override
    public boolean getNnPinProtection() {
      return nnPinProtection_;
    }

    /**
     * Caches the result of isInitialized: -1 means not yet computed, 1 means true and 0 means
     * false.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * No field in this message is checked, so the first call stores 1 and every later call returns
     * the cached true.
     */
    @java.lang.Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes the fields in field-number order, each only when present: debugMode by its bit, the
     * sub-messages when non-null, and nnPinProtection only when true. Unknown fields are appended
     * last.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeBool(1, debugMode_);
      }
      if (nnAlgorithms_ != null) {
        // writeMessage emits the tag, the sub-message's serialized size and then its bytes, so the
        // nested getSerializedSize is computed before anything is written.
        output.writeMessage(2, getNnAlgorithms());
      }
      if (propAlgorithms_ != null) {
        output.writeMessage(3, getPropAlgorithms());
      }
      // A false nnPinProtection is left out entirely. This matches the parse side, where an absent
      // field reads as false.
      if (nnPinProtection_ != false) {
        output.writeBool(4, nnPinProtection_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * Must use exactly the same conditions as writeTo. Otherwise the length prefix an enclosing
     * message writes would disagree with the bytes actually produced. A memoizedSize of -1 means
     * the size has not been computed yet.
     */
    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        // For example, a set debugMode adds 2 bytes: one byte for tag 8 and one varint byte for
        // the boolean.
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1, debugMode_);
      }
      if (nnAlgorithms_ != null) {
        // Adds the tag byte, the length varint and the nested size. For instance, a sub-message of
        // 10 bytes costs 1 + 1 + 10 = 12 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, getNnAlgorithms());
      }
      if (propAlgorithms_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, getPropAlgorithms());
      }
      if (nnPinProtection_ != false) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(4, nnPinProtection_);
      }
      size += unknownFields.getSerializedSize();
      // The size is cached because a built message is immutable, so it cannot change after
      // construction.
      memoizedSize = size;
      return size;
    }

    /**
     * Compares presence first and values second, so an unset debugMode differs from one explicitly
     * set to false. Unknown fields take part in the comparison too.
     */
    @java.lang.Override
    public boolean equals(final java.lang.Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration)) {
        // An object of a different type goes to the superclass comparison rather than returning
        // false directly.
        return super.equals(obj);
      }
      Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration other = (Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration) obj;

      if (hasDebugMode() != other.hasDebugMode()) return false;
      if (hasDebugMode()) {
        if (getDebugMode()
            != other.getDebugMode()) return false;
      }
      if (hasNnAlgorithms() != other.hasNnAlgorithms()) return false;
      if (hasNnAlgorithms()) {
        if (!getNnAlgorithms()
            .equals(other.getNnAlgorithms())) return false;
      }
      if (hasPropAlgorithms() != other.hasPropAlgorithms()) return false;
      if (hasPropAlgorithms()) {
        if (!getPropAlgorithms()
            .equals(other.getPropAlgorithms())) return false;
      }
      // nnPinProtection has no presence, so only the two values are compared.
      if (getNnPinProtection()
          != other.getNnPinProtection()) return false;
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * Mixes in the descriptor, then each present field's number and value, using fixed
     * multipliers, and caches the result. A cached value of zero is treated as not yet computed.
     */
    @java.lang.Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      // Folding in the descriptor's hash first makes it unlikely that messages of different types
      // with matching field values produce the same hash.
      hash = (19 * hash) + getDescriptor().hashCode();
      // Absent optional fields are skipped, which matches equals, since equals ignores a field's
      // value when it is unset.
      if (hasDebugMode()) {
        hash = (37 * hash) + DEBUGMODE_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
            getDebugMode());
      }
      if (hasNnAlgorithms()) {
        hash = (37 * hash) + NNALGORITHMS_FIELD_NUMBER;
        hash = (53 * hash) + getNnAlgorithms().hashCode();
      }
      if (hasPropAlgorithms()) {
        hash = (37 * hash) + PROPALGORITHMS_FIELD_NUMBER;
        hash = (53 * hash) + getPropAlgorithms().hashCode();
      }
      // nnPinProtection is mixed in even when false, because there is no presence to test.
      hash = (37 * hash) + NNPINPROTECTION_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
          getNnPinProtection());
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * The buffer, ByteString and byte-array overloads all delegate to PARSER and fail only with
     * InvalidProtocolBufferException. The stream overloads further down can also raise an
     * IOException from the source.
     */
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      // parseWithIOException unwraps an I/O failure so the caller sees the original IOException
      // instead of the protobuf wrapper.
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix, then exactly that many bytes, so several messages can be read
     * back to back from one stream. Returns null if the stream ends before the first byte.
     */
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      // Reads directly from an existing CodedInputStream, leaving its position just after the last
      // field consumed.
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @java.lang.Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * A new builder starts from the default instance. Its toBuilder returns an empty Builder
     * without doing any merge.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration prototype) {
      // Seeds the builder by merging the prototype, so only the prototype's present fields are
      // copied.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @java.lang.Override
    public Builder toBuilder() {
      // The merge is skipped for the default instance because it has nothing to copy.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @java.lang.Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      // Used when this message is nested inside another message's builder. Changes here are
      // reported to that parent.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     *
     * Protobuf type {@code Tech5.OmniMatch.AuthMatcherConfiguration}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
        Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfigurationOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        // Same descriptor as the message's own getDescriptor, exposed on the Builder for
        // reflection.
        return Tech5.OmniMatch.T5OmAuthMatcher.internal_static_Tech5_OmniMatch_AuthMatcherConfiguration_descriptor;
      }

      @java.lang.Override
      protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return Tech5.OmniMatch.T5OmAuthMatcher.internal_static_Tech5_OmniMatch_AuthMatcherConfiguration_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration.class, Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration.Builder.class);
      }

      /**
       * Builder with no parent. The force-initialization hook has an empty body, so the nested
       * field builders are created only on demand.
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        // Child builder: the parent it is given receives change notifications through onChanged.
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets every field to its default and drops any nested field builders, so later getters
       * read the default sub-messages again.
       */
      @java.lang.Override
      public Builder clear() {
        super.clear();
        debugMode_ = false;
        // Clearing the bit as well as the value makes hasDebugMode return false again.
        bitField0_ = (bitField0_ & ~0x00000001);
        if (nnAlgorithmsBuilder_ == null) {
          nnAlgorithms_ = null;
        } else {
          nnAlgorithms_ = null;
          // Dropping the field builder detaches any NnAlgorithms.Builder handed out earlier, so
          // edits made through it no longer reach this builder.
          nnAlgorithmsBuilder_ = null;
        }
        if (propAlgorithmsBuilder_ == null) {
          propAlgorithms_ = null;
        } else {
          propAlgorithms_ = null;
          propAlgorithmsBuilder_ = null;
        }
        nnPinProtection_ = false;

        return this;
      }

      @java.lang.Override
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return Tech5.OmniMatch.T5OmAuthMatcher.internal_static_Tech5_OmniMatch_AuthMatcherConfiguration_descriptor;
      }

      @java.lang.Override
      public Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration getDefaultInstanceForType() {
        return Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration.getDefaultInstance();
      }

      /**
       * Throws an uninitialized-message exception if the result fails isInitialized. For this
       * message isInitialized returns true, so build and buildPartial yield the same result.
       */
      @java.lang.Override
      public Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration build() {
        Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies the builder's state into a new immutable message. The builder stays usable
       * afterwards and can build again.
       */
      @java.lang.Override
      public Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration buildPartial() {
        Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration result = new Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration(this);
        // Presence bits are copied one bit at a time. For example, a builder with bitField0_ 0x1
        // yields a message with bit 0x1 set and debugMode copied, while 0x0 leaves the message's
        // debugMode false and unset.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          result.debugMode_ = debugMode_;
          to_bitField0_ |= 0x00000001;
        }
        // When a field builder exists it holds the current value, so it is built. Otherwise the
        // plain field is copied by reference, and null there means the field is absent.
        if (nnAlgorithmsBuilder_ == null) {
          result.nnAlgorithms_ = nnAlgorithms_;
        } else {
          result.nnAlgorithms_ = nnAlgorithmsBuilder_.build();
        }
        if (propAlgorithmsBuilder_ == null) {
          result.propAlgorithms_ = propAlgorithms_;
        } else {
          result.propAlgorithms_ = propAlgorithmsBuilder_.build();
        }
        // No bit is involved here: the boolean is copied as is, and false means unset.
        result.nnPinProtection_ = nnPinProtection_;
        result.bitField0_ = to_bitField0_;
        // Notifies the library that a message has been built from this builder.
        onBuilt();
        return result;
      }

      @java.lang.Override
      public Builder clone() {
        // This and the following overrides only forward to the superclass, narrowing the return
        // type to this Builder so calls can be chained.
        return super.clone();
      }
      @java.lang.Override
      public Builder setField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          java.lang.Object value) {
        return super.setField(field, value);
      }
      @java.lang.Override
      public Builder clearField(
          com.google.protobuf.Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @java.lang.Override
      public Builder clearOneof(
          com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @java.lang.Override
      public Builder setRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          int index, java.lang.Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @java.lang.Override
      public Builder addRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          java.lang.Object value) {
        return super.addRepeatedField(field, value);
      }
      @java.lang.Override
      public Builder mergeFrom(com.google.protobuf.Message other) {
        // Takes the typed merge when the argument is this message type. Any other message goes
        // through the superclass's descriptor-based merge.
        if (other instanceof Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration) {
          return mergeFrom((Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Copies only the fields present in other. debugMode is copied when its bit is set,
       * sub-messages when non-null (merged field by field into any existing value), and
       * nnPinProtection only when true, so a false there never overwrites a true here.
       */
      public Builder mergeFrom(Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration other) {
        // Merging the default instance changes nothing, so the method returns early without
        // calling onChanged.
        if (other == Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration.getDefaultInstance()) return this;
        if (other.hasDebugMode()) {
          setDebugMode(other.getDebugMode());
        }
        if (other.hasNnAlgorithms()) {
          mergeNnAlgorithms(other.getNnAlgorithms());
        }
        if (other.hasPropAlgorithms()) {
          mergePropAlgorithms(other.getPropAlgorithms());
        }
        if (other.getNnPinProtection() != false) {
          setNnPinProtection(other.getNnPinProtection());
        }
        // Unknown fields from other are added to this builder's own set rather than replacing it.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      /**
       * Returns true unconditionally, which means build never throws for this type.
       */
      @java.lang.Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a whole message from the stream, then merges it in. On a parse failure the partly
       * read message is still merged in the finally block before the exception is rethrown, so the
       * builder may end up holding partial data.
       */
      @java.lang.Override
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration) e.getUnfinishedMessage();
          // unwrapIOException rethrows the underlying IOException when one caused the failure, and
          // otherwise the protobuf exception itself.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Builder-side presence bits, laid out like the message's: bit 0x1 is debugMode.
       */
      private int bitField0_;

      private boolean debugMode_ ;
      /**
       * <code>optional bool debugMode = 1;</code>
       * @return Whether the debugMode field is set.
       */
      @java.lang.Override
      public boolean hasDebugMode() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      /**
       * <code>optional bool debugMode = 1;</code>
       * @return The debugMode.
       */
      @java.lang.Override
      public boolean getDebugMode() {
        return debugMode_;
      }
      /**
       * <code>optional bool debugMode = 1;</code>
       * @param value The debugMode to set.
       * @return This builder for chaining.
       */
      public Builder setDebugMode(boolean value) {
        // Setting the bit marks debugMode present even when value is false.
        bitField0_ |= 0x00000001;
        debugMode_ = value;
        // onChanged tells a parent builder, if there is one, that this nested value changed.
        onChanged();
        return this;
      }
      /**
       * <code>optional bool debugMode = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearDebugMode() {
        // Clears both the bit and the value, so hasDebugMode returns false and getDebugMode
        // returns false.
        bitField0_ = (bitField0_ & ~0x00000001);
        debugMode_ = false;
        onChanged();
        return this;
      }

      private Tech5.OmniMatch.T5OmBioCommon.NnAlgorithms nnAlgorithms_;
      /**
       * Created lazily by getNnAlgorithmsFieldBuilder. While it exists it owns the value and
       * nnAlgorithms_ stays null, which is why every accessor checks it first.
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Tech5.OmniMatch.T5OmBioCommon.NnAlgorithms, Tech5.OmniMatch.T5OmBioCommon.NnAlgorithms.Builder, Tech5.OmniMatch.T5OmBioCommon.NnAlgorithmsOrBuilder> nnAlgorithmsBuilder_;
      /**
       * <code>.Tech5.OmniMatch.NnAlgorithms nnAlgorithms = 2;</code>
       * @return Whether the nnAlgorithms field is set.
       */
      public boolean hasNnAlgorithms() {
        // Returns true once a field builder exists, even if nothing was set through it, because
        // asking for the nested builder makes the field present.
        return nnAlgorithmsBuilder_ != null || nnAlgorithms_ != null;
      }
      /**
       * <code>.Tech5.OmniMatch.NnAlgorithms nnAlgorithms = 2;</code>
       * @return The nnAlgorithms.
       */
      public Tech5.OmniMatch.T5OmBioCommon.NnAlgorithms getNnAlgorithms() {
        if (nnAlgorithmsBuilder_ == null) {
          // Without a field builder the plain field is read, and absence yields the default
          // instance rather than null.
          return nnAlgorithms_ == null ? Tech5.OmniMatch.T5OmBioCommon.NnAlgorithms.getDefaultInstance() : nnAlgorithms_;
        } else {
          return nnAlgorithmsBuilder_.getMessage();
        }
      }
      /**
       * <code>.Tech5.OmniMatch.NnAlgorithms nnAlgorithms = 2;</code>
       */
      public Builder setNnAlgorithms(Tech5.OmniMatch.T5OmBioCommon.NnAlgorithms value) {
        // Null is rejected on the plain-field path. Once a field builder is in place, the value is
        // handed to its setMessage.
        if (nnAlgorithmsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          nnAlgorithms_ = value;
          onChanged();
        } else {
          nnAlgorithmsBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.NnAlgorithms nnAlgorithms = 2;</code>
       */
      public Builder setNnAlgorithms(
          Tech5.OmniMatch.T5OmBioCommon.NnAlgorithms.Builder builderForValue) {
        if (nnAlgorithmsBuilder_ == null) {
          // The given builder is built immediately, so later changes to builderForValue are not
          // seen here.
          nnAlgorithms_ = builderForValue.build();
          onChanged();
        } else {
          nnAlgorithmsBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.NnAlgorithms nnAlgorithms = 2;</code>
       */
      public Builder mergeNnAlgorithms(Tech5.OmniMatch.T5OmBioCommon.NnAlgorithms value) {
        // Merges into an existing value field by field, and takes value as is when the field is
        // absent. For example, merging into an existing NnAlgorithms keeps each of its fields
        // unless value sets that field.
        if (nnAlgorithmsBuilder_ == null) {
          if (nnAlgorithms_ != null) {
            // buildPartial keeps the merged result without running an initialization check on it.
            nnAlgorithms_ =
              Tech5.OmniMatch.T5OmBioCommon.NnAlgorithms.newBuilder(nnAlgorithms_).mergeFrom(value).buildPartial();
          } else {
            nnAlgorithms_ = value;
          }
          onChanged();
        } else {
          nnAlgorithmsBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.NnAlgorithms nnAlgorithms = 2;</code>
       */
      public Builder clearNnAlgorithms() {
        // Without a field builder the change is reported through onChanged. With one, both
        // references are dropped and the field builder is discarded.
        if (nnAlgorithmsBuilder_ == null) {
          nnAlgorithms_ = null;
          onChanged();
        } else {
          nnAlgorithms_ = null;
          nnAlgorithmsBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.NnAlgorithms nnAlgorithms = 2;</code>
       */
      public Tech5.OmniMatch.T5OmBioCommon.NnAlgorithms.Builder getNnAlgorithmsBuilder() {

        // Hands out a mutable nested builder and creates the field builder if needed. From then on
        // hasNnAlgorithms reports true, and edits to the nested builder appear in the next build.
        onChanged();
        return getNnAlgorithmsFieldBuilder().getBuilder();
      }
      /**
       * <code>.Tech5.OmniMatch.NnAlgorithms nnAlgorithms = 2;</code>
       */
      public Tech5.OmniMatch.T5OmBioCommon.NnAlgorithmsOrBuilder getNnAlgorithmsOrBuilder() {
        // Returns a read-only view without forcing a build. When the field is absent, the view is
        // the default instance.
        if (nnAlgorithmsBuilder_ != null) {
          return nnAlgorithmsBuilder_.getMessageOrBuilder();
        } else {
          return nnAlgorithms_ == null ?
              Tech5.OmniMatch.T5OmBioCommon.NnAlgorithms.getDefaultInstance() : nnAlgorithms_;
        }
      }
      /**
       * <code>.Tech5.OmniMatch.NnAlgorithms nnAlgorithms = 2;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Tech5.OmniMatch.T5OmBioCommon.NnAlgorithms, Tech5.OmniMatch.T5OmBioCommon.NnAlgorithms.Builder, Tech5.OmniMatch.T5OmBioCommon.NnAlgorithmsOrBuilder>
          getNnAlgorithmsFieldBuilder() {
        // Creates the field builder from the current value, with getParentForChildren linking
        // nested edits back to this builder.
        if (nnAlgorithmsBuilder_ == null) {
          nnAlgorithmsBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              Tech5.OmniMatch.T5OmBioCommon.NnAlgorithms, Tech5.OmniMatch.T5OmBioCommon.NnAlgorithms.Builder, Tech5.OmniMatch.T5OmBioCommon.NnAlgorithmsOrBuilder>(
                  getNnAlgorithms(),
                  getParentForChildren(),
                  isClean());
          // Nulling the plain field keeps a single owner for the value, since every accessor
          // treats an existing field builder as authoritative.
          nnAlgorithms_ = null;
        }
        return nnAlgorithmsBuilder_;
      }

      private Tech5.OmniMatch.T5OmBioCommon.PropAlgorithms propAlgorithms_;
      private com.google.protobuf.SingleFieldBuilderV3<
          Tech5.OmniMatch.T5OmBioCommon.PropAlgorithms, Tech5.OmniMatch.T5OmBioCommon.PropAlgorithms.Builder, Tech5.OmniMatch.T5OmBioCommon.PropAlgorithmsOrBuilder> propAlgorithmsBuilder_;
      /**
       * <code>.Tech5.OmniMatch.PropAlgorithms propAlgorithms = 3;</code>
       * @return Whether the propAlgorithms field is set.
       */
      public boolean hasPropAlgorithms() {
        // Same ownership rule as nnAlgorithms: an existing field builder counts as presence.
        return propAlgorithmsBuilder_ != null || propAlgorithms_ != null;
      }
      /**
       * <code>.Tech5.OmniMatch.PropAlgorithms propAlgorithms = 3;</code>
       * @return The propAlgorithms.
       */
      public Tech5.OmniMatch.T5OmBioCommon.PropAlgorithms getPropAlgorithms() {
        if (propAlgorithmsBuilder_ == null) {
          return propAlgorithms_ == null ? Tech5.OmniMatch.T5OmBioCommon.PropAlgorithms.getDefaultInstance() : propAlgorithms_;
        } else {
          return propAlgorithmsBuilder_.getMessage();
        }
      }
      /**
       * <code>.Tech5.OmniMatch.PropAlgorithms propAlgorithms = 3;</code>
       */
      public Builder setPropAlgorithms(Tech5.OmniMatch.T5OmBioCommon.PropAlgorithms value) {
        if (propAlgorithmsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          propAlgorithms_ = value;
          onChanged();
        } else {
          propAlgorithmsBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.PropAlgorithms propAlgorithms = 3;</code>
       */
      public Builder setPropAlgorithms(
          Tech5.OmniMatch.T5OmBioCommon.PropAlgorithms.Builder builderForValue) {
        if (propAlgorithmsBuilder_ == null) {
          propAlgorithms_ = builderForValue.build();
          onChanged();
        } else {
          propAlgorithmsBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.PropAlgorithms propAlgorithms = 3;</code>
       */
      public Builder mergePropAlgorithms(Tech5.OmniMatch.T5OmBioCommon.PropAlgorithms value) {
        // Merges into an existing PropAlgorithms field by field. When none exists, value is taken
        // as is.
        if (propAlgorithmsBuilder_ == null) {
          if (propAlgorithms_ != null) {
            propAlgorithms_ =
              Tech5.OmniMatch.T5OmBioCommon.PropAlgorithms.newBuilder(propAlgorithms_).mergeFrom(value).buildPartial();
          } else {
            propAlgorithms_ = value;
          }
          onChanged();
        } else {
          propAlgorithmsBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.PropAlgorithms propAlgorithms = 3;</code>
       */
      public Builder clearPropAlgorithms() {
        // Dropping propAlgorithmsBuilder_ detaches any PropAlgorithms.Builder returned earlier.
        if (propAlgorithmsBuilder_ == null) {
          propAlgorithms_ = null;
          onChanged();
        } else {
          propAlgorithms_ = null;
          propAlgorithmsBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.PropAlgorithms propAlgorithms = 3;</code>
       */
      public Tech5.OmniMatch.T5OmBioCommon.PropAlgorithms.Builder getPropAlgorithmsBuilder() {

        // Makes the field present and returns a nested builder whose edits appear in the next
        // build.
        onChanged();
        return getPropAlgorithmsFieldBuilder().getBuilder();
      }
      /**
       * <code>.Tech5.OmniMatch.PropAlgorithms propAlgorithms = 3;</code>
       */
      public Tech5.OmniMatch.T5OmBioCommon.PropAlgorithmsOrBuilder getPropAlgorithmsOrBuilder() {
        if (propAlgorithmsBuilder_ != null) {
          return propAlgorithmsBuilder_.getMessageOrBuilder();
        } else {
          return propAlgorithms_ == null ?
              Tech5.OmniMatch.T5OmBioCommon.PropAlgorithms.getDefaultInstance() : propAlgorithms_;
        }
      }
      /**
       * <code>.Tech5.OmniMatch.PropAlgorithms propAlgorithms = 3;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Tech5.OmniMatch.T5OmBioCommon.PropAlgorithms, Tech5.OmniMatch.T5OmBioCommon.PropAlgorithms.Builder, Tech5.OmniMatch.T5OmBioCommon.PropAlgorithmsOrBuilder>
          getPropAlgorithmsFieldBuilder() {
        // Moves the current PropAlgorithms into a new field builder and nulls the plain field so
        // the value has one owner.
        if (propAlgorithmsBuilder_ == null) {
          propAlgorithmsBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              Tech5.OmniMatch.T5OmBioCommon.PropAlgorithms, Tech5.OmniMatch.T5OmBioCommon.PropAlgorithms.Builder, Tech5.OmniMatch.T5OmBioCommon.PropAlgorithmsOrBuilder>(
                  getPropAlgorithms(),
                  getParentForChildren(),
                  isClean());
          propAlgorithms_ = null;
        }
        return propAlgorithmsBuilder_;
      }

      /**
       * Builder copy of the boolean, with no presence bit.
       */
      private boolean nnPinProtection_ ;
      /**
       * <code>bool nnPinProtection = 4;</code>
       * @return The nnPinProtection.
       */
      public boolean getNnPinProtection() {
        return nnPinProtection_;
      }
      /**
       * <code>bool nnPinProtection = 4;</code>
       * @param value The nnPinProtection to set.
       * @return This builder for chaining.
       */
      public Builder setNnPinProtection(boolean value) {

        // There is no presence bit, so setting false has the same effect as clearing.
        nnPinProtection_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>bool nnPinProtection = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearNnPinProtection() {

        nnPinProtection_ = false;
        onChanged();
        return this;
      }
      @java.lang.Override
      public final Builder setUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        // Replaces the unknown-field set as a whole. mergeUnknownFields below combines with it
        // instead.
        return super.setUnknownFields(unknownFields);
      }

      @java.lang.Override
      public final Builder mergeUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

    }

    /**
     * Shared empty message used as the starting point for newBuilder and compared against in
     * mergeFrom. It is created once, when this class initializes.
     */
    private static final Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration();
    }

    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Every parseFrom variant ends in this parser, as do readMessage calls from other messages. It
     * runs the stream constructor, which can return a partial message inside the exception it
     * throws.
     */
    private static final com.google.protobuf.Parser<AuthMatcherConfiguration>
        PARSER = new com.google.protobuf.AbstractParser<AuthMatcherConfiguration>() {
      @java.lang.Override
      public AuthMatcherConfiguration parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new AuthMatcherConfiguration(input, extensionRegistry);
      }
    };

    public static com.google.protobuf.Parser<AuthMatcherConfiguration> parser() {
      // Exposed so enclosing messages can read this type as a nested field, the way readMessage
      // reads sub-messages above.
      return PARSER;
    }

    @java.lang.Override
    public com.google.protobuf.Parser<AuthMatcherConfiguration> getParserForType() {
      return PARSER;
    }

    @java.lang.Override
    public Tech5.OmniMatch.T5OmAuthMatcher.AuthMatcherConfiguration getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read view for a request that pairs a verify mode, matching parameters, and a captured and a
   * reference record. The enum is available both as its raw number and as the enum constant.
   */
  public interface AuthVerifyRecordRequestOrBuilder extends
      com.google.protobuf.MessageOrBuilder {

    /**
     * <code>.Tech5.OmniMatch.VerifyMode verifyMode = 1;</code>
     * @return The enum numeric value on the wire for verifyMode.
     */
    int getVerifyModeValue();
    /**
     * <code>.Tech5.OmniMatch.VerifyMode verifyMode = 1;</code>
     * @return The verifyMode.
     */
    Tech5.OmniMatch.T5OmMatcherCommon.VerifyMode getVerifyMode();

    /**
     * <code>.Tech5.OmniMatch.MatchingParameters matchingParameters = 2;</code>
     * @return Whether the matchingParameters field is set.
     */
    boolean hasMatchingParameters();
    /**
     * <code>.Tech5.OmniMatch.MatchingParameters matchingParameters = 2;</code>
     * @return The matchingParameters.
     */
    Tech5.OmniMatch.T5OmMatcherCommon.MatchingParameters getMatchingParameters();
    /**
     * <code>.Tech5.OmniMatch.MatchingParameters matchingParameters = 2;</code>
     */
    Tech5.OmniMatch.T5OmMatcherCommon.MatchingParametersOrBuilder getMatchingParametersOrBuilder();

    /**
     * <code>.Tech5.OmniMatch.Record capturedRecord = 3;</code>
     * @return Whether the capturedRecord field is set.
     */
    boolean hasCapturedRecord();
    /**
     * <code>.Tech5.OmniMatch.Record capturedRecord = 3;</code>
     * @return The capturedRecord.
     */
    Tech5.OmniMatch.T5OmMatcherCommon.Record getCapturedRecord();
    /**
     * <code>.Tech5.OmniMatch.Record capturedRecord = 3;</code>
     */
    Tech5.OmniMatch.T5OmMatcherCommon.RecordOrBuilder getCapturedRecordOrBuilder();

    /**
     * <code>.Tech5.OmniMatch.Record referenceRecord = 4;</code>
     * @return Whether the referenceRecord field is set.
     */
    boolean hasReferenceRecord();
    /**
     * <code>.Tech5.OmniMatch.Record referenceRecord = 4;</code>
     * @return The referenceRecord.
     */
    Tech5.OmniMatch.T5OmMatcherCommon.Record getReferenceRecord();
    /**
     * <code>.Tech5.OmniMatch.Record referenceRecord = 4;</code>
     */
    Tech5.OmniMatch.T5OmMatcherCommon.RecordOrBuilder getReferenceRecordOrBuilder();
  }
  /**
   *
   * Protobuf type {@code Tech5.OmniMatch.AuthVerifyRecordRequest}
   */
  public static final class AuthVerifyRecordRequest extends
      com.google.protobuf.GeneratedMessageV3 implements
      AuthVerifyRecordRequestOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use AuthVerifyRecordRequest.newBuilder() to construct.
    private AuthVerifyRecordRequest(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
      // Used by Builder.buildPartial, which then copies in the four fields.
      super(builder);
    }
    private AuthVerifyRecordRequest() {
      // The enum is stored as its raw wire number and starts at 0.
      verifyMode_ = 0;
    }

    @java.lang.Override
    @SuppressWarnings({"unused"})
    protected java.lang.Object newInstance(
        UnusedPrivateParameter unused) {
      return new AuthVerifyRecordRequest();
    }

    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads the request with the same tag loop and error handling as the configuration message's
     * stream constructor.
     */
    private AuthVerifyRecordRequest(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      this();
      // A null registry is rejected before anything is read.
      if (extensionRegistry == null) {
        throw new java.lang.NullPointerException();
      }
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 8 is field 1 as a varint. The number is stored raw without checking it against
            // the enum's constants, so values the enum does not define are kept and serialized
            // again unchanged.
            case 8: {
              int rawValue = input.readEnum();

              verifyMode_ = rawValue;
              break;
            }
            // Tag 18 is field 2, length-delimited (2 * 8 + 2). A repeated occurrence merges into
            // the earlier matchingParameters.
            case 18: {
              Tech5.OmniMatch.T5OmMatcherCommon.MatchingParameters.Builder subBuilder = null;
              if (matchingParameters_ != null) {
                subBuilder = matchingParameters_.toBuilder();
              }
              matchingParameters_ = input.readMessage(Tech5.OmniMatch.T5OmMatcherCommon.MatchingParameters.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(matchingParameters_);
                matchingParameters_ = subBuilder.buildPartial();
              }

              break;
            }
            // Tag 26 (3 * 8 + 2) is capturedRecord. A second occurrence is merged into the first.
            case 26: {
              Tech5.OmniMatch.T5OmMatcherCommon.Record.Builder subBuilder = null;
              if (capturedRecord_ != null) {
                subBuilder = capturedRecord_.toBuilder();
              }
              capturedRecord_ = input.readMessage(Tech5.OmniMatch.T5OmMatcherCommon.Record.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(capturedRecord_);
                capturedRecord_ = subBuilder.buildPartial();
              }

              break;
            }
            // Tag 34 (4 * 8 + 2) is referenceRecord. It uses the same Record parser as
            // capturedRecord, so only the tag tells the two apart.
            case 34: {
              Tech5.OmniMatch.T5OmMatcherCommon.Record.Builder subBuilder = null;
              if (referenceRecord_ != null) {
                subBuilder = referenceRecord_.toBuilder();
              }
              referenceRecord_ = input.readMessage(Tech5.OmniMatch.T5OmMatcherCommon.Record.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(referenceRecord_);
                referenceRecord_ = subBuilder.buildPartial();
              }

              break;
            }
            // Unrecognised tags are kept as unknown fields. An end-group tag stops the loop.
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // The partly read request travels with the exception.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs whether parsing succeeded or failed, freezing whatever unknown fields were seen.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Index 1 of the file's message types, looked up once by the outer static block.
      return Tech5.OmniMatch.T5OmAuthMatcher.internal_static_Tech5_OmniMatch_AuthVerifyRecordRequest_descriptor;
    }

    @java.lang.Override
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Binds the reflection accessors to this class and its Builder on first use.
      return Tech5.OmniMatch.T5OmAuthMatcher.internal_static_Tech5_OmniMatch_AuthVerifyRecordRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest.class, Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest.Builder.class);
    }

    /**
     * Field numbers 1 to 4 are also mixed into hashCode as per-field salts.
     */
    public static final int VERIFYMODE_FIELD_NUMBER = 1;
    /**
     * Raw enum number. Any int value is possible because parsing does not validate it.
     */
    private int verifyMode_;
    /**
     * <code>.Tech5.OmniMatch.VerifyMode verifyMode = 1;</code>
     * @return The enum numeric value on the wire for verifyMode.
     */
    @java.lang.Override public int getVerifyModeValue() {
      return verifyMode_;
    }
    /**
     * <code>.Tech5.OmniMatch.VerifyMode verifyMode = 1;</code>
     * @return The verifyMode.
     */
    @java.lang.Override public Tech5.OmniMatch.T5OmMatcherCommon.VerifyMode getVerifyMode() {
      // valueOf returns null for numbers the enum does not define, and those are reported as
      // UNRECOGNIZED instead. getVerifyModeValue still returns the raw number.
      @SuppressWarnings("deprecation")
      Tech5.OmniMatch.T5OmMatcherCommon.VerifyMode result = Tech5.OmniMatch.T5OmMatcherCommon.VerifyMode.valueOf(verifyMode_);
      return result == null ? Tech5.OmniMatch.T5OmMatcherCommon.VerifyMode.UNRECOGNIZED : result;
    }

    public static final int MATCHINGPARAMETERS_FIELD_NUMBER = 2;
    /**
     * Null means absent. getMatchingParameters substitutes the default instance.
     */
    private Tech5.OmniMatch.T5OmMatcherCommon.MatchingParameters matchingParameters_;
    /**
     * <code>.Tech5.OmniMatch.MatchingParameters matchingParameters = 2;</code>
     * @return Whether the matchingParameters field is set.
     */
    @java.lang.Override
    public boolean hasMatchingParameters() {
      return matchingParameters_ != null;
    }
    /**
     * <code>.Tech5.OmniMatch.MatchingParameters matchingParameters = 2;</code>
     * @return The matchingParameters.
     */
    @java.lang.Override
    public Tech5.OmniMatch.T5OmMatcherCommon.MatchingParameters getMatchingParameters() {
      // Never null, so use hasMatchingParameters to tell absent from empty.
      return matchingParameters_ == null ? Tech5.OmniMatch.T5OmMatcherCommon.MatchingParameters.getDefaultInstance() : matchingParameters_;
    }
    /**
     * <code>.Tech5.OmniMatch.MatchingParameters matchingParameters = 2;</code>
     */
    @java.lang.Override
    public Tech5.OmniMatch.T5OmMatcherCommon.MatchingParametersOrBuilder getMatchingParametersOrBuilder() {
      return getMatchingParameters();
    }

    public static final int CAPTUREDRECORD_FIELD_NUMBER = 3;
    /**
     * Null means absent, and the getter then yields the empty default Record.
     */
    private Tech5.OmniMatch.T5OmMatcherCommon.Record capturedRecord_;
    /**
     * <code>.Tech5.OmniMatch.Record capturedRecord = 3;</code>
     * @return Whether the capturedRecord field is set.
     */
    @java.lang.Override
    public boolean hasCapturedRecord() {
      return capturedRecord_ != null;
    }
    /**
     * <code>.Tech5.OmniMatch.Record capturedRecord = 3;</code>
     * @return The capturedRecord.
     */
    @java.lang.Override
    public Tech5.OmniMatch.T5OmMatcherCommon.Record getCapturedRecord() {
      // An absent captured record reads as the empty default Record.
      return capturedRecord_ == null ? Tech5.OmniMatch.T5OmMatcherCommon.Record.getDefaultInstance() : capturedRecord_;
    }
    /**
     * <code>.Tech5.OmniMatch.Record capturedRecord = 3;</code>
     */
    @java.lang.Override
    public Tech5.OmniMatch.T5OmMatcherCommon.RecordOrBuilder getCapturedRecordOrBuilder() {
      return getCapturedRecord();
    }

    public static final int REFERENCERECORD_FIELD_NUMBER = 4;
    /**
     * Null means absent. This is the second Record of the request, stored under field 4.
     */
    private Tech5.OmniMatch.T5OmMatcherCommon.Record referenceRecord_;
    /**
     * <code>.Tech5.OmniMatch.Record referenceRecord = 4;</code>
     * @return Whether the referenceRecord field is set.
     */
    @java.lang.Override
    public boolean hasReferenceRecord() {
      return referenceRecord_ != null;
    }
    /**
     * <code>.Tech5.OmniMatch.Record referenceRecord = 4;</code>
     * @return The referenceRecord.
     */
    @java.lang.Override
    public Tech5.OmniMatch.T5OmMatcherCommon.Record getReferenceRecord() {
      // An absent reference record reads as the empty default Record as well.
      return referenceRecord_ == null ? Tech5.OmniMatch.T5OmMatcherCommon.Record.getDefaultInstance() : referenceRecord_;
    }
    /**
     * <code>.Tech5.OmniMatch.Record referenceRecord = 4;</code>
     */
    @java.lang.Override
    public Tech5.OmniMatch.T5OmMatcherCommon.RecordOrBuilder getReferenceRecordOrBuilder() {
      return getReferenceRecord();
    }

    /**
     * Caches isInitialized, where -1 means not yet computed.
     */
    private byte memoizedIsInitialized = -1;
    @java.lang.Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Nothing in this message is checked, so the cache is set to 1 on the first call.
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * verifyMode is written only when its number differs from NN_ONLY's number. The three message
     * fields are written only when non-null, followed by the unknown fields.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (verifyMode_ != Tech5.OmniMatch.T5OmMatcherCommon.VerifyMode.NN_ONLY.getNumber()) {
        output.writeEnum(1, verifyMode_);
      }
      if (matchingParameters_ != null) {
        output.writeMessage(2, getMatchingParameters());
      }
      if (capturedRecord_ != null) {
        output.writeMessage(3, getCapturedRecord());
      }
      if (referenceRecord_ != null) {
        output.writeMessage(4, getReferenceRecord());
      }
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // Applies the same conditions as writeTo, so the computed size matches the bytes written. A
      // memoizedSize of -1 means not computed.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (verifyMode_ != Tech5.OmniMatch.T5OmMatcherCommon.VerifyMode.NN_ONLY.getNumber()) {
        // A raw number of 2 costs 1 tag byte plus 1 varint byte, so 2 bytes in all. A negative
        // number is sign-extended to 10 varint bytes, giving 11.
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, verifyMode_);
      }
      if (matchingParameters_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, getMatchingParameters());
      }
      if (capturedRecord_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, getCapturedRecord());
      }
      if (referenceRecord_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(4, getReferenceRecord());
      }
      size += unknownFields.getSerializedSize();
      // Cached because the request cannot change once built.
      memoizedSize = size;
      return size;
    }

    @java.lang.Override
    public boolean equals(final java.lang.Object obj) {
      if (obj == this) {
       return true;
      }
      // A different type falls through to the superclass comparison.
      if (!(obj instanceof Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest)) {
        return super.equals(obj);
      }
      Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest other = (Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest) obj;

      // Compares raw enum numbers, so two unrecognized values are equal only when their numbers
      // match.
      if (verifyMode_ != other.verifyMode_) return false;
      // Each message field must agree on presence before its contents are compared.
      if (hasMatchingParameters() != other.hasMatchingParameters()) return false;
      if (hasMatchingParameters()) {
        if (!getMatchingParameters()
            .equals(other.getMatchingParameters())) return false;
      }
      if (hasCapturedRecord() != other.hasCapturedRecord()) return false;
      if (hasCapturedRecord()) {
        if (!getCapturedRecord()
            .equals(other.getCapturedRecord())) return false;
      }
      if (hasReferenceRecord() != other.hasReferenceRecord()) return false;
      if (hasReferenceRecord()) {
        if (!getReferenceRecord()
            .equals(other.getReferenceRecord())) return false;
      }
      // Unknown fields must match too, so two requests that differ only in fields this class does
      // not declare are not equal.
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @java.lang.Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // verifyMode is mixed in as its raw number even when it is 0, while the message fields are
      // mixed in only when present. The result is cached, and a zero cache value means not yet
      // computed.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + VERIFYMODE_FIELD_NUMBER;
      hash = (53 * hash) + verifyMode_;
      if (hasMatchingParameters()) {
        hash = (37 * hash) + MATCHINGPARAMETERS_FIELD_NUMBER;
        hash = (53 * hash) + getMatchingParameters().hashCode();
      }
      if (hasCapturedRecord()) {
        hash = (37 * hash) + CAPTUREDRECORD_FIELD_NUMBER;
        hash = (53 * hash) + getCapturedRecord().hashCode();
      }
      if (hasReferenceRecord()) {
        hash = (37 * hash) + REFERENCERECORD_FIELD_NUMBER;
        hash = (53 * hash) + getReferenceRecord().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * The buffer, ByteString and array overloads delegate to PARSER and fail only with
     * InvalidProtocolBufferException.
     */
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Stream overloads surface I/O failures as the original IOException.
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Reads a length prefix first, so requests can be stored back to back in one stream. Returns
      // null if the stream is already at its end.
      return com.google.protobuf.GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @java.lang.Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // New builders start empty, from the default instance.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest prototype) {
      // Only the fields present in prototype are copied into the new builder.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @java.lang.Override
    public Builder toBuilder() {
      // The merge is skipped for the default instance because it has nothing to copy.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @java.lang.Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      // Creates a builder nested under a parent that receives change notifications.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     *
     * Protobuf type {@code Tech5.OmniMatch.AuthVerifyRecordRequest}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
        Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequestOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return Tech5.OmniMatch.T5OmAuthMatcher.internal_static_Tech5_OmniMatch_AuthVerifyRecordRequest_descriptor;
      }

      @java.lang.Override
      protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return Tech5.OmniMatch.T5OmAuthMatcher.internal_static_Tech5_OmniMatch_AuthVerifyRecordRequest_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest.class, Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest.Builder.class);
      }

      private Builder() {
        // The force-initialization hook does nothing, so nested field builders appear only on
        // demand.
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets verifyMode to 0 and drops all three sub-message values and their field builders.
       * Nested builders handed out earlier become detached.
       */
      @java.lang.Override
      public Builder clear() {
        super.clear();
        verifyMode_ = 0;

        if (matchingParametersBuilder_ == null) {
          matchingParameters_ = null;
        } else {
          matchingParameters_ = null;
          matchingParametersBuilder_ = null;
        }
        if (capturedRecordBuilder_ == null) {
          capturedRecord_ = null;
        } else {
          capturedRecord_ = null;
          capturedRecordBuilder_ = null;
        }
        if (referenceRecordBuilder_ == null) {
          referenceRecord_ = null;
        } else {
          referenceRecord_ = null;
          referenceRecordBuilder_ = null;
        }
        return this;
      }

      @java.lang.Override
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return Tech5.OmniMatch.T5OmAuthMatcher.internal_static_Tech5_OmniMatch_AuthVerifyRecordRequest_descriptor;
      }

      @java.lang.Override
      public Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest getDefaultInstanceForType() {
        return Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest.getDefaultInstance();
      }

      @java.lang.Override
      public Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest build() {
        // isInitialized is true for this message, so build does not throw here.
        Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * No presence bits are needed here: verifyMode is copied as its raw number, and each message
       * field comes from its field builder when one exists, otherwise from the plain reference.
       */
      @java.lang.Override
      public Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest buildPartial() {
        Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest result = new Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest(this);
        result.verifyMode_ = verifyMode_;
        if (matchingParametersBuilder_ == null) {
          result.matchingParameters_ = matchingParameters_;
        } else {
          result.matchingParameters_ = matchingParametersBuilder_.build();
        }
        if (capturedRecordBuilder_ == null) {
          result.capturedRecord_ = capturedRecord_;
        } else {
          result.capturedRecord_ = capturedRecordBuilder_.build();
        }
        if (referenceRecordBuilder_ == null) {
          result.referenceRecord_ = referenceRecord_;
        } else {
          result.referenceRecord_ = referenceRecordBuilder_.build();
        }
        // Tells the library a message has been built from this builder.
        onBuilt();
        return result;
      }

      @java.lang.Override
      public Builder clone() {
        // The following overrides only forward to the superclass, narrowing the return type for
        // chaining.
        return super.clone();
      }
      @java.lang.Override
      public Builder setField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          java.lang.Object value) {
        return super.setField(field, value);
      }
      @java.lang.Override
      public Builder clearField(
          com.google.protobuf.Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @java.lang.Override
      public Builder clearOneof(
          com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @java.lang.Override
      public Builder setRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          int index, java.lang.Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @java.lang.Override
      public Builder addRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          java.lang.Object value) {
        return super.addRepeatedField(field, value);
      }
      @java.lang.Override
      public Builder mergeFrom(com.google.protobuf.Message other) {
        // Typed merge for this request type, descriptor-based merge for anything else.
        if (other instanceof Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest) {
          return mergeFrom((Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Merges in only what other has set. A message field is merged into any existing value
       * rather than replacing it.
       */
      public Builder mergeFrom(Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest other) {
        // Merging the default request is a no-op that returns early.
        if (other == Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest.getDefaultInstance()) return this;
        // A verifyMode of 0 in other counts as unset and does not overwrite this builder's value.
        // Any nonzero number, recognized or not, is copied raw.
        if (other.verifyMode_ != 0) {
          setVerifyModeValue(other.getVerifyModeValue());
        }
        if (other.hasMatchingParameters()) {
          mergeMatchingParameters(other.getMatchingParameters());
        }
        if (other.hasCapturedRecord()) {
          mergeCapturedRecord(other.getCapturedRecord());
        }
        if (other.hasReferenceRecord()) {
          mergeReferenceRecord(other.getReferenceRecord());
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @java.lang.Override
      public final boolean isInitialized() {
        // Always true, so build behaves like buildPartial for this type.
        return true;
      }

      /**
       * Parses a request and merges it in. After a failure, whatever was read before the error is
       * still merged in by the finally block, and then the exception propagates.
       */
      @java.lang.Override
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Raw enum number on the builder side, starting at 0.
       */
      private int verifyMode_ = 0;
      /**
       * <code>.Tech5.OmniMatch.VerifyMode verifyMode = 1;</code>
       * @return The enum numeric value on the wire for verifyMode.
       */
      @java.lang.Override public int getVerifyModeValue() {
        return verifyMode_;
      }
      /**
       * <code>.Tech5.OmniMatch.VerifyMode verifyMode = 1;</code>
       * @param value The enum numeric value on the wire for verifyMode to set.
       * @return This builder for chaining.
       */
      public Builder setVerifyModeValue(int value) {

        // Accepts any int without checking it against the enum. getVerifyMode then reports
        // UNRECOGNIZED for numbers the enum does not define.
        verifyMode_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.VerifyMode verifyMode = 1;</code>
       * @return The verifyMode.
       */
      @java.lang.Override
      public Tech5.OmniMatch.T5OmMatcherCommon.VerifyMode getVerifyMode() {
        @SuppressWarnings("deprecation")
        Tech5.OmniMatch.T5OmMatcherCommon.VerifyMode result = Tech5.OmniMatch.T5OmMatcherCommon.VerifyMode.valueOf(verifyMode_);
        return result == null ? Tech5.OmniMatch.T5OmMatcherCommon.VerifyMode.UNRECOGNIZED : result;
      }
      /**
       * <code>.Tech5.OmniMatch.VerifyMode verifyMode = 1;</code>
       * @param value The verifyMode to set.
       * @return This builder for chaining.
       */
      public Builder setVerifyMode(Tech5.OmniMatch.T5OmMatcherCommon.VerifyMode value) {
        // Null is rejected. Otherwise the constant's number is what gets stored.
        if (value == null) {
          throw new NullPointerException();
        }

        verifyMode_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.VerifyMode verifyMode = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearVerifyMode() {

        // Resets to 0, the same value a fresh builder starts with.
        verifyMode_ = 0;
        onChanged();
        return this;
      }

      private Tech5.OmniMatch.T5OmMatcherCommon.MatchingParameters matchingParameters_;
      /**
       * Created lazily. While present it owns the matching parameters, and matchingParameters_ is
       * null.
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Tech5.OmniMatch.T5OmMatcherCommon.MatchingParameters, Tech5.OmniMatch.T5OmMatcherCommon.MatchingParameters.Builder, Tech5.OmniMatch.T5OmMatcherCommon.MatchingParametersOrBuilder> matchingParametersBuilder_;
      /**
       * <code>.Tech5.OmniMatch.MatchingParameters matchingParameters = 2;</code>
       * @return Whether the matchingParameters field is set.
       */
      public boolean hasMatchingParameters() {
        // Becomes true as soon as getMatchingParametersBuilder has been called, even with no
        // edits.
        return matchingParametersBuilder_ != null || matchingParameters_ != null;
      }
      /**
       * <code>.Tech5.OmniMatch.MatchingParameters matchingParameters = 2;</code>
       * @return The matchingParameters.
       */
      public Tech5.OmniMatch.T5OmMatcherCommon.MatchingParameters getMatchingParameters() {
        if (matchingParametersBuilder_ == null) {
          return matchingParameters_ == null ? Tech5.OmniMatch.T5OmMatcherCommon.MatchingParameters.getDefaultInstance() : matchingParameters_;
        } else {
          return matchingParametersBuilder_.getMessage();
        }
      }
      /**
       * <code>.Tech5.OmniMatch.MatchingParameters matchingParameters = 2;</code>
       */
      public Builder setMatchingParameters(Tech5.OmniMatch.T5OmMatcherCommon.MatchingParameters value) {
        // The null check applies on the plain-field path. Once a field builder exists, the value
        // goes to its setMessage.
        if (matchingParametersBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          matchingParameters_ = value;
          onChanged();
        } else {
          matchingParametersBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.MatchingParameters matchingParameters = 2;</code>
       */
      public Builder setMatchingParameters(
          Tech5.OmniMatch.T5OmMatcherCommon.MatchingParameters.Builder builderForValue) {
        if (matchingParametersBuilder_ == null) {
          // builderForValue is built immediately, so later edits to it are not seen.
          matchingParameters_ = builderForValue.build();
          onChanged();
        } else {
          matchingParametersBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.MatchingParameters matchingParameters = 2;</code>
       */
      public Builder mergeMatchingParameters(Tech5.OmniMatch.T5OmMatcherCommon.MatchingParameters value) {
        // When parameters are already present, value's set fields are merged over them. When they
        // are absent, value is stored as is.
        if (matchingParametersBuilder_ == null) {
          if (matchingParameters_ != null) {
            matchingParameters_ =
              Tech5.OmniMatch.T5OmMatcherCommon.MatchingParameters.newBuilder(matchingParameters_).mergeFrom(value).buildPartial();
          } else {
            matchingParameters_ = value;
          }
          onChanged();
        } else {
          matchingParametersBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.MatchingParameters matchingParameters = 2;</code>
       */
      public Builder clearMatchingParameters() {
        // With a field builder present, it is discarded along with the value.
        if (matchingParametersBuilder_ == null) {
          matchingParameters_ = null;
          onChanged();
        } else {
          matchingParameters_ = null;
          matchingParametersBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.MatchingParameters matchingParameters = 2;</code>
       */
      public Tech5.OmniMatch.T5OmMatcherCommon.MatchingParameters.Builder getMatchingParametersBuilder() {

        // Makes the field present and returns a nested builder whose edits show up in the next
        // build.
        onChanged();
        return getMatchingParametersFieldBuilder().getBuilder();
      }
      /**
       * <code>.Tech5.OmniMatch.MatchingParameters matchingParameters = 2;</code>
       */
      public Tech5.OmniMatch.T5OmMatcherCommon.MatchingParametersOrBuilder getMatchingParametersOrBuilder() {
        if (matchingParametersBuilder_ != null) {
          return matchingParametersBuilder_.getMessageOrBuilder();
        } else {
          return matchingParameters_ == null ?
              Tech5.OmniMatch.T5OmMatcherCommon.MatchingParameters.getDefaultInstance() : matchingParameters_;
        }
      }
      /**
       * <code>.Tech5.OmniMatch.MatchingParameters matchingParameters = 2;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Tech5.OmniMatch.T5OmMatcherCommon.MatchingParameters, Tech5.OmniMatch.T5OmMatcherCommon.MatchingParameters.Builder, Tech5.OmniMatch.T5OmMatcherCommon.MatchingParametersOrBuilder>
          getMatchingParametersFieldBuilder() {
        // Moves the current parameters into a new field builder and nulls the plain field so there
        // is one owner.
        if (matchingParametersBuilder_ == null) {
          matchingParametersBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              Tech5.OmniMatch.T5OmMatcherCommon.MatchingParameters, Tech5.OmniMatch.T5OmMatcherCommon.MatchingParameters.Builder, Tech5.OmniMatch.T5OmMatcherCommon.MatchingParametersOrBuilder>(
                  getMatchingParameters(),
                  getParentForChildren(),
                  isClean());
          matchingParameters_ = null;
        }
        return matchingParametersBuilder_;
      }

      private Tech5.OmniMatch.T5OmMatcherCommon.Record capturedRecord_;
      /**
       * Lazily created owner of capturedRecord, with the same single-owner rule as the other
       * message fields.
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Tech5.OmniMatch.T5OmMatcherCommon.Record, Tech5.OmniMatch.T5OmMatcherCommon.Record.Builder, Tech5.OmniMatch.T5OmMatcherCommon.RecordOrBuilder> capturedRecordBuilder_;
      /**
       * <code>.Tech5.OmniMatch.Record capturedRecord = 3;</code>
       * @return Whether the capturedRecord field is set.
       */
      public boolean hasCapturedRecord() {
        return capturedRecordBuilder_ != null || capturedRecord_ != null;
      }
      /**
       * <code>.Tech5.OmniMatch.Record capturedRecord = 3;</code>
       * @return The capturedRecord.
       */
      public Tech5.OmniMatch.T5OmMatcherCommon.Record getCapturedRecord() {
        if (capturedRecordBuilder_ == null) {
          return capturedRecord_ == null ? Tech5.OmniMatch.T5OmMatcherCommon.Record.getDefaultInstance() : capturedRecord_;
        } else {
          return capturedRecordBuilder_.getMessage();
        }
      }
      /**
       * <code>.Tech5.OmniMatch.Record capturedRecord = 3;</code>
       */
      public Builder setCapturedRecord(Tech5.OmniMatch.T5OmMatcherCommon.Record value) {
        // Null is rejected only on the plain-field path. With a field builder, the value goes to
        // setMessage.
        if (capturedRecordBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          capturedRecord_ = value;
          onChanged();
        } else {
          capturedRecordBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.Record capturedRecord = 3;</code>
       */
      public Builder setCapturedRecord(
          Tech5.OmniMatch.T5OmMatcherCommon.Record.Builder builderForValue) {
        if (capturedRecordBuilder_ == null) {
          capturedRecord_ = builderForValue.build();
          onChanged();
        } else {
          capturedRecordBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.Record capturedRecord = 3;</code>
       */
      public Builder mergeCapturedRecord(Tech5.OmniMatch.T5OmMatcherCommon.Record value) {
        // Merges value over an existing captured record, or stores value as is when none is
        // present.
        if (capturedRecordBuilder_ == null) {
          if (capturedRecord_ != null) {
            capturedRecord_ =
              Tech5.OmniMatch.T5OmMatcherCommon.Record.newBuilder(capturedRecord_).mergeFrom(value).buildPartial();
          } else {
            capturedRecord_ = value;
          }
          onChanged();
        } else {
          capturedRecordBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.Record capturedRecord = 3;</code>
       */
      public Builder clearCapturedRecord() {
        if (capturedRecordBuilder_ == null) {
          capturedRecord_ = null;
          onChanged();
        } else {
          capturedRecord_ = null;
          capturedRecordBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.Record capturedRecord = 3;</code>
       */
      public Tech5.OmniMatch.T5OmMatcherCommon.Record.Builder getCapturedRecordBuilder() {

        // Returns a nested Record builder. From then on hasCapturedRecord reports true.
        onChanged();
        return getCapturedRecordFieldBuilder().getBuilder();
      }
      /**
       * <code>.Tech5.OmniMatch.Record capturedRecord = 3;</code>
       */
      public Tech5.OmniMatch.T5OmMatcherCommon.RecordOrBuilder getCapturedRecordOrBuilder() {
        if (capturedRecordBuilder_ != null) {
          return capturedRecordBuilder_.getMessageOrBuilder();
        } else {
          return capturedRecord_ == null ?
              Tech5.OmniMatch.T5OmMatcherCommon.Record.getDefaultInstance() : capturedRecord_;
        }
      }
      /**
       * <code>.Tech5.OmniMatch.Record capturedRecord = 3;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Tech5.OmniMatch.T5OmMatcherCommon.Record, Tech5.OmniMatch.T5OmMatcherCommon.Record.Builder, Tech5.OmniMatch.T5OmMatcherCommon.RecordOrBuilder>
          getCapturedRecordFieldBuilder() {
        // Creates the field builder from the current captured record and nulls the plain field.
        if (capturedRecordBuilder_ == null) {
          capturedRecordBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              Tech5.OmniMatch.T5OmMatcherCommon.Record, Tech5.OmniMatch.T5OmMatcherCommon.Record.Builder, Tech5.OmniMatch.T5OmMatcherCommon.RecordOrBuilder>(
                  getCapturedRecord(),
                  getParentForChildren(),
                  isClean());
          capturedRecord_ = null;
        }
        return capturedRecordBuilder_;
      }

      private Tech5.OmniMatch.T5OmMatcherCommon.Record referenceRecord_;
      /**
       * Lazily created owner of referenceRecord. It is kept separate from capturedRecordBuilder_
       * even though both hold the Record type.
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Tech5.OmniMatch.T5OmMatcherCommon.Record, Tech5.OmniMatch.T5OmMatcherCommon.Record.Builder, Tech5.OmniMatch.T5OmMatcherCommon.RecordOrBuilder> referenceRecordBuilder_;
      /**
       * <code>.Tech5.OmniMatch.Record referenceRecord = 4;</code>
       * @return Whether the referenceRecord field is set.
       */
      public boolean hasReferenceRecord() {
        return referenceRecordBuilder_ != null || referenceRecord_ != null;
      }
      /**
       * <code>.Tech5.OmniMatch.Record referenceRecord = 4;</code>
       * @return The referenceRecord.
       */
      public Tech5.OmniMatch.T5OmMatcherCommon.Record getReferenceRecord() {
        if (referenceRecordBuilder_ == null) {
          return referenceRecord_ == null ? Tech5.OmniMatch.T5OmMatcherCommon.Record.getDefaultInstance() : referenceRecord_;
        } else {
          return referenceRecordBuilder_.getMessage();
        }
      }
      /**
       * <code>.Tech5.OmniMatch.Record referenceRecord = 4;</code>
       */
      public Builder setReferenceRecord(Tech5.OmniMatch.T5OmMatcherCommon.Record value) {
        // Null is rejected on the plain-field path. An existing field builder receives the value
        // through setMessage.
        if (referenceRecordBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          referenceRecord_ = value;
          onChanged();
        } else {
          referenceRecordBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.Record referenceRecord = 4;</code>
       */
      public Builder setReferenceRecord(
          Tech5.OmniMatch.T5OmMatcherCommon.Record.Builder builderForValue) {
        if (referenceRecordBuilder_ == null) {
          referenceRecord_ = builderForValue.build();
          onChanged();
        } else {
          referenceRecordBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.Record referenceRecord = 4;</code>
       */
      public Builder mergeReferenceRecord(Tech5.OmniMatch.T5OmMatcherCommon.Record value) {
        // Merges value over an existing reference record, or stores value as is when none is
        // present.
        if (referenceRecordBuilder_ == null) {
          if (referenceRecord_ != null) {
            referenceRecord_ =
              Tech5.OmniMatch.T5OmMatcherCommon.Record.newBuilder(referenceRecord_).mergeFrom(value).buildPartial();
          } else {
            referenceRecord_ = value;
          }
          onChanged();
        } else {
          referenceRecordBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.Record referenceRecord = 4;</code>
       */
      public Builder clearReferenceRecord() {
        // Without a field builder the clear is reported through onChanged. With one, the builder
        // is discarded and any nested builder handed out earlier is detached.
        if (referenceRecordBuilder_ == null) {
          referenceRecord_ = null;
          onChanged();
        } else {
          referenceRecord_ = null;
          referenceRecordBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.Tech5.OmniMatch.Record referenceRecord = 4;</code>
       */
      public Tech5.OmniMatch.T5OmMatcherCommon.Record.Builder getReferenceRecordBuilder() {

        // Returns a nested Record builder for the reference record and marks the field present.
        onChanged();
        return getReferenceRecordFieldBuilder().getBuilder();
      }
      /**
       * <code>.Tech5.OmniMatch.Record referenceRecord = 4;</code>
       */
      public Tech5.OmniMatch.T5OmMatcherCommon.RecordOrBuilder getReferenceRecordOrBuilder() {
        if (referenceRecordBuilder_ != null) {
          return referenceRecordBuilder_.getMessageOrBuilder();
        } else {
          return referenceRecord_ == null ?
              Tech5.OmniMatch.T5OmMatcherCommon.Record.getDefaultInstance() : referenceRecord_;
        }
      }
      /**
       * <code>.Tech5.OmniMatch.Record referenceRecord = 4;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Tech5.OmniMatch.T5OmMatcherCommon.Record, Tech5.OmniMatch.T5OmMatcherCommon.Record.Builder, Tech5.OmniMatch.T5OmMatcherCommon.RecordOrBuilder>
          getReferenceRecordFieldBuilder() {
        // Creates the field builder from the current reference record and nulls the plain field.
        if (referenceRecordBuilder_ == null) {
          referenceRecordBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              Tech5.OmniMatch.T5OmMatcherCommon.Record, Tech5.OmniMatch.T5OmMatcherCommon.Record.Builder, Tech5.OmniMatch.T5OmMatcherCommon.RecordOrBuilder>(
                  getReferenceRecord(),
                  getParentForChildren(),
                  isClean());
          referenceRecord_ = null;
        }
        return referenceRecordBuilder_;
      }
      @java.lang.Override
      public final Builder setUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        // Replaces the unknown-field set as a whole, whereas mergeUnknownFields combines the two
        // sets.
        return super.setUnknownFields(unknownFields);
      }

      @java.lang.Override
      public final Builder mergeUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

    }

    /**
     * Shared empty request, used as the starting point of newBuilder and checked for in mergeFrom.
     */
    private static final Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest();
    }

    public static Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Runs the stream constructor. All parseFrom variants of the request end here.
     */
    private static final com.google.protobuf.Parser<AuthVerifyRecordRequest>
        PARSER = new com.google.protobuf.AbstractParser<AuthVerifyRecordRequest>() {
      @java.lang.Override
      public AuthVerifyRecordRequest parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new AuthVerifyRecordRequest(input, extensionRegistry);
      }
    };

    /**
     * Exposed so other messages can read this request as a nested field.
     */
    public static com.google.protobuf.Parser<AuthVerifyRecordRequest> parser() {
      return PARSER;
    }

    @java.lang.Override
    public com.google.protobuf.Parser<AuthVerifyRecordRequest> getParserForType() {
      return PARSER;
    }

    @java.lang.Override
    public Tech5.OmniMatch.T5OmAuthMatcher.AuthVerifyRecordRequest getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Per-message descriptors and reflection tables, each assigned once in the static block below.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_Tech5_OmniMatch_AuthMatcherConfiguration_descriptor;
  private static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_Tech5_OmniMatch_AuthMatcherConfiguration_fieldAccessorTable;
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_Tech5_OmniMatch_AuthVerifyRecordRequest_descriptor;
  private static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_Tech5_OmniMatch_AuthVerifyRecordRequest_fieldAccessorTable;
  // Message descriptors and reflection accessor tables, in the order the messages appear in the file descriptor.
  static {
    // A swap of these indexes would make each class report the other message's descriptor and
    // fields through reflection.
    internal_static_Tech5_OmniMatch_AuthMatcherConfiguration_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Accessor names are the camel-case field names in field order, followed by oneof names. The
    // fifth entry names the oneof that holds the optional debugMode field, which is why the name
    // appears twice.
    internal_static_Tech5_OmniMatch_AuthMatcherConfiguration_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_Tech5_OmniMatch_AuthMatcherConfiguration_descriptor,
        new java.lang.String[] { "DebugMode", "NnAlgorithms", "PropAlgorithms", "NnPinProtection", "DebugMode", });
    internal_static_Tech5_OmniMatch_AuthVerifyRecordRequest_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Four field names and no oneof, matching the request's four plain fields.
    internal_static_Tech5_OmniMatch_AuthVerifyRecordRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_Tech5_OmniMatch_AuthVerifyRecordRequest_descriptor,
        new java.lang.String[] { "VerifyMode", "MatchingParameters", "CapturedRecord", "ReferenceRecord", });
    // These calls only make sure the dependency classes have finished initializing. The
    // descriptors they return are not used here.
    Tech5.OmniMatch.T5OmBioCommon.getDescriptor();
    Tech5.OmniMatch.T5OmMatcherCommon.getDescriptor();
  }

  /**
   * Returns the file descriptor built by the first static block, from which the per-message
   * descriptors above are taken.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
}
