/*
 * Builds and shows a borderless, fixed-size modal dialog listing a media item's title, author,
 * rating, year and formatted duration in a two-column grid, with a single icon button to close it.
 * All of this happens in the constructor, which ends by making the dialog visible, so constructing
 * the object shows the dialog. Closing takes three routes that each end in hiding and disposing:
 * the cancel button through cancelActionPerformed, the key listeners installed by GuiUtils calling
 * onToggle, and window-closing events handled by MediaInfoWindowListener.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.util.GuiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXPanel;

public final class MediaInfoDialog2 extends JDialog implements ToggleCallback {
	/**
	 * May be null; the constructor then leaves the placeholder texts in the value labels.
	 */
	private final MediaInfo media;
	private JButton cancelButton;
	private JLayeredPane layeredPane;
	private JSeparator separator;
	private JLabel durationLabel;
	private JLabel genreLabel;
	private JLabel authorLabel;
	private JLabel titleQuestionLabel;
	private JLabel yearLabel;
	private JXPanel framePanel;
	private JPanel buttonPanel;
	private JPanel infoPanel;
	private JPanel detailsPanel;
	private JLabel authorValue;
	private JLabel durationValue;
	private JLabel kindValue;
	private JLabel titleValue;
	private JLabel yearValue;

	/**
	 * Builds the component tree from the inside out: detailsPanel rows go into infoPanel,
	 * infoPanel and the separator into framePanel, framePanel into layeredPane, and layeredPane
	 * into the content pane.
	 */
	public MediaInfoDialog2(MainTMS tms, boolean modal, MediaInfo media){
		super(tms, true);
		this.media = media;

		layeredPane = new JLayeredPane();
		framePanel = new JXPanel();
		separator = new JSeparator();
		infoPanel = new JPanel();
		detailsPanel = new JPanel();
		titleQuestionLabel = new JLabel();
		authorLabel = new JLabel();
		genreLabel = new JLabel();
		yearLabel = new JLabel();
		durationLabel = new JLabel();
		titleValue = new JLabel();
		authorValue = new JLabel();
		kindValue = new JLabel();
		durationValue = new JLabel();
		yearValue = new JLabel();
		buttonPanel = new JPanel();
		cancelButton = new JButton();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(650, 650));
		setModal(true);
		// With no title bar or system buttons, the cancel button is the only on-screen way to
		// close the dialog.
		setUndecorated(true);
		setResizable(false);
		getContentPane().setLayout(new GridBagLayout());

		layeredPane.setMinimumSize(new Dimension(650, 400));
		layeredPane.setLayout(new GridBagLayout());

		// The 5-pixel black line draws the only visible edge of the undecorated window.
		framePanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
		framePanel.setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints;

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints.weightx = 100.0;
		// Set against the info panel's weight of 100 in row 0, this row receives about 1/101 of
		// any extra vertical space.
		gridBagConstraints.weighty = 1.0;
		framePanel.add(separator, gridBagConstraints);

        // getBundle and getString throw MissingResourceException if the bundle or a key is
        // missing, which aborts construction before the dialog appears.
        ResourceBundle resourceBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsMediatheque");
        infoPanel.setBorder(BorderFactory.createTitledBorder(null, resourceBundle.getString("TITRE_PANEL_INFOS_MEDIA"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11))); // NOI18N
		// Zero minimum and preferred sizes stop the panel's contents from driving the frame's
		// size; it gets its space only from fill and weights in framePanel.
		infoPanel.setMinimumSize(new Dimension(0, 0));
		infoPanel.setPreferredSize(new Dimension(0, 0));
		infoPanel.setLayout(new GridBagLayout());

		detailsPanel.setLayout(new GridBagLayout());

		// This second bundle supplies only the title label's text; every other label reads from
		// the first bundle.
		ResourceBundle messagesBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
		titleQuestionLabel.setText(messagesBundle.getString("LBL_QUESTION_TITRE_TICKET")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		detailsPanel.add(titleQuestionLabel, gridBagConstraints);

		authorLabel.setText(resourceBundle.getString("LBL_AUTHOR")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		detailsPanel.add(authorLabel, gridBagConstraints);

		genreLabel.setText(resourceBundle.getString("LBL_GENRE")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		detailsPanel.add(genreLabel, gridBagConstraints);

		yearLabel.setText(resourceBundle.getString("LBL_MUSIC_YEAR")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// Added before the duration label but placed in row 4; gridy, not the order of add calls,
		// fixes the row order as title, author, genre, duration, year.
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		// A weight of 100 against 1 for each of rows 0 to 3 sends 100/104 of the spare height into
		// this last row, and NORTHWEST keeps the label at its top, so the earlier rows stay packed
		// upward.
		gridBagConstraints.weighty = 100.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		detailsPanel.add(yearLabel, gridBagConstraints);

		durationLabel.setText(resourceBundle.getString("LBL_DUREE")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		detailsPanel.add(durationLabel, gridBagConstraints);

		// Placeholder texts stay visible only when media is null.
		titleValue.setText("textTitle"); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// A column takes the largest weight of its cells, 100 here against 1 for the labels, so
		// spare width goes to the value column; the later value labels need no weightx of their
		// own.
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		detailsPanel.add(titleValue, gridBagConstraints);

		authorValue.setText("textAuthor"); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		detailsPanel.add(authorValue, gridBagConstraints);

		kindValue.setText("textKind"); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		detailsPanel.add(kindValue, gridBagConstraints);

		durationValue.setText("textDuration"); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		detailsPanel.add(durationValue, gridBagConstraints);

		yearValue.setText("textYear"); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		detailsPanel.add(yearValue, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 60.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		infoPanel.add(detailsPanel, gridBagConstraints);

		buttonPanel.setLayout(new GridBagLayout());

		// Normal, pressed and rollover images; with no border painted and no content area filled,
		// only the images are drawn.
		cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png"))); // NOI18N
		cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		cancelButton.setBorderPainted(false);
		cancelButton.setContentAreaFilled(false);
		cancelButton.setIconTextGap(0);
		cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png"))); // NOI18N
		// Clicking the button does not move keyboard focus onto it.
		cancelButton.setRequestFocusEnabled(false);
		cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png"))); // NOI18N
		// Clicks are handled by CancelActionForwarder, which is given this dialog.
		cancelButton.addActionListener(new CancelActionForwarder(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// EAST with weight 100 pushes the button to the right edge of the button panel.
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 100.0;
		buttonPanel.add(cancelButton, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		infoPanel.add(buttonPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		framePanel.add(infoPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// ipadx and ipady add 619 and 419 pixels to the frame panel's minimum size, and the insets
		// keep 220 pixels free below it and 20 to its right.
		gridBagConstraints.ipadx = 619;
		gridBagConstraints.ipady = 419;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 220, 20);
		layeredPane.add(framePanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		getContentPane().add(layeredPane, gridBagConstraints);

		// pack runs before the media values are set, so the window size is computed with the
		// placeholder texts in place.
		pack();

		if (media != null) {
			authorValue.setText(media.getDirector());
			titleValue.setText(media.getDisplayName());
			kindValue.setText(media.getRating());
			yearValue.setText(media.getYear());
			// The duration is the only value converted before display; the others are shown
			// exactly as the getters return them.
			durationValue.setText(HypervisorDao.formatHms(media
					.getDuration()));
		}

		addWindowListener(new MediaInfoWindowListener(this));
		setLocationRelativeTo(tms);

		// Passes this dialog as the ToggleCallback, which ties onToggle to the key listeners added
		// across framePanel and its children.
		GuiUtils.addKeyListenerRecursively(framePanel, this);
		// Because the dialog is modal, this call blocks until the dialog is closed, so the
		// constructor returns only after the dialog is gone.
		setVisible(true);
	}

	@Override
	public final void onToggle(boolean isDisplayed) {
		setVisible(false);
		dispose();
	}

	// Called by the cancel button's action listener
	static void cancelActionPerformed(MediaInfoDialog2 dialog, ActionEvent event) {
		dialog.onToggle(false);
		dialog.dispose();
	}
}
