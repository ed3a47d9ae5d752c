/*
 * Builds a hall board: a header with the cinema logo, name and a rounded clock box, a CardLayout
 * area holding pages of HallStatusPanel rows, and a footer for a text banner. The constructor lays
 * out the empty components and starts a ClockUpdater thread. loadCinema then fills them from the
 * cinema and style, splits the screenings into pages of ConfigSettings.getHallRoomsPerScreen()
 * rows, colours everything and starts a PageRotator thread. PageRotator and PanelResizeListener
 * call layoutPage on the page chosen by pageIndex, a field this class shares with PageRotator.
 * showAd fills the footer in a separate call, made by CursorRestorer.
 */
package fr.ralvedor.afficheur;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ConnectionConfig;
import fr.ralvedor.tms.modele.MovieInfo;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.util.RoundedPanel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXImagePanel;

/**
 * Hall display: cinema logo, name and clock at the top, pages of room status
 * rows in the middle and an ad banner at the bottom.
 */
public final class HallPanel extends JPanel {
	/**
	 * Passed to every HallStatusPanel built in loadCinema.
	 */
	private AfficheurHall hall;

	/**
	 * Per-screening colours, index-aligned with the screenings given to loadCinema; read only when
	 * style.isFavorite() is true.
	 */
	private ArrayList<ConnectionConfig> showItems;

	/** Corresponding theater */
	private TmsModelFacade cinema;
	/** User-visible styles for GUI elements */
	private MovieInfo style;

	/**
	 * Must be positive: at zero the modulo in loadCinema throws, and its catch abandons the rest
	 * of the loading.
	 */
	private int itemsPerPage;

	/** Pages of status rows, shown one at a time */
	ArrayList<JPanel> pages = new ArrayList<JPanel>();

	/**
	 * Every status row in screening order, so applyColors can pair row i with showItems entry i.
	 */
	private ArrayList<HallStatusPanel> rows = new ArrayList<HallStatusPanel>();

	/** Selected page */
	int pageIndex = 0;

	private JLabel nameLabel;
	private JXImagePanel logoPanel;
	/**
	 * Package-visible so ClockUpdater can write the time into it.
	 */
	JLabel clockLabel;
	private RoundedPanel infoPanel;
	/**
	 * Holds the pages under CardLayout with card names "0", "1" and so on; PageRotator flips
	 * through it.
	 */
	JPanel cardPanel;
	private JPanel headerPanel;
	private JPanel footerPanel;
	/**
	 * Footer area that showAd fills; its size at that moment is handed to the banner.
	 */
	private JPanel adSlot;
	/**
	 * Milliseconds PageRotator sleeps between pages; set in loadCinema before the rotator starts.
	 */
	int pageDelay;

	/**
	 * Builds the header, the page area and the footer, and starts the clock
	 * thread.
	 */
	public HallPanel(final AfficheurHall hall) {
		this.hall = hall;
		// Components must exist before the clock thread starts, because ClockUpdater writes to
		// clockLabel at once.
		instantiateComponents();
		final ClockUpdater updater = new ClockUpdater(this);
		new Thread(updater).start();
	}

