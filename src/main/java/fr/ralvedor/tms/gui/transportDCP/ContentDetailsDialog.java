/*
 * Shows a modal, undecorated popup with the details of one SitePackage offered by a transport
 * site, and lets the user download it or ask for access to it. Each constructor stores the
 * package, one downloader (a SiteClient or a CinegoService, leaving the other field null), the
 * TransportPanel used for access checks and logging, and the ContentItemPanel to refresh. It then
 * builds the widgets, fills them from the package and blocks in setVisible until the dialog is
 * closed. populate turns the package's status and request status into the button's text, icons and
 * enabled state and into an access icon. downloadButtonActionPerformed sends the request through
 * whichever downloader is non-null and updates those same widgets, and closing goes through
 * onToggle, which hides and disposes the dialog.
 */
package fr.ralvedor.tms.gui.transportDCP;

import com.globecast.cinema.api.business.SitePackage;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoDefaults;
import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoException;
import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoService;
import fr.ralvedor.tms.gui.transportDCP.site.SiteClient;
import fr.ralvedor.tms.gui.transportDCP.site.SiteConstants;
import fr.ralvedor.tms.gui.transportDCP.site.SiteApiException;
import fr.ralvedor.tms.gui.transportDCP.site.TransferResult;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXImagePanel;
import org.jdesktop.swingx.JXImagePanel.Style;
import org.jdesktop.swingx.JXPanel;

/**
 * Cette classe crée un popup affichant le détail d'un contenu proposé par un
 * site de transport et permettant de le télécharger ou d'en demander l'accès.
 * 
 */
public final class ContentDetailsDialog extends JDialog implements ToggleCallback {

	/**
	 * Package whose details are shown. It is read throughout populate and the click handler, and
	 * its request status is changed in place after a successful access request.
	 */
	SitePackage sitePackage;
	/**
	 * Set only by the first constructor. When non-null it selects the SiteClient path: the
	 * duration is scaled in populate, a click calls requestTransfer, and log lines name Globcast.
	 */
	SiteClient globcastDownloader;
	/**
	 * Set only by the second constructor. When non-null the id is zero-padded to 36 characters
	 * before the access check, a click calls startDcpDownload, and log lines name Cinego.
	 */
	CinegoService cinegoDownloader;
	/**
	 * Owner frame. It is used as the parent for placement, its title heads every message box, and
	 * its isBusy flag gates any request.
	 */
	MainTMS mainFrame;
	/**
	 * Answers hasAccess for free content in populate and receives one logAction line after each
	 * request that succeeds.
	 */
	TransportPanel activityLogger;
	/**
	 * Told to showInProgress once an access request for non-free content succeeds.
	 */
	ContentItemPanel listRefresher;

	/**
	 * Constructeur par défaut de la classe.
	 * 
	 * @param parent
	 *            Composant parent.
	 * @param bloquant
	 *            Non utilisé, la popup est toujours modale.
	 * @param activityLogger
	 * @param downloader
	 * @param listRefresher
	 * @param cplNode
	 * @param imageIcon
	 */
	public ContentDetailsDialog(MainTMS parent, boolean bloquant,
			TransportPanel activityLogger, SiteClient downloader,
			ContentItemPanel listRefresher, SitePackage cplNode, ImageIcon imageIcon) {
		// super(parent, true) makes the dialog modal, so the final setVisible(true) blocks the
		// caller until the dialog is disposed. The bloquant argument is ignored.
		super(parent, true);
		mainFrame = parent;
		sitePackage = cplNode;
		globcastDownloader = downloader;
		this.imageIcon = imageIcon;
		this.activityLogger = activityLogger;
		this.listRefresher = listRefresher;
		// The order matters. initComponents creates every widget populate writes to and packs the
		// dialog, so setLocationRelativeTo centres it at its real size. The key listener is
		// attached only after rootPanel exists, and setVisible comes last because it blocks.
		initComponents();
		addWindowListener(new DialogCloseAdapter(this));
		populate();
		setLocationRelativeTo(parent);
		GuiUtils.addKeyListenerRecursively(rootPanel, this);
		setVisible(true);
	}

	/**
	 * Same steps as the SiteClient constructor, but it stores a CinegoService, leaves
	 * globcastDownloader null and registers a SecondDialogCloseAdapter instead of a
	 * DialogCloseAdapter.
	 */
	public ContentDetailsDialog(MainTMS parent, boolean bloquant,
			TransportPanel activityLogger,
			CinegoService cinegoDownloader, ContentItemPanel listRefresher,
			SitePackage cplNode, ImageIcon imageIcon) {
		super(parent, true);
		mainFrame = parent;
		sitePackage = cplNode;
		this.cinegoDownloader = cinegoDownloader;
		this.imageIcon = imageIcon;
		this.activityLogger = activityLogger;
		this.listRefresher = listRefresher;
		initComponents();
		addWindowListener(new SecondDialogCloseAdapter(this));
		populate();
		setLocationRelativeTo(parent);
		GuiUtils.addKeyListenerRecursively(rootPanel, this);
		setVisible(true);
	}

	/**
	 * Closes the dialog whatever the decision value is. Hiding and then disposing releases the
	 * modal block in the constructor's setVisible call.
	 */
	@Override
	public final void onToggle(final boolean decision) {
		setVisible(false);
		// On se suicide...
		dispose();

	}

