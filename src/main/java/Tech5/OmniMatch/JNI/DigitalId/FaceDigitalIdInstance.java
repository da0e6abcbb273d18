package Tech5.OmniMatch.JNI.DigitalId;

import Tech5.OmniMatch.JNI.Instance;

/**
 * Handle of a native face digital ID extractor.
 */
public class FaceDigitalIdInstance extends Instance {
}
