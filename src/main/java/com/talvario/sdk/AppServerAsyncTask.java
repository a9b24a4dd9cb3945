/*
 * Runs one JSON request against the App Server on an AsyncTask and returns a typed
 * AppServerResponse. The constructor picks a Gson and validates its arguments. doInBackground
 * serializes any POST body, builds the URL from the configured endpoint, path and query
 * parameters, and makes up to two executeRequest attempts; each attempt adds the App Server
 * headers, sends through an OkHttpClient shared by every task and parses the success or error
 * body. onPostExecute runs on the main thread, fills in NETWORK_ERROR, handles a not-authorized
 * 400 and hands the result to the event bus, callback, subclass hook and task scheduler.
 */
package com.talvario.sdk;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.internal.types.SetVehicleTagRequest;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.AppServerErrorCode;
import com.talvario.sdk.types.AppServerErrorCodeDeserializer;
import com.talvario.sdk.types.AppServerResponse;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.DateDeserializer;
import com.talvario.sdk.types.DateSerializer;
import com.talvario.sdk.types.FacebookIdRequest;
import com.talvario.sdk.types.NetworkRequestEvent;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.ProfilePhotoRequest;
import com.talvario.sdk.types.ProfileSerializer;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.TimeZoneDeserializer;
import com.talvario.sdk.types.TimeZoneSerializer;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.StringUtils;
import com.dynatrace.android.callback.OkCallback;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * AppServerAsyncTask is the base class for communicating with the App Server backend.
 *
 * Subclasses pass the request body, its type and the response type to the constructor
 * and may add query parameters with {@link #addParameter(String, String)}.
 *
 * The following lifecycle hooks are also available for implementation:
 * {@link #onPostExecuteCallback(AppServerResponse)}
 * {@link #doInBackgroundEndCallback(AppServerResponse)}
 * {@link #doInBackgroundStartCallback()}
 *
 */
public abstract class AppServerAsyncTask<S,T extends AppServerResponse> extends AsyncTask<Void, Integer, T> {
    /**
     * onPostExecute stores this in httpCode when the field is still 0 because no response status
     * was recorded.
     */
    public static final int NETWORK_ERROR = -1;

    /**
     * Only GET gets the cache-control setting in newRequestBuilder, and only POST serializes
     * requestBody and attaches a body in executeRequest.
     */
    public enum HttpMethod {
        GET,
        POST
    }
    /**
     * A single client for every task in the process, created lazily by getHttpClient so all tasks
     * share its connection pool and disk cache.
     */
    private static OkHttpClient sharedClient;
    /**
     * Asks OkHttp's cache for responses no older than 21600 s (6 hours); newRequestBuilder applies
     * it to GET requests only.
     */
    private final CacheControl longTimeoutClient;
    /**
     * Null until the first addParameter call; buildQueryString treats null and empty the same way.
     */
    Map<String, String> parameters;

    /**
     * Content type of every POST body, including the empty body sent when there is no request
     * object.
     */
    static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * A process-wide counter, read and advanced under the class lock in nextTaskId; because it is
     * boxed, each increment stores a new Integer.
     */
    static Integer taskCounter = 0;

    /**
     * Unique per constructed task, starting at 0; it prefixes log lines and drives the cache
     * statistics logged every 20 tasks in getHttpClient.
     */
    final int taskId;
    final Gson gson;

    /**
     * Checked before and after doInBackgroundStartCallback and again before onPostExecuteCallback;
     * when false, doInBackground returns a result with isSuccess false and makes no network call.
     */
    boolean active = true;

    /**
     * Type used to parse a 4xx response body into errorResult, which isNotAuthorized later
     * inspects.
     */
    final Type errorResponseType = new TypeToken<AppServerResponseException>() {}.getType();
    /**
     * These Type fields are compared with requestBodyType in the constructor; a match switches the
     * task to its own Gson configuration.
     */
    final Type setVehicleTagType = new TypeToken<SetVehicleTagRequest>() {}.getType();
    final Type profileType = new TypeToken<Profile>() {}.getType();
    final Type profilePhotoType = new TypeToken<ProfilePhotoRequest>() {}.getType();
    @Deprecated final Type facebookIdRequestType = new TypeToken<FacebookIdRequest>() {}.getType();
    final HttpMethod method;
    final QueuedNetworkCallback<T> callback;
    final String tag;
    final Configuration configuration;

    final Model model;

    /**
     * Serialized only for POST, using requestBodyType rather than the object's runtime class.
     */
    S requestBody;
    final String path;
    final Type responseType;
    final Type requestBodyType;

    /**
     * Construct a new App Server query.
     *
     * @param method The http method of the request
     * @param path The api call to run against the App Server
     * @param postData Object to be serialized and sent via post body
     * @param requestBodyType The type to map postData to when creating the json
     * @param responseType The type to map the http response to
     * @param callback Class to call back to when the request is completed
     * @param tag Name of the implementing class for logging purposes
     * @param model A reference to the available SDK services
     */
    public AppServerAsyncTask(HttpMethod method, String path, S postData, Type requestBodyType, Type responseType, QueuedNetworkCallback<T> callback, String tag, Model model) {
        this.method = method;
        this.requestBody = postData;
        this.model = model;
        this.path = path;

        // model must be non-null, because its configuration (and possibly its Gson) is read here,
        // before validateArguments runs.
        this.configuration = model.getConfiguration();

        this.requestBodyType = requestBodyType;
        this.responseType = responseType;
        this.tag = tag;
        this.taskId = nextTaskId();
        this.callback = callback;
        this.longTimeoutClient = new CacheControl.Builder().maxAge(21600, TimeUnit.SECONDS).build();

        // Request bodies of type Profile, ProfilePhotoRequest, FacebookIdRequest or
        // SetVehicleTagRequest get a dedicated Gson. It has custom Date, TimeZone, Profile and
        // AppServerErrorCode adapters, writes nulls out and maps camelCase fields to underscores
        // (someFieldName becomes some_field_name). This Gson also parses the response and error
        // bodies. Every other task reuses model.getGson().
        boolean hackGson = false;
        if(profileType.equals(requestBodyType) || profilePhotoType.equals(requestBodyType)) hackGson = true;
        if(facebookIdRequestType.equals(requestBodyType)) hackGson = true;
        if(setVehicleTagType.equals(requestBodyType)) hackGson = true;
        if (hackGson) {
            GsonBuilder builder = new GsonBuilder();
            // The deserializer and serializer for one type are registered as separate adapters,
            // one used for reading and one for writing.
            builder.registerTypeAdapter(Date.class, new DateDeserializer());
            builder.registerTypeAdapter(Date.class, new DateSerializer());
            builder.registerTypeAdapter(TimeZone.class, new TimeZoneDeserializer());
            builder.registerTypeAdapter(TimeZone.class, new TimeZoneSerializer());
            builder.registerTypeAdapter(Profile.class, new ProfileSerializer());
            builder.registerTypeAdapter(AppServerErrorCode.class, new AppServerErrorCodeDeserializer());
            gson = builder.serializeNulls().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            CLog.v(tag, taskId + " alternate gson");
        } else {
            CLog.v(tag, taskId + " standard gson");
            gson = model.getGson();    // turns out it's thread safe
        }

        // Runs last, so a bad argument throws IllegalStateException from the constructor after a
        // task id has already been taken.
        validateArguments();
    }

    /**
     * Hands out 0, 1, 2, … across all tasks; the class lock stops two tasks built on different
     * threads from getting the same id.
     */
    private int nextTaskId() {
        synchronized (AppServerAsyncTask.class) {
            int id = taskCounter;
            taskCounter = taskCounter.intValue() + 1;
            return id;
        }
    }

    /**
     * Preconditions: tag is non-null, requestBodyType is present whenever a request body is, and
     * responseType is non-null. A null body with a null body type passes.
     */
    private void validateArguments() {
        CLog.v("AppServerAsyncTask", taskId + " init " + tag);
        if (tag == null) {
            throw new IllegalStateException("Caller tag cannot be null");
        }
        if (requestBody != null && requestBodyType == null) {
            throw new IllegalStateException("Missing post data type");
        }
        if (responseType == null) {
            throw new IllegalStateException("ResponseType can not be null");
        }
    }

    /**
     * No-op hooks. The start hook runs on the background thread before any request work, and the
     * task stops there if active is then false. The end hook gets the final result after the
     * request attempts but is skipped when body serialization or URL building aborts.
     * onPostExecuteCallback runs on the main thread only while active is true.
     */
    protected void doInBackgroundStartCallback() {}
    protected void doInBackgroundEndCallback(T returnValue) {}
    protected void onPreExecuteCallback() {}
    protected void onPostExecuteCallback(T returnValue) {}

    /**
     * Return the shared httpclient, creating it with a disk cache on first use.
     * @return OkHttpClient
     */
    private OkHttpClient getHttpClient() {
        // Holds the model instance's lock while creating or reading the static client.
        synchronized (model) {
            if (sharedClient == null) {
                CLog.v("AppServerAsyncTask", tag + " " + taskId + " creating http client");

                try {
                    // Cache directory is the app-private "okhttp_cache" dir (mode 0 is private),
                    // capped at 10485760 bytes (10 MiB). initialize() is called here so a cache
                    // that cannot be opened throws inside this try and the client is built without
                    // a cache.
                    File httpCacheDirectory = model.getContext().getDir("okhttp_cache", 0);

                    Cache cache = new Cache(httpCacheDirectory, 10485760);
                    cache.initialize();

                    sharedClient = new OkHttpClient().newBuilder().cache(cache).build();
                } catch (Exception e){
                    // if anything goes wrong creating the cache, disable it.
                    sharedClient = new OkHttpClient();
                    CLog.e("AppServerAsyncTask", "getHttpClient", e);
                }
            } else if(taskId%20 == 0 && (taskId > 0)) {     // log cache statistics every 20 tasks

                Cache cache = sharedClient.cache();
                // Null when the fallback client without a cache was built.
                if (cache != null) {
                    CLog.i("AppServerAsyncTask", "cache taskCount=" + taskId
                            + " hitCount=" + cache.hitCount()
                            + " requestCount=" + cache.requestCount()
                            + " networkCount=" + cache.networkCount());
                }
            }

            return sharedClient;
        }
    }

    /**
     * Adds a parameter to the query string that will be sent to the App Server. Uses format ?key1=value1&key2=value2
     * @param key the parameter key to add
     * @param value the parameter value to add.
     */
    protected void addParameter(String key,String value) {
        // The map is created on first use; adding an existing key again replaces its value.
        if (this.parameters == null) {
            parameters = new HashMap<String, String>();
        }

        this.parameters.put(key, value);
    }

    /**
     * Writes t under the key passed as tag, which shadows the task's own tag field. apply()
     * updates the preferences in memory at once and writes them to disk asynchronously.
     */
    protected void setSequenceNumber(String tag, long t) {
        SharedPreferences.Editor sharedPreferences = Sp.get().edit();
        sharedPreferences.putLong(tag, t);
        sharedPreferences.apply();
    }

    /**
     * Construct the query parameters from a list of query items
     * @return String of key values
     */
    private String buildQueryString() {
        // Returns "" when there are no parameters, otherwise "?" plus key=value pairs joined by
        // "&"; for example {a=1, b=2} gives "?a=1&b=2" in HashMap iteration order. Keys and values
        // are appended as given without URL encoding, so callers must pass them already encoded.
        if (parameters == null || parameters.size() == 0) {
            return "";
        } else {
            StringBuilder parameterBuilder = new StringBuilder();
            parameterBuilder.append("?");
            for(Map.Entry<String, String> entry : parameters.entrySet()){
                // Length is 1 only while just "?" is present, so the first pair gets no "&" before
                // it.
                if (parameterBuilder.length() > 1) {
                    parameterBuilder.append("&");
                }
                parameterBuilder.append(entry.getKey() + "=" + entry.getValue());
            }
            return parameterBuilder.toString();
        }

    }

    /**
     * Constructs a new OkHttpClient Request.Builder.
     * GET requests are given the task's cache control.
     */
    private Request.Builder newRequestBuilder() {
        // A fresh builder on every call, so each attempt in executeRequest builds its request from
        // scratch.
        Request.Builder builder = new Request.Builder();
        if (method== HttpMethod.GET) {
            builder.cacheControl(longTimeoutClient);
        }
        return builder;
    }

    @Override
    protected T doInBackground(Void... params) {
        CLog.v("AppServerAsyncTask", taskId + " doInBackground start isActive=" + active);
        // Parses an empty JSON object so that every return path, aborts included, has a non-null
        // result whose fields hold their defaults.
        T parsed = gson.fromJson("{}", responseType);
        if (!active) {
            parsed.isSuccess = false;
            return parsed;
        }

        doInBackgroundStartCallback();      // good point to abort

        // Checked again because the start hook may have cleared active.
        if (!active) {
            parsed.isSuccess = false;
            return parsed;
        }

        String postBody = null;

        // Only POST serializes the body. A serialization failure returns the empty result at once,
        // with isSuccess left at its default and no end hook call.
        if(method== HttpMethod.POST){
            if (requestBody!=null) {
                try{
                    postBody = gson.toJson(requestBody, requestBodyType);
                } catch (JsonParseException ex){
                    CLog.e("AppServerAsyncTask", taskId + "Could not send valid request to server");
                    return parsed;      // abort
                } catch(NullPointerException ex){
                    CLog.e("AppServerAsyncTask", taskId + " Received a null exception");
                    return parsed;      // abort
                }
            } else {
                CLog.v("AppServerAsyncTask", "post data is null");
            }
        }

        URL urlActual = null;
        try {
            // Endpoint, path and query are joined, then "com//" is collapsed so that an endpoint
            // ending in "com/" plus a path starting with "/" yields a single slash; a double slash
            // anywhere else is left alone.
            String biggie = configuration.getEndpoint() + path + buildQueryString();
            biggie = biggie.replace("com//", "com/");
            URL url = new URL(biggie);
            urlActual = url;
        } catch (MalformedURLException ex) {
            CLog.e("AppServerAsyncTask", taskId + " Somehow put together a malformed url: " + urlActual, ex);
            return parsed;      // abort
        }

        // attempt to contact server twice to recover from any sporadic and/or connectivity related error
        CLog.d("AppServerAsyncTask", taskId + " path=" + urlActual);
        // Each IOException is logged, an UnknownHostException only at debug level, and only the
        // first failure is followed by a 3000 ms sleep. After two failures parsed is still the
        // empty result, though executeRequest may already have set its httpCode on that same
        // object.
        for (int i=0; i<2; i++) {
            try {
                parsed = executeRequest(urlActual, postBody, parsed);
                break;
            } catch (IOException ex) {
                if (ex instanceof UnknownHostException) {
                    CLog.d("AppServerAsyncTask", taskId + " IOException " + ex.toString() + " tag=" + tag);
                } else {
                    CLog.w("AppServerAsyncTask", taskId + " IOException " + ex.toString() + " tag=" + tag);
                }
                if (i<1) {
                    try {
                        CLog.d("AppServerAsyncTask", taskId + " Waiting 3000 before trying network again");
                        Thread.sleep(3000L);
                    } catch( Exception exx ) {
                        CLog.w("AppServerAsyncTask", taskId + " Exception sleeping in network wait");
                    }
                }
            }
        }

        // parsed now represents its best guess as to what happened
        doInBackgroundEndCallback(parsed);      // called after parse
        CLog.v("AppServerAsyncTask", taskId + " doInBackground end");
        return parsed;
    }

    // true if the server rejected the request as not authorized
    private boolean isNotAuthorized(T parsed) {
        if (parsed.errorResult == null) return false;       // no prognosis
        if (parsed.errorResult.errorCode == AppServerErrorCode.NOT_AUTHORIZED) {
            return true;
        }
        return false;
    }

    @Override
    protected void onPostExecute(T result) {
        CLog.v("AppServerAsyncTask", taskId + " onPostExecute " + tag + " " + result);

        // 0 means no status was recorded (an abort, or both attempts failing), so listeners and
        // the scheduler below see NETWORK_ERROR (-1) instead.
        if (result.httpCode == 0) {
            result.httpCode = NETWORK_ERROR;
        }

        // A 400 triggers sign-out handling only when a user is signed in and the error body parsed
        // with code NOT_AUTHORIZED; deauthorized() reaches the callback before the regular post()
        // below.
        if (result.httpCode == 400) {
            // the user may have been logged out by the server
            if (UserManager.get(model.getContext()).isAuthenticated()) {
                if(isNotAuthorized(result)) {
                    UserManager.get(model.getContext()).onNotAuthorizedResponse();
                    CLog.i("AppServerAsyncTask", "User deauthorized");
                    if(callback != null) {
                        callback.deauthorized(result);
                    }
                }
            }
        }

        // Every result, whether successful or not, goes to the event bus and then to the callback.
        BusProvider.getInstance().post(result);

        if(callback != null){
            callback.post(result);
        }

        if (active) onPostExecuteCallback(result);

        // Only an AppModel has a task scheduler; it receives the task's tag and whether the result
        // counts as a network error.
        if (model instanceof AppModel) {
            ((AppModel) model).getTaskScheduler().onTaskEnded(tag, result.httpCode == NETWORK_ERROR);
        }
        CLog.v("AppServerAsyncTask", taskId + " onPostExecute end");
    }

    // this function runs on the background thread (i.e. not UI thread)
    // IOExceptions it throws are retried by doInBackground.
    private T executeRequest(URL urlActual, String postBody, T parsed) throws IOException {
        OkHttpClient client = getHttpClient();
        SecretsProvider secretsProvider = UserManager.get(model.getContext()).getSecretsProvider();
        CLog.v("AppServerAsyncTask",
                taskId + " " + urlActual +
                        " apiKey=" + StringUtils.getShortenedString(configuration.getApiKey()) +
                        " deviceId=" + StringUtils.getShortenedString(configuration.getDeviceID()) +
                        " version=" + configuration.getAppVersion() +
                        " userId=" + secretsProvider.getUserID() +
                        " locale=" + Locale.getDefault().toString());


        Request.Builder builder = newRequestBuilder();
        builder.url(urlActual);

        // The API key header is skipped only when the key equals the empty string; the device id
        // and version headers are skipped only when null.
        String apiKey = configuration.getApiKey();
        if (!"".equals(apiKey)) {
            builder.addHeader("X-Cmt-Api-Key", apiKey);
        }

        String deviceId = configuration.getDeviceID();
        if (deviceId != null) {
            builder.addHeader("X-Cmt-Deviceid", deviceId);
        }

        String appVersion = configuration.getAppVersion();
        if (appVersion != null) {
            // The header value is the app version, then "/android/", then the SDK version.
            builder.addHeader("X-Cmt-Version", appVersion + "/android/" + configuration.getSdkVersion());
        }

        // The locale and Facebook-token headers are sent on every request; the token is read from
        // shared preferences and defaults to "" when not stored.
        builder.addHeader("X-Cmt-Locale", Locale.getDefault().toString());

        builder.addHeader("X-Cmt-Facebook-Token", Sp.get(model.getContext()).getString("com.talvario.drivewell.PROFILE_USER_FACEBOOK", ""));

        String sessionId = secretsProvider.getSessionId();
        if (sessionId != null) builder.addHeader("X-Cmt-Session-id", sessionId);

        if(method == HttpMethod.POST){
            // A POST with no body object still sends an empty body of JSON type.
            RequestBody body = RequestBody.create(jsonMediaType, postBody == null ? "" : postBody);
            builder.post(body);
        }

        Response response = null;
        try {
            // OkCallback.execute returns the Response itself, so this blocks the background thread
            // until the server answers or an IOException is thrown.
            response = OkCallback.execute(client.newCall(builder.build()));

            parsed.httpCode = response.code();
            CLog.v("AppServerAsyncTask", taskId + " " + urlActual + " response code=" + parsed.httpCode + " isSuccessful=" + response.isSuccessful());
            // 5xx and any status other than 200 or 4xx (for example 201 or 204) are only logged:
            // the body is not read, and parsed keeps its defaults apart from httpCode.
            if (500 <= parsed.httpCode && parsed.httpCode < 600) {
                CLog.v("AppServerAsyncTask", "Network error=" + parsed.httpCode);
            } else if (parsed.httpCode != 200 && !(400 <= parsed.httpCode && parsed.httpCode < 500)) {  // 4xx responses are processed like 200
                CLog.e("AppServerAsyncTask", "Unexpected error code " + parsed.httpCode);
            } else {
                // either a success or a 4xx response that may carry an error body
                String body = response.body().string();
                long len = body.length();
                // In this branch only 200 counts as successful; 4xx falls through to the
                // error-body parsing below.
                if (response.isSuccessful()) {
                    // Posted with the response and URL path before the body is parsed.
                    BusProvider.getInstance().post(new NetworkRequestEvent(response, urlActual.getPath()));
                    // A body of 0 or 1 characters is not parsed and still counts as success. A
                    // longer body replaces parsed with a new object; if that parse throws, parsed
                    // stays the earlier result and isSuccess is not set to true.
                    if (len > 1 && responseType != null) {
                        try {
                            parsed = gson.fromJson(body, responseType);
                            parsed.isSuccess = true;
                            parsed.rawBody = body;
                            CLog.v("AppServerAsyncTask", taskId + " " + tag + " OK json=" + body);
                        } catch (JsonParseException e) {
                            CLog.e("AppServerAsyncTask", taskId + " Json parse failure tag=" + tag + " body=" + body);
                        }

                    } else {
                        parsed.isSuccess = true;
                        CLog.v("AppServerAsyncTask", taskId + " " + tag + " OK");
                    }
                } else {
                    // A 4xx body longer than one character is parsed as AppServerResponseException
                    // into errorResult; a parse failure leaves errorResult null.
                    if (len > 1) {
                        try {
                            // 400 and other errors may have an extra body to parse. It's okay to fail.
                            parsed.errorResult = gson.fromJson(body, errorResponseType);
                            CLog.v("AppServerAsyncTask", taskId + " set error result=" + parsed.errorResult);
                        } catch (JsonParseException e) {
                            CLog.v("AppServerAsyncTask", taskId + " failed to parse error " + response.body().charStream());
                            parsed.errorResult = null;
                        }
                    }
                }
                // Set again because a successful parse above replaced parsed with a fresh object
                // that has no status code.
                parsed.httpCode = response.code();
            }
        } finally {
            // The body is closed on every path, including when reading or parsing threw, so the
            // connection is released before any retry.
            if(response!=null){
                ResponseBody body = response.body();
                if (body != null) body.close();
            }
        }
        return parsed;
    }
}
