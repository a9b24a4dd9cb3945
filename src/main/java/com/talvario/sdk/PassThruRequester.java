/*
 * Runs HTTP requests against a configured backend through one process-wide OkHttp client with a
 * disk cache, and hands back response bodies either as RxJava Observables of strings or, through
 * synchronousRequest, as a SynchronousResponse. Every call is built by CmtRequestBuilder, which
 * splits a query string out of the path, resolves the endpoint and adds identification headers.
 * For a GET with caching on, an only-if-cached call runs first and then a network call, so a
 * subscriber can see the stored body followed by a fresh one that differs. The typed get and post
 * overloads parse bodies with Gson on Schedulers.io() and deliver them on a scheduler picked by
 * selectScheduler, with POST passing through PostChainObserver and PostRequestSubscriber. A
 * NetworkRequestEvent is published for each request that got any response.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.subjects.PublishSubject;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.AppServerErrorCode;
import com.talvario.sdk.types.AppServerErrorInfo;
import com.talvario.sdk.types.AppServerResponse;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.NetworkException;
import com.talvario.sdk.types.NetworkRequestEvent;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.HttpUtils;
import com.dynatrace.android.callback.OkCallback;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Cache;
import okhttp3.Response;
import okhttp3.CacheControl;
import okhttp3.ResponseBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
/**
 * Makes HTTP requests to the backend, with an optional cache pass for GET requests.
 */
@SuppressLint("StaticFieldLeak") // Holds a context in a static instance.
public class PassThruRequester {

    /**
     * Package-visible so PostChainObserver, PostRequestSubscriber and ErrorPropagator log under
     * the same tag as this class.
     */
    static final String TAG = "PassThru";

    /**
     * Default for maxStaleDays: how many days past expiry a stored GET response may still be
     * served by the only-if-cached pass.
     */
    private static final int DEFAULT_MAX_STALE_DAYS = 3;

    /**
     * Default disk cache size in megabytes; it is turned into bytes only when the shared client is
     * first built.
     */
    private static final int DEFAULT_CACHE_SIZE_MB = 10;

    /**
     * Media type attached to every request body set by applyRequestBody, whatever the method.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    public static final MediaType TEXT_MEDIA_TYPE = MediaType.get("application/text; " +
                                                                        "charset=utf-8");

    private final Context context;
    private final InternalConfiguration internalConfiguration;

    /**
     * Fixed at construction with one Configuration and SecretsProvider; every request made by this
     * instance is built through it.
     */
    private final CmtRequestBuilder requestBuilder;


    /**
     * Static like httpClient, so it serializes client creation across all instances, not just
     * within one.
     */
    private static final Object lock = new Object();

    @Nullable
    private static PassThruRequester instance;

    /**
     * The first caller's context creates the shared instance; later calls return that same
     * instance and ignore the context they pass.
     */
    public static synchronized PassThruRequester get(@NonNull Context context) {
        if (instance == null) {
            instance = new PassThruRequester(context);
        }
        return instance;
    }

    public PassThruRequester(@NonNull Context context) {
        this(context, AppConfiguration.getConfiguration(context),
             UserManager.get(context).getSecretsProvider(), DEFAULT_MAX_STALE_DAYS,
             DEFAULT_CACHE_SIZE_MB);
    }

    public PassThruRequester(@NonNull Context context, int maxStaleDays, int cacheMB) {
        this(context, AppConfiguration.getConfiguration(context),
             UserManager.get(context).getSecretsProvider(), maxStaleDays, cacheMB);
    }

    public PassThruRequester(@NonNull Context context, @NonNull Configuration configuration,
                             @NonNull SecretsProvider secretsProvider) {
        this(context, configuration, secretsProvider, DEFAULT_MAX_STALE_DAYS, DEFAULT_CACHE_SIZE_MB);
    }

    /**
     * Every other constructor ends here; Sdk.throwIfNotInitialized is called before any field is
     * assigned.
     */
    public PassThruRequester(@NonNull Context context, @NonNull Configuration configuration,
                             @NonNull SecretsProvider secretsProvider,
                             int maxStaleDays, int cacheMB) {
        Sdk.throwIfNotInitialized();

        this.context = context;
        this.internalConfiguration = InternalConfiguration.get(context);
        // maxRetries receives the stale-day count and is later passed to maxStale(...,
        // TimeUnit.DAYS) in the only-if-cached requests.
        this.maxRetries = maxStaleDays;// in days
        // Only read when the static client is first built, so a cacheMB given to a later instance
        // has no effect once any instance has created the client.
        this.cacheSizeMB = cacheMB;

        requestBuilder = new CmtRequestBuilder(configuration, secretsProvider);
    }

    /**
     * Shared by all instances and created once under lock; all instances therefore also share one
     * disk cache and its hit statistics.
     */
    @Nullable
    private static OkHttpClient httpClient;
    private final int maxRetries;
    private final int cacheSizeMB;

