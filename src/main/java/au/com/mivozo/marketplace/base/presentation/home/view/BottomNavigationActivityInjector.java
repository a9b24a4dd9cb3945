/*
 * One-method contract that HiltBottomNavigationActivity.inject calls through its component to fill
 * a BottomNavigationActivity's fields.
 */
package au.com.mivozo.marketplace.base.presentation.home.view;

public interface BottomNavigationActivityInjector {
    void injectBottomNavigationActivity(BottomNavigationActivity bottomNavigationActivity);
}
