/*
 * Factory that yields the ChatDataStore made by the held ChatServiceModule; it takes no other
 * inputs, and each get() call asks the module again.
 */
package app.chat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.data.chat.ChatDataStore;


public final class ChatDataStoreModule implements Factory<ChatDataStore> {
  private final ChatServiceModule instance;

  public ChatDataStoreModule(ChatServiceModule instance) {
    this.instance = instance;
  }

  @Override
  public ChatDataStore get() {
    return provideChatDataStore(instance);
  }

  public static ChatDataStoreModule create(ChatServiceModule instance) {
    return new ChatDataStoreModule(instance);
  }

    public static ChatDataStore provideChatDataStore(ChatServiceModule instance) {
        // Throws if provideChatDataStore returns null, so callers never receive a null store.
        return Preconditions.checkNotNullFromProvides(instance.provideChatDataStore());
    }
}
