// Stands in for facebook-core's response parsing (GraphResponse.createResponsesFromStream is internal
// to the library): reads the Graph answer, one {code, body} entry per request of a batch or the body
// of a single request, into a GraphResponse per request.
package responses;

import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ResponseParser {
    private ResponseParser() {
    }

    public static ArrayList<GraphResponse> fromStream(InputStream stream, HttpURLConnection connection,
            List<GraphRequest> requests) throws IOException, JSONException {
        // Here the answer text is read without being logged, while the Facebook SDK's
        // createResponsesFromStream logs the raw response under its INCLUDE_RAW_RESPONSES logging
        // behavior before it parses it.
        String text = stream == null ? "" : read(stream);
        Object parsed = new JSONTokener(text).nextValue();
        JSONArray results;
        if (requests.size() == 1 && !(parsed instanceof JSONArray)) {
            results = new JSONArray().put(new JSONObject().put("code", connection.getResponseCode()).put("body", parsed));
        } else if (parsed instanceof JSONArray && ((JSONArray) parsed).length() == requests.size()) {
            results = (JSONArray) parsed;
        } else {
            throw new FacebookException("Unexpected number of results");
        }
        ArrayList<GraphResponse> responses = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            GraphRequest request = requests.get(i);
            JSONObject result = results.getJSONObject(i);
            Object body = result.opt("body");
            if (body instanceof String) {
                body = new JSONTokener((String) body).nextValue();
                result.put("body", body);
            }
            FacebookRequestError error = FacebookRequestError.Companion.checkResponseAndCreateError(result, parsed, connection);
            if (error != null) {
                responses.add(new GraphResponse(request, connection, error));
            } else if (body instanceof JSONArray) {
                responses.add(new GraphResponse(request, connection, body.toString(), (JSONArray) body));
            } else {
                responses.add(new GraphResponse(request, connection, String.valueOf(body),
                        body instanceof JSONObject ? (JSONObject) body : null));
            }
        }
        return responses;
    }

    public static ArrayList<GraphResponse> errorResponses(List<GraphRequest> requests, HttpURLConnection connection,
            FacebookException error) {
        return new ArrayList<>(GraphResponse.constructErrorResponses(requests, connection, error));
    }

    private static String read(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = stream.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
