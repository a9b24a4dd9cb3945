/*
 * Interface for writing one string-valued field to a Gson JsonWriter; the nested helper invokes it
 * with a null value.
 */
package app.sensor;

import java.io.IOException;

public interface JsonFieldWriter {
    void write(com.google.gson.stream.JsonWriter json, String value) throws IOException;

    final class JsonFieldWriters {
        // Writes the field without a value.
        public static void write(JsonFieldWriter fieldWriter, com.google.gson.stream.JsonWriter json) throws IOException {
            fieldWriter.write(json, null);
        }
    }
}
