/*
 * Declares an empty final class with no fields or methods.
 */
package zalbemex;

public final class EmptyNativeHolder {
}
