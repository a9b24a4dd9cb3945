/*
 * Sub-interface of LifecycleListener that adds no methods. Its helper's four static methods
 * forward unchanged to LifecycleHelper, so register disposes and unregister clears presenter
 * subscribers, while the two hooks do nothing.
 */
package au.com.mivozo.marketplace.common.application;

public interface ExtendedLifecycleListener extends LifecycleListener {
  public static final class ExtendedLifecycleHelper {
    public static void register(ExtendedLifecycleListener self) {
      LifecycleHelper.register(self);
    }

    public static void onAttachHook(ExtendedLifecycleListener self) {
      LifecycleHelper.onAttachHook(self);
    }

    public static void onDetachHook(ExtendedLifecycleListener self) {
      LifecycleHelper.onDetachHook(self);
    }

    public static void unregister(ExtendedLifecycleListener self) {
      LifecycleHelper.unregister(self);
    }
  }
}
