package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import kotlinx.serialization.json.Json;


public final class JsonSerializerFactory implements Factory<Json> {
  private final JsonModule module;

  public JsonSerializerFactory(JsonModule module) {
    this.module = module;
  }

  @Override
  public Json get() {
    return provideJsonSerializer(module);
  }

  public static JsonSerializerFactory create(JsonModule module) {
    return new JsonSerializerFactory(module);
  }

    /**
     * The module method is provideJson. Its result goes through Preconditions.checkNotNullFromProvides and is returned as a
     * JsonSerializer.
     */
    public static Json provideJsonSerializer(JsonModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideJson());
    }
}
