// Stands in for the network-measurement SDK's speed-test connection handler: keeps what it receives.
package speedtest;

import java.util.ArrayList;
import java.util.List;

public class ConnectionHandler {
    public final List<String> received = new ArrayList<>();
    public final List<String> completed = new ArrayList<>();

    public void receive(String payload) { received.add(payload); }

    public void complete(String payload) { completed.add(payload); }
}
