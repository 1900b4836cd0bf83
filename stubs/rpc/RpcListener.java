// Stand-in for an unidentified library's call listener (not served): told when a call starts, and
// hands each message of a call on.
package rpc;

import messages.Message;

public interface RpcListener {
    void onStart();

    void sendMessage(RpcCall call, Message message);
}
