/*
 * Keeps the impact pipeline's recording, sending and busy flags and its latest received impacts in
 * RxJava BehaviorSubjects, shared through a lazily created singleton. The two recording setters
 * first check that they run on the processor thread of the ImpactManager given to setManager. They
 * then emit the new flag and recompute recording as phone or tag, and busy as phone, tag or
 * sending. Each received impact is emitted to its subject, after which the held manager's
 * startProcessor is called. Subscribers get values on the ConcurrentUtils scheduler.
 */
package com.talvario.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.internal.types.PhoneImpactData;
import com.talvario.sdk.internal.types.TagTripAndImpactData;
import com.talvario.sdk.util.ConcurrentUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
/**
 * Holds the recording, sending and busy states and the received impacts as subjects
 * that listeners can subscribe to.
 */
class ImpactObservable {

    @Nullable
    private static ImpactObservable instance;

    synchronized static ImpactObservable getInstance() {
        if (instance == null) {
            instance = new ImpactObservable();
        }
        return instance;
    }

    /**
     * Set by setManager and cleared by clearManager; checkThread reads its processor thread, and
     * releaseManager calls its startProcessor after each impact.
     */
    @Nullable
    private ImpactManager impactManager;

    /**
     * The field is copied to a local because this method is not synchronized while clearManager
     * may null the field, so the null check and the call must use the same reference.
     */
    private void releaseManager() {
        ImpactManager manager = impactManager;
        if (manager != null) {
            manager.startProcessor();
        }
    }

    /**
     * BehaviorSubjects replay their latest value to each new subscriber, so a listener learns the
     * current state at once.
     */
    private final BehaviorSubject<Boolean> phoneRecording = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> tagRecording = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> sendingState = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> recording = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> busy = BehaviorSubject.create();
    /**
     * The impact subjects are not seeded, so their subscribers receive nothing until the first
     * impact arrives.
     */
    private final BehaviorSubject<PhoneImpactData> phoneOnlyImpacts = BehaviorSubject.create();
    private final BehaviorSubject<TagTripAndImpactData> tagImpacts = BehaviorSubject.create();

    /**
     * Seeding the five state subjects is required because updateRecordingState, updateBusyState
     * and isBusy unbox getValue(), which would be null on a subject with no value.
     */
    @VisibleForTesting
    ImpactObservable() {
        // every state starts as false
        phoneRecording.onNext(false);
        tagRecording.onNext(false);
        sendingState.onNext(false);
        recording.onNext(false);
        busy.onNext(false);
    }

    void subscribeTagRecording(@NonNull Observer<Boolean> observer) {
        tagRecording.observeOn(ConcurrentUtils.getScheduler()).subscribe(observer);
    }

    /**
     * Sending affects only busy, not recording, so there is no thread check or recording update
     * here.
     */
    void setSendingState(boolean state) {
        CLog.v("ImpactManagerObservable", "setSendingState " + state);
        sendingState.onNext(state);
        updateBusyState();
    }

    /**
     * On the wrong thread it throws IllegalStateException, which stops the setter before it emits.
     * With no manager set, the NullPointerException is caught and only logged, so the setter still
     * proceeds.
     */
    private void checkThread() {
        try {
            long currentId = Thread.currentThread().getId();
            long expectedId = impactManager.getProcessorHandler().getLooper().getThread().getId();
            if (expectedId != currentId) {
                throw new IllegalStateException(("setState called from " +
                        "tid=" + currentId +
                        " instead of " +
                        "tid=" + expectedId));
            }
        } catch (NullPointerException e) {
            CLog.e("ImpactManagerObservable", "setState called without known " +
                    "ImpactManager", e);
        }
    }

    /**
     * After clearing, releaseManager does nothing and checkThread falls into its logged null case
     * until setManager is called again.
     */
    synchronized void clearManager() {
        if (impactManager != null) {
            CLog.v("ImpactManagerObservable", "clearing manager");
            impactManager.unregister();
            impactManager = null;
        }
    }

    void setTagRecordingState(boolean state) {
        CLog.v("ImpactManagerObservable", "setTagRecordingState " + state);
        checkThread();
        tagRecording.onNext(state);
        updateRecordingState();
        updateBusyState();
    }

    void setPhoneRecordingState(boolean state) {
        CLog.v("ImpactManagerObservable", "setPhoneRecordingState " + state);
        checkThread();
        phoneRecording.onNext(state);
        updateRecordingState();
        updateBusyState();
    }

    void subscribeToPhoneOnlyImpacts(@NonNull Observer<PhoneImpactData> observer) {
        CLog.v("ImpactManagerObservable", "subscribeToPhoneOnlyImpacts " + observer);
        phoneOnlyImpacts.observeOn(ConcurrentUtils.getScheduler()).subscribe(observer);
    }

    void subscribeToTagImpacts(@NonNull Observer<TagTripAndImpactData> observer) {
        CLog.v("ImpactManagerObservable", "subscribeToPhoneOnlyImpact " + observer);
        tagImpacts.observeOn(ConcurrentUtils.getScheduler()).subscribe(observer);
    }

    synchronized void setManager(@NonNull ImpactManager impactManager) {
        CLog.v("ImpactManagerObservable", "setting manager");
        this.impactManager = impactManager;
    }

    /**
     * Recording is true when either source records, e.g. phone false and tag true gives true.
     */
    private void updateRecordingState() {
        recording.onNext(phoneRecording.getValue() || tagRecording.getValue());
    }

    void onReceivePhoneOnlyImpact(@NonNull PhoneImpactData impact) {
        CLog.v("ImpactManagerObservable", "onReceivePhoneOnlyImpact " + impact);
        phoneOnlyImpacts.onNext(impact);
        releaseManager();
    }

    void onReceiveTagImpact(@NonNull TagTripAndImpactData impact) {
        CLog.v("ImpactManagerObservable", "onReceiveTagImpact " + impact);
        tagImpacts.onNext(impact);
        releaseManager();
    }

    /**
     * Busy adds sending to the recording sources, e.g. phone false, tag false and sending true
     * gives busy true.
     */
    private void updateBusyState() {
        boolean sending = sendingState.getValue();
        boolean phonePiping = phoneRecording.getValue();
        boolean tagPiping = tagRecording.getValue();
        busy.onNext(phonePiping || tagPiping || sending);
    }

    boolean isBusy() {
        return busy.getValue();
    }
}
