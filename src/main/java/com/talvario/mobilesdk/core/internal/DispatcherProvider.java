package com.talvario.mobilesdk.core.internal;

/**
 * Tests can swap dispatchers by supplying another implementation of this interface.
 */
public interface DispatcherProvider {

    ys.i0_2 defaultDispatcher();

    ys.i0_2 ioDispatcher();

    ys.i0_2 mainDispatcher();
}
