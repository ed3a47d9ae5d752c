/*
 * Draws one room's row on the hall display from the Salle it observes. setSeance stores the room,
 * draws it once, then registers as an observer, so each later database update of the room calls
 * refresh. refresh chooses between the running show (its title, a state text picked from the state
 * and flag, and a progress bar) and the next show (its title, a countdown or the between-shows
 * text, with the bar hidden). Titles are looked up through the owning hall's findHall.
 */
package fr.ralvedor.afficheur;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.outils.Outils;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.PillProgressBar;
import fr.ralvedor.tms.util.RoundedPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;

/**
 * One room row of the hall display: the room number, the film shown or coming next, the state of
 * the room (or the time left before the next show) and the progress of the show. The row is redrawn
 * each time the room it follows is updated from the database.
 */
final class HallStatusPanel extends RoundedPanel implements Observer {
	/**
	 * Stays null in a measuring row; refresh needs it only when a session text has to be turned
	 * into a title.
	 */
	private AfficheurHall hall;
	/**
	 * Set only by setSeance; refresh runs only after that, because this row is not an observer
	 * before it.
	 */
	private Salle seance;
	private JLabel numberLabel;
	private JLabel titleLabel;
	private JLabel statusLabel;
	private PillProgressBar progressBar;

	/** A row without room, used to measure the height of a row. */
	HallStatusPanel() {
		super();
		buildLayout();
	}

	HallStatusPanel(AfficheurHall hall, int margin, int arc, Color fillColor, Color gradientStart, Color gradientEnd,
			Color borderColor, int borderWidth) {
		super(margin, arc, fillColor, gradientStart, gradientEnd, borderColor, borderWidth);
		this.hall = hall;
		buildLayout();
	}

	/** Follows this room from now on. */
	final void setSeance(Salle seance) {
		this.seance = seance;
		// Drawn before observing, so the row shows the room at once instead of waiting for the
		// next database update.
		refresh();
		seance.addObserver(this);
	}

	/** Colour of the room number (encoded colour). */
	final void setTimeColor(String color) {
		numberLabel.setForeground(HypervisorDao.decodeColor(color));
	}

	/** Colours of the progress bar: the part already played and the track (encoded colours). */
	final void setProgressColors(String foreground, String background) {
		progressBar.setForeground(HypervisorDao.decodeColor(foreground));
		progressBar.setBackground(HypervisorDao.decodeColor(background));
	}

	@Override
	public final void update(Observable observable, Object object) {
		refresh();
	}

	private void refresh() {
		try {
			// Pads to two digits: room 7 shows "07", room 12 stays "12".
			numberLabel.setText(((seance.getNumber() < 10) ? "0" : "") + seance.getNumber());
			final EncodedText nextSession = seance.getBackupServer();
			final EncodedText currentSession = seance.getServerCredentials();
			// States 2 (playing) and 4 (intermission) show the running show; the others the next one.
			if (seance.getState() == 2 || seance.getState() == 4) {
				MediaInfo media = null;
				if (currentSession != null && currentSession.getBytes() != null) {
					// With no bytes or no match, media stays null and the title falls back to the
					// server URL.
					media = hall.findHall(currentSession.getText());
				}
				titleLabel.setText(media != null ? title(media) : seance.getServerUrl());
				// Intermission wins over the playback flag.
				if (seance.getState() == 4) {
					statusLabel.setText(Messages.getSalleMessage("LBL_ENTRACTE"));
				} else if (seance.getUnknownFlag() == 1) {
					// Credits once the offset reaches a non-zero timestamp: with timestamp 5400
					// and offset 5500 the text is the credits; a zero timestamp always gives film
					// in progress.
					statusLabel.setText(Messages.getSalleMessage(seance.getTimestamp() != 0
							&& seance.getOffset() >= seance.getTimestamp() ? "LBL_GENERIQUE" : "LBL_FILM_EN_COURS"));
				} else if (seance.getUnknownFlag() == 2 || seance.getUnknownFlag() == 4 || seance.getUnknownFlag() == 8) {
					statusLabel.setText(Messages.getSalleMessage("LBL_BANDES_ANNONCES"));
				} else if (seance.getUnknownFlag() == 7) {
					statusLabel.setText(Messages.getSalleMessage("LBL_COURT_METRAGE"));
				} else if (seance.getUnknownFlag() == 3) {
					statusLabel.setText(Messages.getSalleMessage("LBL_TEST"));
				} else if (seance.getUnknownFlag() == 6 || seance.getUnknownFlag() == 9) {
					statusLabel.setText(Messages.getSalleMessage("LBL_PUBLICITES"));
				} else {
					statusLabel.setText("");
				}
				// The maximum is at least 1, so a zero start time still gives a usable range; with
				// start time 7200 and offset 3600 the bar is half full.
				progressBar.setMaximum((int) Math.max(1, seance.getStartTime()));
				progressBar.setValue((int) seance.getOffset());
				progressBar.setVisible(true);
			} else {
				MediaInfo media = null;
				if (nextSession != null && nextSession.getBytes() != null) {
					media = hall.findHall(nextSession.getText());
				}
				titleLabel.setText(media != null ? title(media) : "");
				// The countdown needs a start date; without one the row shows the between-shows
				// text.
				if (seance.getStartDate() != null) {
					statusLabel.setText(Messages.getSalleMessage("LBL_PROCHAINE_SEANCE_DANS") + " "
							+ Outils.formatTimeRemaining(seance.getEndDate(), seance.getStartDate()));
				} else {
					statusLabel.setText(Messages.getSalleMessage("LBL_INTER_SEANCE"));
				}
				progressBar.setVisible(false);
			}
			repaint();
		} catch (Exception e) {
			HypervisorDao.handleException(e, null, false, null);
		}
	}

	/**
	 * A folder name is preferred over the display name.
	 */
	private static String title(MediaInfo media) {
		return media.hasFolder() ? media.getFolder() : media.getDisplayName();
	}

	private void buildLayout() {
		setLayout(new GridBagLayout());
		numberLabel = new JLabel("00");
		numberLabel.setFont(new Font("Dialog", Font.BOLD, 36));
		// A space rather than an empty text, so the label has a height even in the measuring row.
		titleLabel = new JLabel(" ");
		titleLabel.setFont(new Font("Dialog", Font.PLAIN, 28));
		statusLabel = new JLabel(" ");
		statusLabel.setFont(new Font("Dialog", Font.PLAIN, 20));
		progressBar = new PillProgressBar();
		progressBar.setPreferredSize(new Dimension(200, 24));
		progressBar.setVisible(false);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		// Spans both text rows, so the number sits centred beside title and state; the progress
		// bar does the same.
		c.gridheight = 2;
		c.insets = new Insets(5, 20, 5, 20);
		add(numberLabel, c);
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 0;
		// The text column takes all extra width, keeping the number and bar at their preferred
		// sizes.
		c.weightx = 100.0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(5, 0, 0, 10);
		add(titleLabel, c);
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 1;
		c.weightx = 100.0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 0, 5, 10);
		add(statusLabel, c);
		c = new GridBagConstraints();
		c.gridx = 2;
		c.gridy = 0;
		c.gridheight = 2;
		c.insets = new Insets(5, 0, 5, 20);
		add(progressBar, c);
	}
}
