/*
 * Dagger factory that builds a new RecordingWriterFactoryImpl on each get call from the Android
 * ContentResolver and the Gson instance its providers supply.
 */
package app.sensor;

import android.content.ContentResolver;

import com.google.gson.Gson;

public final class ContentResolverFactory2 implements dagger.internal.Factory {
   public final javax.inject.Provider<Gson> gson;
   public final javax.inject.Provider<ContentResolver> resolver;

   public ContentResolverFactory2(javax.inject.Provider<ContentResolver> provider, javax.inject.Provider<Gson> provider2) {
      this.resolver = provider;
      this.gson = provider2;
   }

   @Override
   public final Object get() {
      return new RecordingWriterFactoryImpl(this.resolver.get(), this.gson.get());
   }
}
