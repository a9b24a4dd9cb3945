/*
 * Stateless Dagger factory: each get() returns a new TimeUnitConverter, and Holder.INSTANCE is the
 * one shared factory.
 */
package app.sensor;

public final class NewInstanceFactory implements dagger.internal.Factory {
   @Override
   public final Object get() {
      return new TimeUnitConverter();
   }

   public static final class Holder {
      public static final NewInstanceFactory INSTANCE = new NewInstanceFactory();
   }
}
