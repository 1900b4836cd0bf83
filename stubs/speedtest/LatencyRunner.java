// Stands in for the network-measurement SDK's latency-test runner: counts runs, keeps the events,
// errors and threads it is told of, and opens plain HTTP connections.
package speedtest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LatencyRunner {
    public final int testCount;
    public final long testInterval;
    public volatile boolean stopped;
    public Object latencyJob;
    public boolean completed;
    public int progress;
    public final List<String> events = new ArrayList<>();
    public final ThreadTracker threadTracker = new ThreadTracker();
    public final ErrorReporter errorReporter = new ErrorReporter();

    public LatencyRunner(int testCount, long testInterval) {
        this.testCount = testCount;
        this.testInterval = testInterval;
    }

    public void sendEvent(String name, KeyValue value) { events.add(name); }

    public String errorContext() { return "latency"; }

    public HttpURLConnection openConnection(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    public void notifyProgress() { progress++; }

    public static int portOf(URL url) {
        return url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
    }

    public static void completeTests(LatencyRunner runner) { runner.completed = true; }

    public static final class ThreadTracker {
        public final Set<Thread> threads = new HashSet<>();

        public synchronized void register(Thread thread) { threads.add(thread); }

        public synchronized void unregister(Thread thread) { threads.remove(thread); }
    }

    public static final class ErrorReporter {
        public final List<Exception> errors = new ArrayList<>();

        public synchronized void report(Exception e, String context) { errors.add(e); }
    }
}
