package app.sensor;

import dagger.internal.Factory;

/**
 * Stateless factory of GsonHolder; every get() builds a new holder (and so a new Gson).
 * GsonHolderProviderHolder shares the one factory instance.
 */
public final class GsonHolderProvider implements Factory<GsonHolder> {
   @Override
   public GsonHolder get() {
      return new GsonHolder();
   }

   public static final class GsonHolderProviderHolder {
      public static final GsonHolderProvider INSTANCE = new GsonHolderProvider();
   }
}
