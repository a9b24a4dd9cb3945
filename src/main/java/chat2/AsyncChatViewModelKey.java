package chat2;

public final class AsyncChatViewModelKey implements dq.d_2<String> {
  public static String getKey() {
    // Derived from getClassName on every call; nothing is cached here.
    return dq.g.d(AsyncChatViewModelName.getClassName());
  }
}
