package views;

import au.com.mivozo.marketplace.base.presentation.widget.featuremaintenance.view.FeatureMaintenanceLayout;

/**
 * Fills a FeatureMaintenanceLayout from the component of the screen that shows it. HomeTabsView
 * extends it, so every screen with home tabs can show the layout.
 */
public interface FeatureMaintenanceLayoutInjector {
    void injectFeatureMaintenanceLayout(FeatureMaintenanceLayout view);
}
