/*
 * Builds one fixed-width tile for a content package, showing its poster, title, duration, language
 * and subtitle flags, source logo, a 3D marker and an access-status icon. Each constructor sets
 * exactly one of the two source fields, and updateContent uses whichever is non-null to pick the
 * duration scaling, the logo and the 3D test. initComponents must run before updateContent,
 * because it creates every label and panel that updateContent fills. Clicking the tile or its
 * poster makes ItemMouseAdapter or PosterMouseAdapter read the package-private fields below to
 * open a details dialog. setPoster and showInProgress can change the tile after it is built.
 */
package fr.ralvedor.tms.gui.transportDCP;

import com.globecast.cinema.api.business.SitePackage;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoDefaults;
import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoService;
import fr.ralvedor.tms.gui.transportDCP.site.SiteClient;
import fr.ralvedor.tms.gui.transportDCP.site.SiteConstants;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Image;
import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXImagePanel;

/**
 * Composant graphique servant Ã  afficher l'affiche d'un CPL
 * ainsi que le nom associÃ© et d'autres informations comme la durÃ©e ...
 */
public final class ContentItemPanel extends javax.swing.JPanel {
	/**
     * largeur du panel
     */
    private static int panelWidth = 285;
    /**
     * Stays null until setPoster is called; the mouse adapters pass it to the details dialog as it
     * is at click time, so it may still be null then.
     */
    ImageIcon imageIcon = null;

    /**
     * These fields are package-private because ItemMouseAdapter and PosterMouseAdapter read them
     * directly; only one of globecastSource and cinegoSource is set by a given constructor.
     */
    MainTMS tms;
    SitePackage sitePackage;
    SiteClient globecastSource;
    CinegoService cinegoSource;
    TransportPanel parent;
    /**
     * Each flag found is inserted at index 0 and none is ever removed, so get(0) is always the
     * image just added and the list grows by one per flag shown.
     */
    private ArrayList<Image> flagImages = new ArrayList();
    
   private JLabel threeDLabel;
   private JLabel statusLabel;
   private JLabel durationTitle;
   private JLabel languageTitle;
   private JLabel sourceLogo;
   private JLabel subtitleTitle;
   private JLabel titleLabel;
   private JLabel durationLabel;
   private JPanel contentPanel;
   private JXImagePanel posterPanel;
   private JPanel detailsPanel;
   private JPanel languageFlagsPanel;
   private JPanel subtitleFlagsPanel;
   private JPanel infoPanel;
   private JPanel spacerPanel;

