package com.talvario.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Whether the phone is in a country where the host app lets the SDK record (the valid countries it
 * passed to Sdk.init, kept by AppConfiguration under VALID_COUNTRIES). The country is the mobile
 * network's, else the SIM's; when neither is known, or no countries were given, recording is
 * allowed.
 */
class CountryValidator {
    private static final String TAG = "CountryValidator";
    private static final String VALID_COUNTRIES_KEY = "VALID_COUNTRIES";

    private static CountryValidator instance;

    private final CoreEnv env;
    private boolean lastValid = true;

    static synchronized CountryValidator getInstance(@NonNull CoreEnv env) {
        if (instance == null) {
            instance = new CountryValidator(env);
        }
        return instance;
    }

    CountryValidator(@NonNull CoreEnv env) {
        this.env = env;
    }

    boolean isValidCountry() {
        Set<String> valid = validCountries();
        String country = currentCountry(env.getContext());
        boolean ok = valid.isEmpty() || country == null || valid.contains(country);
        synchronized (this) {
            lastValid = ok;
        }
        return ok;
    }

    /** Checks the country again (after a sync) and logs when the answer changed. */
    void validate(@NonNull Context context) {
        boolean before;
        synchronized (this) {
            before = lastValid;
        }
        boolean now = isValidCountry();
        if (before != now) {
            CLog.i(TAG, "country " + currentCountry(context) + " valid " + before + "->" + now);
        }
    }

    @NonNull
    private Set<String> validCountries() {
        Set<String> set = new HashSet<>();
        String joined = env.getPersistedSp().getString(VALID_COUNTRIES_KEY, "");
        if (!TextUtils.isEmpty(joined)) {
            for (String code : joined.split(",")) {
                if (!code.trim().isEmpty()) {
                    set.add(code.trim().toUpperCase(Locale.US));
                }
            }
        }
        return set;
    }

    @Nullable
    private static String currentCountry(@NonNull Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        String iso = tm.getNetworkCountryIso();
        if (TextUtils.isEmpty(iso)) {
            iso = tm.getSimCountryIso();
        }
        return TextUtils.isEmpty(iso) ? null : iso.toUpperCase(Locale.US);
    }
}