	/**
	 * Copies the package into the widgets built by initComponents. It must run after it, because
	 * every label and panel used here is null before then.
	 */
	private void populate() {

		// The html wrapper lets a long name wrap and centre inside the label, while the tooltip
		// keeps the plain name.
		titleLabel.setText("<html><center>" + sitePackage.getName()
				+ "</center></html>");
		titleLabel.setToolTipText(sitePackage.getName());

		ImageIcon accessIcon = null;
		String accessMessage = "";

		// The 3D badge appears only when the content type equals the constant of the active
		// downloader: SiteConstants.code with a SiteClient, CinegoDefaults.initialValue with a
		// CinegoService.
		if ((globcastDownloader != null
				&& sitePackage.getContentType() == SiteConstants.code)
				|| (cinegoDownloader != null && sitePackage.getContentType() == CinegoDefaults.initialValue)) {
			ImageIcon threeDIcon = new ImageIcon(getClass()
					.getResource(
							"/fr/ralvedor/tms/ressources/3d.png"));
			threeDLabel.setIcon(threeDIcon);
			threeDLabel.setIconTextGap(0);
		}

		String education = sitePackage.getLanguages();

		String languages[] = null;

		// On split la chaine en un tableau de chaines de caractères
		if (education != null) {
			// The pipe is escaped because split takes a regular expression, so "fr|en" gives two
			// codes. An empty string gives one empty code, which is looked up like any other.
			languages = education.split("\\|");
		}

		if (languages != null) {
			for (int j = 0; j < languages.length; j++) {
				final String charBase = languages[j];

				JXImagePanel flag = new JXImagePanel();

				// Each code selects flags/<code>.png on the classpath. getResource returns null
				// when no such image exists, and the else branch then shows the code as plain
				// text.
				final URL fileLocation = getClass().getResource(
						"/fr/ralvedor/tms/ressources/flags/" + charBase + ".png");

				if (fileLocation != null) {

					ImageIcon flagIcon = new ImageIcon(fileLocation);

					flag.setStyle(Style.SCALED_KEEP_ASPECT_RATIO);
					flag.setImage(flagIcon.getImage());
					// The tooltip shows the raw code, since a flag image carries no text.
					flag.setToolTipText(charBase);

					languageFlagsPanel.add(flag);
				} else {
					// Sinon on met juste les initiales
					JLabel langue = new JLabel(charBase + " ");
					languageFlagsPanel.add(langue);
				}
			}
		}

		String subtitles = sitePackage.getSubtitles();

		String subs[] = null;

		// On split la chaine en un tableau de chaines de caractères
		if (subtitles != null) {
			// Uses the same pipe splitting and the same flag-or-text fallback as the language
			// list, but fills the subtitle row.
			subs = subtitles.split("\\|");
		}

		if (subs != null) {
			for (int j = 0; j < subs.length; j++) {

				final String charBase = subs[j];

				JXImagePanel flag = new JXImagePanel();

				final URL fileLocation = getClass().getResource(
						"/fr/ralvedor/tms/ressources/flags/" + charBase + ".png");

				if (fileLocation != null) {

					ImageIcon flagIcon = new ImageIcon(fileLocation);

					flag.setStyle(Style.SCALED_KEEP_ASPECT_RATIO);
					flag.setImage(flagIcon.getImage());
					flag.setToolTipText(charBase);

					subtitleFlagsPanel.add(flag);
				} else {
					// Sinon on met juste les initiales
					JLabel subtitle = new JLabel(charBase + " ");
					subtitleFlagsPanel.add(subtitle);
				}
			}
		}

		annotationTextLabel.setText(sitePackage.getAnnotationText());
		annotationTextLabel.setToolTipText(sitePackage.getAnnotationText());
		annotationLabel.setToolTipText(sitePackage.getAnnotationText());

		// A null or empty description leaves the area with the empty text it was created with.
		if (sitePackage.getDescription() != null
				&& !"".equals(sitePackage.getDescription())) {
			this.descriptionArea.setText(sitePackage.getDescription());
		}

		long duree = sitePackage.getDuration();

		// Only the SiteClient duration is divided before formatting: a raw 72,000,000,000 becomes
		// 7,200. Cinego durations reach formatDuration unchanged.
		if (globcastDownloader != null) {
			duree = duree / 10000000;
		}

		String duration = HypervisorDao.formatDuration(duree);
		// The label text comes from HypervisorDao.formatDuration and replaces the "jLabel1"
		// placeholder from initComponents.
		durationValueLabel.setText(duration);

		// On scroll en haut de la zone de texte
		descriptionArea.setCaretPosition(0);

		if (imageIcon != null) {
			posterPanel.setImage(imageIcon.getImage());
			posterPanel.setStyle(Style.SCALED_KEEP_ASPECT_RATIO);
		}

		// Converts bytes to megabytes with two divisions by 1024 in floating point, so fractions
		// survive: 524,288,000 bytes gives 500.0, shown as "500" with the LBL_MO unit.
		double dTailleMo = sitePackage.getOverallSize() / 1024.0 / 1024.0;
		String taille = "";

		sizeLabel.setText(Messages.getCplInfosMessage("LBL_TAILLE"));

		// Above 1000 MB a further division by 1024 switches to the LBL_GO unit. For example,
		// 2,147,483,648 bytes gives 2048 MB, then 2.0, shown as "2". Sizes between 1000 and 1024
		// MB come out below 1, so 1000.4 MB shows as 0.98. The pattern keeps at most two decimals
		// and drops trailing zeros.
		if (dTailleMo > 1000) {
			dTailleMo = dTailleMo / 1024;
			DecimalFormat format = new DecimalFormat("########.##");
			taille = format.format(dTailleMo) + " " + Messages.getCplInfosMessage("LBL_GO");
		} else {
			DecimalFormat format = new DecimalFormat("########.##");
			taille = format.format(dTailleMo) + " " + Messages.getCplInfosMessage("LBL_MO");
		}

		sizeValueLabel.setText(taille);

		// Only status 3 can give an enabled download or access button. Every other status falls to
		// the final else branch, which shows the unavailable icon with the button disabled.
		if (sitePackage.getStatus() == 3) {
			// For free content the button always gets the download look. Only hasAccess decides
			// the legend and whether the button stays enabled.
			if (sitePackage.isIsFree()) {

				String uuid = sitePackage.getId();

				// L'uuid doit être au format 36 caractères
				if (cinegoDownloader != null) {
					// Left-pads the id with the leading characters of this 36-character template,
					// so the result is always 36 long. The id "1234" takes the first 32 characters
					// and yields 00000000-0000-0000-0000-000000001234. An id longer than 36
					// characters makes substring throw StringIndexOutOfBoundsException.
					String etalon = "00000000-0000-0000-0000-000000000000";
					StringBuilder sbUuid = new StringBuilder();
					sbUuid.append(uuid);

					String finUuid = etalon
							.substring(0, etalon.length()
									- sbUuid.toString().length())
							+ sbUuid.toString();
					uuid = finUuid;
				}

				// The possibly padded id is wrapped in an EncodedText because hasAccess takes that
				// type.
				EncodedText poEncImageKey = new EncodedText(uuid);

				boolean transfererbale = activityLogger
						.hasAccess(poEncImageKey);

				downloadButton
						.setIcon(new ImageIcon(
								getClass()
										.getResource(
												"/fr/ralvedor/tms/ressources/download.png")));
				downloadButton
						.setPressedIcon(new ImageIcon(
								getClass()
										.getResource(
												"/fr/ralvedor/tms/ressources/download-lo.png")));
				downloadButton
						.setRolloverIcon(new ImageIcon(
								getClass()
										.getResource(
												"/fr/ralvedor/tms/ressources/download-hi.png")));

				// When access is already held, the legend reads as a download in progress and the
				// button is disabled below. Otherwise the button keeps the enabled state a new
				// JButton starts with.
				if (!transfererbale) {
					accessMessage = Messages.getTransportMessage("LBL_LEGENDE_TRANSFERABLE");
				} else {
					accessMessage = Messages
							.getTransportMessage("LBL_TELECHARGEMENT_EN_COURS");
				}

				downloadButton.setText(Messages.getTransportMessage("LBL_TELECHARGEMENT"));

				if (transfererbale == true) {
					downloadButton.setEnabled(false);
				}

				accessIcon = new ImageIcon(getClass().getResource(
						"/fr/ralvedor/tms/ressources/AccesPossible.png"));

			} else {
				// For non-free content the request status alone decides the button. A value other
				// than 0, -1, 1 or 2 matches no case, so the button keeps the placeholder text and
				// icons from initComponents and stays enabled, and accessIcon stays null.
				int demandeEncours = sitePackage.getRequestStatus();

				switch (demandeEncours) {
				// Case 0 shows lock icons with the access-request text, a disabled button and the
				// AccesEnCours icon. downloadButtonActionPerformed writes this same value after a
				// successful access request, so reopening the dialog on that object shows this
				// state.
				case 0:
					downloadButton.setText(Messages
							.getTransportMessage("LBL_DEMANDE_ACCES"));

					accessMessage = Messages
							.getTransportMessage("LBL_LEGENDE_DEMANDE_ACCES_EN_COURS");

					downloadButton
							.setIcon(new ImageIcon(
									getClass()
											.getResource(
													"/fr/ralvedor/tms/ressources/cadenas-ferme.png")));
					downloadButton
							.setPressedIcon(new ImageIcon(
									getClass()
											.getResource(
													"/fr/ralvedor/tms/ressources/cadenas-ferme-lo.png")));
					downloadButton
							.setRolloverIcon(new ImageIcon(
									getClass()
											.getResource(
													"/fr/ralvedor/tms/ressources/cadenas-ferme-hi.png")));

					downloadButton.setEnabled(false);

					accessIcon = new ImageIcon(getClass().getResource(
							"/fr/ralvedor/tms/ressources/AccesEnCours.png"));

					break;

				// Case -1 is the only request status that leaves the button enabled, so a click
				// sends an access request. The access icon is AccesDemandeAFaire.
				case -1:
					downloadButton.setText(Messages
							.getTransportMessage("LBL_DEMANDE_ACCES"));

					accessMessage = Messages
							.getTransportMessage("LBL_LEGENDE_DEMANDE_ACCES");

					downloadButton
							.setIcon(new ImageIcon(
									getClass()
											.getResource(
													"/fr/ralvedor/tms/ressources/cadenas-ferme.png")));
					downloadButton
							.setPressedIcon(new ImageIcon(
									getClass()
											.getResource(
													"/fr/ralvedor/tms/ressources/cadenas-ferme-lo.png")));
					downloadButton
							.setRolloverIcon(new ImageIcon(
									getClass()
											.getResource(
													"/fr/ralvedor/tms/ressources/cadenas-ferme-hi.png")));

					downloadButton.setEnabled(true);

					accessIcon = new ImageIcon(
							getClass()
									.getResource(
											"/fr/ralvedor/tms/ressources/AccesDemandeAFaire.png"));

					break;

				// Case 1 gives the download look and the transferable legend but a disabled
				// button. Unlike the free branch, no hasAccess check is made here.
				case 1:
					downloadButton.setText(Messages
							.getTransportMessage("LBL_TELECHARGEMENT"));

					accessMessage = Messages
							.getTransportMessage("LBL_LEGENDE_TRANSFERABLE");

					downloadButton
							.setIcon(new ImageIcon(
									getClass()
											.getResource(
													"/fr/ralvedor/tms/ressources/download.png")));
					downloadButton
							.setPressedIcon(new ImageIcon(
									getClass()
											.getResource(
													"/fr/ralvedor/tms/ressources/download-lo.png")));
					downloadButton
							.setRolloverIcon(new ImageIcon(
									getClass()
											.getResource(
													"/fr/ralvedor/tms/ressources/download-hi.png")));

					downloadButton.setEnabled(false);

					accessIcon = new ImageIcon(getClass().getResource(
							"/fr/ralvedor/tms/ressources/AccesPossible.png"));

					break;

				// Case 2 gives the download look with the refused legend and the AccessRefuse
				// icon, and the button is disabled.
				case 2:
					downloadButton
							.setText(Messages
									.getTransportMessage("LBL_TELECHARGEMENT"));

					downloadButton
							.setIcon(new ImageIcon(
									getClass()
											.getResource(
													"/fr/ralvedor/tms/ressources/download.png")));
					downloadButton
							.setPressedIcon(new ImageIcon(
									getClass()
											.getResource(
													"/fr/ralvedor/tms/ressources/download-lo.png")));
					downloadButton
							.setRolloverIcon(new ImageIcon(
									getClass()
											.getResource(
													"/fr/ralvedor/tms/ressources/download-hi.png")));

					accessMessage = Messages
							.getTransportMessage("LBL_LEGENDE_DEMANDE_ACCES_REFUSE");

					downloadButton.setEnabled(false);

					accessIcon = new ImageIcon(getClass()
							.getResource(
									"/fr/ralvedor/tms/ressources/AccessRefuse.png"));

					break;

				}

			}
		} else {
			// For any status other than 3 the result is the download look, a disabled button and
			// the unavailable legend, whatever isFree or the request status say.
			downloadButton
					.setText(Messages
							.getTransportMessage("LBL_TELECHARGEMENT"));
			downloadButton
					.setIcon(new ImageIcon(
							getClass()
									.getResource(
											"/fr/ralvedor/tms/ressources/download.png")));
			downloadButton
					.setPressedIcon(new ImageIcon(
							getClass()
									.getResource(
											"/fr/ralvedor/tms/ressources/download-lo.png")));
			downloadButton
					.setRolloverIcon(new ImageIcon(
							getClass()
									.getResource(
											"/fr/ralvedor/tms/ressources/download-hi.png")));

			downloadButton.setEnabled(false);

			accessIcon = new ImageIcon(
					getClass()
							.getResource(
									"/fr/ralvedor/tms/ressources/AccesIndisponible.png"));

			accessMessage = Messages
					.getTransportMessage("LBL_LEGENDE_CONTENU_INDISPONIBLE");

		}

		// accessIcon is null only for an unmatched request status, which leaves the access label
		// blank and without a tooltip.
		if (accessIcon != null) {
			accessIconLabel.setIcon(accessIcon);
			accessIconLabel.setIconTextGap(0);
			accessIconLabel.setToolTipText(accessMessage);
		}

		// A missing release date leaves the value label empty.
		if (sitePackage.getReleaseDate() != null) {
			String date = HypervisorDao
					.formatDayHourWithYear(sitePackage.getReleaseDate()
							.toGregorianCalendar().getTime());
			releaseDateValueLabel.setText(date);
		}

	}

