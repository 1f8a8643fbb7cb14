/*
 * Drives a live ShipBuilder window through its officers, player file, variants and fleet jobs,
 * then checks the lists, form fields and files the window leaves behind. Every read or change of a
 * component goes through run or get on the event dispatch thread. Steps that may open a modal
 * dialog go through later, so the test thread keeps going while the dialog is up. The test thread
 * then finds that dialog with waitFor, and answer or answerOverwrite clicks its buttons, so each
 * click must come before the answer it expects. Every test builds a fresh window, and all files
 * sit in a per-test temporary folder.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the real window: buttons are clicked, fields typed into, and each file dialog is answered
 * by picking files in the open chooser and approving it.
 */
public class ShipBuilderTest {

    /**
     * Each test gets a new empty folder, and write and read resolve names against it, so saved
     * files never collide between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Assigned on the event thread in openWindow. invokeAndWait has returned before any test reads
     * it, so the test thread sees the assignment.
     */
    private ShipBuilder app;

    @Before
    public void openWindow() throws Exception {
        // The window is built and shown on the event thread. invokeAndWait makes sure it is fully
        // up before the first test step.
        run(() -> {
            app = new ShipBuilder();
            app.setVisible(true);
        });
    }

    @After
    public void closeWindows() throws Exception {
        // All windows are disposed, not only app, so a chooser or confirm box left open by a
        // failed test cannot be found by the next test's waitFor.
        run(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }

    // ---- job 1: start ----

    @Test
    public void startShowsPanelsHelpAndFifteenSkillBoxes() throws Exception {
        assertEquals(new Dimension(1200, 600), get(app::getSize));
        for (String text : new String[] {"Load Player File", "New Officer", "Load Variants", "Load Fleet File", "Add Ship"}) {
            assertTrue(text, get(() -> button(text).isShowing()));
        }
        // The help text is expected in the first text area found in tree order.
        assertTrue(get(() -> all(app, JTextArea.class).get(0).getText()).startsWith("To add ships to the fleet"));
        JTabbedPane tabs = all(app, JTabbedPane.class).get(0);
        // The search starts at the Skills tab's own component, so only check boxes inside that tab
        // are counted.
        Container skills = (Container) get(() -> tabs.getComponentAt(tabs.indexOfTab("Skills")));
        assertEquals(15, all(skills, JSkillCheckBox.class).size());
    }

    // ---- officers: jobs 2, 3, 4 ----

    @Test
    public void newSelectAndDeleteOfficers() throws Exception {
        // The officer list is the scroll pane laid out nearest to the New Officer button.
        JList<String> officers = listUnder("New Officer");
        click("New Officer");
        type(near(label("First Name", 0), JTextField.class), "Ann");
        click("New Officer");
        // The list already shows "Ann LastN" after typing alone. The second officer is appended at
        // index 1, is selected, and the form shows its default first name.
        assertEquals(Arrays.asList("Ann LastN", "FirstN LastN"), items(officers));
        assertEquals(1, (int) get(officers::getSelectedIndex));
        assertEquals("FirstN", text(near(label("First Name", 0), JTextField.class)));

        // Selecting the first entry again loads its stored first name back into the form.
        run(() -> officers.setSelectedIndex(0));
        assertEquals("Ann", text(near(label("First Name", 0), JTextField.class)));
        click("Delete Officer");
        assertEquals(Collections.singletonList("FirstN LastN"), items(officers));
    }

    @Test
    public void officerEditsAreStoredAndShownAgainOnSelection() throws Exception {
        JList<String> officers = listUnder("New Officer");
        // The fields are looked up once, before any click, and reused, so the same components must
        // stay in place as officers change.
        JTextField first = near(label("First Name", 0), JTextField.class);
        JTextField ship = near(label("Ship Name", 0), JTextField.class);
        JComboBox<?> personality = near(label("Personality", 0), JComboBox.class);
        AbstractButton gridModulation = button("Power Grid Modulation");
        AbstractButton helmsmanship = button("Helmsmanship");
        click("New Officer");
        type(first, "Ann");
        type(near(label("Last Name", 0), JTextField.class), "Lee");
        type(ship, "Kite");
        run(() -> personality.setSelectedItem("reckless"));
        click("T");
        click("Power Grid Modulation");
        click("Helmsmanship");
        click("Helmsmanship");
        assertEquals("Ann Lee", get(() -> officers.getModel().getElementAt(0)));

        // A second new officer resets the form to defaults: ship Caprica, personality steady, F
        // selected and no skills checked.
        click("New Officer");
        assertEquals("Caprica", text(ship));
        assertEquals("steady", get(personality::getSelectedItem));
        assertTrue(get(button("F")::isSelected));
        assertFalse(get(gridModulation::isSelected));

        // Switching back to the first officer must restore every edit: name, ship, personality,
        // the T button and the checked skill.
        run(() -> officers.setSelectedIndex(0));
        assertEquals("Ann", text(first));
        assertEquals("Kite", text(ship));
        assertEquals("reckless", get(personality::getSelectedItem));
        assertTrue(get(button("T")::isSelected));
        assertTrue(get(gridModulation::isSelected));
        assertFalse(get(helmsmanship::isSelected));
    }

    @Test
    public void portraitTakesOnlyPngFiles() throws Exception {
        JTextField portrait = near(button("Load Portrait (png)"), JTextField.class);
        click("New Officer");
        click("Load Portrait (png)");
        // The file's content does not matter. The stored path is graphics/portraits/ plus the file
        // name, not its location in the temporary folder.
        answer(write("face.png", "png"));
        assertEquals("graphics/portraits/face.png", text(portrait));

        click("Load Portrait (png)");
        answer(write("face.jpg", "jpg"));
        // After a .jpg is chosen, the test switches to another officer and back, so the check
        // reads the stored value and not just the field.
        click("New Officer");
        run(() -> listUnder("New Officer").setSelectedIndex(0));
        assertEquals("graphics/portraits/face.png", text(portrait));
    }

    // ---- player file: jobs 5, 6, 14 ----

    @Test
    public void savePlayerFileWritesPlayerAndOfficersAddingJson() throws Exception {
        // "Name:" with a colon is the player name label, apart from the ship panel's "Name".
        type(near(label("Name:", 0), JTextField.class), "Ace");
        type(near(label("Tag:", 0), JTextField.class), "Best");
        type(near(label("Prefix:", 0), JTextField.class), "ACE");
        click("New Officer");
        click("Save Player File");
        // The name is typed without an extension, and the file read back is team.json, so the save
        // path must add .json.
        answer(new File(tmp.getRoot(), "team"));

        // similar compares by content regardless of key order. A default officer is expected with
        // empty skills, an empty portrait and isFemale true.
        JSONObject expected = new JSONObject("{\"player\": {\"name\": \"Ace\", \"tag\": \"Best\", \"prefix\": \"ACE\"},"
                + " \"officers\": [{\"ship\": \"Caprica\", \"personality\": \"steady\", \"skills\": [],"
                + " \"firstName\": \"FirstN\", \"lastName\": \"LastN\", \"isFemale\": true, \"portrait\": \"\"}]}");
        assertTrue(expected.similar(new JSONObject(read("team.json"))));
    }

    @Test
    public void loadPlayerFileReplacesPlayerAndOfficers() throws Exception {
        JList<String> officers = listUnder("New Officer");
        // The skill id is stored in lower case, while the matching check box text is Helmsmanship.
        File team = write("team.json", "{\"player\": {\"name\": \"Zed\", \"tag\": \"t\", \"prefix\": \"Z\"}, \"officers\": ["
                + "{\"ship\": \"Kite\", \"personality\": \"timid\", \"skills\": [\"helmsmanship\"], \"firstName\": \"Ann\","
                + " \"lastName\": \"Lee\", \"isFemale\": false, \"portrait\": \"graphics/portraits/a.png\"},"
                + "{\"ship\": \"Hawk\", \"personality\": \"steady\", \"skills\": [], \"firstName\": \"Bo\","
                + " \"lastName\": \"Ray\", \"isFemale\": true, \"portrait\": \"\"}]}");
        // An officer made before loading must vanish, which shows that loading replaces the list
        // and does not append to it.
        click("New Officer");
        click("Load Player File");
        answer(team);

        assertEquals(Arrays.asList("Ann Lee", "Bo Ray"), items(officers));
        // The first loaded officer is selected and its fields fill the form. isFemale false shows
        // up as M selected.
        assertEquals(0, (int) get(officers::getSelectedIndex));
        assertEquals("Zed", text(near(label("Name:", 0), JTextField.class)));
        assertEquals("Z", text(near(label("Prefix:", 0), JTextField.class)));
        assertEquals("Kite", text(near(label("Ship Name", 0), JTextField.class)));
        assertEquals("timid", get(near(label("Personality", 0), JComboBox.class)::getSelectedItem));
        assertTrue(get(button("M")::isSelected));
        assertTrue(get(button("Helmsmanship")::isSelected));
        assertEquals("graphics/portraits/a.png", text(near(button("Load Portrait (png)"), JTextField.class)));
    }

    @Test
    public void playerFileLackingAKeyLeavesOfficersAsTheyWere() throws Exception {
        // The file has officers but no player key. The existing officer stays, so nothing is
        // replaced when a key is missing.
        File noPlayer = write("noplayer.json", "{\"officers\": []}");
        click("New Officer");
        click("Load Player File");
        answer(noPlayer);
        assertEquals(Collections.singletonList("FirstN LastN"), items(listUnder("New Officer")));
    }

    @Test
    public void saveAsksBeforeOverwritingAndNoKeepsFileAndDialog() throws Exception {
        write("team.json", "old");
        click("Save Player File");
        // answer returns the chooser so the test can approve it a second time.
        JFileChooser chooser = answer(new File(tmp.getRoot(), "team"));
        // Answering No leaves the chooser open and the old content unchanged, because
        // approveSelection in JFileChooserSaveConfirm returns before the approve step runs.
        answerOverwrite(false);
        assertTrue(get(chooser::isShowing));
        assertEquals("old", read("team.json"));

        // Approving opens the modal confirm box. Through run the test thread would wait for it
        // forever, so later is used.
        later(() -> approve(chooser));
        answerOverwrite(true);
        // After Yes the file holds the default player, whose name is PlayerOne.
        assertEquals("PlayerOne", new JSONObject(read("team.json")).getJSONObject("player").getString("name"));
    }

    // ---- variants: jobs 7, 8 ----

    @Test
    public void loadVariantsSortsNamesAndMarksBadOnesRed() throws Exception {
        JList<String> variants = listUnder("Load Variants");
        File[] files = {
            write("beta.variant", "{\"variantId\": \"beta\"}"),
            write("Alpha.variant", "{\"variantId\": \"Alpha\"}"),
            write("gamma.x.variant", "{\"variantId\": \"gamma.x\"}"),
            write("Delta.variant", "not json"),
            write("epsilon.variant", "{\"hullId\": \"epsilon\"}")};
        click("Load Variants");
        answer(files);

        // Names drop everything from the first dot, so gamma.x.variant shows as gamma. The names
        // are sorted without regard to case: Alpha, beta, Delta.
        assertEquals(Arrays.asList("Alpha", "beta", "Delta", "epsilon", "gamma"), items(variants));
        List<Boolean> red = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            red.add(isRed(variants, i));
        }
        // Delta is not JSON, epsilon lacks variantId, and gamma is red even though its id matches
        // the file name up to .variant. Alpha and beta, whose ids equal their shown names, are not
        // red.
        assertEquals(Arrays.asList(false, false, true, true, true), red);
    }

