// Stand-in for org.forgerock.android.auth.callback.DeviceProfileCallback of the ForgeRock Android
// SDK, which the package registry doesn't serve. Asks for the device's profile: an identifier and,
// when the server wants metadata, the platform, model and OS version.
package org.forgerock.android.auth.callback;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.forgerock.android.auth.FRListener;
import org.json.JSONObject;

public class DeviceProfileCallback extends AbstractCallback {
    public DeviceProfileCallback(JSONObject raw) {
        super(raw);
    }

    public boolean isMetadata() {
        return Boolean.TRUE.equals(getOutput("metadata"));
    }

    public boolean isLocation() {
        return Boolean.TRUE.equals(getOutput("location"));
    }

    public String getMessage() {
        return getOutputString("message");
    }

    /** Fills in the profile and tells the listener; the location is not collected. */
    public void execute(Context context, FRListener<Void> listener) {
        try {
            JSONObject profile = new JSONObject();
            profile.put("identifier",
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            if (isMetadata()) {
                JSONObject platform = new JSONObject();
                platform.put("platform", "Android");
                platform.put("version", Build.VERSION.SDK_INT);
                platform.put("device", Build.DEVICE);
                platform.put("model", Build.MODEL);
                platform.put("brand", Build.BRAND);
                JSONObject metadata = new JSONObject();
                metadata.put("platform", platform);
                profile.put("metadata", metadata);
            }
            setValue(profile.toString());
            listener.onSuccess(null);
        } catch (Exception e) {
            listener.onException(e);
        }
    }
}