	/**
	 * Fills the panel with the cinema, its style and its screenings, then
	 * starts the page rotation.
	 * 
	 * @param cinema
	 *            the cinema being shown
	 * @param style
	 *            the style set applied to the view
	 * @param seancesC
	 *            the screenings, one status row each
	 * @param showItems
	 *            the colours of each row, used when the style asks for them
	 */
	public final void loadCinema(final TmsModelFacade cinema, final MovieInfo style, final ArrayList<Salle> seancesC,
			ArrayList<ConnectionConfig> showItems) {
		// Any exception, such as showItems being shorter than seancesC under a favourite style,
		// goes to handleException and skips every later step, so the pages may never be added and
		// the rotator never started.
		try {
			this.cinema = cinema;
			this.style = style;
			this.showItems = showItems;
			this.nameLabel.setText(cinema.getName());
			// With an icon, the logo and the clock box both take the larger of the image size and
			// the clock box's preferred size on each axis, so the two header boxes match. Example:
			// a 200 by 80 image and a 150 by 100 clock box give 200 by 100 for both. Without an
			// icon the logo collapses to 0 by 0.
			if (cinema.getIcon() != null) {
				logoPanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
				Image image;
				logoPanel.setImage(image = cinema.getIcon().getImage());
				ImageIcon imageicon = new ImageIcon(image);
				// Shows the time at once instead of waiting for the next ClockUpdater tick; this
				// happens only when there is an icon.
				clockLabel.setText(HypervisorDao.currentTimeString());
				int width = imageicon.getIconWidth() > infoPanel.getPreferredSize().getWidth()
						? imageicon.getIconWidth()
						: (int) infoPanel.getPreferredSize().getWidth();
				int height = imageicon.getIconHeight() > infoPanel.getPreferredSize().getHeight()
						? imageicon.getIconHeight()
						: (int) infoPanel.getPreferredSize().getHeight();
				logoPanel.setPreferredSize(new Dimension(width, height));
				infoPanel.setPreferredSize(logoPanel.getPreferredSize());
			} else {
				logoPanel.setPreferredSize(new Dimension(0, 0));
			}
			infoPanel.setGradientStart(HypervisorDao.decodeColor(style.getPoster()));
			infoPanel.setGradientEnd(HypervisorDao.decodeColor(style.getPoster()));
			infoPanel.setBorderColor(HypervisorDao.decodeColor(style.getUrl()));
			infoPanel.setFillColor(HypervisorDao.decodeColor(style.getSubtitle()));
			infoPanel.setBorderWidth(5);
			infoPanel.shrinkArc(20);
			// Changing the layout here discards the GridBagLayout set in instantiateComponents.
			this.itemsPerPage = ConfigSettings.getHallRoomsPerScreen();
			cardPanel.setLayout(new CardLayout());
			int counter = 0;
			// Page 0 exists before the loop, so there is always at least one page, even with no
			// screenings.
			pages.add(new JPanel());
			for (int index = 0; index < seancesC.size(); index++) {
				// counter counts rows on the current page; once it passes itemsPerPage a new page
				// starts and this row becomes its first. With 4 per page and 10 screenings the
				// pages hold 4, 4 and 2 rows.
				counter++;
				if (counter > itemsPerPage) {
					final JPanel page;
					pages.add(page = new JPanel());
					counter = 1;
				}
				HallStatusPanel statusPanel;
				// Favourite styles colour each row from its own showItems entry, using getLabel
				// for all four colours; otherwise every row shares the style's synopsis, rating,
				// poster and url colours.
				if (style.isFavorite()) {
					statusPanel = new HallStatusPanel(hall, 5, 50,
							HypervisorDao.decodeColor(showItems.get(index).getLabel()),
							HypervisorDao.decodeColor(showItems.get(index).getLabel()),
							HypervisorDao.decodeColor(showItems.get(index).getLabel()),
							HypervisorDao.decodeColor(showItems.get(index).getLabel()), 5);
				} else {
					statusPanel = new HallStatusPanel(hall, 5, 50,
							HypervisorDao.decodeColor(style.getSynopsis()),
							HypervisorDao.decodeColor(style.getRating()),
							HypervisorDao.decodeColor(style.getPoster()), HypervisorDao.decodeColor(style.getUrl()),
							5);
				}
				statusPanel.setSeance(seancesC.get(index));
				rows.add(statusPanel);
				pages.get(pages.size() - 1).add(statusPanel);
			}
			// Pads the last page with transparent placeholders so it has as many cells as a full
			// page, and layoutPage then builds the same grid for it. With 10 screenings and 4 per
			// page, modulo is 2 and 2 placeholders go on the third page. A single page or an exact
			// multiple gets none.
			final int modulo = seancesC.size() % itemsPerPage;
			if (seancesC.size() > itemsPerPage && modulo != 0) {
				final JPanel lastPage = pages.get(pages.size() - 1);
				final Dimension componentDimension = pages.get(0).getComponent(0).getSize();
				for (int i = 1; i <= itemsPerPage - modulo; i++) {
					final JPanel dummy = new JPanel();
					dummy.setOpaque(false);
					dummy.setSize(componentDimension);
					lastPage.add(dummy);
				}
			}
			for (int index = 0; index < pages.size(); index++) {
				// Cards are named by page index as text, though PageRotator moves with next rather
				// than by name.
				cardPanel.add(pages.get(index), "" + index);
			}
			// Must follow page and row creation, because applyColors walks both lists.
			applyColors();
			// The style's duration value serves as the name font size in points.
			final Font nameFont = nameLabel.getFont().deriveFont(Font.PLAIN, style.getDuration());
			nameLabel.setFont(nameFont);
			pageDelay = ConfigSettings.getHallSwitchTime();
			// The listener and rotator are added last, so the pages list is never empty when they
			// run.
			addComponentListener(new PanelResizeListener(this));
			new Thread(new PageRotator(this)).start();
		} catch (Exception e) {
			HypervisorDao.handleException(e, null, false, null);
		}
	}

