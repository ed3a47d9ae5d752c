/*
 * Edits one remote user profile in a tabbed Swing form with projector, sound, server and lighting
 * tabs, plus an auditorium chooser at the top. The constructor copies the model's devices into the
 * auditorium combo and preselects the profile's own auditorium. load then receives the format
 * maps, playlists, server macro bindings and lighting actions for the selected auditorium and
 * fills every widget, restoring saved choices only when that auditorium is the profile's own.
 * Static handlers keep enabled states in step and edit three working macro vectors. confirm reads
 * every widget back into the profile and passes it to the model to save, so load must run first:
 * the format maps and macro vectors that confirm reads are assigned only there.
 */
package fr.ralvedor.tms.gui.dialogs;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMRemote;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMRemoteAutomation;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;

/**
 * Widgets hold pending edits until confirm; confirm is the only method here that writes the
 * profile and asks the model to save it.
 */
public class UserProfilePanel extends JPanel implements Confirmable {

    /**
     * The profile being edited; load reads its saved values, and confirm overwrites them on this
     * same object before passing it to saveUserProfile.
     */
    private UserProfileCDMRemote profileRemote;
    /**
     * Auditoriums copied from the model's devices, in the model's order; empty if reading them
     * failed, in which case the auditorium combo stays empty.
     */
    private Vector<Salle> salles;

    MainTMS tms;
    /**
     * Set by salleComboActionPerformed from the combo's current item just before a SalleChangeTask
     * is launched; no other method in this class reads it.
     */
    Salle selectedSalle;
    /**
     * Format id to display label, supplied by load. The list rows show only labels, so confirm
     * maps the selected labels back to ids through this map.
     */
    private HashMap<Integer, String> imageFormats;
    private HashMap<Integer, String> soundFormats;
    /**
     * Server macro bindings supplied by load; each becomes an entry in all five lighting combos
     * and is also passed to every MacroSelectionDialog.
     */
    Vector<MacroBinding> servers;
    /**
     * Lighting actions supplied by load. Only those whose name equals one of the five lighting
     * label keys reach a combo, each carrying its rank as its id.
     */
    HashMap<Integer, Action> lumieres;

    /**
     * Working copies of the profile's macros split by type. load rebuilds them empty and fills
     * them only when the auditorium matches, the add and delete handlers edit them, and confirm
     * merges them in sound, image, other order.
     */
    Vector<UserProfileCDMRemoteAutomation> macroSons;
    Vector<UserProfileCDMRemoteAutomation> macroImages;
    Vector<UserProfileCDMRemoteAutomation> macroAutres;
    private JButton addMacroAutreButton;
    private JButton addMacroImageButton;
    private JButton addMacroSonButton;
    private JButton deleteMacroAutreButton;
    private JButton deleteMacroImageButton;
    private JButton deleteMacroSonButton;
    private JCheckBox avancerReculerCheckBox;
    private JCheckBox lampeCheckBox;
    private JCheckBox lumieresEcranCheckBox;
    private JCheckBox lumieresSalleCheckBox;
    JCheckBox salle0CheckBox;
    JCheckBox salle100CheckBox;
    JCheckBox salle50CheckBox;
    JCheckBox muteCheckBox;
    private JCheckBox voletCheckBox;
    JCheckBox volumeCheckBox;
    private JComboBox lumieresEcranOnCombo;
    private JComboBox lumieresEcranOffCombo;
    JComboBox salle0Combo;
    JComboBox salle100Combo;
    JComboBox salle50Combo;
    private JComboBox salleCombo;
    private JLabel lumieresEcranOffLabel;
    private JLabel macroSonLabel;
    private JLabel macroImageLabel;
    private JLabel macroAutreLabel;
    private JLabel lumieresEcranOnLabel;
    private JList imageFormatList;
    private JList soundFormatList;
    JList macroAutreList;
    JList macroImageList;
    JList macroSonList;
    private JList playlistList;
    private JPanel fillerPanel;
    private JPanel spacerPanel;
    private JScrollPane projecteurScroll;
    private JScrollPane sonScroll;
    private JScrollPane playlistScroll;
    private JScrollPane macroSonScroll;
    private JScrollPane macroImageScroll;
    private JScrollPane macroAutreScroll;
    private JLabel formatImageLabel;
    private JLabel formatSonLabel;
    private JLabel playlistsLabel;
    private JLabel salleLabel;
    private JLabel volumeMaxLabel;
    /**
     * Backed by a Float SpinnerNumberModel, which confirm relies on when it casts the value to
     * Float.
     */
    JSpinner volumeSpinner;
    private JPanel autrePanel;
    private JPanel projecteurPanel;
    private JPanel serveurPanel;
    /**
     * Holds the projector, sound, server and other tabs, added in that order; load reselects index
     * 0 each time.
     */
    private JPanel sonPanel;
    private JTabbedPane tabbedPane;

    /**
     * Creates the panel editing the given remote user profile.
     */
    public UserProfilePanel(UserProfileCDMRemote profileRemote, MainTMS mainTms) {
        tms = mainTms;
        this.profileRemote = profileRemote;

        // If reading the devices throws, the error is logged and an empty list is used so the form
        // can still be built.
        try {
            salles = new Vector(mainTms.getModel().getDevices());
        } catch (Exception ex) {
            Logger.getLogger(UserProfilePanel.class.getName()).log(Level.SEVERE, null, ex);
            salles = new Vector<Salle>();
        }
        // initComponents ends by filling the auditorium combo, so the profile's auditorium is
        // already selected when the constructor returns.
        initComponents();

    }

