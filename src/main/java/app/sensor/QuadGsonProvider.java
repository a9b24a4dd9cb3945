/*
 * Dagger factory that builds a SensorFlowDelegateImpl from a coroutine scope, the SensorEngine, an
 * EventDispatcher and a Gson instance. Each is obtained from its provider whenever get is called.
 */
package app.sensor;

import com.google.gson.Gson;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class QuadGsonProvider implements Factory {
    public final Provider<CoroutineScope> scopeProvider;
    public final Provider<SensorEngine> sensorEngineProvider;
    public final Provider<EventDispatcher> eventDispatcherProvider;
    public final Provider<Gson> gsonProvider;

    public QuadGsonProvider(Provider<CoroutineScope> scope, Provider<SensorEngine> sensorEngine, Provider<EventDispatcher> eventDispatcher, Provider<Gson> gson2) {
        this.scopeProvider = scope;
        this.sensorEngineProvider = sensorEngine;
        this.eventDispatcherProvider = eventDispatcher;
        this.gsonProvider = gson2;
    }

    @Override
    public final Object get() {
        // Each call yields a new delegate. Whether the scope, engine, dispatcher or Gson are
        // shared between delegates depends on what the providers return.
        return new SensorFlowDelegateImpl(this.scopeProvider.get(), this.sensorEngineProvider.get(), this.eventDispatcherProvider.get(), this.gsonProvider.get());
    }
}