	/**
	 * Instantiates and lays out all components of the HallPanel.
	 */
	private void instantiateComponents() {
		this.headerPanel = new JPanel();
		this.logoPanel = new JXImagePanel();
		this.nameLabel = new JLabel();
		this.infoPanel = new RoundedPanel();
		this.clockLabel = new JLabel();
		this.cardPanel = new JPanel();
		this.footerPanel = new JPanel();
		this.adSlot = new JPanel();
		// Three stacked rows: header at gridy 0, card area at 1, footer at 2. The card area's
		// weighty of 999 against 1 for header and footer gives it nearly all spare height.
		this.setLayout(new GridBagLayout());
		this.headerPanel.setLayout(new GridBagLayout());
		this.logoPanel.setMinimumSize(new Dimension(300, 100));
		this.logoPanel.setPreferredSize(new Dimension(300, 100));
		// Header columns: logo at 0, name at 1, clock box at 2. The name's weightx of 100 against
		// 1 for the other two gives it most of the spare width.
		final GridBagConstraints logoConstraints = new GridBagConstraints();
		logoConstraints.gridx = 0;
		logoConstraints.gridy = 0;
		logoConstraints.anchor = GridBagConstraints.WEST;
		logoConstraints.weightx = 1.0D;
		logoConstraints.weighty = 100.0D;
		logoConstraints.insets = new Insets(5, 5, 5, 0);
		this.headerPanel.add(this.logoPanel, logoConstraints);
		this.nameLabel.setFont(new Font("Dialog", Font.PLAIN, 48));
		this.nameLabel.setText("Nom du Cin\u00e9ma");
		final GridBagConstraints nameConstraints = new GridBagConstraints();
		nameConstraints.gridx = 1;
		nameConstraints.gridy = 0;
		nameConstraints.weightx = 100.0D;
		nameConstraints.weighty = 100.0D;
		nameConstraints.insets = new Insets(5, 5, 5, 5);
		this.headerPanel.add(this.nameLabel, nameConstraints);
		this.infoPanel.setLayout(new GridBagLayout());
		this.clockLabel.setFont(new Font("Dialog", Font.PLAIN, 48));
		this.clockLabel.setText("hh:mm");
		final GridBagConstraints clockConstraints = new GridBagConstraints();
		clockConstraints.gridx = 0;
		clockConstraints.gridy = 0;
		clockConstraints.weightx = 100.0D;
		clockConstraints.weighty = 100.0D;
		clockConstraints.insets = new Insets(10, 10, 10, 10);
		this.infoPanel.add(this.clockLabel, clockConstraints);
		final GridBagConstraints infoConstraints = new GridBagConstraints();
		infoConstraints.gridx = 2;
		infoConstraints.gridy = 0;
		infoConstraints.fill = GridBagConstraints.BOTH;
		infoConstraints.anchor = GridBagConstraints.EAST;
		infoConstraints.weightx = 1.0D;
		infoConstraints.weighty = 100.0D;
		infoConstraints.insets = new Insets(5, 0, 5, 5);
		this.headerPanel.add(this.infoPanel, infoConstraints);
		final GridBagConstraints headerConstraints = new GridBagConstraints();
		headerConstraints.gridx = 0;
		headerConstraints.gridy = 0;
		headerConstraints.fill = GridBagConstraints.BOTH;
		headerConstraints.weightx = 100.0D;
		headerConstraints.weighty = 1.0D;
		headerConstraints.insets = new Insets(5, 5, 0, 5);
		this.add(this.headerPanel, headerConstraints);
		// Placeholder layout; loadCinema replaces it with CardLayout.
		this.cardPanel.setLayout(new GridBagLayout());
		final GridBagConstraints cardConstraints = new GridBagConstraints();
		cardConstraints.gridx = 0;
		cardConstraints.gridy = 1;
		cardConstraints.fill = GridBagConstraints.BOTH;
		cardConstraints.weightx = 100.0D;
		cardConstraints.weighty = 999.0D;
		cardConstraints.insets = new Insets(5, 5, 0, 5);
		this.add(this.cardPanel, cardConstraints);
		// The footer keeps a fixed minimum and preferred height of 50 pixels.
		this.footerPanel.setMinimumSize(new Dimension(400, 50));
		this.footerPanel.setPreferredSize(new Dimension(400, 50));
		this.footerPanel.setLayout(new GridBagLayout());
		this.adSlot.setLayout(new GridBagLayout());
		final GridBagConstraints adSlotConstraints = new GridBagConstraints();
		adSlotConstraints.gridx = 0;
		adSlotConstraints.gridy = 0;
		adSlotConstraints.fill = GridBagConstraints.BOTH;
		adSlotConstraints.weightx = 100.0D;
		adSlotConstraints.weighty = 100.0D;
		this.footerPanel.add(this.adSlot, adSlotConstraints);
		final GridBagConstraints footerConstraints = new GridBagConstraints();
		footerConstraints.gridx = 0;
		footerConstraints.gridy = 2;
		footerConstraints.fill = GridBagConstraints.BOTH;
		footerConstraints.weightx = 100.0D;
		footerConstraints.weighty = 1.0D;
		footerConstraints.insets = new Insets(0, 5, 0, 5);
		this.add(this.footerPanel, footerConstraints);
	}

