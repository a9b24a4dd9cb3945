package app.sensor;

import android.content.ContentResolver;

import com.google.gson.Gson;

public final class ContentResolverFactory2 implements dq.d_2 {
   public final cs.a_2<Gson> gson;
   public final cs.a_2<ContentResolver> resolver;

   public ContentResolverFactory2(cs.a_2<ContentResolver> provider, cs.a_2<Gson> provider2) {
      this.resolver = provider;
      this.gson = provider2;
   }

   @Override
   public final Object get() {
      // A new RecordingWriterFactoryImpl per call, built from the resolver and Gson.
      return new RecordingWriterFactoryImpl(this.resolver.get(), this.gson.get());
   }
}