    /**
     * Adds every auditorium and selects the one whose getName2 equals the profile's auditorium
     * number as text; for example, auditorium 3 matches a name2 of "3" but not "03". When several
     * match, the last one wins. With no match the first entry is selected, and an empty list
     * leaves nothing selected.
     */
    private void fillSalles() {
        Salle s = null;
        for (int i = 0; i < salles.size(); i++) {
            salleCombo.addItem(salles.get(i));
            if ((profileRemote.getAuditorium() + "").equals(salles.get(i).getName2())) {
                s = salles.get(i);
            }
        }
        // The combo's action listener is attached in initComponents before this runs, so these
        // selection changes can reach it.
        if (s != null) {
            salleCombo.setSelectedItem(s);
        } else{
            if(salles.size()>0){
                salleCombo.setSelectedIndex(0);
            }
        }
    }

    /**
     * Writes every widget back into profileRemote and returns the model's saveUserProfile result.
     * Must follow a load, because imageFormats, soundFormats and the three macro vectors are
     * assigned only there.
     */
    @Override
    public final boolean confirm() {

        // Needs a selected auditorium whose getName2 parses as an int; otherwise this throws
        // before any field of the profile is written.
        Salle s = (Salle) salleCombo.getSelectedItem();
        profileRemote.setAuditorium(Integer.parseInt(s.getName2()));

        // When the map is empty, the profile's image formats are left as they were rather than
        // cleared.
        if (imageFormats.values().size() > 0) {
            ArrayList<Integer> formats;
            formats = new ArrayList<Integer>();
            for (Object selectedValue : imageFormatList.getSelectedValues()) {

                String value = (String) selectedValue;

                // Reverse lookup from label to id. Every id whose label equals the selected text
                // is added, so two ids sharing one label are both saved. Example: with {1="X",
                // 2="Y"} and only "Y" selected, the saved list is [2].
                for (Integer imageFormat : imageFormats.keySet()) {
                    if (value.equals(imageFormats.get(imageFormat))) {
                        formats.add(imageFormat);
                    }
                }
            }
            profileRemote.setImageFormats(formats);
        }
        // Shutter and lamp are plain flags, saved whatever auditorium or formats are chosen.
        profileRemote.setShutter(voletCheckBox.isSelected());
        profileRemote.setLamp(lampeCheckBox.isSelected());
        // Same label-to-id lookup as for image formats; an empty map leaves the saved sound
        // formats unchanged.
        if (soundFormats.values().size() > 0) {
            ArrayList<Integer> formats;
            formats = new ArrayList<Integer>();
            for (Object selectedValue : soundFormatList.getSelectedValues()) {

                String value = (String) selectedValue;

                for (Integer soundFormat : soundFormats.keySet()) {
                    if (value.equals(soundFormats.get(soundFormat))) {
                        formats.add(soundFormat);
                    }
                }
            }
            profileRemote.setSoundFormats(formats);
        }
        // Volume and mute are saved as displayed, even while mute is disabled because volume is
        // off, or hidden by load.
        profileRemote.setVolume(volumeCheckBox.isSelected());
        profileRemote.setMute(muteCheckBox.isSelected());
        // The spinner model holds Float values, hence the cast.
        profileRemote.setVolumeMax((Float) volumeSpinner.getValue());

        profileRemote.setForwardRewind(avancerReculerCheckBox.isSelected());
        ArrayList<String> playlists = new ArrayList<String>();
        // Each selected playlist is saved as its owner's toString, the same string that load
        // compares against when it restores the selection.
        for (Object o2 : playlistList.getSelectedValues()) {
            playlists.add(((ChannelItem) o2).getOwner().toString());
        }
        profileRemote.setPlaylists(playlists);
        // The three typed vectors are merged. Macros of any other type in the profile were never
        // put into them by load, so they are not written back.
        ArrayList<UserProfileCDMRemoteAutomation> macros = new ArrayList<UserProfileCDMRemoteAutomation>();
        macros.addAll(macroSons);
        macros.addAll(macroImages);
        macros.addAll(macroAutres);
        profileRemote.setMacros(macros);
        profileRemote.setScreenLight(lumieresEcranCheckBox.isSelected());
        // The on and off ids are taken only while screen lights are enabled, and both combos must
        // then have a selected item; otherwise both ids are set to null.
        if (profileRemote.getScreenLight()) {
            UserProfileCDMRemoteAutomation on = (UserProfileCDMRemoteAutomation) lumieresEcranOnCombo.getSelectedItem();
            UserProfileCDMRemoteAutomation off = (UserProfileCDMRemoteAutomation) lumieresEcranOffCombo.getSelectedItem();
            profileRemote.setScreenLightOn(on.getId());
            profileRemote.setScreenLightOff(off.getId());
        } else {
            profileRemote.setScreenLightOn((String) null);
            profileRemote.setScreenLightOff((String) null);
        }
        // The four flags are saved first. Each level then keeps a macro id only when both the main
        // flag and its own flag are set; every other combination stores null for that level.
        profileRemote.setAuditoriumLight(lumieresSalleCheckBox.isSelected());
        profileRemote.setAuditoriumLight0(salle0CheckBox.isSelected());
        profileRemote.setAuditoriumLight50(salle50CheckBox.isSelected());
        profileRemote.setAuditoriumLight100(salle100CheckBox.isSelected());
        if (profileRemote.getAuditoriumLight()) {
            if (profileRemote.getAuditoriumLight0()) {
                UserProfileCDMRemoteAutomation l = (UserProfileCDMRemoteAutomation) salle0Combo.getSelectedItem();
                profileRemote.setAuditoriumLight0Macros(l.getId());
            } else {
                profileRemote.setAuditoriumLight0Macros((String) null);
            }
            if (profileRemote.getAuditoriumLight50()) {
                UserProfileCDMRemoteAutomation l = (UserProfileCDMRemoteAutomation) salle50Combo.getSelectedItem();
                profileRemote.setAuditoriumLight50Macros(l.getId());
            } else {
                profileRemote.setAuditoriumLight50Macros((String) null);
            }
            if (profileRemote.getAuditoriumLight100()) {
                UserProfileCDMRemoteAutomation l = (UserProfileCDMRemoteAutomation) salle100Combo.getSelectedItem();
                profileRemote.setAuditoriumLight100Macros(l.getId());
            } else {
                profileRemote.setAuditoriumLight100Macros((String) null);
            }
        } else {
            profileRemote.setAuditoriumLight0Macros((String) null);
            profileRemote.setAuditoriumLight50Macros((String) null);
            profileRemote.setAuditoriumLight100Macros((String) null);
        }
        // The result of the model's save becomes the result of confirm.
        return tms.getModel().saveUserProfile(profileRemote);
    }

