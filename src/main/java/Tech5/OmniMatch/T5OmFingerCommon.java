/*
 * Defines three protobuf enum types, each pairing named constants with fixed wire numbers, and the
 * file descriptor that gives them reflective metadata. The static block parses the embedded
 * descriptor once when the outer class is initialised, and each enum's getDescriptor reaches into
 * that shared descriptor by position. Each enum offers the same protocol: forNumber maps a wire
 * number to a constant or null, getNumber does the reverse, and getValueDescriptor and
 * valueOf(EnumValueDescriptor) move between constants and descriptor entries by ordinal or index.
 * Because those conversions rely on position, the Java constant order must match the descriptor's
 * value order.
 */
package Tech5.OmniMatch;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Static holder for the descriptor and the nested enums; it has no instance state and the empty
 * extension registration hooks keep the usual protobuf entry points available to callers.
 */
public final class T5OmFingerCommon {

  /**
   * Private so the class can't be instantiated; all members are static or nested types.
   */
  private T5OmFingerCommon() {
  }

  /**
   * Has nothing to register, so any registry passed in is left unchanged, including null, since
   * the parameter is never touched.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(ExtensionRegistry registry) {
    // ExtensionRegistry extends ExtensionRegistryLite, so without the cast overload resolution
    // would pick this same method and recurse until the stack overflows; the cast routes the call
    // to the empty Lite overload.
    registerAllExtensions((ExtensionRegistryLite)registry);
  }

    /**
     * Set exactly once by the static initialiser below and only read afterwards; every nested
     * enum's getDescriptor depends on it.
     */
    private static Descriptors.FileDescriptor
      descriptor;
    static {
        // Serialized descriptor bytes written as escaped Java string pieces joined with +; the
        // protobuf library parses them as they stand, so any change to an enum here must also be
        // made in the Java enum below, or the ordinal-based lookups in getValueDescriptor and
        // valueOf(EnumValueDescriptor) will point at the wrong entries.
        String[] descriptorData = {
            "\n\031t5-om-finger-common.proto\022\017Tech5.OmniM" +
                    "atch*\252\t\n\022NistFingerPosition\022\021\n\rUnknown" +
                    "Finger\020\000\022\016\n\nRightThumb\020\001\022\024\n\020RightIndex" +
                    "Finger\020\002\022\025\n\021RightMiddleFinger\020\003\022\023\n\017Righ" +
                    "tRingFinger\020\004\022\025\n\021RightLittleFinger\020\005\022\r\n" +
                    "\tLeftThumb\020\006\022\023\n\017LeftIndexFinger\020\007\022\024\n\020L" +
                    "eftMiddleFinger\020\010\022\022\n\016LeftRingFinger\020\t\022\024" +
                    "\n\020LeftLittleFinger\020\n\022\023\n\017PlainRightThumb\020" +
                    "\013\022\022\n\016PlainLeftThumb\020\f\022\020\n\014PlainRight4F\020\r" +
                    "\022\017\n\013PlainLeft4F\020\016\022\026\n\022LeftAndRightThumbs" +
                    "\020\017\022\023\n\017RightExtraDigit\020\020\022\022\n\016LeftExtraDig" +
                    "it\020\021\022\030\n\024UnknownFrictionRidge\020\022\022\031\n\025Entir" +
                    "eJointImageOrTip\020\023\022\017\n\013UnknownPalm\020\024\022\021\n\r" +
                    "RightFullPalm\020\025\022\024\n\020RightWritersPalm\020\026\022\020" +
                    "\n\014LeftFullPalm\020\027\022\023\n\017LeftWritersPalm\020\030\022\022\n" +
                    "\016RightLowerPalm\020\031\022\022\n\016RightUpperPalm\020\032\022\021\n" +
                    "\rLeftLowerPalm\020\033\022\021\n\rLeftUpperPalm\020\034\022\016\n\n" +
                    "RightOther\020\035\022\r\n\tLeftOther\020\036\022\025\n\021RightInte" +
                    "rdigital\020\037\022\017\n\013RightThenar\020 \022\023\n\017RightHypo" +
                    "thenar\020!\022\024\n\020LeftInterdigital\020\"\022\016\n\nLeftTh" +
                    "enar\020#\022\022\n\016LeftHypothenar\020$\022\016\n\nRightGrasp" +
                    "\020%\022\r\n\tLeftGrasp\020&\022\024\n\020RightIndexMiddle\020(\022" +
                    "\023\n\017RightMiddleRing\020)\022\023\n\017RightRingLittle" +
                    "\020*\022\023\n\017LeftIndexMiddle\020+\022\022\n\016LeftMiddleRin" +
                    "g\020,\022\022\n\016LeftRingLittle\020-\022\027\n\023RightIndexLef" +
                    "tIndex\020.\022\030\n\024RightIndexMiddleRing\020/\022\031\n\025Ri" +
                    "ghtMiddleRingLittle\0200\022\027\n\023LeftIndexMiddl" +
                    "eRing\0201\022\030\n\024LeftMiddleRingLittle\0202\022!\n\035Fing" +
                    "erTipsPlainRight4FNoThumb\0203\022 \n\034FingerTip" +
                    "sPlainLeft4FNoThumb\0204\022\"\n\036FingerTipsPlain" +
                    "Right4FAndThumb\0205\022!\n\035FingerTipsPlainLeft" +
                    "4FAndThumb\0206\"\004\b\'\020\'*\244\001\n\021FingerNnAlgorit" +
                    "hm\022\021\n\rChiFinger_100\020\000\022\026\n\022ChiFinger_100L" +
                    "ight\020\001\022\024\n\020ChiFinger_100Btp\020\002\022\031\n\025ChiFing" +
                    "er_100LightBtp\020\003\022 \n\034ChiFinger_100LightBt" +
                    "pCompact\020\004\022\021\n\rChiFinger_200\020\005*d\n\023FingerP" +
                    "ropAlgorithm\022\023\n\017FingerPropDiana\020\000\022\022\n\016Fi" +
                    "ngerPropNist\020\001\022\021\n\rFingerPropIso\020\002\022\021\n\rFin" +
                    "gerPropT5c\020\003B\021\242\002\016Tech5OmniMatchb\006proto3"
        };
      // The empty dependency array tells the library this descriptor refers to no other descriptor
      // files; if parsing fails, the exception surfaces as a class initialisation error on first
      // use of any member.
      descriptor = Descriptors.FileDescriptor
          .internalBuildGeneratedFileFrom(descriptorData,
            new Descriptors.FileDescriptor[] {
            });
    }

