package Tech5.OmniMatch.JNI.Matchers;

import Tech5.OmniMatch.JNI.Instance;

/**
 * Handle of a native authentication matcher.
 */
public class AuthMatcherInstance extends Instance {
}
