package com.talvario.mobilesdk.core.internal;

/**
 * Each dispatcher is looked up once at construction, and every accessor then returns that same
 * instance.
 */
public final class DispatcherProviderImpl implements DispatcherProvider {
    private final kotlinx.coroutines.CoroutineDispatcher defaultDispatcherField = kotlinx.coroutines.Dispatchers.getDefault();
    private final kotlinx.coroutines.CoroutineDispatcher ioDispatcherField = kotlinx.coroutines.Dispatchers.getIO();
    private final kotlinx.coroutines.CoroutineDispatcher mainDispatcherField = kotlinx.coroutines.Dispatchers.getMain();

    @Override
    public final kotlinx.coroutines.CoroutineDispatcher mainDispatcher() {
        return this.mainDispatcherField;
    }

    @Override
    public final kotlinx.coroutines.CoroutineDispatcher defaultDispatcher() {
        return this.defaultDispatcherField;
    }

    @Override
    public final kotlinx.coroutines.CoroutineDispatcher ioDispatcher() {
        return this.ioDispatcherField;
    }
}