    @Test
    public void renameVariantWritesNewFileWithNewId() throws Exception {
        JList<String> variants = listUnder("Load Variants");
        // hullId is there to check that rename copies the other keys unchanged.
        File beta = write("beta.variant", "{\"variantId\": \"beta\", \"hullId\": \"kite\"}");
        File delta = write("Delta.variant", "not json");
        click("Load Variants");
        answer(beta, delta);

        run(() -> variants.setSelectedIndex(0));
        click("Rename Variant");
        JFileChooser chooser = waitFor(JFileChooser.class);
        // The save chooser opens with the selected variant's name already in its name field.
        assertEquals("beta", text(all(chooser, JTextField.class).get(0)));
        answer(new File(tmp.getRoot(), "gamma"));
        // The new file gets the chosen name plus .variant and a matching variantId, while the old
        // file stays on disk.
        assertTrue(new JSONObject("{\"variantId\": \"gamma\", \"hullId\": \"kite\"}").similar(new JSONObject(read("gamma.variant"))));
        assertTrue(beta.exists());
        // gamma takes beta's place in the list, sorted after Delta.
        assertEquals(Arrays.asList("Delta", "gamma"), items(variants));

        // Index 0 is now Delta, whose content is not JSON. Renaming it writes nothing and leaves
        // the list as it was.
        run(() -> variants.setSelectedIndex(0));
        click("Rename Variant");
        answer(new File(tmp.getRoot(), "eps"));
        assertFalse(new File(tmp.getRoot(), "eps.variant").exists());
        assertEquals(Arrays.asList("Delta", "gamma"), items(variants));

        run(() -> variants.setSelectedIndex(1));
        click("Rename Variant");
        // The target folder does not exist, so writing fails and the list does not change.
        answer(new File(tmp.getRoot(), "missing/ghost"));
        assertEquals(Arrays.asList("Delta", "gamma"), items(variants));
    }

