/*
 * Base class for calls to the app server, where each subclass supplies the path, the result
 * handling and the error handling. makeRequest checks the network and the circuit breaker, then
 * serializes the request. A null request becomes a GET and anything else becomes a JSON POST. It
 * builds the URL and runs doHttpRequest up to getRequestAttempts times, pausing between tries.
 * doHttpRequest adds the headers, gzips large bodies and reads the whole reply. It maps the HTTP
 * code to a NetworkResultStatus, may deauthorize the user, syncs the clock and passes parsed
 * replies to handleResult. The tasks share one static OkHttpClient, and each task keeps httpCode,
 * response and responseBody from its last attempt.
 */
package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.types.FilterEngineException;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.AppServerErrorCode;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.NetworkException;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.HttpUtils;
import com.talvario.sdk.util.StringUtils;
import com.dynatrace.android.callback.OkCallback;
import com.google.gson.JsonParseException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
abstract class AppServerTask<S, T> {

    /**
     * Set from each HTTP response and set to 500 when the circuit is open. It stays 0 if no
     * response ever arrived, so isSuccess then returns false.
     */
    int httpCode = 0;
    /**
     * Gson type used to serialize the request. When it is String.class, the request object is sent
     * verbatim instead.
     */
    private final Type postDataType;
    /**
     * When null, the reply is not parsed and handleResult receives null.
     */
    private final Type responseType;
    private S request;
    /**
     * Set only after a reply body parses successfully.
     */
    private T response;
    private final String tag;
    /**
     * Created lazily by addParameter. Because it is a HashMap, the order of parameters in the
     * query string is not fixed.
     */
    private Map<String, String> parameters;
    final CoreEnv env;

    private static final MediaType jsonMediaType = MediaType.get("application/json; charset=utf-8");


    /**
     * One client shared by every task, created on first use by getHttpClient.
     */
    private static OkHttpClient httpClient;

    /**
     * A null session id is logged as an error for these tags and only as info for any other tag.
     */
    private static final String[] taskNames = new String[] {
            "AppServerAwsTokensTask",
            "AppServerGetTagsTask",
            "AppServerProfileTask",
            "AppServerGetVehiclesTask",
            "AppServerSendDeviceSettings",
            "AppServerNotifyDataUploadTask",
    };

    /**
     * Convenience constructor that wraps the context in a DefaultCoreEnv.
     */
    AppServerTask(Context ctx, S request, Type postDataType, Type responseType, @NonNull String tag) {
        this(new DefaultCoreEnv(ctx), request, postDataType, responseType, tag);
    }

    AppServerTask(CoreEnv env, S request, Type postDataType, Type responseType, @NonNull String tag) {
        this.tag = tag;
        this.env = env;
        this.request = request;

        boolean isTokenTask = Arrays.asList(taskNames).contains(tag);
        if (env.getSecretsProvider().getSessionId() == null) {
            if (isTokenTask) {
                CLog.e(tag, "AppServerTask initialized with a null session id");
            } else {
                CLog.i(tag, "AppServerTask initialized with a null session id");
            }
        }
        this.postDataType = postDataType;
        this.responseType = responseType;

        CLog.v(tag, "VTrackClient postData=" + (this.request == null ? "null" : "not null") +
                                         " postDataType=" + postDataType);
    }

    // subclass provides

    protected abstract String getPath();

    /**
     * Its return value becomes the attempt's status. It is called with null when the reply is
     * empty or no responseType is set.
     */
    protected abstract NetworkResultStatus handleResult(T result);

    /**
     * Called for every response outside 200-299. The exception is an AppServerResponseException
     * when a 4xx body parsed with an errorCode.
     */
    protected abstract void handleNetworkError(@NonNull NetworkException exception);

    protected abstract String getTag();

    // parameter helpers
    protected void addParameter(String name, String value) {
        if (parameters == null) {
            parameters = new HashMap<>();
        }
        // Adding a name a second time replaces the earlier value.
        parameters.put(name, value);
    }

