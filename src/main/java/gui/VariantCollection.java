package gui;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;

import javax.swing.DefaultListModel;

import json.JsonReader;
import json.JsonWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps variant files sorted by name, case insensitive, with variantNames rebuilt to match after
 * each add. Files whose internal variantId does not match their name are still kept, and their
 * names are recorded in badVariantStrings.
 */
public class VariantCollection {
    
    private static final String VARIANTIDSTRING = "variantId";
    
    private LinkedList<File> variantFiles;
    private DefaultListModel<String> variantNames;
    
    private HashSet<String> badVariantStrings;
    
    /**
     * The name is the text before the first dot, so "x.y.variant" gives "x".
     */
    public static String variantFileToName(File variant) {
        return variant.getName().split("\\.")[0];
    }
    
    public VariantCollection() {
        variantFiles = new LinkedList<>();
        variantNames = new DefaultListModel<>();
        
        badVariantStrings = new HashSet<>();
    }
    
    /**
     * Files already held are skipped, so adding one twice neither duplicates nor rechecks it.
     * Sorting runs once after the whole batch.
     */
    public void addVariants(File[] variants) {
        for(int i = 0; i < variants.length; i++) {
            if( !variantFiles.contains(variants[i]) ) {
                variantFiles.add(variants[i]);
                
                // Check for variants with invalid internal variantID
                if( !selfValidateVariant(variants[i]) ) {
                    this.badVariantStrings.add(VariantCollection.variantFileToName(variants[i]));
                }
            }
        }
        
        sortVariantFiles();
        
    }
    
    public void addVariant(File variant) {
        File[] variantAsArray = { variant };
        addVariants(variantAsArray);
    }
    
    public void removeVariant(int index) {
        badVariantStrings.remove(variantFileToName(variantFiles.remove(index)));
        variantNames.remove(index);
    }
    
    private void sortVariantFiles() {
        // construct a comparator that sorts by variant name, case insensitive
        Comparator<File> vfComparator = new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                return variantFileToName(o1).compareToIgnoreCase(variantFileToName(o2));
            }
        };
        
        // The files are sorted before the model is rebuilt so that names appear in the same order
        // as variantFiles.
        Collections.sort(variantFiles, vfComparator);
        
        // apply it to the name model
        variantNames.clear();
        for(File vFile : variantFiles ) {
            variantNames.addElement( VariantCollection.variantFileToName(vFile) );
        }
    }
    
    /**
     * True only when the file holds JSON whose variantId equals the name before its first dot.
     * Unreadable files, bad JSON, and a missing or non-string id all return false instead of
     * throwing.
     */
    public static boolean selfValidateVariant(File variant) {
        try {
            // grab the variant file as a string
            String variantJsonString = JsonReader.ReadJSONFile(variant);

            // if we have some text
            if( variantJsonString != null ) {

                // load the JSON object and check that it passes initial json check
                JSONObject variantJSON = new JSONObject(variantJsonString);

                // grab the variant and check that 1) it is legible and 2) it matches the file name (without .variant)
                String variantID = (String)variantJSON.get(VariantCollection.VARIANTIDSTRING);
                if(variantID.equals(VariantCollection.variantFileToName(variant))) {
                    // if the variantID matches the filename
                    return true;
                } else {
                    System.out.println("Filename variantID mismatch: " + VariantCollection.variantFileToName(variant));
                    return false;
                }
                
            } else {
                return false; // no text, no json at all, fails validation
            }
        } catch(JSONException e) {
            System.out.println("Filename variantID ERROR: " + VariantCollection.variantFileToName(variant));
            return false;
            
        } catch(Exception e) {
            e.printStackTrace();
            
            return false;
        }
    }
    
    /**
     * Writes the original's JSON to fileTarget with variantId set to the target's name before its
     * first dot, so "new.variant" gets "new". Nothing is written unless the target ends in
     * ".variant" (any case); the original is only read.
     */
    public static boolean saveRenameVariant(File fileTarget, File originalVariant) {
        try {

            // read the original json from the file
            String variantJsonString = JsonReader.ReadJSONFile(originalVariant);

            // if we have some text
            if( variantJsonString != null ) {

                // load the JSON object and check that it passes initial json check
                JSONObject variantJSON = new JSONObject(variantJsonString);
                
                // grab the file name of the new variant, including extension
                String newVariantID = fileTarget.getName();
                    
                // check the new variant is for sure the type expected
                if( !newVariantID.toLowerCase().endsWith(".variant") ) {
                    System.out.println("Variant Rename Problem: New file invalid suffix.");
                    return false;
                }
                    
                // rename it in the variant object
                variantJSON.put(VariantCollection.VARIANTIDSTRING, newVariantID.split("\\.")[0]);
                    
                return JsonWriter.WriteJsonFile(fileTarget, variantJSON);
            } else {
                return false; // no text, no json at all, fails validation
            }
        } catch(JSONException e) {
            System.out.println("Variant Rename ERROR: " + VariantCollection.variantFileToName(fileTarget));
            return false;
            
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public LinkedList<File> getVariantFiles() {
        return variantFiles;
    }

    public DefaultListModel<String> getVariantNames() {
        return variantNames;
    }
    
    public HashSet<String> getBadVariants() {
        return this.badVariantStrings;
    }
    
    
    
}
