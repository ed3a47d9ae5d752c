/*
 * Builds and drives a Swing form for one control box: its brand, its model, its host address,
 * twelve outputs and four or six inputs. Each output has a pulse/toggle radio pair, a value field
 * and a test button. A constructor creates the widgets in initComponents, maps the test buttons to
 * output numbers and fills the brand list, and the static handlers then swap selectedBox and
 * reload the input and output lists when a brand or model is picked. save() reads the widgets back
 * into numbered Action maps on the chosen ActionBase and stores it either in the Salle through
 * setControlBox or in the Room through setBoitier. Whether owner is set decides the output
 * choices: device commands and devices in room mode, hall-light items and per-display on/off
 * entries in display mode.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.core.AbstractConnection;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.actions.SerialAction;
import fr.ralvedor.tms.modele.display.DisplayZone;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Control box configuration panel.
 * Displays and gathers the brand, model and IP address of a control box
 * and the mapping of its outputs and inputs.
 */
public final class AssistantActionPanel extends JPanel {

	/**
	 * Creates a new empty panel.
	 */
	public AssistantActionPanel() {
		// Every data field keeps its default: owner, assistantModel and saveCallback stay null,
		// the brand list stays empty and buttonIndexes is never filled, so buttonIndexes has no
		// entry for any test button and save builds a box without storing it anywhere.
		initComponents();
	}

	/**
	 * Creates the panel for a control box of a room.
	 *
	 * @param frameRoom the Room frame
	 * @param currentRoom the current room object
	 * @param num the boitier number
	 * @param boitiers the already loaded boxes, may be null or empty
	 */
	public AssistantActionPanel(RoomPanel frameRoom, Salle currentRoom,
			int num, ArrayList<ActionBase> boitiers) {
		// Room mode: assistantModel is set and owner stays null, so fillOutputModel offers device
		// items and save writes through setControlBox; modelCode is the room number that save
		// stamps on the box with setRoomNumber.
		this.assistantModel = currentRoom;
		this.modelCode = currentRoom.getNumber();
		this.boxIndex = num;
		this.session = frameRoom.getSession();
		// Widgets must exist before mapTestButtons, which uses the button instances as map keys,
		// and before loadBoxNames, which writes into the title, brand, model and address widgets.
		initComponents();
		if (boitiers != null && !boitiers.isEmpty()) {
			// num is 1-based against the list: box 1 is boitiers.get(0), box 3 is boitiers.get(2),
			// and a list with fewer than num entries makes ArrayList.get throw
			// IndexOutOfBoundsException.
			selectedBox = boitiers.get(num - 1);
			// The flag keeps loadBoxNames from copying getHost2 into the address field for a box
			// taken from the caller's list.
			loadedFromList = true;
		} else {
			// Without a list the box comes from the room itself; it may be null, in which case
			// loadBoxNames only fills the brand list and selects nothing.
			selectedBox = currentRoom.getControlBox(num);
			loadedFromList = false;
		}
		// Order matters: buttons are mapped once initComponents has created them, and loadBoxNames
		// runs last because selecting the brand there fires brandCombo's action listeners, which
		// can reach every widget of the form.
		mapTestButtons();
		getOutputCombos();
		loadBoxNames();
	}

	/**
	 * Creates the panel for a control box of a display configuration.
	 *
	 * @param dcpx the dcp frame
	 * @param room the room
	 * @param b the control box
	 * @param position the box position
	 */
	public AssistantActionPanel(DisplayConfigPanel dcpx, Room room,
			ActionBase b, int position) {
		// Display mode: owner is set, so fillOutputModel lists hall-light items and the display
		// zones of dcpx; assistantModel stays null, which routes save to room.setBoitier, and
		// modelCode 0 becomes the room number written on the box.
		this.owner = dcpx;
		this.modelCode = 0;
		this.session = dcpx.getModel();
		this.boxIndex = position;
		this.selectedBox = b;
		// This blank entry is already in boxNames when initComponents builds brandCombo on that
		// vector, so the brand list starts with one empty choice; loadBoxNames later replaces the
		// vector with the loaded brands and adds its own blank entry.
		this.boxNames.insertElementAt("", 0);
		this.saveCallback = room;
		initComponents();
		mapTestButtons();
		getOutputCombos();
		loadBoxNames();
	}

	/**
	 * Loads the box brands and shows the selected box, if any.
	 */
	private void loadBoxNames() {
		// The title shows boxIndex as the constructor received it; boxIndex may be replaced by the
		// box's getMode value a few steps further down, after the title is already set.
		titleLabel.setText(Messages.getCreationDcpMessage("LBL_BOITIER_DE_CONTROLE")
				+ " " + boxIndex);
		boxNames = RoomDao.getBrandsByType(session, "BoitierDeControle");
		// Index 0 is the blank brand: brandComboActionPerformed and save both treat
		// getSelectedIndex() == 0 as no box chosen, so this insert must stay at position 0.
		boxNames.insertElementAt("", 0);
		setBoxModel(brandCombo);
		if (selectedBox != null) {
			// From here boxIndex follows the box's mode, and save uses it both as the setMode
			// value and as the slot passed to setControlBox or setBoitier; a box opened as number
			// 2 whose getMode is 3 is saved into slot 3.
			boxIndex = selectedBox.getMode();
			// Selecting the brand fires brandCombo's action listeners, so the model list, the
			// inputs and outputs and even selectedBox may already have changed when the next line
			// runs.
			brandCombo.setSelectedItem(selectedBox.getSiteName());
			// The model list is reloaded for the brand now shown and the box is then selected
			// directly in the new model; DefaultComboBoxModel.setSelectedItem accepts an object
			// even when no entry equals it.
			reloadBoxList(modelCombo);
			boxListModel.setSelectedItem(selectedBox);
			if (!loadedFromList) {
				// A box from the caller's list keeps whatever the address field already holds; a
				// box from the room fills the field from getHost2, while save later writes the
				// field back through setHost.
				ipAddressField.setText(selectedBox.getHost2());
			}
		}
	}

	/**
	 * Sets the box model.
	 *
	 * @param comboBox the new box model
	 */
	private void setBoxModel(JComboBox comboBox) {
		// A fresh model is built on the current boxNames vector; DefaultComboBoxModel preselects
		// the first element, which after loadBoxNames is the blank brand.
		comboBox.setModel(new DefaultComboBoxModel<>(boxNames));
	}

	/**
	 * Fills an output combo box with the choices matching its radio button.
	 *
	 * @param comboBox the output combo box
	 * @param toggle the radio button of the output
	 */
	private void fillOutputModel(JComboBox comboBox, JRadioButton toggle) {
		// The whole choice list is rebuilt each call, so any earlier selection or typed text is
		// dropped; the leading blank entry lets an output stay unassigned. toggle is always a mode
		// radio: save passes its state as the Action's toggle flag, and selected means the command
		// lists below.
		DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<>();
		model.addElement("");
		if (owner == null) {
			// Room mode: with the mode radio selected the list holds deviceCommands, otherwise
			// devices, both added as their toString text.
			if (toggle.isSelected()) {
				for (Item item : ActionBase.deviceCommands) {
					model.addElement(item.toString());
				}
			} else {
				for (Item device : ActionBase.devices) {
					model.addElement(device.toString());
				}
			}
		} else {
			// Display mode: hallLightCommands plus two entries per named display, each built as
			// AFFICHEURS text, truncated zone name and ON or OFF text joined by single spaces;
			// toOnOffState and indexOfDisplay parse exactly that shape back when saving.
			if (toggle.isSelected()) {
				for (Item deMessage : ActionBase.hallLightCommands) {
					model.addElement(deMessage.toString());
				}
				// This is the one place displayNames is assigned, so it is refreshed only in
				// display mode with the mode radio selected; toOnOffState, indexOfDisplay and
				// selectOutputValue read this cached list and see null until the first such fill.
				displayNames = getDisplayNames();
				for (String dName : displayNames) {
					// Null or empty zone names are skipped, so an unnamed zone gets no on/off
					// entries in any output list.
					if (dName != null && !dName.isEmpty()) {
						model.addElement(Messages.getCreationDcpMessage("LBL_AFFICHEURS") + " " + DisplayZone.truncate(dName) + " " + Messages.getCreationDcpMessage("LBL_ON"));
						model.addElement(Messages.getCreationDcpMessage("LBL_AFFICHEURS") + " " + DisplayZone.truncate(dName) + " " + Messages.getCreationDcpMessage("LBL_OFF"));
					}
				}
			} else {
				// Hall lights go in as Item objects rather than strings, so
				// getSelectedItem().toString() in save yields the Item's own toString text.
				for (Item hallLight : ActionBase.hallLights) {
					model.addElement(hallLight);
				}
			}
		}
		comboBox.setModel(model);
		// Index 0 selects the blank entry; the output stays unassigned until loadOutputs or the
		// user picks a value.
		comboBox.setSelectedIndex(0);
	}

