package fr.ralvedor.afficheur;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.outils.Outils;
import fr.ralvedor.tms.modele.ContentItem;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXImagePanel;

/**
 * Programme display of one room: the film (title and poster) shown or coming next, the other
 * information (the state of the room), the next show and the scrolling banner at the bottom. Each
 * zone takes its text colour, background, size and font from the room's programme style
 * (ContentItem, edited in the Programme tab of AfficheurConfiguration). The panel is redrawn each
 * time the room is updated from the database.
 */
final class ContentPanel extends JPanel implements Observer {
	private AfficheurSalleProgrammation programmation;
	private TmsModelFacade cinema;
	private ContentItem style;
	private Salle salle;
	private String imageKey;

	private JLabel filmLabel;
	private JXImagePanel posterPanel;
	private JLabel otherInfoLabel;
	private JLabel nextSessionLabel;
	private JPanel bannerPanel;

	ContentPanel(AfficheurSalleProgrammation programmation) {
		this.programmation = programmation;
		buildLayout();
	}

	/**
	 * Applies the style of the room and shows it. Call once: each call registers another observer
	 * on the room.
	 */
	final void configure(TmsModelFacade cinema, ContentItem style, Salle salle) {
		this.cinema = cinema;
		this.style = style;
		this.salle = salle;
		applyStyle(filmLabel, style.getCode(), style.getName(), style.getRank(), style.getLink());
		applyStyle(otherInfoLabel, style.getSummary(), style.getTitle(), style.getWidth(), style.getKind());
		applyStyle(nextSessionLabel, style.getImage(), style.getCategory(), style.getIndex(), style.getTag());
		final Color background = HypervisorDao.decodeColor(style.getName());
		if (background != null) {
			setBackground(background);
		}
		refresh();
		salle.addObserver(this);
	}

	/**
	 * Adds the banner with the cinema's scrolling text, or hides the banner zone when there is no
	 * text. The banner is sized from the zone's current width, so this runs after the layout.
	 */
	final void addBanner() {
		try {
			if (cinema.getCode() == null || "".equals(cinema.getCode())) {
				bannerPanel.setVisible(false);
				return;
			}
			Color background = HypervisorDao.decodeColor(style.getSource());
			Color foreground = HypervisorDao.decodeColor(style.getPath());
			bannerPanel.add(new AdPanel(cinema.getCode(), bannerPanel.getWidth(),
					background != null ? background : Color.BLACK, foreground != null ? foreground : Color.WHITE,
					style.getCount() > 0 ? style.getCount() : 36));
			bannerPanel.validate();
		} catch (Exception e) {
			HypervisorDao.handleException(e, null, false, null);
		}
	}

	@Override
	public final void update(Observable observable, Object object) {
		refresh();
	}

	/** Text colour, background (transparent when none), size and font of one zone. */
	private static void applyStyle(JLabel label, String foreground, String background, int size, String fontName) {
		Color color = HypervisorDao.decodeColor(foreground);
		if (color != null) {
			label.setForeground(color);
		}
		color = HypervisorDao.decodeColor(background);
		if (color != null) {
			label.setBackground(color);
			label.setOpaque(true);
		}
		final Font font = label.getFont();
		final String family = (fontName == null || "".equals(fontName)) ? font.getFamily() : fontName;
		label.setFont(new Font(family, Font.PLAIN, size > 0 ? size : font.getSize()));
	}

