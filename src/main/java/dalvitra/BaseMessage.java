/*
 * Empty abstract base type with no members for message classes to extend.
 */
package dalvitra;

public abstract class BaseMessage {
}