    /**
     * Builds the shared client under lock on first use. If building fails, a client built by new
     * OkHttpClient() is kept instead, and building is not retried later.
     */
    private OkHttpClient getHttpClient() {
        synchronized (lock) {
            if (httpClient == null) {
                CLog.v(TAG, "creating http client");
                try {
                    // cacheSizeMB is given in megabytes
                    final File cacheDirectory = context.getDir("react_okhttp_cache",
                                                               Context.MODE_PRIVATE);
                    // The byte count is computed in int, so it stays exact only for cacheMB up to
                    // 2047; the default 10 gives 10 * 1024 * 1024 = 10485760 bytes.
                    Cache cache = new Cache(cacheDirectory, cacheSizeMB * 1024 * 1024);
                    // Opening the cache here means an I/O failure on the cache directory is caught
                    // below instead of surfacing on the first request.
                    cache.initialize();
                    OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
                    builder.cache(cache);
                    httpClient = builder.build();
                    CLog.v(TAG, "created http client");
                } catch (Exception e) {
                    // The fallback client has no cache, so cache-only passes then never succeed
                    // and clearHttpCache does nothing.
                    httpClient = new OkHttpClient();
                    CLog.e(TAG, "getHttpClient", e);
                }
            }
            return httpClient;
        }
    }

    /**
     * Builds the shared client if needed; with the cacheless fallback client there is nothing to
     * evict, and an eviction failure is thrown to the caller.
     */
    public void clearHttpCache() throws IOException {
        Cache cache = getHttpClient().cache();
        if (cache != null) {
            cache.evictAll();// clear the cache
        }
    }

    /**
     * Only used to number log lines; both request paths increment it.
     */
    private int requestCount = 0;

    /**
     * Each constant carries the status expected on success, but executeRequest and
     * synchronousRequest accept any 200 to 399 and do not read it.
     */
    public enum REQUEST_METHOD {
        GET(HttpURLConnection.HTTP_OK),
        POST(HttpURLConnection.HTTP_CREATED),
        PUT(HttpURLConnection.HTTP_OK),
        PATCH(HttpURLConnection.HTTP_OK),
        DELETE(HttpURLConnection.HTTP_NO_CONTENT);

        int successResponse;

        REQUEST_METHOD(int successResponseCode) {
            successResponse = successResponseCode;
        }

        public int getSuccessHttpResponseCode() {
            return successResponse;
        }
    }

    /**
     * PATCH, POST and PUT always get a JSON body from requestBody; DELETE gets one only when
     * requestBody is non-null; GET and the cache-only pass get none.
     */
    private void applyRequestBody(REQUEST_METHOD requestMethod,
                                  Request.Builder request, @Nullable String requestBody) {
        switch (requestMethod) {
        case PATCH:
            request.patch(RequestBody.create(requestBody, JSON_MEDIA_TYPE));
            break;
        case POST:
            request.post(RequestBody.create(requestBody, JSON_MEDIA_TYPE));
            break;
        case PUT:
            request.put(RequestBody.create(requestBody, JSON_MEDIA_TYPE));
            break;
        case DELETE:
            if (requestBody != null) {
                request.delete(RequestBody.create(requestBody, JSON_MEDIA_TYPE));
            } else {
                // DELETE without a body
                request.delete();
            }
            break;
        case GET:
            // GET does not have a request body.
            break;
        default:
            CLog.w(TAG, "Unexpected request method " + requestMethod);
            break;
        }
    }

    /**
     * Counts logCacheStats calls across both request paths of this instance.
     */
    private int taskCount = 0;

    private void logCacheStats(OkHttpClient httpClient) {
        // Pre-increment then modulo: only the 10th, 20th, 30th call logs; the others just count.
        if (++taskCount % 10 == 0) {
            Cache cache = httpClient.cache();
            if (cache != null) {
                CLog.i(TAG,
                       "cache taskCount=" + taskCount + " hitCount=" + cache.hitCount() + " requestCount=" + cache.requestCount() + " networkCount=" + cache.networkCount());
            }
        }
    }

    /**
     * A PublishSubject, so subscribers see only events published after they subscribe, and they
     * are called on whichever thread ran the request.
     */
    private final PublishSubject<NetworkRequestEvent> eventSubject =
            PublishSubject.create();

