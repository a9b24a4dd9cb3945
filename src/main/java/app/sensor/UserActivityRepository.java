package app.sensor;

public interface UserActivityRepository {

  /**
   * Whether a record exactly at the given time counts as before or since is left to
   * implementations.
   */
  bt.g<ActivityRecognitionSource> getRecordsBefore(long time);

  bt.g<ActivityRecognitionSource> getRecordsSince(long since);

  bt.g<ActivityRecognitionResult2> getRecordsByFlag(boolean type);

}
