/*
 * Shows a modal, undecorated dialog for editing the sound measurement tolerances held in a
 * CalibrationTolerance, and writes the edited values back into that same object. The constructor
 * stores the settings and calls initGUI, which builds the panels, loads each spinner from the
 * settings and then makes the dialog visible; because the dialog is modal, the constructor returns
 * only once it is hidden again. The ok and cancel buttons reach onToggle through ConfirmListener
 * and CancelListener2, with true and false respectively. Only onToggle(true) copies spinner values
 * back and sets the confirmed flag, so a caller reads isConfirmed after construction to learn
 * whether the settings changed.
 */
package fr.ralvedor.assistant;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.modele.calibration.CalibrationTolerance;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

/**
 * Assistant de calibration : saisie des tolerances des mesures sonores.
 */
public final class CalibrationDialog extends JDialog implements ToggleCallback {
    /** le conteneur parent de ce dialog */
    private Frame owner;
    /** les parametres stockes */
    private CalibrationTolerance settings;
    /** affichage de l'option etendue ou non */
    private boolean extended;
    /** vrai si modifications confirmees */
    private boolean confirmed = false;
    private JButton cancelButton;
    private JButton okButton;
    private JPanel tolerancePanel;
    private JSeparator separator;
    private JLabel lblLeftRightCenterLow;
    private JLabel lblSubwooferLfe;
    private JLabel lblSurroundRight;
    private JLabel lblSurroundLeft;
    private JLabel lblBackSurroundRight;
    private JLabel lblBackSurroundLeft;
    private JLabel lblLeftRightCenterHigh;
    private JLabel lblLeftRightCenterMedium;
    private JSpinner spinnerSurroundRight;
    private JSpinner spinnerSurroundLeft;
    private JSpinner spinnerBackSurroundRight;
    private JSpinner spinnerBackSurroundLeft;
    private JSpinner spinnerCenterHigh;
    private JSpinner spinnerCenterLow;
    private JSpinner spinnerCenterMedium;
    private JSpinner spinnerSubwoofer;
    private JPanel buttonPanel;
    private JPanel levelsPanel;
    private JPanel framePanel;

    /**
     * Constructeur.
     * 
     * @param owner  la fenetre principale
     * @param edit     non utilise
     * @param settings les parametres stockes
     * @param extended vrai pour afficher les canaux arriere
     * @param simplified vrai pour un seul niveau gauche-droite-centre
     */
    public CalibrationDialog(Frame owner, boolean edit,
                             CalibrationTolerance settings, boolean extended,
                             boolean simplified) {
        // The true argument makes the dialog modal, which is what lets the setVisible(true) at the
        // end of initGUI block the constructor until onToggle hides the dialog.
        super(owner, true);
        this.owner = owner;
        this.extended = extended;
        this.settings = settings;
        // settings must be non-null before this call, since initGUI reads every tolerance from it
        // while building the spinners.
        initGUI(simplified);
    }


