/*
 * Runs one page of a chained setup wizard. On this page the user picks the accepted formats and
 * languages, keeps a list of mediatheque names and edits age message rows tied to those names. The
 * constructor fills the combo-box mode lists, builds the widgets in initComponents, and then calls
 * loadValues to copy the assistant's stored data into them. storeValues writes the page's state
 * back, and both next and commit call it first. The two lists on screen live in selectedFormats
 * and selectedLanguages, which the combo-box and button handlers replace or edit. Age rows sit in
 * criteriaContentPanel: restriction rows take grid rows from 0 up, the default row takes row 998
 * and a glue panel takes row 999.
 */
package fr.ralvedor.assistant;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.AgeMessage;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.FormatLanguage;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

/**
 * Implements Chainable through next, previous and commit. The assistant passed in is the store
 * this page reads from and writes to, and it is handed on to the neighbouring pages it builds.
 */
public final class MediathequeConfigPanel extends JPanel implements Chainable {

	Assistant assistant;

	/**
	 * Default format list. loadValues and the format handler only hand out clones of it, so it
	 * never changes and loadValues can compare a saved list against it to tell default mode from
	 * custom mode.
	 */
	Vector<String> formatValues = new Vector<String>(Arrays.asList(new String[] {
			"3D", "HFR", "3D HFR", "Dolby atmos", "3D Dolby atmos", "HFR Dolby atmos",
			"3D HFR Dolby atmos"}));
	/**
	 * Default language list shown in the French mode. Like formatValues, it is only ever cloned
	 * and never edited.
	 */
	Vector<String> languageValues = new Vector<String>(Arrays.asList(new String[] {
			"VF", "VO", "VOSTFR", "VFSTFR"}));

	/**
	 * Items of the two combo boxes, filled by the constructor. Index 0 is the default mode
	 * (format) or the French mode (language), and index 1 is the custom mode in both.
	 */
	private Vector<String> formatModes = new Vector<String>();
	private Vector<String> languageModes = new Vector<String>();

	/**
	 * Mode labels last loaded from or stored to the assistant. The combo handlers compare the
	 * current selection with it to decide whether to restore the saved list.
	 */
	FormatLanguage currentSelection = null;
	/**
	 * Lists as loaded from the assistant or as last stored. The combo handlers restore copies of
	 * these when the user returns to the stored mode.
	 */
	Vector<String> savedFormats = null;
	Vector<String> savedLanguages = null;

	/**
	 * Lists currently shown in formatList and languageList. The add and remove handlers edit these
	 * vectors in place, and storeValues hands them to the assistant.
	 */
	Vector<String> selectedFormats = new Vector<String>();
	Vector<String> selectedLanguages = new Vector<String>();

	/**
	 * Looked up once when the class loads. The combo handlers compare the selected item with these
	 * labels using equals.
	 */
	static final String defaultLabel = Messages.getAssistantMessage("LBL_DEFAUT");
	static final String frenchLabel = Messages.getAssistantMessage("LBL_FRANCAIS");
	private static final String customLabel = Messages.getAssistantMessage("LBL_PERSONNALISE");

	/**
	 * Names shown in mediathequeList and handed to every age row as its choices. The add and
	 * remove handlers edit this vector in place and then refresh the rows.
	 */
	Vector<String> mediathequeNames = null;
	/**
	 * Read from the assistant in loadValues. storeValues clears this same vector and refills it
	 * from the rows before passing it back.
	 */
	private Vector<fr.ralvedor.tms.modele.AgeMessage> ageMessages = null;

	public MediathequeConfigPanel(Assistant assistant) {
		this.assistant = assistant;
		// initComponents builds the combo boxes from these vectors, so they are filled first.
		// loadValues comes last because it sets widgets that initComponents creates.
		formatModes.add(defaultLabel);
		formatModes.add(customLabel);
		languageModes.add(frenchLabel);
		languageModes.add(customLabel);
		initComponents();
		loadValues();
	}

	@Override
	public final void commit() {
		// Stores this page's edits first, so the save calls that follow see them.
		storeValues();
		assistant.prepareTransfer();
		assistant.canFinish();
		assistant.saveLicence();
		assistant.saveUserAccounts();
		assistant.releaseResources();
		assistant.transferAll();
		assistant.saveProfile();
		assistant.saveSettings();
		assistant.saveConnectionMap();
		assistant.saveProjectInfo();
		assistant.saveScreens();
		assistant.saveLabels();
		assistant.disposeTransport();
		assistant.saveScheduled();
		assistant.savePowerSettings();
		assistant.saveDcpInfo();
		assistant.saveMacroNames();
		assistant.saveTriggerNames();
		assistant.saveCinemaNames();
		assistant.saveCommands();
		assistant.saveLicenses();
		// Ends the whole JVM with status 0, so commit never returns to its caller.
		System.exit(0);
	}

