/*
 * Builds an IntegerChannelSource around a RecordedPhoneStore on each get.
 */
package app.sensor;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class IntegerChannelSourceFactory implements Factory<IntegerChannelSource> {
   public final Provider<RecordedPhoneStore> recordedPhoneStoreProvider;

   public IntegerChannelSourceFactory() {
      // The store provider is taken from the shared RecordedPhoneDataFactoryProvider holder; the
      // double cast only adjusts the generic type.
      this.recordedPhoneStoreProvider = (Provider<RecordedPhoneStore>) (Provider) RecordedPhoneDataFactoryProvider.Holder.instance;
   }

   @Override
   public IntegerChannelSource get() {
      RecordedPhoneStore recordedPhoneStore = this.recordedPhoneStoreProvider.get();
      return new IntegerChannelSource(recordedPhoneStore);
   }
}