	private void refresh() {
		try {
			final EncodedText nextSession = salle.getBackupServer();
			final EncodedText currentSession = salle.getServerCredentials();
			MediaInfo media = null;
			// States 2 (playing) and 4 (intermission) show the running film; the others the next one.
			if (salle.getState() == 2 || salle.getState() == 4) {
				if (currentSession != null && currentSession.getBytes() != null) {
					media = programmation.loadSalle(currentSession.getText());
				}
				filmLabel.setText(media != null ? title(media) : salle.getServerUrl());
				otherInfoLabel.setText(status());
				MediaInfo next = null;
				if (nextSession != null && nextSession.getBytes() != null) {
					next = programmation.loadSalle(nextSession.getText());
				}
				nextSessionLabel.setText(next != null
						? Messages.getSalleMessage("LBL_PROCHAINE_SEANCE") + " : " + title(next) : "");
			} else {
				if (nextSession != null && nextSession.getBytes() != null) {
					media = programmation.loadSalle(nextSession.getText());
				}
				filmLabel.setText(media != null ? title(media) : "");
				otherInfoLabel.setText(Messages.getSalleMessage("LBL_INTER_SEANCE"));
				nextSessionLabel.setText(salle.getStartDate() != null
						? Messages.getSalleMessage("LBL_PROCHAINE_SEANCE_DANS") + " "
								+ Outils.formatTimeRemaining(salle.getEndDate(), salle.getStartDate())
						: "");
			}
			// The poster is fetched again only when the film changes.
			final String key = media != null ? media.getKey() : null;
			if (key == null ? imageKey != null : !key.equals(imageKey)) {
				posterPanel.setImage(media != null ? media.getThumbnail() : null);
				imageKey = key;
			}
			repaint();
		} catch (Exception e) {
			HypervisorDao.handleException(e, null, false, null);
		}
	}

	/** What the room is showing, as the room display words it. */
	private String status() {
		if (salle.getState() == 4) {
			return Messages.getSalleMessage("LBL_ENTRACTE");
		}
		switch (salle.getUnknownFlag()) {
		case 1:
			return Messages.getSalleMessage(salle.getTimestamp() != 0 && salle.getOffset() >= salle.getTimestamp()
					? "LBL_GENERIQUE" : "LBL_FILM_EN_COURS");
		case 2:
		case 4:
		case 8:
			return Messages.getSalleMessage("LBL_BANDES_ANNONCES");
		case 7:
			return Messages.getSalleMessage("LBL_COURT_METRAGE");
		case 3:
			return Messages.getSalleMessage("LBL_TEST");
		case 6:
		case 9:
			return Messages.getSalleMessage("LBL_PUBLICITES");
		default:
			return "";
		}
	}

	private static String title(MediaInfo media) {
		return media.hasFolder() ? media.getFolder() : media.getDisplayName();
	}

	private void buildLayout() {
		setLayout(new GridBagLayout());
		setBackground(Color.BLACK);
		filmLabel = new JLabel(" ", SwingConstants.CENTER);
		filmLabel.setFont(new Font("Dialog", Font.BOLD, 48));
		filmLabel.setForeground(Color.WHITE);
		posterPanel = new JXImagePanel();
		posterPanel.setOpaque(false);
		posterPanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
		posterPanel.setPreferredSize(new Dimension(330, 440));
		otherInfoLabel = new JLabel(" ", SwingConstants.CENTER);
		otherInfoLabel.setFont(new Font("Dialog", Font.PLAIN, 36));
		otherInfoLabel.setForeground(Color.WHITE);
		nextSessionLabel = new JLabel(" ", SwingConstants.CENTER);
		nextSessionLabel.setFont(new Font("Dialog", Font.PLAIN, 36));
		nextSessionLabel.setForeground(Color.WHITE);
		bannerPanel = new JPanel(new GridBagLayout());
		bannerPanel.setOpaque(false);
		bannerPanel.setMinimumSize(new Dimension(400, 50));
		bannerPanel.setPreferredSize(new Dimension(400, 50));

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 100.0;
		c.insets = new Insets(10, 10, 5, 10);
		add(filmLabel, c);
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 100.0;
		c.weighty = 100.0;
		c.insets = new Insets(5, 10, 5, 10);
		add(posterPanel, c);
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 10, 5, 10);
		add(otherInfoLabel, c);
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 3;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 10, 5, 10);
		add(nextSessionLabel, c);
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 4;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);
		add(bannerPanel, c);
	}
}
