// Stands in for facebook-core's batch-entry body writer (an anonymous KeyValueSerializer private to
// GraphRequest): collects each field as key=url-encoded value.
package netcore;

import app.request.GraphRequestExecutor;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

public final class ParameterCollector implements GraphRequestExecutor.KeyValueSerializer {
    private final ArrayList<String> parameters;

    public ParameterCollector(ArrayList<String> parameters) {
        this.parameters = parameters;
    }

    @Override
    public void writeString(String key, String value) throws IOException {
        parameters.add(key + "=" + URLEncoder.encode(value, "UTF-8"));
    }
}
