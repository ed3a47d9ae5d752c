/*
 * Shows one auditorium's session on a wall panel: a header with the session number, title and
 * clock, a body that switches between a progress card and a next-session card beside a poster, and
 * a footer for a scrolling text band. showSeance must run first: it stores the media, config and
 * session, runs updateDisplay, applies the configured colours and fonts, registers this panel as
 * an Observer of the session and starts a ClockUpdater2 thread. Each later session notification
 * reruns updateDisplay through update. updateDisplay looks up media through the AfficheurSalle
 * given to the constructor. showAdvert fills the footer from the media and config stored by
 * showSeance.
 */
package fr.ralvedor.afficheur;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.outils.Outils;
import fr.ralvedor.tms.gui.countdown.CountdownPanel;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ConnectionConfig;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.PillProgressBar;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXImagePanel;

/**
 * Classe affichage d'un panel afficheur dans la salle
 */
public final class AfficheurPanel extends JPanel implements Observer {
    // Afficheur parent, fournit les informations des medias
    private AfficheurSalle afficheurSalle;
    // Media dont le texte alimente le bandeau
    private TmsModelFacade media;
    // Seance observee
    private Salle seance;
    // Configuration
    private ConnectionConfig config;
    // Cle et image de l'affiche courante
    private String imageKey;
    /**
     * Poster last sent to posterPanel; imageKey holds the key it was loaded for, so the thumbnail
     * is fetched again only when the key changes.
     */
    private Image image;
    // Composant a afficher
    private JPanel spacerTop;
    private JPanel spacerBottom;
    private JPanel spacerMiddle;
    private JPanel nextSeancePanel;
    private JLabel statusLabel;
    /**
     * Package-private rather than private because ClockUpdater2 writes the current time into it
     * directly from its own thread.
     */
    JLabel clockLabel;
    private JLabel waitLabel;
    private JLabel titleLabel;
    private JLabel hourLabel;
    private JLabel nextSeanceLabel;
    private JLabel nextFilmLabel;
    private JLabel nextSeanceInLabel;
    /**
     * Its maximum is the session start time and its value the session offset, both set in
     * updateDisplay.
     */
    private PillProgressBar progressBar;
    private JXImagePanel posterPanel;
    private JPanel bottomPanel;
    /**
     * CardLayout holder whose two cards are named "subCardEnCours" and "subCardProgramme";
     * updateDisplay shows them by these exact names.
     */
    private JPanel cardPanel;
    private JPanel inProgressPanel;
    private JPanel programmePanel;
    private JPanel bodyPanel;
    private JPanel infoPanel;
    private JPanel headerPanel;
    private JPanel timePanel;
    private CountdownPanel timeBar;
    /**
     * Empty container in the footer that showAdvert fills with the scrolling text component.
     */
    private JPanel adsPanel;
    /**
     * Constructeur par defaut
     */
    public AfficheurPanel() {
        // Builds the components only, so afficheurSalle stays null, statusLabel keeps the bundle
        // text and the poster keeps its default style.
        buildLayout();
    }

    /**
     * Constructeur specifique
     *
     * @param afficheurSalle afficheur parent
     */
    public AfficheurPanel(AfficheurSalle afficheurSalle) {
        this.afficheurSalle = afficheurSalle;
        buildLayout();
        // Clears the placeholder status text that buildLayout loads from the bundle.
        statusLabel.setText("");
        // Affiche redimensionnee en gardant ses proportions
        posterPanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
    }


