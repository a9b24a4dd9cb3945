package app.menu.keys;

import dq.d_2;
import dq.g;

public final class MenuOptionViewModelKey implements d_2<String> {
    public static String getKey() {
        // The key comes from the class name string, not from a Class reference.
        return g.d(MenuOptionViewModelClassName.getClassName());
    }
}
