/*
 * Fetches the App Server config map from /mobile/v3/get_config, sending the stored config version
 * and the device's hardware model and OS release as query parameters. handleResult does not use
 * the returned map and always reports SUCCESS.
 */
package com.talvario.sdk;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.NetworkException;
import com.talvario.sdk.util.Sp;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

class AppServerGetConfigTask extends AppServerTask<Void, HashMap<String, String>> {

    AppServerGetConfigTask(@NonNull Context context) {
        super(context, null,null,new TypeToken<HashMap<String,String>>() {}.getType(),"AppServerGetConfigTask");
    }

    @Override
    protected void handleNetworkError(NetworkException networkException) {
        CLog.v("AppServerGetConfigTask", "handleNetworkError");
    }

    @Override
    protected NetworkResultStatus handleResult(HashMap<String, String> response) {
        CLog.v("AppServerGetConfigTask", "handleResult");
        return NetworkResultStatus.SUCCESS;
    }

    @Override
    protected String getParameterString() {
        // Builds the whole query string, including the leading "?". config_version comes from Sp
        // preferences (default "1") without encoding, while the model and OS release are UTF-8
        // URL-encoded; for example, a model "AB 12" becomes "AB+12". If encoding throws, only the
        // config_version part is returned.
        String result = "?config_version=" + Sp.get().getString("config_version", "1");
        try{
            result = result + "&hardware_model=" + URLEncoder.encode(Build.MODEL, "utf-8")
            + "&os_version=" + URLEncoder.encode(Build.VERSION.RELEASE, "utf-8");
        } catch(UnsupportedEncodingException e) {
            CLog.e("AppServerGetConfigTask",e.getMessage());
        }
        return result;
    }

    @Override
    protected String getPath() {
        return "/mobile/v3/get_config";
    }

    @Override
    protected String getTag() {
        return "AppServerGetConfigTask";
    }
}