	/**
	 * Fills an input combo box.
	 *
	 * @param comboBox the input combo box
	 */
	private static void fillInputModel(JComboBox comboBox) {
		// Same pattern as the outputs: a blank entry first, then every alert Item as an object,
		// with the blank one selected; the method is static because it reads no panel state.
		DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<>();
		model.addElement("");
		for (Item deMessage : ActionBase.alerts) {
			model.addElement(deMessage);
		}
		comboBox.setModel(model);
		comboBox.setSelectedIndex(0);
	}

	/**
	 * Reload box list.
	 *
	 * @param comboBox the combo box
	 */
	final void reloadBoxList(JComboBox comboBox) {
		// Models of type BoitierDeControle are queried for the brand shown in brandCombo, which
		// the cast requires to be a String; assistantModel is passed as is and is null in display
		// mode.
		boxList = RoomDao.getEquipmentModels(session, "BoitierDeControle",
				(String) brandCombo.getSelectedItem(), assistantModel);
		// boxListModel keeps a handle on this model so loadBoxNames can select the saved box in
		// it; the new model preselects its first entry, which brandComboActionPerformed reads
		// right after this call.
		boxListModel = new DefaultComboBoxModel<>(boxList);
		comboBox.setModel(boxListModel);
	}

	/**
	 * Load control box outputs.
	 */
	public final void loadOutputs() {
		// Every list is rebuilt first from its radio as it stands now, which also resets each
		// output to blank, and only then are the saved actions put back, so outputs the box has no
		// action for stay empty.
		fillOutputModel(output1Combo, output1ModeRadio);
		fillOutputModel(output2Combo, output2ModeRadio);
		fillOutputModel(output3Combo, output3ModeRadio);
		fillOutputModel(output4Combo, output4ModeRadio);
		fillOutputModel(output5Combo, output5ModeRadio);
		fillOutputModel(output6Combo, output6ModeRadio);
		fillOutputModel(output7Combo, output7ModeRadio);
		fillOutputModel(output8Combo, output8ModeRadio);
		fillOutputModel(output9Combo, output9ModeRadio);
		fillOutputModel(output10Combo, output10ModeRadio);
		fillOutputModel(output11Combo, output11ModeRadio);
		fillOutputModel(output12Combo, output12ModeRadio);
		// openSocket() is called again for every lookup; its entries are read by keys 1 through
		// 12, the same numbers save uses for outputSettings.
		if (selectedBox.openSocket() != null
				&& !selectedBox.openSocket().isEmpty()) {
			selectOutputValue(output1Combo, selectedBox.openSocket().get(1));
			// setSelected does not fire the radio's action listeners, so the choice list filled
			// above is kept even when the restored mode differs from the radio's previous state.
			output1StateRadio.setSelected(!selectedBox.openSocket().get(1).isToggle());
			// getDisplayText(false) fills the value field, and save reads this field back as the
			// last Action argument.
			output1ValueField.setText(selectedBox.openSocket().get(1).getDisplayText(false));
			selectOutputValue(output2Combo, selectedBox.openSocket().get(2));
			output2StateRadio.setSelected(!selectedBox.openSocket().get(2).isToggle());
			output2ValueField.setText(selectedBox.openSocket().get(2).getDisplayText(false));
			selectOutputValue(output3Combo, selectedBox.openSocket().get(3));
			output3StateRadio.setSelected(!selectedBox.openSocket().get(3).isToggle());
			output3ValueField.setText(selectedBox.openSocket().get(3).getDisplayText(false));
			selectOutputValue(output4Combo, selectedBox.openSocket().get(4));
			output4StateRadio.setSelected(!selectedBox.openSocket().get(4).isToggle());
			output4ValueField.setText(selectedBox.openSocket().get(4).getDisplayText(false));
			selectOutputValue(output5Combo, selectedBox.openSocket().get(5));
			output5StateRadio.setSelected(!selectedBox.openSocket().get(5).isToggle());
			output5ValueField.setText(selectedBox.openSocket().get(5).getDisplayText(false));
			selectOutputValue(output6Combo, selectedBox.openSocket().get(6));
			output6StateRadio.setSelected(!selectedBox.openSocket().get(6).isToggle());
			output6ValueField.setText(selectedBox.openSocket().get(6).getDisplayText(false));
			selectOutputValue(output7Combo, selectedBox.openSocket().get(7));
			output7StateRadio.setSelected(!selectedBox.openSocket().get(7).isToggle());
			output7ValueField.setText(selectedBox.openSocket().get(7).getDisplayText(false));
			selectOutputValue(output8Combo, selectedBox.openSocket().get(8));
			output8StateRadio.setSelected(!selectedBox.openSocket().get(8).isToggle());
			output8ValueField.setText(selectedBox.openSocket().get(8).getDisplayText(false));
			selectOutputValue(output9Combo, selectedBox.openSocket().get(9));
			output9StateRadio.setSelected(!selectedBox.openSocket().get(9).isToggle());
			output9ValueField.setText(selectedBox.openSocket().get(9).getDisplayText(false));
			selectOutputValue(output10Combo, selectedBox.openSocket().get(10));
			output10StateRadio.setSelected(!selectedBox.openSocket().get(10).isToggle());
			output10ValueField.setText(selectedBox.openSocket().get(10).getDisplayText(false));
			selectOutputValue(output11Combo, selectedBox.openSocket().get(11));
			output11StateRadio.setSelected(!selectedBox.openSocket().get(11).isToggle());
			output11ValueField.setText(selectedBox.openSocket().get(11).getDisplayText(false));
			selectOutputValue(output12Combo, selectedBox.openSocket().get(12));
			output12StateRadio.setSelected(!selectedBox.openSocket().get(12).isToggle());
			output12ValueField.setText(selectedBox.openSocket().get(12).getDisplayText(false));
		}
	}

	/**
	 * Selects the saved value of an output in its combo box.
	 *
	 * @param selection the selection
	 * @param o the saved output action
	 */
	private void selectOutputValue(JComboBox selection, Action o) {
		// When a display list has been cached but is empty, an action whose getRoomId is not -1 is
		// shown as the blank entry; otherwise the action's toString text is selected, which an
		// editable combo shows even when no list entry equals it.
		if (displayNames != null && o != null) {
			if (displayNames.isEmpty() && o.getRoomId() != -1) {
				selection.setSelectedIndex(0);
			} else {
				selection.setSelectedItem(o.toString());
			}
		} else {
			// Reached while no display list has been cached yet, which is always the case in room
			// mode and in display mode until a toggle list has been filled.
			selection.setSelectedItem(o.toString());
		}
	}

	/**
	 * Load control box inputs.
	 */
	public final void loadInputs() {
		// Four inputs always exist; a SerialAction box has two more, shown only for that type and
		// hidden otherwise, and save reads inputs 5 and 6 under the same instanceof test.
		fillInputModel(input1Combo);
		fillInputModel(input2Combo);
		fillInputModel(input3Combo);
		fillInputModel(input4Combo);
		if (selectedBox instanceof SerialAction) {
			fillInputModel(input5Combo);
			fillInputModel(input6Combo);
			input5Label.setVisible(true);
			input5Combo.setVisible(true);
			input6Label.setVisible(true);
			input6Combo.setVisible(true);
		} else {
			input5Label.setVisible(false);
			input5Combo.setVisible(false);
			input6Label.setVisible(false);
			input6Combo.setVisible(false);
		}
		// Secondary actions are read by keys 1 to 4, plus 5 and 6 for a SerialAction, matching the
		// keys save writes into inputSettings.
		if (selectedBox.getSecondaryActions() != null
				&& !selectedBox.getSecondaryActions().isEmpty()) {
			// The Action object itself is set as the item; an editable combo accepts it
			// whether or not it is in the list.
			input1Combo.setSelectedItem(selectedBox.getSecondaryActions().get(1));
			input2Combo.setSelectedItem(selectedBox.getSecondaryActions().get(2));
			input3Combo.setSelectedItem(selectedBox.getSecondaryActions().get(3));
			input4Combo.setSelectedItem(selectedBox.getSecondaryActions().get(4));
			if (selectedBox instanceof SerialAction) {
				input5Combo.setSelectedItem(selectedBox.getSecondaryActions().get(5));
				input6Combo.setSelectedItem(selectedBox.getSecondaryActions().get(6));
			}
		}
	}

