/*
 * Holds one officer's ship, personality, skill set, names, pronoun and portrait. Gender is stored
 * only as the pronoun string "F" or "M", and getIsFemale reads it back as a boolean.
 */
package gui;

import java.util.HashSet;

public class Officer {
    private String ship;
    private String personality;
    private HashSet<String> skills;
    private String firstName;
    private String lastName;
    private String pronoun;
    private String portrait;
    
    /**
     * Fills every field with fixed placeholder values and an empty skill set.
     */
    public Officer() {
        ship = "Caprica";
        personality = "steady";
        skills = new HashSet<String>();
        firstName = "FirstN";
        lastName = "LastN";
        pronoun = "F";
        portrait = "";
    }
    
    /**
     * The skills set is kept by reference, so later changes the caller makes to it show up here.
     * isFemale true gives pronoun "F" and false gives "M", while a null Boolean throws on
     * unboxing.
     */
    public Officer(String ship, String personality, HashSet<String> skills, String firstName, String lastName, Boolean isFemale, String portrait) {
        this.ship = ship;
        this.personality = personality;
        this.skills = skills;
        this.firstName = firstName;
        this.lastName = lastName;
        
        
        if( isFemale ) {
            pronoun = "F";
        } else {
            pronoun = "M";
        }
        
        this.portrait = portrait;
    }

    public String getShip() {
        return ship;
    }

    public void setShip(String ship) {
        this.ship = ship;
    }

    public String getPersonality() {
        return personality;
    }

    public void setPersonality(String personality) {
        this.personality = personality;
    }

    /**
     * Returns the live set that addSkill and removeSkill change.
     */
    public HashSet<String> getSkills() {
        return skills;
    }
    
    public void addSkill(String skill) {
        this.skills.add(skill);
    }
    
    public void removeSkill(String skill) {
        this.skills.remove(skill);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPronoun() {
        return pronoun;
    }

    public void setPronoun(String pronoun) {
        this.pronoun = pronoun;
    }
    
    /**
     * Any pronoun other than "M" counts as female, so after setPronoun("X") this returns true.
     */
    public Boolean getIsFemale() {
        return !pronoun.equals("M");
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
    
    
    
}
