/*
 * Creates SensorEngineSdkVersionsImpl objects for Dagger by taking an SdkVersionSource from the
 * held provider on each get() and handing it to the constructor through newInstance.
 */
package com.talvario.sdk.internal.onecmt;

import com.talvario.mobilesdk.core.internal.SdkVersionSource;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class SensorEngineSdkVersionsImpl_Factory implements Factory<SensorEngineSdkVersionsImpl> {
  private final Provider<SdkVersionSource> versionsProvider;

  public SensorEngineSdkVersionsImpl_Factory(Provider<SdkVersionSource> versionsProvider) {
    this.versionsProvider = versionsProvider;
  }

  @Override
  public SensorEngineSdkVersionsImpl get() {
    return newInstance(versionsProvider.get());
  }

  public static SensorEngineSdkVersionsImpl_Factory create(
      Provider<SdkVersionSource> versionsProvider) {
    return new SensorEngineSdkVersionsImpl_Factory(versionsProvider);
  }

  /**
   * Callers that already hold an SdkVersionSource can use this to bypass the provider; it performs
   * the same construction as get().
   */
  public static SensorEngineSdkVersionsImpl newInstance(SdkVersionSource versions) {
    return new SensorEngineSdkVersionsImpl(versions);
  }
}
