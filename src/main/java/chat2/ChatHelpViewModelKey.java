/*
 * A Dagger factory whose get and static getKey both return the class name string, with
 * checkNotNullFromProvides rejecting a null.
 */
package chat2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatHelpViewModelKey implements Factory<String> {
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(ChatHelpViewModelName.getClassName());
  }

  @Override
  public String get() {
    return getKey();
  }
}
