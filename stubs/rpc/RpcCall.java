// Stand-in for an unidentified library's call (not served): the call a message belongs to.
package rpc;

public class RpcCall {
}
