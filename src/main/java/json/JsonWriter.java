/*
 * Writes a JSON object as indented text into a file, replacing any earlier contents, and reports
 * success as a boolean.
 */
package json;

import java.io.IOException;

import org.json.JSONObject;

public class JsonWriter {
    public static boolean WriteJsonFile(java.io.File file, JSONObject json) {
        try {
            try (java.io.FileWriter w = new java.io.FileWriter(file)) {
                // Indents each nesting level by four spaces.
                w.write(json.toString(4));
                w.flush();
                w.close();
            }
            return true;
        } catch (IOException e) {
            // Failures are printed and reported to the caller as false.
            e.printStackTrace();
            return false;
        }
    }
}
