// Stand-in for the liveness SDK's (IDLiveFace) FaceAnalysisParameters, which the SDK ships in binary form only.
// The app only ever passes the defaults, so it holds no settings.
package net.talriria.idliveface;

public class FaceAnalysisParameters {
    public FaceAnalysisParameters() {
    }
}
