package Tech5.OmniMatch.JNI.Detectors;

import Tech5.OmniMatch.JNI.Instance;

/**
 * Handle of a native face detector.
 */
public class FaceDetectorInstance extends Instance {
}