	@Override
	public final Chainable next() {
		// Moving forward writes this page's state to the assistant before the next page is built.
		// previous does not do this.
		storeValues();
		return new PictoSelectionPanel(assistant);
	}

	@Override
	public final Chainable previous() {
		// Chooses the earlier page from the assistant's state: CinemaFormPanel when the playlist
		// count is not zero, else MacroAssociationPanel when the assistant reports changes, else
		// CinemaCountPanel. Edits on this page are not stored on the way back.
		int i;
		if ((i = assistant.getPlaylistCount()) != 0) {
			return new CinemaFormPanel(assistant,
			assistant.getPlaylists(false), 1);
		} else if (assistant.isModified()) {
			return new MacroAssociationPanel(assistant, assistant.getPlaylists(false));
		} else {
			return new CinemaCountPanel(assistant);
		}
	}

	private void loadValues() {
		assistant.setNavigationEnabled(true, true, true);
		currentSelection = assistant.getDcpInfo();
		savedFormats = assistant.getMacroNames();
		savedLanguages = assistant.getTriggerNames();
		mediathequeNames = assistant.getCinemaNames();
		// Nothing saved, or no stored format, gives the default list. Otherwise a saved list equal
		// to formatValues (element by element, in order) selects default mode, and any other list
		// selects custom mode. For example, a saved list of only 3D and HFR differs from the seven
		// defaults and selects index 1.
		if (savedFormats.isEmpty()) {
			formatComboBox.setSelectedIndex(0);
			// Cloned so that list edits never reach formatValues.
			selectedFormats = (Vector<String>) formatValues.clone();
			formatList.setListData(selectedFormats);
		} else if ((currentSelection == null) || (currentSelection.getFormat() == null)) {
			formatComboBox.setSelectedIndex(0);
			selectedFormats = (Vector<String>) formatValues.clone();
			formatList.setListData(selectedFormats);
		} else {
			if (savedFormats.equals(formatValues)) { // selection par defaut
				formatComboBox.setSelectedIndex(0);
			} else {
				// If this changes the selection, the item listener runs
				// formatComboBoxItemStateChanged, which enables the format edit controls. The
				// lines after it then set the list from savedFormats, whatever list the listener
				// chose.
				formatComboBox.setSelectedIndex(1);
			}
			selectedFormats = (Vector<String>) savedFormats.clone();
			formatList.setListData(selectedFormats);
		}
		// Falls back to the French mode and the default languages when nothing is saved, nothing
		// is stored, or the stored selection has no format.
		if ((savedLanguages.isEmpty()) || (currentSelection == null)
				|| (currentSelection.getFormat() == null)) {
			languageComboBox.setSelectedIndex(0);
			selectedLanguages = (Vector<String>) languageValues.clone();
			languageList.setListData(selectedLanguages);
		} else {
			// Restores the stored language mode label. The listener may run here too, and the
			// saved list set just after takes precedence over whatever it chose.
			languageComboBox.setSelectedItem(currentSelection.getLanguage());
			selectedLanguages = (Vector<String>) savedLanguages.clone();
			languageList.setListData(selectedLanguages);
		}
		// Restriction rows choose from the mediatheque names, so adding a row is only allowed once
		// at least one name exists.
		addAgeButton.setEnabled(!mediathequeNames.isEmpty());

		mediathequeList.setListData(mediathequeNames);
		mediathequeList.repaint();
		formatList.repaint();
		languageList.repaint();
		ageMessages = assistant.getCommands();
		AgeMessage defaultAgeValue = null;
		int i = 0;
		int j = 998;		
		GridBagConstraints gridBagConstraints = null;

		// Replaces the GroupLayout set in initComponents, because the rows are placed with
		// GridBagConstraints.
		criteriaContentPanel.setLayout(new GridBagLayout());
		// An entry with displayIfNothing false and an empty keyword becomes the default row; if
		// several match, the last one wins. Every other entry becomes a restriction row at grid
		// rows 0, 1, 2 and so on, in list order.
		for (AgeMessage ageValue : ageMessages) {
			if ((!ageValue.isDisplayIfNothing()) && "".equals(ageValue.getKeyWord())) {
				defaultAgeValue = ageValue;
			} else {
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = i++;
				gridBagConstraints.weighty = 1;
				gridBagConstraints.weightx = 100;
				gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
				AgeRestrictionPanel AgePanel = new AgeRestrictionPanel(this, mediathequeNames, ageValue);
				criteriaContentPanel.add(AgePanel, gridBagConstraints);
			}

		}
		// Row 998 keeps the default row below the restriction rows while there are fewer than 998
		// of them. The default row is built even when no entry matched, in which case it receives
		// null.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = j;
		gridBagConstraints.weighty = 1;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		AgeDefaultPanel dAgePanel = new AgeDefaultPanel(mediathequeNames, defaultAgeValue);
		criteriaContentPanel.add(dAgePanel, gridBagConstraints); // add par defaut ("","")

		// The glue at row 999 has weight 999, so it takes nearly all extra height and the rows
		// above stay packed at the top. With two restriction rows and the default row, the glue
		// gets 999 of every 1002 units of spare space.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 999;
		gridBagConstraints.weighty = 999;
		gridBagConstraints.weightx = 100;
		JPanel glue = new JPanel();
		criteriaContentPanel.add(glue, gridBagConstraints);
		criteriaScrollPane.getVerticalScrollBar().setUnitIncrement(100);

		// The import button stays usable only when the display settings file exists.
		String displaySettingsPath = ConfigSettings.getDisplaySettingsFile();
		File configSettings_xml = new File(displaySettingsPath);
		if (!configSettings_xml.exists()) {
			layoutImportButton.setEnabled(false);
		}
	}

