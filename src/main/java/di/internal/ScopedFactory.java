package di.internal;

import cs.a_2;

public interface ScopedFactory<T> extends a_2<T> {
}
