package app.sensor;

import java.util.ArrayList;

public interface ActivityRecognitionResult2 {
    /**
     * A raw ArrayList, so element types are not checked at compile time.
     */
    ArrayList getItems();
}
