package Tech5.OmniMatch.JNI.Detectors;

import Tech5.OmniMatch.JNI.Instance;

/**
 * Handle of a native iris detector.
 */
public class IrisDetectorInstance extends Instance {
}