    @Test
    public void renamingAMismatchedVariantOntoItsOwnNameClearsItsRedMark() throws Exception {
        JList<String> variants = listUnder("Load Variants");
        // The file name and the id differ only in the case of one letter, and the entry is marked
        // red, so the comparison is case-sensitive.
        File scout = write("Scout_Fast.variant", "{\"variantId\": \"scout_Fast\"}");
        click("Load Variants");
        answer(scout, write("Other.variant", "{\"variantId\": \"nope\"}"));
        // The list sorts to Other, Scout_Fast, so index 1 is Scout_Fast. Other, whose id is nope,
        // is red as well.
        assertTrue(isRed(variants, 1));

        run(() -> variants.setSelectedIndex(1));
        click("Rename Variant");
        // Renaming onto its own name hits an existing file, so the overwrite question appears and
        // is answered Yes.
        answer(new File(tmp.getRoot(), "Scout_Fast"));
        answerOverwrite(true);
        assertEquals("Scout_Fast", new JSONObject(read("Scout_Fast.variant")).getString("variantId"));
        assertEquals(Arrays.asList("Other", "Scout_Fast"), items(variants));
        // Once the id matches the file name, the red mark is gone, while Other keeps its mark.
        assertFalse(isRed(variants, 1));
        assertTrue(isRed(variants, 0));
    }

