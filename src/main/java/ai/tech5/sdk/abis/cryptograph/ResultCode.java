/*
 * Named int status codes, where 0 means success and every other value an error. T5CryptoClient
 * returns successful, errorBadLicense and errorUnknown from create, and its license runnables
 * start from errorAmallData or errorUnknown. These are compile-time constants, so Java inlines
 * them into the code that uses them, and changing a value means recompiling that code.
 */
package ai.tech5.sdk.abis.cryptograph;

public class ResultCode {

    public final static int successful = 0;
    public final static int errorNoInit = 1;
    public final static int errorLowMemory = 2;
    public final static int errorBadLicense = 3;
    public final static int errorLicenseExpired = 4;
    public final static int errorWrongParameters = 5;
    public final static int errorLowMemoryResult = 6;
    public final static int errorAmallData = 7;
    public final static int errorBigData = 8;
    public final static int errorBarcodeEmpty = 13;
    public final static int errorBlocksCount = 16;
    public final static int errorNoEncryptingKey = 19;
    public final static int errorBadCompactData = 20;
    public final static int errorBadBarcode = 25;

    /**
     * 100 stands apart from the low codes above and the 60 to 64 group below.
     */
    public final static int errorJNI = 100;

    /**
     * Codes from 10001 upward mostly rise by one, with gaps such as 10017 and 10029, so don't
     * treat this range as dense.
     */
    public final static int errorEmbeddedDataSize0 = 10001;
    public final static int errorExpireTimePast = 10002;
    public final static int errorBadECL = 10003;
    public final static int errorBadLineThickess = 10004;
    public final static int errorBadGridSize = 10005;
    public final static int errorCalcSize = 10006;
    public final static int errorBadCalcSize = 10007;
    public final static int errorAllocMemory0 = 10008;
    public final static int errorSymmetricKey = 10009;
    public final static int errorGenerate = 10010;
    public final static int errorGenerateEmpty = 10011;
    public final static int errorDecode = 10012;
    public final static int errorDateExpired = 10013;
    public final static int errorKey = 10014;
    public final static int errorPngConvert = 10015;
    public final static int errorWrongRowsCols = 10016;
    public final static int errorInputDPI = 10018;
    public final static int errorFailBefore = 10019;
    public final static int errorInputDPI300 = 10020;
    public final static int errorLoadEncryptKey = 10021;
    public final static int errorNoLoadEncryptKey = 10022;
    public final static int errorCreateEncryptKey = 10023;
    public final static int errorBadKey = 10024;
    public final static int errorInputDataEmpty = 10025;
    public final static int errorImageEmpty = 10026;
    public final static int errorFromCompact = 10027;

    public final static int errorBigSize = 10028;

    /**
     * These three appear out of numeric order (10039, 10035, 10031), so don't rely on declaration
     * order when scanning by value.
     */
    public final static int errorDataTampered = 10039;
    public final static int errorDetectorIQA = 10035;
    public final static int errorLoadModel = 10031;

    /**
     * Values 60 to 64 form a separate group that falls between the low codes and errorJNI.
     */
    public final static int errorMismatchVersion = 60;
    public final static int errorMismatchHardvare = 61;
    public final static int errorLicenseActivationExpired = 62;
    public final static int errorMaxEncode = 63;
    public final static int errorMaxDecode = 64;

    /**
     * 0x0fffffff is 268435455. It is positive and distinct from every code above, and from the -1
     * that client wrappers return when no SDK object exists.
     */
    public final static int errorUnknown = 0x0fffffff;

}
