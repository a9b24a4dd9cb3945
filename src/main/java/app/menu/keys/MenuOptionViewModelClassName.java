package app.menu.keys;

public final class MenuOptionViewModelClassName {
    /**
     * MenuOptionViewModelKey passes this string, and nothing else, when building its key.
     */
    public static String getClassName() {
        // Fully qualified view model class name, used as a key.
        return "au.com.mivozo.marketplace.common.presentation.base.viewmodel.MenuOptionViewModel";
    }
}