    /**
     * Fills every tab with the data for the auditorium currently selected in the combo. Plain
     * flags such as shutter, lamp, volume, mute and forward/rewind are restored either way. Saved
     * formats, playlists, macros and lighting choices are restored only when the selected
     * auditorium is the profile's own; for another one the lists show their rows with nothing
     * preselected and the macro lists start empty.
     */
    public final void load(HashMap<Integer, String> imageFormats, boolean hideMute,
            HashMap<Integer, String> soundFormats, Vector<ChannelItem> playlists,
            Vector<MacroBinding> servers, HashMap<Integer, Action> lumieres) {
        Salle s = (Salle) salleCombo.getSelectedItem();
        // Uses the same parsing as confirm, so getName2 must be an int. Example: a profile saved
        // for auditorium 2 gives true with "2" selected and false with "5" selected.
        boolean sameAuditorium = (profileRemote.getAuditorium() == Integer.parseInt(s.getName2()));
        // Kept so that confirm can map labels back to ids and the macro dialogs get the same
        // servers and actions.
        this.imageFormats = imageFormats;
        this.soundFormats = soundFormats;
        this.servers = servers;
        this.lumieres = lumieres;
        // Row order follows the HashMap's value order, so saved ids are turned into row indexes by
        // matching labels rather than by position.
        Vector<String> items = new Vector(imageFormats.values());
        imageFormatList.setListData(items);
        if (items.size() > 0) {
            if (sameAuditorium) {
                // One index per saved id: each id's label is looked up, then searched among the
                // rows. Example: rows ["A", "B", "C"] and saved ids whose labels are "C" then "A"
                // give indexes [2, 0].
                int[] indexes = new int[profileRemote.getImageFormats().size()];

                for (int i = 0;
                        i < profileRemote.getImageFormats().size();
                        i++) {
                    String format = imageFormats.get(profileRemote.getImageFormats().get(i));
                    for (int j = 0; j
                            < items.size(); j++) {
                        if (format.equals(items.get(j))) {
                            indexes[i] = j;
                        }
                    }
                }
                imageFormatList.setSelectedIndices(indexes);
            }
        }
        // Shutter and lamp come from the profile whether or not the auditorium matches.
        voletCheckBox.setSelected(profileRemote.getShutter());
        lampeCheckBox.setSelected(profileRemote.getLamp());
        items = new Vector(soundFormats.values());
        soundFormatList.setListData(items);
        if (items.size() > 0) {
            if (sameAuditorium) {
                // Same id-to-row mapping as for image formats.
                int[] indexes = new int[profileRemote.getSoundFormats().size()];

                for (int i = 0; i < profileRemote.getSoundFormats().size(); i++) {
                    String format = soundFormats.get(profileRemote.getSoundFormats().get(i));
                    for (int j = 0; j < items.size(); j++) {
                        if (format.equals(items.get(j))) {
                            indexes[i] = j;
                        }
                    }
                }

                soundFormatList.setSelectedIndices(indexes);
            }
        }
        // The mute box is hidden rather than removed when hideMute is set; it is still set from
        // the profile below, and confirm still saves it.
        muteCheckBox.setVisible(!hideMute);
        volumeCheckBox.setSelected(profileRemote.getVolume());
        // setSelected does not fire action listeners, so the handler is called directly to enable
        // or disable the spinner and mute box to match.
        volumeCheckBoxActionPerformed(this, null);
        muteCheckBox.setSelected(profileRemote.getMute());
        volumeSpinner.setValue(profileRemote.getVolumeMax());

        playlistList.setListData(playlists);
        if (sameAuditorium) {
            // Prefilled with -1 so that a saved playlist with no matching row adds no selection; a
            // -1 index selects nothing. A row matches when its owner's toString equals the saved
            // string, and the last matching row wins.
            int[] indexes = new int[profileRemote.getPlaylists().size()];
            Arrays.fill(indexes, -1);

            for (int i = 0; i < profileRemote.getPlaylists().size(); i++) {
                String playlist = profileRemote.getPlaylists().get(i);
                for (int j = 0; j < playlists.size(); j++) {
                    if (playlist.equals(playlists.get(j).getOwner().toString())) {
                        indexes[i] = j;
                    }
                }
            }


            playlistList.setSelectedIndices(indexes);
        }
        // Forward/rewind is a plain flag, restored whatever the auditorium.
        avancerReculerCheckBox.setSelected(profileRemote.getForwardRewind());
        // Fresh vectors on every load drop edits made for a previously selected auditorium.
        // Entries are sorted by type, and a macro of any other type is left out.
        macroSons = new Vector<UserProfileCDMRemoteAutomation>();
        macroImages = new Vector<UserProfileCDMRemoteAutomation>();
        macroAutres = new Vector<UserProfileCDMRemoteAutomation>();
        if (sameAuditorium) {
            for (UserProfileCDMRemoteAutomation macro : profileRemote.getMacros()) {
                if (UserProfileCDMRemoteAutomation.TYPE_MACRO_SON.equals(macro.getType())) {
                    macroSons.add(macro);
                }
                if (UserProfileCDMRemoteAutomation.TYPE_MACRO_IMAGE.equals(macro.getType())) {
                    macroImages.add(macro);

                }
                if (UserProfileCDMRemoteAutomation.TYPE_MACRO_AUTRE.equals(macro.getType())) {
                    macroAutres.add(macro);
                }
            }
        }
        // The lists are given the vectors themselves; the add and delete handlers call setListData
        // again after changing them so that the lists show the change.
        macroSonList.setListData(macroSons);
        macroImageList.setListData(macroImages);
        macroAutreList.setListData(macroAutres);
        // Cleared so that a repeated load does not append to the entries left by an earlier one.
        lumieresEcranOnCombo.removeAllItems();
        lumieresEcranOffCombo.removeAllItems();
        salle0Combo.removeAllItems();
        salle50Combo.removeAllItems();
        salle100Combo.removeAllItems();
        // Each combo is filled with automation entries before server entries. An automation
        // entry's id is its Action rank as a string. A server entry's id is its binding owner's
        // toString. Saved ids are matched against these ids on reload. Entries are picked by the
        // action's label name, and HashMap key order decides their order among themselves.
        for (Integer op : lumieres.keySet()) {
            Action item = lumieres.get(op);
            // The five names are distinct, so an action lands in at most one combo, and an action
            // with any other name in none.
            if ("LBL_LUMIERES_ECRAN_ON".equals(item.getName())) {
                lumieresEcranOnCombo.addItem(new UserProfileCDMRemoteAutomation(String.valueOf(item.getRank()), "Automation", UserProfileCDMRemoteAutomation.TYPE_MACRO_AUCUN, true));
            }
            if ("LBL_LUMIERES_ECRAN_OFF".equals(item.getName())) {
                lumieresEcranOffCombo.addItem(new UserProfileCDMRemoteAutomation(String.valueOf(item.getRank()), "Automation", UserProfileCDMRemoteAutomation.TYPE_MACRO_AUCUN, true));
            }
            if ("LBL_LUMIERES_SALLE_0".equals(item.getName())) {
                salle0Combo.addItem(new UserProfileCDMRemoteAutomation(String.valueOf(item.getRank()), "Automation", UserProfileCDMRemoteAutomation.TYPE_MACRO_AUCUN, true));
            }
            if ("LBL_LUMIERES_SALLE_50".equals(item.getName())) {
                salle50Combo.addItem(new UserProfileCDMRemoteAutomation(String.valueOf(item.getRank()), "Automation", UserProfileCDMRemoteAutomation.TYPE_MACRO_AUCUN, true));

            }
            if ("LBL_LUMIERES_SALLE_100".equals(item.getName())) {
                salle100Combo.addItem(new UserProfileCDMRemoteAutomation(String.valueOf(item.getRank()), "Automation", UserProfileCDMRemoteAutomation.TYPE_MACRO_AUCUN, true));

            }

        }
        // Every server binding is offered in all five combos, after the automation entries. Its id
        // is the binding owner's toString, and its macro key takes the place that automation
        // entries fill with "Automation".
        for (MacroBinding binding : servers) {
            lumieresEcranOnCombo.addItem(new UserProfileCDMRemoteAutomation(binding.getOwner().toString(), binding.getMacro().getKey(), UserProfileCDMRemoteAutomation.TYPE_MACRO_AUCUN, false));
            lumieresEcranOffCombo.addItem(new UserProfileCDMRemoteAutomation(binding.getOwner().toString(), binding.getMacro().getKey(), UserProfileCDMRemoteAutomation.TYPE_MACRO_AUCUN, false));
            salle0Combo.addItem(new UserProfileCDMRemoteAutomation(binding.getOwner().toString(), binding.getMacro().getKey(), UserProfileCDMRemoteAutomation.TYPE_MACRO_AUCUN, false));
            salle50Combo.addItem(new UserProfileCDMRemoteAutomation(binding.getOwner().toString(), binding.getMacro().getKey(), UserProfileCDMRemoteAutomation.TYPE_MACRO_AUCUN, false));
            salle100Combo.addItem(new UserProfileCDMRemoteAutomation(binding.getOwner().toString(), binding.getMacro().getKey(), UserProfileCDMRemoteAutomation.TYPE_MACRO_AUCUN, false));

        }
        // Restores the saved on and off choices by id. If nothing matches, each combo keeps the
        // item it selected while being filled, normally its first entry; if several entries match,
        // the last one wins.
        if (profileRemote.getScreenLight() && sameAuditorium) {
            for (int o = 0; o < lumieresEcranOnCombo.getItemCount(); o++) {
                UserProfileCDMRemoteAutomation item;
                item = (UserProfileCDMRemoteAutomation) lumieresEcranOnCombo.getItemAt(o);
                if (item.getId().equals(profileRemote.getScreenLightOn())) {
                    lumieresEcranOnCombo.setSelectedIndex(o);
                }
            }
            for (int o = 0; o < lumieresEcranOffCombo.getItemCount(); o++) {
                UserProfileCDMRemoteAutomation item;
                item = (UserProfileCDMRemoteAutomation) lumieresEcranOffCombo.getItemAt(o);
                if (item.getId().equals(profileRemote.getScreenLightOff())) {
                    lumieresEcranOffCombo.setSelectedIndex(o);
                }
            }
        }
        // Each level is restored only when its own saved flag is set, using the same id match as
        // the screen combos.
        if (profileRemote.getAuditoriumLight() && sameAuditorium) {
            if (profileRemote.getAuditoriumLight0()) {
                for (int o = 0; o < salle0Combo.getItemCount(); o++) {
                    UserProfileCDMRemoteAutomation item;
                    item = (UserProfileCDMRemoteAutomation) salle0Combo.getItemAt(o);
                    if (item.getId().equals(profileRemote.getAuditoriumLight0Macros())) {
                        salle0Combo.setSelectedIndex(o);
                    }
                }
            }
            if (profileRemote.getAuditoriumLight50()) {
                for (int o = 0; o < salle50Combo.getItemCount(); o++) {
                    UserProfileCDMRemoteAutomation item;
                    item = (UserProfileCDMRemoteAutomation) salle50Combo.getItemAt(o);
                    if (item.getId().equals(profileRemote.getAuditoriumLight50Macros())) {
                        salle50Combo.setSelectedIndex(o);
                    }
                }
            }
            if (profileRemote.getAuditoriumLight100()) {
                for (int o = 0; o < salle100Combo.getItemCount(); o++) {
                    UserProfileCDMRemoteAutomation item;
                    item = (UserProfileCDMRemoteAutomation) salle100Combo.getItemAt(o);
                    if (item.getId().equals(profileRemote.getAuditoriumLight100Macros())) {
                        salle100Combo.setSelectedIndex(o);
                    }
                }
            }
        }
        // The checkbox states are set only after the combos are filled. The enable helpers and
        // handlers are then called directly because setSelected fires no action event.
        lumieresEcranCheckBox.setSelected(profileRemote.getScreenLight());
        updateLumieresEcranEnabled();
        lumieresSalleCheckBox.setSelected(profileRemote.getAuditoriumLight());
        salle0CheckBox.setSelected(profileRemote.getAuditoriumLight0());
        salle50CheckBox.setSelected(profileRemote.getAuditoriumLight50());
        salle100CheckBox.setSelected(profileRemote.getAuditoriumLight100());
        // Order matters: updateLumieresSalleEnabled clears the three level boxes when the main box
        // is off, and the level handlers that follow then disable their combos to match. With the
        // main box on, each combo is enabled from its own level box.
        updateLumieresSalleEnabled();
        salle0CheckBoxActionPerformed(this, null);
        salle50CheckBoxActionPerformed(this, null);
        salle100CheckBoxActionPerformed(this, null);
        // Always reopens on the first tab, the projector tab.
        tabbedPane.setSelectedIndex(0);
    }