	/**
	 * Sets the colors of objects created in the Hall.
	 */
	private void applyColors() {
		try {
			// Header gets the subtitle background and genre text, footer the director background
			// and actors text, the body and pages the synopsis background and trailer text.
			final Color subtitleColor = HypervisorDao.decodeColor(this.style.getSubtitle());
			final Color genreColor = HypervisorDao.decodeColor(this.style.getGenre());
			setBackgroundRecursive(this.headerPanel, subtitleColor);
			setForegroundRecursive(this.headerPanel, genreColor);
			final Color directorColor = HypervisorDao.decodeColor(this.style.getDirector());
			final Color actorsColor = HypervisorDao.decodeColor(this.style.getActors());
			setBackgroundRecursive(this.footerPanel, directorColor);
			setForegroundRecursive(this.footerPanel, actorsColor);
			final Color synopsisColor = HypervisorDao.decodeColor(this.style.getSynopsis());
			final Color trailerColor = HypervisorDao.decodeColor(this.style.getTrailer());
			this.clockLabel.setForeground(trailerColor);
			this.setBackground(synopsisColor);
			this.setOpaque(true);
			for (final JPanel page : this.pages) {
				page.setBackground(synopsisColor);
				setForegroundRecursive(page, trailerColor);
			}
			// index walks rows in step with showItems. Favourite styles take each row's time and
			// text colour from getKind and its background from getLabel; other styles use the
			// style's language, trailer and synopsis colours.
			int index = 0;
			for (final HallStatusPanel statusPanel : rows) {
				if (style.isFavorite()) {
					statusPanel.setTimeColor(this.showItems.get(index).getKind());
					statusPanel.setProgressColors(this.showItems.get(index).getKind(),
							this.showItems.get(index).getLabel());
					statusPanel.setBackground(HypervisorDao.decodeColor(this.showItems.get(index).getLabel()));
					setForegroundRecursive(statusPanel, HypervisorDao.decodeColor(this.showItems.get(index).getKind()));
				} else {
					statusPanel.setTimeColor(this.style.getLanguage());
					statusPanel.setProgressColors(style.getTrailer(), style.getSynopsis());
				}
				index++;
			}
		} catch (Exception e) {
			HypervisorDao.handleException(e, null, false, null);
		}
	}

