/*
 * Maps named result codes to int values. Only SE_OK is 0. The codes fall into bands: 1 to 17, 1000
 * to 1099, 2000 to 2036, 12002 to 12040, and 22000 to 22002. The constants are not listed in
 * numeric order within the bands.
 */
package ai.tech5.sdk.abis.T5AirSnap;

public class StandardErrorCodes {
    /**
     * Only this value is 0, so a zero result can be told apart from every code below.
     */
    public static final int SE_OK = 0;
    public static final int SE_UNKN_EXCEPTION = 1;
    public static final int SE_LOW_MEMORY = 2;
    public static final int SE_SYSTEM = 3;
    public static final int SE_KEY = 4;
    public static final int SE_TIME = 5;
    public static final int SE_INIT = 6;
    public static final int SE_HARDWARE = 7;
    public static final int SE_WRONG_POINTER = 8;
    public static final int SE_WRONG_PARAMETER = 9;
    public static final int SE_LOAD_RESOURSE_DLL = 10;
    public static final int SE_FAM = 11;
    public static final int SE_JNI = 12;
    public static final int SE_LICENSE_NOT_FOUND = 13;
    public static final int SE_NOT_IMPLEMENTED = 14;
    public static final int SE_MORE_DATA = 15;
    public static final int SE_MXNET_FAILED = 16;
    public static final int SE_FLASHLIGHT_IS_COVERED = 17;
    /**
     * In this band the values rise in steps of two from 2000 to 2036. The step-two pattern is
     * completed by SE_IMAGE_TOO_BIG, declared further down as 2002.
     */
    public static final int SE_WRONG_DIB = 2000;
    public static final int SE_WRONG_RESOLUTION = 2004;
    public static final int SE_NO_IMAGE = 2006;
    public static final int SE_PROCESSING = 2008;
    public static final int SE_CANCEL = 2010;
    public static final int SE_CONVERTION = 2012;
    public static final int SE_IMPRESSION_TYPE = 2014;
    public static final int SE_SAME_FING_ERR = 2016;
    public static final int SE_NULL_IMAGE = 2018;
    public static final int SE_DIF_FING = 2020;
    public static final int SE_DIF_FING_SIZE_ERR = 2022;
    public static final int SE_WRONG_IMAGE_SIZE = 2024;
    public static final int SE_WSQ_ERR = 2026;
    public static final int SE_PARSE_TEMPL = 2028;
    public static final int SE_SMALL_REQUIRED_SIZE = 2030;
    public static final int SE_WRONG_IMAGE = 2032;
    public static final int SE_WRONG_IMAGE_PPI = 2034;
    public static final int SE_LIVENESS = 2036;
    /**
     * Declared out of numeric order; its value 2002 falls between SE_WRONG_DIB and
     * SE_WRONG_RESOLUTION.
     */
    public static final int SE_IMAGE_TOO_BIG = 2002;
    /**
     * Holds 12002, a different value from SE_WRONG_FINGER_NUM (12020), so a check against one name
     * does not match the other.
     */
    public static final int SE_WRONG_FINGER_NUMBER = 12002;
    public static final int SE_WRONG_PROBE_TEMPLATE = 12010;
    public static final int SE_WRONG_GALLERY_TEMPLATE = 12011;
    public static final int SE_LOAD = 12012;
    public static final int SE_MATCH = 12014;
    public static final int SE_NO_FINGERS = 12016;
    /**
     * Holds 12024 although it is declared between 12016 and 12018. Likewise 12032 follows 12034,
     * and 12040 precedes 12038.
     */
    public static final int SE_NOT_ENOUGH_FINGERS = 12024;
    public static final int SE_NO_LOAD = 12018;
    public static final int SE_WRONG_FINGER_NUM = 12020;
    public static final int SE_UNPACKED_TEMPL = 12030;
    public static final int SE_UNPACK_INIT = 12034;
    public static final int SE_NULL_TEMPLATE = 12032;
    public static final int SE_NOT_SUPPORT_SSE3 = 12036;
    public static final int SE_NOT_SUPPORT_SSE4_2 = 12040;
    public static final int SE_NOT_ALL_FINGES_LOADED = 12038;
    public static final int SE_OPEN_FILE = 22000;
    public static final int SE_WRITE_FILE = 22001;
    public static final int SE_READ_FILE = 22002;
    /**
     * Values 1000 to 1013 run without gaps. SE_SGM_RES_ERR_UNKNOWN jumps to 1099, so a range test
     * over this band needs its upper end at 1099.
     */
    public static final int SE_SGM_RES_WRN_NORECTS = 1000;
    public static final int SE_SGM_RES_WRN_HAND = 1001;
    public static final int SE_SGM_RES_ERR_IMAGE = 1002;
    public static final int SE_SGM_RES_ERR_WIDTH = 1003;
    public static final int SE_SGM_RES_ERR_HEIGHT = 1004;
    public static final int SE_SGM_RES_ERR_PPI = 1005;
    public static final int SE_SGM_RES_ERR_TYPE = 1006;
    public static final int SE_SGM_RES_ERR_HAND = 1007;
    public static final int SE_SGM_RES_ERR_IMP_TYPE = 1008;
    public static final int SE_SGM_RES_ERR_POS = 1009;
    public static final int SE_SGM_RES_ERR_EXCLUDE = 1010;
    public static final int SE_SGM_RES_ERR_RECTS = 1011;
    public static final int SE_SGM_RES_ERR_COUNT = 1012;
    public static final int SE_SGM_RES_ERR_MEMORY = 1013;
    public static final int SE_SGM_RES_ERR_UNKNOWN = 1099;

    /**
     * The class has no instance state, so an instance adds nothing beyond the static constants.
     */
    public StandardErrorCodes() {
    }
}