    /**
     * Affichage du panel avec les objets resultats de la seance et du media a afficher
     *
     * @param media   objet model representant le tm en playliste
     * @param config  objet configuration
     * @param seance  objet model representant la seance a afficher
     */
    public final void showSeance(TmsModelFacade media, ConnectionConfig config, Salle seance) {
        // The three fields are stored before updateDisplay runs because it reads seance and config
        // directly.
        this.media = media;
        this.config = config;
        this.seance = seance;
        updateDisplay();
        try {
            // Each colour is decoded from a config string: the first pair colours the whole panel,
            // the second pair the header, the third pair the footer. If any decode throws, the
            // remaining colours are skipped, but the fonts, observer and clock below still run.
            final Color labelBackground = HypervisorDao.decodeColor(config.getLabel());
            final Color labelForeground = HypervisorDao.decodeColor(config.getKind());
            // The whole panel is coloured first and the header and footer afterwards, so their
            // colours replace the ones applied by this recursive pass.
            applyBackground(this, labelBackground);
            applyForeground(this, labelForeground);
            final Color headerBackground = HypervisorDao.decodeColor(config.getFormat());
            final Color headerForeground = HypervisorDao.decodeColor(config.getPath());
            applyBackground(headerPanel, headerBackground);
            applyForeground(headerPanel, headerForeground);
            // applyBackground and applyForeground change only JPanels and direct children, so the
            // progress bar nested in inProgressPanel is given the header colours here explicitly.
            progressBar.setBackground(headerBackground);
            progressBar.setForeground(headerForeground);
            final Color footerBackground = HypervisorDao.decodeColor(config.getHost());
            final Color footerForeground = HypervisorDao.decodeColor(config.getAccount());
            applyBackground(bottomPanel, footerBackground);
            applyForeground(bottomPanel, footerForeground);
        } catch (final Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
        // Changer les polices de caracteres affichage en fonction de la configuration
        final Font titleFont = titleLabel.getFont();
        // The title takes the configured size and the clock is 12 points larger; for example a
        // value of 40 gives a 40-point title and a 52-point clock.
        final Font titleBigFont = titleFont.deriveFont(Font.PLAIN, config.getWidth());
        final Font hourFont = titleFont.deriveFont(Font.PLAIN, config.getWidth() + 12);
        titleLabel.setFont(titleBigFont);
        clockLabel.setFont(hourFont);
        //		Ajout en ecouteur des changements pour declencher l'affichage graphique
        seance.addObserver(this);
        // Affichage de l'horloge du panneau
        final Runnable clockUpdater = new ClockUpdater2(this);
        // Runs ClockUpdater2's endless loop, which sets clockLabel to the current time and then
        // sleeps one second; each call to showSeance starts another such thread.
        final Thread clockThread = new Thread(clockUpdater);
        clockThread.start();
    }

    /**
     * Mettre a jour l'affichage graphique des different element du panel
     */

    private void updateDisplay() {

        // Any exception in the body goes to handleException and ends the update early, so the
        // labels set before the failure keep their new text.
        try {
            boolean showNextLabel = false;
            boolean showProgramme = false;

            // Pads the session number to two digits: 7 gives "07", 12 gives "12".
            hourLabel.setText(((seance.getNumber() < 10) ? "0" : "") + seance.getNumber());
            MediaInfo salleInfo = null;
            //	Si la seance n'est ni en projection (2) ni en entracte (4)
            if (seance.getState() != 2 && seance.getState() != 4) {
                //	afficher le programme de la prochaine seance
                showProgramme = true;
            } else {
                //	Definir le temps ecoule dans la progressBar
                progressBar.setMaximum((int) seance.getStartTime());
                // The bar fills in proportion to offset over start time; for example a start time
                // of 7200 and an offset of 1800 fill it to a quarter. Both values are cast to int.
                progressBar.setValue((int) seance.getOffset());
                //	mettre a jour les informations du timeBar
                timeBar.updateTimes(seance.getStartTime(), seance.getOffset());
                //	Texte selon l'etat et le type de contenu en cours
                if (seance.getState() == 4) {
                    // In the intermission state (4) the status is always the intermission text,
                    // whatever the flag holds.
                    statusLabel.setText(Messages.getSalleMessage("LBL_ENTRACTE"));
                } else if (seance.getUnknownFlag() == 1 && seance.getLastUpdate() >= 3509) {
                    // Once a non-zero timestamp is reached by the offset, the credits text is
                    // shown and showNextLabel lets the next film's name appear further down.
                    if (seance.getTimestamp() != 0 && seance.getOffset() >= seance.getTimestamp()) {
                        statusLabel.setText(Messages.getSalleMessage("LBL_GENERIQUE"));
                        showNextLabel = true;
                    } else {
                        // Minutes since the film started, rounded up: offset 600 and delay 30 give
                        // 570 / 60 = 9.5, so 10 is shown. Above 15 minutes a generic "in progress"
                        // text is used instead.
                        final int minuteAffichee = (int) Math.ceil((seance.getOffset() - seance.getDelay()) / 60f);
                        if (minuteAffichee <= 15) {
                            statusLabel.setText(Messages.getFormattedConfigurationMessage("LBL_FILM_DEPUIS",
                                    new Object[]{minuteAffichee}));
                        } else {
                            statusLabel.setText(Messages.getSalleMessage("LBL_FILM_EN_COURS"));
                        }
                    }
                } else if (seance.getUnknownFlag() == 2
                        || seance.getUnknownFlag() == 4
                        || seance.getUnknownFlag() == 8
                        || (seance.getUnknownFlag() == 1 && seance.getLastUpdate() < 3509)) {
                    // Flags 2, 4 and 8 share the trailer text with flag 1 under the threshold.
                    statusLabel.setText(Messages.getSalleMessage("LBL_BANDES_ANNONCES"));

                } else if (seance.getUnknownFlag() == 7) {
                    // Flag 7 shows the short-film text, flag 3 the test text and flags 6 and 9 the
                    // advertising text.
                    statusLabel.setText(Messages.getSalleMessage("LBL_COURT_METRAGE"));
                } else if (seance.getUnknownFlag() == 3) {
                    statusLabel.setText(Messages.getSalleMessage("LBL_TEST"));
                } else if (seance.getUnknownFlag() == 6
                        || seance.getUnknownFlag() == 9) {
                    statusLabel.setText(Messages.getSalleMessage("LBL_PUBLICITES"));
                } else if (seance.getState() == 3 || seance.getState() == 5) {
                    showProgramme = true;
                }
            }

            // Both session references must be non-null and have bytes before getText is used as a
            // lookup key in afficheurSalle.
            final EncodedText nextSession = seance.getBackupServer();
            final EncodedText currentSession = seance.getServerCredentials();
            // Between sessions the next session's media is looked up. Otherwise the current
            // session's media is looked up, but only once the offset differs from the start time.
            // When neither case applies, salleInfo stays null.
            if (showProgramme && nextSession != null && nextSession.getBytes() != null) {
                salleInfo = afficheurSalle.getSalle(nextSession.getText());
            } else if (currentSession != null && currentSession.getBytes() != null
                    && seance.getOffset() != seance.getStartTime()) {
                //	Recuperer les informations du media en cours
                salleInfo = afficheurSalle.getSalle(currentSession.getText());
            }
            // With media found, the title is the media folder when there is one, blank between
            // sessions, or otherwise the session's server URL.
            if (salleInfo != null) {
                //	Titre du media si disponible
                if (salleInfo.hasFolder()) {
                    titleLabel.setText(salleInfo.getFolder());
                } else if (showProgramme) {
                    //	Pas de titre entre deux seances
                    titleLabel.setText("");
                } else {
                    //	Afficher le nom de la seance
                    titleLabel.setText(seance.getServerUrl());
                }
                final String currentImage = salleInfo.getKey();
                // The poster is reloaded only when the key changes: null to "a" loads it, "a" to
                // "a" keeps it, and "a" to null loads whatever thumbnail is returned and stores
                // null as the key.
                if ((imageKey == null && currentImage != null)
                        || (imageKey != null && !imageKey.equals(currentImage))) {
                    //	Recuperer l'affiche
                    image = salleInfo.getThumbnail();
                    //	Afficher l'affiche recuperee
                    posterPanel.setImage(image);
                    imageKey = currentImage;
                }
            } else {
                if (showProgramme) {
                    //	Pas de titre entre deux seances
                    titleLabel.setText("");
                } else {
                    //	Afficher le nom de la seance
                    titleLabel.setText(seance.getServerUrl());
                }
                // Without media the poster is cleared and the key reset, so the next media found
                // will load its thumbnail even if its key matches the earlier one.
                posterPanel.setImage(null);
                imageKey = null;
            }
            if (showProgramme) {
                // Between sessions this replaces any status text set above, and the programme card
                // is shown in place of the progress card.
                statusLabel.setText(Messages.getSalleMessage("LBL_INTER_SEANCE"));
                //	Afficher le temps restant avant la prochaine seance
                final Date endDate = seance.getEndDate();
                final Date startDate = seance.getStartDate();
                // With no start date both programme labels are blanked, because the remaining time
                // cannot be computed.
                if (startDate != null) {
                    nextSeanceInLabel.setText(Messages.getSalleMessage("LBL_PROCHAINE_SEANCE_DANS") + " "
                            + Outils.formatTimeRemaining(endDate, startDate));
                    // When enabled, the wait message depends on how long the gap is: with a
                    // timeout of 10, that is 600 seconds, a 900-second gap shows the token text
                    // and a 300-second gap shows the note text.
                    if (config.isEnabled()) {
                        final int secondes = Outils.secondsBetween(endDate, startDate);
                        if (secondes > config.getTimeout() * 60) {
                            waitLabel.setText(config.getToken());
                        } else {
                            waitLabel.setText(config.getNote());
                        }
                    } else {
                        // When the option is disabled the wait message is blanked.
                        waitLabel.setText("");
                    }
                } else {
                    nextSeanceInLabel.setText("");
                    waitLabel.setText("");
                }
                ((CardLayout) cardPanel.getLayout()).show(cardPanel, "subCardProgramme");
            } else {
                ((CardLayout) cardPanel.getLayout()).show(cardPanel, "subCardEnCours");
            }
            // salleInfo is reassigned inside the condition; because of short-circuiting, the next
            // session is looked up only when the credits flag is set and the reference has bytes.
            // Otherwise the label, the name and the panel below it are all hidden.
            if (showNextLabel && nextSession != null && nextSession.getBytes() != null
                    && (salleInfo = afficheurSalle.getSalle(nextSession.getText())) != null) {
                //	Afficher le nom du film de la prochaine seance
                nextFilmLabel.setText(salleInfo.getDisplayName());
                nextSeanceLabel.setVisible(true);
                nextFilmLabel.setVisible(true);
                nextSeancePanel.setVisible(true);
            } else {
                nextSeanceLabel.setVisible(false);
                nextFilmLabel.setVisible(false);
                nextSeancePanel.setVisible(false);
            }
        } catch (final Exception ex) {
            // Same catch-all as above: the update simply stops at the failing step.
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    /**
     * Affecter l'arriere plan du panel et les sous panels avec une couleur transmis en parametre
     *
     * @param panel panel sur lequel on applique la couleur de fond
     * @param color couleur de fond a affecter pour chaque panel
     */
    private void applyBackground(JPanel panel, final Color color) {
        // Sets the colour and opacity on the panel itself, then recurses into every nested JPanel;
        // labels and other components are left unchanged. Panels marked transparent in
        // buildLayout, such as cardPanel, become opaque here.
        try {
            //	Affecter la couleur de fond pour le panel
            panel.setBackground(color);
            //	bien afficher la couleur associe au panel
            panel.setOpaque(true);
            for (final Component component : panel.getComponents()) {
                if (component instanceof JPanel) {
                    final JPanel subPanel = (JPanel) component;
                    subPanel.setBackground(color);
                    subPanel.setOpaque(true);
                    // The recursion also reapplies the colour and opacity set just above, so
                    // nested panels are covered at every depth.
                    applyBackground(subPanel, color);
                }
            }
        } catch (final Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    /**
     * Affecter l'avant-plan du panel et les sous panels avec une couleur transmis en
     * parametre
     *
     * @param panel panel sur lequel on applique la couleur de texte
     * @param color couleur de texte a affecter pour chaque composant
     */
    private void applyForeground(JPanel panel, final Color color) {
        // Colours the text of every child component, labels included, and recurses into child
        // JPanels; the panel passed in keeps its own foreground.
        try {
            for (final Component component : panel.getComponents()) {
                component.setForeground(color);
                if (component instanceof JPanel) {
                    applyForeground((JPanel) component, color);
                }
            }
        } catch (final Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    /**
     * Afficher le bandeau en bas du panel suivant la configuration, ou le masquer s'il n'y a pas de texte
     */
    public final void showAdvert() {
        // Relies on media and config stored by showSeance; called earlier, media is null and the
        // resulting exception goes to handleException.
        try {
            // A null or empty text hides the whole footer instead of adding an empty band.
            if (media.getCode() == null || "".equals(media.getCode())) {
                bottomPanel.setVisible(false);
            } else {
                // The band uses the same footer colours that showSeance applies to bottomPanel.
                final Color background = HypervisorDao.decodeColor(config.getHost());
                final Color foreground = HypervisorDao.decodeColor(config.getAccount());
                // The OpenGL setting selects ScrollingTextPanel, otherwise AdPanel. The size of
                // adsPanel is read when the call is made, and each call adds one more component to
                // it.
                if (ConfigSettings.isOpenGl()) {
                    adsPanel.add(new ScrollingTextPanel(media.getCode(), adsPanel.getWidth(), adsPanel
                            .getHeight(), background, foreground, config.getHeight()));
                } else {
                    adsPanel.add(new AdPanel(media.getCode(), adsPanel.getWidth(), background, foreground,
                            config.getHeight()));
                }
                // Lays out the newly added component so that it appears without waiting for
                // another layout pass.
                adsPanel.validate();
            }
        } catch (final Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    /**
     * Rafraichir l'affichage lorsque la seance observee change
     */
    @Override
    public final void update(final Observable observable, final Object object) {
        // Called by the observed session on each notification; it redraws everything from the
        // session's current state.
        updateDisplay();
    }

    /**
     * Construction du model de l'afficheur des seances
     */
    private void buildLayout() {
        // Every component is created before any is placed, because later steps add them to one
        // another.
        headerPanel = new JPanel();
        timePanel = new JPanel();
        titleLabel = new JLabel();
        clockLabel = new JLabel();
        hourLabel = new JLabel();
        bodyPanel = new JPanel();
        infoPanel = new JPanel();
        statusLabel = new JLabel();
        nextSeanceLabel = new JLabel();
        nextFilmLabel = new JLabel();
        cardPanel = new JPanel();
        inProgressPanel = new JPanel();
        timeBar = new CountdownPanel((byte) 1, true, false, false);
        timeBar.setElapsedText(Messages.getMessage("LBL_TEMPS_ECOULE_COURT"));
        timeBar.setRemainingText(Messages.getMessage("LBL_TEMPS_RESTANT_COURT"));
        progressBar = new PillProgressBar();
        programmePanel = new JPanel();
        nextSeanceInLabel = new JLabel();
        waitLabel = new JLabel();
        spacerTop = new JPanel();
        spacerBottom = new JPanel();
        spacerMiddle = new JPanel();
        nextSeancePanel = new JPanel();
        posterPanel = new JXImagePanel();
        bottomPanel = new JPanel();
        adsPanel = new JPanel();
        // The panel asks for at least 600 by 400 pixels, and prefers exactly that.
        setMinimumSize(new Dimension(600, 400));
        setPreferredSize(new Dimension(600, 400));
        this.setLayout(new GridBagLayout());

        headerPanel.setLayout(new GridBagLayout());
        timePanel.setLayout(new GridBagLayout());
        // This 36-point font is replaced in showSeance by one derived from the configuration.
        titleLabel.setFont(new Font("Dialog", Font.PLAIN, 36));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText("Nom SPL");
        // The header row holds three cells: session number (column 0), title (column 1, which
        // takes nearly all the extra width) and clock (column 2, on the right).
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        timePanel.add(titleLabel, gridBagConstraints);
        clockLabel.setFont(new Font("Dialog", Font.PLAIN, 48));
        clockLabel.setText("hh:mm");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        timePanel.add(clockLabel, gridBagConstraints);
        hourLabel.setFont(new Font("Dialog", Font.BOLD, 72));
        hourLabel.setText("01");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 100.0;
        timePanel.add(hourLabel, gridBagConstraints);

        // The row is filled horizontally and anchored north inside the header.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.weighty = 1.0;
        headerPanel.add(timePanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        // The root grid stacks the header in row 0, the body in row 1 (which takes all the extra
        // space) and the footer in row 2.
        add(headerPanel, gridBagConstraints);

        bodyPanel.setLayout(new GridBagLayout());

        infoPanel.setLayout(new GridBagLayout());

        statusLabel.setFont(new Font("Dialog", Font.PLAIN, 48));
        // This bundle is read directly for placeholder text; the constructor that takes a parent
        // clears it.
        final ResourceBundle messages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
        statusLabel.setText(messages.getString("LBL_TOTAL_PLAYLIST"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 99.0;
        // Rows in infoPanel from the top are: spacer, status, spacer, cards, spacer, next-session
        // label, next film name, next-session panel.
        infoPanel.add(statusLabel, gridBagConstraints);
        nextSeanceLabel.setFont(new Font("Dialog", Font.PLAIN, 36));
        final ResourceBundle messagesAfficheurSalle = ResourceBundle
                .getBundle("fr/ralvedor/tms/ressources/langues/MessagesAfficheurSalle");
        nextSeanceLabel.setText(messagesAfficheurSalle.getString("LBL_PROCHAINE_SEANCE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        infoPanel.add(nextSeanceLabel, gridBagConstraints);
        nextFilmLabel.setFont(new Font("Dialog", Font.PLAIN, 36));
        // Placeholder text; updateDisplay replaces it with the next media's display name before
        // making it visible.
        nextFilmLabel.setText("Prochaine S\u00e9ance");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        infoPanel.add(nextFilmLabel, gridBagConstraints);
        // The card holder is transparent so that the body colour shows through until
        // applyBackground makes it opaque.
        cardPanel.setOpaque(false);
        cardPanel.setLayout(new CardLayout());

        inProgressPanel.setOpaque(false);
        inProgressPanel.setLayout(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        // The time bar sits under the progress bar in the in-progress card.
        inProgressPanel.add(timeBar, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1000.0;
        gridBagConstraints.weighty = 1.0;
        inProgressPanel.add(progressBar, gridBagConstraints);
        // This name must match the one passed to show in updateDisplay.
        cardPanel.add(inProgressPanel, "subCardEnCours");
        programmePanel.setOpaque(false);
        programmePanel.setLayout(new GridBagLayout());
        nextSeanceInLabel.setFont(new Font("Dialog", Font.PLAIN, 36));
        nextSeanceInLabel.setHorizontalAlignment(SwingConstants.CENTER);
        nextSeanceInLabel.setText("Prochaine s\u00e9ance");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        programmePanel.add(nextSeanceInLabel, gridBagConstraints);
        waitLabel.setFont(new Font("Dialog", Font.PLAIN, 36));
        waitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        waitLabel.setText("Message patientez");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        programmePanel.add(waitLabel, gridBagConstraints);
        // This second name is shown between sessions.
        cardPanel.add(programmePanel, "subCardProgramme");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 20, 0, 20);
        infoPanel.add(cardPanel, gridBagConstraints);
        // The three spacers and the next-session panel share weighty 50, so they split the spare
        // vertical space and keep the status and cards centred.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weighty = 50.0;
        infoPanel.add(spacerTop, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weighty = 50.0;
        infoPanel.add(spacerBottom, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weighty = 50.0;
        infoPanel.add(spacerMiddle, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.weighty = 50.0;
        infoPanel.add(nextSeancePanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 50.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        bodyPanel.add(infoPanel, gridBagConstraints);
        // The poster prefers 330 by 440 pixels and shares the body width equally with infoPanel.
        posterPanel.setPreferredSize(new Dimension(330, 440));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 50.0;
        gridBagConstraints.weighty = 99.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        bodyPanel.add(posterPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        add(bodyPanel, gridBagConstraints);

        // The footer keeps a fixed 50-pixel height, so the band has room even before showAdvert
        // fills adsPanel.
        bottomPanel.setMinimumSize(new Dimension(400, 50));
        bottomPanel.setPreferredSize(new Dimension(400, 50));
        bottomPanel.setLayout(new GridBagLayout());
        adsPanel.setLayout(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        // adsPanel fills the footer completely, so its size is what showAdvert passes to the band.
        bottomPanel.add(adsPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        // The footer goes in row 2 of the root grid with no weight, so it keeps its 50-pixel
        // height.
        add(bottomPanel, gridBagConstraints);
    }
}
