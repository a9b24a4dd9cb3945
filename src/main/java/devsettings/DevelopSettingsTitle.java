/*
 * Dagger factory whose get and static getTitle both return the fixed class-name string, rejecting
 * null through checkNotNullFromProvides.
 */
package devsettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DevelopSettingsTitle implements Factory<String> {
    @Override
    public String get() {
        return getTitle();
    }

    public static String getTitle() {
        return Preconditions.checkNotNullFromProvides(DevelopSettingsViewModelName.getClassName());
    }
}