    /**
     * Builds and lays out the form components, then fills the auditorium list.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        salleLabel = new JLabel();
        salleCombo = new JComboBox();
        tabbedPane = new JTabbedPane();
        projecteurPanel = new JPanel();
        voletCheckBox = new JCheckBox();
        lampeCheckBox = new JCheckBox();
        formatImageLabel = new JLabel();
        projecteurScroll = new JScrollPane();
        imageFormatList = new JList();
        sonPanel = new JPanel();
        volumeCheckBox = new JCheckBox();
        muteCheckBox = new JCheckBox();
        volumeMaxLabel = new JLabel();
        volumeSpinner = new JSpinner();
        formatSonLabel = new JLabel();
        sonScroll = new JScrollPane();
        soundFormatList = new JList();
        serveurPanel = new JPanel();
        avancerReculerCheckBox = new JCheckBox();
        playlistsLabel = new JLabel();
        playlistScroll = new JScrollPane();
        playlistList = new JList();
        macroSonLabel = new JLabel();
        macroSonScroll = new JScrollPane();
        macroSonList = new JList();
        addMacroSonButton = new JButton();
        deleteMacroSonButton = new JButton();
        macroImageLabel = new JLabel();
        macroImageScroll = new JScrollPane();
        macroImageList = new JList();
        addMacroImageButton = new JButton();
        deleteMacroImageButton = new JButton();
        macroAutreLabel = new JLabel();
        macroAutreScroll = new JScrollPane();
        macroAutreList = new JList();
        addMacroAutreButton = new JButton();
        deleteMacroAutreButton = new JButton();
        fillerPanel = new JPanel();
        autrePanel = new JPanel();
        lumieresEcranCheckBox = new JCheckBox();
        lumieresEcranOnLabel = new JLabel();
        lumieresEcranOnCombo = new JComboBox();
        lumieresEcranOffLabel = new JLabel();
        lumieresEcranOffCombo = new JComboBox();
        lumieresSalleCheckBox = new JCheckBox();
        salle0CheckBox = new JCheckBox();
        salle50CheckBox = new JCheckBox();
        salle100CheckBox = new JCheckBox();
        salle0Combo = new JComboBox();
        salle50Combo = new JComboBox();
        salle100Combo = new JComboBox();
        spacerPanel = new JPanel();

        setLayout(new GridBagLayout());

        // Texts come from two bundles: this one for the user-management wording and the pilotage
        // bundle for projector, lamp, server and lighting wording. A missing key throws
        // MissingResourceException while the panel is being built.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantGestionUtilisateur");
        salleLabel.setText(bundle.getString("LBL_SALLE")); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(12, 5, 5, 5);
        add(salleLabel, gridBagConstraints);

        salleCombo.setMinimumSize(new Dimension(150, 28));
        salleCombo.setPreferredSize(new Dimension(150, 28));
        // The listener is attached before fillSalles runs at the end of this method, so the
        // initial selection can already reach it.
        salleCombo.addActionListener(new EditorListenerOne(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(salleCombo, gridBagConstraints);

        projecteurPanel.setLayout(new GridBagLayout());

        voletCheckBox.setText(bundle.getString("LBL_VOLET")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        projecteurPanel.add(voletCheckBox, gridBagConstraints);

        ResourceBundle pilotageBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage");
        lampeCheckBox.setText(pilotageBundle.getString("LBL_LAMPE")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        projecteurPanel.add(lampeCheckBox, gridBagConstraints);

        formatImageLabel.setText(bundle.getString("LBL_FORMAT_IMAGE")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        projecteurPanel.add(formatImageLabel, gridBagConstraints);

        projecteurScroll.setMinimumSize(new Dimension(200, 200));
        projecteurScroll.setPreferredSize(new Dimension(200, 200));
        projecteurScroll.setViewportView(imageFormatList);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        projecteurPanel.add(projecteurScroll, gridBagConstraints);

        // Tabs are added in the order projector, sound, server, other; load selects index 0.
        tabbedPane.addTab(pilotageBundle.getString("LBL_PROJECTEUR"), projecteurPanel); // NOI18N

        sonPanel.setLayout(new GridBagLayout());

        volumeCheckBox.setText(bundle.getString("LBL_VOLUME")); // NOI18N
        volumeCheckBox.addActionListener(new EditorListenerSix(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        sonPanel.add(volumeCheckBox, gridBagConstraints);

        muteCheckBox.setText(bundle.getString("LBL_MUTE")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        sonPanel.add(muteCheckBox, gridBagConstraints);

        volumeMaxLabel.setText(bundle.getString("LBL_VOLUME_MAX")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        sonPanel.add(volumeMaxLabel, gridBagConstraints);

        // Starts at 5.0 and runs from 0.0 to 10.0 in steps of 0.1. Every argument is a Float, so
        // the values the arrows produce stay Float for confirm's cast.
        volumeSpinner.setModel(new SpinnerNumberModel(Float.valueOf(5.0f), Float.valueOf(0.0f), Float.valueOf(10.0f), Float.valueOf(0.1f)));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        sonPanel.add(volumeSpinner, gridBagConstraints);

        formatSonLabel.setText(bundle.getString("LBL_FORMAT_SON")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        sonPanel.add(formatSonLabel, gridBagConstraints);

        sonScroll.setMinimumSize(new Dimension(200, 200));
        sonScroll.setPreferredSize(new Dimension(200, 200));
        sonScroll.setViewportView(soundFormatList);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        sonPanel.add(sonScroll, gridBagConstraints);

        tabbedPane.addTab(bundle.getString("LBL_SON"), sonPanel); // NOI18N

        // The server tab uses column pairs: forward/rewind on the left of row 0 and playlists from
        // column 3, then sound, image and other macros in columns 0–1, 2–3 and 4–5, each with its
        // label, list and add/delete buttons in rows 2 to 4.
        serveurPanel.setLayout(new GridBagLayout());

        avancerReculerCheckBox.setText(bundle.getString("LBL_AVANCER_RECULER")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        serveurPanel.add(avancerReculerCheckBox, gridBagConstraints);

        playlistsLabel.setText(bundle.getString("LBL_PLAYLISTS")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        serveurPanel.add(playlistsLabel, gridBagConstraints);

        playlistScroll.setMinimumSize(new Dimension(250, 100));
        playlistScroll.setPreferredSize(new Dimension(250, 100));
        playlistScroll.setViewportView(playlistList);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        serveurPanel.add(playlistScroll, gridBagConstraints);

        macroSonLabel.setText(bundle.getString("LBL_MACRO_SON")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        serveurPanel.add(macroSonLabel, gridBagConstraints);

        macroSonScroll.setMinimumSize(new Dimension(200, 100));
        macroSonScroll.setPreferredSize(new Dimension(200, 100));
        macroSonScroll.setViewportView(macroSonList);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        serveurPanel.add(macroSonScroll, gridBagConstraints);

        addMacroSonButton.setText(bundle.getString("BTN_AJOUTER_MACRO_SON")); // NOI18N
        addMacroSonButton.addActionListener(new EditorListenerSeven(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        serveurPanel.add(addMacroSonButton, gridBagConstraints);

        deleteMacroSonButton.setText(bundle.getString("BTN_SUPPRIMER")); // NOI18N
        deleteMacroSonButton.addActionListener(new EditorListenerEight(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        serveurPanel.add(deleteMacroSonButton, gridBagConstraints);

        macroImageLabel.setText(bundle.getString("LBL_MACRO_IMAGE")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        serveurPanel.add(macroImageLabel, gridBagConstraints);

        macroImageScroll.setMinimumSize(new Dimension(200, 100));
        macroImageScroll.setPreferredSize(new Dimension(200, 100));
        macroImageScroll.setViewportView(macroImageList);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        serveurPanel.add(macroImageScroll, gridBagConstraints);

        addMacroImageButton.setText(bundle.getString("BTN_AJOUTER_MACRO_IMAGE")); // NOI18N
        addMacroImageButton.setToolTipText("");
        addMacroImageButton.addActionListener(new MainActionForwarder1500(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        serveurPanel.add(addMacroImageButton, gridBagConstraints);

        deleteMacroImageButton.setText(bundle.getString("BTN_SUPPRIMER")); // NOI18N
        deleteMacroImageButton.addActionListener(new MainActionForwarder1600(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        serveurPanel.add(deleteMacroImageButton, gridBagConstraints);

        macroAutreLabel.setText(bundle.getString("LBL_MACRO_AUTRE")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        serveurPanel.add(macroAutreLabel, gridBagConstraints);

        macroAutreScroll.setMinimumSize(new Dimension(200, 100));
        macroAutreScroll.setPreferredSize(new Dimension(200, 100));
        macroAutreScroll.setViewportView(macroAutreList);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        serveurPanel.add(macroAutreScroll, gridBagConstraints);

        addMacroAutreButton.setText(bundle.getString("BTN_AJOUTER_MACRO_AUTRE")); // NOI18N
        addMacroAutreButton.addActionListener(new MainActionForwarder1700(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        serveurPanel.add(addMacroAutreButton, gridBagConstraints);

        deleteMacroAutreButton.setText(bundle.getString("BTN_SUPPRIMER")); // NOI18N
        deleteMacroAutreButton.addActionListener(new MainActionForwarder1800(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        serveurPanel.add(deleteMacroAutreButton, gridBagConstraints);

        // An empty filler at column 7, row 5 takes all the spare weight, which keeps the real
        // components packed to the top left.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        serveurPanel.add(fillerPanel, gridBagConstraints);

        tabbedPane.addTab(pilotageBundle.getString("LBL_SERVEUR"), serveurPanel); // NOI18N

        // Components here without gridy go below the last one in their columns, so add order sets
        // their rows. The screen box, on label, off label, main auditorium box and three level
        // boxes fall on rows 0 to 6, lining up with the combos' explicit rows 1, 4, 5 and 6 and
        // the off combo's implicit row 2.
        autrePanel.setLayout(new GridBagLayout());

        lumieresEcranCheckBox.setText(pilotageBundle.getString("LBL_LUMIERES_ECRAN")); // NOI18N
        lumieresEcranCheckBox.addActionListener(new MainActionForwarder1900(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        autrePanel.add(lumieresEcranCheckBox, gridBagConstraints);

        lumieresEcranOnLabel.setText(pilotageBundle.getString("LBL_LUMIERES_ECRAN_ON")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 15, 0, 0);
        autrePanel.add(lumieresEcranOnLabel, gridBagConstraints);

        lumieresEcranOnCombo.setMinimumSize(new Dimension(150, 28));
        lumieresEcranOnCombo.setPreferredSize(new Dimension(150, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        autrePanel.add(lumieresEcranOnCombo, gridBagConstraints);

        lumieresEcranOffLabel.setText(pilotageBundle.getString("LBL_LUMIERES_ECRAN_OFF")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 15, 0, 0);
        autrePanel.add(lumieresEcranOffLabel, gridBagConstraints);

        lumieresEcranOffCombo.setMinimumSize(new Dimension(150, 28));
        lumieresEcranOffCombo.setPreferredSize(new Dimension(150, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        autrePanel.add(lumieresEcranOffCombo, gridBagConstraints);

        lumieresSalleCheckBox.setText(pilotageBundle.getString("LBL_LUMIERES_SALLE")); // NOI18N
        lumieresSalleCheckBox.addActionListener(new EditorListenerTwo(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        autrePanel.add(lumieresSalleCheckBox, gridBagConstraints);

        salle0CheckBox.setText(pilotageBundle.getString("LBL_LUMIERES_SALLE_0")); // NOI18N
        salle0CheckBox.addActionListener(new EditorListenerThree(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 15, 0, 0);
        autrePanel.add(salle0CheckBox, gridBagConstraints);

        salle50CheckBox.setText(pilotageBundle.getString("LBL_LUMIERES_SALLE_50")); // NOI18N
        salle50CheckBox.addActionListener(new EditorListenerFour(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 15, 0, 0);
        autrePanel.add(salle50CheckBox, gridBagConstraints);

        salle100CheckBox.setText(pilotageBundle.getString("LBL_LUMIERES_SALLE_100")); // NOI18N
        salle100CheckBox.addActionListener(new Salle100ToggleListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 15, 0, 0);
        autrePanel.add(salle100CheckBox, gridBagConstraints);

        salle0Combo.setMinimumSize(new Dimension(150, 28));
        salle0Combo.setPreferredSize(new Dimension(150, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        autrePanel.add(salle0Combo, gridBagConstraints);

        salle50Combo.setMinimumSize(new Dimension(150, 28));
        salle50Combo.setPreferredSize(new Dimension(150, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        autrePanel.add(salle50Combo, gridBagConstraints);

        salle100Combo.setMinimumSize(new Dimension(150, 28));
        salle100Combo.setPreferredSize(new Dimension(150, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        autrePanel.add(salle100Combo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Spacer at column 2, row 7 that absorbs the spare space so the lighting controls stay at
        // the top left.
        autrePanel.add(spacerPanel, gridBagConstraints);

        tabbedPane.addTab(bundle.getString("LBL_AUTRE"), autrePanel); // NOI18N

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // With gridx set and no gridy, the tab pane goes below the auditorium row; it spans both
        // columns and takes all extra space.
        add(tabbedPane, gridBagConstraints);

        // Runs last so every widget exists before the auditorium selection changes.
        fillSalles();

    }

    /**
     * Both screen light combos follow the main screen checkbox; their contents and selections are
     * left untouched.
     */
    final void updateLumieresEcranEnabled() {
        lumieresEcranOnCombo.setEnabled(lumieresEcranCheckBox.isSelected());
        lumieresEcranOffCombo.setEnabled(lumieresEcranCheckBox.isSelected());
    }

