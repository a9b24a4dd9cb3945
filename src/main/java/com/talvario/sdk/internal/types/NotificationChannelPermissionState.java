/*
 * Snapshots one Android notification channel's id, name and importance, and derives from them
 * whether the channel lets notifications through. From API 29 on it also records whether the user
 * changed the importance. Otherwise that field stays null, so "unknown" stays distinct from false.
 */
package com.talvario.sdk.internal.types;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class NotificationChannelPermissionState {
    final String id;
    final String name;
    final int importance;
    final boolean permission;

    final @Nullable Boolean hasUserSetPermission; // API29+

    @RequiresApi(26)
    public NotificationChannelPermissionState(boolean appNotificationPermission, NotificationChannel channel)
    {
        this.id = channel.getId();
        // getName may return null, so the name is converted only when present.
        this.name = channel.getName() == null ? null : channel.getName().toString();
        this.importance = channel.getImportance();
        // Apart from the unspecified case, every importance other than IMPORTANCE_NONE counts as
        // permitted, so even a low-importance channel reports true.
        if (this.importance == NotificationManager.IMPORTANCE_UNSPECIFIED) {
            //channel importance is unspecified, so return the entire notification feature permission as final status.
            this.permission = appNotificationPermission;
        } else this.permission = this.importance != NotificationManager.IMPORTANCE_NONE;
        // hasUserSetImportance exists only from API 29, so older devices get null rather than a
        // guessed false.
        if (Build.VERSION.SDK_INT >= 29) {
            this.hasUserSetPermission = channel.hasUserSetImportance();
        } else {
            this.hasUserSetPermission = null;
        }
    }

    @Override
    public String toString() {
        return "NotificationChannelPermissionState [id=" + id + ", name=" + name + ", importance=" + importance + ", permission=" + permission + ", hasUserSetPermission=" + hasUserSetPermission + "]";
    }
}
