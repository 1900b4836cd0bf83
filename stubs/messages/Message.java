// Stand-in for an unidentified library's message type (not served).
package messages;

public interface Message {
}
