package json;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

public class JsonReader {
    /**
     * Returns the file's whole text, read in the platform default charset that JsonWriter writes.
     * Returns null when the file cannot be read.
     */
    public static String ReadJSONFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), Charset.defaultCharset());
        } catch (IOException e) {
            // Failures are only printed; callers treat null as "no text".
            e.printStackTrace();
        }
        return null;
    }
}
