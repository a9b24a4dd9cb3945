package views;

import au.com.mivozo.marketplace.base.presentation.widget.featuremaintenance.view.FeatureMaintenanceLayout;

/**
 * Injects a FeatureMaintenanceLayout from the component of the screen that shows it.
 * ActivityViewsInjector extends it, so the same component injects the layout and those views.
 */
public interface FeatureMaintenanceLayoutInjector {
    void injectFeatureMaintenanceLayout(FeatureMaintenanceLayout view);
}
