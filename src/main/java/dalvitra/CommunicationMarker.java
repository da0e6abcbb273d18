/*
 * Empty marker interface with no methods; implementing it only tags a type.
 */
package dalvitra;

public interface CommunicationMarker {
}
