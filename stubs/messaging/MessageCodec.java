/* Stand-in for a Flutter message codec; messages stay Java objects in memory. */
package messaging;

public final class MessageCodec {
}
