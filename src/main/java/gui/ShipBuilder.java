/*
 * Builds a fixed-size Swing window for editing three kinds of tournament data: a JSON player file
 * holding name, tag, prefix and a list of officers; a CSV fleet file with one row per ship; and a
 * set of .variant files that can be loaded and renamed. Each data set lives in a collection object
 * whose list model backs a JList. Selection listeners copy the chosen entry into the editor
 * fields, and document, action and radio listeners write each field change back to whichever row
 * is selected. Most handlers read the selected index first and return on -1, so nothing is written
 * without a selection. The constructor must run initComponents before the skill boxes, listeners,
 * list models and file pickers are set up, because all of them use widgets created there.
 */
package gui;

import csv.SimpleCSVReader;
import csv.SimpleCSVWriter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import json.JsonReader;
import json.JsonWriter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class ShipBuilder extends JFrame {

    /**
     * One chooser per file kind, so each keeps its own directory, filter and last selection
     * between uses; initializeFilePickers sets their filters once in the constructor.
     */
    private final JFileChooserSaveConfirm filePickerVariants = new JFileChooserSaveConfirm();
    private final JFileChooserSaveConfirm filePickerFleet = new JFileChooserSaveConfirm();
    private final JFileChooserSaveConfirm filePickerPlayer = new JFileChooserSaveConfirm();
    private final JFileChooserSaveConfirm filePickerPortrait = new JFileChooserSaveConfirm();
    /**
     * Working directory at startup, used as the first folder shown by the variant, fleet and
     * player choosers.
     */
    private final String cwd = System.getProperty("user.dir");
    private final File cwdFile = new File(cwd);
    //PERSONALITY STUFF
    public static final String[] PERSONALITIES = {
        "timid",
        "cautious",
        "steady",
        "aggressive",
        "reckless"
    };
    /**
     * HashSet of the same five personality names as PERSONALITIES, for lookups by membership
     * rather than by position.
     */
    public static HashSet<String> PSET = new HashSet<>(Arrays.asList(PERSONALITIES));

    /**
     * Returns a fresh model on every call because a ComboBoxModel holds the current selection. The
     * officer, default and fleet member combo boxes each get their own model, so choosing a
     * personality in one does not change the others.
     */
    private static ComboBoxModel getPersonalityComboBoxModel() {
        return new DefaultComboBoxModel<>(PERSONALITIES);
    }
    /**
     * Pixel layout of the skill checkboxes: box i sits at y = 5 + i * 20, so the first is at 5 and
     * the fifteenth at 285.
     */
    public static final int SB_GUI_OFFSET_STATIC = 5, SB_GUI_OFFSET_EACH = 20;
    /**
     * Each row pairs the id stored in an officer's skill set with the label shown on its checkbox.
     * The two can differ, as with flux_modulation shown as Power Grid Modulation. Row order fixes
     * the order of the boxes on the Skills tab.
     */
    public static final String[][] SKILLS = {
        {"combat_endurance", "Combat Endurance"},
        {"missile_specialization", "Missile Specialization"},
        {"ordnance_expert", "Ordnance Expert"},
        {"target_analysis", "Target Analysis"},
        {"damage_control", "Damage Control"},
        {"impact_mitigation", "Impact Mitigation"},
        {"defensive_systems", "Defensive Systems"},
        {"advanced_countermeasures", "Advanced Countermeasures"},
        {"evasive_action", "Evasive Action"},
        {"helmsmanship", "Helmsmanship"},
        {"gunnery_implants", "Gunnery Implants"},
        {"flux_modulation", "Power Grid Modulation"},
        {"carrier_command", "Carrier Command"},
        {"wing_commander", "Wing Commander"},
        {"strike_commander", "Strike Commander"},
    };
    /**
     * Column names used both when writing the fleet CSV and when reading rows back by key, so a
     * file only loads if its header carries these exact strings, the aquiredRound spelling
     * included.
     */
    public static final String CSVNAME = "shipName", CSVVARIANT = "variantID", CSVPERSONALITY = "defaultPersonality",
            CSVACQUIREDROUND = "aquiredRound", CSVREFITTEDROUND = "refittedRound";
    /**
     * Header passed to SimpleCSVWriter when saving; loading looks values up by name, so this order
     * affects only the written file's layout.
     */
    public static final String[] CSVHEADER = {
        CSVACQUIREDROUND,
        CSVREFITTEDROUND,
        CSVPERSONALITY,
        CSVVARIANT,
        CSVNAME
    };
    /**
     * Checkboxes in SKILLS order, filled by generateSkillBoxes; officerListSelectionChanged walks
     * this list to tick the boxes whose id the selected officer holds.
     */
    private LinkedList<JSkillCheckBox> skillCheckboxList = new LinkedList<>();
    /**
     * The three stores behind the lists. Handlers change data through these and address entries by
     * the JList's selected index, which assumes row i of each list is entry i of its collection.
     */
    private OfficerCollection allOfficers = new OfficerCollection();
    private VariantCollection allVariants = new VariantCollection();
    private FleetMemberCollection allFMs = new FleetMemberCollection();

    /**
     * Creates every widget, places it by absolute x, y, width and height (-1 meaning preferred
     * size) and wires button clicks to the handler methods below. List models for variants and
     * fleet, the text listeners and the skill boxes are attached later by the constructor.
     */
    private void initComponents() {

        PronounGroup = new ButtonGroup();
        PlayerDataPanel = new JPanel();
        labelPlayerData = new JLabel();
        labelPDName = new JLabel();
        labelPDTag = new JLabel();
        labelPDPrefix = new JLabel();
        playerName = new JTextField();
        playerTag = new JTextField();
        playerPrefix = new JTextField();
        buttonLoadPlayerFile = new JButton();
        buttonSavePlayerFile = new JButton();
        labelPlayerNumber = new JLabel();
        playerNumber = new JTextField();
        officerDataPanel = new JPanel();
        officerScrollPane = new JScrollPane();
        officerScrollList = new JList<String>();
        buttonNewOfficer = new JButton();
        buttonDeleteOfficer = new JButton();
        officerDataTabs = new JTabbedPane();
        officerDataInputTab = new JPanel();
        labelOfficerShip = new JLabel();
        labelOfficerPersonality = new JLabel();
        officerPersonality = new JComboBox<String>();
        officerShip = new JTextField();
        labelOfficerFirstName = new JLabel();
        labelOfficerLastName = new JLabel();
        officerFirstName = new JTextField();
        officerLastName = new JTextField();
        officerPortrait = new JTextField();
        buttonOfficerLoadPortrait = new JButton();
        labelPortraitFolder = new JLabel();
        labelOneOfficerPerShip = new JLabel();
        labelPronoun = new JLabel();
        officerRadioM = new JRadioButton();
        officerRadioF = new JRadioButton();
        officerRadioT = new JRadioButton();
        officerSkillsScroller = new JScrollPane();
        // Scrolls the Skills tab 8 pixels per wheel or arrow step instead of the scroll bar's
        // default of 1.
        officerSkillsScroller.getVerticalScrollBar().setUnitIncrement(8);
        officerSkillsInputTab = new JPanel();
        variantPanel = new JPanel();
        variantScrollPane = new JScrollPane();
        variantScrollList = new JList<String>();
        buttonLoadVariants = new JButton();
        buttonRenameVariant = new JButton();
        fleetDataPanel = new JPanel();
        fleetDataLabel = new JLabel();
        buttonLoadFleet = new JButton();
        buttonSaveFleet = new JButton();
        labelCurrentRound = new JLabel();
        currentRound = new JTextField();
        defaultPersonality = new JComboBox<String>();
        labelNewShipPersonality = new JLabel();
        fleetPanel = new JPanel();
        fleetScroller = new JScrollPane();
        fleetList = new JList<String>();
        buttonAddShip = new JButton();
        buttonDeleteFleetMember = new JButton();
        fleetMemberDataPanel = new JPanel();
        labelName = new JLabel();
        labelRoundA = new JLabel();
        labelRoundR = new JLabel();
        labelVariant = new JLabel();
        labelPersonality = new JLabel();
        fleetMemberVariant = new JTextField();
        fleetMemberName = new JTextField();
        fleetMemberPersonality = new JComboBox<String>();
        fleetMemberRoundAcquired = new JTextField();
        fleetMemberRoundRefitted = new JTextField();
        buttonFleetMemberSwapVariant = new JButton();
        buttonFleetMemberUp = new JButton();
        buttonFleetMemberDown = new JButton();
        helpScrollPane = new JScrollPane();
        helpTextArea = new JTextArea();

        // Closing the window ends the program. The size is fixed at 1200 by 600 and not resizable,
        // since every panel below is placed at hard-coded coordinates inside that area.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Starsector Tournament File Builder");
        setPreferredSize(new Dimension(1200, 600));
        setResizable(false);
        setSize(new java.awt.Dimension(1200, 600));
        getContentPane().setLayout(new AbsoluteLayout());

        PlayerDataPanel.setBorder(BorderFactory.createEtchedBorder());
        PlayerDataPanel.setLayout(new AbsoluteLayout());

        labelPlayerData.setFont(new Font("Tahoma", Font.BOLD, 24)); // NOI18N
        labelPlayerData.setText("Player Data");
        PlayerDataPanel.add(labelPlayerData, new AbsoluteConstraints(12, 2, -1, -1));

        labelPDName.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        labelPDName.setText("Name:");
        PlayerDataPanel.add(labelPDName, new AbsoluteConstraints(10, 40, -1, -1));

        labelPDTag.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        labelPDTag.setText("Tag:");
        PlayerDataPanel.add(labelPDTag, new AbsoluteConstraints(10, 100, -1, -1));

        labelPDPrefix.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        labelPDPrefix.setText("Prefix:");
        PlayerDataPanel.add(labelPDPrefix, new AbsoluteConstraints(10, 70, -1, -1));

        // Sample player values shown until a player file is loaded; saving writes whatever these
        // fields hold.
        playerName.setText("PlayerOne");
        PlayerDataPanel.add(playerName, new AbsoluteConstraints(60, 30, 150, -1));

        playerTag.setText("In need of a haircut");
        PlayerDataPanel.add(playerTag, new AbsoluteConstraints(60, 90, 150, -1));

        playerPrefix.setText("TNH");
        PlayerDataPanel.add(playerPrefix, new AbsoluteConstraints(60, 60, 40, -1));

        buttonLoadPlayerFile.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        buttonLoadPlayerFile.setText("Load Player File");
        buttonLoadPlayerFile.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonLoadPlayerFileActionPerformed(evt);
            }
        });
        PlayerDataPanel.add(buttonLoadPlayerFile, new AbsoluteConstraints(240, 10, 150, -1));

        buttonSavePlayerFile.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        buttonSavePlayerFile.setText("Save Player File");
        buttonSavePlayerFile.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonSavePlayerFileActionPerformed(evt);
            }
        });
        PlayerDataPanel.add(buttonSavePlayerFile, new AbsoluteConstraints(240, 80, 150, -1));

        labelPlayerNumber.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        labelPlayerNumber.setText("Player Number:");
        labelPlayerNumber.setToolTipText("");
        PlayerDataPanel.add(labelPlayerNumber, new AbsoluteConstraints(240, 53, -1, -1));

        // The player number is shown and editable, but the save handler writes only name, tag and
        // prefix.
        playerNumber.setText("1");
        playerNumber.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                playerNumberActionPerformed(evt);
            }
        });
        PlayerDataPanel.add(playerNumber, new AbsoluteConstraints(340, 48, 50, -1));

        // Main panels by x position: player and officer panels at 10, variants at 420, fleet at
        // 590 and help at 960, all inside the 1200 pixel width.
        getContentPane().add(PlayerDataPanel, new AbsoluteConstraints(10, 10, 400, 120));

        officerDataPanel.setBorder(BorderFactory.createEtchedBorder());
        officerDataPanel.setLayout(new AbsoluteLayout());

        // The officer list shows the names model held by allOfficers. The New Officer handler
        // relies on a newly added officer appearing as the last row of this model.
        officerScrollList.setModel(allOfficers.getOfficerNames());
        officerScrollPane.setViewportView(officerScrollList);

        officerDataPanel.add(officerScrollPane, new AbsoluteConstraints(12, 44, 160, 310));

        buttonNewOfficer.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        buttonNewOfficer.setText("New Officer");
        buttonNewOfficer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonNewOfficerActionPerformed(evt);
            }
        });
        officerDataPanel.add(buttonNewOfficer, new AbsoluteConstraints(12, 13, 160, -1));

        buttonDeleteOfficer.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        buttonDeleteOfficer.setText("Delete Officer");
        buttonDeleteOfficer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonDeleteOfficerActionPerformed(evt);
            }
        });
        officerDataPanel.add(buttonDeleteOfficer, new AbsoluteConstraints(10, 360, 160, -1));

        officerDataTabs.setBorder(BorderFactory.createEtchedBorder());

        officerDataInputTab.setLayout(new AbsoluteLayout());

        labelOfficerShip.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        labelOfficerShip.setText("Ship Name");
        officerDataInputTab.add(labelOfficerShip, new AbsoluteConstraints(10, 140, -1, -1));

        labelOfficerPersonality.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        labelOfficerPersonality.setText("Personality");
        officerDataInputTab.add(labelOfficerPersonality, new AbsoluteConstraints(10, 210, -1, -1));

        // Personality changes here, whether from the user or from setSelectedItem during a
        // selection change, reach officerPersonalityActionPerformed, which stores them on the
        // selected officer.
        officerPersonality.setModel(getPersonalityComboBoxModel());
        officerPersonality.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                officerPersonalityActionPerformed(evt);
            }
        });
        officerDataInputTab.add(officerPersonality, new AbsoluteConstraints(10, 230, 180, -1));
        officerDataInputTab.add(officerShip, new AbsoluteConstraints(10, 160, 180, -1));

        labelOfficerFirstName.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        labelOfficerFirstName.setText("First Name");
        officerDataInputTab.add(labelOfficerFirstName, new AbsoluteConstraints(10, 11, -1, -1));

        labelOfficerLastName.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        labelOfficerLastName.setText("Last Name");
        officerDataInputTab.add(labelOfficerLastName, new AbsoluteConstraints(10, 60, -1, -1));
        officerDataInputTab.add(officerFirstName, new AbsoluteConstraints(10, 30, 180, -1));
        officerDataInputTab.add(officerLastName, new AbsoluteConstraints(10, 80, 180, -1));

        // Not editable: the path is set only by the Load Portrait handler or when a selected
        // officer is shown.
        officerPortrait.setEditable(false);
        officerDataInputTab.add(officerPortrait, new AbsoluteConstraints(10, 300, 180, -1));

        buttonOfficerLoadPortrait.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        buttonOfficerLoadPortrait.setText("Load Portrait (png)");
        buttonOfficerLoadPortrait.setToolTipText("");
        buttonOfficerLoadPortrait.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonOfficerLoadPortraitActionPerformed(evt);
            }
        });
        officerDataInputTab.add(buttonOfficerLoadPortrait, new AbsoluteConstraints(10, 270, 180, -1));

        labelPortraitFolder.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
        labelPortraitFolder.setText("All Portraits must be in graphics/portraits/");
        officerDataInputTab.add(labelPortraitFolder, new AbsoluteConstraints(10, 330, -1, -1));

        labelOneOfficerPerShip.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
        labelOneOfficerPerShip.setText("Max 1 Officer per ship.");
        officerDataInputTab.add(labelOneOfficerPerShip, new AbsoluteConstraints(10, 190, -1, -1));

        labelPronoun.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        labelPronoun.setText("Pronoun");
        officerDataInputTab.add(labelPronoun, new AbsoluteConstraints(10, 115, -1, -1));

        // The button group keeps at most one pronoun selected. Each radio's text (M, F, T) also
        // serves as the action command read by the shared pronoun listener.
        PronounGroup.add(officerRadioM);
        officerRadioM.setText("M");
        officerDataInputTab.add(officerRadioM, new AbsoluteConstraints(110, 115, -1, -1));

        PronounGroup.add(officerRadioF);
        officerRadioF.setText("F");
        officerDataInputTab.add(officerRadioF, new AbsoluteConstraints(70, 115, -1, -1));

        PronounGroup.add(officerRadioT);
        officerRadioT.setText("T");
        officerRadioT.setToolTipText("");
        officerDataInputTab.add(officerRadioT, new AbsoluteConstraints(150, 115, -1, -1));

        officerDataTabs.addTab("Officer Data", officerDataInputTab);

        // Skill checkboxes are added to this panel later by generateSkillBoxes; the panel sits
        // inside a scroll pane so all fifteen rows can be reached.
        officerSkillsInputTab.setLayout(new AbsoluteLayout());
        officerSkillsScroller.setViewportView(officerSkillsInputTab);

        officerDataTabs.addTab("Skills", officerSkillsScroller);

        officerDataPanel.add(officerDataTabs, new AbsoluteConstraints(180, 10, 210, 380));

        getContentPane().add(officerDataPanel, new AbsoluteConstraints(10, 140, 400, 400));

        variantPanel.setBorder(BorderFactory.createEtchedBorder());
        variantPanel.setLayout(new AbsoluteLayout());

      // The variant list model and its red-highlight renderer are attached in the constructor, not
      // here.
      variantScrollPane.setViewportView(variantScrollList);

        variantPanel.add(variantScrollPane, new AbsoluteConstraints(10, 40, 140, 440));

        buttonLoadVariants.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        buttonLoadVariants.setText("Load Variants");
        buttonLoadVariants.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonLoadVariantsActionPerformed(evt);
            }
        });
        variantPanel.add(buttonLoadVariants, new AbsoluteConstraints(10, 10, 140, -1));

        buttonRenameVariant.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        buttonRenameVariant.setText("Rename Variant");
        buttonRenameVariant.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonRenameVariantActionPerformed(evt);
            }
        });
        variantPanel.add(buttonRenameVariant, new AbsoluteConstraints(10, 490, -1, -1));

        getContentPane().add(variantPanel, new AbsoluteConstraints(420, 10, 160, 530));

        fleetDataPanel.setBorder(BorderFactory.createEtchedBorder());
        fleetDataPanel.setLayout(new AbsoluteLayout());

        fleetDataLabel.setFont(new Font("Tahoma", Font.BOLD, 24)); // NOI18N
        fleetDataLabel.setText("Fleet Data");
        fleetDataPanel.add(fleetDataLabel, new AbsoluteConstraints(10, 2, -1, -1));

        buttonLoadFleet.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        buttonLoadFleet.setText("Load Fleet File");
        buttonLoadFleet.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonLoadFleetActionPerformed(evt);
            }
        });
        fleetDataPanel.add(buttonLoadFleet, new AbsoluteConstraints(200, 10, 150, -1));

        buttonSaveFleet.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        buttonSaveFleet.setText("Save Fleet File");
        buttonSaveFleet.setToolTipText("");
        buttonSaveFleet.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonSaveFleetActionPerformed(evt);
            }
        });
        fleetDataPanel.add(buttonSaveFleet, new AbsoluteConstraints(200, 80, 150, -1));

        labelCurrentRound.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        labelCurrentRound.setText("Current Round:");
        fleetDataPanel.add(labelCurrentRound, new AbsoluteConstraints(10, 40, -1, -1));

        // Round number copied into a new ship's acquired and refitted rounds and into the refitted
        // round on a variant swap. It is only parsed and checked when a ship is added.
        currentRound.setText("1");
        currentRound.setToolTipText("Current Round for setting round data");
        fleetDataPanel.add(currentRound, new AbsoluteConstraints(130, 38, 20, -1));

        // Personality given to each ship created by Add Ship; changing it does not alter ships
        // already in the fleet.
        defaultPersonality.setModel(getPersonalityComboBoxModel());
        fleetDataPanel.add(defaultPersonality, new AbsoluteConstraints(10, 90, 130, -1));

        labelNewShipPersonality.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        labelNewShipPersonality.setText("New Ship Personality");
        fleetDataPanel.add(labelNewShipPersonality, new AbsoluteConstraints(10, 70, -1, -1));

        getContentPane().add(fleetDataPanel, new AbsoluteConstraints(590, 10, 360, 120));

        fleetPanel.setBorder(BorderFactory.createEtchedBorder());
        fleetPanel.setLayout(new AbsoluteLayout());

        // Placeholder rows only; the constructor replaces this model with the fleet member model
        // from allFMs before the window is shown.
        fleetList.setModel(new AbstractListModel<String>() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public String getElementAt(int i) { return strings[i]; }
        });
        fleetScroller.setViewportView(fleetList);

        fleetPanel.add(fleetScroller, new AbsoluteConstraints(10, 40, 160, 310));

        buttonAddShip.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        buttonAddShip.setText("Add Ship");
        buttonAddShip.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonAddShipActionPerformed(evt);
            }
        });
        fleetPanel.add(buttonAddShip, new AbsoluteConstraints(10, 10, 160, -1));

        buttonDeleteFleetMember.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        buttonDeleteFleetMember.setText("Delete Ship");
        buttonDeleteFleetMember.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonDeleteFleetMemberActionPerformed(evt);
            }
        });
        fleetPanel.add(buttonDeleteFleetMember, new AbsoluteConstraints(10, 360, 160, -1));

        fleetMemberDataPanel.setBorder(BorderFactory.createEtchedBorder());
        fleetMemberDataPanel.setLayout(new AbsoluteLayout());

        labelName.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        labelName.setText("Name");
        labelName.setToolTipText("Displayed Ship Name");
        fleetMemberDataPanel.add(labelName, new AbsoluteConstraints(10, 100, -1, -1));

        labelRoundA.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        labelRoundA.setText("Round Acquired");
        fleetMemberDataPanel.add(labelRoundA, new AbsoluteConstraints(10, 150, -1, -1));

        labelRoundR.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        labelRoundR.setText("Round Refitted");
        fleetMemberDataPanel.add(labelRoundR, new AbsoluteConstraints(10, 200, -1, -1));

        labelVariant.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        labelVariant.setText("Variant");
        fleetMemberDataPanel.add(labelVariant, new AbsoluteConstraints(10, 10, -1, -1));

        labelPersonality.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        labelPersonality.setText("Personality");
        fleetMemberDataPanel.add(labelPersonality, new AbsoluteConstraints(10, 250, -1, -1));

        // Read-only, so the variant changes only through Swap Variant or a selection change; its
        // document listener still forwards every text change to the collection.
        fleetMemberVariant.setEditable(false);
        fleetMemberVariant.setText("variant");
        fleetMemberDataPanel.add(fleetMemberVariant, new AbsoluteConstraints(10, 30, 150, -1));

        fleetMemberName.setToolTipText("");
        fleetMemberDataPanel.add(fleetMemberName, new AbsoluteConstraints(10, 120, 150, -1));

        fleetMemberPersonality.setModel(getPersonalityComboBoxModel());
        fleetMemberDataPanel.add(fleetMemberPersonality, new AbsoluteConstraints(10, 270, 100, -1));

        // Default round values; the document listeners store edits only when the text parses as an
        // int.
        fleetMemberRoundAcquired.setText("1");
        fleetMemberDataPanel.add(fleetMemberRoundAcquired, new AbsoluteConstraints(10, 170, 30, -1));

        fleetMemberRoundRefitted.setText("1");
        fleetMemberDataPanel.add(fleetMemberRoundRefitted, new AbsoluteConstraints(10, 220, 30, -1));

        buttonFleetMemberSwapVariant.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        buttonFleetMemberSwapVariant.setText("Swap Variant");
        buttonFleetMemberSwapVariant.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonFleetMemberSwapVariantActionPerformed(evt);
            }
        });
        fleetMemberDataPanel.add(buttonFleetMemberSwapVariant, new AbsoluteConstraints(10, 60, -1, -1));

        fleetPanel.add(fleetMemberDataPanel, new AbsoluteConstraints(180, 40, 170, 310));

        buttonFleetMemberUp.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        buttonFleetMemberUp.setMnemonic('1');
        buttonFleetMemberUp.setText("Ship Up");
        buttonFleetMemberUp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonFleetMemberUpActionPerformed(evt);
            }
        });
        fleetPanel.add(buttonFleetMemberUp, new AbsoluteConstraints(180, 10, -1, -1));

        buttonFleetMemberDown.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        buttonFleetMemberDown.setMnemonic('1');
        buttonFleetMemberDown.setText("Ship Down");
        buttonFleetMemberDown.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonFleetMemberDownActionPerformed(evt);
            }
        });
        fleetPanel.add(buttonFleetMemberDown, new AbsoluteConstraints(260, 10, -1, -1));

        getContentPane().add(fleetPanel, new AbsoluteConstraints(590, 140, 360, 400));

        // The help text carries its own line breaks, so only vertical scrolling is offered.
        helpScrollPane.setHorizontalScrollBar(null);

        helpTextArea.setEditable(false);
        helpTextArea.setColumns(20);
        helpTextArea.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        helpTextArea.setRows(5);
        helpTextArea.setText("To add ships to the fleet:\n\n1) Load your variants. Variants whose\nname does not match their internal ID\nare highlighted in red.\n\n2) Select desired variant by clicking.\n\n3) Set the current round. This will \nallow the round fields to be set.\n\n4) Set the default personality.\n\n5) Click 'Add Ship'\n\n6) Add name if you want. Ships that \nare going to have an officer are \nREQUIRED to have a name.\n\n\nThe rounds, personality, and name are \nfreely editable. The variant can only be\nchanged by using the Swap Variant\nButton. It will set the currently \nselected ship to the currently selected\nvariant.");
        // The text area cannot be edited and does not take focus on click, so it stays a static
        // reference panel.
        helpTextArea.setRequestFocusEnabled(false);
        helpScrollPane.setViewportView(helpTextArea);

        getContentPane().add(helpScrollPane, new AbsoluteConstraints(960, 10, 230, 530));

        // Sizes the frame from the 1200 by 600 preferred size set above.
        pack();
    }//GEN-END:initComponents


    /**
     * Creates a ship from the selected variant with an empty name, the default personality and the
     * current round as both acquired and refitted round, then selects it. With current round "3"
     * and a variant selected, the new row has rounds 3 and 3; with text "abc", or with no variant
     * selected, nothing is added.
     */
    private void buttonAddShipActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonAddShipActionPerformed
        //VALIDATE FIRST!
        try{
            // Parsed only to validate: a NumberFormatException on empty or non-numeric text ends
            // the handler before any ship is created.
            Integer.parseInt(currentRound.getText());
        }catch(Exception e){
            return; //BAD INT

        }
        // getSelectedValue is null when no variant row is selected, and the handler then ends
        // without a new ship.
        if(variantScrollList.getSelectedValue()!=null){ //NEED A VARIANT
            FleetMember2 newShip = new FleetMember2("",variantScrollList.getSelectedValue(),
                    (String)defaultPersonality.getSelectedItem(), Integer.parseInt(currentRound.getText()), Integer.parseInt(currentRound.getText()));
            allFMs.addFleetMember(newShip);
            // Selecting the appended last row fires fleetListSelectionChanged, which loads the new
            // ship into the editor fields.
            fleetList.setSelectedIndex(fleetList.getModel().getSize()-1); //LAST ONE
        }
    }//GEN-LAST:event_buttonAddShipActionPerformed


    /**
     * Asks for a target file, appends .csv when the path lacks it, and writes the fleet; a
     * cancelled dialog writes nothing.
     */
    private void buttonSaveFleetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonSaveFleetActionPerformed
        int fpStatus = filePickerFleet.showSaveDialog(buttonSavePlayerFile);
        if (fpStatus != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File selectedFile = filePickerFleet.getSelectedFile();
        String selectedFileString = selectedFile.getPath();
        // The suffix check is case-sensitive: "fleet" becomes "fleet.csv", "fleet.csv" is kept,
        // and "fleet.CSV" becomes "fleet.CSV.csv".
        if(!selectedFileString.endsWith(".csv")){
            selectedFile = new File(selectedFileString + ".csv");
            selectedFileString = selectedFile.getPath();
        }
        System.out.println("Saving player File: " + selectedFileString);
        // The header goes in first, followed by the rows returned by allFMs.returnCSVData().
        SimpleCSVWriter.writeCSV(selectedFile, CSVHEADER,allFMs.returnCSVData());
        
    }//GEN-LAST:event_buttonSaveFleetActionPerformed

    /**
     * Removes the selected officer by its list index; -1 means no row is selected and nothing
     * happens.
     */
    private void buttonDeleteOfficerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonDeleteOfficerActionPerformed
        int indexToDelete = officerScrollList.getSelectedIndex();
        if(indexToDelete==-1){return;}
        allOfficers.removeOfficerAt(indexToDelete);
    }//GEN-LAST:event_buttonDeleteOfficerActionPerformed

    /**
     * Appends a default Officer and selects the last row, which fires officerListSelectionChanged
     * and fills the editor with the new officer's values.
     */
    private void buttonNewOfficerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonNewOfficerActionPerformed
        allOfficers.addOfficer(new Officer());
        officerScrollList.setSelectedIndex(officerScrollList.getModel().getSize()-1); //LAST ONE
    }//GEN-LAST:event_buttonNewOfficerActionPerformed

    /**
     * Also runs when setSelectedItem is called during a selection change, which writes the shown
     * personality back to the newly selected officer.
     */
    private void officerPersonalityActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_officerPersonalityActionPerformed
        int officerIndex = officerScrollList.getSelectedIndex();
        if (officerIndex < 0) {
            return;
        }
        allOfficers.getOfficerList().get(officerIndex).setPersonality((String)officerPersonality.getSelectedItem());
    }//GEN-LAST:event_officerPersonalityActionPerformed

    /**
     * Writes a JSON object holding a "player" object (name, tag, prefix) and an "officers" array
     * built by allOfficers; the load handler reads back exactly these keys.
     */
    private void buttonSavePlayerFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonSavePlayerFileActionPerformed
        int fpStatus = filePickerPlayer.showSaveDialog(buttonSavePlayerFile);
        if (fpStatus != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File selectedFile = filePickerPlayer.getSelectedFile();
        String selectedFileString = selectedFile.getPath();
        // Same suffix rule as the fleet save: "me" becomes "me.json", and the check is
        // case-sensitive.
        if(!selectedFileString.endsWith(".json")){
            selectedFile = new File(selectedFileString + ".json");
            selectedFileString = selectedFile.getPath();
        }
        System.out.println("Saving player File: " + selectedFileString);
        JSONObject playerJson = new JSONObject();
        playerJson.put("name", playerName.getText());
        playerJson.put("tag", playerTag.getText());
        playerJson.put("prefix", playerPrefix.getText());
        JSONArray officerJsonArray = allOfficers.getOfficerJSON();
        JSONObject playerFileObject = new JSONObject();
        playerFileObject.put("player", playerJson);
        playerFileObject.put("officers", officerJsonArray);
        JsonWriter.WriteJsonFile(selectedFile, playerFileObject);
    }//GEN-LAST:event_buttonSavePlayerFileActionPerformed

    /**
     * Reads the JSON file, builds every Officer first, then replaces the officer list and the
     * player fields and selects the first officer. Any exception from reading, parsing, a missing
     * key or a value of the wrong type in a cast is printed and ends the handler.
     */
    private void buttonLoadPlayerFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonLoadPlayerFileActionPerformed
        int fpStatus = filePickerPlayer.showOpenDialog(buttonLoadPlayerFile);
        if (fpStatus != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File selectedFile = filePickerPlayer.getSelectedFile();
        String selectedFileString = selectedFile.getPath();
        System.out.println("Opening player File: " + selectedFileString);
        
        try{
        String loadedPlayerData = JsonReader.ReadJSONFile(selectedFile);
        JSONObject playerDataObject = new JSONObject(loadedPlayerData);
        // The casts need "officers" to hold an array and "player" to hold an object; other types
        // throw ClassCastException, caught below.
        JSONArray newOfficersJSON = (JSONArray)playerDataObject.get("officers");
        JSONObject newPlayerDataJSON = (JSONObject)playerDataObject.get("player");
        // Every officer is read before the officers are cleared. org.json's get throws on a
        // missing key, so a file lacking "officers" or "player", or an officer without "skills",
        // leaves the current officers untouched.
        LinkedList<Officer> newOfficers = new LinkedList<>();
        // Each element is cast to JSONObject and its "skills" array is copied into a HashSet, so a
        // repeated skill id is kept once.
        for(Object entry: newOfficersJSON){
            JSONObject officerJSON = (JSONObject)entry;
            HashSet<String> skills = new HashSet<>();
            for(Object skillEntry : (JSONArray)officerJSON.get("skills")){
                skills.add((String)skillEntry);
            }
            // Arguments follow the Officer constructor's order: ship, personality, skills, first
            // name, last name, isFemale, portrait. isFemale must be a JSON boolean for the Boolean
            // cast, the others JSON strings.
            Officer newOfficer = new Officer((String)officerJSON.get("ship"), (String)officerJSON.get("personality"), skills,
                    (String)officerJSON.get("firstName"), (String)officerJSON.get("lastName"),
                    (Boolean)officerJSON.get("isFemale"),(String)officerJSON.get("portrait"));
            newOfficers.add(newOfficer);
        }
        // Replacement happens only after the loop has built every officer, so the list never holds
        // a mix of old and new entries.
        allOfficers.clearOfficers();
        newOfficers.forEach(allOfficers::addOfficer);
        playerName.setText((String)newPlayerDataJSON.get("name"));
        playerTag.setText((String)newPlayerDataJSON.get("tag"));
        playerPrefix.setText((String)newPlayerDataJSON.get("prefix"));
        // Selecting row 0 loads the first officer into the editor; on an empty list JList ignores
        // an index past the end and nothing is selected.
        officerScrollList.setSelectedIndex(0);//FIRST ONE
        }catch(Exception e){
        e.printStackTrace();
        }
    }//GEN-LAST:event_buttonLoadPlayerFileActionPerformed

    /**
     * Accepts a file whose last dot-separated part is exactly png and stores its path as
     * graphics/portraits/ plus the bare file name; the folder it was picked from is dropped.
     */
    private void buttonOfficerLoadPortraitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonOfficerLoadPortraitActionPerformed
        int fpStatus = filePickerPortrait.showOpenDialog(buttonLoadPlayerFile);
        if (fpStatus != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File selectedFile = filePickerPortrait.getSelectedFile();
        String portraitName = selectedFile.getName();
        System.out.println("Portrait Selected: " + portraitName);
        // Split on a literal dot: "face.png" gives [face, png] and passes, while "face.PNG" or a
        // name with no dot such as "face" fails and the handler returns.
        String[] pNameSplit = portraitName.split("\\.");
        String nameType = pNameSplit[pNameSplit.length-1];
        if(!nameType.equals("png")){
            return;
        }
        // setText fires the field's document listener, which already calls officerPortraitChanged;
        // the explicit call then stores the same path again. With no officer selected, both return
        // without storing.
        officerPortrait.setText("graphics/portraits/"+portraitName);
        officerPortraitChanged();
    }//GEN-LAST:event_buttonOfficerLoadPortraitActionPerformed

    /**
     * Loads every file picked in the dialog into allVariants; the printed number is the count of
     * chosen files.
     */
    private void buttonLoadVariantsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonLoadVariantsActionPerformed
       int fpStatus = filePickerVariants.showOpenDialog(buttonLoadVariants);
        if (fpStatus != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // Multi-selection is enabled for this chooser, so getSelectedFiles holds every chosen
        // file.
        File[] selectedFiles = filePickerVariants.getSelectedFiles();
        System.out.println("Opening variant File: " + selectedFiles.length);
        allVariants.addVariants(selectedFiles);
    }//GEN-LAST:event_buttonLoadVariantsActionPerformed

    /**
     * Removes the selected ship; with no selection the index is -1 and nothing happens.
     */
    private void buttonDeleteFleetMemberActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonDeleteFleetMemberActionPerformed
        int fmIndex = fleetList.getSelectedIndex();
        if(fmIndex==-1){
            return;
        }
        allFMs.removeFleetMemberAt(fmIndex);
    }//GEN-LAST:event_buttonDeleteFleetMemberActionPerformed

    /**
     * Needs both a ship and a variant selected. Stores the variant on the ship, then shows it and
     * stamps the current round as the refitted round.
     */
    private void buttonFleetMemberSwapVariantActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonFleetMemberSwapVariantActionPerformed
        int fmIndex = fleetList.getSelectedIndex();
        if(fmIndex==-1 || variantScrollList.getSelectedIndex()==-1){
            return;
        }
        allFMs.setFleetMemberVariant(fmIndex, variantScrollList.getSelectedValue());
        // This setText fires fleetMemberVariantChanged, which stores the same variant again
        // through the document listener.
        fleetMemberVariant.setText(variantScrollList.getSelectedValue());
        // Goes through fleetMemberRRChanged, so the refitted round is stored only if currentRound
        // parses; otherwise the field shows the text while the ship keeps its earlier round.
        fleetMemberRoundRefitted.setText(currentRound.getText());
    }//GEN-LAST:event_buttonFleetMemberSwapVariantActionPerformed

    /**
     * Reads each CSV row as a column-name to value map, converts all rows to ships, then replaces
     * the fleet and selects the first ship if there is one. A row with rounds "2" and "4" gives
     * acquired 2 and refitted 4; a row with "x" throws NumberFormatException, which is printed.
     */
    private void buttonLoadFleetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonLoadFleetActionPerformed
      int fpStatus = filePickerFleet.showOpenDialog(buttonLoadPlayerFile);
        if (fpStatus != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File selectedFile = filePickerFleet.getSelectedFile();
        String selectedFileString = selectedFile.getPath();
        System.out.println("Opening Fleet File: " + selectedFileString);
        try{
            LinkedList<Map> fleetData = SimpleCSVReader.readCSV(selectedFile);
            // Every row is read before the fleet is cleared, so a file that fails to read, or a row
            // whose round column is missing or not a number, leaves the fleet as it was.
            LinkedList<FleetMember2> newShips = new LinkedList<>();
            // Raw Map rows are used as String to String maps. A column absent from a row gives
            // null for name, variant or personality, while a missing round column makes parseInt
            // throw.
            for(Map<String,String> shipData : fleetData){
                FleetMember2 newShip = new FleetMember2(shipData.get(CSVNAME),
                        shipData.get(CSVVARIANT),
                        shipData.get(CSVPERSONALITY),
                        Integer.parseInt(shipData.get(CSVACQUIREDROUND)),
                        Integer.parseInt(shipData.get(CSVREFITTEDROUND)));
                newShips.add(newShip);
            }
            allFMs.clearFleetMembers();
            newShips.forEach(allFMs::addFleetMember);
            // Selecting row 0 fills the editor with the first loaded ship; the size check skips
            // this for an empty file.
            if(fleetList.getModel().getSize()>0){
            fleetList.setSelectedIndex(0);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }//GEN-LAST:event_buttonLoadFleetActionPerformed

    /**
     * Shifts the selected ship one place toward the top and moves the selection with it so the
     * same ship stays selected.
     */
    private void buttonFleetMemberUpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonFleetMemberUpActionPerformed
        int index = fleetList.getSelectedIndex();
        if(index!=-1){
            allFMs.shiftFleetMemberUp(index);
            fleetList.setSelectedIndex(index-1);
        }
    }//GEN-LAST:event_buttonFleetMemberUpActionPerformed

    /**
     * Mirror of the up handler: the ship moves one place down and the selection follows to index +
     * 1.
     */
    private void buttonFleetMemberDownActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonFleetMemberDownActionPerformed
        int index = fleetList.getSelectedIndex();
        if(index!=-1){
            allFMs.shiftFleetMemberDown(index);
            fleetList.setSelectedIndex(index+1);
        }
    }//GEN-LAST:event_buttonFleetMemberDownActionPerformed

    /**
     * Renames the selected variant: offers a save dialog prefilled with the variant's name, adds
     * .variant if missing, lets VariantCollection.saveRenameVariant write the new file, then swaps
     * the old entry for the new file. A cancelled dialog or a false result leaves the list as it
     * was.
     */
    private void buttonRenameVariantActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonRenameVariantActionPerformed
         int variantIndex = variantScrollList.getSelectedIndex();
         if(variantIndex==-1){
             return; //Nothing Selected
         }
         // getVariantFiles and getVariantNames are read with the list's selected index, which
         // relies on both sharing the list model's order.
         File variantSelectedToRename = allVariants.getVariantFiles().get(variantIndex);    
         // Preselecting a File built from the shown name makes the save dialog propose that name.
         filePickerVariants.setSelectedFiles(new File[] { new File(allVariants.getVariantNames().get(variantIndex)) });
         int fpStatus = filePickerVariants.showSaveDialog(buttonLoadVariants);
        if (fpStatus != JFileChooser.APPROVE_OPTION) {
            return; //User did not Save
        }
        File newVariantFile = filePickerVariants.getSelectedFiles()[0];
        // Checked on the file name: "big" becomes "big.variant", while "big.variant" is kept.
        if(!newVariantFile.getName().endsWith(".variant")){
            newVariantFile = new File(newVariantFile.getPath()+".variant");
        }
        // The returned flag decides whether the list is updated.
        boolean status = VariantCollection.saveRenameVariant(newVariantFile, variantSelectedToRename);
        if(!status){
            return; //Something went wrong
        }
        // The old entry is removed before the new file is added; the selection is not set again
        // here.
        allVariants.removeVariant(variantIndex);
        allVariants.addVariant(newVariantFile);
    }//GEN-LAST:event_buttonRenameVariantActionPerformed

    /**
     * Bound to the player number field's Enter key; the body is empty.
     */
    private void playerNumberActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_playerNumberActionPerformed
    }//GEN-LAST:event_playerNumberActionPerformed

	/**
	 * Order matters: initComponents creates every widget the later calls use, generateSkillBoxes
	 * fills the Skills tab, the listeners are attached next, then the variant and fleet lists get
	 * their real models and the choosers their filters.
	 */
	public ShipBuilder() {
        initComponents();
        generateSkillBoxes();
        officerScrollList.addListSelectionListener(new ListSelectionListener(){

            public void valueChanged(ListSelectionEvent e) {
                officerListSelectionChanged(e);
            }
            
        });
		addOfficerTextboxListeners();
		addPronounListeners();
        // Replaces the list's default empty model with the names model from allVariants.
        variantScrollList.setModel(allVariants.getVariantNames());
        addVariantScrollCellRenderer();
        // Swaps the placeholder rows from initComponents for the fleet member model, before the
        // fleet listeners are added.
        fleetList.setModel(allFMs.getFleetMemberListModel());
        addFleetMemberListeners();
        initializeFilePickers();
	}
    


    //PRIVATE GUI VARIABLES
    private ButtonGroup PronounGroup;
    private JPanel PlayerDataPanel;
    private JButton buttonAddShip;
    private JButton buttonDeleteFleetMember;
    private JButton buttonDeleteOfficer;
    private JButton buttonFleetMemberDown;
    private JButton buttonFleetMemberSwapVariant;
    private JButton buttonFleetMemberUp;
    private JButton buttonLoadFleet;
    private JButton buttonLoadPlayerFile;
    private JButton buttonLoadVariants;
    private JButton buttonNewOfficer;
    private JButton buttonOfficerLoadPortrait;
    private JButton buttonRenameVariant;
    private JButton buttonSaveFleet;
    private JButton buttonSavePlayerFile;
    private JTextField currentRound;
    private JComboBox<String> defaultPersonality;
    private JLabel fleetDataLabel;
    private JPanel fleetDataPanel;
    private JList<String> fleetList;
    private JPanel fleetMemberDataPanel;
    private JTextField fleetMemberName;
    private JComboBox<String> fleetMemberPersonality;
    private JTextField fleetMemberRoundAcquired;
    private JTextField fleetMemberRoundRefitted;
    private JTextField fleetMemberVariant;
    private JPanel fleetPanel;
    private JScrollPane fleetScroller;
    private JLabel labelPortraitFolder;
    private JLabel labelOneOfficerPerShip;
    private JLabel labelNewShipPersonality;
    private JScrollPane helpScrollPane;
    private JTextArea helpTextArea;
    private JLabel labelCurrentRound;
    private JLabel labelName;
    private JLabel labelOfficerFirstName;
    private JLabel labelOfficerLastName;
    private JLabel labelOfficerPersonality;
    private JLabel labelOfficerShip;
    private JLabel labelPDName;
    private JLabel labelPDPrefix;
    private JLabel labelPDTag;
    private JLabel labelPersonality;
    private JLabel labelPlayerData;
    private JLabel labelPlayerNumber;
    private JLabel labelPronoun;
    private JLabel labelRoundA;
    private JLabel labelRoundR;
    private JLabel labelVariant;
    private JTabbedPane officerDataTabs;
    private JPanel officerDataInputTab;
    private JPanel officerDataPanel;
    private JTextField officerFirstName;
    private JTextField officerLastName;
    private JComboBox<String> officerPersonality;
    private JTextField officerPortrait;
    private JRadioButton officerRadioF;
    private JRadioButton officerRadioM;
    private JRadioButton officerRadioT;
    private JList<String> officerScrollList;
    private JScrollPane officerScrollPane;
    private JTextField officerShip;
    private JPanel officerSkillsInputTab;
    private JScrollPane officerSkillsScroller;
    private JTextField playerName;
    private JTextField playerNumber;
    private JTextField playerPrefix;
    private JTextField playerTag;
    private JPanel variantPanel;
    private JList<String> variantScrollList;
    private JScrollPane variantScrollPane;
    /**
     * Restricts each chooser to its own extension with the all-files filter turned off. Only the
     * variant chooser allows several files, matching getSelectedFiles in the variant load handler.
     */
    private void initializeFilePickers(){
        
        filePickerFleet.setCurrentDirectory(cwdFile);
        filePickerFleet.setMultiSelectionEnabled(false);
        filePickerFleet.setAcceptAllFileFilterUsed(false);
        FileNameExtensionFilter restrictCSV = new FileNameExtensionFilter("Only .csv files", "csv");
        filePickerFleet.addChoosableFileFilter(restrictCSV);
        
        filePickerVariants.setCurrentDirectory(cwdFile);
        filePickerVariants.setMultiSelectionEnabled(true);
         filePickerVariants.setAcceptAllFileFilterUsed(false);
        FileNameExtensionFilter restrictVariant = new FileNameExtensionFilter("Only .variant files", "variant");
        filePickerVariants.addChoosableFileFilter(restrictVariant);
        
        filePickerPlayer.setCurrentDirectory(cwdFile);
        filePickerPlayer.setMultiSelectionEnabled(false);
        filePickerPlayer.setAcceptAllFileFilterUsed(false);
        FileNameExtensionFilter restrictJSON = new FileNameExtensionFilter("Only .json files", "json");
        filePickerPlayer.addChoosableFileFilter(restrictJSON);
        
        // The extension filter limits what the dialog lists; the portrait handler still checks the
        // png suffix of the chosen name itself.
        filePickerPortrait.setMultiSelectionEnabled(false);
        filePickerPortrait.setAcceptAllFileFilterUsed(false);
        FileNameExtensionFilter restrictPNG = new FileNameExtensionFilter("Only .png files", "png");
        filePickerPortrait.addChoosableFileFilter(restrictPNG);
        
    }
    /**
     * Builds one JSkillCheckBox per SKILLS row, stacks them on the Skills tab and routes each
     * click to skillBoxGUIActionPerformed.
     */
    private void generateSkillBoxes() {
        for (int i = 0; i < SKILLS.length; i++) {
            String[] skillStrings = SKILLS[i];
            JSkillCheckBox skillBoxGUI = new JSkillCheckBox();
            skillBoxGUI.setIdName(skillStrings[0]);
            skillBoxGUI.setDisplayName(skillStrings[1]);
            skillBoxGUI.setText(skillStrings[1]); // NEEDED TO RENDER THE BOX
            skillCheckboxList.add(skillBoxGUI);
            // With offset 5 and step 20, the box for i = 3 (Target Analysis) sits at y = 65.
            officerSkillsInputTab.add(skillBoxGUI, new AbsoluteConstraints(10, SB_GUI_OFFSET_STATIC + i * SB_GUI_OFFSET_EACH, -1, -1));
            skillBoxGUI.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    skillBoxGUIActionPerformed(evt);
                }
            });
        }
    }

    /**
     * One listener shared by the three pronoun radios. It stores the clicked radio's action
     * command, which for these buttons is their text M, F or T, on the selected officer.
     */
    private void addPronounListeners() {
        ActionListener pronounListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int officerIndex = officerScrollList.getSelectedIndex();
                if (officerIndex < 0) {
                    return;
                }
                Officer officer = allOfficers.getOfficerList().get(officerIndex);
                officer.setPronoun(e.getActionCommand());
            }
        };
        officerRadioF.addActionListener(pronounListener);
        officerRadioM.addActionListener(pronounListener);
        officerRadioT.addActionListener(pronounListener);
    }

    /**
     * Renderer that paints a row red when its value is in allVariants.getBadVariants(); the rest
     * of the cell's look comes from PerCellListCellRenderer.
     */
    private void addVariantScrollCellRenderer() {
        PerCellListCellRenderer variantScrollCellRenderer = new PerCellListCellRenderer() {
            public void cellLogic(JLabel label, JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                if (allVariants.getBadVariants().contains(value)) {
                    label.setBackground(Color.red);
                }
            }
        };
        variantScrollList.setCellRenderer(variantScrollCellRenderer);
    }

    /**
     * Connects each fleet member editor field to a handler that writes the field into the selected
     * ship, and the list selection to the handler that fills the fields.
     */
    private void addFleetMemberListeners(){
        fleetMemberName.getDocument().addDocumentListener(new SimpleDocumentListener(){
            public void action(DocumentEvent e) {
                fleetMemberNameChanged();
            }
            
        });
        fleetMemberVariant.getDocument().addDocumentListener(new SimpleDocumentListener(){
            public void action(DocumentEvent e) {
                fleetMemberVariantChanged();
            }
            
        });
       // Combo box action events also fire on setSelectedItem, so fleetListSelectionChanged
       // triggers this handler too.
       fleetMemberPersonality.addActionListener(
               new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fleetMemberPersonalityChanged();
            }
        });
        fleetMemberRoundAcquired.getDocument().addDocumentListener(new SimpleDocumentListener(){
            public void action(DocumentEvent e) {
                fleetMemberRAChanged();
            }
            
        });
        fleetMemberRoundRefitted.getDocument().addDocumentListener(new SimpleDocumentListener(){
            public void action(DocumentEvent e) {
                fleetMemberRRChanged();
            }
            
        });
        fleetList.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                fleetListSelectionChanged();
            }
        });
    }


    /**
     * Copies the selected ship's variant, name, rounds and personality into the editor. Each
     * setText or setSelectedItem here fires the matching change handler, which writes the same
     * value back to the ship because the selection already points at it.
     */
    private void fleetListSelectionChanged(){
        int fmIndex = fleetList.getSelectedIndex();
        if(fmIndex==-1){
            return;
        }
        fleetMemberVariant.setText(allFMs.getFleetMemberData().get(fmIndex).getVariant());
        fleetMemberName.setText(allFMs.getFleetMemberData().get(fmIndex).getName());
        fleetMemberRoundAcquired.setText(Integer.toString(allFMs.getFleetMemberData().get(fmIndex).getRoundAcquired()));
        fleetMemberRoundRefitted.setText(Integer.toString(allFMs.getFleetMemberData().get(fmIndex).getRoundRefitted()));
        fleetMemberPersonality.setSelectedItem(allFMs.getFleetMemberData().get(fmIndex).getPersonality());
    }
    /**
     * Stores the refitted round only when the field parses as an int: "7" stores 7, while "" or
     * "7a" is ignored and the ship keeps its last stored round.
     */
    private void fleetMemberRRChanged(){
        int fmIndex = fleetList.getSelectedIndex();
        if(fmIndex==-1){
            return;
        }
        try{
            Integer.parseInt(fleetMemberRoundRefitted.getText());
        }catch(Exception e){
            return; //BAD INT
        }
        allFMs.getFleetMemberData().get(fmIndex).setRoundRefitted(Integer.parseInt(fleetMemberRoundRefitted.getText()));
    }
    /**
     * Same rule as the refitted round, for the acquired round.
     */
    private void fleetMemberRAChanged(){
        int fmIndex = fleetList.getSelectedIndex();
        if(fmIndex==-1){
            return;
        }
        try{
            Integer.parseInt(fleetMemberRoundAcquired.getText());
        }catch(Exception e){
            return; //BAD INT
        }
        allFMs.getFleetMemberData().get(fmIndex).setRoundAcquired(Integer.parseInt(fleetMemberRoundAcquired.getText()));
    }
    /**
     * The combo box is not editable, so getSelectedItem is one of the five PERSONALITIES names.
     */
    private void fleetMemberPersonalityChanged(){
        int fmIndex = fleetList.getSelectedIndex();
        if(fmIndex==-1){
            return;
        }
        allFMs.getFleetMemberData().get(fmIndex).setPersonality((String) fleetMemberPersonality.getSelectedItem());
    }
    /**
     * Runs on every document change of the read-only variant field, so setText from a selection
     * change or from a swap both end up here.
     */
    private void fleetMemberVariantChanged(){
        int fmIndex = fleetList.getSelectedIndex();
        if(fmIndex==-1){
            return;
        }
        allFMs.setFleetMemberVariant(fmIndex, fleetMemberVariant.getText());
    }

    /**
     * Writes each edit straight to the selected ship's name with no check, so an empty name is
     * stored as is.
     */
    private void fleetMemberNameChanged(){
        int fmIndex = fleetList.getSelectedIndex();
        if(fmIndex==-1){
            return;
        }
        allFMs.getFleetMemberData().get(fmIndex).setName(fleetMemberName.getText());
    }

	/**
	 * Each officer text field forwards its document changes to a handler that writes the text into
	 * the selected officer.
	 */
	private void addOfficerTextboxListeners() {
		officerFirstName.getDocument().addDocumentListener(new SimpleDocumentListener() {
			public void action(DocumentEvent e) {
				officerFirstNameChanged();
			}

		});
		officerLastName.getDocument().addDocumentListener(new SimpleDocumentListener() {
			public void action(DocumentEvent e) {
				officerLastNameChanged();
			}

		});
		officerShip.getDocument().addDocumentListener(new SimpleDocumentListener() {
			public void action(DocumentEvent e) {
				officerShipChanged();
			}

		});
		officerPortrait.getDocument().addDocumentListener(new SimpleDocumentListener() {
			public void action(DocumentEvent e) {
				officerPortraitChanged();
			}

		});
	}
        /**
         * First and last names go through allOfficers setters by index, while ship and portrait
         * are set on the Officer object taken from getOfficerList.
         */
        public void officerFirstNameChanged(){
            int officerIndex = officerScrollList.getSelectedIndex();
            if(officerIndex<0){
                return;
            }
            allOfficers.setOfficerFirstName(officerIndex, officerFirstName.getText());
        }
        public void officerLastNameChanged(){
            int officerIndex = officerScrollList.getSelectedIndex();
            if(officerIndex<0){
                return;
            }
            allOfficers.setOfficerLastName(officerIndex, officerLastName.getText());
        }
        public void officerShipChanged(){
            int officerIndex = officerScrollList.getSelectedIndex();
            if(officerIndex<0){
                return;
            }
            allOfficers.getOfficerList().get(officerIndex).setShip(officerShip.getText());
        }
       /**
        * Called by the portrait field's document listener and directly by the portrait load
        * handler.
        */
       public void officerPortraitChanged(){
           int officerIndex = officerScrollList.getSelectedIndex();
           if(officerIndex<0){
               return;
           }
           allOfficers.getOfficerList().get(officerIndex).setPortrait(officerPortrait.getText());
       }
       
       /**
        * Fills the officer editor from the selected officer: names, ship, portrait, personality,
        * pronoun radio and skill boxes. The text and combo changes fire their own handlers, which
        * store the same values back on this officer.
        */
       public void officerListSelectionChanged(ListSelectionEvent e){
           int officerIndex = officerScrollList.getSelectedIndex();
           if(officerIndex<0){
               return;
           }
           Officer selectedOfficer = allOfficers.getOfficerList().get(officerIndex);
		officerFirstName.setText(selectedOfficer.getFirstName());
		officerLastName.setText(selectedOfficer.getLastName());
		officerShip.setText(selectedOfficer.getShip());
		officerPortrait.setText(selectedOfficer.getPortrait());
        officerPersonality.setSelectedItem(selectedOfficer.getPersonality());
        String officerPronoun = selectedOfficer.getPronoun();
        
        // Only F, M and T select a radio; any other value leaves whichever radio was set before.
        switch(officerPronoun){
            case "F": officerRadioF.setSelected(true); break;
            case "M": officerRadioM.setSelected(true); break;
            case "T": officerRadioT.setSelected(true); break;
            default: break;
        }
                HashSet<String> officerSkills = selectedOfficer.getSkills();
        // setSelected does not fire an ActionEvent, so ticking boxes here does not run
        // skillBoxGUIActionPerformed and the officer's skills are not rewritten.
        for(JSkillCheckBox checkBox: skillCheckboxList){
            checkBox.setSelected(officerSkills.contains(checkBox.getIdName()));
        }
       }
        
    
    
	/**
	 * Adds or removes the clicked box's skill id on the selected officer according to the box's
	 * new state; with no officer selected the click only changes the box.
	 */
	private void skillBoxGUIActionPerformed(java.awt.event.ActionEvent evt) {
		JSkillCheckBox skillBox = (JSkillCheckBox) evt.getSource();
		int officerIndex = officerScrollList.getSelectedIndex();
		if (officerIndex < 0) {
			return;
		}
		Officer selectedOfficer = allOfficers.getOfficerList().get(officerIndex);
		if (skillBox.isSelected()) {
			selectedOfficer.addSkill(skillBox.getIdName());
		} else {
			selectedOfficer.removeSkill(skillBox.getIdName());
		}
	}
    
    /**
     * Selects the Nimbus look and feel when it is installed, logging any failure and keeping the
     * default, then builds and shows the window.
     */
    public static void main(String args[]) {

        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(ShipBuilder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(ShipBuilder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(ShipBuilder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(ShipBuilder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // invokeLater runs construction on the event dispatch thread, where Swing components
            // are meant to be created and used.
            public void run() {
                new ShipBuilder().setVisible(true);
            }
        });
    }

}
