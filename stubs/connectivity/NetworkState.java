// Stand-in for an unidentified library's network state (not served): whether a network goes over
// Wi-Fi, cellular or a VPN.
package connectivity;

public final class NetworkState {
    public final boolean wifi;
    public final boolean cellular;
    public final boolean vpn;

    public NetworkState(boolean wifi, boolean cellular, boolean vpn) {
        this.wifi = wifi;
        this.cellular = cellular;
        this.vpn = vpn;
    }
}