    // ---- fleet: jobs 9 to 13 ----

    @Test
    public void addShipNeedsAVariantAndAnIntegerRound() throws Exception {
        JList<String> fleet = listUnder("Add Ship");
        loadVariants("hammer");
        click("Add Ship");
        run(() -> listUnder("Load Variants").setSelectedIndex(0));
        type(near(label("Current Round:", 0), JTextField.class), "x");
        click("Add Ship");
        // The size of 0 covers both attempts: the first with no variant selected, the second with
        // the non-integer round "x".
        assertEquals(0, (int) get(() -> fleet.getModel().getSize()));

        type(near(label("Current Round:", 0), JTextField.class), "3");
        run(() -> near(label("New Ship Personality", 0), JComboBox.class).setSelectedItem("aggressive"));
        click("Add Ship");
        assertEquals(Collections.singletonList("hammer"), items(fleet));
        assertEquals(0, (int) get(fleet::getSelectedIndex));
        assertEquals("3", text(near(label("Round Acquired", 0), JTextField.class)));
        assertEquals("3", text(near(label("Round Refitted", 0), JTextField.class)));
        // A new ship takes the current round for both acquired and refitted, and its personality
        // from the New Ship Personality box. The second "Personality" label belongs to the ship
        // panel.
        assertEquals("aggressive", get(near(label("Personality", 1), JComboBox.class)::getSelectedItem));
    }

