package ai.tech5.idencode.credentials;

/**
 * Template formats of the face, iris and voice samples.
 */
public enum TemplateFormat {
    T5_NN
}
