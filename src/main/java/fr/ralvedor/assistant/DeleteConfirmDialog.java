/*
 * Modal, undecorated dialog that shows a list of playlist names together with a message explaining
 * why they cannot be deleted. With a limitAge it shows an age-limit message; without one it shows
 * a tag message. The constructor fills the table model, builds the components, replaces the label
 * text and then shows the dialog. Because the dialog is modal, the constructor returns only after
 * the dialog is hidden. Both onToggle, registered on the panels through
 * GuiUtils.addKeyListenerRecursively, and the cancel button's DeleteDialogActionListener hide it.
 */
package fr.ralvedor.assistant;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTable;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

public final class DeleteConfirmDialog
	extends JDialog
	implements ToggleCallback {

	/**
	 * Created with the field so the constructor can fill it before initComponents binds it to the
	 * table.
	 */
	private StringListTableModel model = new StringListTableModel();

	public DeleteConfirmDialog(Assistant assistant, boolean all, Vector<String> playlists,
		String limitAge) {
		// The Assistant is the modal owner, so its input is blocked while this dialog is visible.
		super(assistant, true);

		// Names are appended in iteration order, before any table is attached.
		for (String name : playlists) {
			model.values.add(name);
			model.fireTableDataChanged();
		}

		// Must run before the message is set, because it creates messageLabel and gives it a
		// default text from the deletion bundle.
		initComponents();

		String message = null;
		// A non-null limitAge selects the age-limit message with limitAge as its only argument;
		// null selects the tag message.
		if (limitAge != null) {
            message = Messages.getFormattedHallMessage("MSG_ERREUR_SUPPRESSION_LIMITE_AGE", new Object[] { limitAge });
		} else {
            message = Messages.getAssistantMessage("MSG_ERREUR_SUPPRESSION_BALISE");
		}
		messageLabel.setText(message);

		// Runs after pack inside initComponents, so the size is known when the dialog is centred
		// on the Assistant.
		setLocationRelativeTo(assistant);
		GuiUtils.addKeyListenerRecursively(rootPanel, this);
		// On a modal dialog this call blocks until the dialog is hidden again.
		setVisible(true);
	}

	@Override
	public final void onToggle(boolean touched) {
	    // Hides the dialog whatever touched is; DISPOSE_ON_CLOSE applies only to the window's
	    // close action.
	    setVisible(false);
	}

	private void initComponents() {

		rootPanel = new JXPanel();
		contentPanel = new JPanel();
		messageLabel = new JLabel();
		buttonPanel = new JPanel();
		spacerPanel = new JPanel();
		cancelButton = new JButton();
		playlistsPanel = new JPanel();
		scrollPane = new JScrollPane();
		table = new JXTable();

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(300, 500));
		setModal(true);
		setResizable(false);
		// Decoration can only change while the dialog is not displayable, which holds until pack
		// at the end of this method; the 5-pixel black border on rootPanel gives the frameless
		// dialog its edge.
		setUndecorated(true);
		Container dialogContentPane = getContentPane();
		dialogContentPane.setLayout(new GridBagLayout());

		{
            rootPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
			rootPanel.setMinimumSize(new Dimension(400, 449));
			rootPanel.setPreferredSize(new Dimension(810, 174));
			rootPanel.setLayout(new GridBagLayout());

			{
				contentPanel.setBorder(BorderFactory.createTitledBorder(""));
				contentPanel.setLayout(new GridBagLayout());

				ResourceBundle toolsBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesOutilSuppression");
                // Temporary text; the constructor overwrites it right after this method returns.
                messageLabel.setText(toolsBundle.getString("LBL_CONFIRMATION_SUPPRESSION"));
				contentPanel.add(messageLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

				{
					buttonPanel.setLayout(new GridBagLayout());
					// The spacer's weightx of 99 against the button's 1.0 gives it 99 of every 100
					// extra pixels, which pushes the cancel button to the right.
					buttonPanel.add(spacerPanel, new GridBagConstraints(4, 0, 1, 1, 99.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

					// getResource returns null for a missing path and ImageIcon then fails, so
					// these three icons must be on the classpath.
					cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler.png")));
					cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
					cancelButton.setBorderPainted(false);
					cancelButton.setContentAreaFilled(false);
					cancelButton.setIconTextGap(0);
					cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-lo.png")));
					cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-hi.png")));
					cancelButton.addActionListener(new DeleteDialogActionListener(this));
					buttonPanel.add(cancelButton, new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				}
				// Rows run top to bottom: message at row 0, playlists at row 2, buttons at row 3.
				contentPanel.add(buttonPanel, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

				ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
				playlistsPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("LBL_PLAYLISTS")));
				// A zero preferred size leaves the panel's size to the GridBag weights instead of
				// the 586x451 scroll pane.
				playlistsPanel.setPreferredSize(new Dimension(0, 0));
				playlistsPanel.setLayout(new GridBagLayout());

				{
					scrollPane.setPreferredSize(new Dimension(586, 451));

					table.setModel(model);

					scrollPane.setViewportView(table);
				}
				playlistsPanel.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			}
			// weighty 100 against the button row's 1.0 gives nearly all extra height to the
			// playlist table.
			contentPanel.add(playlistsPanel, new GridBagConstraints(0, 2, 1, 1, 50.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
			rootPanel.add(contentPanel, new GridBagConstraints(0, 1, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 10), 0, 0));
		}
		dialogContentPane.add(rootPanel, new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// Sizes the dialog to its preferred layout, held to at least the 300x500 minimum set
		// above.
		pack();
	}

	private JXPanel rootPanel;
	private JPanel contentPanel;
	private JLabel messageLabel;
	private JPanel buttonPanel;
	private JPanel spacerPanel;
	private JButton cancelButton;
	private JPanel playlistsPanel;
	private JScrollPane scrollPane;
	private JXTable table;
}
