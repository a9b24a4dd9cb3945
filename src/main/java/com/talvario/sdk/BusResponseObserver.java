package com.talvario.sdk;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AppServerResponse;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.NetworkException;
import com.talvario.sdk.types.QueuedNetworkCallback;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
/**
 * A helper class to handle successful and failed AppServer responses.  Posts the response
 * (success or failure) to the CMT SDK bus as well as forwarding to a callback of the
 * same type.  Only the last response received by onNext is kept; on error it is posted
 * as is, or the default response is filled with the error if none was received.
 * @param <T> class type. Should extend AppServerResponse.
 */
public class BusResponseObserver<T extends AppServerResponse> implements Observer<T> {

    final String tag;
    final T defaultResponse;
    final QueuedNetworkCallback<T> callback;
    private T response;

    /**
     *
     * @param tag log message tag
     * @param defaultResponse default response for handling errors
     * @param callback callback object that may be null
     */
    BusResponseObserver(@NonNull String tag,
                        @NonNull T defaultResponse,
                        QueuedNetworkCallback<T> callback) {
        this.tag = tag;
        this.defaultResponse = defaultResponse;
        this.callback = callback;
        this.response = null;
    }

    @Override
    public void onComplete() {
        // If onNext never ran, response is still null, and null is what the callback and the bus
        // receive.
        postToCallback(response);
        BusProvider.getInstance().post(response);
        CLog.v(tag, "onComplete");
    }

    @Override
    public void onError(Throwable e) {
        CLog.v(tag, tag + " onError " + e);
        T dormResponse = this.response;
        // A response already received takes precedence over the error. It is posted unchanged,
        // still marked successful with httpCode 200.
        if (dormResponse == null) {
            if (e instanceof AppServerResponseException) {
                AppServerResponseException appServerResponseException = (AppServerResponseException)e;
                // Only AppServerResponseException sets isSuccess to false and errorResult. For the
                // other errors, isSuccess keeps whatever defaultResponse already held.
                defaultResponse.httpCode = appServerResponseException.httpCode;
                defaultResponse.errorResult = appServerResponseException;
                defaultResponse.isSuccess = false;
            } else if (e instanceof NetworkException) {
                NetworkException networkException = (NetworkException)e;
                defaultResponse.httpCode = networkException.httpCode;
            } else {
                // -1 marks an error that carries no HTTP status.
                defaultResponse.httpCode = -1;
            }
            // The same defaultResponse object is mutated and posted, so its fields keep the values
            // from the last error.
            dormResponse = defaultResponse;
        }
        postToCallback(dormResponse);
        BusProvider.getInstance().post(dormResponse);
    }

    protected void postToCallback(final T response) {
        if (callback != null) {
            // The callback always runs on the main thread. When called from another thread, it is
            // posted and runs after the bus post in onComplete and onError.
            final boolean currentThreadIsMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (!currentThreadIsMainThread) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // run callback on main thread
                        callback.post(response);
                    }
                });
            } else {
                callback.post(response);
            }
        }
    }


    @Override
    public void onNext(T response) {
        // Every emitted response is forced to success with 200, overwriting what it held. A later
        // onNext replaces the earlier one.
        response.isSuccess = true;
        response.httpCode = 200;
        this.response = response;
        CLog.v(tag, tag + " onNext " + response);
    }

    @Override
    public void onSubscribe(Disposable d) {
        CLog.v(tag, tag + " onSubscribe");
    }
}
