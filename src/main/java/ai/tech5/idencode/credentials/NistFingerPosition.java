/*
 * Positions of single fingers, palms and multi-finger captures, each tied to a long code, and used
 * as the key of the finger map in PersonBiometrics. fromValue walks values() in declaration order,
 * returns the first constant whose code equals the argument, and throws IllegalArgumentException
 * when none does.
 */
package ai.tech5.idencode.credentials;

public enum NistFingerPosition {
    UNKNOWN_FINGER(0x0L),
    RIGHT_THUMB(0x1L),
    RIGHT_INDEX_FINGER(0x2L),
    RIGHT_MIDDLE_FINGER(0x3L),
    RIGHT_RING_FINGER(0x4L),
    RIGHT_LITTLE_FINGER(0x5L),
    LEFT_THUMB(0x6L),
    LEFT_INDEX_FINGER(0x7L),
    LEFT_MIDDLE_FINGER(0x8L),
    LEFT_RING_FINGER(0x9L),
    LEFT_LITTLE_FINGER(0xAL),
    PLAIN_RIGHT_THUMB(0xBL),
    PLAIN_LEFT_THUMB(0xCL),
    PLAIN_RIGHT4_F(0xDL),
    PLAIN_LEFT4_F(0xEL),
    LEFT_AND_RIGHT_THUMBS(0xFL),
    RIGHT_EXTRA_DIGIT(0x10L),
    LEFT_EXTRA_DIGIT(0x11L),
    UNKNOWN_FRICTION_RIDGE(0x12L),
    ENTIRE_JOINT_IMAGE_OR_TIP(0x13L),
    UNKNOWN_PALM(0x14L),
    RIGHT_FULL_PALM(0x15L),
    RIGHT_WRITERS_PALM(0x16L),
    LEFT_FULL_PALM(0x17L),
    LEFT_WRITERS_PALM(0x18L),
    RIGHT_LOWER_PALM(0x19L),
    RIGHT_UPPER_PALM(0x1AL),
    LEFT_LOWER_PALM(0x1BL),
    LEFT_UPPER_PALM(0x1CL),
    RIGHT_OTHER(0x1DL),
    LEFT_OTHER(0x1EL),
    RIGHT_INTERDIGITAL(0x1FL),
    RIGHT_THENAR(0x20L),
    RIGHT_HYPOTHENAR(0x21L),
    LEFT_INTERDIGITAL(0x22L),
    LEFT_THENAR(0x23L),
    LEFT_HYPOTHENAR(0x24L),
    RIGHT_GRASP(0x25L),
    LEFT_GRASP(0x26L),
    /**
     * Codes jump from 0x26 to 0x28 here, so 0x27 (39) has no constant and fromValue(39) throws.
     */
    RIGHT_INDEX_MIDDLE(0x28L),
    RIGHT_MIDDLE_RING(0x29L),
    RIGHT_RING_LITTLE(0x2AL),
    LEFT_INDEX_MIDDLE(0x2BL),
    LEFT_MIDDLE_RING(0x2CL),
    LEFT_RING_LITTLE(0x2DL),
    RIGHT_INDEX_LEFT_INDEX(0x2EL),
    RIGHT_INDEX_MIDDLE_RING(0x2FL),
    RIGHT_MIDDLE_RING_LITTLE(0x30L),
    LEFT_INDEX_MIDDLE_RING(0x31L),
    LEFT_MIDDLE_RING_LITTLE(0x32L),
    FINGER_TIPS_PLAIN_RIGHT4_F_NO_THUMB(0x33L),
    FINGER_TIPS_PLAIN_LEFT4_F_NO_THUMB(0x34L),
    FINGER_TIPS_PLAIN_RIGHT4_F_AND_THUMB(0x35L),
    FINGER_TIPS_PLAIN_LEFT4_F_AND_THUMB(0x36L);

    private final long value;

    NistFingerPosition(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    /**
     * Takes a long, so an int code widens without a cast; each call makes at most 54 comparisons,
     * one per constant.
     */
    public static NistFingerPosition fromValue(long value) {
        for (NistFingerPosition position : values()) {
            if (position.getValue() == value) {
                return position;
            }
        }
        throw new IllegalArgumentException("Invalid value: " + value);
    }
}