	/**
	 * Sets the background of the panel and of all nested panels and makes them
	 * opaque.
	 * 
	 * @param panel
	 *            to process
	 * @param background
	 *            which colors it
	 */
	private void setBackgroundRecursive(final JPanel panel, final Color background) {
		// Only JPanel children are coloured and recursed into, so labels keep their own
		// backgrounds and a panel nested inside a non-panel container is not reached.
		try {
			panel.setBackground(background);
			panel.setOpaque(true);
			final Component[] components;
			for (Component currentComponent : components = panel.getComponents()) {
				if (currentComponent instanceof JPanel) {
					final JPanel currentPanel = (JPanel) currentComponent;
					currentPanel.setBackground(background);
					currentPanel.setOpaque(true);
					setBackgroundRecursive(currentPanel, background);
				}
			}
		} catch (Exception e) {
			HypervisorDao.handleException(e, null, false, null);
		}
	}

	/**
	 * Propagates foreground color recursively to all child components.
	 * 
	 * @param panel
	 *            to process
	 * @param foreground
	 *            which colors it
	 */
	private void setForegroundRecursive(final JPanel panel, final Color foreground) {
		// Unlike the background pass, every direct child gets the colour; recursion still
		// continues through JPanels only.
		try {
			final Component[] components;
			for (Component currentComponent : components = panel.getComponents()) {
				currentComponent.setForeground(foreground);
				if (currentComponent instanceof JPanel) {
					setForegroundRecursive((JPanel) currentComponent, foreground);
				}
			}
		} catch (Exception e) {
			HypervisorDao.handleException(e, null, false, null);
		}
	}

	/**
	 * Adds the banner to the footer, or hides the footer when the cinema has
	 * no banner text.
	 */
	public final void showAd() {
		try {
			// A null or empty cinema code means no banner, and the whole footer is hidden.
			if (cinema.getCode() == null || "".equals(cinema.getCode())) {
				footerPanel.setVisible(false);
			} else {
				final Color actorsColor = HypervisorDao.decodeColor(style.getDirector());
				final Color colour = HypervisorDao.decodeColor(style.getActors());
				// The OpenGL setting picks ScrollingTextPanel, otherwise AdPanel; both read the
				// slot's width, the first also its height, at call time, so calling before layout
				// would pass zero sizes. Colours follow the footer's director and actors pair from
				// applyColors.
				if (ConfigSettings.isOpenGl()) {
					adSlot.add(new ScrollingTextPanel(cinema.getCode(), adSlot.getWidth(),
							adSlot.getHeight(), actorsColor, colour, style.getYear()));
				} else {
					adSlot.add(new AdPanel(cinema.getCode(), adSlot.getWidth(), actorsColor, colour,
							style.getYear()));
				}
				adSlot.validate();
			}
		} catch (Exception e) {
			HypervisorDao.handleException(e, null, false, null);
		}
	}

	/**
	 * Lays out the current page in one, two or three columns so that its rows
	 * fit the page height.
	 */
	public final void layoutPage() {
		try {
			// Counts every component on the page, placeholders included, and takes a new default
			// HallStatusPanel's preferred height as the row height rather than measuring the rows
			// on the page.
			final JPanel page = pages.get(pageIndex);
			final int components = page.getComponentCount();
			final Dimension d = new HallStatusPanel().getPreferredSize();
			final int height = (int) d.getHeight();
			final int width = (int) d.getWidth();
			final int panelWidth = page.getWidth();
			final int panelHeight = page.getHeight();
			// Picks the fewest columns, 1, then 2, else 3, whose row count times the row height is
			// strictly below the page height. Example: 7 rows of 100 px on a 500 px page: 700 is
			// not below 500, but 4 rows of 100 is 400, so the grid is 4 by 2.
			if (components * height < panelHeight) {
				page.setLayout(new GridLayout(components, 1));
			} else {
				// (n / 2) + (n % 2 > 0 ? 1 : 0) is n / 2 rounded up; the three-column case rounds
				// n / 3 the same way.
				if (((components / 2) + (components % 2 > 0 ? 1 : 0)) * height < panelHeight) {
					page.setLayout(new GridLayout((components / 2) + (components % 2 > 0 ? 1 : 0), 2));
				} else {
					// Three columns is the fallback even when the rows still do not fit.
					page.setLayout(new GridLayout((components / 3) + (components % 3 > 0 ? 1 : 0), 3));
				}
			}
			page.validate();
		} catch (Exception e) {
			HypervisorDao.handleException(e, null, false, null);
		}
	}

}