	private void storeValues() {
		// The new FormatLanguage holds only the selected mode labels. The list contents go to the
		// assistant separately.
		currentSelection = new FormatLanguage();
		currentSelection.setFormat((String) formatComboBox.getSelectedItem());
		currentSelection.setLanguage(((String) languageComboBox.getSelectedItem()));

		// From here on, savedFormats and selectedFormats are the same vector until a handler
		// assigns a new one to selectedFormats, so list edits made after a store also show up in
		// savedFormats. The same holds for the language pair.
		savedFormats = selectedFormats;
		savedLanguages = selectedLanguages;

		assistant.setDcpInfo(currentSelection);
		assistant.setMacroNames(savedFormats);
		assistant.setTriggerNames(savedLanguages);
		assistant.setCinemaNames(mediathequeNames);

		// Rebuilt by walking the components in container order. The glue panel is neither row type
		// and is skipped.
		ageMessages.clear();
		Component components[] = criteriaContentPanel.getComponents();
		for (Component component : components) {
			if (component instanceof AgeRestrictionPanel) {
				AgeRestrictionPanel agePanel = (AgeRestrictionPanel) component;
				AgeMessage ageValue = agePanel.buildAgeValue();
				// A row with no keyword and displayIfNothing false is dropped, because loadValues
				// would read such an entry back as the default row.
				if (ageValue.isDisplayIfNothing() || (!"".equals(ageValue.getKeyWord()))) {
					ageMessages.add(ageValue);
				}
			} else if (component instanceof AgeDefaultPanel) {
				AgeDefaultPanel agePanel = (AgeDefaultPanel) component;
				AgeMessage ageValue = agePanel.getAgeValue();
				// A null default value means no default entry is stored.
				if (ageValue != null) {
					ageMessages.add(ageValue);
				}
			}

		}

		assistant.setCommands(ageMessages);
	}

	public final void removeAgePanel(AgeRestrictionPanel agePanelDelete) {
		// Rebuilds the whole criteria panel rather than removing one component. The remaining
		// restriction rows are renumbered 0 to n-1, so addAgeButtonActionPerformed can use the row
		// count as the next free grid row.
		ArrayList<AgeRestrictionPanel> agePanelList = new ArrayList<AgeRestrictionPanel>();
		Component[] components = criteriaContentPanel.getComponents();
		AgeDefaultPanel ageDefaultPanel_save = null;
		for (Component component : components) {
			if (component instanceof AgeRestrictionPanel && component != agePanelDelete) {
				agePanelList.add((AgeRestrictionPanel) component);
			} else if (component instanceof AgeDefaultPanel) {
				ageDefaultPanel_save = (AgeDefaultPanel) component;
			}

		}
		// The old glue panel is not collected above, so removeAll discards it and a fresh one is
		// added at row 999.
		criteriaContentPanel.removeAll();

		int i = 0;
		int j = 998;		
		GridBagConstraints gridBagConstraints = null;

		criteriaContentPanel.setLayout(new GridBagLayout());
		for (AgeRestrictionPanel agePanel : agePanelList) {
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = i++;
			gridBagConstraints.weighty = 1;
			gridBagConstraints.weightx = 100;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			criteriaContentPanel.add(agePanel, gridBagConstraints);
		}
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = j;
		gridBagConstraints.weighty = 1;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		criteriaContentPanel.add(ageDefaultPanel_save, gridBagConstraints); // add par defaut ("","")
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 999;
		gridBagConstraints.weighty = 999;
		gridBagConstraints.weightx = 100;
		criteriaContentPanel.add(new JPanel(), gridBagConstraints);


		criteriaContentPanel.repaint();
		criteriaContentPanel.revalidate();
	}


