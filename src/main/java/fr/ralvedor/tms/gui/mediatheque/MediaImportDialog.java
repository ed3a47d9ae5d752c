/*
 * BUILDS MediaInfo DESCRIPTIONS FROM A MODAL, UNDECORATED FORM: ONE FILM, CARTON IMAGE, VIDEO,
 * AUDIO FILE OR AUDIO STREAM ENTRY, OR A WHOLE FOLDER OF AUDIO FILES. THE CONSTRUCTOR BUILDS THE
 * FORM, SHOWS OR ENABLES THE RADIO OPTIONS ACCORDING TO THE MAIN APPLICATION'S CAPABILITIES, THEN
 * BLOCKS IN setVisible(true) UNTIL onToggle HIDES THE DIALOG. STATIC HANDLERS, WHICH TAKE THE
 * DIALOG AS AN ARGUMENT, SWITCH PANELS, FILL PATH FIELDS FROM FILE CHOOSERS AND CHECK THE FORM
 * BEFORE CONFIRMING. ONCE THE CONSTRUCTOR RETURNS, THE CALLER GETS THE RESULT FROM buildMedia FOR
 * A SINGLE ENTRY OR FROM collectMedia FOR A FOLDER. readTags WRITES AUDIO METADATA INTO INSTANCE
 * FIELDS, AND BOTH THE SINGLE-FILE PATH AND THE FOLDER SCAN READ THOSE FIELDS RIGHT AFTER THE
 * CALL.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.creationDCP.controler.audio.AudioProcessor;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.AudioHeader;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

/**
 * DIALOG ADD MEDIA
 */
public final class MediaImportDialog extends JDialog implements ToggleCallback
{
    /**
     * SET TO TRUE ONLY BY onToggle(true), WHICH IS REACHED AFTER THE VALIDATE CHECKS PASS. NOTHING
     * IN THIS CLASS RESETS IT TO FALSE. buildMedia RETURNS NULL WHILE IT IS FALSE, SO A CANCELLED
     * OR CLOSED DIALOG PRODUCES NO ENTRY.
     */
    private boolean confirmed = false;
    /**
     * TITLE READ FROM THE AUDIO TAG BY THE LAST readTags CALL. IT IS NULL WHEN THE FILE HAS NO TAG
     * OR COULD NOT BE READ, AND THEN THE CALLERS FALL BACK TO THE FILE NAME OR TO THE TYPED TITLE.
     */
    String titleFromTag ;
    /**
     * TRACK LENGTH IN WHOLE SECONDS, TAKEN FROM THE AUDIO HEADER. WHEN IT IS NULL OR NOT POSITIVE,
     * AND THE MODEL IS NOT A TabletWebServiceClient, IT IS REPLACED BY
     * AudioProcessor.probeDurationSeconds. A NULL VALUE IS NEVER PASSED TO setDuration.
     */
    Long duration;
    /**
     * ARTIST, GENRE AND YEAR FROM THE LAST readTags CALL. EACH CALL RESETS ALL THREE TO NULL
     * FIRST, SO A FILE WITH NO TAG NEVER INHERITS VALUES FROM THE PREVIOUS FILE.
     */
    private String artist;
    private String genre;
    private String year;

    /**
     * THE PARENT WINDOW. IT IS ALSO QUERIED FOR CAPABILITY FLAGS, FOR THE MODEL TYPE THAT DECIDES
     * WHETHER DURATIONS ARE PROBED, AND IT IS PASSED TO THE DURATION PROBE.
     */
    MainTMS mainApp;

    /**
     * TRUE ONLY WHILE THE AUDIO CHOOSER'S LAST APPROVED SELECTION IS A DIRECTORY. IT LETS
     * VALIDATION ACCEPT AN EMPTY TITLE AND MAKES collectMedia SCAN selectedFile. SELECTING FILM
     * RESETS IT TO FALSE.
     */
    boolean folderSelected = false;
    /**
     * LAST FILE OR DIRECTORY RETURNED BY THE AUDIO CHOOSER. collectMedia SCANS IT WHEN
     * folderSelected IS TRUE.
     */
    File selectedFile;

