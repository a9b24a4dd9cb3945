package app.sensor;

import app.core.AlarmGate;
import app.core.BannerActionHandler;
import app.core.CollectorDriver;
import app.core.DeadlineChecker;
import app.core.PermissionBanner;
import app.core.PermissionGate;
import app.core.SectionGate;
import app.core.CrashManager;
import app.core.StartGate;

public interface SensorRepository {
    CrashManager getSensorSettings();
    /**
     * Both refresh variants hand their result to the supplied continuation and return Object
     * rather than a typed value. The getters take no arguments.
     */
    Object refresh(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    Object refreshWithFlag(boolean value, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    PermissionBanner getPermissionBanner();
    PermissionGate getPermissionGate();
    AlarmGate getAlarmGate();
    StartGate getStartGate();
    SectionGate getSectionGate();
    DeadlineChecker getDeadlineChecker();
    CollectorDriver getCollectorDriver();
    BannerActionHandler getBannerActionHandler();
}
