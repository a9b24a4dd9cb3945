package com.talvario.mobilesdk.core.internal;

/**
 * Each dispatcher is looked up once at construction, and every accessor then returns that same
 * instance.
 */
public final class DispatcherProviderImpl implements DispatcherProvider {
    private final ys.i0_2 defaultDispatcherField = ys.c1_2.a();
    private final ys.i0_2 ioDispatcherField = ys.c1_2.c();
    private final ys.i0_2 mainDispatcherField = ys.c1_2.b();

    @Override
    public final ys.i0_2 mainDispatcher() {
        return this.mainDispatcherField;
    }

    @Override
    public final ys.i0_2 defaultDispatcher() {
        return this.defaultDispatcherField;
    }

    @Override
    public final ys.i0_2 ioDispatcher() {
        return this.ioDispatcherField;
    }
}