	/**
	 * Convert output names to on/off modes.
	 *
	 * @param output the output label
	 * @return the on/off label for a display output, else the output label
	 */
	private String toOnOffState(String output) {
		// Only labels containing the AFFICHEURS text are reduced: for the first display whose
		// truncated name appears in the label together with the ON or OFF text, just that ON or
		// OFF text is returned, ON being tested before OFF. Any other label, and every label while
		// displayNames is null, comes back unchanged.
		if (output.contains(Messages.getCreationDcpMessage("LBL_AFFICHEURS")) && displayNames != null) {
			for (String name : displayNames) {
				if (output.contains(DisplayZone.truncate(name)) && output.contains(Messages.getCreationDcpMessage("LBL_ON"))) {
					return Messages.getCreationDcpMessage("LBL_ON");
				} else if (output.contains(DisplayZone.truncate(name)) && output.contains(Messages.getCreationDcpMessage("LBL_OFF"))) {
					return Messages.getCreationDcpMessage("LBL_OFF");
				}
			}
		}
		return output;
	}

	/**
	 * Finds the index of the display named in an output label.
	 *
	 * @param output the output
	 * @return -1 = no switches
	 */
	private int indexOfDisplay(String output) {
		// The display part is everything between the first and the last space: for X Hall Y it is
		// Hall, for X Main Hall Y it is Main Hall, so zone names with spaces still match as long
		// as the AFFICHEURS and ON/OFF texts are single words. Fewer than three space-separated
		// parts, a null cache or no match all give -1.
		String[] params = output.split(" ");
		if (displayNames != null && params.length >= 3) {
			for (String name : displayNames) {
				// The substring is the same on every pass of the loop; only the truncated display
				// name it is compared with changes.
				String str = output.substring(output.indexOf(" ") + 1, output.lastIndexOf(" "));
				if (str.equals(DisplayZone.truncate(name))) {
					// The full zone name, not its truncated form, is looked up among
					// Room.getZoneNames(), so two zones that truncate alike resolve to the first
					// one in displayNames order.
					return HypervisorDao.findKeyByLabel(Room.getZoneNames(), name);
				}
			}
		}
		return -1;
	}