    /**
     * Cree l'interface graphique du dialog et les listeners, puis l'affiche.
     * 
     * @param simplified vrai pour un seul niveau gauche-droite-centre
     */
    private void initGUI(boolean simplified) {
        framePanel = new JPanel();
        tolerancePanel = new JPanel();
        separator = new JSeparator();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        levelsPanel = new JPanel();
        lblLeftRightCenterLow = new JLabel();
        lblSubwooferLfe = new JLabel();
        lblLeftRightCenterMedium = new JLabel();
        lblLeftRightCenterHigh = new JLabel();
        lblSurroundLeft = new JLabel();
        lblSurroundRight = new JLabel();
        lblBackSurroundLeft = new JLabel();
        lblBackSurroundRight = new JLabel();
        spinnerCenterLow = new JSpinner();
        spinnerCenterMedium = new JSpinner();
        spinnerCenterHigh = new JSpinner();
        spinnerSubwoofer = new JSpinner();
        spinnerSurroundLeft = new JSpinner();
        spinnerSurroundRight = new JSpinner();
        spinnerBackSurroundLeft = new JSpinner();
        spinnerBackSurroundRight = new JSpinner();

        // The dialog is undecorated, so it has no title-bar close button;
        // the ok and cancel buttons hide it through onToggle.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setModal(true);
        setUndecorated(true);
        // pack() below sizes the window from this preferred size, so the dialog opens at 400 by
        // 400 whatever the inner panels ask for, and setResizable(false) keeps it there.
        setPreferredSize(new java.awt.Dimension(400, 400));
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        // With no window decoration, this 5 pixel black line border is the only visible frame
        // around the dialog.
        framePanel.setBorder(BorderFactory.createLineBorder(new Color(0,0,0),5));
        framePanel.setPreferredSize(new java.awt.Dimension(272, 240));
        framePanel.setLayout(new GridBagLayout());

        // getString throws MissingResourceException for any key absent from this bundle, so each
        // label key used below must exist in it.
        ResourceBundle messagesKdm = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantCalibration");
        
        
        tolerancePanel.setBorder(BorderFactory.createTitledBorder(messagesKdm.getString("TITLE_SOUND_MEASURES_TOLERANCE")));
        tolerancePanel.setPreferredSize(new java.awt.Dimension(262, 257));
        tolerancePanel.setLayout(new GridBagLayout());
        // Inside tolerancePanel, levelsPanel sits in row 1, the separator in row 2 and the button
        // row in row 3; only levelsPanel takes weight, so extra space goes to the spinners rather
        // than the buttons.
        framePanel.add(tolerancePanel, new GridBagConstraints(0, 0, 1, 1,
                        100.0, 100.0, GridBagConstraints.CENTER, 
                        GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        tolerancePanel.add(separator, new GridBagConstraints(0, 2, 1, 1,
                        0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0,
                                        0), 0, 0));
        buttonPanel.setLayout(new GridBagLayout());
        tolerancePanel.add(buttonPanel, new GridBagConstraints(0, 3, 1, 1,
                        0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0,
                                        0), 0, 0));

        // getResource returns null when an image is missing from the classpath, and the ImageIcon
        // URL constructor then fails, so every icon path here must be packaged for the dialog to
        // open.
        okButton.setIcon(new ImageIcon(getClass().getResource(
                        "/fr/ralvedor/tms/ressources/valider-vert.png")));
        okButton.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        okButton.setBorderPainted(false);
        okButton.setContentAreaFilled(false);
        okButton.setPressedIcon(new ImageIcon(getClass().getResource(
                        "/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        okButton.setRolloverIcon(new ImageIcon(getClass().getResource(
                        "/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        okButton.addActionListener(new ConfirmListener(this));
        // The ok button's column has weightx 1.0 and anchor EAST, so it takes the spare width and
        // is pushed right against the cancel button in column 1, leaving both at the right edge.
        buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 1.0,
                        0.0, GridBagConstraints.EAST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0,
                        0));

        cancelButton.setIcon(new ImageIcon(getClass().getResource(
                        "/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        cancelButton.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new ImageIcon(getClass().getResource(
                        "/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        // Cancel leads to onToggle(false), which hides the dialog without touching the settings.
        cancelButton.addActionListener(new CancelListener2(this));
        buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1,
                        0.0, 0.0, GridBagConstraints.EAST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0,
                        0));
        levelsPanel.setLayout(new GridBagLayout());
        // Style 0 is Font.PLAIN, so all level labels use plain 12 point Dialog text.
        lblLeftRightCenterLow.setFont(new java.awt.Font("Dialog", 0, 12));
        lblLeftRightCenterLow.setText(messagesKdm.getString("LBL_LEFT_RIGHT_CENTER_LOW"));
        // levelsPanel is a two-column grid with labels in column 0 and spinners in column 1; rows
        // 0 to 2 are the left-right-center low, medium and high levels, rows 3 and 4 the
        // surrounds, rows 5 and 6 the back surrounds and row 7 the subwoofer.
        levelsPanel.add(lblLeftRightCenterLow, new GridBagConstraints(0, 0,
                        1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0,
                        0));
        lblSubwooferLfe.setFont(new java.awt.Font("Dialog", 0, 12));
        lblSubwooferLfe.setText(messagesKdm.getString("LBL_SUBWOOFER_LFE"));
        // The subwoofer row has weighty 100 and anchor NORTHWEST, so nearly all spare height falls
        // below it and the rows above stay packed at the top when rows are hidden.
        levelsPanel.add(lblSubwooferLfe, new GridBagConstraints(0, 7, 1, 1,
                        1.0, 100.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0,
                        0));
        lblLeftRightCenterMedium.setFont(new java.awt.Font("Dialog", 0, 12));
        lblLeftRightCenterMedium.setText(messagesKdm.getString("LBL_LEFT_RIGHT_CENTER_MEDIUM"));
        levelsPanel.add(lblLeftRightCenterMedium, new GridBagConstraints(0,
                        1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0,
                        0));
        lblLeftRightCenterHigh.setFont(new java.awt.Font("Dialog", 0, 12));
        lblLeftRightCenterHigh.setText(messagesKdm.getString("LBL_LEFT_RIGHT_CENTER_HIGH"));
        levelsPanel.add(lblLeftRightCenterHigh, new GridBagConstraints(0,
                        2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0,
                        0));
        lblSurroundLeft.setFont(new java.awt.Font("Dialog", 0, 12));
        lblSurroundLeft.setText(messagesKdm.getString("LBL_SURROUND_LEFT"));
        lblSurroundLeft.setToolTipText("");
        levelsPanel.add(lblSurroundLeft, new GridBagConstraints(0, 3, 1, 1,
                        1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0,
                        0));
        lblSurroundRight.setFont(new java.awt.Font("Dialog", 0, 12));
        lblSurroundRight.setText(messagesKdm.getString("LBL_SURROUND_RIGHT"));
        levelsPanel.add(lblSurroundRight, new GridBagConstraints(0, 4, 1, 1,
                        1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0,
                        0));
        lblBackSurroundLeft.setFont(new java.awt.Font("Dialog", 0, 12));
        lblBackSurroundLeft.setText(messagesKdm.getString("LBL_BACK_SURROUND_LEFT"));
        levelsPanel.add(lblBackSurroundLeft, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        lblBackSurroundRight.setFont(new java.awt.Font("Dialog", 0, 12));
        lblBackSurroundRight.setText(messagesKdm.getString("LBL_BACK_SURROUND_RIGHT"));
        levelsPanel.add(lblBackSurroundRight, new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // Each spinner model holds a Float starting at 0 with bounds 0 to 10 and step 1; the Float
        // type matters because onToggle casts each value back to Float.
        spinnerCenterLow.setModel(new SpinnerNumberModel(Float.valueOf(0f), Float.valueOf(0f), Float.valueOf(10f), Float.valueOf(1f)));
        levelsPanel.add(spinnerCenterLow, new GridBagConstraints(1, 0, 1, 1, 100.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        spinnerCenterMedium.setModel(new SpinnerNumberModel(Float.valueOf(0f), Float.valueOf(0f), Float.valueOf(10f), Float.valueOf(1f)));
        levelsPanel.add(spinnerCenterMedium, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        spinnerCenterHigh.setModel(new SpinnerNumberModel(Float.valueOf(0f), Float.valueOf(0f), Float.valueOf(10f), Float.valueOf(1f)));
        levelsPanel.add(spinnerCenterHigh, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        spinnerSubwoofer.setModel(new SpinnerNumberModel(Float.valueOf(0f), Float.valueOf(0f), Float.valueOf(10f), Float.valueOf(1f)));
        levelsPanel.add(spinnerSubwoofer, new GridBagConstraints(1, 7, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        spinnerSurroundLeft.setModel(new SpinnerNumberModel(Float.valueOf(0f), Float.valueOf(0f), Float.valueOf(10f), Float.valueOf(1f)));
        levelsPanel.add(spinnerSurroundLeft, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        spinnerSurroundRight.setModel(new SpinnerNumberModel(Float.valueOf(0f), Float.valueOf(0f), Float.valueOf(10f), Float.valueOf(1f)));
        levelsPanel.add(spinnerSurroundRight, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        spinnerBackSurroundLeft.setModel(new SpinnerNumberModel(Float.valueOf(0f), Float.valueOf(0f), Float.valueOf(10f), Float.valueOf(1f)));
        levelsPanel.add(spinnerBackSurroundLeft, new GridBagConstraints(1, 5, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        spinnerBackSurroundRight.setModel(new SpinnerNumberModel(Float.valueOf(0f), Float.valueOf(0f), Float.valueOf(10f), Float.valueOf(1f)));
        levelsPanel.add(spinnerBackSurroundRight, new GridBagConstraints(1, 6, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        tolerancePanel.add(levelsPanel, new GridBagConstraints(0, 1, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        getContentPane().add(framePanel, new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        
        pack();
        setLocationRelativeTo(owner);
        
        // Passes this dialog, as its ToggleCallback, to GuiUtils together with framePanel;
        // onToggle is the only ToggleCallback method implemented here.
        GuiUtils.addKeyListenerRecursively(framePanel, this);
        // canaux arriere affiches seulement en mode etendu
        spinnerBackSurroundLeft.setVisible(extended);
        spinnerBackSurroundRight.setVisible(extended);
        lblBackSurroundRight.setVisible(extended);
        lblBackSurroundLeft.setVisible(extended);
        // SpinnerNumberModel.setValue does no bounds check, so a stored tolerance outside 0 to 10,
        // for example 12.5, is displayed as is and only the arrow steps are limited by the bounds.
        spinnerCenterLow.setValue(settings.getSplLeftLow());
        spinnerCenterMedium.setValue(settings.getSplLeftMid());
        spinnerCenterHigh.setValue(settings.getSplLeftHigh());
        spinnerSubwoofer.setValue(settings.getSplLfe());
        // The surround left spinner is loaded from getSplRs and the surround right spinner from
        // getSplLs; onToggle writes them back with the same pairing, so a value is unchanged when
        // the dialog is confirmed without an edit.
        spinnerSurroundLeft.setValue(settings.getSplRs());
        spinnerSurroundRight.setValue(settings.getSplLs());
        // The back surround spinners are filled even when hidden, so onToggle(true) writes their
        // loaded values back unchanged when extended is false.
        spinnerBackSurroundLeft.setValue(settings.getSplRrs());
        spinnerBackSurroundRight.setValue(settings.getSplLrs());
        // en mode simplifie, un seul niveau gauche-droite-centre
        lblLeftRightCenterMedium.setVisible(!simplified);
        lblLeftRightCenterHigh.setVisible(!simplified);
        spinnerCenterMedium.setVisible(!simplified);
        spinnerCenterHigh.setVisible(!simplified);
        // This replaces the text set earlier from the local bundle with a message taken from
        // Messages, using the plain left-right-center key in simplified mode and the low-level key
        // otherwise.
        lblLeftRightCenterLow.setText(Messages.getKdmMessage(simplified ? "LBL_LEFT_RIGHT_CENTER" : "LBL_LEFT_RIGHT_CENTER_LOW"));
        // This call blocks until onToggle hides the dialog, because the dialog is modal.
        this.setVisible(true);
    }


    /**
     * Reached from both buttons; true stores the edited values and marks the dialog confirmed,
     * false only hides it.
     */
    @Override
    public final void onToggle(boolean ok) {
        // Hiding before copying is harmless because the modal wait in initGUI can end only after
        // this event handler returns, so the settings are fully written before the constructor
        // returns to its caller.
        if (ok) {
            confirmed = true;
            this.setVisible(false);
            // Each of the three left-right-center spinners feeds three setters, one for each of
            // left, center and right; a low value of 3.0 makes the left, center and right low
            // tolerances all 3.0.
            settings.setSplLeftLow(((Float) spinnerCenterLow.getValue()).floatValue());
            // In simplified mode the medium and high spinners are hidden but still written, so
            // left, center and right medium and high all take the values first loaded from the
            // left medium and high settings.
            settings.setSplLeftMid(((Float) spinnerCenterMedium.getValue()).floatValue());
            settings.setSplLeftHigh(((Float) spinnerCenterHigh.getValue()).floatValue());
            // Each cast assumes the spinner still holds a Float, as the models built in initGUI
            // do.
            settings.setSplCenterLow(((Float) spinnerCenterLow.getValue()).floatValue());
            settings.setSplCenterMid(((Float) spinnerCenterMedium.getValue()).floatValue());
            settings.setSplCenterHigh(((Float) spinnerCenterHigh.getValue()).floatValue());
            settings.setSplRightLow(((Float) spinnerCenterLow.getValue()).floatValue());
            settings.setSplRightMid(((Float) spinnerCenterMedium.getValue()).floatValue());
            settings.setSplRightHigh(((Float) spinnerCenterHigh.getValue()).floatValue());
            settings.setSplLfe(((Float) spinnerSubwoofer.getValue()).floatValue());
            settings.setSplRs(((Float) spinnerSurroundLeft.getValue()).floatValue());
            settings.setSplLs(((Float) spinnerSurroundRight.getValue()).floatValue());
            settings.setSplRrs(((Float) spinnerBackSurroundLeft.getValue()).floatValue());
            settings.setSplLrs(((Float) spinnerBackSurroundRight.getValue()).floatValue());
        } else {
            // Cancelling leaves every setting as it was, and any values typed into the spinners
            // are dropped.
            confirmed = false;
            this.setVisible(false);
        }
    }
    

    /**
     * @return true si les modifications sont bonnes et doivent etre prises en compte.
     */
    public final boolean isConfirmed() {
        // Stays false until the ok button has been used, and a later cancel sets it back to false.
        return confirmed;
    }
}
