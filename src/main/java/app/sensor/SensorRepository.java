package app.sensor;

import app.core.CrashManager;
import app.core.DrivingStateListener;
import app.core.ProviderSource;
import app.core.RecorderController;
import app.core.RecordingManager;
import app.core.SensorDataSource;
import app.core.SensorSession;
import app.core.TripStateProvider;
import app.core.TripStateSource;

public interface SensorRepository {
    CrashManager getSensorSettings();
    /**
     * Both suspending calls hand their result to the supplied continuation and return Object
     * rather than a typed value. The getters take no arguments.
     */
    Object run(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    Object enableSensorEngine(boolean value, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    SensorDataSource getCollectorA();
    RecordingManager getCollectorB();
    ProviderSource getCollectorC();
    TripStateProvider getCollectorD();
    RecorderController getCollectorE();
    SensorSession getCollectorF();
    DrivingStateListener getCollectorG();
    TripStateSource getCollectorH();
}