    /**
     * Builds the query string from the parameters, each key and value URL-encoded. Example: {q: "a
     * b", n: "1"} gives "?q=a+b&n=1" or "?n=1&q=a+b", depending on map order.
     */
    protected String getParameterString() {
        if (parameters == null || parameters.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("?");
        for(Map.Entry<String, String> entry: parameters.entrySet()) {
            // Any length above 1 means an entry is already present, so the "&" goes before every
            // entry except the first.
            if (sb.length() > 1) {
                sb.append("&");
            }
            try {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this path is not expected to run.
                throw new RuntimeException(e);
            }
        }

        return sb.toString();
    }

    // internal helpers

    private OkHttpClient getHttpClient() {
        // Locking on the class ensures concurrent tasks create only one client.
        synchronized (AppServerTask.class) {
            if (httpClient==null) {
                httpClient = new OkHttpClient().newBuilder().build();
            }
        }
        return httpClient;
    }

    /**
     * Runs one attempt and returns its status. An IOException from the network call propagates out
     * to makeRequest's retry loop. meth is only passed on to onRequestFinished, and a non-null
     * body alone makes the request a POST.
     */
    private NetworkResultStatus doHttpRequest(String meth, URL url, String body) throws IOException {
        OkHttpClient client = getHttpClient();

        Configuration cfg = env.getConfiguration();

        Request.Builder builder = new Request.Builder();
        builder.url(url);

        // The API key, device id, version and locale headers are sent with every request.
        builder.addHeader("X-Cmt-Api-Key", cfg.getApiKey());
        builder.addHeader("X-Cmt-Deviceid", cfg.getDeviceID());
        builder.addHeader("X-Cmt-Version", cfg.getAppVersion() + "/android/" + cfg.getSdkVersion());
        builder.addHeader("X-Cmt-Locale", Locale.getDefault().toString());

        // Captured before sending, so a NOT_AUTHORIZED reply can be compared against the session
        // id that was actually used.
        String sessionId = env.getSecretsProvider().getSessionId();
        if (sessionId != null) {
            builder.addHeader("X-Cmt-Session-id", sessionId);
        } else {
            CLog.i(tag, "Session ID is null so the HttpRequest will lack a session id header");
        }
        Response httpRes = null;
        try {
            if (body != null) {
                // Bodies longer than 1024 characters are gzipped and marked with Content-Encoding.
                // The length counted is in characters, not bytes.
                if (body.length() > 1024) {
                    ByteArrayOutputStream bytesGzipped = new ByteArrayOutputStream();
                    OutputStream gzipStream = new GZIPOutputStream(bytesGzipped);
                    gzipStream.write(body.getBytes("UTF-8"));
                    gzipStream.close();

                    builder.post(RequestBody.create(jsonMediaType, bytesGzipped.toByteArray()));
                    builder.header("Content-Encoding","gzip");
                } else {
                    builder.post(RequestBody.create(jsonMediaType, body));
                }
            }
            Request request = builder.build();

            if (env.getInternalConfiguration().isFullHttpHeaderLoggingEnabled()) {
                // The body appears in this log only when body logging is also enabled.
                CLog.di(tag, "doHttpRequest", "Making HTTP request: " + HttpUtils.prettyPrint(request, body, env.getInternalConfiguration().isFullHttpBodyLoggingEnabled()));
            }
            if (!HttpUtils.checkHttpRequestHasHeader(request, "X-Cmt-Api-Key")) {
                CLog.w(tag, "HTTP Request does not have an API Key Header");
            }
            // A blocking call that runs on the caller's thread.
            httpRes = OkCallback.execute(client.newCall(request));

            httpCode = httpRes.code();
            CLog.d(tag, "doHttpRequest code: " + httpCode);

            ResponseBody resBody = httpRes.body();
            // Reads the character stream in 4 KB chunks until read returns -1. The whole reply is
            // held in memory.
            char[] data = new char[4 * 1024];
            StringBuilder sb = new StringBuilder();
            Reader reader = resBody.charStream();
            int n;
            do {
                n = reader.read(data);
                if (n > 0) {
                    sb.append(data, 0, n);
                }
            } while (n >= 0);

            String responseString = sb.toString(); // might be big
            // A count of characters. Bodies of 0 or 1 character are treated as empty, both here
            // and below.
            long responseContentLength = responseString.length();

            // In OkHttp, isSuccessful means a code from 200 to 299.
            if (!httpRes.isSuccessful()) {
                // error response from the server
                if (httpCode >= 400 && httpCode < 500) {
                    CLog.i(getTag(), "CLIENT_ERROR response " + httpRes.message() + " " + responseString);
                    NetworkException error = new NetworkException(httpCode);
                    // A parsed error body replaces the plain NetworkException only if it has an
                    // errorCode. Without one, the thrown JsonParseException lands in the catch and the exception
                    // carrying only httpCode is reported.
                    if (responseContentLength > 1) {
                        try {
                            AppServerResponseException serverError = GsonHelper.getGson().fromJson(responseString, AppServerResponseException.class);
                            if (serverError == null || serverError.errorCode == null) {
                                throw new JsonParseException(responseString);
                            }
                            serverError.httpCode = httpCode;
                            AppServerErrorCode errorCode = serverError.errorCode;
                            error = serverError;
                            // Deauthorization is considered only when the user is currently
                            // authenticated.
                            if (errorCode == AppServerErrorCode.NOT_AUTHORIZED && env.getUserManager().isAuthenticated()) {
                                // only deauthorize if the rejected session id is still the current one
                                String sessionIdCurrent = env.getSecretsProvider().getSessionId();
                                // Example: if the request sent session "abcd…" but another request
                                // has since stored "wxyz…", the rejection is stale and the user
                                // stays signed in. A null or unchanged current session id leads to
                                // deauthorization.
                                if (sessionIdCurrent != null && !sessionIdCurrent.equals(sessionId)) {
                                    CLog.w(getTag(), "Received NOT_AUTHORIZED from server but sessionId is stale. We sent " +
                                            StringUtils.getShortenedString(sessionId, 4) + " but current value " + StringUtils.getShortenedString(sessionIdCurrent, 4));
                                } else {
                                    CLog.w(getTag(), "Received NOT_AUTHORIZED from server. Deauthorizing user. Session IDs: " +
                                            StringUtils.getShortenedString(sessionId, 4) + " " + StringUtils.getShortenedString(sessionIdCurrent, 4));
                                    env.getUserManager().onNotAuthorizedResponse();
                                }
                            }
                        } catch (JsonParseException e) {
                            CLog.e(tag, "Json exception parsing error message from server", e);
                        } catch (Exception e) {
                            CLog.e(tag, "Exception parsing error message from server", e);
                        }
                    }
                    handleNetworkError(error);
                    return NetworkResultStatus.CLIENT_ERROR;
                } else {
                    // anything else, include server error
                    NetworkException error = new NetworkException(httpCode);
                    // Covers every failing code that is not 4xx, such as 5xx.
                    handleNetworkError(error);
                    return NetworkResultStatus.NETWORK_FAILURE;
                }
            }

            // Runs only on successful responses and before parsing. A FilterEngineException thrown
            // here leaves this method and is caught by makeRequest's loop.
            updateClockFromResponse(httpRes);

            // at this point, we have had a successful response from the server. however it
            // could still be empty.
            if (responseContentLength > 1 && responseType != null) {
                try {
                    // Subclasses may override deserializeResponse to parse the reply differently.
                    T rslt = deserializeResponse(responseString);

                    // Stored only when parsing succeeds. Otherwise the field keeps whatever value
                    // it held before this attempt.
                    responseBody = responseString;
                    response = rslt;
                    return handleResult(rslt);
                } catch (JsonParseException e) {
                    CLog.e(tag, "Json exception parsing result", e);
                }
            } else {
                // empty response or no response type expected
                return handleResult(null);
            }

            // Reached only when parsing the reply threw JsonParseException.
            return NetworkResultStatus.LOCAL_FAILURE;

        } finally {
            // Runs on every return and every exception. It calls the empty hook, then closes the
            // body so the connection is released.
            onRequestFinished(httpCode, meth, url, body, responseBody);

            if (httpRes != null) {
                ResponseBody resBody = httpRes.body();
                if (resBody != null) {
                    resBody.close();
                }
            }
        }
    }

    // Hook invoked when a request finishes; does nothing.
    private void onRequestFinished(int httpCode, String meth, URL url, String body, String responseBody) {}

    /**
     * Reads the server's timestamp header as a long and ignores a missing or non-numeric value.
     * Clock is set before the filter engine is told, so a filter engine failure still leaves Clock
     * updated.
     */
    private void updateClockFromResponse(Response httpRes) {
        String tsTxt = httpRes.header("X-Cmt-Timestamp");
        if (tsTxt == null) {
            CLog.v(tag, "request did not contain timestamp header");
            return;
        }
        long ts;
        try {
            ts = Long.parseLong(tsTxt);
        } catch (NumberFormatException e) {
            CLog.e(tag, "Failed to updateClock " + tsTxt);
            return;
        }
        FilterEngineInterface fe = env.getFilterEngine();
        CLog.d(tag, "updateClock received ts=" + ts);
        Clock.setTimeFromServer(ts);

        try {
            fe.pushServerTimestamp(ts);
        } catch (Exception e) {
            CLog.e(tag, "filterengine pushservertimestamp failed due to exception: " + e.getMessage());
            // Rethrown wrapped. makeRequest's retry loop records it as that attempt's error text.
            throw new FilterEngineException(e);
        }
    }

    /**
     * Raw text of the last reply that parsed. It is null until one has.
     */
    String responseBody;
    String getResponseBody() {
        return responseBody;
    }

    protected T deserializeResponse(@NonNull String responseString) {
        return GsonHelper.getGson().fromJson(responseString, responseType);
    }

    /**
     * Hook that receives the serialized JSON together with the original request object. It also
     * runs for String requests, and by default it returns the JSON unchanged.
     */
    protected String postProcessJson(String json, S postData) {
        return json;
    }

    /**
     * If the server returns something other than a successful HTTP Code this will return false.
     */
    protected boolean isSuccess() {
        // Counts 200-399 as success. Example: 0, meaning no response, or 500 from an open circuit
        // both give false.
        return httpCode >= 200 && httpCode < 400;
    }

    protected int getCode() {return httpCode;}

    protected S getRequest() {
        return request;
    }
    protected T getResponse() {
        return response;
    }

    /**
     * Override this to do more requests if there's a issue on the first run.
     */
    protected int getRequestAttempts() {
        // Called once to seed the loop and again on each pass to choose the log format.
        if (env.getCircuitBreaker().isCircuitClosed()) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * Returns NO_NETWORK or NETWORK_FAILURE without any HTTP call when offline or when the circuit
     * is open.
     */
    protected NetworkResultStatus makeRequest() {
        if (!env.getConnectionManager().isAnyNetworkAvailable()) {
            CLog.v(tag, "No network");

            return NetworkResultStatus.NO_NETWORK;
        }

        if (!env.getCircuitBreaker().isCircuitClosed()) {
            CLog.v(tag, "Could not make request because circuit is open");
            // Set so that isSuccess and getCode report failure even though no request was made.
            httpCode = 500;
            return NetworkResultStatus.NETWORK_FAILURE;
        }

        String method;
        String body = null;
        // A null request means a GET with no body.
        if (request == null) {
            method = "GET";
        } else {
            // request body

            String json;

            // A String request is assumed to be JSON already and is sent as is.
            if (postDataType.equals(String.class)) {
                json = (String) request;
            } else {
                try {
                    json = GsonHelper.getGson().toJson(request, postDataType);
                } catch (JsonParseException e) {
                    CLog.e(tag, "Could not send valid request to server ", e);

                    return NetworkResultStatus.LOCAL_FAILURE;
                }
            }

            // allow to post process for this task
            json = postProcessJson(json, request);

            method = "POST";
            body = json;
        }

        // collapse duplicate slashes
        String urlstr = env.getConfiguration().getEndpoint() + getPath() + getParameterString();
        // Example: an endpoint ending in "com/" plus a path starting with "/" gives "com//", which
        // becomes "com/". The next line does the same for "//mobile/v3" anywhere else in the URL.
        urlstr = urlstr.replace("com//", "com/");
        urlstr = urlstr.replace("//mobile/v3", "/mobile/v3");

        CLog.d(tag, "makeRequest attempting " + method + " from " + urlstr);

        URL url;

        try {
            url = new URL(urlstr);
        } catch (MalformedURLException e) {
            CLog.e(tag, "makeRequest somehow put together a malformed upload url: " + urlstr, e);
            return NetworkResultStatus.LOCAL_FAILURE;
        }

        // attempt the request
        int retries = getRequestAttempts();
        // If every attempt throws, this initial NETWORK_FAILURE is what the method returns.
        NetworkResultStatus status = NetworkResultStatus.NETWORK_FAILURE;
        String statusString = null;

        // Example with 3 attempts: each failing try sleeps 5 s before the next, so three network
        // failures take about 10 s in total.
        while (retries > 0) {
            if (retries == getRequestAttempts()) {
                CLog.v(tag, retries + " request attempts remaining");
            } else {
                CLog.v(tag, retries + " request attempts remaining " + status);
            }
            --retries;
            try {
                status = doHttpRequest(method, url, body);

                CLog.d(tag, "status " + status);
                // A client error is final, so it is not retried. The circuit breaker is told once
                // here and the loop breaks before the call below.
                if (status == NetworkResultStatus.SUCCESS || status == NetworkResultStatus.CLIENT_ERROR) {
                    env.getCircuitBreaker().onServerRequestComplete(status);
                    break;
                }
            } catch (Exception e) {
                // Only the last exception's text is kept. status keeps its previous value, which
                // is what the circuit breaker receives next.
                statusString = e.toString();
            }

            env.getCircuitBreaker().onServerRequestComplete(status);

            // There is no sleep after the last attempt. The circuit is checked again after each
            // sleep.
            if (retries > 0) {
                try {
                    Thread.sleep(5 * 1000); // 5 seconds
                    if (!env.getCircuitBreaker().isCircuitClosed()) {
                        // stop retrying once the circuit is open
                        break;
                    }
                } catch (InterruptedException e) {
                    CLog.w(tag, "Exception sleeping in network wait");
                    // Restores the interrupt flag so callers can still see the interruption.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }

        CLog.v(tag, "status " + status);

        if (status != NetworkResultStatus.SUCCESS) {
            CLog.w(tag, status + (statusString != null?(" " + statusString):"") + " " + urlstr);
        }

        return status;
    }
}
