// Stand-in for the liveness SDK's (IDLiveFace) FaceStatus enum, which the SDK ships in binary form only.
// FaceAnalysisResult maps native status codes to these by ordinal.
package net.talriria.idliveface;

public enum FaceStatus {
    /** The face was analysed and judged genuine. */
    GENUINE,
    /** The face was analysed and judged not genuine (a spoof). */
    NOT_GENUINE,
    /** The image failed validation and was not analysed. */
    INVALID
}