    /**
     * Returns the descriptor built in the static block; calling it from a nested enum forces the
     * outer class to initialise first, so the field is never seen unset.
     */
    public static Descriptors.FileDescriptor
      getDescriptor() {
      return descriptor;
    }
  /**
   * Positions of captured friction-ridge areas, fingers, palms and multi-finger combinations, with
   * wire numbers 0 to 54 and no constant for 39.
   */
  public enum NistFingerPosition
      implements ProtocolMessageEnum {
    UnknownFinger(0),
    RightThumb(1),
    RightIndexFinger(2),
    RightMiddleFinger(3),
    RightRingFinger(4),
    RightLittleFinger(5),
    LeftThumb(6),
    LeftIndexFinger(7),
    LeftMiddleFinger(8),
    LeftRingFinger(9),
    LeftLittleFinger(10),
    PlainRightThumb(11),
    PlainLeftThumb(12),
    PlainRight4F(13),
    PlainLeft4F(14),
    LeftAndRightThumbs(15),
    RightExtraDigit(16),
    LeftExtraDigit(17),
    UnknownFrictionRidge(18),
    EntireJointImageOrTip(19),
    UnknownPalm(20),
    RightFullPalm(21),
    RightWritersPalm(22),
    LeftFullPalm(23),
    LeftWritersPalm(24),
    RightLowerPalm(25),
    RightUpperPalm(26),
    LeftLowerPalm(27),
    LeftUpperPalm(28),
    RightOther(29),
    LeftOther(30),
    RightInterdigital(31),
    RightThenar(32),
    RightHypothenar(33),
    LeftInterdigital(34),
    LeftThenar(35),
    LeftHypothenar(36),
    RightGrasp(37),
    LeftGrasp(38),
    /**
     * Wire number 39 has no constant, so from here on the number is one more than the ordinal:
     * RightIndexMiddle has number 40 but ordinal 39, and forNumber(39) returns null.
     */
    RightIndexMiddle(40),
    RightMiddleRing(41),
    RightRingLittle(42),
    LeftIndexMiddle(43),
    LeftMiddleRing(44),
    LeftRingLittle(45),
    RightIndexLeftIndex(46),
    RightIndexMiddleRing(47),
    RightMiddleRingLittle(48),
    LeftIndexMiddleRing(49),
    LeftMiddleRingLittle(50),
    FingerTipsPlainRight4FNoThumb(51),
    FingerTipsPlainLeft4FNoThumb(52),
    FingerTipsPlainRight4FAndThumb(53),
    FingerTipsPlainLeft4FAndThumb(54),
    /**
     * Sentinel for numbers this enum doesn't know; it sits last, so its ordinal is 54 while its
     * number is -1, and getNumber and getValueDescriptor both refuse it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * Compile-time constants mirroring each constant's wire number, so callers can use them in
     * switch case labels where the enum constants themselves can't stand for raw ints.
     */
    public static final int UnknownFinger_VALUE = 0;
    public static final int RightThumb_VALUE = 1;
    public static final int RightIndexFinger_VALUE = 2;
    public static final int RightMiddleFinger_VALUE = 3;
    public static final int RightRingFinger_VALUE = 4;
    public static final int RightLittleFinger_VALUE = 5;
    public static final int LeftThumb_VALUE = 6;
    public static final int LeftIndexFinger_VALUE = 7;
    public static final int LeftMiddleFinger_VALUE = 8;
    public static final int LeftRingFinger_VALUE = 9;
    public static final int LeftLittleFinger_VALUE = 10;
    public static final int PlainRightThumb_VALUE = 11;
    public static final int PlainLeftThumb_VALUE = 12;
    public static final int PlainRight4F_VALUE = 13;
    public static final int PlainLeft4F_VALUE = 14;
    public static final int LeftAndRightThumbs_VALUE = 15;
    public static final int RightExtraDigit_VALUE = 16;
    public static final int LeftExtraDigit_VALUE = 17;
    public static final int UnknownFrictionRidge_VALUE = 18;
    public static final int EntireJointImageOrTip_VALUE = 19;
    public static final int UnknownPalm_VALUE = 20;
    public static final int RightFullPalm_VALUE = 21;
    public static final int RightWritersPalm_VALUE = 22;
    public static final int LeftFullPalm_VALUE = 23;
    public static final int LeftWritersPalm_VALUE = 24;
    public static final int RightLowerPalm_VALUE = 25;
    public static final int RightUpperPalm_VALUE = 26;
    public static final int LeftLowerPalm_VALUE = 27;
    public static final int LeftUpperPalm_VALUE = 28;
    public static final int RightOther_VALUE = 29;
    public static final int LeftOther_VALUE = 30;
    public static final int RightInterdigital_VALUE = 31;
    public static final int RightThenar_VALUE = 32;
    public static final int RightHypothenar_VALUE = 33;
    public static final int LeftInterdigital_VALUE = 34;
    public static final int LeftThenar_VALUE = 35;
    public static final int LeftHypothenar_VALUE = 36;
    public static final int RightGrasp_VALUE = 37;
    public static final int LeftGrasp_VALUE = 38;
    public static final int RightIndexMiddle_VALUE = 40;
    public static final int RightMiddleRing_VALUE = 41;
    public static final int RightRingLittle_VALUE = 42;
    public static final int LeftIndexMiddle_VALUE = 43;
    public static final int LeftMiddleRing_VALUE = 44;
    public static final int LeftRingLittle_VALUE = 45;
    public static final int RightIndexLeftIndex_VALUE = 46;
    public static final int RightIndexMiddleRing_VALUE = 47;
    public static final int RightMiddleRingLittle_VALUE = 48;
    public static final int LeftIndexMiddleRing_VALUE = 49;
    public static final int LeftMiddleRingLittle_VALUE = 50;
    public static final int FingerTipsPlainRight4FNoThumb_VALUE = 51;
    public static final int FingerTipsPlainLeft4FNoThumb_VALUE = 52;
    public static final int FingerTipsPlainRight4FAndThumb_VALUE = 53;
    public static final int FingerTipsPlainLeft4FAndThumb_VALUE = 54;

    @Override
    public final int getNumber() {
      // UNRECOGNIZED has no real wire number, so asking for one throws instead of returning -1,
      // which could be re-serialised as if it were valid.
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * Same result as forNumber, including null for unknown numbers such as 39 or 55.
     */
    @Deprecated
    public static NistFingerPosition valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps a wire number to its constant by explicit cases rather than by indexing VALUES, because
     * numbers and ordinals differ from 40 upward; 40 returns RightIndexMiddle even though
     * VALUES[40] is RightMiddleRing.
     */
    public static NistFingerPosition forNumber(int value) {
      switch (value) {
        case 0: return UnknownFinger;
        case 1: return RightThumb;
        case 2: return RightIndexFinger;
        case 3: return RightMiddleFinger;
        case 4: return RightRingFinger;
        case 5: return RightLittleFinger;
        case 6: return LeftThumb;
        case 7: return LeftIndexFinger;
        case 8: return LeftMiddleFinger;
        case 9: return LeftRingFinger;
        case 10: return LeftLittleFinger;
        case 11: return PlainRightThumb;
        case 12: return PlainLeftThumb;
        case 13: return PlainRight4F;
        case 14: return PlainLeft4F;
        case 15: return LeftAndRightThumbs;
        case 16: return RightExtraDigit;
        case 17: return LeftExtraDigit;
        case 18: return UnknownFrictionRidge;
        case 19: return EntireJointImageOrTip;
        case 20: return UnknownPalm;
        case 21: return RightFullPalm;
        case 22: return RightWritersPalm;
        case 23: return LeftFullPalm;
        case 24: return LeftWritersPalm;
        case 25: return RightLowerPalm;
        case 26: return RightUpperPalm;
        case 27: return LeftLowerPalm;
        case 28: return LeftUpperPalm;
        case 29: return RightOther;
        case 30: return LeftOther;
        case 31: return RightInterdigital;
        case 32: return RightThenar;
        case 33: return RightHypothenar;
        case 34: return LeftInterdigital;
        case 35: return LeftThenar;
        case 36: return LeftHypothenar;
        case 37: return RightGrasp;
        case 38: return LeftGrasp;
        case 40: return RightIndexMiddle;
        case 41: return RightMiddleRing;
        case 42: return RightRingLittle;
        case 43: return LeftIndexMiddle;
        case 44: return LeftMiddleRing;
        case 45: return LeftRingLittle;
        case 46: return RightIndexLeftIndex;
        case 47: return RightIndexMiddleRing;
        case 48: return RightMiddleRingLittle;
        case 49: return LeftIndexMiddleRing;
        case 50: return LeftMiddleRingLittle;
        case 51: return FingerTipsPlainRight4FNoThumb;
        case 52: return FingerTipsPlainLeft4FNoThumb;
        case 53: return FingerTipsPlainRight4FAndThumb;
        case 54: return FingerTipsPlainLeft4FAndThumb;
        // Unknown numbers, including negatives, 39 and anything above 54, give null rather than
        // UNRECOGNIZED, so callers must check for null themselves.
        default: return null;
      }
    }

    /**
     * Exposes the number lookup as the interface the protobuf runtime uses to resolve enum numbers
     * while parsing.
     */
    public static Internal.EnumLiteMap<NistFingerPosition>
    internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Delegates to forNumber, so it returns null for the same unknown numbers.
     */
    private static final Internal.EnumLiteMap<
        NistFingerPosition> internalValueMap =
          new Internal.EnumLiteMap<NistFingerPosition>() {
            public NistFingerPosition findValueByNumber(int number) {
              return NistFingerPosition.forNumber(number);
            }
          };

    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // UNRECOGNIZED has no entry in the descriptor, and using its ordinal would index past the
      // list or hit the wrong value, so it throws instead.
      if (this == UNRECOGNIZED) {
        throw new IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      // Looks up by ordinal, not by number: for LeftGrasp (ordinal 38, number 38) both agree, but
      // for LeftRingLittle it uses index 44 while its number is 45.
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      // Index 0 assumes this enum is the first enum type in the file descriptor; reordering the
      // descriptor would silently swap types.
      return T5OmFingerCommon.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * values() copies its array on every call, so it is cached once for
     * valueOf(EnumValueDescriptor).
     */
    private static final NistFingerPosition[] VALUES = values();

    public static NistFingerPosition valueOf(
        Descriptors.EnumValueDescriptor desc) {
      // Rejects descriptors of other enum types by reference comparison, so only entries from this
      // exact descriptor instance pass.
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // An index of -1 maps to the UNRECOGNIZED sentinel instead of indexing the array.
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // The descriptor's index is used as an ordinal: index 39 returns RightIndexMiddle, whose
      // wire number is 40.
      return VALUES[desc.getIndex()];
    }

    /**
     * Wire number fixed per constant at declaration; -1 only for UNRECOGNIZED.
     */
    private final int value;

    private NistFingerPosition(int value) {
      this.value = value;
    }
  }

  /**
   * Neural-network algorithm selector with wire numbers 0 to 5 that equal the ordinals, plus the
   * UNRECOGNIZED sentinel at ordinal 6.
   */
  public enum FingerNnAlgorithm
      implements ProtocolMessageEnum {
    ChiFinger_100(0),
    ChiFinger_100Light(1),
    ChiFinger_100Btp(2),
    ChiFinger_100LightBtp(3),
    ChiFinger_100LightBtpCompact(4),
    ChiFinger_200(5),
    UNRECOGNIZED(-1),
    ;

    public static final int ChiFinger_100_VALUE = 0;
    public static final int ChiFinger_100Light_VALUE = 1;
    public static final int ChiFinger_100Btp_VALUE = 2;
    public static final int ChiFinger_100LightBtp_VALUE = 3;
    public static final int ChiFinger_100LightBtpCompact_VALUE = 4;
    public static final int ChiFinger_200_VALUE = 5;

    @Override
    public final int getNumber() {
      // Throws for UNRECOGNIZED so its -1 never gets written out as a wire number.
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    @Deprecated
    public static FingerNnAlgorithm valueOf(int value) {
      // Identical to forNumber, returning null for numbers outside 0 to 5.
      return forNumber(value);
    }

    /**
     * Because numbers and ordinals coincide here, forNumber(3) and VALUES[3] both give
     * ChiFinger_100LightBtp, but the explicit cases keep the null result for unknown numbers such
     * as 6 or -1.
     */
    public static FingerNnAlgorithm forNumber(int value) {
      switch (value) {
        case 0: return ChiFinger_100;
        case 1: return ChiFinger_100Light;
        case 2: return ChiFinger_100Btp;
        case 3: return ChiFinger_100LightBtp;
        case 4: return ChiFinger_100LightBtpCompact;
        case 5: return ChiFinger_200;
        // Null, not UNRECOGNIZED, for any other number.
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<FingerNnAlgorithm>
    internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Same delegation as in the other enums; the runtime sees null for unknown numbers.
     */
    private static final Internal.EnumLiteMap<
        FingerNnAlgorithm> internalValueMap =
          new Internal.EnumLiteMap<FingerNnAlgorithm>() {
            public FingerNnAlgorithm findValueByNumber(int number) {
              return FingerNnAlgorithm.forNumber(number);
            }
          };

    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      if (this == UNRECOGNIZED) {
        throw new IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      // Ordinal lookup; valid here because the six real constants are declared in descriptor
      // order.
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      // Index 1 assumes this is the second enum type in the file descriptor.
      return T5OmFingerCommon.getDescriptor().getEnumTypes().get(1);
    }

    /**
     * Cached copy of values(), whose last slot, index 6, holds UNRECOGNIZED.
     */
    private static final FingerNnAlgorithm[] VALUES = values();

    public static FingerNnAlgorithm valueOf(
        Descriptors.EnumValueDescriptor desc) {
      // Descriptors from any other enum type are rejected before indexing.
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // For example, a descriptor with index 4 returns ChiFinger_100LightBtpCompact.
      return VALUES[desc.getIndex()];
    }

    /**
     * Wire number set by the private constructor.
     */
    private final int value;

    private FingerNnAlgorithm(int value) {
      this.value = value;
    }
  }

  /**
   * Property-algorithm selector with wire numbers 0 to 3 equal to the ordinals, plus UNRECOGNIZED
   * at ordinal 4.
   */
  public enum FingerPropAlgorithm
      implements ProtocolMessageEnum {
    FingerPropDiana(0),
    FingerPropNist(1),
    FingerPropIso(2),
    FingerPropT5c(3),
    UNRECOGNIZED(-1),
    ;

    public static final int FingerPropDiana_VALUE = 0;
    public static final int FingerPropNist_VALUE = 1;
    public static final int FingerPropIso_VALUE = 2;
    public static final int FingerPropT5c_VALUE = 3;

    @Override
    public final int getNumber() {
      // As in the other enums, the sentinel has no number to report.
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    @Deprecated
    public static FingerPropAlgorithm valueOf(int value) {
      // Same as forNumber; unknown numbers yield null.
      return forNumber(value);
    }

    /**
     * Returns null for any value outside 0 to 3; forNumber(2) gives FingerPropIso.
     */
    public static FingerPropAlgorithm forNumber(int value) {
      switch (value) {
        case 0: return FingerPropDiana;
        case 1: return FingerPropNist;
        case 2: return FingerPropIso;
        case 3: return FingerPropT5c;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<FingerPropAlgorithm>
    internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Lookup used by the protobuf runtime; it inherits forNumber's null for unknown numbers.
     */
    private static final Internal.EnumLiteMap<
        FingerPropAlgorithm> internalValueMap =
          new Internal.EnumLiteMap<FingerPropAlgorithm>() {
            public FingerPropAlgorithm findValueByNumber(int number) {
              return FingerPropAlgorithm.forNumber(number);
            }
          };

    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      if (this == UNRECOGNIZED) {
        throw new IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      // Ordinal lookup, safe only while declaration order matches the descriptor's value order.
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      // Index 2 assumes this is the third enum type in the file descriptor.
      return T5OmFingerCommon.getDescriptor().getEnumTypes().get(2);
    }

    /**
     * Cached so valueOf(EnumValueDescriptor) doesn't copy the array on each call.
     */
    private static final FingerPropAlgorithm[] VALUES = values();

    public static FingerPropAlgorithm valueOf(
        Descriptors.EnumValueDescriptor desc) {
      // Ensures the descriptor belongs to this enum before its index is trusted as an ordinal.
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // For example, index 3 returns FingerPropT5c.
      return VALUES[desc.getIndex()];
    }

    /**
     * Holds the wire number returned by getNumber for every constant except UNRECOGNIZED.
     */
    private final int value;

    private FingerPropAlgorithm(int value) {
      this.value = value;
    }
  }
}