    /**
     * Enables the three level boxes from the main auditorium box. Unchecking it also clears the
     * level boxes and disables their combos. Re-checking it does not enable the combos again; each
     * level box's handler does that when the box is ticked.
     */
    final void updateLumieresSalleEnabled() {
        salle0CheckBox.setEnabled(lumieresSalleCheckBox.isSelected());
        salle50CheckBox.setEnabled(lumieresSalleCheckBox.isSelected());
        salle100CheckBox.setEnabled(lumieresSalleCheckBox.isSelected());
        if (!lumieresSalleCheckBox.isSelected()) {
            salle0CheckBox.setSelected(false);
            salle50CheckBox.setSelected(false);
            salle100CheckBox.setSelected(false);
            salle0Combo.setEnabled(false);
            salle50Combo.setEnabled(false);
            salle100Combo.setEnabled(false);
        }
    }

    // Action handlers invoked by the listener classes of this panel.

    static void salleComboActionPerformed(UserProfilePanel panel, ActionEvent evt) {
        // Records the newly selected auditorium before launching SalleChangeTask, which is given
        // only the panel.
        panel.selectedSalle = (Salle) ((JComboBox) evt.getSource()).getSelectedItem();
        SalleChangeTask task = new SalleChangeTask(panel);
        task.launch();
    }

