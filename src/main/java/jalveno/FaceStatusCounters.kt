package jalveno

/**
 * Per-detector tallies of face statuses seen since the last status message; FaceCaptureProcessor resets
 * them all when one reaches its threshold or messageCount reaches changeMessageFor.
 */
class FaceStatusCounters {
    var messageCount: Int = 0
    var maskCount: Int = 0
    var sunglassesCount: Int = 0
    var cameraFarCount: Int = 0
    var cameraCloseCount: Int = 0
    var eyeClosedCount: Int = 0
    var holdStillCount: Int = 0
}
