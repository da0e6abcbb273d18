/*
 * Declares an empty final class that has no members at all.
 */
package draderel;

public final class EmptyCoreMarker {
}
