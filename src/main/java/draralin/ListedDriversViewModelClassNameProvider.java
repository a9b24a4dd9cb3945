package draralin;

import dq.d_2;
import dq.g;

public final class ListedDriversViewModelClassNameProvider implements d_2<String> {

    /**
     * No class is loaded here; only the name string is passed on.
     */
    public static String provideListedDriversViewModelClassName() {
        return g.d(ListedDriversViewModelClassName.getClassName());
    }
}
