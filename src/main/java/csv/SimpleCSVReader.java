/*
 * Loads a CSV file whose first row is the header into a list of maps, one per data row, keyed by
 * header name; lines starting with '#' are skipped as comments.
 */
package csv;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.LinkedList;
import java.util.Map;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

public class SimpleCSVReader {
    private final static char COMMENTCHAR = '#';

    public static LinkedList<Map> readCSV(File file) {
        try (Reader in = new FileReader(file)) {
            LinkedList<Map> data = new LinkedList<>();

            CSVParser parser = CSVFormat.DEFAULT.withCommentMarker(COMMENTCHAR).withFirstRecordAsHeader().parse(in);

            for (CSVRecord record : parser) {
                data.add(record.toMap());
            }

            return data;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when opening or parsing threw, so callers get null instead of a list.
        return null;
    }
}
