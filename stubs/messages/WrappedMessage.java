// Stand-in for an unidentified library's message wrapper (not served): a message together with its
// call and the context it was sent from.
package messages;

import rpc.RpcCall;

public final class WrappedMessage implements Message {
    public final RpcCall call;
    public final Message message;
    public final MessageContext context;

    public WrappedMessage(RpcCall call, Message message, MessageContext context) {
        this.call = call;
        this.message = message;
        this.context = context;
    }
}
