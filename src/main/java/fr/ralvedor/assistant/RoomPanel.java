/*
 * Edits one Salle from a shared list inside a step-by-step assistant. The constructor builds the
 * Swing form, populateFields copies the room's stored values into it, and the user then leaves
 * through next, previous or commit. Each of these exits calls validateInput and then saveRoom,
 * which writes every field back into the same Salle object held in the shared list, so later pages
 * see the changes without a separate copy. The server type combo box drives most of the form:
 * getServerType turns its label into an integer code, and the update methods show, hide or require
 * fields by that code. The static handlers at the end take the panel and an event, read its
 * package-visible fields, start background tasks for network work and send failures to
 * HypervisorDao.handleException.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.Sony.ServeurSony;
import fr.ralvedor.tms.serveurs.barco.ServeurBarco;
import fr.ralvedor.tms.serveurs.christie.ChristieServer;
import fr.ralvedor.tms.serveurs.christie.ServeurChristieSerie3;
import fr.ralvedor.tms.serveurs.christie.ServeurChristieSerie4;
import fr.ralvedor.tms.serveurs.dolby.DolbySmiServer;
import fr.ralvedor.tms.serveurs.dolbysoap.ServeurDolbyIms;
import fr.ralvedor.tms.serveurs.doremi.DoremiServer;
import fr.ralvedor.tms.serveurs.gdc.ServeurGDC;
import fr.ralvedor.tms.util.CyclicSpinnerNumberModel;
import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import org.jdesktop.swingx.JXTable;

/**
 * One instance stands for one room position in the assistant. Moving forward or back builds a new
 * RoomPanel for the neighbouring position rather than reusing this one, so all per-room state is
 * rebuilt from the shared Salle list each time a page is shown.
 */
public final class RoomPanel extends JPanel implements Chainable {


    /**
     * Owning assistant window: parent of every dialog, source of the database session, and the
     * target of the navigation, transfer and macro-replacement calls.
     */
    Assistant assistant;
    /**
     * Shared list of every room being configured. It is mutated in place by saveRoom and by
     * several static handlers, and a position in it is reached through roomIndex - 1.
     */
    ArrayList<Salle> rooms;
    /**
     * Black-referent candidates loaded from RoomDao.getBlackList in populateFields. It stays null
     * for server types that have no black referent panel.
     */
    ArrayList<Composition2> referents = null;
    /**
     * One-based position of the edited room: 1 is the first room and rooms.size() is the last. The
     * value picks the page title, the neighbour page and the last-page referent checks.
     */
    int roomIndex;
    /**
     * Backs referentTable. getSelectedReferents walks its parallel items and selected lists row by
     * row.
     */
    SelectionTableModel referentTableModel = new SelectionTableModel();

    /**
     * Value saved through setIpAddress. It starts as room.getIpAddress(), can be replaced through
     * setLibraryName, and is written back only when the server code is 3; every other code stores
     * an empty string.
     */
    private String libraryName = null;
    /**
     * When false, autoTransferChanged accepts a checked box without asking for confirmation.
     * populateFields clears it only around its own setSelected call on autoTransferCheck.
     */
    boolean confirmAutoTransfer = true;
    /**
     * Server connection assigned by exportMacros from the selected type before LoadFileTask is
     * started; it starts as null.
     */
    ServerLink server = null;
    /**
     * The Salle at rooms.get(roomIndex - 1) when the panel was built. It is the same object that
     * saveRoom later fetches from the list again.
     */
    Salle room = null;
    /**
     * Items of slaveRoomBox: a leading null entry followed by the rooms that are not themselves
     * slaves, without this room.
     */
    private Vector roomChoices;
    /**
     * Library names last fetched by refreshDolbyLibraries. They are also stored on the room
     * through setTags.
     */
    ArrayList<String> dolbyLibraries = new ArrayList<String>();

    /**
     * Panels for the other tabs. initComponents builds each with this panel and the edited room,
     * and saveRoom(false) asks each of them to store its own values.
     */
    private AudioPlayerPanel audioPlayerPanel;
    private ControlBoxPanel controlBoxPanel;
    private CalibrationPanel calibrationPanel;
    private ProcessorPanel audioProcessorPanel;
    private ProjectorCountPanel projectorPanel;
    /**
     * These two buttons are package-visible so that referentMacroChanged can show or hide them
     * together with referentMacroCheck.
     */
    JButton exportButton;
    JButton resetMacroButton;
    private JButton fetchSerialButton;
    private JButton refreshLibrariesButton;
    private JButton testAudioButton;
    private JButton testIngestButton;
    private JButton testInventoryButton;
    private JComboBox projectorProtocolBox;
    private JComboBox serverProtocolBox;
    /**
     * Filled from the room's tags in populateFields or from a server query in
     * refreshDolbyLibraries; its selection is saved as the room's notes only for code 10.
     */
    JComboBox<String> dolbyLibraryBox;
    /**
     * Built on roomChoices, so the null entry means that no master room is chosen.
     */
    JComboBox slaveRoomBox;
    JComboBox serverTypeBox;
    private JCheckBox projectorRemoteCheck;
    private JCheckBox serverRemoteCheck;
    private JCheckBox autoRefreshCheck;
    JCheckBox eraseAbsentCheck;
    JCheckBox referentBlackCheck;
    JCheckBox referentMacroCheck;
    private JCheckBox screen4kCheck;
    private JCheckBox screenAtmosCheck;
    JCheckBox slaveScreenCheck;
    JCheckBox fxpCheck;
    JCheckBox autoTransferCheck;
    private ButtonGroup ftpModeGroup;
    private JLabel hourLabel;
    private JLabel colonLabel;
    private JPanel macroPanel;
    private JPanel rootPanel;
    private JScrollPane referentScroll;
    private JScrollPane controlBoxScroll;
    private JScrollPane rootScroll;
    private JScrollPane serverScroll;
    private JScrollPane audioScroll;
    private JScrollPane projectorScroll;
    private JScrollPane calibrationScroll;
    private JScrollPane audioProcessorScroll;
    private JTabbedPane tabs;
    JXTable referentTable;
    private JLabel projectorProtocolLabel;
    private JLabel serverProtocolLabel;
    private JLabel managementIpLabel;
    private JLabel contentIpLabel;
    private JLabel projectorIpLabel;
    private JLabel macAddressLabel;
    private JLabel dolbyLibraryLabel;
    private JLabel userLabel;
    private JLabel projectorLoginLabel;
    private JLabel serverLoginLabel;
    private JLabel ingestUserLabel;
    private JLabel inventoryUserLabel;
    private JLabel projectorVncLoginLabel;
    private JLabel serverVncLoginLabel;
    private JLabel subnetMaskLabel;
    private JLabel userPasswordLabel;
    private JLabel projectorPasswordLabel;
    private JLabel serverPasswordLabel;
    private JLabel ingestPasswordLabel;
    private JLabel inventoryPasswordLabel;
    private JLabel roomNumberLabel;
    private JLabel serialLabel;
    private JLabel serverTypeLabel;
    private JRadioButton passiveFtpRadio;
    private JRadioButton activeFtpRadio;
    private JSpinner hourSpinner;
    private JSpinner minuteSpinner;
    private JPanel serverPanel;
    private JPanel remoteAccessPanel;
    JPanel referentBlackPanel;
    private JPanel serialButtonPanel;
    JPanel timePanel;
    private JPanel ftpPanel;
    private JPanel ftpModePanel;
    private JPanel ftpSpacerPanel;
    JPanel dolbyImsPanel;
    private JPanel referentMacroPanel;
    private JPanel roomNumberPanel;
    private JPanel slaveScreenPanel;
    private JPanel spacerPanel;
    private JPanel remoteSpacerPanel;
    private JPanel remoteSpacerPanel2;
    private JPanel autoTransferSpacerPanel;
    private JPanel autoTransferPanel;
    /**
     * Fields without private are read directly by the static handlers below, which take the panel
     * as a parameter instead of being instance methods.
     */
    JTextField managementIpField;
    JTextField contentIpField;
    private JTextField projectorIpField;
    private JTextField macAddressField;
    JTextField userField;
    private JTextField projectorLoginField;
    private JTextField serverLoginField;
    JTextField ingestUserField;
    JTextField inventoryUserField;
    /**
     * The VNC login fields are made read-only in initComponents; only their visibility changes,
     * through the protocol update methods.
     */
    private JPasswordField projectorVncLoginField;
    private JPasswordField serverVncLoginField;
    private JTextField subnetMaskField;
    JPasswordField userPasswordField;
    JPasswordField ingestPasswordField;
    JPasswordField inventoryPasswordField;
    private JPasswordField projectorVncPasswordField;
    private JPasswordField serverVncPasswordField;
    private JPasswordField projectorPasswordField;
    private JPasswordField serverPasswordField;
    /**
     * Uses a 0 to 99 model set in initComponents. 0 is the initial value and is refused by
     * validateInput.
     */
    private JSpinner roomNumberSpinner;
    private JTextField serialField;

    /**
     * Precondition: roomIndex lies between 1 and rooms.size(), since it is turned into a
     * zero-based index right away.
     */
    public RoomPanel(Assistant assistant, ArrayList<Salle> rooms, int roomIndex) {

        this.assistant = assistant;
        this.rooms = rooms;
        this.roomIndex = roomIndex;
        this.room = rooms.get(roomIndex - 1);
        // roomChoices must exist before initComponents, because slaveRoomBox is constructed
        // directly on this Vector.
        roomChoices = new Vector();
        // The leading null lets the slave box show that no master is selected, and populateFields
        // skips it when it matches by name.
        roomChoices.add(null);
        for (Salle candidate : rooms) {
            // Only rooms whose auditorium is -1, meaning they are not linked to a master, can
            // become a master. For example, with rooms A(-1), B(3) and C(-1), B is never offered.
            if (candidate.getAuditorium() == -1) {
                roomChoices.add(candidate);
            }
        }
        // A room cannot be its own master. Editing A in the example above leaves the choices as
        // null and C.
        roomChoices.remove(room);

        // Components must exist before populateFields writes into them; the reverse order would
        // fail on null fields.
        initComponents();

        // hide the FTP mode selection
        ftpModePanel.setVisible(false);

        populateFields();
    }

