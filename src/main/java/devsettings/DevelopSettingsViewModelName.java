/*
 * Returns one fixed, fully qualified class name as a string.
 */
package devsettings;

public final class DevelopSettingsViewModelName {
    public static String getClassName() {
        return "au.com.mivozo.marketplace.base.presentation.config.viewmodel.DevelopSettingsViewModel";
    }
}
