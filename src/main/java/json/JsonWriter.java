package json;

import java.io.IOException;

import org.json.JSONObject;

public class JsonWriter {
    public static void WriteJsonFile(java.io.File file, JSONObject json) {
        try {
            // Overwrites any existing file, using the platform default charset.
            try (java.io.FileWriter w = new java.io.FileWriter(file)) {
                // Pretty-prints with four-space indentation.
                w.write(json.toString(4));
                w.flush();
                w.close();
            }
        } catch (IOException e) {
            // Failures are only printed; callers are not told.
            e.printStackTrace();
        }
    }
}
