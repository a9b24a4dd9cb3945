/*
 * Turns a CmtService's state changes into foreground notifications and recorded state tuples. The
 * constructor takes the service starter and foreground launcher from the SDK component, reads the
 * app configuration once, and on API 26+ registers the channel that subclasses describe.
 * onStateChanged is the entry point. NO_AUTH stops the service, apps configured to run in the
 * background only record the state, and otherwise the subclass's fleet or non-fleet notification
 * is passed to startForeground. Each recording path goes through logStateChange, which skips a
 * state equal to the last one kept under stateLock, so other threads can read getServiceState.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.talvario.sdk.internal.service.ForegroundServiceLauncher;
import com.talvario.sdk.internal.service.ServiceStarter;
import com.talvario.sdk.tuple.ServiceStateTuple;
import com.talvario.sdk.types.AppImportance;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.ServiceState;
import com.talvario.sdk.util.BatteryOptimizationUtils;

public abstract class CmtServiceListener {
    /**
     * The service that gets promoted with startForeground; it also serves as the Context for the
     * channel, the configuration and the tuple writer.
     */
    public final CmtService cmtService;

    /**
     * Fetched once in the constructor; its background-mode and fleet-user flags decide which
     * branch onStateChanged takes.
     */
    private final Configuration configuration;
    /**
     * Stays null until the first recorded change, so the first state passed to logStateChange
     * never compares equal and is always recorded.
     */
    private ServiceState currentState = null;
    /**
     * Guards only reads and writes of currentState; the compare in logStateChange and the later
     * write are two separate locked steps.
     */
    private final Object stateLock = new Object();
    private final ServiceStarter serviceStarter;
    private final ForegroundServiceLauncher foregroundLauncher;

    public CmtServiceListener(CmtService cmtService) {
        serviceStarter = SdkComponentImpl.getInstance().getServiceStarter();
        foregroundLauncher = SdkComponentImpl.getInstance().getServiceLauncher();

        this.cmtService = cmtService;
        configuration = AppConfiguration.getConfiguration(cmtService);

        // Notification channels exist only from API 26, so older devices skip registration and
        // notifications carry no channel.
        if (Build.VERSION.SDK_INT >= 26) {
            // This runs inside the base constructor, so subclass overrides of the channel id, name
            // and description run before any subclass field is assigned.
            registerChannel(cmtService, getNotificationChannel(cmtService));
        }
    }

    /**
     * Returns the notification displayed when the user is a fleet user.<p>
     * Return null to not make changes to the notification.
     */
    public abstract Notification getFleetNotification(@NonNull ServiceState serviceState);

    /**
     * Returns the notification displayed when the user is not a fleet user.<p>
     * Return null to not make changes to the notification.
     */
    public abstract Notification getNotification(@NonNull ServiceState serviceState);

    /**
     * Builds a new {@link NotificationCompat.Builder} on the notification channel returned by
     * {@link #getNotificationChannelId(Context)}.
     */
    protected NotificationCompat.Builder getNotificationBuilder() {
        // The channel id comes from the same getter used for registration, so notifications built
        // here pass the channel check in onStateChanged.
        return new NotificationCompat.Builder(cmtService, getNotificationChannelId(cmtService));
    }

    /**
     * A return of 0 makes onStateChanged log an error and skip startForeground, and no state is
     * recorded in that case.
     */
    public abstract int getNotificationId();

    /**
     * The unique channel id for channels used by the SDK's report foreground notifications
     */
    @NonNull
    public abstract String getNotificationChannelId(Context context);

    /**
     * Get the channel name of your notification channel
     *
     * @param context context used to resolve the name
     * @return {@link CharSequence} notificationChannelName as the channel name must be human readable
     */
    @NonNull
    public abstract CharSequence getNotificationChannelName(Context context);

    /**
     * May be null; the value goes straight into setDescription on the default channel.
     */
    @Nullable
    public abstract String getNotificationChannelDescription(Context context);

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void registerChannel(Context context, NotificationChannel channel) {
        // A subclass override of getNotificationChannel may return null, and then no channel is
        // registered.
        if (channel == null) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Nullable
    public NotificationChannel getNotificationChannel(Context context) {

        String channelId = getNotificationChannelId(context);
        CharSequence channelName = getNotificationChannelName(context);
        // Low importance lets the channel's notifications show without sound.
        int importance = NotificationManager.IMPORTANCE_LOW;

        // SDK builds a default notification channel
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.setDescription(getNotificationChannelDescription(context));
        return notificationChannel;
    }

    /**
     * Returns the last state recorded by logStateChange, or null before any state has been
     * recorded.
     */
    public ServiceState getServiceState() {
        synchronized (stateLock) {
            return currentState;
        }
    }

    @MainThread
    public void onStateChanged(@NonNull final ServiceState serviceState) {
        CLog.v("CmtServiceListener", "onStateChanged " + serviceState);

        // If the state is NO_AUTH we stop the service.
        if (serviceState == ServiceState.NO_AUTH) {
            CLog.v("CmtServiceListener", "onStateChanged: not authenticated");

            // The state is recorded as not foreground before the stop request, because the return
            // that follows skips the rest of the method.
            logStateChange(false, serviceState);
            CLog.i("CmtServiceListener", "Stopping service: NOAUTH and not bound");

            serviceStarter.stop();
            return;
        }

        // In background mode no notification is requested and the service is never promoted; the
        // state is still recorded with foreground=false.
        if (configuration.doesServiceRunInBackground()) {
            logStateChange(false, serviceState);
            return;
        }

        // The configuration's fleet flag picks which abstract getter supplies the notification.
        Notification notif = configuration.isFleetUser()? getFleetNotification(serviceState): getNotification(serviceState);
        // A null notification keeps the current one. No state is recorded in that case, so
        // getServiceState keeps its previous value.
        if (notif == null) {
            CLog.w("CmtServiceListener", "onStateChanged " + serviceState + ": no notification provided");
            return;
        }

        // optional test: check that notification belongs to our channel
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel id getter is @NonNull, so calling equals on it is fine even when the
            // notification carries no channel. A mismatch is only logged and the notification is
            // still posted.
            String ourChannelId = getNotificationChannelId(cmtService);
            String notifChannelId = notif.getChannelId();
            //noinspection ConstantConditions
            if (!ourChannelId.equals(notifChannelId)) {
                CLog.w("CmtServiceListener", "getNotificationChannelId does not match notification channel ID");
            }
        }

        final int id = getNotificationId();
        // An id of 0 is rejected with an error log; the state is not recorded and the launcher is
        // not notified.
        if (id == 0) {
            CLog.e("CmtServiceListener", "onStateChanged " + serviceState + " id=" + id + " noti=" + notif);
        } else {
            // designate the notification to be foreground (bringing the service view foreground).
            startForegroundNotification(getNotificationId(), notif, serviceState);
        }
    }

    /**
     * ForegroundServiceStartNotAllowedException exists only from API 31, and the catch clause
     * names it, hence the NewApi suppression.
     */
    @SuppressLint("NewApi")
    private void startForegroundNotification(int notificationId, Notification notification, ServiceState serviceState) {
        try {
            // The state is recorded as foreground and the launcher is told of success only after
            // startForeground returns. If it throws, the launcher gets the error and currentState
            // keeps its old value.
            this.cmtService.startForeground(notificationId, notification);
            this.logStateChange(true, serviceState);
            foregroundLauncher.onStartForegroundSuccess();
        } catch (ForegroundServiceStartNotAllowedException e) {
            foregroundLauncher.onStartForegroundError(e);
        }
    }

    private void setCurrentState(@NonNull ServiceState s) {
        synchronized (stateLock) {
            currentState = s;
        }
    }

    /**
     * Deduplicates by equality with the last recorded state. For example, two onDestroy calls
     * record ON_DESTROY once: the first sets it and writes a tuple, and the second finds it equal
     * and only logs.
     */
    private void logStateChange(boolean foreground, @NonNull ServiceState serviceState) {
        if (serviceState.equals(getServiceState())) {
            CLog.v("CmtServiceListener", "logForeground: unchanged " + serviceState);
            return;
        }
        setCurrentState(serviceState);

        // The app importance is read at recording time, so each tuple carries the importance
        // current when the state changed.
        AppImportance importance = BatteryOptimizationUtils.getAppImportance();
        CLog.i("CmtServiceListener", "serviceState: " + serviceState + " importance=" + importance);
        TupleWriter.get(cmtService).record(new ServiceStateTuple(foreground, serviceState, importance));
    }

    /**
     * Records ON_DESTROY as a non-foreground state; if ON_DESTROY is already the current state,
     * nothing is written.
     */
    public void onDestroy() {
        this.logStateChange(false, ServiceState.ON_DESTROY);
    }
}
