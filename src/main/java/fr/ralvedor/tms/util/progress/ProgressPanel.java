/*
 * Progress overlay that sits in a JLayeredPane beside a second panel and draws a main bar, an
 * optional secondary bar, two labels and a cancel button. A worker thread drives it: setWorker
 * registers the thread and enables cancel, and startTask schedules the reveal and the first text.
 * The set and advance methods post small Runnable tasks to the event thread, and resetTask or
 * resetTaskAndWait end the run. Those tasks and the listeners read and write the package-private
 * fields. cancelRequested and aborted are volatile, so a worker polling isCancelRequested or
 * isAborted sees changes made on the event thread.
 */
package fr.ralvedor.tms.util.progress;

import fr.ralvedor.database.HypervisorDao;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jdesktop.swingx.JXPanel;

public final class ProgressPanel
extends JPanel {
    /**
     * Layered pane holding both this panel and layeredPanel; only their layer numbers are changed
     * here.
     */
    JLayeredPane underlyingPanel;
    /**
     * The panel sharing the layered pane; disposeProgress puts it back on layer 1 at full alpha.
     */
    JXPanel layeredPanel;
    /**
     * Mirrors the main bar's value and is written by incrementProgress, SetProgressValueTask and
     * disposeProgress. incrementProgress counts from this field, not from the bar.
     */
    int progressValue;
    int subProgressValue;
    JFrame parentFrame;
    /**
     * Set by the cancel listener; cleared by markAborted and setWorker.
     */
    volatile boolean cancelRequested = false;
    /**
     * Set by markAborted and cleared at the start of startTask.
     */
    volatile boolean aborted = false;
    /**
     * Thread registered by setWorker; the cancel listener stops it and sets the field back to
     * null.
     */
    Thread worker;
    /**
     * When true, the cancel button asks for confirmation first; when false, it cancels at once.
     */
    boolean cancellable;
    /**
     * Guards the one-time reveal scheduling in startTask; markAborted clears it.
     */
    private boolean started = false;
    JButton cancelButton;
    JLabel subMessageLabel;
    JLabel messageLabel;
    JProgressBar subProgressBar;
    JProgressBar progressBar;
    private JXPanel centerPanel;
    private JPanel dialogPanel;

    /**
     * Builds the bordered dialogPanel inside centerPanel, puts this panel on layer 0 under jXPanel
     * on layer 1, and leaves everything hidden, including the secondary row.
     */
    public ProgressPanel(JFrame jFrame, JLayeredPane jLayeredPane, JXPanel jXPanel) {
        this.parentFrame = jFrame;
        this.centerPanel = new JXPanel();
        this.dialogPanel = new JPanel();
        this.progressBar = new JProgressBar();
        this.messageLabel = new JLabel();
        this.subMessageLabel = new JLabel();
        this.subProgressBar = new JProgressBar();
        this.cancelButton = new JButton();
        this.setOpaque(false);
        this.setLayout(new GridBagLayout());
        this.centerPanel.setBackground(new Color(150, 150, 150, 150));
        this.centerPanel.setOpaque(false);
        this.centerPanel.setLayout(new GridBagLayout());
        this.dialogPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        this.dialogPanel.setLayout(new GridBagLayout());
        // Both bars ask for 430 by 30 pixels, which sets the width of the dialog panel.
        this.progressBar.setPreferredSize(new Dimension(430, 30));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.dialogPanel.add(this.progressBar, gridBagConstraints);
        ResourceBundle resourceBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
        this.messageLabel.setText(resourceBundle.getString("MSG_RECUPERATION_DONNEES"));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(30, 5, 5, 5);
        this.dialogPanel.add(this.messageLabel, gridBagConstraints2);
        // Both labels start with the same bundle text until a caller replaces it.
        this.subMessageLabel.setText(resourceBundle.getString("MSG_RECUPERATION_DONNEES"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        this.dialogPanel.add(this.subMessageLabel, gridBagConstraints3);
        this.subProgressBar.setPreferredSize(new Dimension(430, 30));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 3;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        this.dialogPanel.add(this.subProgressBar, gridBagConstraints4);
        this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.cancelButton.setBorderPainted(false);
        this.cancelButton.setContentAreaFilled(false);
        // Cancel starts disabled. setWorker enables it; disposeProgress and the cancel listener
        // disable it again.
        this.cancelButton.setEnabled(false);
        this.cancelButton.setIconTextGap(0);
        this.cancelButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        this.cancelButton.setRequestFocusEnabled(false);
        this.cancelButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        this.cancelButton.addActionListener(new ProgressCancelListener(this));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 4;
        // Row 4 places the cancel button below the secondary bar in row 3.
        gridBagConstraints5.weightx = 1.0;
        this.dialogPanel.add(this.cancelButton, gridBagConstraints5);
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        this.centerPanel.add(this.dialogPanel, gridBagConstraints6);
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = GridBagConstraints.BOTH;
        this.add(this.centerPanel, gridBagConstraints7);
        this.underlyingPanel = jLayeredPane;
        this.layeredPanel = jXPanel;
        // Layer 0 is below layer 1, so this panel starts beneath jXPanel; disposeProgress restores
        // the same order.
        jLayeredPane.setLayer(this, 0);
        jLayeredPane.setLayer(jXPanel, 1);
        this.subProgressBar.setVisible(false);
        this.subMessageLabel.setVisible(false);
        this.setVisible(false);
        // This listener makes the panel the target of mouse events over its area and consumes
        // them.
        this.addMouseListener(new MouseEventConsumer(this));
    }

    /**
     * Only the first call after a reset schedules the delayed reveal; later calls only reset text
     * and bar. With indeterminate true, max is ignored. The aborted check can only see true if
     * resetTask runs on another thread between these lines.
     */
    public final void startTask(long delay, boolean indeterminate, int max, String text) {
        try {
            // Cleared first so that a reset from an earlier run does not stop this one.
            this.aborted = false;
            if (!this.started) {
                // delay is in milliseconds and is narrowed to int for the Timer. With a delay of 0
                // or less, the reveal is posted at once and receives that delay value.
                if (delay > 0) {
                    // The delay is waited out by a timer, so the event thread is not held.
                    Timer reveal = new Timer((int) delay, event -> new DelayedReveal(this, 0L).run());
                    // One shot: the timer fires once and then stops.
                    reveal.setRepeats(false);
                    reveal.start();
                } else {
                    SwingUtilities.invokeLater(new DelayedReveal(this, delay));
                }
                // Set on the calling thread right after scheduling, so a second call before any
                // reset skips the block. For example, two calls with delay 500 schedule a single
                // reveal.
                this.started = true;
            }
            if (this.aborted) {
                return;
            }
            if (indeterminate) {
                SwingUtilities.invokeLater(new ShowIndeterminate(this, text));
                return;
            }
            // Determinate case: the text and max are passed to ResetProgress on the event thread.
            SwingUtilities.invokeLater(new ResetProgress(this, text, max));
        }
        catch (Exception exception) {
            // Failures are reported with parentFrame as owner and are not rethrown.
            HypervisorDao.showError(exception, this.parentFrame);
        }
    }

    /**
     * Posts all three values to UpdateProgressBar on the event thread; the started and aborted
     * flags are left as they are.
     */
    public final void setStatus(boolean indeterminate, int max, String text) {
        try {
            SwingUtilities.invokeLater(new UpdateProgressBar(this, indeterminate, text, max));
        }
        catch (Exception exception) {
            HypervisorDao.showError(exception, this.parentFrame);
        }
    }

    /**
     * The flags change at once on the calling thread while the Swing cleanup is queued, so a
     * worker sees isAborted true before the panel is hidden.
     */
    public final void resetTask() {
        try {
            this.markAborted();
            SwingUtilities.invokeLater(new DisposeProgress(this));
        }
        catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
        }
    }

    /**
     * Sets the same flags as resetTask but waits until DisposeProgressTask has run. Do not call it
     * on the event thread: invokeAndWait throws an Error there, and this catch only takes
     * Exception.
     */
    public final void resetTaskAndWait() {
        try {
            this.markAborted();
            SwingUtilities.invokeAndWait(new DisposeProgressTask(this));
        }
        catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
        }
    }

    /**
     * started false lets the next startTask schedule a new reveal; cancelRequested false keeps an
     * old cancel from ending the next run.
     */
    private void markAborted() {
        this.aborted = true;
        this.started = false;
        this.cancelRequested = false;
    }

    public final boolean isCancelRequested() {
        return this.cancelRequested;
    }

    public final boolean isAborted() {
        return this.aborted;
    }

    /**
     * Sets the main bar's string directly on the calling thread instead of posting it; the string
     * shows only while string painting is on.
     */
    public final void setProgressText(String text) {
        this.progressBar.setString(text);
    }

    /**
     * Queues AdvanceBar on the event thread; errors go to handleException without a parent window.
     */
    public final void advanceBar() {
        try {
            SwingUtilities.invokeLater(new AdvanceBar(this));
        }
        catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
        }
    }

    public final void advanceSecondaryBar() {
        try {
            SwingUtilities.invokeLater(new AdvanceSecondaryBar(this));
        }
        catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
        }
    }

    public final void setProgressValue(int value) {
        try {
            SwingUtilities.invokeLater(new SetProgressValueTask(this, value));
        }
        catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
        }
    }

    public final void setSubProgressValue(int value) {
        try {
            SwingUtilities.invokeLater(new SetSubProgressValueTask(this, value));
        }
        catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
        }
    }

    /**
     * Sets the label directly on the calling thread, unlike the queued setters.
     */
    public final void setMessage(String text) {
        this.messageLabel.setText(text);
    }

    public final void setSubMessage(String text) {
        this.subMessageLabel.setText(text);
    }

    /**
     * On the event thread the secondary bar is reset in place; elsewhere the same reset is queued.
     * Either way, the hiding below happens right away on the calling thread.
     */
    public final void resetSubProgress() {
        if (SwingUtilities.isEventDispatchThread()) {
            this.subProgressBar.setValue(0);
            this.subProgressBar.setStringPainted(true);
        } else {
            SwingUtilities.invokeLater(new ResetSubProgressTask(this));
        }
        this.subProgressBar.setVisible(false);
        this.subMessageLabel.setVisible(false);
    }

    /**
     * Makes the label visible if it is not already, then sets the text; the secondary bar keeps
     * its own visibility.
     */
    public final void showSubMessage(String text) {
        if (!this.subMessageLabel.isVisible()) {
            this.subMessageLabel.setVisible(true);
        }
        this.subMessageLabel.setText(text);
    }

    public final void setSubProgressMax(int max) {
        try {
            SwingUtilities.invokeLater(new SetSubProgressMaxTask(this, max));
        }
        catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
        }
    }

    public final void setProgressMax(int max) {
        try {
            SwingUtilities.invokeLater(new SetProgressMaxTask(this, max));
        }
        catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
        }
    }

    /**
     * Call this before the worker starts reporting. It clears any pending cancel request and
     * queues EnableCancelTask, which enables the cancel button.
     */
    public final void setWorker(Thread thread, boolean cancellable) {
        this.cancellable = cancellable;
        this.worker = thread;
        this.cancelRequested = false;
        SwingUtilities.invokeLater(new EnableCancelTask(this));
    }

    /**
     * Updates the counter and the bar on the calling thread. For example, progressValue 4 becomes
     * 5 and the bar shows 5 against its maximum.
     */
    public final void incrementProgress() {
        this.progressBar.setStringPainted(true);
        ++this.progressValue;
        this.progressBar.setValue(this.progressValue);
        this.repaint();
    }

    /**
     * @return the bordered panel holding the bars and labels
     */
    JPanel getDialogPanel() {
        return this.dialogPanel;
    }

    // Puts the panel back in its idle state behind the layered panel and hides it.
    void disposeProgress() {
        this.progressBar.setValue(0);
        this.progressBar.setStringPainted(true);
        // Both counters return to 0, so the next incrementProgress shows 1.
        this.subProgressValue = 0;
        this.progressValue = 0;
        // Restores the layer order: this panel at 0, below layeredPanel at 1.
        this.underlyingPanel.setLayer(this, 0);
        this.underlyingPanel.setLayer(this.layeredPanel, 1);
        this.cancelButton.setEnabled(false);
        this.subProgressBar.setString(null);
        this.progressBar.setString(null);
        // Returns layeredPanel to full opacity (alpha 1.0).
        this.layeredPanel.setAlpha(1.0f);
        this.progressBar.setIndeterminate(false);
        // Also hides the secondary bar and its label.
        this.resetSubProgress();
        this.setVisible(false);
    }
}
