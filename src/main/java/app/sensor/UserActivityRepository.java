/*
 * Contract exposing coroutine Flows of activity records selected before or since a time, or by a
 * boolean flag.
 */
package app.sensor;

public interface UserActivityRepository {

  kotlinx.coroutines.flow.Flow<ActivityRecognitionSource> getRecordsBefore(long time);

  kotlinx.coroutines.flow.Flow<ActivityRecognitionSource> getRecordsSince(long since);

  kotlinx.coroutines.flow.Flow<ActivityRecognitionResult2> getRecordsByFlag(boolean type);

}
