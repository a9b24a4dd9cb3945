package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.json.JsonSerializer;


public final class JsonSerializerFactory implements Factory<JsonSerializer> {
  private final JsonModule module;

  public JsonSerializerFactory(JsonModule module) {
    this.module = module;
  }

  @Override
  public JsonSerializer get() {
    return provideJsonSerializer(module);
  }

  public static JsonSerializerFactory create(JsonModule module) {
    return new JsonSerializerFactory(module);
  }

    /**
     * The module method is provideJson. Its result goes through Preconditions.checkNotNullFromProvides and is returned as a
     * JsonSerializer.
     */
    public static JsonSerializer provideJsonSerializer(JsonModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideJson());
    }
}