    /**
     * Mute and maximum volume are usable only while volume is selected. load calls this with a
     * null event, which is never read.
     */
    static void volumeCheckBoxActionPerformed(UserProfilePanel panel, ActionEvent evt) {
        panel.volumeSpinner.setEnabled(panel.volumeCheckBox.isSelected());
        panel.muteCheckBox.setEnabled(panel.volumeCheckBox.isSelected());
    }

    /**
     * Opens a MacroSelectionDialog for sound macros with the current vector, the server bindings
     * and the lighting actions, and reads its result as soon as the constructor returns. A null
     * result leaves the list unchanged; otherwise the choices are appended with no duplicate check
     * here. The dialog is disposed either way.
     */
    static void addMacroSonActionPerformed(UserProfilePanel panel, ActionEvent evt) {
        MacroSelectionDialog dialog = new MacroSelectionDialog(panel.tms, true, UserProfileCDMRemoteAutomation.TYPE_MACRO_SON, panel.macroSons, panel.servers, panel.lumieres);
        if (dialog.getSelectedAutomations() != null) {
            panel.macroSons.addAll(dialog.getSelectedAutomations());
            panel.macroSonList.setListData(panel.macroSons);
        }
        dialog.dispose();
    }

    /**
     * Removes each selected entry from the working vector by equals, the first equal element each
     * time, then re-sets the list data so the list shows the change.
     */
    static void deleteMacroSonActionPerformed(UserProfilePanel panel, ActionEvent evt) {
        for (Object selectedValue : panel.macroSonList.getSelectedValues()) {
            UserProfileCDMRemoteAutomation macro = (UserProfileCDMRemoteAutomation) selectedValue;
            panel.macroSons.remove(macro);
        }
        panel.macroSonList.setListData(panel.macroSons);
    }