	/**
	 * Calls resetEmptyAge on every restriction row except the one passed in. The default row and
	 * the glue are left alone by the type test.
	 */
	public final void resetOtherEmptyAges(AgeRestrictionPanel agePanelno_default) {
		Component[] components = criteriaContentPanel.getComponents();
		for (Component component : components) {
			if (component instanceof AgeRestrictionPanel && component != agePanelno_default) {
				((AgeRestrictionPanel) component).resetEmptyAge();
			}
		}
	}

	/**
	 * Hands the current name vector to every restriction row and to the default row, so their
	 * choices match the list after an add or remove.
	 */
	final void refreshAgePanels() {
		Component[] components = criteriaContentPanel.getComponents();
		for (Component component : components) {
			if (component instanceof AgeRestrictionPanel) {
				((AgeRestrictionPanel) component).updateAgeItems(mediathequeNames);
			} else if (component instanceof AgeDefaultPanel) {
				((AgeDefaultPanel) component).updateAgeItems(mediathequeNames);
			}
		}
	}

	void layoutImportButtonActionPerformed(ActionEvent evt) {
		// Bundles are looked up on each click. ResourceBundle.getBundle throws
		// MissingResourceException if a bundle is absent.
		ResourceBundle rb3 = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
		ResourceBundle rbMessages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
		try {
			// Only the dialog's constructor is called and the object is not kept. Any failure it
			// throws is reported by the clauses below.
			new ImportLayoutDialog(assistant, true);
		} catch (SQLException e) {
			GuiUtils.showMessageDialog(this, rbMessages.getString("MSG_BDD_ERR_CONNECTION"),
					rb3.getString("LBL_LAYOUT_IMPORT"), 2);
			HypervisorDao.handleException(e, assistant, true, null);
		} catch (ClassNotFoundException e) {
			GuiUtils.showMessageDialog(this, rb3.getString("LBL_LAYOUT_IMPORT_ERROR_DRIVER"),
					rb3.getString("LBL_LAYOUT_IMPORT"), 2);
			HypervisorDao.handleException(e, assistant, true, null);
		} catch (Exception e) {
			GuiUtils.showMessageDialog(this, rb3.getString("LBL_LAYOUT_IMPORT_FILE_ERROR"),
					rb3.getString("LBL_LAYOUT_IMPORT"), 2);
			HypervisorDao.handleException(e, assistant, true, null);
		}
	}

	void addMediathequeButtonActionPerformed(ActionEvent evt) {
		// Empty text is ignored. Duplicates are not checked, so the same name can be added twice.
		if (!"".equals(mediathequeField.getText())) {
			mediathequeNames.add(mediathequeField.getText());
			// Sorts in natural String order, which is case-sensitive: Zoe sorts before alice
			// because uppercase letters come first.
			Collections.sort(mediathequeNames);
			mediathequeList.setListData(mediathequeNames);
			// Rows get the updated vector so a new name becomes selectable in them at once.
			refreshAgePanels();
			mediathequeField.setText("");
			addAgeButton.setEnabled(!mediathequeNames.isEmpty());
		}
	}

	void removeMediathequeButtonActionPerformed(ActionEvent evt) {
		// The index from mediathequeList maps straight into mediathequeNames because the list
		// shows that vector.
		if (mediathequeList.getSelectedIndex() != -1) {
			mediathequeNames.remove(mediathequeList.getSelectedIndex());
			mediathequeList.setListData(mediathequeNames);
			// drop the age rows whose mediatheque no longer exists
			Component[] components = criteriaContentPanel.getComponents();
			// Iterates over a snapshot taken before any removal, so the rebuild inside
			// removeAgePanel does not disturb the loop. The test uses each row's rating value.
			for (Component component : components) {
				if (component instanceof AgeRestrictionPanel) {
					AgeMessage ageValue = ((AgeRestrictionPanel) component).buildAgeValue();
					if (!mediathequeNames.contains(ageValue.getRating())) {
						removeAgePanel((AgeRestrictionPanel) component);
					}
				}
			}
			refreshAgePanels();
			addAgeButton.setEnabled(!mediathequeNames.isEmpty());
		}
	}

