// Stands in for the network-measurement SDK's latency result: the server tested and its timings in ms.
package speedtest;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class LatencyResult {
    public final Server server;
    public final List<Float> latencies = new ArrayList<>();
    public String hostname;
    public String ip;

    public LatencyResult(Server server) { this.server = server; }

    /** Rebuilds a result from its stored job fields; results is the JSON array of latencies. */
    public LatencyResult(String name, String url, String hostname, String ip, String results) {
        this(new Server(url, name));
        this.hostname = hostname;
        this.ip = ip;
        if (results != null) {
            try {
                JSONArray array = new JSONArray(results);
                for (int i = 0; i < array.length(); i++) {
                    latencies.add((float) array.getDouble(i));
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /** The mean latency, or null with none. */
    public Float mean() {
        if (latencies.isEmpty()) return null;
        float sum = 0f;
        for (float latency : latencies) sum += latency;
        return sum / latencies.size();
    }

    public static final class Server {
        public final String url;
        public final String name;

        public Server(String url, String name) {
            this.url = url;
            this.name = name;
        }
    }
}
