package com.talvario.sdk;

import androidx.annotation.NonNull;

import com.talvario.sdk.types.NonStartReasons;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.TagUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Works out why trips can't be recorded right now (NonStartReasons): the system restricts the
 * app's background work, or Bluetooth is off while the account has tagged vehicles. Each call
 * returns a new list that the caller may change.
 */
class NonStartManager {
    private static NonStartManager instance;

    private final CoreEnv env;

    static synchronized NonStartManager get(@NonNull CoreEnv env) {
        if (instance == null) {
            instance = new NonStartManager(env);
        }
        return instance;
    }

    NonStartManager(@NonNull CoreEnv env) {
        this.env = env;
    }

    @NonNull
    List<NonStartReasons> getNonStartReasons() {
        List<NonStartReasons> reasons = new ArrayList<>();
        Boolean restricted = BatteryOptimizationUtils.isBackgroundRestricted(env.getContext());
        if (restricted != null && restricted) {
            reasons.add(NonStartReasons.BACKGROUND_RESTRICTED);
        }
        if (!TagUtils.isBtEnabled(env.getContext())
                && !VehicleDb.get(env.getContext()).getTagMacAddresses().isEmpty()) {
            reasons.add(NonStartReasons.BT_DISABLED);
        }
        return reasons;
    }

    boolean isTripRecordingEnabled() {
        return getNonStartReasons().isEmpty();
    }
}
