/*
 * Modal, undecorated Swing dialog for setting a duration with hour, minute and second spinners,
 * with a localized sentence describing the total. The constructor builds the layout, splits the
 * starting number of seconds across the spinners, wires the listener classes and then shows
 * itself; because the dialog is forced modal, that call blocks until the dialog is hidden.
 * Validate goes through onToggle(true), which queues ShowDialogTask to set confirmed and hide,
 * while cancel and window closing hide without confirming. Callers then read getDurationSeconds,
 * which yields the spinner total or -1.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.ChoiceFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.text.NumberFormat;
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
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.util.CyclicSpinnerNumberModel;
import fr.ralvedor.tms.util.GuiUtils;

/**
 * Dialogue qui permet de régler la durée.
 */
public final class DurationDialog
        extends JDialog
        implements ToggleCallback {

    /** Vrai si la durée a été validée. */
    boolean confirmed = false;

    /** Le bouton d'annulation. */
    private JButton cancelButton;

    /** Le bouton de validation. */
    private JButton validateButton;

    /** La barre horizontale. */
    private JSeparator separator;

    /** Le label de texte. */
    private JLabel textLabel;

    /** Le label des heures. */
    private JLabel hoursLabel;

    /** Le label des minutes. */
    private JLabel minutesLabel;

    /** Le label de titre. */
    private JLabel titleLabel;

    /** Le label des secondes. */
    private JLabel secondsLabel;

    /** Le panneau principal. */
    private JPanel mainPanel;

    /** Le panneau des boutons. */
    private JPanel buttonPanel;

    /** Le panneau de durée. */
    private JPanel durationPanel;

    /** Le panneau des spinners. */
    private JPanel spinnerPanel;

    /** Le spinner des heures. */
    private JSpinner hoursSpinner;

    /** Le spinner des minutes. */
    private JSpinner minutesSpinner;

    /** Le spinner des secondes. */
    private JSpinner secondsSpinner;

    /**
     * Constructeur.
     *
     * @param parent
     *            La fenêtre parent.
     * @param modal
     *            Non utilisé, la fenêtre est toujours modale.
     * @param title
     *            Le titre affiché dans la boîte de dialogue.
     */
    public DurationDialog(
            Frame parent,
            boolean modal,
            String title) {
        // Passes true and a starting duration of 0 on; the modal argument is dropped, and the
        // other constructor raises the 0 to one second.
        this(parent, true, 0, title);
    }

    /**
     * Constructeur.
     *
     * @param parent
     *            La fenêtre parent.
     * @param modal
     *            La modalité initiale de la fenêtre.
     * @param duration
     *            La durée de départ.
     * @param title
     *            Le titre affiché dans la boîte de dialogue.
     */
    public DurationDialog(
            Frame parent,
            boolean modal,
            long duration,
            String title) {
        // The modal flag reaches the superclass here, but setModal(true) further down overrides
        // it, so the dialog is modal whatever the caller passes.
        super(parent, modal);
        this.mainPanel = new JPanel();
        this.durationPanel = new JPanel();
        this.spinnerPanel = new JPanel();
        this.hoursSpinner = new JSpinner();
        this.hoursLabel = new JLabel();
        this.minutesSpinner = new JSpinner();
        this.minutesLabel = new JLabel();
        this.secondsSpinner = new JSpinner();
        this.secondsLabel = new JLabel();
        this.textLabel = new JLabel();
        this.buttonPanel = new JPanel();
        this.validateButton = new JButton();
        this.cancelButton = new JButton();
        this.separator = new JSeparator();
        this.titleLabel = new JLabel();
        // Closing the window also reaches DialogCloseListener3, registered later, which hides the
        // dialog without setting confirmed.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setTitle(ResourceBundle
                .getBundle("fr/ralvedor/tms/ressources/" //$NON-NLS-1$
                        + "MessagesBundle").getString("TITRE_APPLI_TMS")); //$NON-NLS-1$
        this.setMinimumSize(new Dimension(500, 400));
        this.setModal(true);
        // No title bar or frame is drawn, so the title set above does not show on the window
        // itself and the 5-pixel black line border on mainPanel marks the dialog's edge.
        this.setUndecorated(true);
        this.setResizable(false);
        this.getContentPane().setLayout(new GridBagLayout());
        this.mainPanel.setBorder(BorderFactory.createLineBorder(
                new Color(0, 0, 0), 5));
        this.mainPanel.setLayout(new GridBagLayout());
        // Labels and the description pattern come from this bundle; updateDescription loads it
        // again on each call.
        ResourceBundle langues = ResourceBundle
                .getBundle("fr/ralvedor/tms/ressources/" //$NON-NLS-1$
                        + "langues/MessagesTmsPlaylistsManager"); //$NON-NLS-1$
        this.durationPanel.setBorder(BorderFactory.createTitledBorder(
                null, langues.getString("LBL_DUREE_PATTERN_TITRE"), //$NON-NLS-1$
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                new Font("Dialog", Font.PLAIN, 11))); //$NON-NLS-1$
        this.durationPanel.setLayout(new GridBagLayout());
        this.spinnerPanel.setLayout(new GridBagLayout());
        this.hoursSpinner.setFont(new Font("Dialog", Font.PLAIN, 24)); //$NON-NLS-1$
        // Hours use a plain SpinnerNumberModel from 0 to 24, while minutes and seconds use
        // CyclicSpinnerNumberModel from 0 to 59; totalSeconds casts each model to exactly these
        // classes, so changing a model type here means changing the casts there.
        this.hoursSpinner.setModel(new SpinnerNumberModel(Long.valueOf(0),
                Long.valueOf(0), Long.valueOf(24), Long.valueOf(1)));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        // Column weights are 5, 10, 5, 10, 5 and 150, so GridBagLayout gives the seconds label
        // column about 150/185 of any extra width and the spinners and labels stay packed to the
        // left.
        gridBagConstraints1.weightx = 5.0d;
        this.spinnerPanel.add(this.hoursSpinner, gridBagConstraints1);
        this.hoursLabel.setText(langues
                .getString("LBL_DUREE_PATTERN_HEURES")); //$NON-NLS-1$
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 10.0d;
        this.spinnerPanel.add(this.hoursLabel, gridBagConstraints2);
        this.minutesSpinner.setFont(new Font("Dialog", Font.PLAIN, 24)); //$NON-NLS-1$
        this.minutesSpinner.setModel(new CyclicSpinnerNumberModel(Long
                .valueOf(0), Long.valueOf(0), Long.valueOf(59), Long.valueOf(1)));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 2;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 5.0d;
        this.spinnerPanel.add(this.minutesSpinner, gridBagConstraints3);
        this.minutesLabel.setText(langues
                .getString("LBL_DUREE_PATTERN_MINUTES")); //$NON-NLS-1$
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 3;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.weightx = 10.0d;
        this.spinnerPanel.add(this.minutesLabel, gridBagConstraints4);
        this.secondsSpinner.setFont(new Font("Dialog", Font.PLAIN, 24)); //$NON-NLS-1$
        this.secondsSpinner.setModel(new CyclicSpinnerNumberModel(Long
                .valueOf(0), Long.valueOf(0), Long.valueOf(59), Long
                .valueOf(1)));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 4;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 5.0d;
        this.spinnerPanel.add(this.secondsSpinner, gridBagConstraints5);
        this.secondsLabel.setText(langues
                .getString("LBL_DUREE_PATTERN_SECONDES")); //$NON-NLS-1$
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 5;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 150.0d;
        this.spinnerPanel.add(this.secondsLabel, gridBagConstraints6);
        // The spinner row takes all extra vertical space of durationPanel (weight 99 against 0 for
        // the text row) and, anchored north-west with horizontal fill, keeps the spinners at its
        // top.
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints7.weightx = 100.0d;
        gridBagConstraints7.weighty = 99.0d;
        this.durationPanel.add(this.spinnerPanel, gridBagConstraints7);
        // This raw pattern text is what pack() measures; updateDescription replaces it with the
        // formatted sentence only at the end of the constructor.
        this.textLabel.setText(langues
                .getString("LBL_DUREE_PATTERN_TEXTE")); //$NON-NLS-1$
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
        this.durationPanel.add(this.textLabel, gridBagConstraints8);
        // mainPanel rows are 0 title, 1 duration panel, 2 separator and 3 buttons; the add calls
        // below come in a different order, but gridy alone decides the row.
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.fill = GridBagConstraints.BOTH;
        gridBagConstraints9.anchor = GridBagConstraints.NORTH;
        gridBagConstraints9.weighty = 99.0d;
        gridBagConstraints9.insets = new Insets(5, 5, 0, 5);
        this.mainPanel.add(this.durationPanel, gridBagConstraints9);
        // Buttons are centered within their panel with a 5-pixel horizontal gap and no vertical
        // gap.
        this.buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
        // Each button shows only its icon, with separate images for the normal, pressed and
        // rollover states, since border painting and content filling are turned off.
        this.validateButton.setIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/" //$NON-NLS-1$
                        + "valider-vert.png"))); //$NON-NLS-1$
        this.validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1,
                1, 1));
        this.validateButton.setBorderPainted(false);
        this.validateButton.setContentAreaFilled(false);
        this.validateButton.setIconTextGap(0);
        this.validateButton.setPressedIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/" //$NON-NLS-1$
                        + "valider-vert-lo.png"))); //$NON-NLS-1$
        this.validateButton.setRolloverIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/" //$NON-NLS-1$
                        + "valider-vert-hi.png"))); //$NON-NLS-1$
        // Validate leads to onToggle(true), which confirms through a queued ShowDialogTask.
        this.validateButton
                .addActionListener(new ValidateActionListener2(this));
        this.buttonPanel.add(this.validateButton);
        this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource(
                "/fr/ralvedor/tms/ressources/" //$NON-NLS-1$
                        + "annuler-rouge.png"))); //$NON-NLS-1$
        this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1,
                1));
        this.cancelButton.setBorderPainted(false);
        this.cancelButton.setContentAreaFilled(false);
        this.cancelButton.setIconTextGap(0);
        this.cancelButton.setPressedIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/" //$NON-NLS-1$
                        + "annuler-rouge-lo.png"))); //$NON-NLS-1$
        // Clicking cancel does not take keyboard focus; the validate button has no such setting.
        this.cancelButton.setRequestFocusEnabled(false);
        this.cancelButton.setRolloverIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/" //$NON-NLS-1$
                        + "annuler-rouge-hi.png"))); //$NON-NLS-1$
        // Cancel leads to onToggle(false), which hides the dialog and leaves confirmed untouched.
        this.cancelButton
                .addActionListener(new CancelActionListener2(this));
        this.buttonPanel.add(this.cancelButton);
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 3;
        // Anchored north-east with no fill, so the button panel sits at the right of the last row.
        gridBagConstraints11.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints11.insets = new Insets(5, 0, 5, 0);
        this.mainPanel.add(this.buttonPanel, gridBagConstraints11);
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 2;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.anchor = GridBagConstraints.NORTH;
        gridBagConstraints12.insets = new Insets(5, 0, 0, 0);
        this.mainPanel.add(this.separator, gridBagConstraints12);
        this.titleLabel.setFont(new Font("Dialog", Font.BOLD, 11)); //$NON-NLS-1$
        this.titleLabel.setText("Pattern"); //$NON-NLS-1$
        // The title label goes in row 0, above the duration panel, even though it is added last.
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 0;
        gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints21.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints21.weightx = 100.0d;
        gridBagConstraints21.insets = new Insets(5, 5, 0, 5);
        this.mainPanel.add(this.titleLabel, gridBagConstraints21);
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.fill = GridBagConstraints.BOTH;
        gridBagConstraints10.weightx = 100.0d;
        gridBagConstraints10.weighty = 100.0d;
        this.getContentPane().add(this.mainPanel, gridBagConstraints10);
        // pack() runs while the title label still reads Pattern and the description label still
        // holds the raw pattern, so the texts set afterwards do not change the packed window size.
        this.pack();
        this.titleLabel.setText(title);
        // A duration of zero or less becomes one second, matching the one-second floor that
        // updateDescription keeps.
        if (duration < 1) {
            duration = 1;
        }
        // Splits the seconds into hours, minutes and seconds; for 3725, hours is 1, 125 remain,
        // minutes is 2 and seconds is 5.
        long totalSeconds = duration;
        long hours = totalSeconds / 3600;
        this.hoursSpinner.setValue(Long.valueOf(hours));
        totalSeconds -= hours * 3600;
        long minutes = totalSeconds / 60;
        this.minutesSpinner.setValue(Long.valueOf(minutes));
        this.secondsSpinner
                .setValue(Long.valueOf(totalSeconds - minutes * 60));
        // Runs before the change listeners are attached, so the three setValue calls above do not
        // trigger it; this call sets the first description and the seconds minimum.
        this.updateDescription();
        this.hoursSpinner.addChangeListener(new HoursChangeListener(this));
        this.minutesSpinner.addChangeListener(new MinutesChangeListener(
                this));
        this.secondsSpinner.addChangeListener(new SecondsChangeListener(
                this));
        // Closing the window hides it with confirmed still false, so getDurationSeconds then
        // returns -1.
        this.addWindowListener(new DialogCloseListener3(this));
        this.setLocationRelativeTo(parent);
        GuiUtils.addKeyListenerRecursively(this.mainPanel, this);
        // The dialog is modal, so this call blocks until validate, cancel or close hides it;
        // callers read the result after the constructor returns.
        this.setVisible(true);
    }

    /**
     * @return La durée totale en secondes.
     */
    private long totalSeconds() {
        // Sums the current spinner values as hours times 3600 plus minutes times 60 plus seconds,
        // so 1, 2 and 5 give 3725.
        long hours = ((SpinnerNumberModel) this.hoursSpinner.getModel())
                .getNumber().longValue();
        long minutes = ((CyclicSpinnerNumberModel) this.minutesSpinner
                .getModel()).getNumber().longValue();
        long seconds = ((CyclicSpinnerNumberModel) this.secondsSpinner
                .getModel()).getNumber().longValue();
        long total = hours * 3600 + minutes * 60 + seconds;
        return total;
    }

    /**
     * Met à jour le texte décrivant la durée et garantit que la durée totale
     * vaut au moins une seconde.
     */
    final void updateDescription() {
        // Below one minute the seconds spinner cannot go under 1, so 0:00:00 cannot be reached
        // through it; from one minute up the floor returns to 0, so values such as 0:01:00 are
        // allowed.
        long total = this.totalSeconds();
        if (total < 60) {
            ((CyclicSpinnerNumberModel) this.secondsSpinner.getModel())
                    .setMinimum(1L);
            // A total of 0 can arise when minutes or hours drop to zero while seconds is 0;
            // seconds is forced to 1 and this call returns without refreshing the text.
            if (total == 0) {
                ((CyclicSpinnerNumberModel) this.secondsSpinner.getModel())
                        .setValue(1L);
                return;
            }
        } else {
            ((CyclicSpinnerNumberModel) this.secondsSpinner.getModel())
                    .setMinimum(0L);
        }
        ResourceBundle langues = ResourceBundle.getBundle(
                "fr/ralvedor/tms/ressources/langues/" //$NON-NLS-1$
                        + "MessagesTmsPlaylistsManager"); //$NON-NLS-1$
        MessageFormat form = new MessageFormat(""); //$NON-NLS-1$
        // ChoiceFormat picks the first string for values below 2 and the second for 2 and up;
        // total is at least 1 here, so 1 gives the one-second text and 3725 gives the
        // several-seconds text.
        double[] filelimits = {1, 2};
        String[] fileparts = {
                langues.getString("LBL_DUREE_PATTERN_TEXTE_UNE_SECONDE"), //$NON-NLS-1$
                langues
                        .getString("LBL_DUREE_PATTERN_TEXTE_PLUSIEURS_SECONDES") }; //$NON-NLS-1$
        ChoiceFormat choiceform = new ChoiceFormat(filelimits, fileparts);
        form.applyPattern(langues
                .getString("LBL_DUREE_PATTERN_TEXTE")); //$NON-NLS-1$
        // setFormats assigns formats to the pattern's format elements in the order they appear, so
        // the first element gets the ChoiceFormat and the second the locale's NumberFormat; both
        // arguments are the same total, which NumberFormat groups by locale, such as 3725 as 3,725
        // in English.
        form.setFormats(new Format[] { choiceform, NumberFormat.getInstance() });
        String bilan = form.format(new Object[] { Long.valueOf(total),
                Long.valueOf(total) });
        this.textLabel.setText(bilan);
    }

    /**
     * @return Le temps en secondes ou -1 si le réglage a été annulé.
     */
    public final long getDurationSeconds() {
        // An unconfirmed dialog gives -1; otherwise the total is read from the spinners at call
        // time rather than stored at validation.
        return this.confirmed ? this.totalSeconds() : -1;
    }

    /*
     * (non-Javadoc)
     *
     * @see fr.ralvedor.inventory.ToggleCallback#onToggle(boolean)
     */
    @Override
    public final void onToggle(
            boolean state) {
        // true queues ShowDialogTask with invokeLater, so confirmed is set and the dialog hidden
        // in a later event; false hides at once and leaves confirmed as it was.
        if (state) {
            // Validation de la durée puis fermeture de la dialogue.
            SwingUtilities.invokeLater(new ShowDialogTask(this));
        } else {
            this.setVisible(false);
        }
    }
}