	/**
	 * Choosing French when French is not the stored mode shows a fresh copy of the defaults.
	 * Choosing the stored mode restores the saved list. Anything else, such as custom when French
	 * is stored, starts from an empty list. The listener fires for both the deselect and the
	 * select event; it reads the current item each time, so both runs take the same branch.
	 */
	void languageComboBoxItemStateChanged(ItemEvent evt) {
		if (languageComboBox.getSelectedItem().equals(frenchLabel)
				&& (currentSelection == null || !frenchLabel.equals(currentSelection.getLanguage()))) {
			selectedLanguages = (Vector<String>) languageValues.clone();
			languageList.setListData(selectedLanguages);
		} else if (currentSelection != null && languageComboBox.getSelectedItem().equals(currentSelection.getLanguage())) {
			selectedLanguages = (Vector<String>) savedLanguages.clone();
			languageList.setListData(savedLanguages);
		} else {
			selectedLanguages = new Vector<String>();
			languageList.setListData(selectedLanguages);
		}
		languageList.repaint();
	}

	/**
	 * The language controls stay enabled in both modes, so even the French list can be extended.
	 * Empty text is ignored.
	 */
	void addLanguageButtonActionPerformed(ActionEvent evt) {
		if (!"".equals(languageField.getText())) {
			selectedLanguages.add(languageField.getText());
			languageList.setListData(selectedLanguages);
			languageField.setText("");
		}
	}

	/**
	 * An index of -1 means nothing is selected in the list.
	 */
	void removeLanguageButtonActionPerformed(ActionEvent evt) {
		if (languageList.getSelectedIndex() != -1) {
			selectedLanguages.remove(languageList.getSelectedIndex());
			languageList.setListData(selectedLanguages);
		}
	}

	void formatComboBoxItemStateChanged(ItemEvent evt) {
		// Default mode locks the field and both buttons and shows a fresh copy of formatValues.
		// Custom mode unlocks them and shows a copy of the saved list when custom is the stored
		// mode, or an empty list otherwise. Example: the stored mode is default and the user picks
		// custom, so the list empties and new formats must be typed in.
		if (formatComboBox.getSelectedItem().equals(defaultLabel)) {
			addFormatButton.setEnabled(false);
			formatField.setText("");
			formatField.setEnabled(false);
			removeFormatButton.setEnabled(false);
			selectedFormats = (Vector<String>) formatValues.clone();
			formatList.setListData(selectedFormats);
		} else {
			if (currentSelection != null && formatComboBox.getSelectedItem().equals(currentSelection.getFormat())) {
				selectedFormats = (Vector<String>) savedFormats.clone();
				formatList.setListData(selectedFormats);
			} else {
				selectedFormats = new Vector<String>();
				formatList.setListData(selectedFormats);
			}
			addFormatButton.setEnabled(true);
			formatField.setEnabled(true);
			removeFormatButton.setEnabled(true);
		}
		formatList.repaint();
	}

	void addFormatButtonActionPerformed(ActionEvent evt) {
		// Empty text is ignored, and the field is only enabled in custom mode.
		if (!"".equals(formatField.getText())) {
			selectedFormats.add(formatField.getText());
			formatList.setListData(selectedFormats);
			formatField.setText("");
		}
	}

	void removeFormatButtonActionPerformed(ActionEvent evt) {
		// The list index matches selectedFormats because the list shows that vector.
		if (formatList.getSelectedIndex() != -1) {
			selectedFormats.remove(formatList.getSelectedIndex());
			formatList.setListData(selectedFormats);
		}
	}

	/**
	 * Only one row shows its age when nothing else matches, so checking it on one row unchecks it
	 * on the others.
	 */
	final void refreshOtherRows(AgeRestrictionPanel checkedRow) {
		// Walks the live component array. The default row and the glue fail the type test and are
		// left alone.
		for (Component component : criteriaContentPanel.getComponents()) {
			if (component instanceof AgeRestrictionPanel && component != checkedRow) {
				((AgeRestrictionPanel) component).resetEmptyAge();
			}
		}
	}

	/**
	 * Removes a restriction row and numbers the remaining rows 0 to n-1 again, which
	 * addAgeButtonActionPerformed relies on.
	 */
	final void removeAgeRow(AgeRestrictionPanel row) {
		// Only restriction rows are renumbered; the default row keeps 998 and the glue keeps 999.
		// getConstraints returns a copy, so the edited copy must be written back with
		// setConstraints.
		criteriaContentPanel.remove(row);
		GridBagLayout layout = (GridBagLayout) criteriaContentPanel.getLayout();
		int i = 0;
		for (Component component : criteriaContentPanel.getComponents()) {
			if (component instanceof AgeRestrictionPanel) {
				GridBagConstraints constraints = layout.getConstraints(component);
				constraints.gridy = i++;
				layout.setConstraints(component, constraints);
			}
		}
		criteriaContentPanel.repaint();
		criteriaContentPanel.revalidate();
	}

