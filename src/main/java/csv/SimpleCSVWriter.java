/*
 * Writes rows of strings to a CSV file, printing the given header first and then each inner list
 * as one record, in list order.
 */
package csv;

import java.io.File;
import java.io.FileWriter;
import java.util.LinkedList;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

public class SimpleCSVWriter {

    private final static char COMMENTCHAR = '#';

    public static void writeCSV(File file, String[] header, LinkedList<LinkedList<String>> csvData) {
        try {
            FileWriter newFile = new FileWriter(file);

            CSVPrinter csvPrinter = new CSVPrinter(newFile, CSVFormat.DEFAULT.withHeader(header));

            csvPrinter.printRecords(csvData);

            // Passing true flushes buffered output before closing the underlying FileWriter.
            csvPrinter.close(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