    @Test
    public void shipEditsAndSwapVariantAreStored() throws Exception {
        JList<String> fleet = listUnder("Add Ship");
        JList<String> variants = listUnder("Load Variants");
        // The exact text "Name" matches the ship name label, not the player's "Name:".
        JTextField name = near(label("Name", 0), JTextField.class);
        JTextField acquired = near(label("Round Acquired", 0), JTextField.class);
        JTextField refitted = near(label("Round Refitted", 0), JTextField.class);
        JComboBox<?> personality = near(label("Personality", 1), JComboBox.class);
        loadVariants("anvil", "hammer");
        run(() -> variants.setSelectedIndex(1));
        click("Add Ship");
        type(name, "Bold");
        type(acquired, "2");
        type(refitted, "x");
        run(() -> personality.setSelectedItem("reckless"));
        click("Add Ship");
        run(() -> fleet.setSelectedIndex(0));
        assertEquals("Bold", text(name));
        assertEquals("2", text(acquired));
        assertEquals("1", text(refitted));
        assertEquals("reckless", get(personality::getSelectedItem));

        run(() -> variants.setSelectedIndex(0));
        type(near(label("Current Round:", 0), JTextField.class), "4");
        // Swap replaces the selected ship's variant with the selected variant and sets its
        // refitted round to the current round, 4.
        click("Swap Variant");
        // Selecting another ship and then coming back makes the form reload from stored data
        // instead of showing leftover field text.
        run(() -> fleet.setSelectedIndex(1));
        run(() -> fleet.setSelectedIndex(0));
        assertEquals(Arrays.asList("anvil", "hammer"), items(fleet));
        assertEquals("anvil", text(near(label("Variant", 0), JTextField.class)));
        assertEquals("4", text(refitted));

        // With no variant selected, Swap Variant leaves the ship's variant as anvil.
        run(variants::clearSelection);
        click("Swap Variant");
        run(() -> fleet.setSelectedIndex(1));
        run(() -> fleet.setSelectedIndex(0));
        assertEquals("anvil", text(near(label("Variant", 0), JTextField.class)));
    }

    @Test
    public void shipUpDownStopAtTheEndsAndDeleteRemoves() throws Exception {
        JList<String> fleet = listUnder("Add Ship");
        loadVariants("a", "b", "c");
        for (int i = 0; i < 3; i++) {
            int index = i;
            run(() -> listUnder("Load Variants").setSelectedIndex(index));
            click("Add Ship");
        }
        // The last ship is selected after the third add, so Down changes nothing and the selection
        // stays at 2.
        click("Ship Down");
        assertEquals(Arrays.asList("a", "b", "c"), items(fleet));
        assertEquals(2, (int) get(fleet::getSelectedIndex));
        // Up swaps c with b and the selection follows c to index 1.
        click("Ship Up");
        assertEquals(Arrays.asList("a", "c", "b"), items(fleet));
        assertEquals(1, (int) get(fleet::getSelectedIndex));
        assertEquals("c", text(near(label("Variant", 0), JTextField.class)));

        run(() -> fleet.setSelectedIndex(0));
        // Up at index 0 changes nothing.
        click("Ship Up");
        assertEquals(Arrays.asList("a", "c", "b"), items(fleet));
        assertEquals(0, (int) get(fleet::getSelectedIndex));
        click("Delete Ship");
        assertEquals(Arrays.asList("c", "b"), items(fleet));
    }

    @Test
    public void saveFleetFileWritesHeaderAndRowsAddingCsv() throws Exception {
        loadVariants("anvil", "hammer");
        run(() -> listUnder("Load Variants").setSelectedIndex(1));
        click("Add Ship");
        type(near(label("Name", 0), JTextField.class), "Bold");
        run(() -> listUnder("Load Variants").setSelectedIndex(0));
        type(near(label("Current Round:", 0), JTextField.class), "2");
        click("Add Ship");
        click("Save Fleet File");
        answer(new File(tmp.getRoot(), "fleet"));
        // Rows follow the list order. Ship names are written last, so an unnamed ship ends with an
        // empty field. timid is the default new ship personality.
        assertEquals(Arrays.asList("aquiredRound,refittedRound,defaultPersonality,variantID,shipName",
                "1,1,timid,hammer,Bold", "2,2,timid,anvil,"),
                Files.readAllLines(new File(tmp.getRoot(), "fleet.csv").toPath()));
    }

