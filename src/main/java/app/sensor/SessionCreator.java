/*
 * Creates an ActivityRecognitionSpy from a user activity repository and a payload listener.
 */
package app.sensor;

public interface SessionCreator {
    ActivityRecognitionSpy create(UserActivityRepository repository, PayloadListener listener);
}
