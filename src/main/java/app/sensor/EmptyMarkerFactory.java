/*
 * Dagger factory that returns a new EmptyMarker per get(), with one shared factory instance
 * created lazily in InstanceHolder.
 */
package app.sensor;

import dagger.internal.Factory;

public final class EmptyMarkerFactory implements Factory<EmptyMarker> {
  @Override
  public EmptyMarker get() {
    return new EmptyMarker();
  }

  public static final class InstanceHolder {
    public static final EmptyMarkerFactory INSTANCE = new EmptyMarkerFactory();
  }
}