    @Test
    public void loadFleetFileFindsColumnsByNameAndSkipsComments() throws Exception {
        JList<String> fleet = listUnder("Add Ship");
        // The columns come in a different order from the saved header, and lines starting with #
        // are skipped.
        File csv = write("fleet.csv", "# round 2 fleet\nshipName,variantID,defaultPersonality,aquiredRound,refittedRound\n"
                + "Bold,anvil,cautious,2,3\n# spare\n,hammer,steady,1,1\n");
        // The file is loaded twice and only two ships remain, so loading replaces the fleet.
        for (int i = 0; i < 2; i++) {
            click("Load Fleet File");
            answer(csv);
        }
        assertEquals(Arrays.asList("anvil", "hammer"), items(fleet));
        assertEquals(0, (int) get(fleet::getSelectedIndex));
        assertEquals("Bold", text(near(label("Name", 0), JTextField.class)));
        assertEquals("2", text(near(label("Round Acquired", 0), JTextField.class)));
        assertEquals("3", text(near(label("Round Refitted", 0), JTextField.class)));
        assertEquals("cautious", get(near(label("Personality", 1), JComboBox.class)::getSelectedItem));
    }

    // ---- job 15: a caller validates a fleet row ----

    @Test
    public void fleetMemberValidatesRoundsAndPersonality() throws Exception {
        JTextField acquired = new JTextField("1");
        JTextField refitted = new JTextField("2");
        JComboBox<String> personality = new JComboBox<>(new String[] {"steady", "brave"});
        FleetMember row = new FleetMember();
        // Only the five field and combo box arguments are filled in, and the first argument is
        // null.
        row.setComponents(null, new JTextField("Bold"), new JTextField("anvil"), acquired, refitted, personality);
        assertTrue(row.validate());

        refitted.setText("0");
        // A refitted round of 0, below the acquired round 1, fails validation.
        assertFalse(row.validate());
        refitted.setText("1");
        personality.setSelectedItem("brave");
        // With valid rounds again, the personality brave still makes validate return false, while
        // steady passed.
        assertFalse(row.validate());
        acquired.setText("one");
        try {
            // A non-numeric round throws NumberFormatException instead of returning false.
            row.validate();
            throw new AssertionError("non-numeric round did not throw");
        } catch (NumberFormatException expected) {
        }
    }

    // ---- driving the window ----

    private static void run(Runnable step) throws Exception {
        // Blocks until the step has run on the event thread. Exceptions come back wrapped in
        // InvocationTargetException, which the throws clause covers.
        SwingUtilities.invokeAndWait(step);
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Supplier<T> read) throws Exception {
        // The one-slot array lets the lambda hand a value out, and invokeAndWait makes the write
        // visible to the test thread.
        Object[] result = new Object[1];
        run(() -> result[0] = read.get());
        return (T) result[0];
    }

    /** Starts a step that may open a modal dialog, then waits until it is done or that dialog is up. */
    private static void later(Runnable step) throws Exception {
        // The step is queued, and the empty invokeAndWait behind it returns once the step ends. If
        // the step opens a modal dialog, that dialog's event loop runs the empty task, so the call
        // returns while the dialog is up.
        SwingUtilities.invokeLater(step);
        run(() -> { });
    }

    private void click(String text) throws Exception {
        // Clicks go through later because many buttons open a file chooser or a confirm box.
        later(() -> button(text).doClick());
    }

    private static void type(JTextField field, String text) throws Exception {
        run(() -> field.setText(text));
    }

    private static String text(JTextField field) throws Exception {
        return get(field::getText);
    }

    /**
     * Searches depth first, so index 0 in the result is the first match in component tree order.
     */
    private static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    private AbstractButton button(String text) {
        return button(app, text);
    }

