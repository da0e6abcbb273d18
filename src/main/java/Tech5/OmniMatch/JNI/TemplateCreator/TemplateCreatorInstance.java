/*
 * Marker type for template creator instances, adding nothing to Instance.
 */
package Tech5.OmniMatch.JNI.TemplateCreator;

import Tech5.OmniMatch.JNI.Instance;

public class TemplateCreatorInstance extends Instance {
}