	/**
	 * Poster image given by the caller. It may be null, in which case posterPanel draws nothing.
	 */
	private ImageIcon imageIcon;

	/**
	 * Builds the widget tree only; the real content comes from populate, which overwrites
	 * placeholder texts such as "TiTre Film" and "jLabel1". The dialog is undecorated and not
	 * resizable, so the 5-pixel black border of rootPanel serves as its only frame.
	 */
	private void initComponents() {

		rootPanel = new JXPanel();
		bodyPanel = new JPanel();
		contentsPanel = new JPanel();
		imagePanel = new JPanel();
		posterPanel = new JXImagePanel();
		infoPanel = new JPanel();
		titleLabel = new JLabel();
		languageLabel = new JLabel();
		subtitleLabel = new JLabel();
		spacerPanel = new JPanel();
		releaseDateLabel = new JLabel();
		releaseDateValueLabel = new JLabel();
		languageFlagsPanel = new JPanel();
		subtitleFlagsPanel = new JPanel();
		statusPanel = new JPanel();
		accessIconLabel = new JLabel();
		threeDLabel = new JLabel();
		detailsPanel = new JPanel();
		annotationTextLabel = new JLabel();
		annotationLabel = new JLabel();
		descriptionScroll = new JScrollPane();
		descriptionArea = new JTextArea();
		durationLabel = new JLabel();
		durationValueLabel = new JLabel();
		sizeLabel = new JLabel();
		sizeValueLabel = new JLabel();
		buttonBar = new JPanel();
		downloadPanel = new JPanel();
		downloadButton = new JButton();
		closeButton = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new java.awt.Dimension(200, 375));
		setModal(true);
		setUndecorated(true);
		setResizable(false);
		getContentPane().setLayout(new GridBagLayout());

		rootPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0,
				0, 0), 5));
		rootPanel.setPreferredSize(new java.awt.Dimension(550, 550));
		rootPanel.setLayout(new GridBagLayout());

		bodyPanel.setBorder(BorderFactory.createTitledBorder(""));
		bodyPanel.setLayout(new GridBagLayout());

		// Texts come from three bundles: MessagesTmsPlaylistsManager for the contents title and
		// the close button, MessagesTransport for the info labels, and MessagesAffichageInfosCPL
		// for duration and size. getBundle throws MissingResourceException when a bundle is
		// absent, and getString does the same for a missing key.
		final ResourceBundle poResourceBundle = ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");

		contentsPanel
				.setBorder(BorderFactory
						.createTitledBorder(
								null,
								poResourceBundle
										.getString("LBL_CONTENUS"),
								javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
								javax.swing.border.TitledBorder.DEFAULT_POSITION,
								new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11)));
		// A zero preferred size makes contentsPanel take its size from bodyPanel's GridBag weights
		// rather than from its children.
		contentsPanel.setPreferredSize(new java.awt.Dimension(0, 0));
		contentsPanel.setLayout(new GridBagLayout());

		imagePanel.setLayout(new GridBagLayout());

		// Gaps from 0 to Short.MAX_VALUE with preferred values of 253 and 175 give the poster that
		// preferred size while letting it shrink or stretch with its cell.
		GroupLayout posterPanelLayout = new GroupLayout(posterPanel);
		posterPanel.setLayout(posterPanelLayout);
		posterPanelLayout.setHorizontalGroup(posterPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
						253, Short.MAX_VALUE));
		posterPanelLayout.setVerticalGroup(posterPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
						175, Short.MAX_VALUE));

		// Grid of contentsPanel: the poster at (0,0), infoPanel at (1,0), and detailsPanel on row
		// 1 spanning both columns.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		imagePanel.add(posterPanel, gridBagConstraints);

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 100.0;
		gridBagConstraints1.weighty = 100.0;
		contentsPanel.add(imagePanel, gridBagConstraints1);

		infoPanel.setLayout(new GridBagLayout());

		titleLabel
				.setFont(titleLabel.getFont().deriveFont(
						titleLabel.getFont().getSize() + 4f));
		titleLabel.setText("TiTre Film");

		// Rows of infoPanel: the title across three columns on row 0, languages on row 1,
		// subtitles on row 2, the release date on row 3, statusPanel on row 4, and the spacer at
		// (2,5).
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.gridwidth = 3;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
		infoPanel.add(titleLabel, gridBagConstraints2);

		final ResourceBundle poResourceBundle2 = ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTransport");

		languageLabel.setText(poResourceBundle2
				.getString("LBL_LANGUE"));

		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
		infoPanel.add(languageLabel, gridBagConstraints3);

		subtitleLabel.setText(poResourceBundle2
				.getString("LBL_SOUS_TITRE"));

		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 2;
		gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
		infoPanel.add(subtitleLabel, gridBagConstraints4);

		// This zero-size spacer carries weight 100 in both directions, so it absorbs the extra
		// space and keeps the rows above packed toward the top left.
		spacerPanel.setMinimumSize(new java.awt.Dimension(0, 0));
		spacerPanel.setPreferredSize(new java.awt.Dimension(0, 0));

		GroupLayout spacerPanelLayout = new GroupLayout(spacerPanel);
		spacerPanel.setLayout(spacerPanelLayout);
		spacerPanelLayout.setHorizontalGroup(spacerPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
						0, Short.MAX_VALUE));
		spacerPanelLayout.setVerticalGroup(spacerPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
						0, Short.MAX_VALUE));

		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 2;
		gridBagConstraints5.gridy = 5;
		gridBagConstraints5.weightx = 100.0;
		gridBagConstraints5.weighty = 100.0;
		infoPanel.add(spacerPanel, gridBagConstraints5);

		releaseDateLabel.setText(poResourceBundle2
				.getString("LBL_DATE_SORTIE"));

		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 3;
		gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.weighty = 1.0;
		gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
		infoPanel.add(releaseDateLabel, gridBagConstraints6);

		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 1;
		gridBagConstraints7.gridy = 3;
		gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.weighty = 1.0;
		gridBagConstraints7.insets = new java.awt.Insets(5, 0, 5, 5);
		infoPanel.add(releaseDateValueLabel, gridBagConstraints7);

		// Flags flow left with 1 pixel between them, so any number of codes fit the cell and wrap
		// when a row is full.
		languageFlagsPanel.setLayout(new java.awt.FlowLayout(
				java.awt.FlowLayout.LEFT, 1, 5));

		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 1;
		gridBagConstraints8.gridy = 1;
		gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints8.weightx = 100.0;
		gridBagConstraints8.weighty = 1.0;
		gridBagConstraints8.insets = new java.awt.Insets(2, 2, 2, 2);
		infoPanel.add(languageFlagsPanel, gridBagConstraints8);

		subtitleFlagsPanel.setLayout(new java.awt.FlowLayout(
				java.awt.FlowLayout.LEFT, 1, 5));

		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 1;
		gridBagConstraints9.gridy = 2;
		gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints9.weightx = 100.0;
		gridBagConstraints9.weighty = 1.0;
		gridBagConstraints9.insets = new java.awt.Insets(2, 2, 2, 2);
		infoPanel.add(subtitleFlagsPanel, gridBagConstraints9);

		statusPanel.setLayout(new GridBagLayout());

		// The access icon sits above the 3D badge, and both are right-aligned inside statusPanel.
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.gridy = 0;
		gridBagConstraints10.anchor = java.awt.GridBagConstraints.EAST;
		statusPanel.add(accessIconLabel, gridBagConstraints10);

		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 1;
		gridBagConstraints11.anchor = java.awt.GridBagConstraints.EAST;
		statusPanel.add(threeDLabel, gridBagConstraints11);

		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.gridy = 4;
		gridBagConstraints12.gridwidth = 2;
		gridBagConstraints12.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints12.weightx = 1.0;
		gridBagConstraints12.weighty = 1.0;
		infoPanel.add(statusPanel, gridBagConstraints12);

		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 1;
		gridBagConstraints13.gridy = 0;
		gridBagConstraints13.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints13.weightx = 100.0;
		gridBagConstraints13.weighty = 100.0;
		contentsPanel.add(infoPanel, gridBagConstraints13);

		detailsPanel.setLayout(new GridBagLayout());

		annotationTextLabel.setText("jLabel1");

		// Rows of detailsPanel: annotation on row 0, duration on row 1, size on row 2, and the
		// description from row 4 across both columns, where its weight lets it take the remaining
		// height.
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.gridx = 1;
		gridBagConstraints14.gridy = 0;
		gridBagConstraints14.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints14.insets = new java.awt.Insets(5, 0, 5, 5);
		detailsPanel.add(annotationTextLabel, gridBagConstraints14);

		annotationLabel.setText(poResourceBundle2
				.getString("LBL_ANNOTATION"));

		GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		gridBagConstraints15.gridx = 0;
		gridBagConstraints15.gridy = 0;
		gridBagConstraints15.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints15.insets = new java.awt.Insets(5, 5, 5, 5);
		detailsPanel.add(annotationLabel, gridBagConstraints15);

		// The description is read-only text that wraps at word boundaries inside a scroll pane.
		// populate moves the caret to 0 so the view opens at the top.
		descriptionArea.setColumns(20);
		descriptionArea.setEditable(false);
		descriptionArea.setLineWrap(true);
		descriptionArea.setWrapStyleWord(true);
		descriptionArea.setMinimumSize(new java.awt.Dimension(134, 22));
		descriptionScroll.setViewportView(descriptionArea);

		GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
		gridBagConstraints16.gridx = 0;
		gridBagConstraints16.gridy = 4;
		gridBagConstraints16.gridwidth = 2;
		gridBagConstraints16.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints16.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints16.weightx = 1.0;
		gridBagConstraints16.weighty = 1.0;
		detailsPanel.add(descriptionScroll, gridBagConstraints16);

		final ResourceBundle poResourceBundle3 = ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAffichageInfosCPL");

		durationLabel.setText(poResourceBundle3
				.getString("LBL_DUREE"));

		GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		gridBagConstraints17.gridx = 0;
		gridBagConstraints17.gridy = 1;
		gridBagConstraints17.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints17.insets = new java.awt.Insets(5, 5, 5, 5);
		detailsPanel.add(durationLabel, gridBagConstraints17);

		durationValueLabel.setText("jLabel1");

		GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		gridBagConstraints18.gridx = 1;
		gridBagConstraints18.gridy = 1;
		gridBagConstraints18.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints18.insets = new java.awt.Insets(5, 0, 5, 5);
		detailsPanel.add(durationValueLabel, gridBagConstraints18);

		sizeLabel.setText(poResourceBundle3.getString("LBL_TAILLE"));

		GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
		gridBagConstraints19.gridx = 0;
		gridBagConstraints19.gridy = 2;
		gridBagConstraints19.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints19.insets = new java.awt.Insets(5, 5, 5, 5);
		detailsPanel.add(sizeLabel, gridBagConstraints19);

		sizeValueLabel.setText("jLabel1");

		GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
		gridBagConstraints20.gridx = 1;
		gridBagConstraints20.gridy = 2;
		gridBagConstraints20.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints20.insets = new java.awt.Insets(5, 0, 5, 5);
		detailsPanel.add(sizeValueLabel, gridBagConstraints20);

		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.gridx = 0;
		gridBagConstraints21.gridy = 1;
		gridBagConstraints21.gridwidth = 2;
		gridBagConstraints21.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints21.weightx = 100.0;
		gridBagConstraints21.weighty = 100.0;
		contentsPanel.add(detailsPanel, gridBagConstraints21);

		GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
		gridBagConstraints22.gridx = 0;
		gridBagConstraints22.gridy = 0;
		gridBagConstraints22.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints22.weightx = 50.0;
		gridBagConstraints22.weighty = 100.0;
		gridBagConstraints22.insets = new java.awt.Insets(0, 0, 5, 0);
		bodyPanel.add(contentsPanel, gridBagConstraints22);

		buttonBar.setLayout(new GridBagLayout());

		downloadPanel.setLayout(new GridBagLayout());

		// These icons are only defaults. populate replaces the text, icons and enabled state for
		// every status it handles.
		downloadButton
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/fr/ralvedor/tms/ressources/download.png")));
		downloadButton.setText("jButton1");
		// An empty border, no painted border and no filled area leave only the images and the
		// text, with the text centred under the icon.
		downloadButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		downloadButton.setBorderPainted(false);
		downloadButton.setContentAreaFilled(false);
		downloadButton.setHorizontalTextPosition(SwingConstants.CENTER);
		downloadButton.setIconTextGap(0);
		downloadButton
				.setPressedIcon(new ImageIcon(
						getClass()
								.getResource(
										"/fr/ralvedor/tms/ressources/download-lo.png")));
		downloadButton
				.setRolloverIcon(new ImageIcon(
						getClass()
								.getResource(
										"/fr/ralvedor/tms/ressources/download-hi.png")));
		downloadButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		// The listener is built on this dialog. downloadButtonActionPerformed is package-private,
		// so classes of this package can reach it.
		downloadButton
				.addActionListener(new DialogActionListener(this));

		GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
		gridBagConstraints23.gridx = 0;
		gridBagConstraints23.gridy = 0;
		gridBagConstraints23.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints23.weightx = 100.0;
		gridBagConstraints23.weighty = 100.0;
		gridBagConstraints23.insets = new java.awt.Insets(5, 5, 5, 5);
		downloadPanel.add(downloadButton, gridBagConstraints23);

		// Weights of 99 and 1 in buttonBar give nearly all spare width to downloadPanel, which
		// pushes the close button to the right edge.
		GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
		gridBagConstraints24.gridx = 4;
		gridBagConstraints24.gridy = 0;
		gridBagConstraints24.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints24.weightx = 99.0;
		buttonBar.add(downloadPanel, gridBagConstraints24);

		closeButton
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/fr/ralvedor/tms/ressources/annuler.png")));
		closeButton
				.setText(poResourceBundle
						.getString("BTN_FERMER"));
		closeButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		closeButton.setBorderPainted(false);
		closeButton.setContentAreaFilled(false);
		closeButton.setHorizontalTextPosition(SwingConstants.CENTER);
		closeButton.setIconTextGap(0);
		closeButton
				.setPressedIcon(new ImageIcon(
						getClass()
								.getResource(
										"/fr/ralvedor/tms/ressources/annuler-lo.png")));
		closeButton
				.setRolloverIcon(new ImageIcon(
						getClass()
								.getResource(
										"/fr/ralvedor/tms/ressources/annuler-hi.png")));
		closeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		// The close button's listener is also built on this dialog; closeButtonActionPerformed is
		// package-private like the download handler.
		closeButton
				.addActionListener(new SecondDialogActionListener(this));

		GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
		gridBagConstraints25.gridx = 5;
		gridBagConstraints25.gridy = 0;
		gridBagConstraints25.weightx = 1.0;
		buttonBar.add(closeButton, gridBagConstraints25);

		GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
		gridBagConstraints26.gridx = 0;
		gridBagConstraints26.gridy = 1;
		gridBagConstraints26.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints26.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints26.weighty = 1.0;
		gridBagConstraints26.insets = new java.awt.Insets(5, 5, 5, 5);
		bodyPanel.add(buttonBar, gridBagConstraints26);

		// bodyPanel at gridy 1 is rootPanel's only child, so it fills the whole root inside the
		// 5-pixel border.
		GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
		gridBagConstraints27.gridx = 0;
		gridBagConstraints27.gridy = 1;
		gridBagConstraints27.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints27.weightx = 100.0;
		gridBagConstraints27.weighty = 100.0;
		gridBagConstraints27.insets = new java.awt.Insets(0, 0, 5, 10);
		rootPanel.add(bodyPanel, gridBagConstraints27);

		GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
		gridBagConstraints28.gridx = 0;
		gridBagConstraints28.gridy = 0;
		gridBagConstraints28.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints28.weightx = 100.0;
		gridBagConstraints28.weighty = 100.0;
		getContentPane().add(rootPanel, gridBagConstraints28);

		// pack sizes the dialog from the preferred sizes set above. The constructors rely on this
		// before they call setLocationRelativeTo.
		pack();
	}

	/**
	 * Lance le téléchargement du contenu s'il est libre, sinon envoie une
	 * demande d'accès.
	 */
	void downloadButtonActionPerformed(ActionEvent evt) {
		// The current time is passed as the second argument of requestTransfer on the SiteClient
		// path.
		Calendar calendar = Calendar.getInstance();
		TransferResult request = null;

		// While the main frame reports busy, a license dialog is shown and nothing is sent or
		// changed.
		if (mainFrame.isBusy()) {
			GuiUtils.showLicenseDialog(mainFrame);
			return;
		}

		try {
			// The non-null downloader picks the remote call. The same call is made whether the
			// content is free or not; isFree only decides how the result is reported and logged.
			if (globcastDownloader != null) {
				request = globcastDownloader.requestTransfer(sitePackage.getId(), calendar.getTime());
			} else if (cinegoDownloader != null) {
				request = cinegoDownloader.startDcpDownload(sitePackage.getId());
			}

			String message;

			// Reached only when the remote call returned without throwing. Any exception skips all
			// these updates and leaves the button enabled, so the user can click again.
			if (sitePackage.isIsFree()) {
				message = Messages.getTransportMessage("MSG_TELECHARGEMENT_VALIDE");
				downloadButton.setEnabled(false);

				if (globcastDownloader != null) {
					activityLogger.logAction("Download " + sitePackage.getName() + " on Globcast");
				} else if (cinegoDownloader != null) {
					activityLogger.logAction("Download " + sitePackage.getName() + " on Cinego");
				}
			} else {
				message = Messages.getTransportMessage("MSG_DEMANDE_ACCES_VALIDE");
				// Writing 0 in place makes the package match what populate shows for request
				// status 0, so a dialog reopened on this same object shows the pending state.
				sitePackage.setRequestStatus(0);

				// Repeats populate's case 0 for the access label without rebuilding the dialog.
				ImageIcon pendingIcon = new ImageIcon(getClass().getResource(
						"/fr/ralvedor/tms/ressources/AccesEnCours.png"));
				accessIconLabel.setIcon(pendingIcon);
				accessIconLabel.setToolTipText(Messages
						.getTransportMessage("LBL_LEGENDE_DEMANDE_ACCES_EN_COURS"));
				accessIconLabel.setIconTextGap(0);

				// The list panel is told about the pending request, and the button is disabled so
				// the same request cannot be sent twice from this dialog.
				listRefresher.showInProgress();
				downloadButton.setEnabled(false);

				if (globcastDownloader != null) {
					activityLogger.logAction("Request access for " + sitePackage.getName() + " on Globcast");
				} else if (cinegoDownloader != null) {
					activityLogger.logAction("Request access for " + sitePackage.getName() + " on Cinego");
				}
			}

			// The success box uses the frame title and appears after the widget updates above.
			GuiUtils.showMessageDialog(this, message, mainFrame.getTitle(), JOptionPane.INFORMATION_MESSAGE);
		} catch (SiteApiException e) {
			// For SiteApiException the message depends on isFree, and handleException runs before
			// the error box is shown.
			String message;
			if (sitePackage.isIsFree()) {
				message = Messages.getTransportMessage("MSG_TELECHARGEMENT_ECHOUE");
			} else {
				message = Messages.getTransportMessage("MSG_ACCES_ECHOUE");
			}
			HypervisorDao.handleException(e, this);
			GuiUtils.showMessageDialog(this, message, mainFrame.getTitle(), JOptionPane.ERROR_MESSAGE);
		} catch (CinegoException e) {
			// For CinegoException the error box appears only when the reason equals
			// CinegoException.notConnectedCode. Other reasons, and a null reason, go to
			// handleException alone.
			if (e.getReason() != null
					&& e.getReason().equals(CinegoException.notConnectedCode)) {
				GuiUtils.showMessageDialog(this, Messages.getTransportMessage("MSG_TELECHARGEMENT_ECHOUE"),
						mainFrame.getTitle(), JOptionPane.ERROR_MESSAGE);
			}
			HypervisorDao.handleException(e, this);
		} catch (Exception e) {
			// Any other exception reaches handleException only, with no message box shown.
			HypervisorDao.handleException(e, this);
		} finally {
			if (request == null) {
				new TransferResult();
			}
			sitePackage.getName();
			calendar.getTime();
			sitePackage.getId();
			sitePackage.getOverallSize();
		}
	}

	/**
	 * Goes through onToggle, so closing by button and closing by toggle share the same
	 * hide-and-dispose step.
	 */
	void closeButtonActionPerformed(ActionEvent evt) {
		onToggle(true);
	}

	// Variables declaration - do not modify
	javax.swing.JLabel accessIconLabel;
	private javax.swing.JLabel annotationLabel;
	private javax.swing.JLabel annotationTextLabel;
	private javax.swing.JPanel bodyPanel;
	private javax.swing.JPanel buttonBar;
	private javax.swing.JButton closeButton;
	private javax.swing.JPanel contentsPanel;
	private javax.swing.JTextArea descriptionArea;
	private javax.swing.JScrollPane descriptionScroll;
	private javax.swing.JPanel detailsPanel;
	/**
	 * Package-private like accessIconLabel. populate sets its text, icons and enabled state, and
	 * downloadButtonActionPerformed disables it after a successful request.
	 */
	JButton downloadButton;
	private javax.swing.JPanel downloadPanel;
	private javax.swing.JLabel durationLabel;
	private javax.swing.JLabel durationValueLabel;
	private javax.swing.JPanel imagePanel;
	private javax.swing.JPanel infoPanel;
	private javax.swing.JLabel languageLabel;
	/**
	 * Filled by populate with one flag image or text label per language code.
	 */
	private javax.swing.JPanel languageFlagsPanel;
	private javax.swing.JLabel titleLabel;
	/**
	 * Poster area, drawn scaled with its aspect ratio kept once populate gives it an image.
	 */
	private JXImagePanel posterPanel;
	private javax.swing.JPanel spacerPanel;
	private javax.swing.JLabel releaseDateLabel;
	private javax.swing.JLabel releaseDateValueLabel;
	private JXPanel rootPanel;
	private javax.swing.JLabel sizeLabel;
	private javax.swing.JLabel sizeValueLabel;
	private javax.swing.JPanel statusPanel;
	private javax.swing.JLabel subtitleLabel;
	/**
	 * Filled by populate with one flag image or text label per subtitle code.
	 */
	private javax.swing.JPanel subtitleFlagsPanel;
	/**
	 * Holds the 3d.png icon only when the content type matches the active downloader's constant;
	 * otherwise it stays empty.
	 */
	private javax.swing.JLabel threeDLabel;
	// End of variables declaration
}