    /**
     * Blocks the subscribing thread and, on success, emits zero, one or two body strings and then
     * onComplete; failures are thrown for the caller's wrapper to route to onError. Called from
     * get, request and dispatchRequest.
     */
    private void executeRequest(REQUEST_METHOD requestMethod,
                                ObservableEmitter<String> emitter, String path,
                                @Nullable Map<String, String> queryParams,
                                @Nullable Map<String, String> headers,
                                @Nullable String requestBody, boolean withCaching)
            throws Exception {
        requestCount++;

        CLog.v(TAG, requestCount + " " + requestMethod + " " + path);

        Response cachedResponse = null;
        Response response = null;
        boolean cached = false;
        try {
            final OkHttpClient httpClient = getHttpClient();

            logCacheStats(httpClient);

            String cachedBody = null;
            // The cache-only pass runs only for GET with withCaching; every other request goes
            // straight to the network call.
            if (requestMethod == REQUEST_METHOD.GET && withCaching) {
                // For cacheable GETs, a first request with cache control is made before the regular one.
                final Request.Builder request =
                        requestBuilder.getRequestBuilder(path, queryParams, headers);
                // onlyIfCached makes OkHttp answer from disk without touching the network; with
                // nothing usable stored it returns an unsuccessful 504, so the flow falls through
                // to the network call. maxStale lets entries expired by up to maxRetries days
                // count, 3 by default.
                request.cacheControl(new CacheControl.Builder().onlyIfCached().maxStale(maxRetries,
                                                                           TimeUnit.DAYS).build());
                applyRequestBody(requestMethod, request, requestBody);
                Request firstRequest = request.build();

                if (internalConfiguration.isFullHttpHeaderLoggingEnabled()) {
                    CLog.di(TAG, "request", "Making HTTP request: " +
                            HttpUtils.prettyPrint(firstRequest, requestBody,
                                                  internalConfiguration.isFullHttpBodyLoggingEnabled()));
                }
                cachedResponse = OkCallback.execute(
                        httpClient.newCall(firstRequest));

                CLog.d(TAG, "code1=" + cachedResponse.code());
                // A hit is emitted at once, before the network call, and cached = true lets a
                // later IOException end the stream with onComplete instead of an error.
                if (cachedResponse.isSuccessful()) {
                    // Returning here still runs the finally block, which closes this body and
                    // publishes its event.
                    if (emitter.isDisposed()) {
                        CLog.d(TAG, "Finishing passthru processing due to subscriber disposal");
                        return;
                    }
                    // Reading the body consumes it; the string is kept so the network body can be
                    // compared with it below.
                    cachedBody = cachedResponse.body().string();
                    if (internalConfiguration.isFullHttpBodyLoggingEnabled()) {
                        CLog.di(TAG, "response", "Receiving HTTP response: " +
                                HttpUtils.prettyPrint(cachedResponse,
                                                      cachedBody));
                    }
                    emitter.onNext(cachedBody);
                    cached = true;
                }
            }

            // Checked after the cache pass, so a stored body may already have been emitted before
            // this synthetic 500 is thrown.
            if (!CircuitBreaker.get(internalConfiguration).isCircuitClosed()) {
                CLog.v(TAG, "Could not make request because circuit is open");
                throw new AppServerResponseException(500, AppServerErrorCode.INTERNAL_ERROR,
                                                     new AppServerErrorInfo(), "Internal Server Error", "");
            }

            // A fresh builder carries no cache control, so this call uses the client's normal
            // cache policy.
            final Request.Builder request = requestBuilder.getRequestBuilder(path,
                                                                          queryParams, headers);
            applyRequestBody(requestMethod, request, requestBody);
            Request secondRequest = request.build();

            if (internalConfiguration.isFullHttpHeaderLoggingEnabled()) {
                CLog.di(TAG, "request", "Making HTTP request: " +
                        HttpUtils.prettyPrint(secondRequest,
                                              requestBody,
                                              internalConfiguration.isFullHttpBodyLoggingEnabled()));
            }
            response = OkCallback.execute(
                    httpClient.newCall(secondRequest));
            CLog.d(TAG, "code2=" + response.code());
            // Any 2xx or 3xx status counts as success here, not only the method's
            // getSuccessHttpResponseCode value.
            if (response.code() >= 200 && response.code() < 400) {
                if (!emitter.isDisposed()) {
                    String body = response.body().string();
                    if (internalConfiguration.isFullHttpBodyLoggingEnabled()) {
                        CLog.di(TAG, "response", "Receiving HTTP response: " +
                                HttpUtils.prettyPrint(response, body));
                    }
                    // A network body identical to the stored one is not emitted again; for example
                    // a cached and a fresh body that are the same string give the subscriber one
                    // onNext, not two. Without a cache pass cachedBody is null and any body is
                    // emitted.
                    if (!body.equals(cachedBody)) {
                        emitter.onNext(body);
                    } else {
                        CLog.d(TAG, "contents unchanged");
                    }
                    emitter.onComplete();
                } else {
                    CLog.d(TAG,
                           "Finishing passthru processing due to subscriber disposal");
                }
                // Success is reported to the circuit breaker even when the subscriber is gone and
                // nothing was emitted.
                CircuitBreaker.get(internalConfiguration).onServerRequestComplete(response.code());
                return;
            }

            // Tries to read the error body as an AppServerResponseException; any failure,
            // including Gson returning null for an empty body and the httpCode assignment then
            // throwing, falls back to a plain NetworkException carrying only the status code.
            NetworkException error;
            try {
                AppServerResponseException serverError =
                        GsonHelper.getGson().fromJson(response.body().string(), AppServerResponseException.class);
                serverError.httpCode = response.code();
                error = serverError;
            } catch (Exception e) {
                error = new NetworkException(response.code());
            }
            // The breaker sees the failing status before the error is thrown to the caller.
            CircuitBreaker.get(internalConfiguration).onServerRequestComplete(response.code());
            throw error;

        } catch (IOException e) {
            if (cached) {
                Log.w(TAG, "ignoring because cache OK " + e.toString());
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                } else {
                    CLog.d(TAG,
                           "Finishing passthru processing due to subscriber disposal");
                }
            } else {
                throw e;
            }
        } finally {
            // Both bodies are closed on every exit so their connections and cache entries are
            // released, even when a body was already read to a string.
            if (cachedResponse != null) {
                final ResponseBody body = cachedResponse.body();
                if (body != null) {
                    body.close();
                }
            }
            // At most one event per call: from the network response when there is one, otherwise
            // from the cached response; a request that failed before any response publishes
            // nothing.
            if (response != null) {
                NetworkRequestEvent event = new NetworkRequestEvent(response,
                                                                    path);
                eventSubject.onNext(event);
                final ResponseBody body = response.body();
                if (body != null) {
                    body.close();
                }
            } else if (cachedResponse != null) {
                NetworkRequestEvent event =
                        new NetworkRequestEvent(cachedResponse, path);
                eventSubject.onNext(event);
            }
        }
    }

    /**
     * Always passes withCaching = true, but that flag only affects GET; the POST callers in this
     * document therefore never get a cache pass.
     */
    final void dispatchRequest(REQUEST_METHOD postRequest, ObservableEmitter<String> emitter, String path,
                         @Nullable Map<String, String> queryParams, @Nullable Map<String, String> headers,
                         @Nullable String body) throws Exception {
        executeRequest(postRequest, emitter, path, queryParams, headers, body, true);
    }

    /**
     * Result of parsePathSpec: the path with its leading slash removed and the query parameters
     * taken out of it.
     */
    public static class PathSpec {

        String path;
        Map<String, String> queryParams;

        public PathSpec(String path, Map<String, String> queryParams) {
            this.path = path;
            this.queryParams = queryParams;
        }

    }

    /**
     * isCached is true only when response came from the only-if-cached pass, and httpCode is the
     * status of whichever response supplied the body.
     */
    public static class SynchronousResponse {

        @Nullable
        public final String response;
        public final boolean isCached;
        public final int httpCode;

        private SynchronousResponse(@Nullable String response, boolean isCached,
                                    int httpCode) {
            this.response = response;
            this.isCached = isCached;
            this.httpCode = httpCode;
        }

        public static SynchronousResponse create(String response, boolean isCached,
                                                 int httpCode) {
            return new SynchronousResponse(response, isCached, httpCode);
        }
    }

    /**
     * Same two-pass flow as executeRequest, but blocking with a single return value: the stored
     * result when the network confirms it unchanged or fails with an IOException, else the fresh
     * body. Unlike executeRequest it neither checks nor updates the CircuitBreaker.
     */
    @Nullable
    public SynchronousResponse synchronousRequest(final REQUEST_METHOD requestMethod, final String path,
                                                  @Nullable final Map<String, String> queryParams,
                                                  @Nullable final Map<String, String> headers,
                                                  @Nullable final String requestBody,
                                                  final boolean withCaching) throws Exception {

        requestCount++;

        CLog.v(TAG, requestCount + " " + requestMethod + " " + path);

        final OkHttpClient httpClient = getHttpClient();

        logCacheStats(httpClient);

        Response cachedResponse = null;
        Response response = null;
        SynchronousResponse cachedResult = null;
        boolean cached = false;
        try {
            String cachedBody = null;
            if (requestMethod == REQUEST_METHOD.GET && withCaching) {
                // For cacheable GETs, a first request with cache control is made before the regular one.
                final Request.Builder request =
                        requestBuilder.getRequestBuilder(path, queryParams, headers);
                request.cacheControl(new CacheControl.Builder().onlyIfCached().maxStale(maxRetries,
                                                                           TimeUnit.DAYS).build()).build();
                applyRequestBody(requestMethod, request, requestBody);
                Request firstRequest = request.build();

                if (internalConfiguration.isFullHttpHeaderLoggingEnabled()) {
                    CLog.i(TAG, "Making first HTTP request: " +
                            HttpUtils.prettyPrint(firstRequest, requestBody,
                                                  internalConfiguration.isFullHttpBodyLoggingEnabled()));
                }
                cachedResponse = OkCallback.execute(
                        httpClient.newCall(firstRequest));

                // The stored result is only prepared here; it is returned later if the network
                // call confirms it or fails with an IOException.
                if (cachedResponse.isSuccessful()) {
                    cachedBody = cachedResponse.body().string();
                    if (internalConfiguration.isFullHttpBodyLoggingEnabled()) {
                        CLog.i(TAG, "Receiving first HTTP response: " +
                                HttpUtils.prettyPrint(cachedResponse,
                                                      cachedBody));
                    }
                    cachedResult = SynchronousResponse.create(cachedBody, true, cachedResponse.code());
                    cached = true;
                }
            }

            final Request.Builder request = requestBuilder.getRequestBuilder(path,
                                                                          queryParams, headers);
            applyRequestBody(requestMethod, request, requestBody);
            Request secondRequest = request.build();

            if (internalConfiguration.isFullHttpHeaderLoggingEnabled()) {
                CLog.i(TAG, "Making second HTTP request: " +
                        HttpUtils.prettyPrint(secondRequest, requestBody, internalConfiguration.isFullHttpBodyLoggingEnabled()));
            }
            response = OkCallback.execute(
                    httpClient.newCall(secondRequest));
            // The same 200 to 399 range as executeRequest decides success.
            if (response.code() >= 200 && response.code() < 400) {

                String body = response.body().string();
                if (internalConfiguration.isFullHttpBodyLoggingEnabled()) {
                    CLog.i(TAG, "Receiving second HTTP response: " +
                            HttpUtils.prettyPrint(response, body));
                }
                // && binds tighter than ||, so the stored result wins either when OkHttp
                // revalidated it and got a 304 from the server, or when the bodies match exactly.
                // For a 304, response.code() is the cache's status while networkResponse().code()
                // is 304.
                if (cachedResult != null && requestMethod == REQUEST_METHOD.GET &&
                        (response.networkResponse() != null &&
                                response.networkResponse().code() == 304 || body.equals(cachedBody))) {
                    CLog.d(TAG, "contents unchanged, returning cached response");
                    return cachedResult;
                }
                return SynchronousResponse.create(body, false, response.code());
            }

            // Read once so the same text serves both the parse attempt and the raw return.
            String errorBody = response.body().string();
            AppServerResponseException error;
            try {
                // Gson reports malformed JSON as JsonSyntaxException, a JsonParseException
                // subtype, so malformed text also ends in the raw-body return.
                error = GsonHelper.getGson().fromJson(errorBody, AppServerResponseException.class);
                // A missing object, or one without errorCode, is not treated as a server error. JsonParseException is
                // thrown so that the catch below returns the raw body with its status code.
                if (error == null || error.errorCode == null) {
                    throw new JsonParseException(errorBody);
                }
                error.httpCode = response.code();
            } catch (JsonParseException e) {
                // not a server error object, return the raw body
                return SynchronousResponse.create(errorBody, false, response.code());
            }
            // Only an error object that has an errorCode is thrown, carrying the real HTTP status.
            throw error;

        } catch (IOException e) {
            // Without a stored result the network failure reaches the caller unchanged.
            if (!cached) {
                throw e;
            }
            Log.w(TAG, "ignoring because cache OK " + e.toString());
            return cachedResult;
        } finally {
            // Mirrors executeRequest: both bodies are closed and one event is published,
            // preferring the network response.
            if (cachedResponse != null) {
                final ResponseBody body = cachedResponse.body();
                if (body != null) {
                    body.close();
                }
            }
            if (response != null) {
                NetworkRequestEvent event = new NetworkRequestEvent(response,
                                                                    path);
                eventSubject.onNext(event);
                final ResponseBody body = response.body();
                if (body != null) {
                    body.close();
                }
            } else if (cachedResponse != null) {
                NetworkRequestEvent event =
                        new NetworkRequestEvent(cachedResponse, path);
                eventSubject.onNext(event);
            }
        }
    }

    /**
     * Produces a Request.Builder with the URL and identification headers already set; callers add
     * the method, body and any cache control.
     */
    public static class CmtRequestBuilder {

        final Configuration configuration;
        final SecretsProvider secretsProvider;
        @Nullable
        final String endpointOverride;

        public CmtRequestBuilder(Configuration configuration, SecretsProvider secretsProvider) {
            this.endpointOverride = null;
            this.configuration = configuration;
            this.secretsProvider = secretsProvider;
        }

        /**
         * The override replaces configuration.getEndpoint() for every request built by this
         * instance.
         */
        public CmtRequestBuilder(@NonNull String endpointOverride, Configuration configuration, SecretsProvider secretsProvider) {
            this.endpointOverride = endpointOverride;
            this.configuration = configuration;
            this.secretsProvider = secretsProvider;
        }

        /**
         * Example: "/trips/?limit=5&page=2" loses its leading slash, "/?" is found at index 5, the
         * path becomes "trips/" with its slash kept, and the parameters become limit=5 and page=2.
         * A "?" not preceded by "/" is left in the path. split("=", 2) keeps later "=" in the
         * value, and keys and values are trimmed.
         */
        private PathSpec parsePathSpec(String path) {
            if (path.startsWith("/")) {
                path = path.substring(1);
            }

            Map<String, String> queryParams = new HashMap<>();
            // split out the query string
            int indexOfStartOfQueryParams = path.indexOf("/?");
            if (indexOfStartOfQueryParams >= 0) {
                String query = path.substring(indexOfStartOfQueryParams + 2);
                path = path.substring(0, indexOfStartOfQueryParams + 1);

                String[] params = query.split("&");
                for (String param : params) {
                    String[] keyValue = param.split("=", 2);
                    queryParams.put(keyValue[0].trim(), keyValue[1].trim());
                }
            }
            return new PathSpec(path, queryParams);
        }

        public Request.Builder getRequestBuilder(@NonNull String path,
                                                           @Nullable
                                                                   Map<String, String> queryParams,
                                                           @Nullable Map<String, String> headers) {

            final Request.Builder request = new Request.Builder();

            HttpUrl.Builder url = new HttpUrl.Builder();

            // Parsing happens on every build, so a path may carry its own query string on top of
            // the caller's map.
            PathSpec parsedPath = parsePathSpec(path);
            String rightPath = parsedPath.path;
            final Map<String, String> split = parsedPath.queryParams;

            // Params parsed from the path are put into a copy of the caller's map, so on equal keys
            // the value from the path wins.
            if (queryParams != null) {
                queryParams = new HashMap<>(queryParams);
                queryParams.putAll(split);
            } else {
                queryParams = split;
            }
            // The override wins when set; otherwise the configured endpoint is read on each build.
            String realEndpoint = endpointOverride;

            if (realEndpoint == null) {
                realEndpoint = configuration.getEndpoint();
            }

            if (realEndpoint.startsWith("http://")) {
                String[] endpointStuff =
                        realEndpoint.replace("http://", "").replace("/", "").split(":");
                url.scheme("http")
                    .host(endpointStuff[0])
                    .port(Integer.parseInt(endpointStuff[1]));

            } else {
                url.scheme("https")
                    .host(realEndpoint.replace("https://",
                                                      ""));
            }

            // addPathSegments splits on "/", so the trailing slash kept by parsePathSpec produces
            // an empty last segment and the URL ends with "/".
            url.addPathSegments(rightPath);

            if (queryParams != null) {
                for (Map.Entry<String, String> entry :
                        queryParams.entrySet()) {
                    url.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }

            request.url(url.build());
            // A caller-supplied X-Cmt-Api-Key replaces the configured key; the other
            // identification headers are always added, and addHeader appends, so a caller header
            // with the same name results in two values.
            if (headers == null || !headers.containsKey("X-Cmt-Api-Key")) {
                request.addHeader("X-Cmt-Api-Key", configuration.getApiKey());
            }
            request.addHeader("X-Cmt-Deviceid", configuration.getDeviceID());
            request.addHeader("X-Cmt-Version",
                                  configuration.getAppVersion() + '/' + "android" + '/' +
                                          configuration.getSdkVersion());
            // Locale.toString() form, such as "en_US", not a BCP 47 tag.
            String acceptLanguage = Locale.getDefault().toString();
            request.addHeader("X-Cmt-Locale", acceptLanguage);

            String sessionId = secretsProvider.getSessionId();

            // Without a session id the request is still built and sent, only lacking this header.
            if (sessionId != null) {
                request.addHeader("X-Cmt-Session-id", sessionId);
            } else {
                CLog.w(TAG,
                       "Session id is null -- Request.Builder does not include the required headers");
            }

            if (headers != null) {
                for (Map.Entry<String, String> entry :
                        headers.entrySet()) {
                    request.addHeader(entry.getKey(), entry.getValue());
                }
            }
            return request;
        }
    }

    /**
     * Take a GET request, do not go through queue, just execute it
     */
    public Observable<String> get(final String path,
                                                 @Nullable final Map<String, String> queryParams,
                                                 @Nullable final Map<String, String> headers,
                                                 final boolean cachedResult) {

        // Cold: each subscription runs a new blocking request on the subscribing thread; an
        // exception becomes onError, or is only logged once the subscriber is disposed.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                try {
                    executeRequest(REQUEST_METHOD.GET, emitter, path,
                                   queryParams, headers, null, cachedResult);
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    } else {
                        CLog.e(TAG,
                               "Exceptions from passthrurequester on GET but no active subscriber",
                               e);
                    }
                }
            }
        });
    }

    /**
     * Shortcut with no query parameters, no extra headers, the default Gson, and a callback thread
     * chosen from the caller's thread.
     */
    @Nullable
    public <T extends AppServerResponse> void get(
            @NonNull final String path,
            @NonNull final Type returnType,
            @NonNull final io.reactivex.rxjava3.core.Observer<T> observer,
            final boolean cachedResult) {
        get(path, null, null, null, returnType, observer, null, cachedResult);
    }

    /**
     * Wraps a typed observer. Each body string is parsed on Schedulers.io() and delivered on
     * callbackScheduler as its own onNext plus onComplete. A cacheable GET can emit twice, so the
     * observer can be subscribed and completed twice.
     */
    final <T extends AppServerResponse> io.reactivex.rxjava3.core.Observer<String> createResponseObserver
            (final String path, final Type responseType,
             @Nullable final Gson gson, final io.reactivex.rxjava3.core.Observer<T> observer,
             final Scheduler callbackScheduler) {

        // The upstream Disposable and onComplete are ignored; each onNext or onError starts its
        // own small Observable that subscribes the typed observer and finishes it.
        return new io.reactivex.rxjava3.core.Observer<String>() {
            @Override
            public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
            }

            @Override
            public void onNext(@NonNull final String body) {
                // map the string body into an object
                Observable.create(new ObservableOnSubscribe<T>() {
                    // Anything thrown here, such as a Gson parse failure, is turned by
                    // Observable.create into onError for the typed observer.
                    @Override
                    public void subscribe(ObservableEmitter<T> emitter) {
                        Gson theGson = gson != null ? gson : GsonHelper.getGson();
                        T response = theGson.fromJson(body, responseType);
                        // httpCode is set to 200 for every parsed body, whatever status the
                        // request actually returned.
                        response.httpCode = HttpURLConnection.HTTP_OK;
                        response.rawBody = body;
                        CLog.d(TAG,
                               "[" + path + "] received: " + body);

                        if (!emitter.isDisposed()) {
                            emitter.onNext(response);
                            emitter.onComplete();
                        } else {
                            CLog.d(TAG,
                                   "Response to [" + path + "] discarded due to observer disposed ");
                        }

                    }
                }).subscribeOn(Schedulers.io()).observeOn(callbackScheduler).subscribe(observer);
            }

            @Override
            public void onError(Throwable e) {
                // Errors take the same io-then-callbackScheduler route as results, so the observer
                // gets both on the same kind of thread.
                Observable.create(new ObservableOnSubscribe<T>() {
                    @Override
                    public void subscribe(ObservableEmitter<T> emitter) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        } else {
                            CLog.d(TAG,
                                   "Error from [" + path + "] discarded due to observer disposed ");
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(callbackScheduler).subscribe(observer);
            }

            // Nothing to forward: every onNext above already completes the typed observer on its
            // own.
            @Override
            public void onComplete() {
            }

        };

    }

    /**
     * Bodies arrive on Schedulers.io() and createResponseObserver moves each parsed result to the
     * scheduler chosen before the request starts, so the caller's thread is checked at call time.
     */
    public <T extends AppServerResponse> void get(
            final String path,
            @Nullable final Map<String, String> queryParams,
            @Nullable final Map<String, String> headers,
            @Nullable final Gson gson,
            final Type responseType,
            final io.reactivex.rxjava3.core.Observer<T> observer,
            @Nullable final Boolean executeInCallingThread,
            final boolean useCache) {

        //we're going to emit body strings and convert them to T's asynchronously
        final Scheduler callbackScheduler =
                selectScheduler(executeInCallingThread);


        get(path, queryParams, headers, useCache).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(
                createResponseObserver(path, responseType, gson, observer, callbackScheduler));

    }

    /**
     * Null means the callback thread follows the caller: AndroidSchedulers.mainThread() when called from the main
     * looper thread, else Schedulers.io(). True or false forces one of the two.
     */
    private Scheduler selectScheduler(@Nullable Boolean executeInCallingThread) {
        final Scheduler callbackScheduler;
        if (executeInCallingThread == null) {
            // The choice follows the thread that calls get or post, not the thread that later runs
            // the request.
            callbackScheduler = Looper.myLooper() == Looper.getMainLooper()
                                        ? AndroidSchedulers.mainThread()
                                        : Schedulers.io();
        } else {
            callbackScheduler = executeInCallingThread ? AndroidSchedulers.mainThread() :
                                        Schedulers.io();
        }
        return callbackScheduler;
    }

    /**
     * Shortcut with the default Gson, no query parameters or extra headers, and a callback thread
     * chosen from the caller's thread.
     */
    public <S, T extends AppServerResponse> void post(
            @NonNull final String path,
            final S body,
            final Type typeOfBody,
            @NonNull final Type returnType,
            @NonNull final io.reactivex.rxjava3.core.Observer<T> observer) {
        post(path, null, body, typeOfBody, null, null, returnType, observer, null);
    }

    /**
     * Take a POST request, do not queue, just execute it.
     */
    public <S, T extends AppServerResponse> void post(
            final String path,
            @Nullable final Gson gson,
            @Nullable final S body,
            @Nullable final Type typeOfBody,
            @Nullable final Map<String, String> queryParams,
            @Nullable final Map<String, String> reqHeaders,
            final Type returnType,
            final io.reactivex.rxjava3.core.Observer<T> observer,
            @Nullable final Boolean executeInCallingThread) {

        CLog.d(TAG,
               "post " + path);

        //we're going to emit body strings and convert them to T's asynchronously
        final Scheduler callbackScheduler =
                selectScheduler(executeInCallingThread);


        // This first Observable only turns the body into one string on Schedulers.io();
        // PostChainObserver then runs the POST for that string and forwards typed results.
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        try {
                            final String bodyStr;
                            if (body != null) {

                                if (typeOfBody != null) {
                                    // A body declared as String is sent unchanged; if it is not
                                    // really a String, the cast throws and the catch below routes
                                    // that to onError.
                                    if (typeOfBody.equals(String.class)) {
                                        CLog.d(TAG,
                                               "POST string " + body);
                                        bodyStr = (String) body;
                                        emitter.onNext(bodyStr);
                                    } else {
                                        //presumably an object needing to be serialized
                                        Gson theGson = gson != null ? gson : GsonHelper.getGson();
                                        bodyStr = theGson.toJson(body, typeOfBody);
                                        CLog.d(TAG,
                                               "POST jsonified " + bodyStr);
                                        emitter.onNext(bodyStr);
                                    }
                                } else {
                                    //null body type is treated as an empty JSON object.
                                    CLog.d(TAG,
                                           "POST empty body");
                                    // A non-null body with no type is replaced by "{}", so its
                                    // contents are not sent.
                                    emitter.onNext("{}");
                                }
                            } else {
                                //null body is assumed to be an empty JSON object
                                CLog.d(TAG,
                                       "POST empty body");
                                emitter.onNext("{}");
                            }

                            emitter.onComplete();
                        } catch (Exception e) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                            } else {
                                CLog.w(TAG,
                                       "POST but no active subscriber");
                            }
                        }
                    }
                }).
                observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).
                subscribe(new PostChainObserver(this,
                                                          path,
                                                          queryParams,
                                                          reqHeaders,
                                                          returnType, gson,
                                                          observer,
                                                          callbackScheduler));
    }

    /**
     * Take a POST request, do not go through queue, just execute it
     */
    public Observable<String> post(
            @NonNull final String path,
            final Map<String, String> queryParams, final Map<String, String> headers, final String body) {

        // Cold like get: each subscription runs one blocking POST through dispatchRequest, and no
        // cache pass is made because the method is not GET.
        Observable<String> request =
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        try {
                            dispatchRequest(REQUEST_METHOD.POST, emitter,
                                                 path,
                                                 queryParams, headers, body);
                        } catch (Exception e) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                            } else {
                                CLog.e(TAG,
                                       "Exceptions from passthrurequester on POST but no active subscriber",
                                       e);
                            }
                        }
                    }
                });
        return request;
    }

    /**
     * Generic method for making an HTTP request.
     *
     * @param requestMethod The request method.
     * @param path The path to make a request to.
     * @param queryParams Query parameters to append to the path.
     * @param headers Extra request headers.
     * @param requestBody Body of the request.
     * @param cachedResult Whether or not to allow a cached result.
     * @return a source emitting the response body
     */
    public Observable<String> request(final REQUEST_METHOD requestMethod,
                                         @NonNull final String path,
                                         final Map<String, String> queryParams, final Map<String, String> headers,
                                         final String requestBody, boolean cachedResult) {

        // cachedResult only has an effect when requestMethod is GET; otherwise executeRequest goes
        // straight to the network.
        Observable<String> request =
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) {
                        try {
                            executeRequest(requestMethod, emitter, path,
                                                queryParams, headers, requestBody, cachedResult);
                        } catch (Exception e) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                            } else {
                                CLog.e(TAG,
                                       "Exceptions from passthrurequester from " + requestMethod + " but no active subscriber",
                                       e);
                            }
                        }
                    }
                });
        return request;
    }

    /**
     * Only events from requests finished after this call reach the observer, on the threads that
     * ran those requests.
     */
    public void subscribeToFutureEvents(
            io.reactivex.rxjava3.core.Observer<NetworkRequestEvent> observer) {
        eventSubject.subscribe(observer);
    }

}
