/*
 * Enumerates numeric position codes for fingers, multi-finger groups, palms, feet and wrists, and
 * resolves them from a number or a constant name. The numbers ascend with gaps at 39, 55 to 59 and
 * 80, and those numbers resolve to null. FingerType uses the same numbers for its single fingers
 * and slaps, e.g. 7 for the left index.
 */
package com.evtavio.ks3biometric_common.biometric.finger

/**
 * Each pos value occurs once, so a lookup by number finds at most one constant.
 */
enum class NistPosCode(val pos: Int) {
    POS_CODE_U_FINGER(0),
    POS_CODE_R_THUMB(1),
    POS_CODE_R_INDEX_F(2),
    POS_CODE_R_MIDDLE_F(3),
    POS_CODE_R_RING_F(4),
    POS_CODE_R_LITTLE_F(5),
    POS_CODE_L_THUMB(6),
    POS_CODE_L_INDEX_F(7),
    POS_CODE_L_MIDDLE_F(8),
    POS_CODE_L_RING_F(9),
    POS_CODE_L_LITTLE_F(10),
    POS_CODE_PL_R_THUMB(11),
    POS_CODE_PL_L_THUMB(12),
    POS_CODE_PL_R_4F(13),
    POS_CODE_PL_L_4F(14),
    POS_CODE_L_AND_R_THUMBS(15),
    POS_CODE_R_EXTRA_DIGIT(16),
    POS_CODE_L_EXTRA_DIGIT(17),
    POS_CODE_U_FR(18),
    POS_CODE_EJI_OR_TIP(19),
    POS_CODE_U_PALM(20),
    POS_CODE_R_FULL_PALM(21),
    POS_CODE_R_WR_PALM(22),
    POS_CODE_L_FULL_PALM(23),
    POS_CODE_L_WR_PALM(24),
    POS_CODE_R_LOWER_PALM(25),
    POS_CODE_R_UPPER_PALM(26),
    POS_CODE_L_LOWER_PALM(27),
    POS_CODE_L_UPPER_PALM(28),
    POS_CODE_R_OTHER(29),
    POS_CODE_L_OTHER(30),
    POS_CODE_R_INTERDIGITAL(31),
    POS_CODE_R_THENAR(32),
    POS_CODE_R_HYPOTHENAR(33),
    POS_CODE_L_INTERDIGITAL(34),
    POS_CODE_L_THENAR(35),
    POS_CODE_L_HYPOTHENAR(36),
    POS_CODE_R_GRASP(37),
    POS_CODE_L_GRASP(38),
    /**
     * No constant has 39, so fromPosCode(39) returns null.
     */
    POS_CODE_R_INDEX_MIDDLE(40),
    POS_CODE_R_MIDDLE_RING(41),
    POS_CODE_R_RING_LITTLE(42),
    POS_CODE_L_INDEX_MIDDLE(43),
    POS_CODE_L_MIDDLE_RING(44),
    POS_CODE_L_RING_LITTLE(45),
    POS_CODE_R_INDEX_L_INDEX(46),
    POS_CODE_R_INDEX_MIDDLE_RING(47),
    POS_CODE_R_MIDDLE_RING_LITTLE(48),
    POS_CODE_L_INDEX_MIDDLE_RING(49),
    POS_CODE_L_MIDDLE_RING_LITTLE(50),
    POS_CODE_FT_PL_R_4F_NO_THUMB(51),
    POS_CODE_FT_PL_L_4F_NO_THUMB(52),
    POS_CODE_FT_PL_R_4F_AND_THUMB(53),
    POS_CODE_FT_PL_L_4F_AND_THUMB(54),
    /**
     * Values 55 to 59 are unused, so the codes jump from 54 to 60.
     */
    POS_CODE_U_SOLE(60),
    POS_CODE_SOLE_R_FOOT(61),
    POS_CODE_SOLE_L_FOOT(62),
    POS_CODE_U_TOE(63),
    POS_CODE_R_BIG_TOE(64),
    POS_CODE_R_SECOND_TOE(65),
    POS_CODE_R_MIDDLE_TOE(66),
    POS_CODE_R_FOURTH_TOE(67),
    POS_CODE_R_LITTLE_TOE(68),
    POS_CODE_L_BIG_TOE(69),
    POS_CODE_L_SECOND_TOE(70),
    POS_CODE_L_MIDDLE_TOE(71),
    POS_CODE_L_FOURTH_TOE(72),
    POS_CODE_L_LITTLE_TOE(73),
    POS_CODE_FRONT_BALL_OF_R_FOOT(74),
    POS_CODE_BACK_HEEL_OF_R_FOOT(75),
    POS_CODE_FRONT_BALL_OF_L_FOOT(76),
    POS_CODE_BACK_HEEL_OF_L_FOOT(77),
    POS_CODE_R_MIDDLE_OF_FOOT(78),
    POS_CODE_L_MIDDLE_OF_FOOT(79),
    /**
     * 80 is unused here.
     */
    POS_CODE_R_CARPAL_DELTA_AREA(81),
    POS_CODE_L_CARPAL_DELTA_AREA(82),
    POS_CODE_R_FULL_PALM_INC_WR(83),
    POS_CODE_L_FULL_PALM_INC_WR(84),
    POS_CODE_R_WRIST_BRACELET(85),
    POS_CODE_L_WRIST_BRACELET(86);

    companion object {
        /**
         * Scans entries in declaration order on each call, and negative or unlisted numbers give
         * null.
         */
        fun fromPosCode(pos: Int): NistPosCode? =
            entries.firstOrNull { it.pos == pos }
        /**
         * Needs the full constant name with exact case: "POS_CODE_L_THUMB" matches, but "L_THUMB"
         * gives null.
         */
        fun fromName(name: String): NistPosCode? =
            entries.firstOrNull { it.name == name }
    }
}
