/*
 * Declares an empty final class that has no members at all.
 */
package evdeza;

public final class EmptyStorageMarker {
}
