/*
 * Flow collector that routes each BaseData to the pablo engine by subtype and forwards most values
 * to recordSink. Activity recognition data is reduced to one confidence per category. Location,
 * state and infraction data pass their timestamp divided by 1000.0. DownSampled data is handed the
 * engine and is not sent to the sink, and any other subtype goes only to the sink. emit has no
 * suspension point and always returns Unit.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DownSampled;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData;
import com.dratetec.recording.pablo.Pablo;

import java.util.Iterator;

public final class PabloEmitter<T> implements kotlinx.coroutines.flow.FlowCollector {
    public final PabloProcessor dispatcher;
    public final Pablo pablo;
    public final kotlinx.coroutines.channels.SendChannel<BaseData> recordSink;

    public PabloEmitter(PabloProcessor dispatcher, kotlinx.coroutines.channels.SendChannel<? super BaseData> recordSinkV2, Pablo pablo) {
        this.dispatcher = dispatcher;
        this.recordSink = (kotlinx.coroutines.channels.SendChannel<BaseData>) recordSinkV2;
        this.pablo = pablo;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        BaseData data = (BaseData) value;
        // The instanceof chain is ordered, so a value matching several subtypes takes only the
        // first branch; for example, a LocationData that is also DownSampled is only down-sampled.
        if (data instanceof ActivityRecognitionData) {
            ActivityRecognitionData activityData = (ActivityRecognitionData) data;
            Iterator<ActivityRecognitionData.Predictions> iterator = activityData.getPredictions().iterator();
            // NaN marks a category with no prediction, so pablo gets NaN, not 0, for categories
            // absent from the list.
            double other = Double.NaN;
            double automotive = Double.NaN;
            double biking = Double.NaN;
            double onFoot = Double.NaN;
            double stationary = Double.NaN;
            while (iterator.hasNext()) {
                ActivityRecognitionData.Predictions prediction = iterator.next();
                double confidence = prediction.getConfidence();
                // A null type would make the string switch throw NullPointerException.
                String type = prediction.getType();
                // Running, on foot and walking share the highest on-foot confidence;
                // any unknown type counts towards the highest "other" confidence.
                switch (type) {
                    case "RUNNING":
                        break;
                    case "ON_FOOT":
                        break;
                    case "STATIONARY":
                        // A repeated STATIONARY prediction overwrites the earlier one rather than
                        // taking the maximum; AUTOMOTIVE and BIKING behave the same way.
                        stationary = confidence;
                        // continue skips the on-foot merge below; only RUNNING, ON_FOOT and
                        // WALKING break out of the switch to reach it.
                        continue;
                    case "AUTOMOTIVE":
                        automotive = confidence;
                        continue;
                    case "WALKING":
                        break;
                    case "BIKING":
                        biking = confidence;
                        continue;
                    default:
                        // The first value is taken outright because Math.max with NaN returns NaN;
                        // unlisted types with 0.2 then 0.5 leave other at 0.5.
                        if (Double.isNaN(other)) {
                            other = confidence;
                            continue;
                        }
                        other = Math.max(other, confidence);
                        continue;
                }
                // Same NaN guard: WALKING 0.3 then RUNNING 0.6 leaves onFoot at 0.6.
                if (Double.isNaN(onFoot)) {
                    onFoot = confidence;
                } else {
                    onFoot = Math.max(onFoot, confidence);
                }
            }

            // Positional doubles in the order automotive, biking, on foot, stationary, other;
            // swapping two would still compile.
            this.pablo.processActivity(activityData.getTimestampSeconds(), automotive, biking, onFoot, stationary, other);
            // trySendOrLog is a plain, non-suspending call, so emit never waits on the channel;
            // the record is sent after pablo has processed it.
            ChannelSendUtilsKt.trySendOrLog(this.recordSink, activityData, "PabloProcessor.processActivityRecognition");
        }
        else if (data instanceof DownSampled) {
            ((DownSampled) data).downSample(this.pablo);
        }
        else if (data instanceof LocationData) {
            LocationData locationData = (LocationData) data;
            // Arguments go in the order seconds, speed, latitude, longitude, horizontal accuracy,
            // altitude, course.
            this.pablo.processGps(locationData.getTimestamp() / 1000.0, locationData.getSpeed(), locationData.getLatitude(), locationData.getLongitude(), locationData.getHorizontalAccuracy(), locationData.getAltitude(), locationData.getCourse());
            ChannelSendUtilsKt.trySendOrLog(this.recordSink, locationData, "PabloProcessor.processLocation");
        }
        else if (data instanceof StateData) {
            StateData stateData = (StateData) data;
            this.pablo.processTrackingState(stateData.getTimestamp() / 1000.0, stateData.getTrackingState());
            ChannelSendUtilsKt.trySendOrLog(this.recordSink, stateData, "PabloProcessor.processStateData");
        }
        else if (data instanceof InfractionData) {
            InfractionData infractionData = (InfractionData) data;
            this.pablo.processInfraction(infractionData.getTimestamp() / 1000.0, infractionData.getType(), infractionData.getValue());
            ChannelSendUtilsKt.trySendOrLog(this.recordSink, infractionData, "PabloProcessor.processInfractionData");
        }
        else {
            // Subtypes not matched above reach the sink only, never pablo.
            ChannelSendUtilsKt.trySendOrLog(this.recordSink, data, "PabloProcessor.runPablo");
        }

        return kotlin.Unit.INSTANCE;
    }
}