    public MediaImportDialog(MainTMS parent, boolean modal, MediaLibraryPanel mediaLibrary)
    {
        // THE DIALOG IS ALWAYS MODAL, WHATEVER VALUE IS PASSED IN modal, SO THE setVisible(true)
        // AT THE END OF THE CONSTRUCTOR BLOCKS UNTIL THE DIALOG IS HIDDEN.
        super(parent, true);
        this.mainApp = parent;
        initComponents();

        // FILM IS THE DEFAULT SELECTION AND NEEDS NO PATH, SO EVERY PATH PANEL STARTS DISABLED.
        // THE RADIO HANDLERS ENABLE THE PANEL THAT MATCHES THE CHOSEN TYPE.
        GuiUtils.setComponentsEnabled(cartonPanel, false);
        GuiUtils.setComponentsEnabled(videoPanel, false);
        GuiUtils.setComponentsEnabled(audioStreamPanel, false);
        GuiUtils.setComponentsEnabled(audioPanel, false);

        // THE THREE CAPABILITY CHECKS RUN IN THIS ORDER AND LATER ONES CAN UNDO EARLIER ONES. FOR
        // EXAMPLE, A NON-DISPLAY APPLICATION GETS AUDIO SELECTED AND ITS PANEL ENABLED EVEN AFTER
        // THE AUDIO-PLAYER CHECK HAS DISABLED IT.
        if (mainApp.isConnectedToPro())
        {
            audioRadio.setVisible(false);
            audioPanel.setVisible(false);
            audioStreamRadio.setVisible(false);
            audioStreamPanel.setVisible(false);
        }

        if (!mainApp.isAudioPlayer())
        {
            audioRadio.setEnabled(false);
            audioStreamRadio.setEnabled(false);
            GuiUtils.setComponentsEnabled(audioPanel, false);
            GuiUtils.setComponentsEnabled(audioStreamPanel, false);
        }

        // WITHOUT DISPLAY CAPABILITY, ONLY THE AUDIO OPTIONS REMAIN USABLE. AUDIO IS SELECTED HERE
        // BECAUSE FILM, THE DEFAULT, IS DISABLED.
        if (!mainApp.isDisplay())
        {
            audioRadio.setSelected(true);
            GuiUtils.setComponentsEnabled(audioPanel, true);
            filmRadio.setEnabled(false);
            cartonRadio.setEnabled(false);
            videoRadio.setEnabled(false);
            GuiUtils.setComponentsEnabled(cartonPanel, false);
            GuiUtils.setComponentsEnabled(videoPanel, false);
        }

        addWindowListener(new DialogCloseAdapter(this));
        setLocationRelativeTo(mainApp);
        GuiUtils.addKeyListenerRecursively(contentPanel, this);
        // THE DIALOG IS MODAL, SO THIS CALL RETURNS ONLY AFTER onToggle OR A WINDOW CLOSE HIDES
        // IT. THE CALLER CAN READ isConfirmed, buildMedia OR collectMedia AS SOON AS THE
        // CONSTRUCTOR RETURNS.
        setVisible(true);
    }

    /**
     * HIDE THE DIALOG
     * MARK IT AS CONFIRMED IF confirm IS TRUE
     */
    @Override
    public final void onToggle(boolean confirm)
    {
        if (confirm)
        {
            confirmed = true;
        }

        // HIDING THE DIALOG, RATHER THAN DISPOSING IT, ENDS THE MODAL setVisible(true) IN THE
        // CONSTRUCTOR WHILE THE FORM FIELDS STAY READABLE FOR buildMedia AND collectMedia.
        setVisible(false);
    }

    //<editor-fold defaultstate="collapsed" desc="Generated Code">
    JRadioButton audioRadio;
    JTextField audioPathField;
    private javax.swing.JButton browseAudioButton;
    private javax.swing.JButton browseCartonButton;
    private javax.swing.JButton browseVideoButton;
    private javax.swing.JButton cancelButton;
    javax.swing.JRadioButton cartonRadio;
    javax.swing.JTextField cartonPathField;
    private javax.swing.JPanel contentPanel;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JPanel buttonPanel;
    javax.swing.JPanel cartonPanel;
    private javax.swing.JRadioButton filmRadio;
    private javax.swing.JPanel formPanel;
    javax.swing.JRadioButton audioStreamRadio;
    javax.swing.JTextField audioStreamUrlField;
    javax.swing.JPanel audioStreamPanel;
    javax.swing.JPanel audioPanel;

    private javax.swing.JSeparator separator;
    private javax.swing.JPanel spacerPanel;
    private javax.swing.JLabel titleLabel;
    javax.swing.JTextField titleField;
    javax.swing.JPanel videoPanel;
    javax.swing.JTextField videoPathField;
    javax.swing.JRadioButton videoRadio;
    private javax.swing.JButton validateButton;

    /**
     * CONTENT PANEL LAYOUT: THE FORM IS ON ROW 0, THE SEPARATOR ON ROW 1 AND THE VALIDATE/CANCEL
     * BAR ON ROW 2. IN THE FORM, THE TITLE IS ON ROW 0, THEN FILM, CARTON, VIDEO, AUDIO AND AUDIO
     * STREAM ON ROWS 1 TO 5, WITH EACH RADIO IN COLUMN 0 AND ITS PATH PANEL FROM COLUMN 1.
     */
    private void initComponents()
    {
        buttonGroup1 = new javax.swing.ButtonGroup();

        contentPanel = new javax.swing.JPanel();

        separator = new javax.swing.JSeparator();
        buttonPanel = new javax.swing.JPanel();
        validateButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        formPanel = new javax.swing.JPanel();
        spacerPanel = new javax.swing.JPanel();

        titleLabel = new javax.swing.JLabel();
        titleField = new javax.swing.JTextField();

        cartonRadio = new javax.swing.JRadioButton();
        cartonPanel = new javax.swing.JPanel();
        cartonPathField = new javax.swing.JTextField();
        browseCartonButton = new javax.swing.JButton();

        videoPanel = new javax.swing.JPanel();
        videoPathField = new javax.swing.JTextField();
        browseVideoButton = new javax.swing.JButton();

        filmRadio = new javax.swing.JRadioButton();

        videoRadio = new javax.swing.JRadioButton();
        audioRadio = new javax.swing.JRadioButton();

        audioStreamPanel = new javax.swing.JPanel();
        audioStreamUrlField = new javax.swing.JTextField();
        audioStreamRadio = new javax.swing.JRadioButton();

        audioPanel = new javax.swing.JPanel();
        audioPathField = new javax.swing.JTextField();
        browseAudioButton = new javax.swing.JButton();


        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(450, 350));
        setModal(true);
        // WITH NO TITLE BAR, THE 5-PIXEL BLACK LINE BORDER ON contentPanel IS THE ONLY VISIBLE
        // FRAME, AND THE DIALOG CANNOT BE MOVED OR RESIZED BY THE USER.
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        contentPanel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weighty = 1.0;
        contentPanel.add(separator, gridBagConstraints);

