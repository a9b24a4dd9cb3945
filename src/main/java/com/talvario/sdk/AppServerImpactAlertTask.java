/*
 * Reports an impact alert to the app server in one attempt, from either a phone alert or a tag
 * alert. Each constructor passes the alert's concrete Type to AppServerTask. The serialized body
 * can gain the raw ticks before it is sent, the reply is parsed into an org.json JSONObject, and
 * any parsed reply counts as success.
 */
package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talvario.sdk.internal.types.ImpactAlert;
import com.talvario.sdk.internal.types.ImpactAlertPhone;
import com.talvario.sdk.internal.types.ImpactAlertTag;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.NetworkException;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

class AppServerImpactAlertTask extends AppServerTask<ImpactAlert, JSONObject> {

    private static final String TAG = "AppServerImpactAlertTask";

    AppServerImpactAlertTask(Context context, ImpactAlertPhone impactAlert) {
        super(context, impactAlert, new TypeToken<ImpactAlertPhone>() {}.getType(), JSONObject.class, TAG);
    }

    AppServerImpactAlertTask(Context context, ImpactAlertTag impactAlert) {
        super(context, impactAlert, new TypeToken<ImpactAlertTag>() {}.getType(), new TypeToken<JSONObject>(){}.getType(), TAG);
    }

    @Override
    protected int getRequestAttempts() {
        // Returns 1 in place of the base task's attempt count.
        return 1;
    }

    @Override
    protected void handleNetworkError(NetworkException e) {
        CLog.v(TAG, "handleNetworkError");
    }

    @Override
    protected String getPath() {
        return "/mobile/v3/impact_alert";
    }

    @Override
    protected JSONObject deserializeResponse(@NonNull String responseBody) {
        try {
            return new JSONObject(responseBody);
        } catch (JSONException e) {
            throw new JsonParseException(e);
        }
    }

    @Override
    protected NetworkResultStatus handleResult(JSONObject result) {
        CLog.v(TAG, "handleResult");
        return NetworkResultStatus.SUCCESS;
    }

    @Override
    protected String postProcessJson(String json, ImpactAlert request) {
        // append the raw ticks to the serialized object, before its closing brace
        if (request.ticks != null && InternalConfiguration.get().isImpactAlertReportTicksMode()) {
            // Relies on json ending with the object's closing brace and splices in before it. The
            // ticks value goes in by its string form without escaping, so {"a":1} with ticks [1,2]
            // becomes {"a":1, "ticks": [1,2] }.
            int pos = json.lastIndexOf('}');
            return json.substring(0,pos) + ", \"ticks\": " + request.ticks + " }";
        }
        return json;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

}