	/**
	 * Save boxes.
	 *
	 * @return true, if successful
	 */
	public final boolean save() {
		// Two states are accepted: an address typed with a brand chosen, or the blank brand with
		// the address field disabled, which is what brandComboActionPerformed leaves for the blank
		// brand. A brand at index 2 with an empty address, or the blank brand while the field is
		// still enabled, returns false and changes nothing.
		if ((ipAddressField.getText().length() > 0 && brandCombo.getSelectedIndex() != 0)
				|| (!ipAddressField.isEnabled() && brandCombo.getSelectedIndex() == 0)) {
			if (brandCombo.getSelectedIndex() == 0) {
				// The blank brand clears the slot: null is stored below as this position's box.
				selectedBox = null;
			} else {
				// The box saved is whatever modelCombo shows, not necessarily the one loaded;
				// host, mode and room number are written onto it before its actions are built.
				selectedBox = (ActionBase) modelCombo.getSelectedItem();
				addressText = ipAddressField.getText();
				selectedBox.setHost(addressText);
				// boxIndex here may be the getMode value copied in loadBoxNames rather than the
				// number the constructor received.
				selectedBox.setMode(boxIndex);
				selectedBox.setRoomNumber(modelCode);
				// Each output becomes Action(number, label, 1, box, toggle, display index,
				// value text); a display entry such as "P Hall S_off" is stored as the off label
				// with Hall's display index, and any other label keeps its text and gets -1.
				outputSettings.put(1, new Action(1, toOnOffState(output1Combo.getSelectedItem().toString()), 1, selectedBox, output1ModeRadio.isSelected(), indexOfDisplay(output1Combo.getSelectedItem().toString()), output1ValueField.getText()));
				outputSettings.put(2, new Action(2, toOnOffState(output2Combo.getSelectedItem().toString()), 1, selectedBox, output2ModeRadio.isSelected(), indexOfDisplay(output2Combo.getSelectedItem().toString()), output2ValueField.getText()));
				outputSettings.put(3, new Action(3, toOnOffState(output3Combo.getSelectedItem().toString()), 1, selectedBox, output3ModeRadio.isSelected(), indexOfDisplay(output3Combo.getSelectedItem().toString()), output3ValueField.getText()));
				outputSettings.put(4, new Action(4, toOnOffState(output4Combo.getSelectedItem().toString()), 1, selectedBox, output4ModeRadio.isSelected(), indexOfDisplay(output4Combo.getSelectedItem().toString()), output4ValueField.getText()));
				outputSettings.put(5, new Action(5, toOnOffState(output5Combo.getSelectedItem().toString()), 1, selectedBox, output5ModeRadio.isSelected(), indexOfDisplay(output5Combo.getSelectedItem().toString()), output5ValueField.getText()));
				outputSettings.put(6, new Action(6, toOnOffState(output6Combo.getSelectedItem().toString()), 1, selectedBox, output6ModeRadio.isSelected(), indexOfDisplay(output6Combo.getSelectedItem().toString()), output6ValueField.getText()));
				outputSettings.put(7, new Action(7, toOnOffState(output7Combo.getSelectedItem().toString()), 1, selectedBox, output7ModeRadio.isSelected(), indexOfDisplay(output7Combo.getSelectedItem().toString()), output7ValueField.getText()));
				outputSettings.put(8, new Action(8, toOnOffState(output8Combo.getSelectedItem().toString()), 1, selectedBox, output8ModeRadio.isSelected(), indexOfDisplay(output8Combo.getSelectedItem().toString()), output8ValueField.getText()));
				outputSettings.put(9, new Action(9, toOnOffState(output9Combo.getSelectedItem().toString()), 1, selectedBox, output9ModeRadio.isSelected(), indexOfDisplay(output9Combo.getSelectedItem().toString()), output9ValueField.getText()));
				outputSettings.put(10, new Action(10, toOnOffState(output10Combo.getSelectedItem().toString()), 1, selectedBox, output10ModeRadio.isSelected(), indexOfDisplay(output10Combo.getSelectedItem().toString()), output10ValueField.getText()));
				outputSettings.put(11, new Action(11, toOnOffState(output11Combo.getSelectedItem().toString()), 1, selectedBox, output11ModeRadio.isSelected(), indexOfDisplay(output11Combo.getSelectedItem().toString()), output11ValueField.getText()));
				outputSettings.put(12, new Action(12, toOnOffState(output12Combo.getSelectedItem().toString()), 1, selectedBox, output12ModeRadio.isSelected(), indexOfDisplay(output12Combo.getSelectedItem().toString()), output12ValueField.getText()));
				// outputSettings is a field, so each save puts into the same map, overwriting keys
				// 1 to 12 with fresh Action objects before handing it to the box.
				selectedBox.setPrimaryActions(outputSettings);
				indexOfDisplay(input1Combo.getSelectedItem().toString());
				// Inputs are stored with type 2 and only number, label and box; the label is the
				// combo's toString, so an Action restored by loadInputs is saved back under its
				// own toString text.
				inputSettings.put(1, new Action(1, input1Combo.getSelectedItem().toString(), 2, selectedBox));
				indexOfDisplay(input2Combo.getSelectedItem().toString());
				inputSettings.put(2, new Action(2, input2Combo.getSelectedItem().toString(), 2, selectedBox));
				indexOfDisplay(input3Combo.getSelectedItem().toString());
				inputSettings.put(3, new Action(3, input3Combo.getSelectedItem().toString(), 2, selectedBox));
				indexOfDisplay(input4Combo.getSelectedItem().toString());
				inputSettings.put(4, new Action(4, input4Combo.getSelectedItem().toString(), 2, selectedBox));
				// Inputs 5 and 6 are read for a SerialAction only, matching the inputs loadInputs
				// shows for that type.
				if (selectedBox instanceof SerialAction) {
					indexOfDisplay(input5Combo.getSelectedItem().toString());
					inputSettings.put(5, new Action(5, input5Combo.getSelectedItem().toString(), 2, selectedBox));
					indexOfDisplay(input6Combo.getSelectedItem().toString());
					inputSettings.put(6, new Action(6, input6Combo.getSelectedItem().toString(), 2, selectedBox));
				}
				selectedBox.setSecondaryActions(inputSettings);
			}
			// Room mode stores through the Salle, display mode through the Room given to the
			// constructor; with neither set the box is configured but stored nowhere, and true is
			// still returned.
			if (assistantModel != null) {
				assistantModel.setControlBox(boxIndex, selectedBox);
			} else if (saveCallback != null) {
				saveCallback.setBoitier(boxIndex, selectedBox);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Gets the selected box.
	 *
	 * @return the selected box
	 */
	public final ActionBase getSelectedBox() {
		// Returns the latest value: the model and brand handlers, the test buttons and save all
		// reassign selectedBox, and it is null after saving with the blank brand.
		return selectedBox;
	}

	/**
	 * Gets the input and output combo boxes.
	 *
	 * @return the input and output combos
	 */
	public final ArrayList<JComboBox> getOutputCombos() {
		// A new list is built on each call with 18 combos, inputs 1 to 6 first and then outputs 1
		// to 12, so position 6 holds output 1; inputs 5 and 6 are included even while hidden.
		ArrayList<JComboBox> combos = new ArrayList<>();
		combos.add(input1Combo);
		combos.add(input2Combo);
		combos.add(input3Combo);
		combos.add(input4Combo);
		combos.add(input5Combo);
		combos.add(input6Combo);
		combos.add(output1Combo);
		combos.add(output2Combo);
		combos.add(output3Combo);
		combos.add(output4Combo);
		combos.add(output5Combo);
		combos.add(output6Combo);
		combos.add(output7Combo);
		combos.add(output8Combo);
		combos.add(output9Combo);
		combos.add(output10Combo);
		combos.add(output11Combo);
		combos.add(output12Combo);
		return combos;
	}

	/**
	 * Collects the zone names of the owner's display panels.
	 *
	 * @return the zone names
	 */
	private ArrayList<String> getDisplayNames() {
		// Zone panels are read in the owner's order, so entries in the output lists follow that
		// order; owner must be set, which fillOutputModel checks before calling, and null or empty
		// names are kept here and skipped by fillOutputModel.
		ArrayList<String> list = new ArrayList<>();
		for (DisplayZonesPanel zone : owner.getZonePanels()) {
			list.add(zone.getZoneName());
		}
		return list;
	}

	/**
	 * Send test toggle commands.
	 *
	 * @param outputNbr the output nbr 1 - 12
	 */
	private void sendCommand(int outputNbr) {
		// The live form is used, not the saved box: selectedBox becomes the model shown and its
		// host the text typed, even if save is never called afterwards.
		selectedBox = (ActionBase) modelCombo.getSelectedItem();
		selectedBox.setHost(ipAddressField.getText());
		// A failed connection check shows a warning whose parent is owner, null in room mode; an
		// exception from pulse is only logged, with no message to the user.
		if (selectedBox.checkConnection()) {
			try {
				selectedBox.pulse(outputNbr);
			} catch (Exception ex) {
				LogManager.logAutomationError(ex, null);
			}
		} else {
			GuiUtils.showMessageDialog(owner, Messages.getMessage("MSG_COMMUNICATION_SERVEUR_ECHEC"), Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Map the test button indexes.
	 *
	 */
	private void mapTestButtons() {
		// Keys are the button instances made in initComponents, so this must run after it; each
		// test handler looks up event.getSource() here to get the output number 1 to 12.
		buttonIndexes.put(output1TestButton, 1);
		buttonIndexes.put(output2TestButton, 2);
		buttonIndexes.put(output3TestButton, 3);
		buttonIndexes.put(output4TestButton, 4);
		buttonIndexes.put(output5TestButton, 5);
		buttonIndexes.put(output6TestButton, 6);
		buttonIndexes.put(output7TestButton, 7);
		buttonIndexes.put(output8TestButton, 8);
		buttonIndexes.put(output9TestButton, 9);
		buttonIndexes.put(output10TestButton, 10);
		buttonIndexes.put(output11TestButton, 11);
		buttonIndexes.put(output12TestButton, 12);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		// Each output gets its own ButtonGroup so its mode and state radios exclude each other;
		// this lets the radio handlers decide the list from the mode radio alone.
		output1Group = new ButtonGroup();
		output2Group = new ButtonGroup();
		output3Group = new ButtonGroup();
		output4Group = new ButtonGroup();
		output5Group = new ButtonGroup();
		output6Group = new ButtonGroup();
		output7Group = new ButtonGroup();
		output8Group = new ButtonGroup();
		output9Group = new ButtonGroup();
		output10Group = new ButtonGroup();
		output11Group = new ButtonGroup();
		output12Group = new ButtonGroup();
		// brandCombo is built on boxNames as it is at this moment: only the blank entry in display
		// mode, nothing in room mode, until loadBoxNames gives it a new model.
		modelCombo = new JComboBox<ActionBase>();
		brandCombo = new JComboBox<String>(boxNames);
		modelLabel = new JLabel();
		brandLabel = new JLabel();
		ipAddressLabel = new JLabel();
		ipAddressField = new JTextField();
		titleLabel = new JLabel();
		output1Label = new JLabel();
		output1Combo = new JComboBox<String>();
		output2Label = new JLabel();
		output2Combo = new JComboBox<String>();
		output3Label = new JLabel();
		output3Combo = new JComboBox<String>();
		output4Label = new JLabel();
		output4Combo = new JComboBox<String>();
		output5Label = new JLabel();
		output5Combo = new JComboBox<String>();
		output6Label = new JLabel();
		output6Combo = new JComboBox<String>();
		output7Label = new JLabel();
		output7Combo = new JComboBox<String>();
		output8Label = new JLabel();
		output8Combo = new JComboBox<String>();
		output9Label = new JLabel();
		output9Combo = new JComboBox<String>();
		output10Label = new JLabel();
		output10Combo = new JComboBox<String>();
		output11Label = new JLabel();
		output11Combo = new JComboBox<String>();
		input1Label = new JLabel();
		input1Combo = new JComboBox<String>();
		inputsSeparator = new JSeparator();
		input2Combo = new JComboBox<String>();
		input2Label = new JLabel();
		input3Combo = new JComboBox<String>();
		input3Label = new JLabel();
		input4Combo = new JComboBox<String>();
		input4Label = new JLabel();
		input5Combo = new JComboBox<String>();
		input5Label = new JLabel();
		input6Combo = new JComboBox<String>();
		input6Label = new JLabel();
		output12Label = new JLabel();
		output12Combo = new JComboBox<String>();
		output1ModeRadio = new JRadioButton();
		output1StateRadio = new JRadioButton();
		output2ModeRadio = new JRadioButton();
		output2StateRadio = new JRadioButton();
		output3ModeRadio = new JRadioButton();
		output3StateRadio = new JRadioButton();
		output4ModeRadio = new JRadioButton();
		output4StateRadio = new JRadioButton();
		output5ModeRadio = new JRadioButton();
		output5StateRadio = new JRadioButton();
		output6ModeRadio = new JRadioButton();
		output6StateRadio = new JRadioButton();
		output7ModeRadio = new JRadioButton();
		output7StateRadio = new JRadioButton();
		output8ModeRadio = new JRadioButton();
		output8StateRadio = new JRadioButton();
		output9ModeRadio = new JRadioButton();
		output9StateRadio = new JRadioButton();
		output10ModeRadio = new JRadioButton();
		output10StateRadio = new JRadioButton();
		output11ModeRadio = new JRadioButton();
		output11StateRadio = new JRadioButton();
		output12ModeRadio = new JRadioButton();
		output12StateRadio = new JRadioButton();
		pulseToggleLabel = new JLabel();
		ipTestButton = new JButton();
		output1TestButton = new JButton();
		output2TestButton = new JButton();
		output3TestButton = new JButton();
		output4TestButton = new JButton();
		output5TestButton = new JButton();
		output6TestButton = new JButton();
		output7TestButton = new JButton();
		output8TestButton = new JButton();
		output9TestButton = new JButton();
		output10TestButton = new JButton();
		output11TestButton = new JButton();
		output12TestButton = new JButton();
		valueLabel1 = new JLabel();
		output1ValueField = new JTextField();
		valueLabel2 = new JLabel();
		output2ValueField = new JTextField();
		valueLabel3 = new JLabel();
		output3ValueField = new JTextField();
		valueLabel4 = new JLabel();
		output4ValueField = new JTextField();
		valueLabel5 = new JLabel();
		output5ValueField = new JTextField();
		valueLabel6 = new JLabel();
		output6ValueField = new JTextField();
		valueLabel7 = new JLabel();
		output7ValueField = new JTextField();
		valueLabel8 = new JLabel();
		output8ValueField = new JTextField();
		valueLabel9 = new JLabel();
		output9ValueField = new JTextField();
		valueLabel10 = new JLabel();
		output10ValueField = new JTextField();
		valueLabel11 = new JLabel();
		output11ValueField = new JTextField();
		valueLabel12 = new JLabel();
		output12ValueField = new JTextField();
		// Layout rows: title 0, brand 1, model 3, address 5, pulse/toggle caption 6, output n at
		// row 5 + 2n (output 1 at 7, output 12 at 29), separator at 30 spanning two rows, inputs
		// at 32, 33, 35, 37, 39 and 41. Columns: captions 0, lists 1 to 3, value caption 4, value
		// field 5, mode radio 6, state radio 8, test buttons 10.
		setPreferredSize(new Dimension(750, 711));
		setLayout(new GridBagLayout());
		// Listeners are registered while the lists are still empty, so the setSelectedItem calls
		// made later in loadBoxNames already reach them.
		modelCombo.addActionListener(new ActionRelaySecond(this));
		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 10;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 10, 2);
		add(modelCombo, gridBagConstraints);
		brandCombo.addActionListener(new ActionRelayThirteenth(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 10;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 10, 2);
		add(brandCombo, gridBagConstraints);
		ResourceBundle bundle = ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage"); // NOI18N
		modelLabel.setText(bundle.getString("LBL_MODELE_BOITIER")); // NOI18N
		modelLabel.setToolTipText("");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 10, 2);
		add(modelLabel, gridBagConstraints);
		brandLabel.setText(bundle.getString("LBL_MARQUE_BOITIER")); // NOI18N
		brandLabel.setToolTipText("");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 10, 2);
		add(brandLabel, gridBagConstraints);
		ipAddressLabel.setText(bundle.getString("LBL_ADRESSE_IP")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 10, 2);
		add(ipAddressLabel, gridBagConstraints);
		ipAddressField.setToolTipText("");
		// The address field starts disabled and is enabled by brandComboActionPerformed once a
		// non-blank brand is picked; save reads the enabled state to accept the blank brand.
		ipAddressField.setEnabled(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 9;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 10, 2);
		add(ipAddressField, gridBagConstraints);
		titleLabel.setFont(new Font("Dialog", Font.BOLD, 15)); // NOI18N
		// This text is replaced by the translated title followed by the box number in
		// loadBoxNames.
		titleLabel.setText(bundle.getString("LBL_BOITIER_DE_CONTROLE")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 11;
		gridBagConstraints.ipady = 11;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		add(titleLabel, gridBagConstraints);
		output1Label.setText("Output 1 :");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(output1Label, gridBagConstraints);
		// Output and input lists are editable so a saved value missing from the current choices,
		// or free text, can be shown and saved as typed.
		output1Combo.setEditable(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 5, 10);
		add(output1Combo, gridBagConstraints);
		output2Label.setText("Output 2 :");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(output2Label, gridBagConstraints);
		output2Combo.setEditable(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 5, 10);
		add(output2Combo, gridBagConstraints);
		output3Label.setText("Output 3 :");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 11;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(output3Label, gridBagConstraints);
		output3Combo.setEditable(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 11;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 5, 10);
		add(output3Combo, gridBagConstraints);
		output4Label.setText("Output 4 :");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 13;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(output4Label, gridBagConstraints);
		output4Combo.setEditable(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 13;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 5, 10);
		add(output4Combo, gridBagConstraints);
		output5Label.setText("Output 5 :");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 15;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(output5Label, gridBagConstraints);
		output5Combo.setEditable(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 15;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 5, 10);
		add(output5Combo, gridBagConstraints);
		output6Label.setText("Output 6 :");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 17;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(output6Label, gridBagConstraints);
		output6Combo.setEditable(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 17;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 5, 10);
		add(output6Combo, gridBagConstraints);
		output7Label.setText("Output 7 :");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 19;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(output7Label, gridBagConstraints);
		output7Combo.setEditable(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 19;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 5, 10);
		add(output7Combo, gridBagConstraints);
		output8Label.setText("Output 8 :");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 21;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(output8Label, gridBagConstraints);
		output8Combo.setEditable(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 21;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 5, 10);
		add(output8Combo, gridBagConstraints);
		output9Label.setText("Output 9 :");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 23;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(output9Label, gridBagConstraints);
		output9Combo.setEditable(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 23;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 5, 10);
		add(output9Combo, gridBagConstraints);
		output10Label.setText("Output 10 :");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 25;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(output10Label, gridBagConstraints);
		output10Combo.setEditable(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 25;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 5, 10);
		add(output10Combo, gridBagConstraints);
		output11Label.setText("Output 11 :");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 27;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(output11Label, gridBagConstraints);
		output11Combo.setEditable(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 27;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 5, 10);
		add(output11Combo, gridBagConstraints);
		input1Label.setText("Input 1:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 32;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(input1Label, gridBagConstraints);
		input1Combo.setEditable(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 32;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(input1Combo, gridBagConstraints);
		// The separator sits between output 12 and input 1 and spans the full width of eleven
		// columns.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 30;
		gridBagConstraints.gridwidth = 11;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		add(inputsSeparator, gridBagConstraints);
		input2Combo.setEditable(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 33;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(input2Combo, gridBagConstraints);
		input2Label.setText("Input 2:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 33;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(input2Label, gridBagConstraints);
		input3Combo.setEditable(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 35;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(input3Combo, gridBagConstraints);
		input3Label.setText("Input 3:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 35;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(input3Label, gridBagConstraints);
		input4Combo.setEditable(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 37;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(input4Combo, gridBagConstraints);
		input4Label.setText("Input 4:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 37;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(input4Label, gridBagConstraints);
		input5Combo.setEditable(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 39;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(input5Combo, gridBagConstraints);
		input5Label.setText("Input 5:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 39;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(input5Label, gridBagConstraints);
		input6Combo.setEditable(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 41;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(input6Combo, gridBagConstraints);
		input6Label.setText("Input 6:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 41;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(input6Label, gridBagConstraints);
		output12Label.setText("Output 12 :");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 29;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		add(output12Label, gridBagConstraints);
		output12Combo.setEditable(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 29;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 5, 10);
		add(output12Combo, gridBagConstraints);
		output1Group.add(output1ModeRadio);
		// Every output starts on its mode radio; loadOutputs moves it to the state radio when the
		// saved action is not a toggle.
		output1ModeRadio.setSelected(true);
		output1ModeRadio.addActionListener(new ActionRelayTwentyFourth(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.insets = new Insets(0, 10, 10, 0);
		add(output1ModeRadio, gridBagConstraints);
		output1Group.add(output1StateRadio);
		output1StateRadio.addActionListener(new ActionRelayTwentySixth(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		add(output1StateRadio, gridBagConstraints);
		output2Group.add(output2ModeRadio);
		output2ModeRadio.setSelected(true);
		output2ModeRadio.addActionListener(new FirstActionForwarder(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.insets = new Insets(0, 10, 10, 0);
		add(output2ModeRadio, gridBagConstraints);
		output2Group.add(output2StateRadio);
		output2StateRadio.addActionListener(new SecondActionForwarder(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		add(output2StateRadio, gridBagConstraints);
		output3Group.add(output3ModeRadio);
		output3ModeRadio.setSelected(true);
		output3ModeRadio.addActionListener(new ThirdActionForwarder(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 11;
		gridBagConstraints.insets = new Insets(0, 10, 10, 0);
		add(output3ModeRadio, gridBagConstraints);
		output3Group.add(output3StateRadio);
		output3StateRadio.addActionListener(new FourthActionForwarder(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 11;
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		add(output3StateRadio, gridBagConstraints);
		output4Group.add(output4ModeRadio);
		output4ModeRadio.setSelected(true);
		output4ModeRadio.addActionListener(new ActionRelayFive(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 13;
		gridBagConstraints.insets = new Insets(0, 10, 10, 0);
		add(output4ModeRadio, gridBagConstraints);
		output4Group.add(output4StateRadio);
		output4StateRadio.addActionListener(new ActionRelaySix(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 13;
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		add(output4StateRadio, gridBagConstraints);
		output5Group.add(output5ModeRadio);
		output5ModeRadio.setSelected(true);
		output5ModeRadio.addActionListener(new ActionRelaySeven(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 15;
		gridBagConstraints.insets = new Insets(0, 10, 10, 0);
		add(output5ModeRadio, gridBagConstraints);
		output5Group.add(output5StateRadio);
		output5StateRadio.addActionListener(new Output5StateListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 15;
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		add(output5StateRadio, gridBagConstraints);
		output6Group.add(output6ModeRadio);
		output6ModeRadio.setSelected(true);
		output6ModeRadio.addActionListener(new Output6ModeListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 17;
		gridBagConstraints.insets = new Insets(0, 10, 10, 0);
		add(output6ModeRadio, gridBagConstraints);
		output6Group.add(output6StateRadio);
		output6StateRadio.addActionListener(new Output6StateListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 17;
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		add(output6StateRadio, gridBagConstraints);
		output7Group.add(output7ModeRadio);
		output7ModeRadio.setSelected(true);
		output7ModeRadio.addActionListener(new Output7ModeListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 19;
		gridBagConstraints.insets = new Insets(0, 10, 10, 0);
		add(output7ModeRadio, gridBagConstraints);
		output7Group.add(output7StateRadio);
		output7StateRadio.addActionListener(new Output7StateListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 19;
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		add(output7StateRadio, gridBagConstraints);
		output8Group.add(output8ModeRadio);
		output8ModeRadio.setSelected(true);
		output8ModeRadio.addActionListener(new Output8ModeListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 21;
		gridBagConstraints.insets = new Insets(0, 10, 10, 0);
		add(output8ModeRadio, gridBagConstraints);
		output8Group.add(output8StateRadio);
		output8StateRadio.addActionListener(new ActionRelayFirst(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 21;
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		add(output8StateRadio, gridBagConstraints);
		output9Group.add(output9ModeRadio);
		output9ModeRadio.setSelected(true);
		output9ModeRadio.addActionListener(new ActionRelayThird(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 23;
		gridBagConstraints.insets = new Insets(0, 10, 10, 0);
		add(output9ModeRadio, gridBagConstraints);
		output9Group.add(output9StateRadio);
		output9StateRadio.addActionListener(new ActionRelayFourth(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 23;
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		add(output9StateRadio, gridBagConstraints);
		output10Group.add(output10ModeRadio);
		output10ModeRadio.setSelected(true);
		output10ModeRadio.addActionListener(new ActionRelayFifth(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 25;
		gridBagConstraints.insets = new Insets(0, 10, 10, 0);
		add(output10ModeRadio, gridBagConstraints);
		output10Group.add(output10StateRadio);
		output10StateRadio.addActionListener(new ActionRelaySixth(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 25;
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		add(output10StateRadio, gridBagConstraints);
		output11Group.add(output11ModeRadio);
		output11ModeRadio.setSelected(true);
		output11ModeRadio.addActionListener(new ActionRelaySeventh(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 27;
		gridBagConstraints.insets = new Insets(0, 10, 10, 0);
		add(output11ModeRadio, gridBagConstraints);
		output11Group.add(output11StateRadio);
		output11StateRadio.addActionListener(new ActionRelayEighth(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 27;
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		add(output11StateRadio, gridBagConstraints);
		output12Group.add(output12ModeRadio);
		output12ModeRadio.setSelected(true);
		output12ModeRadio.addActionListener(new ActionRelayNinth(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 29;
		gridBagConstraints.insets = new Insets(0, 10, 10, 0);
		add(output12ModeRadio, gridBagConstraints);
		output12Group.add(output12StateRadio);
		output12StateRadio.addActionListener(new ActionRelayTenth(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 29;
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		add(output12StateRadio, gridBagConstraints);
		pulseToggleLabel.setText(bundle.getString("LBL_PULSE_TOGGLE")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		add(pulseToggleLabel, gridBagConstraints);
		ipTestButton.setText("Test");
		ipTestButton.addActionListener(new ActionRelayEleventh(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 10;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		add(ipTestButton, gridBagConstraints);
		output1TestButton.setText("Test");
		output1TestButton.addActionListener(new ActionRelayTwelfth(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 10;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		add(output1TestButton, gridBagConstraints);
		output2TestButton.setText("Test");
		output2TestButton.addActionListener(new ActionRelayFourteenth(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 10;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		add(output2TestButton, gridBagConstraints);
		output3TestButton.setText("Test");
		output3TestButton.addActionListener(new ActionRelayFifteenth(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 10;
		gridBagConstraints.gridy = 11;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		add(output3TestButton, gridBagConstraints);
		output4TestButton.setText("Test");
		output4TestButton.addActionListener(new ActionRelaySixteenth(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 10;
		gridBagConstraints.gridy = 13;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		add(output4TestButton, gridBagConstraints);
		output5TestButton.setText("Test");
		output5TestButton.addActionListener(new ActionRelaySeventeenth(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 10;
		gridBagConstraints.gridy = 15;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		add(output5TestButton, gridBagConstraints);
		output6TestButton.setText("Test");
		output6TestButton.addActionListener(new ActionRelayEighteenth(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 10;
		gridBagConstraints.gridy = 17;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		add(output6TestButton, gridBagConstraints);
		output7TestButton.setText("Test");
		output7TestButton.addActionListener(new ActionRelayNineteenth(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 10;
		gridBagConstraints.gridy = 19;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		add(output7TestButton, gridBagConstraints);
		output8TestButton.setText("Test");
		output8TestButton.addActionListener(new ActionRelayTwentieth(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 10;
		gridBagConstraints.gridy = 21;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		add(output8TestButton, gridBagConstraints);
		output9TestButton.setText("Test");
		output9TestButton.addActionListener(new ActionRelayTwentyFirst(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 10;
		gridBagConstraints.gridy = 23;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		add(output9TestButton, gridBagConstraints);
		output10TestButton.setText("Test");
		output10TestButton.addActionListener(new ActionRelayTwentySecond(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 10;
		gridBagConstraints.gridy = 25;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		add(output10TestButton, gridBagConstraints);
		output11TestButton.setText("Test");
		output11TestButton.addActionListener(new ActionRelayTwentyThird(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 10;
		gridBagConstraints.gridy = 27;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		add(output11TestButton, gridBagConstraints);
		output12TestButton.setText("Test");
		output12TestButton.addActionListener(new ActionRelayTwentyFifth(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 10;
		gridBagConstraints.gridy = 29;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		add(output12TestButton, gridBagConstraints);
		ResourceBundle bundle1 = ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant_de"); // NOI18N
		// All twelve value captions use the same LBL_SOUS_TITRE key from this second bundle.
		valueLabel1.setText(bundle1.getString("LBL_SOUS_TITRE")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 7;
		add(valueLabel1, gridBagConstraints);
		output1ValueField.setFont(new Font("Dialog", Font.PLAIN, 14));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		// weightx 20 gives the value fields the spare width; no other cell in the layout sets
		// weightx.
		gridBagConstraints.weightx = 20.0;
		add(output1ValueField, gridBagConstraints);
		valueLabel2.setText(bundle1.getString("LBL_SOUS_TITRE")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 9;
		add(valueLabel2, gridBagConstraints);
		output2ValueField.setFont(new Font("Dialog", Font.PLAIN, 14));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 20.0;
		add(output2ValueField, gridBagConstraints);
		valueLabel3.setText(bundle1.getString("LBL_SOUS_TITRE")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 11;
		add(valueLabel3, gridBagConstraints);
		output3ValueField.setFont(new Font("Dialog", Font.PLAIN, 14));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 11;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 20.0;
		add(output3ValueField, gridBagConstraints);
		valueLabel4.setText(bundle1.getString("LBL_SOUS_TITRE")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 13;
		add(valueLabel4, gridBagConstraints);
		output4ValueField.setFont(new Font("Dialog", Font.PLAIN, 14));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 13;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 20.0;
		add(output4ValueField, gridBagConstraints);
		valueLabel5.setText(bundle1.getString("LBL_SOUS_TITRE")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 15;
		add(valueLabel5, gridBagConstraints);
		output5ValueField.setFont(new Font("Dialog", Font.PLAIN, 14));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 15;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 20.0;
		add(output5ValueField, gridBagConstraints);
		valueLabel6.setText(bundle1.getString("LBL_SOUS_TITRE")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 17;
		add(valueLabel6, gridBagConstraints);
		output6ValueField.setFont(new Font("Dialog", Font.PLAIN, 14));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 17;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 20.0;
		add(output6ValueField, gridBagConstraints);
		valueLabel7.setText(bundle1.getString("LBL_SOUS_TITRE")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 19;
		add(valueLabel7, gridBagConstraints);
		output7ValueField.setFont(new Font("Dialog", Font.PLAIN, 14));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 19;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 20.0;
		add(output7ValueField, gridBagConstraints);
		valueLabel8.setText(bundle1.getString("LBL_SOUS_TITRE")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 21;
		add(valueLabel8, gridBagConstraints);
		output8ValueField.setFont(new Font("Dialog", Font.PLAIN, 14));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 21;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 20.0;
		add(output8ValueField, gridBagConstraints);
		valueLabel9.setText(bundle1.getString("LBL_SOUS_TITRE")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 23;
		add(valueLabel9, gridBagConstraints);
		output9ValueField.setFont(new Font("Dialog", Font.PLAIN, 14));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 23;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 20.0;
		add(output9ValueField, gridBagConstraints);
		valueLabel10.setText(bundle1.getString("LBL_SOUS_TITRE")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 25;
		add(valueLabel10, gridBagConstraints);
		output10ValueField.setFont(new Font("Dialog", Font.PLAIN, 14));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 25;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 20.0;
		add(output10ValueField, gridBagConstraints);
		valueLabel11.setText(bundle1.getString("LBL_SOUS_TITRE")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 27;
		add(valueLabel11, gridBagConstraints);
		output11ValueField.setFont(new Font("Dialog", Font.PLAIN, 14));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 27;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 20.0;
		add(output11ValueField, gridBagConstraints);
		valueLabel12.setText(bundle1.getString("LBL_SOUS_TITRE")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 29;
		add(valueLabel12, gridBagConstraints);
		output12ValueField.setFont(new Font("Dialog", Font.PLAIN, 14));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 29;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 20.0;
		add(output12ValueField, gridBagConstraints);
	}

	/**
	 * The chosen model replaces selectedBox only when no box is set or its room name differs;
	 * picking a model with the same room name keeps the current box and its loaded actions. After
	 * a swap inputs are reloaded first, then outputs, from the new box.
	 */
	static void modelComboActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		ActionBase selected = (ActionBase) panel.modelCombo.getSelectedItem();
		if (panel.selectedBox == null || !panel.selectedBox.getRoomName().equals(selected.getRoomName())) {
			panel.selectedBox = selected;
			panel.loadInputs();
			panel.loadOutputs();
		}
	}

	/**
	 * For a real brand the model list is reloaded and the address field enabled, then the current
	 * box is kept only when its site and room names both match the preselected first model. The
	 * blank brand reloads the list for that empty name and disables the address field, which lets
	 * save clear the slot.
	 */
	static void brandComboActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		if (panel.brandCombo.getSelectedIndex() != 0) {
			panel.reloadBoxList(panel.modelCombo);
			panel.ipAddressField.setEnabled(true);
			// The new model preselects its first entry, so this is the first model of the brand.
			ActionBase selected = (ActionBase) panel.modelCombo.getSelectedItem();
			if (panel.selectedBox == null || !panel.selectedBox.getSiteName().equals(selected.getSiteName())
					|| !panel.selectedBox.getRoomName().equals(selected.getRoomName())) {
				panel.selectedBox = selected;
			}
			// Inputs and outputs are reloaded whether or not selectedBox changed, which resets
			// every output list to its saved values or to blank.
			panel.loadInputs();
			panel.loadOutputs();
			return;
		}
		panel.reloadBoxList(panel.modelCombo);
		panel.ipAddressField.setEnabled(false);
	}

	/**
	 * Both radios of an output rebuild its list from the mode radio's state; the ButtonGroup makes
	 * that state the inverse of the state radio, so this one check covers both clicks.
	 */
	static void output1ModeRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output1Combo, panel.output1ModeRadio);
	}

	/**
	 * Clicking the state radio deselects the mode radio, so the list switches to devices in room
	 * mode or hall lights in display mode.
	 */
	static void output1StateRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output1Combo, panel.output1ModeRadio);
	}

	/**
	 * Outputs 2 to 12 follow the same pattern as output 1, each rebuilding its own list from its
	 * own mode radio.
	 */
	static void output2ModeRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output2Combo, panel.output2ModeRadio);
	}

	static void output2StateRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output2Combo, panel.output2ModeRadio);
	}

	static void output3ModeRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output3Combo, panel.output3ModeRadio);
	}

	static void output3StateRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output3Combo, panel.output3ModeRadio);
	}

	static void output4ModeRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output4Combo, panel.output4ModeRadio);
	}

	static void output4StateRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output4Combo, panel.output4ModeRadio);
	}

	static void output5ModeRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output5Combo, panel.output5ModeRadio);
	}

	static void output5StateRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output5Combo, panel.output5ModeRadio);
	}

	static void output6ModeRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output6Combo, panel.output6ModeRadio);
	}

	static void output6StateRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output6Combo, panel.output6ModeRadio);
	}

	static void output7ModeRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output7Combo, panel.output7ModeRadio);
	}

	static void output7StateRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output7Combo, panel.output7ModeRadio);
	}

	static void output8ModeRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output8Combo, panel.output8ModeRadio);
	}

	static void output8StateRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output8Combo, panel.output8ModeRadio);
	}

	static void output9ModeRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output9Combo, panel.output9ModeRadio);
	}

	static void output9StateRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output9Combo, panel.output9ModeRadio);
	}

	static void output10ModeRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output10Combo, panel.output10ModeRadio);
	}

	static void output10StateRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output10Combo, panel.output10ModeRadio);
	}

	static void output11ModeRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output11Combo, panel.output11ModeRadio);
	}

	static void output11StateRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output11Combo, panel.output11ModeRadio);
	}

	static void output12ModeRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output12Combo, panel.output12ModeRadio);
	}

	static void output12StateRadioActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.fillOutputModel(panel.output12Combo, panel.output12ModeRadio);
	}

	/**
	 * An empty address does nothing; otherwise selectedBox becomes the model shown with the typed
	 * host before the check, so it changes even when the check fails.
	 */
	static void ipTestButtonActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		if (!panel.ipAddressField.getText().isEmpty()) {
			panel.selectedBox = (ActionBase) panel.modelCombo.getSelectedItem();
			panel.selectedBox.setHost(panel.ipAddressField.getText());
			if (panel.selectedBox.checkConnection()) {
				// The success notice is posted with invokeLater so it runs after this handler
				// returns; the failure warning below is shown at once.
				SwingUtilities.invokeLater(new CommunicationEstablishedNotifier(panel));
				return;
			}
			GuiUtils.showMessageDialog(panel.owner, Messages.getMessage("MSG_COMMUNICATION_SERVEUR_ECHEC"), Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * The output number comes from buttonIndexes by event source, so every test handler works the
	 * same way; the source button must be in the map, which mapTestButtons provides in the two
	 * constructors that take data.
	 */
	static void output1TestButtonActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.sendCommand(panel.buttonIndexes.get(event.getSource()).intValue());
	}

	static void output2TestButtonActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.sendCommand(panel.buttonIndexes.get(event.getSource()).intValue());
	}

	static void output3TestButtonActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.sendCommand(panel.buttonIndexes.get(event.getSource()).intValue());
	}

	static void output4TestButtonActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.sendCommand(panel.buttonIndexes.get(event.getSource()).intValue());
	}

	static void output5TestButtonActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.sendCommand(panel.buttonIndexes.get(event.getSource()).intValue());
	}

	static void output6TestButtonActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.sendCommand(panel.buttonIndexes.get(event.getSource()).intValue());
	}

	static void output7TestButtonActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.sendCommand(panel.buttonIndexes.get(event.getSource()).intValue());
	}

	static void output8TestButtonActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.sendCommand(panel.buttonIndexes.get(event.getSource()).intValue());
	}

	static void output9TestButtonActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.sendCommand(panel.buttonIndexes.get(event.getSource()).intValue());
	}

	static void output10TestButtonActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.sendCommand(panel.buttonIndexes.get(event.getSource()).intValue());
	}

	static void output11TestButtonActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.sendCommand(panel.buttonIndexes.get(event.getSource()).intValue());
	}

	static void output12TestButtonActionPerformed(AssistantActionPanel panel, ActionEvent event) {
		panel.sendCommand(panel.buttonIndexes.get(event.getSource()).intValue());
	}

	/**
	 * Input lists hold a blank entry and the alerts; inputs 5 and 6 are visible only for a
	 * SerialAction.
	 */
	private JComboBox input1Combo;
	private JComboBox input2Combo;
	private JComboBox input3Combo;
	private JComboBox input4Combo;
	private JComboBox input5Combo;
	private JComboBox input6Combo;
	/**
	 * brandCombo index 0 is the blank brand meaning no box; modelCombo holds the ActionBase models
	 * of the chosen brand and is what save and the tests read.
	 */
	JComboBox brandCombo;
	JComboBox modelCombo;
	/**
	 * Output lists 1 to 12, each editable and rebuilt by fillOutputModel whenever its radios are
	 * clicked or the box changes.
	 */
	JComboBox output1Combo;
	JComboBox output10Combo;
	JComboBox output11Combo;
	JComboBox output12Combo;
	JComboBox output2Combo;
	JComboBox output3Combo;
	JComboBox output4Combo;
	JComboBox output5Combo;
	JComboBox output6Combo;
	JComboBox output7Combo;
	JComboBox output8Combo;
	JComboBox output9Combo;
	/**
	 * One group per output joins its mode and state radios.
	 */
	private ButtonGroup output1Group;
	private ButtonGroup output10Group;
	private ButtonGroup output11Group;
	private ButtonGroup output12Group;
	private ButtonGroup output2Group;
	private ButtonGroup output3Group;
	private ButtonGroup output4Group;
	private ButtonGroup output5Group;
	private ButtonGroup output6Group;
	private ButtonGroup output7Group;
	private ButtonGroup output8Group;
	private ButtonGroup output9Group;
	private JLabel pulseToggleLabel;
	private JSeparator inputsSeparator;
	private JLabel ipAddressLabel;
	private JLabel titleLabel;
	private JLabel input1Label;
	private JLabel input2Label;
	private JLabel input3Label;
	private JLabel input4Label;
	private JLabel input5Label;
	private JLabel input6Label;
	private JLabel brandLabel;
	private JLabel modelLabel;
	private JLabel output1Label;
	private JLabel output10Label;
	private JLabel output11Label;
	private JLabel output12Label;
	private JLabel output2Label;
	private JLabel output3Label;
	private JLabel output4Label;
	private JLabel output5Label;
	private JLabel output6Label;
	private JLabel output7Label;
	private JLabel output8Label;
	private JLabel output9Label;
	/**
	 * Mode radios: selected means the output is saved as a toggle and its list holds command
	 * items.
	 */
	JRadioButton output1ModeRadio;
	JRadioButton output10ModeRadio;
	JRadioButton output11ModeRadio;
	JRadioButton output12ModeRadio;
	JRadioButton output2ModeRadio;
	JRadioButton output3ModeRadio;
	JRadioButton output4ModeRadio;
	JRadioButton output5ModeRadio;
	JRadioButton output6ModeRadio;
	JRadioButton output7ModeRadio;
	JRadioButton output8ModeRadio;
	JRadioButton output9ModeRadio;
	/**
	 * State radios: selected by loadOutputs when a saved action is not a toggle, and by the user
	 * to switch the list to devices or hall lights.
	 */
	private JRadioButton output1StateRadio;
	private JRadioButton output10StateRadio;
	private JRadioButton output11StateRadio;
	private JRadioButton output12StateRadio;
	private JRadioButton output2StateRadio;
	private JRadioButton output3StateRadio;
	private JRadioButton output4StateRadio;
	private JRadioButton output5StateRadio;
	private JRadioButton output6StateRadio;
	private JRadioButton output7StateRadio;
	private JRadioButton output8StateRadio;
	private JRadioButton output9StateRadio;
	/**
	 * The address test button; the output test buttons after it are the keys of buttonIndexes.
	 */
	private JButton ipTestButton;
	private JButton output1TestButton;
	private JButton output10TestButton;
	private JButton output11TestButton;
	private JButton output12TestButton;
	private JButton output2TestButton;
	private JButton output3TestButton;
	private JButton output4TestButton;
	private JButton output5TestButton;
	private JButton output6TestButton;
	private JButton output7TestButton;
	private JButton output8TestButton;
	private JButton output9TestButton;
	/**
	 * Its enabled state doubles as a flag read by save: disabled means the blank brand was picked
	 * or no brand event has happened yet.
	 */
	JTextField ipAddressField;
	/**
	 * Free text per output, written by loadOutputs and stored by save as given, an empty field
	 * included.
	 */
	private JTextField output1ValueField;
	private JTextField output10ValueField;
	private JTextField output11ValueField;
	private JTextField output12ValueField;
	private JTextField output2ValueField;
	private JTextField output3ValueField;
	private JTextField output4ValueField;
	private JTextField output5ValueField;
	private JTextField output6ValueField;
	private JTextField output7ValueField;
	private JTextField output8ValueField;
	private JTextField output9ValueField;
	private JLabel valueLabel1;
	private JLabel valueLabel10;
	private JLabel valueLabel11;
	private JLabel valueLabel12;
	private JLabel valueLabel2;
	private JLabel valueLabel3;
	private JLabel valueLabel4;
	private JLabel valueLabel5;
	private JLabel valueLabel6;
	private JLabel valueLabel7;
	private JLabel valueLabel8;
	private JLabel valueLabel9;

	private String addressText = "";

	/**
	 * Display-mode parent; null in room mode and for the no-argument constructor, which switches
	 * fillOutputModel to device items and gives the warning dialogs no parent.
	 */
	DisplayConfigPanel owner;

	/** The Room model. */
	private Salle assistantModel;

	/** The Room code. */
	private int modelCode;

	/**
	 * Brand names with a blank entry at index 0 once loadBoxNames has run; brandCombo's model is
	 * built from it.
	 */
	private Vector<String> boxNames = new Vector<>();
	/**
	 * Models of the chosen brand from the latest reloadBoxList call.
	 */
	private Vector<AbstractConnection> boxList = new Vector<>();
	/**
	 * Model of modelCombo from the latest reloadBoxList; null until then, and loadBoxNames selects
	 * the loaded box in it.
	 */
	private DefaultComboBoxModel boxListModel;

	/** The selected boitier. */
	ActionBase selectedBox;

	/**
	 * Output actions keyed 1 to 12, reused across saves and handed to the box with
	 * setPrimaryActions.
	 */
	private HashMap<Integer, Action> outputSettings = new HashMap<>();

	/**
	 * Input actions keyed 1 to 4, plus 5 and 6 for a SerialAction, handed to the box with
	 * setSecondaryActions.
	 */
	private HashMap<Integer, Action> inputSettings = new HashMap<>();

	/** The boitier number. */
	private int boxIndex;

	/**
	 * Database handle from RoomPanel.getSession or DisplayConfigPanel.getModel, passed to every
	 * RoomDao query.
	 */
	private Database session;

	/**
	 * Display-mode target of save through setBoitier; used only while assistantModel is null.
	 */
	private Room saveCallback;

	/**
	 * Zone names cached by fillOutputModel in display mode with the mode radio selected; null
	 * until then, and read by toOnOffState, indexOfDisplay and selectOutputValue.
	 */
	private ArrayList<String> displayNames;


	/** The button indexes. */
	HashMap<JButton, Integer> buttonIndexes = new HashMap<>();

	/**
	 * True when the box came from the constructor's list, which keeps loadBoxNames from writing
	 * getHost2 into the address field.
	 */
	private boolean loadedFromList = false;

}