	void addAgeButtonActionPerformed(ActionEvent evt) {
		// When restriction rows are numbered 0 to n-1, their count is the next free grid row. With
		// three rows the new one goes to row 3, still above the default row at 998.
		int count = 0;
		Component[] components = criteriaContentPanel.getComponents();
		for (Component component : components) {
			if (component instanceof AgeRestrictionPanel) {
				count++;
			}
		}
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = count;
		gridBagConstraints.weighty = 1;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// The new row is appended after the default row and the glue in container order, but its
		// grid row places it above them on screen.
		AgeRestrictionPanel agePanel = new AgeRestrictionPanel(this, mediathequeNames);
		criteriaContentPanel.add(agePanel, gridBagConstraints);
		criteriaContentPanel.repaint();
		criteriaContentPanel.revalidate();
	}

	private void initComponents() {

		// Every widget is created before any is laid out, because the handlers wired below refer
		// to the fields.
		layoutImportPanel = new JPanel();
		layoutImportLabel = new JLabel();
		layoutImportButton = new JButton();
		configPanel = new JPanel();
		mediathequePanel = new JPanel();
		mediathequeScrollPane = new JScrollPane();
		mediathequeList = new JList<String>();
		mediathequeField = new JTextField();
		addMediathequeButton = new JButton();
		removeMediathequeButton = new JButton();
		mediathequeFillerPanel = new JPanel();
		mediathequeSpacerPanel = new JPanel();
		languagePanel = new JPanel();
		// Built from languageModes, so its first item, the French label, is selected from the
		// start. The format combo box likewise starts on the default label.
		languageComboBox = new JComboBox<String>(languageModes);
		languageScrollPane = new JScrollPane();
		languageList = new JList<String>();
		languageField = new JTextField();
		addLanguageButton = new JButton();
		removeLanguageButton = new JButton();
		languageFillerPanel = new JPanel();
		formatPanel = new JPanel();
		formatComboBox = new JComboBox<String>(formatModes);
		formatScrollPane = new JScrollPane();
		formatList = new JList<String>();
		formatField = new JTextField();
		addFormatButton = new JButton();
		addAgeButton = new JButton();
		formatFillerPanel = new JPanel();
		removeFormatButton = new JButton();
		criteriaPanel = new JPanel();
		criteriaScrollPane = new JScrollPane();
		criteriaContentPanel = new JPanel();

		// The page stacks two boxes: layout import at row 0 with weight 1 and configuration at row
		// 1 with weight 99. The configuration box therefore gets 99 of every 100 units of extra
		// height.
		this.setLayout(new GridBagLayout());

		ResourceBundle rb3 = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
		layoutImportPanel.setBorder(BorderFactory.createTitledBorder(rb3.getString("TITRE_PANEL_DISPLAY_PROPERTIES")));
		layoutImportPanel.setLayout(new GridBagLayout());

		layoutImportLabel.setText(rb3.getString("LBL_LAYOUT_IMPORT"));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 100;
		gridBagConstraints.insets = new Insets(0, 3, 0, 0);
		layoutImportPanel.add(layoutImportLabel, gridBagConstraints);

		layoutImportButton.setText(rb3.getString("BTN_LAYOUT_IMPORT"));
		layoutImportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				layoutImportButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 99;
		gridBagConstraints.weighty = 100;
		gridBagConstraints.insets = new Insets(0, 3, 0, 0);
		layoutImportPanel.add(layoutImportButton, gridBagConstraints); // NOI18N


		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.weighty = 1;
		this.add(layoutImportPanel, gridBagConstraints);


		// Within configPanel, the format, language and mediatheque boxes share row 0 in columns 0,
		// 1 and 2, each with weight 50. The criteria box spans all three columns on row 1, and the
		// add-age button sits at the right of row 2.
		configPanel.setBorder(BorderFactory.createTitledBorder(rb3.getString("TITRE_PANEL_CONFIG_MEDIATHEQUE")));
		configPanel.setLayout(new GridBagLayout());

		mediathequePanel.setBorder(BorderFactory.createTitledBorder(rb3.getString("TITRE_PANEL_MESSAGE_AGE")));
		mediathequePanel.setLayout(new GridBagLayout());

		// The three list boxes share one grid: selector at row 0, text field and add button at row
		// 1, list spanning three columns at row 2, remove button at row 3, and a filler with
		// weight 100 at row 4 that absorbs extra height.
		mediathequeScrollPane.setMinimumSize(new Dimension(100, 130));
		mediathequeScrollPane.setPreferredSize(new Dimension(150, 200));
		mediathequeScrollPane.setViewportView(mediathequeList);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		mediathequePanel.add(mediathequeScrollPane, gridBagConstraints); // NOI18N

		mediathequeField.setColumns(15);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		mediathequePanel.add(mediathequeField, gridBagConstraints); // NOI18N

		addMediathequeButton.setText(rb3.getString("BTN_AJOUTER"));
		addMediathequeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				addMediathequeButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 100.0D;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		mediathequePanel.add(addMediathequeButton, gridBagConstraints); // NOI18N

		// The remove buttons take their label from a different bundle than the other texts.
		ResourceBundle rb = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsKDM");
		removeMediathequeButton.setText(rb.getString("BTN_SUPPRIMER"));
		removeMediathequeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				removeMediathequeButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraints.weighty = 1;
		mediathequePanel.add(removeMediathequeButton, gridBagConstraints); // NOI18N

		GroupLayout mediathequeFillerPanelLayout = new GroupLayout(mediathequeFillerPanel);
		mediathequeFillerPanel.setLayout(mediathequeFillerPanelLayout);
		mediathequeFillerPanelLayout.setHorizontalGroup(
		mediathequeFillerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE));
		mediathequeFillerPanelLayout.setVerticalGroup(
		mediathequeFillerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.weighty = 100.0;
		mediathequePanel.add(mediathequeFillerPanel, gridBagConstraints);

		// Stands in for the combo box the other two boxes have at row 0. The combo's preferred
		// height of 25 plus insets of 5 above and below gives 35, so all three lists start at the
		// same height.
		mediathequeSpacerPanel.setMinimumSize(new Dimension(35, 35));
		mediathequeSpacerPanel.setPreferredSize(new Dimension(35, 35));

		GroupLayout mediathequeSpacerPanelLayout = new GroupLayout(mediathequeSpacerPanel);
		mediathequeSpacerPanel.setLayout(mediathequeSpacerPanelLayout);
		mediathequeSpacerPanelLayout.setHorizontalGroup(
		mediathequeSpacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 35, Short.MAX_VALUE));
		mediathequeSpacerPanelLayout.setVerticalGroup(
		mediathequeSpacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 35, Short.MAX_VALUE));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		mediathequePanel.add(mediathequeSpacerPanel, gridBagConstraints); // NOI18N

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 50.0D;
		gridBagConstraints.weighty = 50.0D;
		configPanel.add(mediathequePanel, gridBagConstraints);

		languagePanel.setBorder(BorderFactory.createTitledBorder(rb3.getString("TITRE_PANEL_CHOIX_LANGUE")));
		languagePanel.setLayout(new GridBagLayout());

		languageComboBox.setMinimumSize(new Dimension(88, 23));
		languageComboBox.setPreferredSize(new Dimension(93, 25));
		languageComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				languageComboBoxItemStateChanged(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		languagePanel.add(languageComboBox, gridBagConstraints);

		languageScrollPane.setMinimumSize(new Dimension(100, 130));
		languageScrollPane.setPreferredSize(new Dimension(150, 200));
		languageScrollPane.setViewportView(languageList); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 100.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		languagePanel.add(languageScrollPane, gridBagConstraints);

		languageField.setColumns(15);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		languagePanel.add(languageField, gridBagConstraints); // NOI18N

		addLanguageButton.setText(rb3.getString("BTN_AJOUTER"));
		addLanguageButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				addLanguageButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 100.0D;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		languagePanel.add(addLanguageButton, gridBagConstraints); // NOI18N

		removeLanguageButton.setText(rb.getString("BTN_SUPPRIMER"));
		removeLanguageButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				removeLanguageButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraints.weighty = 1;
		languagePanel.add(removeLanguageButton, gridBagConstraints); // NOI18N

		GroupLayout languageFillerPanelLayout = new GroupLayout(languageFillerPanel);
		languageFillerPanel.setLayout(languageFillerPanelLayout);
		languageFillerPanelLayout.setHorizontalGroup(
		languageFillerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE));
		languageFillerPanelLayout.setVerticalGroup(
		languageFillerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.weighty = 100.0;
		languagePanel.add(languageFillerPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 50.0D;
		gridBagConstraints.weighty = 50.0D;
		configPanel.add(languagePanel, gridBagConstraints);

		formatPanel.setBorder(BorderFactory.createTitledBorder(rb3.getString("TITRE_PANEL_CHOIX_FORMAT")));
		formatPanel.setLayout(new GridBagLayout());

		formatComboBox.setMinimumSize(new Dimension(88, 23));
		formatComboBox.setPreferredSize(new Dimension(93, 25));
		formatComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				formatComboBoxItemStateChanged(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		formatPanel.add(formatComboBox, gridBagConstraints);

		formatScrollPane.setMinimumSize(new Dimension(100, 130));
		formatScrollPane.setPreferredSize(new Dimension(150, 200));
		formatScrollPane.setViewportView(formatList); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 100.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		formatPanel.add(formatScrollPane, gridBagConstraints);

		formatField.setColumns(15);
		// Format editing starts locked, to match the default mode at index 0.
		// formatComboBoxItemStateChanged unlocks it in custom mode.
		formatField.setEnabled(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		formatPanel.add(formatField, gridBagConstraints); // NOI18N

		addFormatButton.setText(rb3.getString("BTN_AJOUTER"));
		addFormatButton.setEnabled(false);
		addFormatButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				addFormatButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 100.0D;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		formatPanel.add(addFormatButton, gridBagConstraints); // NOI18N


		removeFormatButton.setText(rb.getString("BTN_SUPPRIMER"));
		removeFormatButton.setEnabled(false);
		removeFormatButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				removeFormatButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraints.weighty = 1;
		formatPanel.add(removeFormatButton, gridBagConstraints); // NOI18N

		GroupLayout formatFillerPanelLayout = new GroupLayout(formatFillerPanel);
		formatFillerPanel.setLayout(formatFillerPanelLayout);
		formatFillerPanelLayout.setHorizontalGroup(
		formatFillerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE));
		formatFillerPanelLayout.setVerticalGroup(
		formatFillerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.weighty = 100.0;
		formatPanel.add(formatFillerPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 50.0D;
		gridBagConstraints.weighty = 50.0D;
		configPanel.add(formatPanel, gridBagConstraints);

		addAgeButton.setText(rb3.getString("BTN_AJOUTER"));
		addAgeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				addAgeButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 100.0D;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		configPanel.add(addAgeButton, gridBagConstraints);

		criteriaPanel.setBorder(BorderFactory.createTitledBorder(rb3.getString("TITRE_PANEL_CRITERES_AGES")));
		criteriaPanel.setLayout(new GridBagLayout());

		// This GroupLayout, with a preferred size of 415 by 153, only lasts until loadValues
		// replaces it with a GridBagLayout during construction.
		GroupLayout agePanelPanelLayout = new GroupLayout(criteriaContentPanel);
		criteriaContentPanel.setLayout(agePanelPanelLayout);
		agePanelPanelLayout.setHorizontalGroup(
		agePanelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 415, Short.MAX_VALUE)
		);

		agePanelPanelLayout.setVerticalGroup(
		agePanelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 153, Short.MAX_VALUE)
		);

		criteriaScrollPane.setViewportView(criteriaContentPanel);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0D;
		gridBagConstraints.weighty = 100.0D;
		criteriaPanel.add(criteriaScrollPane, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0D;
		gridBagConstraints.weighty = 100.0D;
		configPanel.add(criteriaPanel, gridBagConstraints);


		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weighty = 99.0D;
		this.add(configPanel, gridBagConstraints);

	}

	private JButton addMediathequeButton;
	JButton addAgeButton;
	JButton addFormatButton;
	private JButton addLanguageButton;
	private JButton layoutImportButton;
	private JButton removeMediathequeButton;
	JButton removeFormatButton;
	private JButton removeLanguageButton;
	JComboBox formatComboBox;
	JComboBox languageComboBox;
	JList mediathequeList;
	JList formatList;
	JList languageList;
	private JPanel mediathequeSpacerPanel;
	private JLabel layoutImportLabel;
	private JScrollPane mediathequeScrollPane;
	private JScrollPane criteriaScrollPane;
	private JScrollPane formatScrollPane;
	private JScrollPane languageScrollPane;
	private JPanel mediathequePanel;
	/**
	 * Holds the restriction rows, the default row and the glue panel. storeValues and the row
	 * methods find rows by walking its components and testing their type.
	 */
	JPanel criteriaContentPanel;
	private JPanel layoutImportPanel;
	private JPanel formatPanel;
	private JPanel languagePanel;
	private JPanel configPanel;
	private JPanel criteriaPanel;
	private JPanel formatFillerPanel;
	private JPanel languageFillerPanel;
	private JPanel mediathequeFillerPanel;
	JTextField mediathequeField;
	JTextField formatField;
	JTextField languageField;

}
