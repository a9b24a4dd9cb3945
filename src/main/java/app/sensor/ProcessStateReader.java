/*
 * Reads the current process's importance from ActivityManager and maps the raw integer to a
 * ProcessImportance category.
 */
package app.sensor;

import android.app.ActivityManager;

public final class ProcessStateReader implements ImportanceSource {
    @Override
    public final ProcessImportance getImportance() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // This fills the freshly created info object in place, and only its importance field is
        // read afterwards.
        ActivityManager.getMyMemoryState(info);
        int importance = info.importance;
        if (importance == 100) {
            return ProcessImportance.FOREGROUND;
        }
        if (importance == 125) {
            return ProcessImportance.FOREGROUND_SERVICE;
        }
        // Two raw values share PERCEPTIBLE, so both 130 and 230 return it.
        if (importance == 130 || importance == 230) {
            return ProcessImportance.PERCEPTIBLE;
        }
        // The negated test sends 150 and 325 straight to TOP_SLEEPING. All other values go on to
        // the checks below.
        if (!(importance == 150 || importance == 325)) {
            if (importance == 200) {
                return ProcessImportance.VISIBLE;
            }
            if (importance == 300) {
                return ProcessImportance.SERVICE;
            }
            // Only 400 reaches CACHED. Any value not listed, such as 0 or 1000, returns OTHER.
            if (importance != 400) {
                return ProcessImportance.OTHER;
            }
            return ProcessImportance.CACHED;
        }
        return ProcessImportance.TOP_SLEEPING;
    }
}
