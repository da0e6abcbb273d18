package Tech5.OmniMatch.JNI.Quality;

import Tech5.OmniMatch.JNI.Instance;

/**
 * Handle of a native quality assessor.
 */
public class QualityAssessorInstance extends Instance {
}
