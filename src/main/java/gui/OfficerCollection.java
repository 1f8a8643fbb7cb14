/*
 * Keeps officers in a list paired by index with a Swing list model of display names, each built as
 * first name, a space, then last name. Each mutator updates both, so model row i names officer i.
 * getOfficerJSON turns the list into a JSON array of objects.
 */
package gui;

import java.util.LinkedList;

import javax.swing.DefaultListModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfficerCollection {
    private LinkedList<Officer> officerList;
    private DefaultListModel<String> officerNames;
    
    
    public OfficerCollection() {
        officerList = new LinkedList<>();
        officerNames = new DefaultListModel<String>();
    }
    
    /**
     * Reuses the caller's model while the officer list starts empty, so the indices line up only
     * if that model is also empty.
     */
    public OfficerCollection(DefaultListModel<String> officerNames) {
        this.officerList = new LinkedList<Officer>();
        this.officerNames = officerNames;
    }
    
    public void addOfficer(Officer officer) {
        officerList.add(officer);
        officerNames.addElement(officer.getFirstName() + " " + officer.getLastName());
    }
    
    public void removeOfficerAt(int pos) {
        officerList.remove(pos);
        officerNames.remove(pos);
    }
    
    public void clearOfficers() {
        officerList.clear();
        officerNames.clear();
    }

    public LinkedList<Officer> getOfficerList() {
        return officerList;
    }

    public DefaultListModel<String> getOfficerNames() {
        return officerNames;
    }
    
    /**
     * Rebuilds the display string from both names so the row matches the officer; for example,
     * first name "Jo" with last name "Smith" shows "Jo Smith".
     */
    public void setOfficerFirstName(int index, String name) {
        officerList.get(index).setFirstName(name);
        officerNames.set(index, officerList.get(index).getFirstName() + " " + officerList.get(index).getLastName());
    }
    
    public void setOfficerLastName(int index, String name) {
        officerList.get(index).setLastName(name);
        officerNames.set(index, officerList.get(index).getFirstName() + " " + officerList.get(index).getLastName());
    }
    
    public JSONArray getOfficerJSON() {
        JSONArray officers = new JSONArray();
        
        for( Officer officer : officerList ) {
            
            JSONObject jsonOfficer = new JSONObject();
            
            JSONArray officerSkills = new JSONArray();
            
            // Skills come from a HashSet, so their order in the array is not fixed.
            for( String skill : officer.getSkills() ) {
                officerSkills.put(skill);                
            }
            
            jsonOfficer.put("ship", officer.getShip());
            jsonOfficer.put("personality", officer.getPersonality());
            jsonOfficer.put("skills", officerSkills);
            jsonOfficer.put("firstName", officer.getFirstName());
            jsonOfficer.put("lastName", officer.getLastName());
            // Written as a boolean derived from the pronoun, not as the pronoun string itself.
            jsonOfficer.put("isFemale", officer.getIsFemale());
            jsonOfficer.put("portrait", officer.getPortrait());
            
            
            officers.put(jsonOfficer);
        }
        
        return officers;
    }
    
    
}
