/*
 * Dagger factory with a shared instance that returns a new RecognitionResultMapper on each get
 * call.
 */
package app.sensor;

public final class ObjectFactory implements dagger.internal.Factory {
   @Override
   public final Object get() {
      return new RecognitionResultMapper();
   }

   public static final class InstanceHolder {
      public static final ObjectFactory INSTANCE = new ObjectFactory();
   }
}
