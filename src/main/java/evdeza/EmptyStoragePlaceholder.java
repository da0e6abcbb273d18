/*
 * Declares an empty final class; it holds no state or behaviour.
 */
package evdeza;

public final class EmptyStoragePlaceholder {
}
