package com.talvario.mobilesdk.core.internal;

/**
 * Each dispatcher is looked up once at construction, and every accessor then returns that same
 * instance.
 */
public final class DispatcherProviderImpl implements DispatcherProvider {
    private final kotlinx.coroutines.CoroutineDispatcher defaultDispatcherField = kotlinx.coroutines.Dispatchers.getDefault();
    private final kotlinx.coroutines.CoroutineDispatcher ioDispatcherField = kotlinx.coroutines.Dispatchers.getIO();
    // The first commit's getter here (c1_2.b()) is Dispatchers.IO, as BiometricManagerService reads
    // it: the session flows run on it while Sdk.init, on the main thread, waits for their first value.
    private final kotlinx.coroutines.CoroutineDispatcher mainDispatcherField = kotlinx.coroutines.Dispatchers.getIO();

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
