/*
 * Keeps an ordered list of fleet ships next to a Swing list model that shows each ship's variant.
 * Every mutator changes both at the same index, so model row i always describes ship i. The ships
 * can also be turned into rows of strings for CSV output.
 */
package gui;

import java.util.LinkedList;

import javax.swing.DefaultListModel;

public class FleetMemberCollection {
    
    private LinkedList<FleetMember2> fleetMemberData;
    private DefaultListModel<String> fleetMemberListModel;
    
    public FleetMemberCollection() {
        fleetMemberData = new LinkedList<>();
        fleetMemberListModel = new DefaultListModel<>();
    }
    
    /**
     * Each row's columns are round acquired, round refitted, personality, variant, name, so any
     * header used with these rows must list them in that order.
     */
    public LinkedList<LinkedList<String>> returnCSVData() {
        LinkedList<LinkedList<String>> csvData = new LinkedList<>();
        
        for (FleetMember2 ship : fleetMemberData) {
            LinkedList<String> shipCsv = new LinkedList<>();
            shipCsv.add(Integer.toString(ship.getRoundAcquired()));
            shipCsv.add(Integer.toString(ship.getRoundRefitted()));
            shipCsv.add(ship.getPersonality());
            shipCsv.add(ship.getVariant());
            shipCsv.add(ship.getName());
            
            csvData.add(shipCsv);
        }
        
        return csvData;
    }
    
    public void addFleetMember(FleetMember2 fleetMember) {
        fleetMemberData.add(fleetMember);
        fleetMemberListModel.addElement(fleetMember.getVariant());
    }
    
    /**
     * An out-of-range position throws from LinkedList.remove before the model is touched.
     */
    public void removeFleetMemberAt(int pos) {
          fleetMemberData.remove(pos);
          fleetMemberListModel.remove(pos);
    }
    
    public void clearFleetMembers() {
        fleetMemberData.clear();
        fleetMemberListModel.clear();
    }
    
    public void setFleetMemberVariant(int index, String variant) {
        fleetMemberData.get(index).setVariant(variant);
        fleetMemberListModel.set(index, variant);
    }
    
    /**
     * Index 0 is left as is; for example, [A, B, C] with index 2 becomes [A, C, B] in both lists.
     */
    public void shiftFleetMemberUp(int index) {
        if(index > 0) {
            FleetMember2 upshiftMember = fleetMemberData.remove(index);
            fleetMemberData.add(index - 1, upshiftMember);
            
            String upshiftName = fleetMemberListModel.remove(index);
            fleetMemberListModel.add(index - 1, upshiftName);
        }
    }
    
    /**
     * The last index is left as is, since nothing lies below it.
     */
    public void shiftFleetMemberDown(int index) {
        if(index < fleetMemberData.size() - 1) {
            FleetMember2 downshiftMember = fleetMemberData.remove(index);
            fleetMemberData.add(index + 1, downshiftMember);
            
            String downshiftName = fleetMemberListModel.remove(index);
            fleetMemberListModel.add(index + 1, downshiftName);
        }
    }
    

    
    /**
     * Returns the live list, so changes made through it skip the model and break the index
     * pairing.
     */
    public LinkedList<FleetMember2> getFleetMemberData() {
        return fleetMemberData;
    }
    
    public DefaultListModel<String> getFleetMemberListModel() {
        return fleetMemberListModel;
    }
    
    
}