	/** constructeur */
	public ContentItemPanel(MainTMS tms, final TransportPanel parent, SiteClient globecastSource, SitePackage sitePackage) {
	   // cinegoSource is left null here, and updateContent and the mouse adapters use that null to
	   // treat this tile as a globecastSource tile.
	   this.sitePackage = sitePackage;
	   this.tms = tms;
	   this.globecastSource = globecastSource;
	   this.parent = parent;
	   // Must come before updateContent, which writes into the labels and panels created here.
	   initComponents();
	   // With a null package the tile keeps the placeholder title and empty flag rows set up by
	   // initComponents.
	   if(sitePackage != null) {
		   updateContent();
	   }
	   // Keeps the current height but forces the width to the shared panelWidth (285), while
	   // initComponents sets a preferred size of 225 by 285.
	   setSize(panelWidth, getHeight());
	}
   /** constructeur */
   public ContentItemPanel(MainTMS tms, final TransportPanel parent, CinegoService cinegoSource, SitePackage sitePackage) {
      // Same as the other constructor, except that globecastSource stays null and cinegoSource is
      // set.
      this.sitePackage = sitePackage;
      this.tms = tms;
      this.parent = parent;
      this.cinegoSource = cinegoSource;
      initComponents();
      if(sitePackage != null) {
    	  updateContent();
      }
      setSize(panelWidth, getHeight());
   }
   /**
    * Mettre les donnees du sitePackage Ã  taux le composant.
    */
   private void updateContent() {
	   // The same name also serves as the tooltip on both the title and the poster, so a long
	   // title cut off by the layout can still be read.
	   titleLabel.setText(sitePackage.getName());
	   // tooltip
	   titleLabel.setToolTipText(sitePackage.getName());
	   posterPanel.setToolTipText(sitePackage.getName());
	   
	   // The raw duration is divided only for a globecastSource package, with integer division:
	   // 72000000000 becomes 7200 before formatting, while a cinegoSource value is passed to
	   // formatHms unchanged.
	   long tmpDuration = sitePackage.getDuration();
	   if(globecastSource != null)
		   tmpDuration = tmpDuration / 10000000;
	   durationLabel.setText(HypervisorDao.formatHms(tmpDuration));
	   // putting right icon
	   ImageIcon statusIcon = null;
	   // globecastSource is tested first; if neither source is set, no logo is shown.
	   if(globecastSource != null) {
		   ImageIcon logoIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/globecast.png"));
		   sourceLogo.setIcon(logoIcon);
		   statusLabel.setIconTextGap(0);
	   }
	   else if(cinegoSource != null) {
		   ImageIcon logoIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cinego.png"));
		   sourceLogo.setIcon(logoIcon);
		   statusLabel.setIconTextGap(0);
	   }
	   
	   // Since && binds tighter than ||, this reads as (globecast and its content code) or (cinego
	   // and its value); each source is compared with its own constant.
	   if(globecastSource != null && sitePackage.getContentType() == SiteConstants.code || cinegoSource != null && sitePackage.getContentType() == CinegoDefaults.initialValue) {
		   ImageIcon threeDIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/3d.png"));
		   threeDLabel.setIcon(threeDIcon);
		   threeDLabel.setIconTextGap(0);
	   }
	   // The pattern escapes the pipe because split takes a regular expression: "fr|en" gives
	   // {"fr", "en"}, and an empty string gives one empty entry.
	   String languages = sitePackage.getLanguages();
	   String[] languageTable = null;
	   if (languages != null) {
		   languageTable = languages.split("\\|");
	   }
	   // langues
	   if (languageTable != null) {
		   for(int i = 0 ; i < languageTable.length ; i++) {
			   // creating image panel with flag
			   // TODO: reuse first images
			   String language = languageTable[i];
			   JXImagePanel imagePanel = new JXImagePanel();
			   URL imageUrl = null;
			   // Looks for flags/<code>.png on the classpath; when it is not found, the code is
			   // shown as text followed by a space, so several missing flags still read apart.
			   if((imageUrl = getClass().getResource("/fr/ralvedor/tms/ressources/flags/" + language + ".png")) != null) {
				   ImageIcon flagIcon = new ImageIcon(imageUrl);
				   flagImages.add(0, flagIcon.getImage());
				   imagePanel.setStyle(org.jdesktop.swingx.JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
				   imagePanel.setImage(flagImages.get(0));
				   imagePanel.setToolTipText(language);
				   languageFlagsPanel.add(imagePanel);
			   }
			   else {
				   JLabel label = new JLabel(language + " ");
				   languageFlagsPanel.add(label);
			   }
		   }
	   }
	   else {
		   // A null language string still adds an empty label, so the row holds a component either
		   // way.
		   JLabel label = new JLabel("");
		   languageFlagsPanel.add(label);
	   }
	   // sous_titres
	   String subtitles = sitePackage.getSubtitles();
	   // Same handling as the languages above, writing into the subtitle row instead.
	   String[] subtitleTable = null;
	   if (subtitles != null) {
		   subtitleTable = subtitles.split("\\|");
	   }
	   if (subtitleTable != null) {
		   for(int j = 0 ; j < subtitleTable.length ; j++) {
			   // creating image panel with flag
			   // TODO: reuse first images
			   String subtitle = subtitleTable[j];
			   JXImagePanel imagePanel = new JXImagePanel();
			   URL imageUrl = null;
			   if((imageUrl = getClass().getResource("/fr/ralvedor/tms/ressources/flags/" + subtitle + ".png")) != null) {
				   ImageIcon flagIcon = new ImageIcon(imageUrl);
				   flagImages.add(0, flagIcon.getImage());
					imagePanel.setStyle(org.jdesktop.swingx.JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
					imagePanel.setImage(flagImages.get(0));
					imagePanel.setToolTipText(subtitle);
					subtitleFlagsPanel.add(imagePanel);
			   }
			   else {
				   JLabel label = new JLabel(subtitle + " ");
				   subtitleFlagsPanel.add(label);
			   }
		   }
	   }
	   else {
		   JLabel label = new JLabel("");
		   subtitleFlagsPanel.add(label);
	   }
	   // Any status other than 3 shows the unavailable icon, whatever the request status is.
	   int status = sitePackage.getStatus();
	   boolean downloading = false;
	   // This local String hides the statusLabel field, which is why the icon code below must
	   // write this.statusLabel.
	   String statusLabel = "";
	   if(status != 3) {// 3: available
			statusIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/AccesIndisponible.png"));
			statusLabel = Messages.getMessage("LBL_LEGENDE_CONTENU_INDISPONIBLE");
	   }
	   else if(sitePackage.isIsFree()) {
		   	EncodedText et = new EncodedText(sitePackage.getId());
			statusIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/AccesPossible.png"));
			downloading = parent.hasAccess(et);
			if(!downloading) {
				statusLabel = Messages.getMessage("LBL_LEGENDE_TRANSFERABLE");
			}
			else {
				statusLabel = Messages.getMessage("LBL_TELECHARGEMENT_EN_COURS");
			}
	   }
	   else {
		   // Only -1, 0, 1 and 2 pick an icon; any other value leaves statusIcon null, so the
		   // block below is skipped and the label keeps whatever icon and tooltip it already had.
		   switch(sitePackage.getRequestStatus()) {
		   case -1 :
			   statusIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/AccesDemandeAFaire.png"));
			   statusLabel = Messages.getMessage("LBL_LEGENDE_DEMANDE_ACCES");
			   break;
		   case 0 :
			   statusIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/AccesEnCours.png"));
			   statusLabel = Messages.getMessage("LBL_LEGENDE_DEMANDE_ACCES_EN_COURS");
			   break;
		   case 1 :
			   statusIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/AccesPossible.png"));
			   statusLabel = Messages.getMessage("LBL_LEGENDE_TRANSFERABLE");
			   break;
		   case 2 :
			   statusIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/AccessRefuse.png"));
			   statusLabel = Messages.getMessage("LBL_LEGENDE_DEMANDE_ACCES_REFUSE");
			   break;
		default:
			break;
		   }
	   }
	   // The text chosen above is used only as a tooltip; the label itself shows just the icon.
	   if(statusIcon != null) {
		    this.statusLabel.setIcon(statusIcon);
		    this.statusLabel.setIconTextGap(0);
		    this.statusLabel.setToolTipText(statusLabel);
	   }
   }

   /**
    * posterIcon must not be null, since getImage is called on it; the icon is also kept in
    * imageIcon so a later click can pass it to the details dialog.
    */
   public void setPoster(ImageIcon posterIcon) {
      imageIcon = posterIcon;
      posterPanel.setStyle(org.jdesktop.swingx.JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
      posterPanel.setImage(imageIcon.getImage());
      posterPanel.repaint();
   }

   public SitePackage getSitePackage() {
	      return sitePackage;
   }

   /**
    * Static, so every tile shares this value; the constructors use it as their width.
    */
   public static int getPanelWidth() {
	      return panelWidth;
   }

   /**
    * Swaps only the icon; the tooltip set by updateContent stays unchanged.
    */
   public void showInProgress() {
	      ImageIcon statusIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/AccesEnCours.png"));
	      statusLabel.setIcon(statusIcon);
	      statusLabel.setIconTextGap(0);
   }   
    /**
     * Lays the tile out in two rows: on top, contentPanel with the logo, poster and status column;
     * below it, infoPanel with the title and the language, subtitle and duration grid.
     */
    private void initComponents() {

        contentPanel = new javax.swing.JPanel();
        posterPanel = new org.jdesktop.swingx.JXImagePanel();
        spacerPanel = new javax.swing.JPanel();
        threeDLabel = new javax.swing.JLabel();
        statusLabel = new javax.swing.JLabel();
        sourceLogo = new javax.swing.JLabel();
        infoPanel = new javax.swing.JPanel();
        titleLabel = new javax.swing.JLabel();
        detailsPanel = new javax.swing.JPanel();
        languageTitle = new javax.swing.JLabel();
        subtitleTitle = new javax.swing.JLabel();
        languageFlagsPanel = new javax.swing.JPanel();
        subtitleFlagsPanel = new javax.swing.JPanel();
        durationTitle = new javax.swing.JLabel();
        durationLabel = new javax.swing.JLabel();
        
        setBorder(BorderFactory.createLineBorder(Color.black));
        setPreferredSize(new java.awt.Dimension(225, 285));
        // This listener covers clicks on the tile outside the poster; the poster gets its own
        // listener below, and a click there goes to PosterMouseAdapter.
        addMouseListener(new fr.ralvedor.tms.gui.transportDCP.ItemMouseAdapter(this));
        setLayout(new java.awt.GridBagLayout());

        contentPanel.setLayout(new java.awt.GridBagLayout());

        posterPanel.addMouseListener(new fr.ralvedor.tms.gui.transportDCP.PosterMouseAdapter(this));
        posterPanel.setLayout(new java.awt.GridBagLayout());        
  
        // The poster sits in column 1 across rows 0 to 2, and its weight of 100 on both axes lets
        // it take nearly all the free space.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        contentPanel.add(posterPanel, gridBagConstraints);

        // A zero-size panel in column 2, row 2, with weighty 100, pushes the status and 3D icons
        // to the top of that column.
        spacerPanel.setMinimumSize(new java.awt.Dimension(0, 0));
        spacerPanel.setPreferredSize(new java.awt.Dimension(0, 0));

        javax.swing.GroupLayout spacerPanelLayout = new javax.swing.GroupLayout(spacerPanel);
        spacerPanel.setLayout(spacerPanelLayout);
        spacerPanelLayout.setHorizontalGroup(
            spacerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        spacerPanelLayout.setVerticalGroup(
            spacerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weighty = 100.0;
        contentPanel.add(spacerPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        contentPanel.add(threeDLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        contentPanel.add(statusLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        contentPanel.add(sourceLogo, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        // contentPanel takes the outer row 0 with weight 100, so extra height goes to the poster
        // area and not to the text below.
        add(contentPanel, gridBagConstraints);

        infoPanel.setLayout(new java.awt.GridBagLayout());

        // Makes the title font 4 points larger than the label's default.
        titleLabel.setFont(titleLabel.getFont().deriveFont(titleLabel.getFont().getSize()+4f));
        titleLabel.setText("TiTre Film");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        infoPanel.add(titleLabel, gridBagConstraints);

        detailsPanel.setLayout(new java.awt.GridBagLayout());

        // getString throws MissingResourceException if LBL_LANGUE or LBL_SOUS_TITRE is absent from
        // this bundle, which would stop construction.
        ResourceBundle resourceDCP = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTransport");
        languageTitle.setText(resourceDCP.getString("LBL_LANGUE"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        detailsPanel.add(languageTitle, gridBagConstraints);

        subtitleTitle.setText(resourceDCP.getString("LBL_SOUS_TITRE"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        detailsPanel.add(subtitleTitle, gridBagConstraints);

        // Flags flow left to right with a 1-pixel horizontal gap and a 5-pixel vertical gap,
        // wrapping when the row runs out of width.
        languageFlagsPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 1, 5));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        detailsPanel.add(languageFlagsPanel, gridBagConstraints);

        subtitleFlagsPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 1, 5));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        detailsPanel.add(subtitleFlagsPanel, gridBagConstraints);

        // The duration caption comes from a second bundle, unlike the language and subtitle
        // captions.
        ResourceBundle resourceInfosCPL = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAffichageInfosCPL");
        durationTitle.setText(resourceInfosCPL.getString("LBL_DUREE"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        detailsPanel.add(durationTitle, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        detailsPanel.add(durationLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        // detailsPanel fills row 1 of infoPanel, under the title.
        infoPanel.add(detailsPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 5);
        // With no weight set, infoPanel gets only its preferred height, and contentPanel above
        // takes any extra space.
        add(infoPanel, gridBagConstraints);
    }
}
