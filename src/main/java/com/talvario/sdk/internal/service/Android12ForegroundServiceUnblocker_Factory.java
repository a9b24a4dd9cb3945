/*
 * Builds Android12ForegroundServiceUnblocker objects for the dagger Factory contract from an
 * Android Context and a ForegroundLauncherTriggerReceiver. The constructor and create only hold
 * the two providers. get resolves them, context first, and passes both values to newInstance,
 * which constructs a new unblocker on each call.
 */
package com.talvario.sdk.internal.service;

import android.content.Context;

import com.talvario.sdk.ForegroundLauncherTriggerReceiver;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class Android12ForegroundServiceUnblocker_Factory implements Factory<Android12ForegroundServiceUnblocker> {
  private final Provider<Context> contextProvider;

  private final Provider<ForegroundLauncherTriggerReceiver> receiverProvider;

  public Android12ForegroundServiceUnblocker_Factory(Provider<Context> contextProvider,
      Provider<ForegroundLauncherTriggerReceiver> receiverProvider) {
    this.contextProvider = contextProvider;
    this.receiverProvider = receiverProvider;
  }

  @Override
  public Android12ForegroundServiceUnblocker get() {
    // Arguments are evaluated left to right, so the context provider is read before the receiver
    // provider.
    return newInstance(contextProvider.get(), receiverProvider.get());
  }

  public static Android12ForegroundServiceUnblocker_Factory create(
      Provider<Context> contextProvider,
      Provider<ForegroundLauncherTriggerReceiver> receiverProvider) {
    return new Android12ForegroundServiceUnblocker_Factory(contextProvider, receiverProvider);
  }

  public static Android12ForegroundServiceUnblocker newInstance(Context context,
      ForegroundLauncherTriggerReceiver receiver) {
    return new Android12ForegroundServiceUnblocker(context, receiver);
  }
}
