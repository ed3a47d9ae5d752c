/*
 * Builds a titled panel where the user picks one automation action of a screen from a combo box
 * and fires it with on/off buttons. The constructor collects every action with non-empty display
 * text from the screen's control boxes into the combo model and a label-to-action map. Selection
 * changes go through SelectionListener to refreshState, which sets up the buttons for toggle or
 * on/off actions. Clicks schedule SwitchOnTask or SwitchOffTask on the shared executor, and those
 * call the static switchOn or switchOff, which drive the action's owner and record an audit entry.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.MainTMS;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.ScheduledExecutorService;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.util.AutoWidthComboBox;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

public final class AutomationControlPanel extends JPanel {

	/**
	 * Control boxes of the screen; when null or empty the whole panel is disabled and the selector
	 * stays empty.
	 */
	private ArrayList<ActionBase>	automations	= new ArrayList<ActionBase>();
	Salle screen;
	/**
	 * Static, so every instance's button listeners use the executor passed to the most recently
	 * run full constructor.
	 */
	static ScheduledExecutorService scheduler;
	private Vector<Item>	automationList	= new Vector<Item>();
	private Vector<String>				labels	= new Vector<String>();
	/**
	 * Maps display text to action for refreshState and the switch tasks; if two actions share a
	 * text the later one wins, while labels keeps both entries.
	 */
	HashMap<String,Action> automationsByLabel=new HashMap<String, Action>();
	MainTMS app;
	private JButton	offButton;
	private JButton	onButton;
	/**
	 * Package-visible so the switch tasks can read the current selection.
	 */
	JComboBox	selector;

	/**
	 * Builds the widgets only; no screen, executor or actions are set, so the selector stays
	 * empty.
	 */
	public AutomationControlPanel() {
		buildUi();
	}
	
	public AutomationControlPanel(Salle screen,PilotagePanel3 panel,ScheduledExecutorService scheduler,boolean readOnly) {
		this.screen=screen;
		automations=screen.getControlBoxes();
		this.scheduler=scheduler;
		app=panel.getMainTMS();
		buildUi();
		// Read-only mode and a screen without control boxes both leave every child component
		// disabled and skip loading actions.
		if (automations==null || automations.isEmpty() || readOnly) {
			GuiUtils.setComponentsEnabled(this, false);
		} else {
		for (final ActionBase automation:automations) {
			automationList.addAll(HypervisorDao
					.collectNonEmptyEntries(automation.openSocket()));
			for (final Action action:automation.openSocket().values()) {
				// Actions with empty display text are left out of the selector and the map, so
				// they cannot be triggered from this panel.
				if (!action.getDisplayText(true).isEmpty()) {
					labels.add(action.getDisplayText(true));	
					automationsByLabel.put(action.getDisplayText(true),action);
				}
			}
		}
		// DefaultComboBoxModel selects its first label when the vector is non-empty, so
		// refreshState can set up the buttons for it at once.
		selector.setModel(new DefaultComboBoxModel<String>(labels));
		refreshState();
		}	
	}

	/**
	 * Reads the selected label and looks it up in the map; with no selection or an unknown label
	 * the lookup is null and the buttons stay as they are.
	 */
	final void refreshState() {
		String selectedActionLabel=(String)selector.getSelectedItem();
		final Action selectedAction=automationsByLabel.get(selectedActionLabel);
		if (selectedAction!=null) {
			// A toggle action is fired by a single pulse, so the off button is hidden and the on
			// button reads as "execute".
			if (selectedAction.isToggle()) {
				offButton.setVisible(false);
				onButton.setText(Messages.getCreationDcpMessage("LBL_EXECUTER"));
			} else {
				// On/off actions need both buttons; offButton starts disabled in buildUi and is
				// enabled here.
				onButton.setVisible(true);
				offButton.setVisible(true);
				offButton.setEnabled(true);
				onButton.setText(Messages.getCreationDcpMessage("LBL_ON"));
				offButton.setText(Messages.getCreationDcpMessage("LBL_OFF"));
			}
		}
	}

	/**
	 * Records the command through the model's user-login notification; for screen 3 and "Switch On
	 * Lights" the text is "Screen 3: Switch On Lights".
	 */
	private static void logAction(final MainTMS app,final Salle screen,final String action){
		app.getModel().notifyUserLogin("Local", app.getCurrentAccount(),
				"TMS", "Auditorium automation",
				"Screen " + screen.getNumber() + ": " + action);
	}

	/**
	 * Toggle actions send a pulse at the action's rank; other actions switch that rank on. Any
	 * exception, including one from a null action, is caught and logged, and the audit entry is
	 * then skipped.
	 */
	public static void switchOn(final MainTMS app, final Salle screen, final Action mirror,final String automation) {
		try  {
			if (mirror.isToggle()) {
				mirror.getOwner().pulse(mirror.getRank());
				logAction(app,screen,"Execute automation "+automation);
			} else {
				mirror.getOwner().switchOn(mirror.getRank(),true);
				logAction(app,screen,"Switch On "+automation);
			}
		}	catch (final Exception ex) {
			LogManager.logAutomationError(ex,null);
		}
	}

	/**
	 * Switches the action's rank off on its owner and records it; failures are logged the same way
	 * as in switchOn.
	 */
	public static void  switchOff(final MainTMS app, final Salle screen, final Action mirror,final String automation) {
		try  {
			mirror.getOwner().switchOff(mirror.getRank(), true);
			logAction(app,screen,"Switch Off "+automation);
		}	catch (final Exception ex) {
			LogManager.logAutomationError(ex,null);
		}
	}

	/**
	 * Lays out one grid row: selector at column 0 taking nearly all extra width, on button at
	 * column 1, off button at column 2.
	 */
	private void buildUi() {
		offButton = new JButton();
		selector = new AutoWidthComboBox();
		onButton = new JButton();

		ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage"); 
		setBorder(BorderFactory.createTitledBorder(null, bundle.getString("LBL_BOITIER_DE_CONTROLE"), TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
		setMinimumSize(new Dimension(100, 93));
		setPreferredSize(new Dimension(100, 93));
		setLayout(new GridBagLayout());

		offButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/play48b.png"))); // NOI18N
		offButton.setText(bundle.getString("LBL_OFF"));
		offButton.setActionCommand("AUTRES  ACTIONS");
		offButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		offButton.setBorderPainted(false);
		offButton.setContentAreaFilled(false);
		offButton.setEnabled(false);
		offButton.setFocusPainted(false);
		offButton.setHorizontalTextPosition(SwingConstants.CENTER);
		offButton.setIconTextGap(0);
		offButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/play-lo48b.png"))); // NOI18N
		offButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/play-hi48b.png"))); // NOI18N
		offButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		offButton.addActionListener(new OffButtonListener(this));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		add(offButton, gridBagConstraints);

		// Enlarges the selector font by 7 points over its default.
		selector.setFont(selector.getFont().deriveFont(selector.getFont().getSize() + 7f));
		selector.addItemListener(new SelectionListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		add(selector, gridBagConstraints);

		onButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/play48b.png"))); // NOI18N
		onButton.setText(bundle.getString("LBL_ON"));
		onButton.setActionCommand("AUTRES  ACTIONS");
		onButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		onButton.setBorderPainted(false);
		onButton.setContentAreaFilled(false);
		onButton.setFocusPainted(false);
		onButton.setHorizontalTextPosition(SwingConstants.CENTER);
		onButton.setIconTextGap(0);
		onButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/play-lo48b.png"))); // NOI18N
		onButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/play-hi48b.png"))); // NOI18N
		onButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		onButton.addActionListener(new OnButtonListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		add(onButton, gridBagConstraints);
	}

}