    /**
     * Same flow as the sound handler, but for image macros and the image vector.
     */
    static void addMacroImageActionPerformed(UserProfilePanel panel, ActionEvent evt) {
        MacroSelectionDialog dialog = new MacroSelectionDialog(panel.tms, true, UserProfileCDMRemoteAutomation.TYPE_MACRO_IMAGE, panel.macroImages, panel.servers, panel.lumieres);
        if (dialog.getSelectedAutomations() != null) {
            panel.macroImages.addAll(dialog.getSelectedAutomations());
            panel.macroImageList.setListData(panel.macroImages);
        }
        dialog.dispose();
    }

    /**
     * Same removal as for sound macros, applied to the image vector and list.
     */
    static void deleteMacroImageActionPerformed(UserProfilePanel panel, ActionEvent evt) {
        for (Object selectedValue : panel.macroImageList.getSelectedValues()) {
            UserProfileCDMRemoteAutomation macro = (UserProfileCDMRemoteAutomation) selectedValue;
            panel.macroImages.remove(macro);
        }
        panel.macroImageList.setListData(panel.macroImages);
    }

    /**
     * Same flow as the sound handler, but for macros of the other type.
     */
    static void addMacroAutreActionPerformed(UserProfilePanel panel, ActionEvent evt) {
        MacroSelectionDialog dialog = new MacroSelectionDialog(panel.tms, true, UserProfileCDMRemoteAutomation.TYPE_MACRO_AUTRE, panel.macroAutres, panel.servers, panel.lumieres);
        if (dialog.getSelectedAutomations() != null) {
            panel.macroAutres.addAll(dialog.getSelectedAutomations());
            panel.macroAutreList.setListData(panel.macroAutres);
        }
        dialog.dispose();
    }