        buttonPanel.setLayout(new java.awt.GridBagLayout());

        validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        validateButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setIconTextGap(0);
        validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        validateButton.addActionListener(new DialogActionRelayGamma(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        // THE LARGE HORIZONTAL WEIGHT GIVES THE VALIDATE CELL ALL THE SPARE WIDTH. WITH THE EAST
        // ANCHOR, THIS PUSHES BOTH BUTTONS TO THE RIGHT EDGE.
        gridBagConstraints.weightx = 100.0;
        buttonPanel.add(validateButton, gridBagConstraints);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        cancelButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        cancelButton.addActionListener(new DialogActionRelayDelta(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        buttonPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        contentPanel.add(buttonPanel, gridBagConstraints);

        // ALL FORM LABELS AND RADIO TEXTS COME FROM THIS BUNDLE. A MISSING KEY MAKES getString
        // THROW MissingResourceException WHILE THE DIALOG IS BEING BUILT.
        ResourceBundle bundle = java.util.ResourceBundle.getBundle(
                "fr/ralvedor/tms/ressources/langues/MessagesTmsMediatheque"
        );
        // IN PARENT CONTENT PANEL COMPONENT (FORM)
        formPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("BTN_NOUVEAU_MEDIA"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11))); // NOI18N
        formPanel.setLayout(new java.awt.GridBagLayout());

        // EMPTY FILLER PANEL. IT IS PLACED AT COLUMN 3, ROW 7 WITH WEIGHTS OF 100, SO IT TAKES THE
        // SPARE SPACE AND KEEPS THE REAL ROWS PACKED AT THE TOP LEFT OF THE FORM.
        GroupLayout jPanel3Layout = new GroupLayout(spacerPanel);
        spacerPanel.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(

                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE)
        );
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        formPanel.add(spacerPanel, gridBagConstraints);

        titleLabel.setText(bundle.getString("LBL_TITRE")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 5);
        formPanel.add(titleLabel, gridBagConstraints);

        titleField.setColumns(15);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
        formPanel.add(titleField, gridBagConstraints);

        // ALL FIVE TYPE RADIOS SHARE buttonGroup1, SO ONLY ONE CAN BE SELECTED AT A TIME.
        // buildMedia RELIES ON THIS WHEN IT TESTS THEM IN TURN.
        buttonGroup1.add(cartonRadio);
        cartonRadio.setText(bundle.getString("TITRE_CARTON")); // NOI18N
        cartonRadio.addActionListener(new DialogActionRelayEpsilon(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        formPanel.add(cartonRadio, gridBagConstraints);

        cartonPanel.setLayout(new java.awt.GridBagLayout());

        // THE CARTON, VIDEO AND AUDIO PATH FIELDS ARE READ-ONLY, SO ONLY THE BROWSE HANDLERS FILL
        // THEM. THE AUDIO STREAM URL FIELD STAYS EDITABLE BECAUSE THE USER TYPES THE URL.
        cartonPathField.setEditable(false);
        cartonPathField.setColumns(15);
        cartonPathField.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
        cartonPanel.add(cartonPathField, gridBagConstraints);

        browseCartonButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32.png")));
        browseCartonButton.setBorder(null);
        browseCartonButton.setBorderPainted(false);
        browseCartonButton.setContentAreaFilled(false);
        browseCartonButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-lo.png")));
        browseCartonButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-hi.png")));
        browseCartonButton.addActionListener(new DialogActionRelayZeta(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
        cartonPanel.add(browseCartonButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        formPanel.add(cartonPanel, gridBagConstraints);

        videoPanel.setLayout(new java.awt.GridBagLayout());

        videoPathField.setEditable(false);
        videoPathField.setColumns(15);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
        videoPanel.add(videoPathField, gridBagConstraints);

        browseVideoButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32.png")));
        browseVideoButton.setBorder(null);
        browseVideoButton.setBorderPainted(false);
        browseVideoButton.setContentAreaFilled(false);
        browseVideoButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-lo.png")));
        browseVideoButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-hi.png")));
        browseVideoButton.addActionListener(new DialogActionRelayEta(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
        videoPanel.add(browseVideoButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        formPanel.add(videoPanel, gridBagConstraints);

        buttonGroup1.add(filmRadio);
        // FILM IS PRESELECTED, WHICH MATCHES THE CONSTRUCTOR DISABLING EVERY PATH PANEL AT START.
        filmRadio.setSelected(true);
        filmRadio.setText(bundle.getString("TITRE_FICHE_FILM")); // NOI18N
        filmRadio.addActionListener(new DialogActionRelayTheta(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        formPanel.add(filmRadio, gridBagConstraints);

        buttonGroup1.add(videoRadio);
        videoRadio.setText(bundle.getString("TITRE_VIDEO")); // NOI18N
        videoRadio.addActionListener(new DialogActionRelayIota(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        formPanel.add(videoRadio, gridBagConstraints);

        buttonGroup1.add(audioRadio);
        audioRadio.setText(bundle.getString("TITRE_AUDIO")); // NOI18N
        audioRadio.addActionListener(new DialogActionRelayKappa(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        formPanel.add(audioRadio, gridBagConstraints);

        audioStreamPanel.setLayout(new java.awt.GridBagLayout());

        audioStreamUrlField.setColumns(15);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
        audioStreamPanel.add(audioStreamUrlField, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        formPanel.add(audioStreamPanel, gridBagConstraints);

        buttonGroup1.add(audioStreamRadio);
        audioStreamRadio.setText(bundle.getString("TITRE_AUDIO_STREAM"));
        audioStreamRadio.addActionListener(new DialogActionRelayAlpha(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        formPanel.add(audioStreamRadio, gridBagConstraints);

        audioPanel.setLayout(new java.awt.GridBagLayout());

        audioPathField.setEditable(false);
        audioPathField.setColumns(15);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
        audioPanel.add(audioPathField, gridBagConstraints);

        browseAudioButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32.png")));
        browseAudioButton.setBorder(null);
        browseAudioButton.setBorderPainted(false);
        browseAudioButton.setContentAreaFilled(false);
        browseAudioButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-lo.png")));
        browseAudioButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-hi.png")));
        browseAudioButton.addActionListener(new DialogActionRelayBeta(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
        audioPanel.add(browseAudioButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        formPanel.add(audioPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        contentPanel.add(formPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        getContentPane().add(contentPanel, gridBagConstraints);

        // pack SIZES THE DIALOG TO ITS PREFERRED SIZE, BUT NOT SMALLER THAN THE 450x350 MINIMUM
        // SET ABOVE.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * RETURN MEDIA LIST POPULATED FROM FOLDER
     * RETURN NULL IF NO FOLDER SELECTED
     *
     * @return
     */
    public final ArrayList<MediaInfo> collectMedia()
    {

        // THIS DOES NOT CHECK confirmed. IT RETURNS A LIST ONLY WHEN THE LAST APPROVED AUDIO
        // CHOICE WAS A DIRECTORY.
        if (folderSelected && selectedFile != null)
        {
            // EACH RESULT ITEM HAS MEDIA TYPE 3, THE SAME CODE buildMedia USES FOR A SINGLE AUDIO
            // FILE.
            return scanFolder(selectedFile);
        }

        return null;
    }

    /**
     *
     * SCAN FOLDER MEDIA FILE FORMAT MANAGED BY APPLICATION
     *
     * CALLED FROM collectMedia() AND BY recursive call if find a folder
     *
     * @param inFolder FOLDER TO SCAN FOR MEDIA
     *
     * @return FULLED MEDIA LIST FROM FOLDER
     */
    private ArrayList<MediaInfo> scanFolder(File inFolder)
    {
        // WALKS THE TREE DEPTH FIRST. A SUBFOLDER'S RESULTS ARE ADDED WHERE THAT SUBFOLDER APPEARS
        // IN THE listFiles ORDER, WHICH THE PLATFORM DOES NOT GUARANTEE TO BE SORTED.
        MediaInfo media;

        ArrayList<MediaInfo> list = new ArrayList<>();

        File[] files = inFolder.listFiles();
        // listFiles RETURNS NULL WHEN THE PATH IS NOT A DIRECTORY OR CANNOT BE READ. SUCH A FOLDER
        // THEN ADDS NOTHING INSTEAD OF FAILING THE WHOLE SCAN.
        if (files == null)
        {
            return list;
        }

        for (File file : files)
        {
            // RECURSIVE CALL IF FOLDER
            if (file.isDirectory())
            {
                // EVERY RECURSIVE CALL REUSES THE SAME INSTANCE FIELDS THROUGH readTags. THAT
                // WORKS BECAUSE EACH FILE'S FIELDS ARE READ RIGHT AFTER ITS OWN readTags CALL,
                // BEFORE THE NEXT FILE IS VISITED.
                list.addAll(scanFolder(file));
            }
            else
            {
                // CHECK FILE EXTENSION
                if (isAudioFile(file))
                {
                    // READ METADATAS INTO INSTANCE FIELDS
                    readTags(file.getPath());

                    // AVOID TO OVERRIDE DURATION
                    // IF DURATION IS ALREADY FOUND BY jAudioTagger (or IF NETWORK)
                    // OTHER WAY ASK AudioProcessor FOR DURATION
                    if (!(mainApp.getModel() instanceof TabletWebServiceClient) && (this.duration == null || this.duration <= 0))
                    {
                        // THE PROBE RUNS ONLY FOR A LOCAL MODEL AND ONLY WHEN THE HEADER GAVE NO
                        // POSITIVE LENGTH. FOR A TabletWebServiceClient MODEL, THE HEADER VALUE,
                        // NULL OR 0, IS KEPT.
                        this.duration = AudioProcessor.probeDurationSeconds(mainApp, file.getPath());
                    }

                    String title = this.titleFromTag;
                    // MANAGE NULL OR EMPTY TITLE
                    if (title == null || title.isEmpty())
                    {
                        // FALLBACK TITLE IS THE FILE NAME CUT AT THE LAST DOT. FOR EXAMPLE,
                        // "Live.At.Home.mp3" GIVES "Live.At.Home", AND A NAME WITH NO DOT IS KEPT
                        // AS IS.
                        title = file.getName();
                        if (title.lastIndexOf(".") >= 0)
                        {
                            title = title.substring(0, title.lastIndexOf("."));
                        }
                    }

                    media = new MediaInfo(null, title);
                    media.setMediaType(3);
                    media.setMediaFile(file.getPath());

                    // THE TAG VALUES ARE STORED IN THESE MediaInfo FIELDS: GENRE GOES INTO rating
                    // AND ARTIST INTO director. buildMedia USES THE SAME MAPPING FOR A SINGLE
                    // AUDIO FILE.
                    media.setRating(genre);
                    if( this.duration != null )
                    {
                        media.setDuration(this.duration);
                    }
                    media.setDirector(artist);
                    media.setYear(year);

                    list.add(media);
                }
            }
        }
        return list;
    }

    /**
     * CREATE MediaInfo OBJECT POPULATED WITH RELEVANT COMPONENT INFORMATION
     * RETURN NULL IF !confirmed
     *
     * @return
     */
    public final MediaInfo buildMedia()
    {
        // A CANCELLED OR CLOSED DIALOG NEVER REACHES onToggle(true), SO IT RETURNS NULL HERE.
        if (!confirmed)
        {
            return null;
        }

        MediaInfo toImport = null;

        toImport = new MediaInfo(null, titleField.getText());

        // THE MEDIA TYPE CODE COMES FROM THE SELECTED RADIO: FILM 0, CARTON 1, VIDEO 2, AUDIO 3,
        // AUDIO STREAM 4. EACH TYPE STORES ITS PATH IN A DIFFERENT FIELD: CARTON IN mediaPath,
        // VIDEO IN keyPath, AUDIO AND STREAM IN mediaFile. FILM STORES NO PATH.
        if (filmRadio.isSelected())
        {
            toImport.setMediaType(0);
        }
        else if (cartonRadio.isSelected())
        {
            toImport.setMediaType(1);
            toImport.setMediaPath(cartonPathField.getText());
        }
        else if (videoRadio.isSelected())
        {
            toImport.setMediaType(2);
            toImport.setKeyPath(videoPathField.getText());
        }
        else if (audioRadio.isSelected())
        {
            toImport.setMediaType(3);
            toImport.setMediaFile(audioPathField.getText());

            // GENRE, ARTIST, YEAR AND DURATION COME FROM THE MOST RECENT readTags CALL, NORMALLY
            // THE ONE MADE WHEN THE AUDIO FILE WAS CHOSEN. A LATER collectMedia SCAN WOULD
            // OVERWRITE THEM WITH THE LAST SCANNED FILE'S VALUES.
            toImport.setRating(genre);
            if( duration != null )
            {
                toImport.setDuration(duration);
            }
            toImport.setDirector(artist);
            toImport.setYear(year);
        }
        else if (audioStreamRadio.isSelected())
        {
            toImport.setMediaType(4);
            toImport.setMediaFile(audioStreamUrlField.getText());

            // A STREAM IS NEVER READ OR PROBED, SO IT GETS A FIXED DURATION OF -1 INSTEAD OF A
            // MEASURED LENGTH.
            toImport.setDuration(-1L);
        }

        return toImport;
    }

    /**
     * READ TITLE, ARTIST, GENRE, YEAR AND DURATION OF THE AUDIO FILE
     * AT GIVEN PATH AND FILL IN THE INSTANCE VARIABLES
     *
     * @param atInputStream
     */
    private void readTags(String atInputStream)
    {
        try
        {

            // CLEARS ALL SHARED FIELDS BEFORE READING. IF THE FILE CANNOT BE OPENED, THE OUTER
            // CATCH LEAVES THEM ALL NULL AND NO VALUE IS LEFT OVER FROM AN EARLIER FILE.
            titleFromTag = null;

            artist = null;
            genre = null;
            year = null;

            duration = null;

            // READ MUSIC FILE
                AudioFile musicFile = AudioFileIO.read(new File(atInputStream));

                Tag tag = musicFile.getTag();

                AudioHeader header = musicFile.getAudioHeader();

                // A FILE WITHOUT A TAG KEEPS THE TAG FIELDS NULL.
                if (tag != null)
                {

                // EACH TAG FIELD IS READ IN ITS OWN TRY BLOCK. ONE UNREADABLE FIELD IS REPORTED
                // THROUGH HypervisorDao.showError AND LEAVES ONLY THAT FIELD NULL, WHILE THE OTHER
                // FIELDS ARE STILL READ.
                try
                {
                    titleFromTag = tag.getFirst(FieldKey.TITLE);
                }
                catch (Exception e)
                {
                    HypervisorDao.showError(e,this);
                }
                try
                {
                    artist = tag.getFirst(FieldKey.ARTIST);
                }
                catch (Exception e)
                {
                    HypervisorDao.showError(e,this);
                }
                try
                {
                    genre = tag.getFirst(FieldKey.GENRE);
                }
                catch (Exception e)
                {
                    HypervisorDao.showError(e,this);
                }
                try
                {
                    year = tag.getFirst(FieldKey.ORIGINAL_YEAR);
                }
                catch (Exception e)
                {
                    HypervisorDao.showError(e,this);
                }
                try
                {
                    // THE ORIGINAL RELEASE YEAR IS PREFERRED. THE PLAIN YEAR FIELD IS USED ONLY
                    // WHEN THE ORIGINAL YEAR IS NULL OR EMPTY.
                    if (year == null || "".equals(year))
                    {
                        year = tag.getFirst(FieldKey.YEAR);
                    }
                }
                catch (Exception e)
                {
                    HypervisorDao.showError(e,this);
                }

                }

                // READ EVEN WHEN THE FILE HAS NO TAG, SO AN UNTAGGED FILE STILL GETS A LENGTH.
                // getTrackLength GIVES WHOLE SECONDS, WHICH ARE WIDENED TO long.
                duration = (long) header.getTrackLength();
        }
        catch (Exception e)
        {
            // ANY FAILURE WHILE OPENING OR READING THE FILE IS SHOWN TO THE USER AND SWALLOWED.
            // THE CALLERS CONTINUE WITH THE NULL FIELDS SET ABOVE.
            HypervisorDao.showError(e,this);
        }
    }

    /**
     * METHOD TO MANAGE MUSIC FILE EXTENSION
     *
     * @param mediaFile
     *
     * @return
     */
    private static boolean isAudioFile(File mediaFile)
    {
        // SUFFIX TEST ON THE LOWER-CASED NAME. THE CHOOSER FILTER IN
        // BROWSEAUDIOBUTTONACTIONPERFORMED MATCHES EXTENSIONS WITHOUT REGARD TO CASE. KEEP BOTH
        // LISTS IN STEP, OR FILES OFFERED THERE WILL BE SKIPPED IN A FOLDER SCAN.
        String filePath = mediaFile.getName().toLowerCase(Locale.ROOT);

        // MATCHES ON THE END OF THE LOWER-CASED NAME. FOR EXAMPLE, "Track.MP3" BECOMES "track.mp3"
        // AND MATCHES "mp3", WHILE "cover.jpg" MATCHES NOTHING AND IS SKIPPED BY THE SCAN.
        if (filePath.endsWith("aac") || filePath.endsWith("ac3")
                 || filePath.endsWith("aiff") || filePath.endsWith("flac")
                 || filePath.endsWith("m4a") || filePath.endsWith("mp3")
                 || filePath.endsWith("mp4") || filePath.endsWith("oga")
                 || filePath.endsWith("ogg") || filePath.endsWith("vkf")
                 || filePath.endsWith("wav") || filePath.endsWith("wma")
        )
        {
            return true;
        }
        return false;

    }

    /*********************************************************
     * BEGIN GETTERS AND SETTERS
     *********************************************************/
    public final boolean isFolderSelected()
    {
        return folderSelected;
    }

    public final boolean isFilmSelected()
    {
        // READS THE RADIO STATE DIRECTLY, SO IT REFLECTS THE LAST SELECTION EVEN AFTER THE DIALOG
        // IS HIDDEN.
        return filmRadio.isSelected();
    }

    public final boolean isConfirmed()
    {
        return confirmed;
    }
    /*********************************************************
     * END GETTERS AND SETTERS
     *********************************************************/

    /*********************************************************
     * ACTION HANDLERS CALLED BY THE LISTENER CLASSES
     *********************************************************/
    // CHECK THE FORM IS COMPLETE BEFORE CONFIRMING
    static void validateButtonActionPerformed(MediaImportDialog dialog, ActionEvent evt)
    {
        // A TITLE IS REQUIRED UNLESS A FOLDER IS SELECTED. IN THAT CASE EACH SCANNED FILE GETS ITS
        // TITLE FROM ITS TAG OR ITS FILE NAME, AND THE TITLE FIELD IS DISABLED.
        if ("".equals(dialog.titleField.getText()) && !dialog.folderSelected)
        {
            GuiUtils.showMessageDialog(dialog, Messages.getMessage("MSG_PANEL_INCOMPLET"),
                    Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // EACH TYPE EXCEPT FILM ALSO NEEDS ITS OWN PATH OR URL. THE FIRST MISSING ITEM SHOWS THE
        // SAME INCOMPLETE-FORM MESSAGE AND KEEPS THE DIALOG OPEN.
        if (dialog.cartonRadio.isSelected() && "".equals(dialog.cartonPathField.getText()))
        {
            GuiUtils.showMessageDialog(dialog, Messages.getMessage("MSG_PANEL_INCOMPLET"),
                    Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (dialog.videoRadio.isSelected() && "".equals(dialog.videoPathField.getText()))
        {
            GuiUtils.showMessageDialog(dialog, Messages.getMessage("MSG_PANEL_INCOMPLET"),
                    Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (dialog.audioRadio.isSelected() && "".equals(dialog.audioPathField.getText()))
        {
            GuiUtils.showMessageDialog(dialog, Messages.getMessage("MSG_PANEL_INCOMPLET"),
                    Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (dialog.audioStreamRadio.isSelected() && "".equals(dialog.audioStreamUrlField.getText()))
        {
            GuiUtils.showMessageDialog(dialog, Messages.getMessage("MSG_PANEL_INCOMPLET"),
                    Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // REACHED ONLY WHEN EVERY CHECK ABOVE PASSES. IT MARKS THE DIALOG CONFIRMED AND HIDES IT,
        // WHICH LETS THE CONSTRUCTOR RETURN.
        dialog.onToggle(true);
    }

    static void cancelButtonActionPerformed(MediaImportDialog dialog, ActionEvent evt)
    {
        // HIDES THE DIALOG WITHOUT CONFIRMING, SO buildMedia RETURNS NULL AFTERWARDS.
        dialog.onToggle(false);
    }

    static void cartonRadioActionPerformed(MediaImportDialog dialog, ActionEvent evt)
    {
        // ENABLES ONLY THE CARTON PANEL AND CLEARS THE VIDEO PATH, SO A VIDEO FILE CHOSEN EARLIER
        // IS NOT KEPT WHEN THE TYPE IS SWITCHED.
        GuiUtils.setComponentsEnabled(dialog.cartonPanel, true);
        GuiUtils.setComponentsEnabled(dialog.videoPanel, false);
        GuiUtils.setComponentsEnabled(dialog.audioPanel, false);
        GuiUtils.setComponentsEnabled(dialog.audioStreamPanel, false);
        dialog.videoPathField.setText("");
    }

    static void browseCartonButtonActionPerformed(MediaImportDialog dialog, ActionEvent evt)
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // ALL THREE BROWSE HANDLERS SHARE THE Mediacenter_last_input_dir PREFERENCE, SO EACH
        // CHOOSER OPENS IN THE FOLDER LAST USED BY ANY OF THEM, ACROSS SESSIONS.
        Preferences preferences = Preferences.userNodeForPackage(MainTMS.class);
        String lastDir = preferences.get("Mediacenter_last_input_dir", "");
        if (lastDir != null && !"".equals(lastDir))
        {
            chooser.setCurrentDirectory(new File(lastDir));
        }
        chooser.setMultiSelectionEnabled(true);
        // THE CHOOSER ONLY OFFERS BMP, JPG AND PNG FILES, AND NO OTHER CHECK IS MADE ON THE PATH
        // STORED IN THE FIELD.
        chooser.setFileFilter(new FileNameExtensionFilter(".bmp .jpg .png", "bmp", "jpg", "png"));
        int result = chooser.showOpenDialog(dialog);
        File chosen = chooser.getSelectedFile();
        // THE FIELD AND THE STORED FOLDER CHANGE ONLY ON APPROVAL WITH A FILE CHOSEN. CANCELLING
        // KEEPS THE PREVIOUS PATH.
        if (result == JFileChooser.APPROVE_OPTION && chosen != null)
        {
            dialog.cartonPathField.setText(chosen.getPath());
            preferences.put("Mediacenter_last_input_dir", chosen.getParent());
        }
    }

    static void browseVideoButtonActionPerformed(MediaImportDialog dialog, ActionEvent evt)
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        Preferences preferences = Preferences.userNodeForPackage(MainTMS.class);
        String lastDir = preferences.get("Mediacenter_last_input_dir", "");
        if (lastDir != null && !"".equals(lastDir))
        {
            chooser.setCurrentDirectory(new File(lastDir));
        }
        chooser.setMultiSelectionEnabled(true);
        // VIDEO FILES ARE LIMITED TO THESE FIVE EXTENSIONS. THE CHOSEN PATH IS STORED AS keyPath
        // BY buildMedia.
        chooser.setFileFilter(new FileNameExtensionFilter(".avi .mp4 .mpg .mpeg .wmv", "avi", "mp4", "mpg", "mpeg",
                "wmv"));
        int result = chooser.showOpenDialog(dialog);
        File chosen = chooser.getSelectedFile();
        if (result == JFileChooser.APPROVE_OPTION && chosen != null)
        {
            dialog.videoPathField.setText(chosen.getPath());
            preferences.put("Mediacenter_last_input_dir", chosen.getParent());
        }
    }

    static void filmRadioActionPerformed(MediaImportDialog dialog, ActionEvent evt)
    {
        // FILM NEEDS NO PATH, SO ALL PANELS ARE DISABLED AND ALL PATHS CLEARED. RESETTING
        // folderSelected AND RE-ENABLING THE TITLE UNDOES AN EARLIER FOLDER CHOICE, SO VALIDATION
        // REQUIRES A TITLE AGAIN.
        GuiUtils.setComponentsEnabled(dialog.cartonPanel, false);
        GuiUtils.setComponentsEnabled(dialog.audioStreamPanel, false);
        GuiUtils.setComponentsEnabled(dialog.videoPanel, false);
        GuiUtils.setComponentsEnabled(dialog.audioPanel, false);
        dialog.videoPathField.setText("");
        dialog.cartonPathField.setText("");
        dialog.audioStreamUrlField.setText("");
        dialog.audioPathField.setText("");
        dialog.folderSelected = false;
        dialog.titleField.setEnabled(true);
    }

    static void videoRadioActionPerformed(MediaImportDialog dialog, ActionEvent evt)
    {
        // ENABLES ONLY THE VIDEO PANEL AND CLEARS THE CARTON PATH AND THE STREAM URL.
        GuiUtils.setComponentsEnabled(dialog.cartonPanel, false);
        GuiUtils.setComponentsEnabled(dialog.audioStreamPanel, false);
        GuiUtils.setComponentsEnabled(dialog.videoPanel, true);
        GuiUtils.setComponentsEnabled(dialog.audioPanel, false);
        dialog.cartonPathField.setText("");
        dialog.audioStreamUrlField.setText("");
        dialog.audioStreamUrlField.setText("");
    }

    static void audioRadioActionPerformed(MediaImportDialog dialog, ActionEvent evt)
    {
        // ENABLES ONLY THE AUDIO PANEL AND CLEARS THE VIDEO PATH, THE CARTON PATH AND THE STREAM
        // URL.
        GuiUtils.setComponentsEnabled(dialog.cartonPanel, false);
        GuiUtils.setComponentsEnabled(dialog.audioStreamPanel, false);
        GuiUtils.setComponentsEnabled(dialog.videoPanel, false);
        // THE AUDIO PATH FIELD IS NOT CLEARED HERE, SO A FILE OR FOLDER CHOSEN EARLIER IS STILL
        // THERE WHEN AUDIO IS SELECTED AGAIN, UNLESS FILM WAS SELECTED IN BETWEEN.
        GuiUtils.setComponentsEnabled(dialog.audioPanel, true);
        dialog.videoPathField.setText("");
        dialog.cartonPathField.setText("");
        dialog.audioStreamUrlField.setText("");
    }

    static void audioStreamRadioActionPerformed(MediaImportDialog dialog, ActionEvent evt)
    {
        // ENABLES ONLY THE STREAM PANEL AND CLEARS ITS URL FIELD TOO, SO THE USER ALWAYS STARTS
        // WITH AN EMPTY URL.
        GuiUtils.setComponentsEnabled(dialog.cartonPanel, false);
        GuiUtils.setComponentsEnabled(dialog.audioPanel, false);
        GuiUtils.setComponentsEnabled(dialog.videoPanel, false);
        GuiUtils.setComponentsEnabled(dialog.audioStreamPanel, true);
        dialog.videoPathField.setText("");
        dialog.cartonPathField.setText("");
        dialog.audioStreamUrlField.setText("");
    }

    // AUDIO FILE OR FOLDER; A SINGLE FILE FILLS THE TITLE FROM ITS TAGS
    static void browseAudioButtonActionPerformed(MediaImportDialog dialog, ActionEvent evt)
    {
        JFileChooser chooser = new JFileChooser();
        // FILES_AND_DIRECTORIES LETS ONE CHOOSER PICK EITHER ONE AUDIO FILE OR A FOLDER FOR
        // collectMedia. MULTI-SELECTION IS OFF, SO ONLY ONE ITEM IS EVER CHOSEN.
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        Preferences preferences = Preferences.userNodeForPackage(MainTMS.class);
        String lastDir = preferences.get("Mediacenter_last_input_dir", "");
        if (lastDir != null && !"".equals(lastDir))
        {
            chooser.setCurrentDirectory(new File(lastDir));
        }
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileFilter(new FileNameExtensionFilter(".aac, .ac3, .aiff, .flac, .m4a, .mp3, .mp4, .oga, .ogg, .vkf, .wav, .wma",
                "aac", "ac3", "aiff", "flac", "m4a", "mp3", "mp4", "oga", "ogg", "vkf", "wav", "wma"));
        int result = chooser.showOpenDialog(dialog);
        dialog.selectedFile = chooser.getSelectedFile();
        if (result == JFileChooser.APPROVE_OPTION && dialog.selectedFile != null)
        {
            dialog.audioPathField.setText(dialog.selectedFile.getPath());
            // A DIRECTORY SWITCHES THE DIALOG TO FOLDER MODE. THE TITLE FIELD IS DISABLED BECAUSE
            // EACH SCANNED FILE GETS ITS OWN TITLE.
            dialog.folderSelected = dialog.selectedFile.isDirectory();
            dialog.titleField.setEnabled(!dialog.folderSelected);
            if (!dialog.folderSelected)
            {
                // FOR A SINGLE FILE, THE TAGS ARE READ NOW, SO buildMedia CAN LATER USE GENRE,
                // ARTIST, YEAR AND DURATION WITHOUT READING THE FILE AGAIN.
                dialog.readTags(dialog.selectedFile.getPath());
                // SAME DURATION RULE AS IN scanFolder: PROBE ONLY FOR A LOCAL MODEL, AND ONLY WHEN
                // THE HEADER GAVE NULL OR A LENGTH OF 0 OR LESS.
                if (!(dialog.mainApp.getModel() instanceof TabletWebServiceClient)
                        && (dialog.duration == null || dialog.duration <= 0L))
                {
                    dialog.duration = AudioProcessor.probeDurationSeconds(dialog.mainApp, dialog.selectedFile.getPath());
                }
                // A TITLE THE USER HAS ALREADY TYPED IS KEPT. THE TAG TITLE FILLS THE FIELD ONLY
                // WHEN IT IS EMPTY.
                if (dialog.titleField.getText().isEmpty())
                {
                    dialog.titleField.setText(dialog.titleFromTag);
                }
            }
            // getParent IS NULL FOR A FILESYSTEM ROOT. IN THAT CASE THE STORED LAST FOLDER IS LEFT
            // UNCHANGED.
            if (dialog.selectedFile.getParent() != null)
            {
                preferences.put("Mediacenter_last_input_dir", dialog.selectedFile.getParent());
            }
        }
    }
}
