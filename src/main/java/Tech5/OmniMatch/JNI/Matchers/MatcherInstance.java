package Tech5.OmniMatch.JNI.Matchers;

import Tech5.OmniMatch.JNI.Instance;

/**
 * Handle of a native matcher gallery.
 */
public class MatcherInstance extends Instance {
}
