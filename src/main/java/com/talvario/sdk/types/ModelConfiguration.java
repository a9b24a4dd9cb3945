package com.talvario.sdk.types;

import androidx.annotation.Nullable;

/**
 * Settings the app gives the SDK's model: its service listener, whether Facebook friends share
 * automatically by default, and whether the user's first position is sent with the profile.
 */
public class ModelConfiguration {
    @Nullable
    private final TelematicsServiceListener listener;
    private final boolean sharingWithFbAutoFriendsDefault;
    private final boolean sendUsersInitialLocation;

    public ModelConfiguration(@Nullable TelematicsServiceListener listener, boolean sharingWithFbAutoFriendsDefault,
                              boolean sendUsersInitialLocation) {
        this.listener = listener;
        this.sharingWithFbAutoFriendsDefault = sharingWithFbAutoFriendsDefault;
        this.sendUsersInitialLocation = sendUsersInitialLocation;
    }

    @Nullable
    public TelematicsServiceListener getListener() {
        return listener;
    }

    public boolean getSharingWithFbAutoFriendsDefault() {
        return sharingWithFbAutoFriendsDefault;
    }

    public boolean isSendUsersInitialLocation() {
        return sendUsersInitialLocation;
    }
}
