package devsettings;

import dq.d_2;
import dq.g;

public final class DevelopSettingsTitle implements d_2<String> {
    /**
     * Recomputed on every call from the fixed class-name string, so it changes only if that string
     * does.
     */
    public static String getTitle() {
        return g.d(DevelopSettingsViewModelName.getClassName());
    }
}