    /**
     * Copies the stored state of room into the form and then sets visibility for the server type,
     * protocols, automatic transfer and referent sections. The order matters: type-dependent calls
     * read the combo box after it has been set, and the transfer spinners get their models only
     * after the stored time is known.
     */
    private void populateFields() {
        // The title carries the position and the total, for example 2 and 5 when the second of
        // five rooms is shown. It replaces the fixed title set in initComponents.
        String title = Messages.getFormattedHallMessage("TITRE_PANEL_SALLE", new
                Object[]{Integer.valueOf(roomIndex), Integer.valueOf(rooms.size())});
        serverPanel.setBorder(BorderFactory.createTitledBorder(title));
        roomNumberSpinner.setValue(room.getNumber());
        // The address, mask and MAC fields are filled only when getAltHost does not start with the
        // prefix tested here; otherwise they stay empty, and validateInput will later ask for the
        // management address.
        if (!room.getAltHost().startsWith("127.")) {
            managementIpField.setText(room.getHost());
            subnetMaskField.setText(room.getSubnetMask());
            macAddressField.setText(room.getMacAddress());
        }
        if (!room.getAltHost().startsWith("127.")) {
            contentIpField.setText(room.getAltHost());
        }
        // Maps the stored integer code to the combo label that getServerType turns back into the
        // same code. Any code not listed, such as 6, 0 or a negative value, falls to the default
        // and shows the label for code 1, so the next save stores 1.
        switch (room.getType()) {
            case 1: {
                serverTypeBox.setSelectedItem("Doremi");
            }
            break;
            case 2: {
                serverTypeBox.setSelectedItem("GDC");
            }
            break;
            case 3: {
                serverTypeBox.setSelectedItem("Dolby");
            }
            break;
            case 7: {
                serverTypeBox.setSelectedItem("Christie IMB-S3");
            }
            break;
            case 11: {
                serverTypeBox.setSelectedItem("Christie IMB-S4");
            }
            break;
            case 5: {
                serverTypeBox.setSelectedItem("Barco");
            }
            break;
            case 8: {
                serverTypeBox.setSelectedItem("Sony");
            }
            break;
            case 9: {
                serverTypeBox.setSelectedItem("Imax");
            }
            break;
            case 10: {
                serverTypeBox.setSelectedItem("Dolby IMS");
            }
            break;
            case 4: {
                serverTypeBox.setSelectedItem("Christie IMB-S2");
            }
            break;
            case 12: {
                serverTypeBox.setSelectedItem("Imax ICLPS/XT");
            }
            break;
            default: {
                serverTypeBox.setSelectedItem("Doremi");
            }
            break;
        }
        // The serial is shown only while the room is not marked connected; otherwise the field
        // stays empty until fetchSerial or setSerial fills it.
        if (!room.isConnected()) {
            serialField.setText(room.getName());
        }
        // Kept in a field rather than a widget: the value has no visible control here and is
        // written back by saveRoom only for code 3.
        libraryName = room.getIpAddress();
        ingestUserField.setText(room.getUsername());
        ingestPasswordField.setText(room.getPassword());
        // The inventory user and password fields are loaded from getMountPath and getBasePath as
        // they stand.
        inventoryUserField.setText(room.getMountPath());
        inventoryPasswordField.setText(room.getBasePath());
        referentMacroCheck.setSelected(room.isVisible());
        // The reset and export buttons are shown only while the macro referent box is checked;
        // referentMacroChanged keeps the same rule later.
        if (!referentMacroCheck.isSelected()) {
            resetMacroButton.setVisible(false);
            exportButton.setVisible(false);
        }
        // Passes the stored type code, which by now agrees with the label just selected for every
        // code the switch maps.
        updateFieldsForServerType(room.getType());
        autoRefreshCheck.setSelected(room.isActive());

        serverRemoteCheck.setSelected(room.isRecording());
        serverProtocolBox.setSelectedItem(room.getProtocol());
        projectorRemoteCheck.setSelected(room.isReady());
        projectorProtocolBox.setSelectedItem(room.getHttpProtocol());
        projectorIpField.setText(room.getVersion());
        serverPasswordField.setText(room.getHost3());
        projectorPasswordField.setText(room.getPort());
        serverVncPasswordField.setText(room.getPassword2());
        projectorVncPasswordField.setText(room.getDirectory());
        serverLoginField.setText(room.getUser());
        projectorLoginField.setText(room.getPath());
        fxpCheck.setSelected(room.isBatchMode());
        // The FXP box is shown only for the label that maps to code 3. serverTypeChanged also
        // clears it for other types, so a hidden box does not keep a selection.
        fxpCheck.setVisible(
                "Dolby".equals(serverTypeBox.getSelectedItem()));
        userField.setText(room.getSonyKey());
        userPasswordField.setText(room.getSonyPassword());
        // The third argument is true only on the last room, for example roomIndex 3 of 3. This
        // lets the assistant treat that page differently from the first two flags.
        assistant.setNavigationEnabled(true, true, (roomIndex == rooms.size()));
        // autoTransferCheck reacts through an ActionListener, which a programmatic setSelected
        // does not fire. The flag is still cleared so that any path into autoTransferChanged
        // during loading skips the confirmation, and it is restored right after.
        confirmAutoTransfer = false;
        autoTransferCheck.setSelected(room.isSending());
        confirmAutoTransfer = true;
        eraseAbsentCheck.setSelected(!room.isLoaded());
        // When automatic transfer is off, the spinners start at 03:00 so that turning it on shows
        // a usable default. Otherwise the hour and minute are taken from getLastSent.
        Calendar instance = Calendar.getInstance();
        if (!room.isSending()) {
            // default transfer time: 03:00
            instance.set(Calendar.HOUR_OF_DAY, 3);
            instance.set(Calendar.MINUTE, 0);
        } else {
            instance.setTime(room.getLastSent());
        }
        // The cyclic models wrap around the ends, so stepping up from 23 gives 0 and stepping down
        // from 0 gives 23. Minutes move in steps of 5.
        hourSpinner.setModel(new CyclicSpinnerNumberModel(instance.get(Calendar.HOUR_OF_DAY), 0, 23, 1));
        minuteSpinner
                .setModel(new CyclicSpinnerNumberModel(instance.get(Calendar.MINUTE), 0, 59, 5));
        // The "00" pattern pads single digits, so a minute of 5 is shown as 05.
        minuteSpinner.setEditor(new JSpinner.NumberEditor(minuteSpinner, "00"));
        // The erase option and the time picker only make sense with automatic transfer, so both
        // follow the checkbox; autoTransferChanged applies the same rule when the user clicks it.
        if (autoTransferCheck.isSelected()) {
            eraseAbsentCheck.setVisible(true);
            timePanel.setVisible(true);
        } else {
            eraseAbsentCheck.setVisible(false);
            timePanel.setVisible(false);
        }
        // Both protocol boxes were just set, so the login and VNC fields are swapped to match
        // them.
        updateServerProtocolFields();
        updateProjectorProtocolFields();
        // The slave screen, 4K and Atmos boxes are filled before the black referent box, whose
        // listener's partial save writes them back into the room.
        this.slaveScreenCheck.setSelected(this.room.getAuditorium() != -1);
        this.slaveRoomBox.setEnabled(this.room.getAuditorium() != -1);
        // A slave room stores its master's number in auditorium. The master is found by comparing
        // each candidate's getName2 with that number as text, for example auditorium 4 selects the
        // room whose getName2 is "4"; the loop does not stop, so the last match wins.
        if (this.room.getAuditorium() != -1) {
            for (Object choice : this.roomChoices) {
                Salle candidateRoom = (Salle) choice;
                if (candidateRoom != null
                        && candidateRoom.getName2().equals(new StringBuilder()
                        .append(this.room.getAuditorium()).toString())) {
                    this.slaveRoomBox.setSelectedItem(candidateRoom);
                }
            }
        }
        this.screen4kCheck.setSelected(this.room.isHidden());
        this.screenAtmosCheck.setSelected(this.room.isLocked2());
        // Codes 1, 5, 8, 9, 10 and 12 have no black referent; only the other codes load the
        // candidate list and may show the checkbox as checked.
        if ((this.room.getType() != 1)
                && (this.room.getType() != 5)
                && (this.room.getType() != 8)
                && (this.room.getType() != 10)
                && (this.room.getType() != 9)
                && (this.room.getType() != 12))
        {
            // The database session comes from the assistant. A null or empty result leaves the box
            // unchecked.
            this.referents = RoomDao.getBlackList(this.assistant.getSession());
            // The checkbox is restored only when candidates exist and a management address is
            // present. Checking it fires the listener that does a partial save and starts
            // OpenEditorTask, and that task needs an address.
            if ((this.referents != null)
                    && (!this.referents.isEmpty())
                    && (!"".equals(this.managementIpField.getText())))
            {
                this.referentBlackCheck.setSelected(this.room.isActive2());
            }
        }
        else
        {
            // For the codes above, the whole black referent section is hidden.
            this.referentBlackPanel.setVisible(false);
        }
        // The FTP mode panel and every projector remote-access control are hidden on this page,
        // whatever their stored values; those values are still saved by saveRoom.
        this.ftpModePanel.setVisible(false);
        this.projectorRemoteCheck.setVisible(false);
        this.projectorProtocolLabel.setVisible(false);
        this.projectorProtocolBox.setVisible(false);
        this.projectorIpLabel.setVisible(false);
        this.projectorLoginLabel.setVisible(false);
        this.projectorVncLoginLabel.setVisible(false);
        this.projectorPasswordLabel.setVisible(false);
        this.projectorLoginField.setVisible(false);
        this.projectorIpField.setVisible(false);
        this.projectorVncPasswordField.setVisible(false);
        this.projectorPasswordField.setVisible(false);
        this.projectorVncLoginField.setVisible(false);
        // Shows the subnet mask and MAC fields only for codes 1 and 2.
        updateDoremiFields();
        // 15 pixels per wheel notch or arrow click, instead of the small default, for each
        // scrolled tab.
        this.referentScroll.getVerticalScrollBar().setUnitIncrement(15);
        this.controlBoxScroll.getVerticalScrollBar().setUnitIncrement(15);
        this.rootScroll.getVerticalScrollBar().setUnitIncrement(15);
        this.serverScroll.getVerticalScrollBar().setUnitIncrement(15);
        this.audioScroll.getVerticalScrollBar().setUnitIncrement(15);
        this.projectorScroll.getVerticalScrollBar().setUnitIncrement(15);
        this.calibrationScroll.getVerticalScrollBar().setUnitIncrement(15);
        this.audioProcessorScroll.getVerticalScrollBar().setUnitIncrement(15);
        // Both calls read the combo box, so they must follow the type selection above.
        updateScreenOptions();
        this.dolbyImsPanel.setVisible(getServerType() == 10);
        // Rebuilds the library list from the tags stored on the room and then restores the saved
        // choice from getNotes. With no stored tags the box stays empty.
        ArrayList<String> libraries = this.room.getTags();
        this.dolbyLibraryBox.removeAllItems();
        if (libraries != null) {
            for (String library : libraries) {
                this.dolbyLibraryBox.addItem(library);
            }
            if (this.room.getNotes() != null) {
                this.dolbyLibraryBox.setSelectedItem(this.room.getNotes());
            }
        }
    }

    /**
     * The 4K and audio-format boxes are offered only for codes 1 and 10. Their checked state is
     * kept when hidden and still saved by saveRoom.
     */
    final void updateScreenOptions() {
        this.screen4kCheck.setVisible((getServerType() == 1) || (getServerType() == 10));
        this.screenAtmosCheck.setVisible((getServerType() == 1) || (getServerType() == 10));
    }

    /**
     * @return today's automatic transfer time, or null when automatic transfer is disabled
     */
    private Date getTransferTime() {
        // Only the hour and minute come from the spinners; the date is the current day. For
        // example, spinners at 3 and 5 give today at 03:05:00.000.
        if (autoTransferCheck.isSelected()) {
            Calendar completeTime;
            (completeTime = Calendar.getInstance()).set(Calendar.HOUR_OF_DAY,
                    ((Integer) hourSpinner.getModel().
                            getValue()).intValue());
            completeTime.set(Calendar.MINUTE,
                    ((Integer) minuteSpinner.getModel().
                            getValue()).intValue());
            // Seconds and milliseconds would otherwise keep the current clock values, making two
            // saves of the same setting differ.
            completeTime.set(Calendar.SECOND, 0);
            completeTime.set(Calendar.MILLISECOND, 0);
            return completeTime.getTime();
        } else {
            return null;
        }
    }

    /**
     * Returns the page to show next, or null to stay on this page after a refused validation or a
     * failed save.
     */
    @Override
    public final Chainable next() {

        // Full validation with dialogs and referent checks, because moving forward is the point
        // where the user commits this room.
        if (!validateInput(true, true)) {
            return null;
        }
        // saveRoom(false) also saves the sub-panels and returns the control box result, so a
        // control box error also keeps the user here.
        if (saveRoom(false)) {
            // More rooms remain, so the following position gets a new panel built from the shared
            // list.
            if (roomIndex < rooms.size()) {
                return new RoomPanel(assistant, rooms, roomIndex + 1);
            } else {
                // After the last room, the transfer runs, and the next page depends on the room
                // count: with several rooms the macro trigger page follows, and with a single room
                // the display configuration page starts at index 0.
                if (rooms.size() > 1) {
                    assistant.doTransfer(true);
                    return new MacroTriggerPanel(assistant);
                } else {
                    assistant.doTransfer(true);
                    return new DisplayConfigPanel(assistant, rooms, 0);
                }
            }
        }
        return null;
    }