    /**
     * Same removal as for sound macros, applied to the other-type vector and list.
     */
    static void deleteMacroAutreActionPerformed(UserProfilePanel panel, ActionEvent evt) {
        for (Object selectedValue : panel.macroAutreList.getSelectedValues()) {
            UserProfileCDMRemoteAutomation macro = (UserProfileCDMRemoteAutomation) selectedValue;
            panel.macroAutres.remove(macro);
        }
        panel.macroAutreList.setListData(panel.macroAutres);
    }

    /**
     * Delegates so that load and a user click share one rule for the screen combos.
     */
    static void lumieresEcranCheckBoxActionPerformed(UserProfilePanel panel, ActionEvent evt) {
        panel.updateLumieresEcranEnabled();
    }

    /**
     * Delegates so that load and a user click share the clearing and enabling rules for the
     * auditorium levels.
     */
    static void lumieresSalleCheckBoxActionPerformed(UserProfilePanel panel, ActionEvent evt) {
        panel.updateLumieresSalleEnabled();
    }

    /**
     * Each level combo is usable only while its own box is ticked. load calls these three handlers
     * with a null event after setting the boxes, and the event is never read.
     */
    static void salle0CheckBoxActionPerformed(UserProfilePanel panel, ActionEvent evt) {
        panel.salle0Combo.setEnabled(panel.salle0CheckBox.isSelected());
    }

    static void salle50CheckBoxActionPerformed(UserProfilePanel panel, ActionEvent evt) {
        panel.salle50Combo.setEnabled(panel.salle50CheckBox.isSelected());
    }

    static void salle100CheckBoxActionPerformed(UserProfilePanel panel, ActionEvent evt) {
        panel.salle100Combo.setEnabled(panel.salle100CheckBox.isSelected());
    }
}
