// Stands in for the targeted offers service (Adobe Target's location content), which can't be had here: the content
// a run or a test gives a location, answered at GET /target/v1/locations/{location} to the SDK stand-in
// (com.adobe.marketing.mobile.Target); a location with none is 404, and the SDK then hands the app its default content.
package server;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class TargetEndpoints {
    private static final String LOCATIONS_PREFIX = "/target/v1/locations/";

    private final Map<String, String> contents = new HashMap<>();

    /** Gives a location (an mbox name, such as a rewards or offer tag) its content, a JSON text as the app reads it. */
    public synchronized void setLocationContent(String location, String content) {
        contents.put(location, content);
    }

    synchronized MockResponse answer(RecordedRequest request, String path) {
        if (!"GET".equals(request.getMethod()) || !path.startsWith(LOCATIONS_PREFIX)) {
            return null;
        }
        String content = contents.get(request.getRequestUrl().pathSegments().get(3));
        return content == null ? new MockResponse().setResponseCode(404) : new MockResponse().setResponseCode(200).setBody(content);
    }
}
