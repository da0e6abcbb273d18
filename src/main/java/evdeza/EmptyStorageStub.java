/*
 * Declares an empty final class with nothing inside it.
 */
package evdeza;

public final class EmptyStorageStub {
}
