// Stand-in for the Adobe Experience Platform Mobile SDK's com.adobe.marketing.mobile.Target extension (not served by the registry).
// The content of a location comes from the server replacement's offer service (server.TargetEndpoints), found through the
// setting marketplace.server (a system property, else the environment variable MARKETPLACE_SERVER).
package com.adobe.marketing.mobile;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class Target {
    private static final OkHttpClient client = new OkHttpClient();

    private Target() {}

    public static void registerExtension() {}

    /** Each request gets the content the server holds for its location, or its default content; off the caller's thread. */
    public static void retrieveLocationContent(List<TargetRequest> requests, TargetParameters parameters) {
        if (requests == null) {
            return;
        }
        new Thread(() -> {
            for (TargetRequest request : requests) {
                if (request.getContentCallback() != null) {
                    request.getContentCallback().call(locationContent(request));
                }
            }
        }).start();
    }

    private static String locationContent(TargetRequest request) {
        String server = System.getProperty("marketplace.server", System.getenv("MARKETPLACE_SERVER"));
        HttpUrl base = server == null ? null : HttpUrl.parse(server);
        if (base == null) {
            return request.getDefaultContent();
        }
        HttpUrl url = base.newBuilder().addPathSegments("target/v1/locations").addPathSegment(request.getMboxName()).build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : request.getDefaultContent();
        } catch (IOException e) {
            return request.getDefaultContent();
        }
    }
}
