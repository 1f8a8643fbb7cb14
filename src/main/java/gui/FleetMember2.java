/*
 * Plain value holder for one fleet ship: its name, variant, personality and the rounds it was
 * acquired and refitted, with one getter and one setter per field.
 */
package gui;

public class FleetMember2 {
    
    private String name;
    private String variant;
    private String personality;
    /**
     * Rounds are plain ints; FleetMemberCollection turns them into decimal strings for CSV rows.
     */
    private int roundAcquired;
    private int roundRefitted;
    
    /**
     * Stores each argument as given, with no range or null checks, so any check on rounds or
     * personality has to happen before construction.
     */
    public FleetMember2(String name, String variant, String personality, int roundAcquired, int roundRefitted) {
        this.name = name;
        this.variant = variant;
        this.personality = personality;
        this.roundAcquired = roundAcquired;
        this.roundRefitted = roundRefitted;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public String getPersonality() {
        return personality;
    }

    public void setPersonality(String personality) {
        this.personality = personality;
    }

    public int getRoundAcquired() {
        return roundAcquired;
    }

    public void setRoundAcquired(int roundAcquired) {
        this.roundAcquired = roundAcquired;
    }

    public int getRoundRefitted() {
        return roundRefitted;
    }

    public void setRoundRefitted(int roundRefitted) {
        this.roundRefitted = roundRefitted;
    }
}
