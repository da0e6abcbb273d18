/*
 * Holds capture feedback codes 0 to 13 as plain int constants. A value outside that range is not
 * rejected by the type, so callers must check it themselves.
 */
package ai.tech5.sdk.abis.T5AirSnap;

public class CaptureStatus {
    public static final int tooFewFingers = 0;
    public static final int tooManyFingers = 1;
    public static final int wrongAngle = 2;
    public static final int wrongHand = 3;
    public static final int tooFar = 4;
    public static final int tooClose = 5;
    public static final int lowFocus = 6;
    public static final int goodFocus = 7;
    public static final int bestFrameChosen = 8;
    public static final int frameSkipped = 9;
    public static final int wrongFingerPositionCode = 10;
    public static final int turnOnFlashlight = 11;
    public static final int set1xZoom = 12;
    public static final int turnOffFlashlight = 13;
}