    private static AbstractButton button(Container root, String text) {
        // Matches the exact text. findFirst().get() throws NoSuchElementException when no button
        // has it.
        return all(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    private JLabel label(String text, int nth) {
        // nth picks among labels with the same text, such as the officer and ship "Personality"
        // labels.
        return all(app, JLabel.class).stream().filter(l -> text.equals(l.getText())).skip(nth).findFirst().get();
    }

    /** The component of this type laid out right of or below the anchor, nearest to it. */
    private static <T extends Component> T near(Component anchor, Class<T> type) {
        // Only siblings in the anchor's parent are considered. The distance is dx plus |dy|: a
        // label at (10,20) gives a field at (80,18) a score of 72, and a field at (10,50) a score
        // of 30, so the one below wins.
        Component nearest = null;
        int best = Integer.MAX_VALUE;
        for (Component c : anchor.getParent().getComponents()) {
            int dx = c.getX() - anchor.getX();
            int dy = c.getY() - anchor.getY();
            // dy may be as low as -12, which lets a component placed a little higher than the
            // label still count. Any component left of the anchor never counts.
            if (type.isInstance(c) && dx >= 0 && dy >= -12 && dx + Math.abs(dy) < best) {
                nearest = c;
                best = dx + Math.abs(dy);
            }
        }
        // Returns null when nothing qualifies, since casting null gives null.
        return type.cast(nearest);
    }

    @SuppressWarnings("unchecked")
    private JList<String> listUnder(String buttonText) {
        // The list is the view of the scroll pane nearest to the button.
        return (JList<String>) near(button(buttonText), JScrollPane.class).getViewport().getView();
    }

    private static List<String> items(JList<String> list) throws Exception {
        return get(() -> {
            ListModel<String> model = list.getModel();
            List<String> items = new ArrayList<>();
            for (int i = 0; i < model.getSize(); i++) {
                items.add(model.getElementAt(i));
            }
            return items;
        });
    }

    private static boolean isRed(JList<String> list, int index) throws Exception {
        return get(() -> Color.red.equals(list.getCellRenderer().getListCellRendererComponent(
                list, list.getModel().getElementAt(index), index, false, false).getBackground()));
    }

    /** Waits, ten seconds at most, for a shown dialog that holds a component of this type. */
    private static <T extends Component> T waitFor(Class<T> type) throws Exception {
        // 200 polls of 50 ms each give the ten-second limit, and each poll reads the windows on
        // the event thread.
        for (int tries = 0; tries < 200; tries++) {
            T found = get(() -> Arrays.stream(Window.getWindows())
                    .filter(w -> w instanceof JDialog && w.isShowing())
                    .flatMap(w -> all(w, type).stream()).findFirst().orElse(null));
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog with a " + type.getSimpleName() + " appeared");
    }

    /** Types these files' paths into the open file dialog and clicks its Open or Save button. */
    private static JFileChooser answer(File... files) throws Exception {
        JFileChooser chooser = waitFor(JFileChooser.class);
        // A single path is typed as it is. Several paths are quoted and joined by spaces, the
        // multi-selection form the chooser's name field reads, for example "/t/a.variant"
        // "/t/b.variant".
        String paths = files.length == 1 ? files[0].getPath()
                : Arrays.stream(files).map(f -> "\"" + f.getPath() + "\"").collect(Collectors.joining(" "));
        // Approving may start work that opens another dialog, so it runs through later.
        later(() -> {
            all(chooser, JTextField.class).get(0).setText(paths);
            approve(chooser);
        });
        return chooser;
    }

    private static void approve(JFileChooser chooser) {
        // The approve button is found by the text the chooser's UI reports, so the same helper
        // works for Open and Save dialogs.
        button(chooser, chooser.getUI().getApproveButtonText(chooser)).doClick();
    }

    private static void answerOverwrite(boolean yes) throws Exception {
        JOptionPane question = waitFor(JOptionPane.class);
        // The Yes and No texts come from the look-and-feel defaults, so the button is found
        // whatever the locale.
        String text = UIManager.getString(yes ? "OptionPane.yesButtonText" : "OptionPane.noButtonText");
        AbstractButton choice = button(question, text);
        later(choice::doClick);
    }

    private void loadVariants(String... names) throws Exception {
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            // Each id equals its file's base name, so none of these variants is marked red.
            files[i] = write(names[i] + ".variant", "{\"variantId\": \"" + names[i] + "\"}");
        }
        click("Load Variants");
        answer(files);
    }

    private File write(String name, String text) throws Exception {
        File file = new File(tmp.getRoot(), name);
        // getBytes uses the platform default charset, the same one read uses here and JsonReader
        // uses.
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()));
    }
}
