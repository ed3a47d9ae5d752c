/*
 * Shows a modal, undecorated window of video poster tiles, three per row, and records which video
 * the user picks. The constructor builds the layout, then loadVideos downloads a preview per video
 * into the temp folder, or uses a bundled placeholder, builds the tiles and preselects one. Tile
 * clicks reach selectThumbnail, which stores the video and sets the validated flag; onToggle sets
 * that flag from its argument, deletes the downloaded previews and hides the window. Since the
 * modal dialog is shown at the end of the constructor, the constructor returns only once the
 * window is hidden; logAndGetSelectedVideo then reports the choice to the web service and returns
 * it.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.mediatheque.bddMedias.Video;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LabelBorder;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

public final class MediaChoiceDialog extends JDialog implements ToggleCallback {

	private List<Video> videos;
	private ArrayList<VideoPanel> thumbnails = new ArrayList<VideoPanel>();
	private MainTMS parent;
	/**
	 * Set to true by selectThumbnail and to onToggle's argument by onToggle; while it is false,
	 * logAndGetSelectedVideo returns null without contacting the web service.
	 */
	private boolean validated = false;
	private Video selectedVideo;
	/**
	 * Content provider compared with each video's provider to choose the default tile; equals is
	 * called on it, so it must not be null.
	 */
	private String provider;
	/**
	 * Maps each successfully decoded preview image to its temporary file so onToggle can delete
	 * the files; placeholder images are never added here.
	 */
	private HashMap<Image, File> previewFiles = new HashMap<Image, File>();
	private ImageIcon videoIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/video.png"));
	private JButton cancelButton;
	private JButton validateButton;
	private JSeparator separator;
	private JScrollPane scrollPane;
	private JPanel mainPanel;
	private JPanel buttonPanel;
	private JPanel videoContainer;
	private JPanel centerPanel;
	private JPanel videoPanel;

	/**
	 * Blocks until the dialog is hidden, because its last step shows a modal window; callers read
	 * the result afterwards through logAndGetSelectedVideo.
	 */
	public MediaChoiceDialog(MainTMS parent, boolean modal, List<Video> videos, String provider) {
		super(parent, true);
		this.provider = provider;
		this.videos = videos;
		this.parent = parent;
		// Création des composants Swing
		mainPanel = new JPanel();
		separator = new JSeparator();
		buttonPanel = new JPanel();
		validateButton = new JButton();
		cancelButton = new JButton();
		centerPanel = new JPanel();
		videoPanel = new JPanel();
		scrollPane = new JScrollPane();
		videoContainer = new JPanel();
		// Configuration principale de la fenêtre et du panel principal
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Minimum, maximum and preferred size are all 830x640 and resizing is off, so the window
		// keeps a fixed size whatever the number of videos.
		setMaximumSize(new Dimension(830, 640));
		setMinimumSize(new Dimension(830, 640));
		setModal(true);
		setUndecorated(true);
		setPreferredSize(new Dimension(830, 640));
		setResizable(false);
		getContentPane().setLayout(new GridBagLayout());
		mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
		mainPanel.setMinimumSize(new Dimension(500, 300));
		mainPanel.setPreferredSize(new Dimension(500, 300));
		mainPanel.setLayout(new GridBagLayout());
		// Séparateur des boutons
		GridBagConstraints gridBagConstraintsSep = new GridBagConstraints();
		gridBagConstraintsSep.gridx = 0;
		gridBagConstraintsSep.gridy = 1;
		gridBagConstraintsSep.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintsSep.anchor = GridBagConstraints.SOUTH;
		gridBagConstraintsSep.weighty = 1.0D;
		mainPanel.add(separator, gridBagConstraintsSep);
		// Panel contenant les deux boutons
		buttonPanel.setLayout(new GridBagLayout());
		// Bouton de validation
		validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png"))); // NOI18N
		validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		validateButton.setBorderPainted(false);
		validateButton.setContentAreaFilled(false);
		validateButton.setIconTextGap(0);
		validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png"))); // NOI18N
		validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png"))); // NOI18N
		validateButton.addActionListener(new ValidateButtonListener(this));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		// Weight 100 gives the validate button's cell all spare width while the cancel cell has
		// none, so with EAST anchoring both buttons sit together at the right edge.
		gridBagConstraints.weightx = 100.0D;
		buttonPanel.add(validateButton, gridBagConstraints);
		// Bouton d'annulation
		cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png"))); // NOI18N
		cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		cancelButton.setBorderPainted(false);
		cancelButton.setContentAreaFilled(false);
		cancelButton.setIconTextGap(0);
		cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png"))); // NOI18N
		cancelButton.setRequestFocusEnabled(false);
		cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png"))); // NOI18N
		cancelButton.addActionListener(new CancelButtonListener(this));
		GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
		gridBagConstraints0.gridx = 1;
		gridBagConstraints0.gridy = 0;
		gridBagConstraints0.anchor = GridBagConstraints.EAST;
		buttonPanel.add(cancelButton, gridBagConstraints0);
		GridBagConstraints gridBagConstraintsPanel = new GridBagConstraints();
		gridBagConstraintsPanel.gridx = 0;
		gridBagConstraintsPanel.gridy = 2;
		gridBagConstraintsPanel.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintsPanel.anchor = GridBagConstraints.SOUTH;
		gridBagConstraintsPanel.weighty = 1.0D;
		gridBagConstraintsPanel.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(buttonPanel, gridBagConstraintsPanel);
		// Panel principal
		centerPanel.setLayout(new GridBagLayout());
		ResourceBundle resourceBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsMediatheque");
		// This titled border is in place only while pack runs; it is replaced below by a
		// LabelBorder carrying the video icon.
		videoPanel.setBorder(BorderFactory.createTitledBorder(null, resourceBundle.getString("LBL_CHOIX_VIDEO"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
		videoPanel.setLayout(new GridBagLayout());
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// This GroupLayout only gives the empty container a 488x321 size during pack; loadVideos
		// swaps in a GridBagLayout before any tile is added.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(videoContainer);
		videoContainer.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGap(0, 488, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGap(0, 321, Short.MAX_VALUE)
		);
		scrollPane.setViewportView(videoContainer);
		GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
		gridBagConstraints_3.gridx = 0;
		gridBagConstraints_3.gridy = 0;
		gridBagConstraints_3.fill = GridBagConstraints.BOTH;
		gridBagConstraints_3.weightx = 100.0D;
		gridBagConstraints_3.weighty = 100.0D;
		videoPanel.add(scrollPane, gridBagConstraints_3);
		GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
		gridBagConstraints_5.gridx = 0;
		gridBagConstraints_5.gridy = 0;
		gridBagConstraints_5.fill = GridBagConstraints.BOTH;
		gridBagConstraints_5.weightx = 100.0D;
		gridBagConstraints_5.weighty = 100.0D;
		centerPanel.add(videoPanel, gridBagConstraints_5);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 100.0D;
		gridBagConstraints1.weighty = 100.0D;
		mainPanel.add(centerPanel, gridBagConstraints1);
		GridBagConstraints gridBagConstraints_ = new GridBagConstraints();
		gridBagConstraints_.gridx = 0;
		gridBagConstraints_.gridy = 0;
		gridBagConstraints_.fill = GridBagConstraints.BOTH;
		gridBagConstraints_.weightx = 100.0D;
		gridBagConstraints_.weighty = 100.0D;
		getContentPane().add(mainPanel, gridBagConstraints_);
		pack();
		final String label = Messages.getMediathequeMessage("LBL_CHOIX_VIDEO");
		JLabel tabLabel = new JLabel(label);
		tabLabel.setIcon(videoIcon);
		// Uses a label with the video icon and the same localized text, drawn over an etched
		// border, as the panel's border instead of the titled one.
		LabelBorder tabBorder = new LabelBorder(tabLabel,videoPanel,BorderFactory.createEtchedBorder());
		videoPanel.setBorder(tabBorder);
		// Tiles and preview downloads are built here, before the listener is attached and the
		// window is shown.
		loadVideos();
		addWindowListener(new DialogWindowCloseListener(this));
		setLocationRelativeTo(parent);
		// Must stay last: as the dialog is modal, this call blocks until something hides the
		// window, so every setup step has to come before it.
		setVisible(true);
	}

	/**
	 * Adds one tile per video, in list order, to a grid three columns wide; previews are fetched
	 * synchronously, so the dialog opens only after every download has finished or failed.
	 */
	private void loadVideos() {
		// On modifie le panel de sélection des vidéos
		videoContainer.setLayout(new GridBagLayout());
		int nextX = 0;
		int y0 = 0;
		int height = -1;
		boolean selected = false;
		for (Video video : videos) {
			try {
				GridBagConstraints c = new GridBagConstraints();
				// Columns fill 0, 1, 2 and then wrap: the third video takes gridx 2, nextX becomes
				// 3 and resets, so the fourth goes to gridx 0 on the next row.
				c.gridx = nextX++;
				c.gridy = y0;
				c.weighty = 1;
				c.weightx = 1;
				c.anchor = GridBagConstraints.NORTHWEST;
				if (nextX >= 3) {
					// Trois vidéos par ligne, on passe à la ligne suivante
					nextX = 0;
					y0++;
				}
				VideoPanel thumbnail = new VideoPanel(video);
				if (!selected && provider.equals(video.getContentProvider())) {
					// La première miniature correspondant au fournisseur de la
					// vidéo actuelle est sélectionnée par défaut
					selectThumbnail(thumbnail);
					selected = true;
				}
				Image thumb;
				File previewFile;
				// Each preview gets a random PREVIEW_ name so tiles never overwrite each other's
				// files in the shared temp folder.
				if ((previewFile = downloadPreview(video, "PREVIEW_" + UUID.randomUUID())) != null && previewFile.exists()) {
					thumb = ImageIO.read(previewFile); // Tenter de lire l'aperçu téléchargé
					if (thumb != null) {
						// Only decoded previews are recorded, so onToggle later deletes exactly
						// these files.
						previewFiles.put(thumb, previewFile);
					} else {
						previewFile.delete();
					}
				} else {
					// Utiliser une image de remplacement en cas d'échec de téléchargement de l'aperçu
					thumb = ImageIO.read(getClass().getResource("/fr/ralvedor/tms/ressources/afficheFilmVide.png"));
				}
				if (height == -1 || height > thumb.getHeight(null)) {
					height = thumb.getHeight(null);
				}
				thumbnail.setPoster(thumb);
				thumbnail.addMouseListener(new ThumbnailClickListener(this));
				thumbnails.add(thumbnail);
				videoContainer.add(thumbnail, c);
			} catch (Exception e1) {
				HypervisorDao.showError(e1, parent);
			}
		}
		// If no tile matched the provider, the first tile is selected instead, so validated is
		// true whenever at least one tile was added.
		if (!selected && !thumbnails.isEmpty()) {
			selectThumbnail(thumbnails.get(0));
		}
		GridBagConstraints constraints = new GridBagConstraints();
		// An empty filler panel with weights 999, right of the three columns and below the last
		// row, takes nearly all spare space so the tiles stay packed in the top-left corner.
		constraints.gridx = 6;
		constraints.gridy = y0 + 1;
		constraints.weighty = 999;
		constraints.weightx = 999;
		videoContainer.add(new JPanel(), constraints);
		videoContainer.repaint();
		// Scrolls 15 pixels per unit step instead of the scroll bar's default.
		scrollPane.getVerticalScrollBar().setUnitIncrement(15);
		scrollPane.repaint();
		// Lays out the tiles that were added after the window was packed.
		scrollPane.revalidate();
	}

	/**
	 * Selects the thumbnail passed as argument
	 *
	 * @param source
	 *            - a {@link VideoPanel} component
	 */
	void selectThumbnail(final Object source) {
		// The parameter is an Object because the mouse listener passes the raw event source;
		// anything that is not a VideoPanel is ignored.
		if (source instanceof VideoPanel) {
			VideoPanel theSource = (VideoPanel) source;
			selectedVideo = theSource.getVideo();
			// Selecting a tile alone sets validated, without any button being pressed.
			validated = true;
			theSource.setSelected(true);
			// Every other tile is deselected so at most one tile is marked at a time.
			for (VideoPanel other : thumbnails) {
				if (!other.equals(theSource)) {
					other.setSelected(false);
				}
			}
		}
	}

	/**
	 * Notifie le Webservice de l'utilisation de la vidéo sélectionnée.
	 * @return la vidéo sélectionnée si l'utilisateur a validé, ou null dans le cas contraire
	 */
	public final Video logAndGetSelectedVideo() {
		// The request is only sent when the choice was validated. Any failure is shown and does
		// not prevent the return.
		if (!validated) {
			return null;
		}
		// The query carries the provider, the URL-encoded film title and the film id, followed by
		// the license parameters from MediaLibraryPanel.
		try {
			// Le Webservice est notifié de l'utilisation de cette vidéo
			// pour ce fournisseur
			URL logVideo = new URL(
					MediaWebService.media("logvideo?provider="
							+ selectedVideo.getContentProvider() + "&film="
							+ URLEncoder.encode(selectedVideo.getStrFilm(), "UTF-8") + "&idfilm="
							+ selectedVideo.getStrIdFilm() + MediaLibraryPanel.getLicenseParams(parent)));
			// The response text is not used; 60000 is the limit passed to HttpUtil for this
			// request.
			HttpUtil.fetchTextUtf8(logVideo, 60000);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		}
		return selectedVideo;
	}

	/**
	 * Sets validated to the given value, removes all downloaded previews and hides the window,
	 * which lets the blocked constructor return.
	 */
	@Override
	public final void onToggle(boolean on) {
		this.validated = on;
		for (File f : previewFiles.values()) {
			try {
				// File.delete reports failure by returning false; only when it throws is the file
				// scheduled for deletion at JVM exit.
				f.delete();
			} catch (Exception e) {
				f.deleteOnExit();
			}
		}
		setVisible(false);
	}

	/**
	 * Returns the downloaded file, or null for the themoviedb provider or on any error, in which
	 * case the caller falls back to the placeholder poster.
	 */
	private static File downloadPreview(final Video video, final String filename) {
		try {
			String name = TextUtils.sanitizeFileName(filename);
			// The preview address is the video URL plus .png, so ext below is always .png; a name
			// PREVIEW_abc therefore gives the file PREVIEW_abc.png in java.io.tmpdir.
			String urlString = video.getStrURL() + ".png";
			// themoviedb videos skip the download; the check runs before any URL object or network
			// access is made.
			if ("themoviedb".equals(video.getContentProvider())) {
				return null;
			}
			URL url = new URL(urlString);
			final String ext = urlString.substring(urlString.lastIndexOf("."));
			final File targetFile = new File(System.getProperty("java.io.tmpdir") + File.separator + name + ext);
			FileDownloader downloader = new FileDownloader();
			downloader.downloadToFile(url, targetFile);
			// The path is returned without checking its content; the caller checks exists() and
			// whether ImageIO can decode it.
			return targetFile;

		} catch (Exception e) {
			return null;
		}
	}

}
