// Stands in for the network-measurement SDK's latency result: the server tested and its timings in ms.
package speedtest;

import java.util.ArrayList;
import java.util.List;

public final class LatencyResult {
    public final Server server;
    public final List<Float> latencies = new ArrayList<>();

    public LatencyResult(Server server) { this.server = server; }

    public static final class Server {
        public final String url;
        public final String name;

        public Server(String url, String name) {
            this.url = url;
            this.name = name;
        }
    }
}
