/*
 * Dagger factory that builds a BroadcastSenderImpl from a Context provider; get() asks the
 * provider for a Context on every call and passes it to newInstance, so each call yields a new
 * sender.
 */
package com.talvario.sdk.internal.user;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class BroadcastSenderImpl_Factory implements Factory<BroadcastSenderImpl> {

  private final Provider<Context> contextProvider;

  public BroadcastSenderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BroadcastSenderImpl get() {
    return newInstance(contextProvider.get());
  }

  public static BroadcastSenderImpl_Factory create(Provider<Context> contextProvider) {
    return new BroadcastSenderImpl_Factory(contextProvider);
  }

  public static BroadcastSenderImpl newInstance(Context context) {
    return new BroadcastSenderImpl(context);
  }
}
