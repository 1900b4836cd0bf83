// Stand-in for an unidentified library's message context (not served): the context attached to the
// current thread, one per thread.
package messages;

public final class MessageContext {
    private static final ThreadLocal<MessageContext> CURRENT = ThreadLocal.withInitial(MessageContext::new);

    public static MessageContext current() {
        return CURRENT.get();
    }
}
