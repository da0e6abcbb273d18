package Tech5.OmniMatch.JNI.Detectors;

import Tech5.OmniMatch.JNI.Instance;

/**
 * Handle of a native finger detector.
 */
public class FingerDetectorInstance extends Instance {
}
