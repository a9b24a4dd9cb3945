package com.talvario.sdk.types;

import androidx.annotation.Nullable;

/**
 * Response of /mobile/v3/preregister; it may carry the user's profile.
 */
public class PreregisterResponse<T extends CoreProfile> extends AppServerResponse {
    @Nullable
    public T profile;

    public PreregisterResponse() {
    }
}