    @Override
    public final void commit() {

        if (!validateInput(true, true)) {
            return;
        }
        if (saveRoom(false)) {
            // Order matters: the transfer is prepared before the licence and screens are saved,
            // resources are released, and only then is the transfer performed.
            assistant.prepareTransfer();
            assistant.canFinish();
            assistant.saveLicence();
            assistant.saveScreens();
            assistant.releaseResources();
            assistant.doTransfer(true);
            // Ends the JVM, so no code after this runs and no page is returned to the assistant.
            System.exit(0);
        } else {
            // Reached only when saveRoom returns false, that is when the control box panel refuses
            // to save; validation failures have already shown their own message and returned.
            GuiUtils.showMessageDialog(assistant,
                    Messages.getAssistantMessage("MSG_PANEL_INCOMPLET"),
                    Messages.getAssistantMessage("TITRE_APPLI"),
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    @Override
    public final Chainable previous() {

        boolean valid = true;
        // No dialogs and no referent checks, so going back never asks the user to pick a referent.
        if (validateInput(false, false)) {
            valid = saveRoom(false);
        }
        // Stays true when validation failed, so navigation proceeds; only a save that returns
        // false keeps the page.
        if (valid) {
            // The first room goes back to the room count page; every other position goes to the
            // previous room.
            if (roomIndex > 1) {
                return new RoomPanel(assistant, rooms, roomIndex - 1);
            } else {
                return new RoomCountPanel(assistant);
            }
        }
        return null;
    }

    /**
     * Checks this page in a fixed order and returns false at the first failure. showMessages
     * controls most warning dialogs, and checkReferent turns on the last-room referent rules and
     * their confirmation dialogs. The control box duplicate warning is shown whatever showMessages
     * is.
     */
    final boolean validateInput(boolean showMessages,
                                boolean checkReferent) {

        /* check room number available */
        int localNumber = 0;
        int otherNumber;
        // The spinner value is read back through its string form and parsed, so the integer the
        // model holds is what gets compared.
        if ((localNumber = Integer.parseInt(
                new StringBuilder().append(roomNumberSpinner.getValue()).
                        toString())) == 0) {
            // 0 is the model's initial value, so a room that was never numbered is refused here.
            if (showMessages) {
                GuiUtils.showMessageDialog(assistant,
                        Messages.getAssistantMessage(
                                "MSG_PANEL_SALLE_NUMERO_SALLE_0"),
                        Messages.getAssistantMessage("TITRE_APPLI"),
                        JOptionPane.WARNING_MESSAGE);
            }
            return false;
        }
        // Counts one-based positions alongside the loop so that this room can be skipped and the
        // clashing room named. For example, on room 2 with number 5, when room 4 already stores 5,
        // the message shows 4.
        otherNumber = 1;
        for (Salle otherRoom : rooms) {
            // Compares with the numbers already stored on the other rooms, not with what their
            // pages showed, so only saved numbers can clash.
            if (otherNumber != roomIndex && otherRoom.getNumber() == localNumber) {
                if (showMessages) {
                    String message = Messages.getFormattedHallMessage(
                            "MSG_PANEL_SALLE_NUMERO_UTILISE",
                            new Object[]{Integer.valueOf(otherNumber)});
                    GuiUtils.showMessageDialog(assistant, message,
                            Messages.getAssistantMessage("TITRE_APPLI"),
                            JOptionPane.WARNING_MESSAGE);
                }
                return false;
            }
            otherNumber++;
        }

        /* at least one macro referent once the last room is reached */
        int referentCount = 0;
        int otherIndex = 1;
        for (Salle otherRoom : rooms) {
            // Counts the other rooms already marked as macro referent through isVisible.
            if (otherIndex != roomIndex && otherRoom.isVisible()) {
                referentCount++;
            }
            otherIndex++;
        }
        // On the last room, at least one macro referent must exist across all rooms. The check
        // runs only with both flags set, so silent calls never fail here.
        if (roomIndex == rooms.size() && referentCount == 0 && !referentMacroCheck.
                isSelected() && showMessages && checkReferent) {
            String message = Messages.
                    getAssistantMessage("MSG_PANEL_SALLE_AUCUN_REFERENT");
            GuiUtils.showMessageDialog(assistant, message,
                    Messages.getAssistantMessage("TITRE_APPLI"),
                    JOptionPane.WARNING_MESSAGE);
            return false;
        }
        // A second referent is not kept silently: the user either moves the role to this room or
        // drops it here. This prompt depends only on checkReferent, not on showMessages.
        if (referentCount > 0 && referentMacroCheck.isSelected() && checkReferent) {
            String message = Messages.getAssistantMessage(
                    "MSG_PANEL_SALLE_AUTRE_SALLE_REFERENT");
            if (JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(assistant, message,
                    Messages.getAssistantMessage("TITRE_APPLI"),
                    JOptionPane.YES_NO_OPTION)) {
                // Yes clears the flag on every other room, so exactly one referent remains.
                otherIndex = 1;
                for (Salle activePanel : rooms) {
                    if (otherIndex != this.roomIndex && activePanel.isVisible()) {
                        activePanel.setVisible(false);
                    }
                    otherIndex++;
                }
            } else {
                // No keeps the existing referent and unchecks this room, and validation goes on.
                referentMacroCheck.setSelected(false);
            }
        }

        /* check that at least the management IP is set */
        if (!GuiUtils.isFieldFilled(managementIpField)) {
            if (showMessages) {
                GuiUtils.showMessageDialog(assistant,
                        Messages.getAssistantMessage(
                                "MSG_PANEL_SALLE_IP_MANAGEMENT_VIDE"),
                        Messages.getAssistantMessage("TITRE_APPLI"),
                        JOptionPane.WARNING_MESSAGE);
            }
            return false;
        }

        /* check that at least the content IP is set */
        if (!GuiUtils.isFieldFilled(contentIpField)) {
            if (showMessages) {
                GuiUtils.showMessageDialog(assistant,
                        Messages.getAssistantMessage(
                                "MSG_PANEL_SALLE_IP_CONTENU_VIDE"),
                        Messages.getAssistantMessage("TITRE_APPLI"),
                        JOptionPane.WARNING_MESSAGE);
            }
            return false;
        }

        /* check that the serial is set */
        if (!GuiUtils.isFieldFilled(serialField)) {
            if (showMessages) {
                GuiUtils.showMessageDialog(assistant,
                        Messages.getAssistantMessage(
                                "MSG_PANEL_SALLE_SERIAL_VIDE"),
                        Messages.getAssistantMessage("TITRE_APPLI"),
                        JOptionPane.WARNING_MESSAGE);
            }
            return false;
        }

        /* check the FTP credentials, or the server credentials for Christie and Barco */
        if (getServerType() != 4 && getServerType() != 7 && getServerType() != 11
                && getServerType() != 5) {
            if (!GuiUtils.isFieldFilled(ingestUserField)
                    || !GuiUtils.isFieldFilled(ingestPasswordField, false)
                    || !GuiUtils.isFieldFilled(inventoryUserField)
                    || !GuiUtils.isFieldFilled(inventoryPasswordField, false)) {
                if (showMessages) {
                    GuiUtils.showMessageDialog(assistant,
                            Messages.getAssistantMessage("MSG_PANEL_INCOMPLET"),
                            Messages.getAssistantMessage("TITRE_APPLI"),
                            JOptionPane.WARNING_MESSAGE);
                }
                return false;
            }
        } else if (((getServerType() == 4) || (getServerType() == 7)
                || (getServerType() == 11) || (getServerType() == 5))
                && (!GuiUtils.isFieldFilled(userField, false)
                || !GuiUtils.isFieldFilled(userPasswordField, false))) {
            if (showMessages) {
                GuiUtils.showMessageDialog(assistant,
                        Messages.getAssistantMessage("MSG_PANEL_INCOMPLET"),
                        Messages.getAssistantMessage("TITRE_APPLI"),
                        JOptionPane.WARNING_MESSAGE);
            }
            return false;
        }

        /* check that no duplicate control box parameters */
        if (controlBoxPanel.hasDuplicateSelections()) {
            GuiUtils.showMessageDialog(assistant,
                    Messages.getAssistantMessage("MSG_ERREUR_DOUBLON"),
                    Messages.getAssistantMessage("TITRE_APPLI"),
                    JOptionPane.WARNING_MESSAGE);
            return false;
        }

        /* at least one black referent once the last room is reached */
        int blackCount = 0;
        otherIndex = 1;
        boolean needReferent = false;
        // Counts the other rooms holding the black referent flag and notes whether any room, this
        // one included, has a stored type that supports a black referent.
        for (Salle otherRoom : rooms) {
            if (otherIndex != roomIndex && otherRoom.isActive2()) {
                blackCount++;
            }
            if (otherRoom.getType() != 1
                    && otherRoom.getType() != 5
                    && otherRoom.getType() != 8
                    && otherRoom.getType() != 9
                    && otherRoom.getType() != 12
                    && otherRoom.getType() != 10) {
                needReferent = true;
            }
            otherIndex++;
        }
        // On the last room, if some room supports a black referent but none holds it, the user
        // must pick one. A site whose rooms all use codes without black referents skips this rule.
        if (roomIndex == rooms.size() && blackCount == 0 && !referentBlackCheck.
                isSelected() && needReferent && showMessages && checkReferent) {
            String message = Messages.
                    getAssistantMessage(
                            "MSG_PANEL_SALLE_AUCUN_REFERENTBLACK");
            GuiUtils.showMessageDialog(assistant, message,
                    Messages.getAssistantMessage("TITRE_APPLI"),
                    JOptionPane.WARNING_MESSAGE);
            return false;
        }
        // Same move-or-keep choice as for macros: Yes calls setActive(false) on each other room
        // whose isActive2 is set, and No unchecks this room's box.
        if (blackCount > 0 && referentBlackCheck.isSelected() && checkReferent) {
            String message = Messages.
                    getAssistantMessage(
                            "MSG_PANEL_SALLE_AUTRE_SALLE_REFERENTBLACK");
            if (JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(assistant, message,
                    Messages.getAssistantMessage("TITRE_APPLI"),
                    JOptionPane.YES_NO_OPTION)) {
                otherIndex = 1;
                for (Salle activePanel : rooms) {
                    if (otherIndex != this.roomIndex && activePanel.isActive2()) {
                        activePanel.setActive(false);
                    }
                    otherIndex++;
                }
            } else {
                referentBlackCheck.setSelected(false);
            }
        }
        return true;

    }

    /**
     * Copies every form value into the room at this page's position. location true is the partial
     * save used by referentBlackChanged; it skips the sub-panels. Returns the control box panel's
     * save result, and true is needed for next and commit to proceed.
     */
    private boolean saveRoom(boolean location) {

        // Fetched from the list again, so the object written is the one every other page and the
        // assistant read.
        Salle activeRoom = rooms.get(roomIndex - 1);
        // Same parse as in validateInput. Callers validate first, except referentBlackChanged,
        // which saves whatever the spinner holds.
        activeRoom.setNumber(
                Integer.parseInt(new StringBuilder().
                        append(roomNumberSpinner.getValue()).toString()));
        activeRoom.setServerAddress(managementIpField.getText());
        activeRoom.setSubnetMask(subnetMaskField.getText());
        activeRoom.setMacAddress(macAddressField.getText());
        activeRoom.setProjectorLabel(contentIpField.getText());
        activeRoom.setType(getServerType());
        activeRoom.setName(serialField.getText());
        // libraryName is stored only for code 3 and cleared for the others, so switching types
        // does not leave a stale value.
        if (getServerType() == 3) {
            activeRoom.setIpAddress(libraryName);
        } else {
            activeRoom.setIpAddress("");
        }
        // For types that show the FTP section, the four fields are stored as typed, in the same
        // pairing that populateFields reads them back.
        if (getServerType() != 4 && getServerType() != 7 && getServerType() != 11
                && getServerType() != 5) {
            activeRoom.setFtpLogin(ingestUserField.getText());
            activeRoom.setIcmpLogin(new String(ingestPasswordField.getPassword()));
            activeRoom.setFtpPassword(inventoryUserField.getText());
            activeRoom.setIcmpPassword(
                    new String(inventoryPasswordField.getPassword()));
        } else if (getServerType() == 5) {
            activeRoom.setFtpLogin("ftpdcps");
            activeRoom.setIcmpLogin("icmp");
            activeRoom.setFtpPassword("ftpdcps");
            activeRoom.setIcmpPassword("icmp");
        } else {
            activeRoom.setFtpLogin("ftpuser");
            activeRoom.setIcmpLogin("ftptms");
            activeRoom.setFtpPassword("ftpuser");
            activeRoom.setIcmpPassword("ftptms");
        }
        // These two flags are what validateInput counts on the other rooms, so saving here makes
        // this room count on later pages.
        activeRoom.setVisible(referentMacroCheck.isSelected());
        activeRoom.setActive(referentBlackCheck.isSelected());
        // The selected referents go both to the room and to the assistant, which keeps the most
        // recent list.
        activeRoom.setServerList(getSelectedReferents());
        assistant.setServerList(getSelectedReferents());

        activeRoom.setDirty(autoRefreshCheck.isSelected());
        activeRoom.setRecording(serverRemoteCheck.isSelected());
        activeRoom.setProtocol((String) serverProtocolBox.
                getSelectedItem());
        activeRoom.setReady(projectorRemoteCheck.isSelected());
        activeRoom.setHttpProtocol((String) projectorProtocolBox.getSelectedItem());
        activeRoom.setHost(new String(serverPasswordField.getPassword()));
        activeRoom.setPort(new String(projectorPasswordField.getPassword()));
        activeRoom.setPassword(new String(serverVncPasswordField.getPassword()));
        activeRoom.setDirectory(new String(projectorVncPasswordField.getPassword()));

        activeRoom.setUser(serverLoginField.getText());
        activeRoom.setPath(projectorLoginField.getText());
        activeRoom.setVersion(projectorIpField.getText());
        activeRoom.setBatchMode(fxpCheck.isSelected());

        activeRoom.setSending(autoTransferCheck.isSelected());
        // Null when automatic transfer is off; otherwise today's date at the chosen hour and
        // minute.
        activeRoom.setAutomaticTransferTime(getTransferTime());
        // Stored inverted: checking the erase box saves loaded as false, matching the inversion in
        // populateFields.
        activeRoom.setLoaded(!eraseAbsentCheck.isSelected());
        activeRoom.setSonyKey(userField.getText());
        activeRoom.setSonyPassword(new String(userPasswordField.getPassword()));

        // The full save also stores each sub-panel. A partial save from the black referent
        // listener skips them, so opening the editor does not commit other tabs.
        if (!location) {
            projectorPanel.saveSlots();
            audioProcessorPanel.save();
            calibrationPanel.isCalibrationValid();
            audioPlayerPanel.applyPlayerSettings();
            activeRoom.setScreenModel(audioPlayerPanel.getAudioPlayer());
        }

        // The master's number is parsed from its getName2, the reverse of the matching done in
        // populateFields. An unchecked box or a null choice stores -1, which means not a slave.
        if (slaveScreenCheck.isSelected()
                && slaveRoomBox.getSelectedItem() != null) {
            activeRoom.setAuditorium(Integer.parseInt(
                    ((Salle) slaveRoomBox.getSelectedItem()).
                            getName2()));
        } else {
            activeRoom.setAuditorium(-1);
        }

        activeRoom.setHidden(screen4kCheck.isSelected());
        activeRoom.setLocked2(screenAtmosCheck.isSelected());

        // Starts background work on the updated room before the notes below are set.
        persistRoom(activeRoom);
        // The chosen library is kept only for code 10; other types store null.
        if (getServerType() == 10) {
            activeRoom.setNotes((String) dolbyLibraryBox.getSelectedItem());
        } else {
            activeRoom.setNotes(null);
        }
        // The control box panel saves last and its result becomes the save result, so a refusal
        // there keeps the user on this page even though the room fields are already written.
        return controlBoxPanel.validateAndSave();

    }

    /**
     * Returns the table's checked rows in row order. An empty table gives an empty list, never
     * null.
     */
    private ArrayList<Composition2> getSelectedReferents() {

        int rowCount = referentTableModel.getRowCount();
        ArrayList<Composition2> selectedReferents = new ArrayList<Composition2>();
        for (int row = 0; row < rowCount; row++) {
            if (referentTableModel.selected.get(row).booleanValue()) {
                selectedReferents.add(referentTableModel.items.get(row));
            }
        }
        return selectedReferents;

    }

    /**
     * Entry point for setting the read-only serial field from outside this class; the text is
     * stored on the room at the next save.
     */
    public final void setSerial(String selectionPath) {

        serialField.setText(selectionPath);

    }

    /**
     * Replaces the value that saveRoom stores through setIpAddress for code 3.
     */
    final void setLibraryName(String location) {

        libraryName = location;

    }

    /**
     * Turns the selected label into the integer code used across this class. It compares the exact
     * strings that initComponents puts in the model, so renaming a label there changes the code it
     * yields.
     */
    final int getServerType() {

        if (serverTypeBox.getSelectedItem().equals("Doremi")) {
            return 1;
        } else if (serverTypeBox.getSelectedItem().equals("GDC")) {
            return 2;
        } else if (serverTypeBox.getSelectedItem().equals("Dolby")) {
            return 3;
        } else if (serverTypeBox.getSelectedItem().equals("Christie IMB-S2")) {
            return 4;
        } else if (serverTypeBox.getSelectedItem().equals("Christie IMB-S3")) {
            return 7;
        } else if (serverTypeBox.getSelectedItem().equals("Christie IMB-S4")) {
            return 11;
        } else if (serverTypeBox.getSelectedItem().equals("Sony")) {
            return 8;
        } else if (serverTypeBox.getSelectedItem().equals("Imax")) {
            return 9;
        } else if (serverTypeBox.getSelectedItem().equals("Imax ICLPS/XT")) {
            return 12;
        } else if (serverTypeBox.getSelectedItem().equals("Dolby IMS")) {
            return 10;
        } else {
            return 5;
        }

    }

    /**
     * Starts CameraStatusTask on the given room after initialising the loggers with all rooms. Any
     * exception during this setup goes to the shared handler with no parent component.
     */
    private void persistRoom(Salle room) {

        try {
            LogManager.initLoggers(rooms);

            new CameraStatusTask(this,
                    room).start();

        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false,
                    null);
        }

    }

    /**
     * Checks the page with messages but without referent rules, so a connection test never asks
     * about referents, then hands the address and credentials to a background ServerRequestTask.
     */
    final void testConnection(String serverVoir, String userVoir,
                              String passwordVoir) {

        if (validateInput(true, false)) {
            new ServerRequestTask(this,
                    serverVoir, userVoir, passwordVoir).start();
        }

    }

    /**
     * The VNC and non-VNC components occupy the same grid cells, so showing one set and hiding the
     * other swaps them in place. With VNC, the read-only login and serverPasswordField are shown;
     * with HTTP or HTTPS, the editable login and serverVncPasswordField are shown.
     */
    final void updateServerProtocolFields() {

        boolean vnc = "VNC".equals(serverProtocolBox.getSelectedItem());
        serverVncLoginLabel.setVisible(vnc);
        serverVncLoginField.setVisible(vnc);
        serverPasswordField.setVisible(vnc);
        serverVncPasswordField.setVisible(!vnc);
        serverLoginLabel.setVisible(!vnc);
        serverLoginField.setVisible(!vnc);

    }

    /**
     * Same swap as updateServerProtocolFields for the projector row; populateFields later hides
     * this whole row anyway.
     */
    final void updateProjectorProtocolFields() {

        boolean vnc = "VNC".equals(projectorProtocolBox
                .getSelectedItem());
        projectorVncLoginLabel.setVisible(vnc);
        projectorVncLoginField.setVisible(vnc);
        projectorPasswordField.setVisible(vnc);
        projectorVncPasswordField.setVisible(!vnc);
        projectorLoginLabel.setVisible(!vnc);
        projectorLoginField.setVisible(!vnc);

    }

    /**
     * Hides the FTP section for codes 4, 7, 11 and 5, and shows the user, password and test button
     * for those codes. The last two tests read the room's stored type rather than the argument, so
     * codes 8 and 10 depend on the room having been updated first, as serverTypeChanged does.
     */
    private void updateFieldsForServerType(int type) {

        boolean isIMBS2 = false;
        if (type == 4 || type == 7 || type == 11 || type == 5) {
            isIMBS2 = true;
        }
        ftpPanel.setVisible(!isIMBS2);
        boolean externDecrypter = false;
        if (type == 4 || type == 7 || type == 11 || type == 5
                || room.getType() == 8 || room.getType() == 10) {
            externDecrypter = true;
        }
        userLabel.setVisible(externDecrypter);
        userField.setVisible(externDecrypter);
        userPasswordLabel.setVisible(externDecrypter);
        userPasswordField.setVisible(externDecrypter);
        testAudioButton.setVisible(externDecrypter);

    }

    /**
     * Shows the subnet mask and MAC address fields only for the two labels that getServerType maps
     * to 1 and 2; they are still saved for every type.
     */
    final void updateDoremiFields() {

        boolean doremi = false;
        if ("Doremi".equals((String) serverTypeBox
                .getSelectedItem()) || "GDC".equals((String) serverTypeBox
                .getSelectedItem())) {
            doremi = true;
        }
        macAddressField.setVisible(doremi);
        subnetMaskField.setVisible(doremi);
        subnetMaskLabel.setVisible(doremi);
        macAddressLabel.setVisible(doremi);

    }

    /**
     * @return the assistant owning this panel
     */
    public final Assistant getAssistant() {

        return assistant;

    }

    /**
     * Returns the user field that codes 4, 5, 7, 8, 10 and 11 use for server access.
     */
    public final String getUserName() {

        return userField.getText();

    }

    /**
     * Builds a new String from the password field's char array on each call.
     */
    public final String getUserPassword() {

        return new String(userPasswordField.getPassword());

    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        ftpModeGroup = new ButtonGroup();
        rootScroll = new JScrollPane();
        rootPanel = new JPanel();
        tabs = new JTabbedPane();
        serverScroll = new JScrollPane();
        serverPanel = new JPanel();
        serverTypeLabel = new JLabel();
        serverTypeBox = new JComboBox();
        managementIpLabel = new JLabel();
        managementIpField = new JTextField();
        contentIpLabel = new JLabel();
        contentIpField = new JTextField();
        serialLabel = new JLabel();
        serialField = new JTextField();
        dolbyImsPanel = new JPanel();
        dolbyLibraryLabel = new JLabel();
        dolbyLibraryBox = new JComboBox<String>();
        refreshLibrariesButton = new JButton();
        ftpPanel = new JPanel();
        ingestUserLabel = new JLabel();
        ingestUserField = new JTextField();
        ingestPasswordLabel = new JLabel();
        ingestPasswordField = new JPasswordField();
        inventoryUserLabel = new JLabel();
        inventoryUserField = new JTextField();
        inventoryPasswordLabel = new JLabel();
        inventoryPasswordField = new JPasswordField();
        ftpSpacerPanel = new JPanel();
        ftpModePanel = new JPanel();
        passiveFtpRadio = new JRadioButton();
        activeFtpRadio = new JRadioButton();
        fxpCheck = new JCheckBox();
        testIngestButton = new JButton();
        testInventoryButton = new JButton();
        autoRefreshCheck = new JCheckBox();
        userLabel = new JLabel();
        userField = new JTextField();
        userPasswordLabel = new JLabel();
        userPasswordField = new JPasswordField();
        referentMacroPanel = new JPanel();
        referentMacroCheck = new JCheckBox();
        resetMacroButton = new JButton();
        macroPanel = new JPanel();
        exportButton = new JButton();
        referentBlackPanel = new JPanel();
        referentBlackCheck = new JCheckBox();
        referentScroll = new JScrollPane();
        referentTable = new JXTable();
        remoteAccessPanel = new JPanel();
        serverRemoteCheck = new JCheckBox();
        serverProtocolLabel = new JLabel();
        serverProtocolBox = new JComboBox();
        serverLoginLabel = new JLabel();
        serverLoginField = new JTextField();
        serverVncLoginLabel = new JLabel();
        serverVncLoginField = new JPasswordField();
        serverPasswordLabel = new JLabel();
        serverPasswordField = new JPasswordField();
        serverVncPasswordField = new JPasswordField();
        projectorRemoteCheck = new JCheckBox();
        projectorProtocolLabel = new JLabel();
        projectorProtocolBox = new JComboBox();
        projectorIpLabel = new JLabel();
        projectorIpField = new JTextField();
        projectorLoginLabel = new JLabel();
        projectorLoginField = new JTextField();
        projectorVncLoginLabel = new JLabel();
        projectorVncLoginField = new JPasswordField();
        projectorPasswordLabel = new JLabel();
        projectorPasswordField = new JPasswordField();
        projectorVncPasswordField = new JPasswordField();
        remoteSpacerPanel = new JPanel();
        remoteSpacerPanel2 = new JPanel();
        spacerPanel = new JPanel();
        autoTransferPanel = new JPanel();
        autoTransferCheck = new JCheckBox();
        timePanel = new JPanel();
        hourLabel = new JLabel();
        hourSpinner = new JSpinner();
        minuteSpinner = new JSpinner();
        colonLabel = new JLabel();
        autoTransferSpacerPanel = new JPanel();
        eraseAbsentCheck = new JCheckBox();
        serialButtonPanel = new JPanel();
        fetchSerialButton = new JButton();
        testAudioButton = new JButton();
        subnetMaskField = new JTextField();
        macAddressField = new JTextField();
        macAddressLabel = new JLabel();
        subnetMaskLabel = new JLabel();
        slaveScreenPanel = new JPanel();
        slaveScreenCheck = new JCheckBox();
        // The combo box is built directly on roomChoices, which the constructor fills before
        // calling this method.
        slaveRoomBox = new JComboBox(roomChoices);
        screen4kCheck = new JCheckBox();
        screenAtmosCheck = new JCheckBox();
        projectorScroll = new JScrollPane();
        // Each sub-panel receives the same Salle object as room, taken from the list by position,
        // plus the position itself.
        projectorPanel = new ProjectorCountPanel(this,
                rooms.get(roomIndex - 1),
                roomIndex);
        audioProcessorScroll = new JScrollPane();
        audioProcessorPanel = new ProcessorPanel(this,
                rooms.get(roomIndex - 1),
                roomIndex);
        controlBoxScroll = new JScrollPane();
        controlBoxPanel = new ControlBoxPanel(this,
                rooms.get(roomIndex - 1),
                roomIndex);
        audioScroll = new JScrollPane();
        audioPlayerPanel = new AudioPlayerPanel(assistant,
                room.getScreenModel());
        calibrationScroll = new JScrollPane();
        calibrationPanel = new CalibrationPanel(this, room);
        roomNumberPanel = new JPanel();
        roomNumberLabel = new JLabel();
        roomNumberSpinner = new JSpinner();

        // Both rootScroll and rootPanel are added to this panel; rootPanel, placed last with
        // default grid position, holds the number row and the tabs.
        setLayout(new GridBagLayout());

        // A zero size lets the grid layout size this scroll pane instead of its contents.
        rootScroll.setMinimumSize(new Dimension(0, 0));
        rootScroll.setPreferredSize(new Dimension(0, 0));
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        add(rootScroll, gridBagConstraints13);

        rootPanel.setLayout(new GridBagLayout());

        // A small preferred size with a fill of BOTH and large weights later makes the tabs take
        // whatever space the layout gives them rather than pushing the window to fit every tab.
        tabs.setMinimumSize(new Dimension(10, 10));
        tabs.setPreferredSize(new Dimension(10, 10));
        tabs.setRequestFocusEnabled(false);

        serverScroll.setMinimumSize(new Dimension(0, 0));
        serverScroll.setPreferredSize(new Dimension(0, 0));

        // Labels come from the assistant's message bundle; a missing key would throw
        // MissingResourceException while the page is built.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant"); // NOI18N
        serverPanel.setBorder(BorderFactory.createTitledBorder(
                bundle.getString("TITRE_PANEL_SALLE"))); // NOI18N

        serverPanel.setLayout(new GridBagLayout());

        serverTypeLabel.setText(
                bundle.getString("LBL_TYPE_SERVEUR")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 0, 0);
        serverPanel.add(serverTypeLabel, gridBagConstraints13);

        // getServerType compares against these exact strings, so any label added here also needs a
        // branch there and in serverTypeChanged.
        serverTypeBox.setModel(new DefaultComboBoxModel(new String[]{
                "Doremi", "GDC", // NOI18N
                "Dolby", "Dolby IMS", // NOI18N
                "Christie IMB-S2", "Christie IMB-S3", "Christie IMB-S4", "Barco", "Sony", "Imax", "Imax ICLPS/XT" // NOI18N
        })); // NOI18N
        // Registered before populateFields selects the stored label, so that selection already
        // reaches this listener.
        serverTypeBox.addItemListener(new OptionItemListener(this));
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 0, 5);
        serverPanel.add(serverTypeBox, gridBagConstraints13);

        managementIpLabel.setText(
                bundle.getString("LBL_ADRESSE_IP_SERVEUR_MANAGEMENT")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 2;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 0, 0);
        serverPanel.add(managementIpLabel, gridBagConstraints13);

        managementIpField.setColumns(20);
        managementIpField.setMinimumSize(new Dimension(205, 27));
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 2;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 0, 5);
        serverPanel.add(managementIpField, gridBagConstraints13);

        contentIpLabel.setText(
                bundle.getString("LBL_ADRESSE_IP_SERVEUR_CONTENU")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        // The content address sits on row 5; rows 3 and 4 are filled later with the subnet mask
        // and MAC address.
        gridBagConstraints13.gridy = 5;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 0, 0);
        serverPanel.add(contentIpLabel, gridBagConstraints13);

        contentIpField.setColumns(20);
        contentIpField.setMinimumSize(new Dimension(205, 27));
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 5;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 0, 5);
        serverPanel.add(contentIpField, gridBagConstraints13);

        serialLabel.setText(bundle.getString("LBL_SERIAL_SERVEUR")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 8;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 0, 0);
        serverPanel.add(serialLabel, gridBagConstraints13);

        // Read-only, so the serial can only come from stored data, fetchSerial or setSerial.
        serialField.setEditable(false);
        serialField.setColumns(20);
        serialField.setMinimumSize(new Dimension(205, 27));
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 8;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 0, 5);
        serverPanel.add(serialField, gridBagConstraints13);

        dolbyImsPanel.setBorder(
                BorderFactory.createTitledBorder("Dolby IMS")); // NOI18N
        dolbyImsPanel.setLayout(new GridBagLayout());

        dolbyLibraryLabel.setText(bundle.getString(
                "LBL_DOLBY_IMS_DEFAULT_LIBRARY")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        dolbyImsPanel.add(dolbyLibraryLabel, gridBagConstraints13);

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.weightx = 1.0;
        dolbyImsPanel.add(dolbyLibraryBox, gridBagConstraints13);

        ResourceBundle kdmBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsKDM"); // NOI18N
        refreshLibrariesButton.setText(
                kdmBundle.getString("BTN_RAFRAICHIR")); // NOI18N
        // The refresh button of the library section; refreshDolbyLibraries is the static handler
        // that queries the server for library names.
        refreshLibrariesButton
                .addActionListener(new ValidateActionListener2(this));
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 2;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 100.0;
        dolbyImsPanel.add(refreshLibrariesButton, gridBagConstraints13);

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 10;
        gridBagConstraints13.gridwidth = 3;
        gridBagConstraints13.fill = GridBagConstraints.BOTH;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 0, 0, 0);
        serverPanel.add(dolbyImsPanel, gridBagConstraints13);

        ftpPanel.setBorder(BorderFactory.createTitledBorder("FTP :")); // NOI18N
        ftpPanel.setLayout(new GridBagLayout());

        ingestUserLabel.setText(bundle.getString(
                "LBL_LIBRAIRIE_UTILISATEUR_INGEST")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 50.0;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        ftpPanel.add(ingestUserLabel, gridBagConstraints13);

        ingestUserField.setColumns(15);
        // Tab order inside the FTP section runs ingest user, ingest password, inventory user,
        // inventory password.
        ingestUserField.setNextFocusableComponent(ingestPasswordField);
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        ftpPanel.add(ingestUserField, gridBagConstraints13);

        ingestPasswordLabel.setText(bundle.getString(
                "LBL_LIBRAIRIE_PASS_INGEST")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weighty = 50.0;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        ftpPanel.add(ingestPasswordLabel, gridBagConstraints13);

        ingestPasswordField.setColumns(15);
        ingestPasswordField.setNextFocusableComponent(inventoryUserField);
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        ftpPanel.add(ingestPasswordField, gridBagConstraints13);

        inventoryUserLabel.setText(bundle.getString(
                "LBL_LIBRAIRIE_UTILISATEUR_INVENTAIRE")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 3;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        ftpPanel.add(inventoryUserLabel, gridBagConstraints13);

        inventoryUserField.setColumns(15);
        inventoryUserField.setNextFocusableComponent(inventoryPasswordField);
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 4;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.gridwidth = 2;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        ftpPanel.add(inventoryUserField, gridBagConstraints13);

        inventoryPasswordLabel.setText(bundle.getString(
                "LBL_LIBRAIRIE_PASS_INVENTAIRE")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 3;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        ftpPanel.add(inventoryPasswordLabel, gridBagConstraints13);

        inventoryPasswordField.setColumns(15);
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 4;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        ftpPanel.add(inventoryPasswordField, gridBagConstraints13);

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 6;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.weightx = 99.0;
        ftpPanel.add(ftpSpacerPanel, gridBagConstraints13);

        ftpModePanel.setBorder(BorderFactory.createTitledBorder(bundle
                .getString("TITRE_PANEL_MODE_TRANSFERT_FTP"))); // NOI18N
        // Two rows, so the two FTP mode radios stack vertically; the constructor hides this panel
        // right after building it.
        ftpModePanel.setLayout(new GridLayout(2, 0));

        ftpModeGroup.add(passiveFtpRadio);
        passiveFtpRadio.setText(
                bundle.getString("LBL_MODE_PASSIF_FTP")); // NOI18N
        ftpModePanel.add(passiveFtpRadio);

        ftpModeGroup.add(activeFtpRadio);
        activeFtpRadio.setText(
                bundle.getString("LBL_MODE_ACTIF_FTP")); // NOI18N
        ftpModePanel.add(activeFtpRadio);

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 6;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.gridwidth = 3;
        gridBagConstraints13.gridheight = 3;
        gridBagConstraints13.fill = GridBagConstraints.BOTH;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        ftpPanel.add(ftpModePanel, gridBagConstraints13);

        fxpCheck.setText(
                bundle.getString("LBL_TRANSFERT_FXP")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 2;
        gridBagConstraints13.gridwidth = 2;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weighty = 50.0;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        ftpPanel.add(fxpCheck, gridBagConstraints13);

        testIngestButton.setText(
                bundle.getString("BTN_TEST")); // NOI18N
        // The ingest test sits next to the ingest user field; testIngestConnection pairs the
        // content address with the ingest credentials.
        testIngestButton.addActionListener(new ResetActionListener(this));
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 2;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        ftpPanel.add(testIngestButton, gridBagConstraints13);

        testInventoryButton.setText(
                bundle.getString("BTN_TEST")); // NOI18N
        // The inventory test sits in column 5 of the first row; testInventoryConnection pairs the
        // management address with the inventory credentials.
        testInventoryButton.addActionListener(new CloseActionListener(this));
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 5;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        ftpPanel.add(testInventoryButton, gridBagConstraints13);

        autoRefreshCheck.setText(
                bundle.getString("CHK_AUTOREFRESH")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 3;
        gridBagConstraints13.gridy = 2;
        gridBagConstraints13.gridwidth = 3;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        ftpPanel.add(autoRefreshCheck, gridBagConstraints13);

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 11;
        gridBagConstraints13.gridwidth = 3;
        gridBagConstraints13.fill = GridBagConstraints.BOTH;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 0, 0, 0);
        // The sections stack in rows 10 to 15 of serverPanel below the basic fields: library, FTP,
        // macro referent, black referent, remote access and automatic transfer.
        serverPanel.add(ftpPanel, gridBagConstraints13);

        userLabel.setText(bundle.getString("LBL_USER")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 6;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 0, 0);
        serverPanel.add(userLabel, gridBagConstraints13);

        userField.setColumns(20);
        userField.setMinimumSize(new Dimension(205, 27));
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 6;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 0, 5);
        serverPanel.add(userField, gridBagConstraints13);

        userPasswordLabel.setText(
                bundle.getString("LBL_PWD")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 7;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 0, 0);
        serverPanel.add(userPasswordLabel, gridBagConstraints13);

        userPasswordField.setColumns(20);
        userPasswordField.setMinimumSize(new Dimension(205, 27));
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 7;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 0, 5);
        serverPanel.add(userPasswordField, gridBagConstraints13);

        referentMacroPanel.setBorder(
                BorderFactory.createTitledBorder("")); // NOI18N
        referentMacroPanel.setLayout(new GridBagLayout());

        referentMacroCheck.setText(
                bundle.getString("LBL_REFERENT_MACROS")); // NOI18N
        // Toggling the macro box shows or hides the reset and export buttons.
        referentMacroCheck.addItemListener(new ItemChangeListener(this));
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        referentMacroPanel.add(referentMacroCheck, gridBagConstraints13);

        resetMacroButton.setText(bundle.getString(
                "BTN_REINITIALISER_MACRO")); // NOI18N
        resetMacroButton.addActionListener(new TypeChangeListener(this));
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        referentMacroPanel.add(resetMacroButton, gridBagConstraints13);

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 3;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.weightx = 1.0;
        referentMacroPanel.add(macroPanel, gridBagConstraints13);

        ResourceBundle reportBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsRapports"); // NOI18N
        exportButton.setText(
                reportBundle.getString("BTN_EXPORTER")); // NOI18N
        exportButton.addActionListener(new RefreshListener(this));
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 2;
        gridBagConstraints13.gridy = 0;
        referentMacroPanel.add(exportButton, gridBagConstraints13);

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 12;
        gridBagConstraints13.gridwidth = 3;
        gridBagConstraints13.fill = GridBagConstraints.BOTH;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 0, 0, 0);
        serverPanel.add(referentMacroPanel, gridBagConstraints13);

        referentBlackPanel.setBorder(
                BorderFactory.createTitledBorder("")); // NOI18N
        // Fixed height keeps the referent table visible even though its own preferred viewport
        // size is zero.
        referentBlackPanel.setMinimumSize(new Dimension(265, 165));
        referentBlackPanel.setPreferredSize(new Dimension(505, 165));
        referentBlackPanel.setRequestFocusEnabled(false);
        referentBlackPanel.setLayout(new GridBagLayout());

        referentBlackCheck.setText(
                bundle.getString("LBL_REFERENT_BLACK")); // NOI18N
        referentBlackCheck
                .addItemListener(new PanelItemStateForwarder(this));
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        referentBlackPanel.add(referentBlackCheck, gridBagConstraints13);

        // The table shows and edits the shared model that getSelectedReferents reads.
        referentTable.setModel(referentTableModel);
        referentTable.setMaximumSize(
                new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        referentTable.setMinimumSize(new Dimension(45, 100));
        // A zero viewport size lets the grid layout weights decide the table height inside the
        // black referent section.
        referentTable.setPreferredScrollableViewportSize(new Dimension(0, 0));
        referentTable.addMouseListener(
                new PanelMousePressForwarder(this));
        referentScroll.setViewportView(referentTable);

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.fill = GridBagConstraints.BOTH;
        gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 50.0;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        referentBlackPanel.add(referentScroll, gridBagConstraints13);

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 13;
        gridBagConstraints13.gridwidth = 3;
        gridBagConstraints13.fill = GridBagConstraints.BOTH;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 0, 0, 0);
        serverPanel.add(referentBlackPanel, gridBagConstraints13);

        referentBlackPanel.getAccessibleContext().setAccessibleName("Black:");

        ResourceBundle webBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsWeb"); // NOI18N
        remoteAccessPanel.setBorder(BorderFactory.createTitledBorder(
                webBundle.getString("LBL_ACCES_DISTANT"))); // NOI18N
        remoteAccessPanel.setLayout(new GridBagLayout());

        serverRemoteCheck.setText(webBundle.getString(
                "CHK_ACCES_DISTANT_SERVEUR")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        remoteAccessPanel.add(serverRemoteCheck, gridBagConstraints13);

        serverProtocolLabel.setText(
                webBundle.getString("LBL_PROTOCOLE")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(0, 5, 0, 0);
        remoteAccessPanel.add(serverProtocolLabel, gridBagConstraints13);

        // The first item is VNC, so a room whose stored protocol matches no item keeps VNC
        // selected.
        serverProtocolBox.setModel(new DefaultComboBoxModel(new String[]{
                "VNC", "HTTP", "HTTPS" // NOI18N
        })); // NOI18N
        serverProtocolBox
                .addItemListener(new PanelToggleItemForwarder(this));
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 2;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(0, 3, 0, 0);
        remoteAccessPanel.add(serverProtocolBox, gridBagConstraints13);

        ResourceBundle commonBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle"); // NOI18N
        serverLoginLabel.setText(
                commonBundle.getString("LBL_LOGIN")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 3;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(0, 5, 0, 0);
        // The login label and its VNC twin share cell 3,0; updateServerProtocolFields keeps
        // exactly one of them visible.
        remoteAccessPanel.add(serverLoginLabel, gridBagConstraints13);

        serverLoginField.setColumns(10);
        serverLoginField.setMinimumSize(new Dimension(140, 27));
        serverLoginField.setName(""); // NOI18N
        serverLoginField.setNextFocusableComponent(inventoryUserField);
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 4;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 2.0;
        gridBagConstraints13.insets = new Insets(0, 5, 0, 5);
        remoteAccessPanel.add(serverLoginField, gridBagConstraints13);

        serverVncLoginLabel.setText(
                commonBundle.getString("LBL_LOGIN")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 3;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(0, 5, 0, 0);
        remoteAccessPanel.add(serverVncLoginLabel, gridBagConstraints13);

        // The VNC login cannot be typed into; only its visibility changes.
        serverVncLoginField.setEditable(false);
        serverVncLoginField.setColumns(10);
        serverVncLoginField.setMinimumSize(new Dimension(140, 27));
        serverVncLoginField.setNextFocusableComponent(inventoryUserField);
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 4;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(0, 5, 0, 5);
        remoteAccessPanel.add(serverVncLoginField, gridBagConstraints13);

        serverPasswordLabel.setText(
                commonBundle.getString("LBL_PWD")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 5;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(0, 5, 0, 0);
        remoteAccessPanel.add(serverPasswordLabel, gridBagConstraints13);

        serverPasswordField.setColumns(10);
        serverPasswordField.setMinimumSize(new Dimension(140, 27));
        serverPasswordField.setNextFocusableComponent(inventoryUserField);
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 6;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 2.0;
        gridBagConstraints13.insets = new Insets(0, 5, 0, 5);
        remoteAccessPanel.add(serverPasswordField, gridBagConstraints13);

        serverVncPasswordField.setColumns(10);
        serverVncPasswordField.setMinimumSize(new Dimension(140, 27));
        serverVncPasswordField.setNextFocusableComponent(inventoryUserField);
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 6;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(0, 5, 0, 5);
        remoteAccessPanel.add(serverVncPasswordField, gridBagConstraints13);

        projectorRemoteCheck.setText(webBundle.getString(
                "CHK_ACCES_DISTANT_PROJECTEUR")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        remoteAccessPanel.add(projectorRemoteCheck, gridBagConstraints13);

        projectorProtocolLabel.setText(
                webBundle.getString("LBL_PROTOCOLE")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(0, 5, 0, 0);
        remoteAccessPanel.add(projectorProtocolLabel, gridBagConstraints13);

        projectorProtocolBox.setModel(new DefaultComboBoxModel(new String[]{
                "VNC", "HTTP", "HTTPS" // NOI18N
        })); // NOI18N
        projectorProtocolBox
                .addItemListener(new PanelSelectItemForwarder(this));
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 2;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(0, 3, 0, 0);
        remoteAccessPanel.add(projectorProtocolBox, gridBagConstraints13);

        projectorIpLabel.setText(webBundle.getString(
                "LBL_ADRESSE_IP_PROJECTEUR")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 3;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(0, 5, 0, 0);
        remoteAccessPanel.add(projectorIpLabel, gridBagConstraints13);

        projectorIpField.setColumns(10);
        projectorIpField.setMinimumSize(new Dimension(140, 27));
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 4;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 2.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(0, 5, 0, 5);
        remoteAccessPanel.add(projectorIpField, gridBagConstraints13);

        projectorLoginLabel.setText(
                commonBundle.getString("LBL_LOGIN")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 5;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(0, 5, 0, 0);
        remoteAccessPanel.add(projectorLoginLabel, gridBagConstraints13);

        projectorLoginField.setColumns(10);
        projectorLoginField.setMinimumSize(new Dimension(140, 27));
        projectorLoginField.setNextFocusableComponent(inventoryUserField);
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 6;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 2.0;
        gridBagConstraints13.insets = new Insets(0, 5, 0, 5);
        remoteAccessPanel.add(projectorLoginField, gridBagConstraints13);

        projectorVncLoginLabel.setText(
                commonBundle.getString("LBL_LOGIN")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 5;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(0, 5, 0, 0);
        remoteAccessPanel.add(projectorVncLoginLabel, gridBagConstraints13);

        projectorVncLoginField.setEditable(false);
        projectorVncLoginField.setColumns(10);
        projectorVncLoginField.setMinimumSize(new Dimension(140, 27));
        projectorVncLoginField.setNextFocusableComponent(inventoryUserField);
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 6;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(0, 5, 0, 5);
        remoteAccessPanel.add(projectorVncLoginField, gridBagConstraints13);

        projectorPasswordLabel.setText(
                commonBundle.getString("LBL_PWD")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 7;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(0, 5, 0, 0);
        remoteAccessPanel.add(projectorPasswordLabel, gridBagConstraints13);

        projectorPasswordField.setColumns(10);
        projectorPasswordField.setMinimumSize(new Dimension(140, 27));
        projectorPasswordField.setNextFocusableComponent(inventoryUserField);
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 8;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 2.0;
        gridBagConstraints13.insets = new Insets(0, 5, 0, 5);
        remoteAccessPanel.add(projectorPasswordField, gridBagConstraints13);

        projectorVncPasswordField.setColumns(10);
        projectorVncPasswordField.setMinimumSize(new Dimension(140, 27));
        projectorVncPasswordField.setNextFocusableComponent(inventoryUserField);
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 8;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(0, 5, 0, 5);
        remoteAccessPanel.add(projectorVncPasswordField, gridBagConstraints13);

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 2;
        gridBagConstraints13.weighty = 99.0;
        // A spacer with a large vertical weight pushes both remote rows to the top of their
        // section.
        remoteAccessPanel.add(remoteSpacerPanel, gridBagConstraints13);

        remoteSpacerPanel2.setMinimumSize(new Dimension(1, 1));
        remoteSpacerPanel2.setPreferredSize(new Dimension(1, 1));
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 9;
        gridBagConstraints13.gridy = 1;
        // A one-pixel spacer with a large horizontal weight keeps the remote fields packed to the
        // left.
        gridBagConstraints13.weightx = 99.0;
        remoteAccessPanel.add(remoteSpacerPanel2, gridBagConstraints13);

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 14;
        gridBagConstraints13.gridwidth = 3;
        gridBagConstraints13.fill = GridBagConstraints.BOTH;
        gridBagConstraints13.weighty = 1.0;
        serverPanel.add(remoteAccessPanel, gridBagConstraints13);

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 16;
        gridBagConstraints13.weighty = 999.0;
        // The spacer on row 16, with a very large weight, takes the leftover height so the
        // sections above keep their natural size.
        serverPanel.add(spacerPanel, gridBagConstraints13);

        autoTransferPanel.setBorder(BorderFactory.createTitledBorder(
                bundle.getString("LBL_TITRE_TRANSFERT_AUTOMATIQUE"))); // NOI18N
        autoTransferPanel.setLayout(new GridBagLayout());

        autoTransferCheck.setText(bundle.getString(
                "CHK_TRANSFERT_AUTOMATIQUE")); // NOI18N
        // An ActionListener fires only on user clicks, not on setSelected, which is why
        // populateFields can restore the stored state without a dialog.
        autoTransferCheck.addActionListener(new PanelActionForwarder(this));
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        autoTransferPanel.add(autoTransferCheck, gridBagConstraints13);

        autoTransferCheck.getAccessibleContext().setAccessibleParent(autoTransferPanel);

        // Disabling the panel does not disable the spinners inside it; the panel's visibility is
        // what populateFields and autoTransferChanged switch.
        timePanel.setEnabled(false);
        timePanel.setLayout(new GridBagLayout());

        ResourceBundle scheduleBundle = ResourceBundle.getBundle(
                "fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo"); // NOI18N
        hourLabel.setText(scheduleBundle.getString("LBL_CHOIX_HEURE")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.fill = GridBagConstraints.BOTH;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        timePanel.add(hourLabel, gridBagConstraints13);

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 2;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(0, 10, 0, 0);
        timePanel.add(hourSpinner, gridBagConstraints13);

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 4;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 99.0;
        gridBagConstraints13.insets = new Insets(0, 5, 0, 0);
        timePanel.add(minuteSpinner, gridBagConstraints13);

        colonLabel.setText(":"); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 3;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.fill = GridBagConstraints.BOTH;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(0, 5, 0, 0);
        timePanel.add(colonLabel, gridBagConstraints13);

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.insets = new Insets(0, 20, 0, 0);
        autoTransferPanel.add(timePanel, gridBagConstraints13);

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 3;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.weightx = 100.0;
        autoTransferPanel.add(autoTransferSpacerPanel, gridBagConstraints13);

        eraseAbsentCheck.setText(bundle.getString(
                "CHK_EFFACER_CONTENU_ABSENT_LIBRAIRIE")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.gridwidth = 2;
        gridBagConstraints13.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        autoTransferPanel.add(eraseAbsentCheck, gridBagConstraints13);

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 15;
        gridBagConstraints13.gridwidth = 3;
        gridBagConstraints13.fill = GridBagConstraints.BOTH;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 0, 0, 0);
        serverPanel.add(autoTransferPanel, gridBagConstraints13);

        // Holds the serial fetch and test buttons side by side next to the serial field on row 8.
        serialButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        fetchSerialButton.setText(bundle.getString(
                "BTN_RECUPERER_SERIAL")); // NOI18N
        fetchSerialButton
                .addActionListener(new PanelSecondActionForwarder(this));
        serialButtonPanel.add(fetchSerialButton);

        testAudioButton.setText(
                bundle.getString("BTN_TEST")); // NOI18N
        testAudioButton
                .addActionListener(new PanelThirdActionForwarder(this));
        serialButtonPanel.add(testAudioButton);

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 2;
        gridBagConstraints13.gridy = 8;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 999.0;
        gridBagConstraints13.insets = new Insets(5, 0, 0, 5);
        serverPanel.add(serialButtonPanel, gridBagConstraints13);

        // Subnet mask and MAC sit on rows 3 and 4, between the management and content addresses,
        // and are shown only for codes 1 and 2.
        subnetMaskField.setColumns(20);
        subnetMaskField.setMinimumSize(new Dimension(205, 27));
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 3;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 0, 5);
        serverPanel.add(subnetMaskField, gridBagConstraints13);

        macAddressField.setColumns(20);
        macAddressField.setMinimumSize(new Dimension(205, 27));
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 4;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 0, 5);
        serverPanel.add(macAddressField, gridBagConstraints13);

        macAddressLabel.setText(bundle.getString(
                "LBL_ADRESSE_MAC_SERVEUR_MANAGEMENT")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 4;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 0, 0);
        serverPanel.add(macAddressLabel, gridBagConstraints13);

        subnetMaskLabel.setText(bundle.getString(
                "LBL_MASQUE_SOUS_RESEAU_SERVEUR_MANAGEMENT")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 3;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 0, 0);
        serverPanel.add(subnetMaskLabel, gridBagConstraints13);

        slaveScreenPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        slaveScreenCheck.setText(bundle.getString(
                "LBL_SLAVE_SCREEN_OF")); // NOI18N
        slaveScreenCheck
                .addItemListener(new PanelCheckItemForwarder(this));
        slaveScreenPanel.add(slaveScreenCheck);

        // The master room box uses a font 4 points larger than the default.
        slaveRoomBox.setFont(slaveRoomBox.getFont().deriveFont(
                slaveRoomBox.getFont().getSize() + 4f));
        slaveRoomBox.setMinimumSize(new Dimension(150, 25));
        slaveRoomBox.setPreferredSize(new Dimension(150, 25));
        slaveScreenPanel.add(slaveRoomBox);

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 2;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.LINE_START;
        // The slave section sits beside the server type box on row 1.
        serverPanel.add(slaveScreenPanel, gridBagConstraints13);

        ResourceBundle pilotBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage"); // NOI18N
        screen4kCheck.setText(
                pilotBundle.getString("LBL_SALLE4K")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 9;
        gridBagConstraints13.gridwidth = 2;
        gridBagConstraints13.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 0, 5, 0);
        serverPanel.add(screen4kCheck, gridBagConstraints13);

        screenAtmosCheck.setText(bundle.getString(
                "LBL_SCREEN_ATMOS")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 9;
        gridBagConstraints13.gridwidth = 2;
        gridBagConstraints13.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 0, 5, 0);
        serverPanel.add(screenAtmosCheck, gridBagConstraints13);

        // Everything built on serverPanel becomes the first tab through this scroll pane.
        serverScroll.setViewportView(serverPanel);

        // Tab order is server, projector, audio processor, control box, audio player and
        // calibration.
        tabs.addTab(pilotBundle.getString("LBL_SERVEUR"), serverScroll); // NOI18N

        projectorScroll.setMinimumSize(new Dimension(0, 0));
        projectorScroll.setPreferredSize(new Dimension(0, 0));
        projectorScroll.setViewportView(projectorPanel);

        tabs.addTab(pilotBundle.getString("LBL_PROJECTEUR"), // NOI18N
                projectorScroll);

        audioProcessorScroll.setMinimumSize(new Dimension(0, 0));
        audioProcessorScroll.setPreferredSize(new Dimension(0, 0));

        audioProcessorPanel.setMinimumSize(new Dimension(10, 10));
        // As with the tabs, a tiny preferred size lets the scroll pane and layout decide the
        // visible area.
        audioProcessorPanel.setPreferredSize(new Dimension(10, 10));
        audioProcessorScroll.setViewportView(audioProcessorPanel);

        tabs.addTab(pilotBundle.getString("LBL_PROCESSEUR_SON"), // NOI18N
                audioProcessorScroll);

        controlBoxPanel.setToolTipText(""); // NOI18N

        controlBoxScroll.setViewportView(controlBoxPanel);

        tabs.addTab(
                pilotBundle.getString("LBL_BOITIER_DE_CONTROLE"), controlBoxScroll); // NOI18N

        audioScroll.setMinimumSize(new Dimension(0, 0));
        audioScroll.setPreferredSize(new Dimension(0, 0));

        audioScroll.setViewportView(audioPlayerPanel);

        tabs.addTab(bundle.getString("LBL_AUDIO_PLAYER"), // NOI18N
                audioScroll);

        calibrationScroll.setViewportView(calibrationPanel);

        ResourceBundle calibrationBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantCalibration"); // NOI18N
        tabs.addTab(calibrationBundle.getString("LBL_CALIBRATION"), // NOI18N
                calibrationScroll);

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.gridwidth = 3;
        gridBagConstraints13.fill = GridBagConstraints.BOTH;
        gridBagConstraints13.weightx = 100.0;
        gridBagConstraints13.weighty = 100.0;
        rootPanel.add(tabs, gridBagConstraints13);

        roomNumberPanel.setLayout(new GridBagLayout());

        roomNumberLabel.setText(
                bundle.getString("LBL_NUMERO_SALLE")); // NOI18N
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weighty = 5.0;
        gridBagConstraints13.insets = new Insets(5, 5, 0, 0);
        roomNumberPanel.add(roomNumberLabel, gridBagConstraints13);

        // Range 0 to 99 with step 1. The initial 0 is replaced by the stored number in
        // populateFields.
        roomNumberSpinner
                .setModel(new SpinnerNumberModel(0, 0, 99, 1));
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 5.0;
        gridBagConstraints13.insets = new Insets(5, 5, 0, 5);
        roomNumberPanel.add(roomNumberSpinner, gridBagConstraints13);

        // The room number row sits above the tabs, on row 0 of rootPanel.
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        rootPanel.add(roomNumberPanel, gridBagConstraints13);

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.fill = GridBagConstraints.BOTH;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        add(rootPanel, gridBagConstraints13);

    }

    /**
     * Hands sub-panels and tasks the assistant's database session.
     */
    public final Database getSession() {
        return assistant.getSession();

    }

    /**
     * Reacts to a new server type right away: writes the code into the room, shows the black
     * referent section only for codes 2, 3, 4, 7 and 11, and shows dolbyImsPanel only for code 10.
     * Writing the code before updateFieldsForServerType matters because that method reads the
     * room's stored type for codes 8 and 10.
     */
    static void serverTypeChanged(RoomPanel panel, ItemEvent event) {
        // Hidden first, so that only the branch for code 10 shows it again.
        panel.dolbyImsPanel.setVisible(false);
        if (panel.serverTypeBox.getSelectedItem().equals("Doremi")) {
            panel.rooms.get(panel.roomIndex - 1).setType(1);
            panel.referentBlackPanel.setVisible(false);
        } else if (panel.serverTypeBox.getSelectedItem().equals("GDC")) {
            panel.rooms.get(panel.roomIndex - 1).setType(2);
            panel.referentBlackPanel.setVisible(true);
        } else if (panel.serverTypeBox.getSelectedItem().equals("Dolby")) {
            panel.rooms.get(panel.roomIndex - 1).setType(3);
            panel.referentBlackPanel.setVisible(true);
        } else if (panel.serverTypeBox.getSelectedItem().equals("Christie IMB-S2")) {
            panel.rooms.get(panel.roomIndex - 1).setType(4);
            panel.referentBlackPanel.setVisible(true);
        } else if (panel.serverTypeBox.getSelectedItem().equals("Christie IMB-S3")) {
            panel.rooms.get(panel.roomIndex - 1).setType(7);
            panel.referentBlackPanel.setVisible(true);
        } else if (panel.serverTypeBox.getSelectedItem().equals("Christie IMB-S4")) {
            panel.rooms.get(panel.roomIndex - 1).setType(11);
            panel.referentBlackPanel.setVisible(true);
        } else if (panel.serverTypeBox.getSelectedItem().equals("Sony")) {
            panel.rooms.get(panel.roomIndex - 1).setType(8);
            panel.referentBlackPanel.setVisible(false);
        } else if (panel.serverTypeBox.getSelectedItem().equals("Imax")) {
            panel.rooms.get(panel.roomIndex - 1).setType(9);
            panel.referentBlackPanel.setVisible(false);
        } else if (panel.serverTypeBox.getSelectedItem().equals("Imax ICLPS/XT")) {
            panel.rooms.get(panel.roomIndex - 1).setType(12);
            panel.referentBlackPanel.setVisible(false);
        } else if (panel.serverTypeBox.getSelectedItem().equals("Dolby IMS")) {
            panel.rooms.get(panel.roomIndex - 1).setType(10);
            panel.referentBlackPanel.setVisible(false);
            panel.dolbyImsPanel.setVisible(true);
        } else {
            panel.rooms.get(panel.roomIndex - 1).setType(5);
            panel.referentBlackPanel.setVisible(false);
        }
        // Reads the code just stored, so the field visibility matches the new selection.
        panel.updateFieldsForServerType(panel.rooms.get(panel.roomIndex - 1).getType());
        panel.fxpCheck.setVisible("Dolby".equals(panel.serverTypeBox.getSelectedItem()));
        // The FXP choice is cleared when leaving the label for code 3, so a hidden box cannot save
        // true.
        if (!"Dolby".equals(panel.serverTypeBox.getSelectedItem())) {
            panel.fxpCheck.setSelected(false);
        }
        // Both helpers read the combo box, so they reflect the new label.
        panel.updateDoremiFields();
        panel.updateScreenOptions();
    }

    /**
     * Queries the server for its library names and refills the library box. The type and address
     * are written into the room first, because getServer builds its connection from them; a server
     * object of another class fails the cast, and that exception, like any other, goes to the
     * handler with this panel as parent.
     */
    static void refreshDolbyLibraries(RoomPanel panel, ActionEvent event) {
        try {
            Salle activeRoom;
            (activeRoom = panel.rooms.get(panel.roomIndex - 1)).setType(panel.getServerType());
            activeRoom.setServerAddress(panel.managementIpField.getText());
            ServerLink roomServer;
            ((ServeurDolbyIms) (roomServer = activeRoom.getServer())).setUsername(panel.userField.getText());
            ((ServeurDolbyIms) roomServer).setPassword(new String(panel.userPasswordField.getPassword()));
            // The returned list replaces the cached names and is also stored on the room as its
            // tags.
            panel.dolbyLibraries = ((ServeurDolbyIms) roomServer).nextSequenceBytes();
            panel.dolbyLibraryBox.removeAllItems();
            String previousLibrary = activeRoom.getNotes();
            activeRoom.setTags(panel.dolbyLibraries);
            for (String library : panel.dolbyLibraries) {
                panel.dolbyLibraryBox.addItem(library);
            }
            // The previous choice survives only if the server still reports it. For example, a
            // saved library that is absent from a new list of two names leaves the first name
            // selected and the notes cleared.
            if (previousLibrary != null && panel.dolbyLibraries.contains(previousLibrary)) {
                panel.dolbyLibraryBox.setSelectedItem(previousLibrary);
                return;
            }
            activeRoom.setNotes(null);
        } catch (Exception e) {
            HypervisorDao.handleException(e, panel, true, null);
        }
    }

    /**
     * Tests the content address with the ingest credentials.
     */
    static void testIngestConnection(RoomPanel panel, ActionEvent event) {
        panel.testConnection(panel.contentIpField.getText(), panel.ingestUserField.getText(),
                new String(panel.ingestPasswordField.getPassword()));
    }

    /**
     * Tests the management address with the inventory credentials.
     */
    static void testInventoryConnection(RoomPanel panel, ActionEvent event) {
        panel.testConnection(panel.managementIpField.getText(), panel.inventoryUserField.getText(),
                new String(panel.inventoryPasswordField.getPassword()));
    }

    /**
     * Keeps the reset and export buttons visible exactly while the macro referent box is checked.
     */
    static void referentMacroChanged(RoomPanel panel, ItemEvent event) {
        if (panel.referentMacroCheck.isSelected()) {
            panel.resetMacroButton.setVisible(true);
            panel.exportButton.setVisible(true);
            return;
        }
        panel.resetMacroButton.setVisible(false);
        panel.exportButton.setVisible(false);
    }

    /**
     * After a Yes, replaces the assistant's macros and triggers with the lists read from the
     * server. Only the type and address are written to the room first, and nothing else is saved.
     * An empty management address does nothing after the confirmation.
     */
    static void resetMacros(RoomPanel panel, ActionEvent event) {
        try {
            String message = Messages.getAssistantMessage("MSG_REINITIALISER_MACRO");
            if (JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(panel.assistant, message, panel.assistant.getTitle(),
                    JOptionPane.YES_NO_OPTION)) {
                // Loggers are set up with all rooms before the server is contacted.
                LogManager.initLoggers(panel.rooms);
                Salle activeRoom;
                (activeRoom = panel.rooms.get(panel.roomIndex - 1)).setType(panel.getServerType());
                if (!panel.managementIpField.getText().isEmpty()) {
                    activeRoom.setServerAddress(panel.managementIpField.getText());
                    // Codes 4, 7 and 11 take their credentials as one pair through setCredentials;
                    // codes 5 and 8 use the form fields through their own setters.
                    if (panel.getServerType() != 4 && panel.getServerType() != 7 && panel.getServerType() != 11) {
                        if (panel.getServerType() == 5) {
                            ((ServeurBarco) activeRoom.getServer()).setUserName2(panel.userField.getText());
                            ((ServeurBarco) activeRoom.getServer())
                                    .setPassword(new String(panel.userPasswordField.getPassword()));
                        } else if (panel.getServerType() == 8) {
                            ((ServeurSony) activeRoom.getServer()).setUsername(panel.userField.getText());
                            ((ServeurSony) activeRoom.getServer())
                                    .setPassword(new String(panel.userPasswordField.getPassword()));
                        } else if (activeRoom.getType() == 10) {
                            ((ServeurDolbyIms) activeRoom.getServer()).setUsername(activeRoom.getSonyKey());
                            ((ServeurDolbyIms) activeRoom.getServer()).setPassword(activeRoom.getSonyPassword());
                        }
                    } else {
                        ((ChristieServer) activeRoom.getServer())
                                .setCredentials(panel.userField.getText(),
                                        new String(panel.userPasswordField.getPassword()));
                    }
                    // Both lists come from the same server object and are handed to the assistant
                    // together.
                    Vector macros = activeRoom.getServer().listTracks();
                    Vector macroActions = activeRoom.getServer().listOperators();
                    panel.assistant.replaceMacrosAndTriggers(macros, macroActions);
                }
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    /**
     * Asks for a file, builds or configures a server for the selected type, and starts
     * LoadFileTask with that file and this panel. The branches for code 10 and the fallback
     * configure the object already held in server instead of constructing one.
     */
    static void exportMacros(RoomPanel panel, ActionEvent event) {
        try {
            // The file is chosen before any server object is touched.
            File file = FileUtils.chooseOpenFile(panel.assistant, null, false, new String[0]);
            if (panel.serverTypeBox.getSelectedItem().equals("Doremi")) {
                panel.server = new DoremiServer(panel.managementIpField.getText(), null,
                        panel.assistant.getSession());
            } else if (panel.serverTypeBox.getSelectedItem().equals("GDC")) {
                panel.server = new ServeurGDC(null, panel.assistant.getSession(),
                        panel.managementIpField.getText());
            } else if (panel.serverTypeBox.getSelectedItem().equals("Dolby")) {
                panel.server = new DolbySmiServer(null, panel.managementIpField.getText(),
                        panel.assistant.getSession());
            } else if (panel.getServerType() == 4) {
                panel.server = new ChristieServer(panel.managementIpField.getText(),
                        panel.assistant.getSession());
                ((ChristieServer) panel.server)
                        .setCredentials(panel.userField.getText(),
                                new String(panel.userPasswordField.getPassword()));
            } else if (panel.getServerType() == 7) {
                panel.server = new ServeurChristieSerie3(null, panel.managementIpField.getText(),
                        panel.assistant.getSession());
                ((ChristieServer) panel.server)
                        .setCredentials(panel.userField.getText(),
                                new String(panel.userPasswordField.getPassword()));
            } else if (panel.getServerType() == 11) {
                panel.server = new ServeurChristieSerie4(null, panel.managementIpField.getText(),
                        panel.assistant.getSession());
                ((ChristieServer) panel.server)
                        .setCredentials(panel.userField.getText(),
                                new String(panel.userPasswordField.getPassword()));
            } else if (panel.getServerType() == 10) {
                ((ServeurDolbyIms) panel.server).setUsername(panel.userField.getText());
                ((ServeurDolbyIms) panel.server).setPassword(new String(panel.userPasswordField.getPassword()));
            } else {
                ((ServeurBarco) panel.server).setUserName2(panel.userField.getText());
                ((ServeurBarco) panel.server).setPassword(new String(panel.userPasswordField.getPassword()));
            }
            // The work with the file runs in a background task; this handler returns at once.
            new LoadFileTask(panel, file).start();
        } catch (Exception e) {
            HypervisorDao.handleException(e, panel, true, null);
        }
    }

    /**
     * Checking the box saves the room partially so the editor task sees the current fields, and
     * unchecking it empties the referent table.
     */
    static void referentBlackChanged(RoomPanel panel, ItemEvent event) {
        if (((JCheckBox) event.getItem()).isSelected()) {
            // Partial save: room fields only, without the sub-panels, so checking the box does not
            // commit other tabs.
            panel.saveRoom(true);
            // A room whose content address starts with this prefix cannot take the role, so the
            // box is unchecked again and no editor opens.
            if (panel.rooms.get(panel.roomIndex - 1).getAltHost().startsWith("127.")) {
                panel.referentBlackCheck.setSelected(false);
                return;
            }
            LogManager.initLoggers(panel.rooms);
            // Loggers are initialised with all rooms before the task starts.
            new OpenEditorTask(panel).start();
            return;
        }
        // Unchecking drops every candidate row, so getSelectedReferents then returns an empty
        // list.
        panel.referentTableModel.clear();
    }

    /**
     * While a cell is being edited and the editor is this panel, the edited cell is reset to FALSE
     * in the model.
     */
    static void referentTableClicked(RoomPanel panel, MouseEvent event) {
        if (panel.referentTable.isEditing() && (Object) panel.referentTable.getCellEditor() == panel) {
            panel.referentTableModel.setValueAt(Boolean.FALSE, panel.referentTable.getEditingColumn(),
                    panel.referentTable.getEditingRow());
        }
    }

    /**
     * A combo box fires one event to deselect the old item and one to select the new one; acting
     * only on SELECTED updates the fields once per change.
     */
    static void serverProtocolChanged(RoomPanel panel, ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            panel.updateServerProtocolFields();
        }
    }

    /**
     * Same SELECTED-only filter as serverProtocolChanged, for the projector row.
     */
    static void projectorProtocolChanged(RoomPanel panel, ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            panel.updateProjectorProtocolFields();
        }
    }

    /**
     * Handles a click on the transfer box: turning it on asks for confirmation unless
     * confirmAutoTransfer is false, and turning it off hides the erase option and time picker.
     */
    static void autoTransferChanged(RoomPanel panel, ActionEvent event) {
        if (panel.autoTransferCheck.isSelected()) {
            String message = Messages.getAssistantMessage("MSG_AVERTISSEMENT_TRANSFERT_AUTOMATIQUE");
            // Confirmed, or no confirmation needed: the erase option and time picker appear.
            if (!panel.confirmAutoTransfer || JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(panel.assistant, message,
                    panel.assistant.getTitle(), JOptionPane.YES_NO_OPTION)) {
                panel.eraseAbsentCheck.setVisible(true);
                panel.timePanel.setVisible(true);
                return;
            }
            // Declining undoes the click. setSelected does not fire the ActionListener again, so
            // no second dialog appears.
            panel.autoTransferCheck.setSelected(false);
        } else {
            panel.eraseAbsentCheck.setVisible(false);
            panel.timePanel.setVisible(false);
        }
    }

    /**
     * Starts SelectionWorker to read the serial from the server. A management address is always
     * required, and for codes that need server credentials, the user and password must be filled
     * too.
     */
    static void fetchSerial(RoomPanel panel, ActionEvent event) {
        LogManager.initLoggers(panel.rooms);
        if (!GuiUtils.isFieldFilled(panel.managementIpField)) {
            GuiUtils.showMessageDialog(panel.assistant,
                    Messages.getAssistantMessage("MSG_PANEL_SALLE_IP_MANAGEMENT_VIDE"),
                    Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        // && binds tighter than ||, so the test reads: type not 4, 7, 11 or 5 and stored room type
        // not 8, or else both credentials filled. For example, code 7 with an empty password fails
        // both sides and shows the incomplete message.
        if (panel.getServerType() != 4 && panel.getServerType() != 7 && panel.getServerType() != 11
                && panel.getServerType() != 5 && panel.room.getType() != 8
                || GuiUtils.isFieldFilled(panel.userField, false)
                && GuiUtils.isFieldFilled(panel.userPasswordField, false)) {
            Salle activeRoom;
            (activeRoom = panel.rooms.get(panel.roomIndex - 1)).setType(panel.getServerType());
            activeRoom.setServerAddress(panel.managementIpField.getText());
            ServerLink roomServer = activeRoom.getServer();
            // Codes 5, 8 and 10 take the form credentials on their own server classes; the test
            // for 8 reads the type just stored on the room.
            if (panel.getServerType() == 5) {
                ((ServeurBarco) roomServer).setUserName2(panel.userField.getText());
                ((ServeurBarco) roomServer).setPassword(new String(panel.userPasswordField.getPassword()));
            } else if (activeRoom.getType() == 8) {
                ((ServeurSony) roomServer).setUsername(panel.userField.getText());
                ((ServeurSony) roomServer).setPassword(new String(panel.userPasswordField.getPassword()));
            } else if (panel.getServerType() == 10) {
                ((ServeurDolbyIms) roomServer).setUsername(panel.userField.getText());
                ((ServeurDolbyIms) roomServer).setPassword(new String(panel.userPasswordField.getPassword()));
            }
            // The serial is fetched in the background; this handler returns at once.
            new SelectionWorker(panel, roomServer).start();
            return;
        }
        GuiUtils.showMessageDialog(panel.assistant, Messages.getAssistantMessage("MSG_PANEL_INCOMPLET"),
                Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Writes the type and address into the room and starts LoginTask on it.
     */
    static void testServer(RoomPanel panel, ActionEvent event) {
        Salle activeRoom;
        (activeRoom = panel.rooms.get(panel.roomIndex - 1)).setType(panel.getServerType());
        activeRoom.setServerAddress(panel.managementIpField.getText());
        // Codes 10, 5 and 8 skip validation through the short circuit, so no dialogs appear for
        // them. Every other code must pass validateInput with messages but without referent
        // checks.
        if (activeRoom.getType() == 10 || activeRoom.getType() == 5 || activeRoom.getType() == 8
                || panel.validateInput(true, false)) {
            new LoginTask(panel, activeRoom).start();
        }
    }

    /**
     * The master choice is editable only while the slave box is checked. Its selection is kept
     * when the box is disabled, but saveRoom ignores it unless the box is checked.
     */
    static void slaveScreenChanged(RoomPanel panel, ItemEvent event) {
        panel.slaveRoomBox.setEnabled(panel.slaveScreenCheck.isSelected());
    }
}
