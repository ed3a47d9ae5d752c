/*
 * Shows a session's elapsed time, remaining time and intermission time in a transparent grid of
 * right-aligned labels, plus a notice before the film or credits start. Callers push values in
 * through updateTimes, updateIntermission and updateFilmCountdown. They switch the intermission
 * row on and off with the show and hide methods. Every constructed panel joins a shared static
 * list. A click on the remaining-time caption flips a shared, persisted flag and then redraws
 * every listed panel. While that flag is on, interactive panels show the clock time at which the
 * session ends instead of the time remaining.
 */
package fr.ralvedor.tms.gui.countdown;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public final class CountdownPanel extends JPanel {
    /**
     * A value of 0 selects formatHms for every time shown; any other value uses
     * formatHoursMinutes.
     */
    private byte timeFormat;
    /**
     * Every panel built by any constructor is appended here so that toggleSessionEnd can redraw
     * all of them; this class only ever adds entries.
     */
    private static ArrayList<CountdownPanel> instances = new ArrayList<CountdownPanel>();
    /**
     * Shared by all panels. setup only ever sets it to true when the stored preference is "1", so
     * a later panel reading another value does not clear it; only toggleSessionEnd switches it
     * off.
     */
    private static boolean displaySessionEnd = false;
    /**
     * These hold the last values given to updateTimes, so that a toggle can redraw the panel
     * without a fresh call from outside.
     */
    private long totalDuration;
    private long elapsed;
    /**
     * Stays false for the no-argument constructor, which disables both the toggle and the end-time
     * display for that panel.
     */
    private boolean interactive;
    /**
     * Read only by updateTimes, to choose the base time of the end-time display; while null, the
     * current time is used.
     */
    private fr.ralvedor.tms.modele.Salle session = null;
    private JLabel elapsedLabel;
    private JLabel intermissionStartLabel;
    private JLabel remainingLabel;
    private JLabel filmLabel;
    private JLabel elapsedValue;
    private JLabel intermissionValue;
    private JLabel remainingValue;
    private JPanel elapsedPanel;
    private JPanel intermissionPanel;
    private JPanel remainingPanel;

    /**
     * Keeps the field defaults: not interactive, 14 pt fonts and captions shown. Unlike setup, it
     * does not read the DisplaySessionEnd preference.
     */
    public CountdownPanel() {
        this.timeFormat = 0;
        this.buildLayout();
        instances.add(this);
    }

    /**
     * Behaves like the four-argument form with interactive set to true.
     */
    public CountdownPanel(byte timeFormat, boolean largeFont, boolean hideLabels) {
        this.setup(timeFormat, largeFont, hideLabels, true);
    }

    public CountdownPanel(byte timeFormat, boolean largeFont, boolean hideLabels, boolean interactive) {
        this.setup(timeFormat, largeFont, hideLabels, interactive);
    }

    private void setup(byte timeFormat, boolean largeFont, boolean hideLabels, boolean interactive) {
        this.timeFormat = timeFormat;
        this.interactive = interactive;
        // buildLayout must run first, because the cursor, font and visibility steps below use the
        // labels it creates.
        this.buildLayout();
        if (interactive) {
            // The hand cursor marks the remaining-time line as clickable.
            this.remainingLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
            this.remainingValue.setCursor(new Cursor(Cursor.HAND_CURSOR));
        }
        if (largeFont) {
            this.applyLargeFont();
        }
        if (hideLabels) {
            this.hideTimeLabels();
        }
        java.util.prefs.Preferences preferences = java.util.prefs.Preferences.userNodeForPackage(MainTMS.class);
        String s = "";
        // A missing key returns the "" default, which leaves the shared flag unchanged.
        s = preferences.get("DisplaySessionEnd", s);
        if ("1".equals(s)) {
            displaySessionEnd = true;
        }
        instances.add(this);
    }

    public final void setSession(fr.ralvedor.tms.modele.Salle salle) {
        this.session = salle;
    }

    public final void setElapsedText(String s) {
        this.elapsedLabel.setText(s);
    }

    /**
     * updateTimes rewrites this caption on every call, so text set here lasts only until the next
     * update.
     */
    public final void setRemainingText(String s) {
        this.remainingLabel.setText(s);
    }

    private void applyLargeFont() {
        // Only the elapsed and remaining rows grow; the intermission and film labels stay at
        // 14 pt.
        this.remainingLabel.setFont(new Font("Dialog", Font.BOLD, 28));
        this.remainingValue.setFont(new Font("Dialog", Font.BOLD, 28));
        this.elapsedLabel.setFont(new Font("Dialog", Font.BOLD, 28));
        this.elapsedValue.setFont(new Font("Dialog", Font.BOLD, 28));
    }

    /**
     * Only the captions are hidden; the value labels stay visible.
     */
    private void hideTimeLabels() {
        this.elapsedLabel.setVisible(false);
        this.remainingLabel.setVisible(false);
    }

    /**
     * Stores both values, then fills the elapsed value and either the remaining time or the
     * session end time, and sets the caption to match the chosen mode.
     */
    public final void updateTimes(long totalDuration, long elapsed) {
        String s = "";
        try {
            this.totalDuration = totalDuration;
            this.elapsed = elapsed;
            if (this.timeFormat == 0) {
                s = fr.ralvedor.database.HypervisorDao.formatHms(elapsed);
            } else {
                s = fr.ralvedor.database.HypervisorDao.formatHoursMinutes(elapsed, false);
            }
            this.elapsedValue.setText(s);
            if (this.timeFormat == 0) {
                // The remaining time is the difference of the two values; for example, 7200 and
                // 1800 give 5400 seconds.
                s = fr.ralvedor.database.HypervisorDao.formatHms(totalDuration - elapsed);
            } else {
                s = fr.ralvedor.database.HypervisorDao.formatHoursMinutes(totalDuration - elapsed, true);
            }
            java.util.ResourceBundle resourcebundle = java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
            // In this branch the remaining-time text computed above is discarded and replaced by a
            // clock time.
            if (displaySessionEnd && this.interactive) {
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                // The session start date is the base only when the session has a nonzero server
                // mode, a start date and state 1 or 5; otherwise the calendar keeps the current
                // time.
                if (this.session != null && this.session.getServerMode() != 0 && this.session.getStartDate() != null && (this.session.getState() == 1
                        || this.session.getState() == 5)) {
                    calendar.setTime(this.session.getStartDate());
                }
                // With a base of 20:00:00, totalDuration 7200 and elapsed 1800, the label reads
                // the time for 21:30.
                calendar.add(java.util.Calendar.SECOND, (int) (totalDuration - elapsed));
                s = fr.ralvedor.database.HypervisorDao.formatShortTime(calendar.getTime());
                this.remainingValue.setText(s);
                this.remainingLabel.setText(resourcebundle.getString("LBL_FIN_SEANCE"));
            } else {
                this.remainingValue.setText(s);
                this.remainingLabel.setText(resourcebundle.getString("LBL_TEMPS_RESTANT"));
            }
        } catch (Exception exception) {
            // Errors from formatting, bundle lookup or session access go to handleException, and
            // the labels keep whatever was set before the failure.
            fr.ralvedor.database.HypervisorDao.handleException(exception, null, false, null);
        }
    }

    /**
     * The film notice takes precedence over the credits notice. A start value of 0 means that
     * start is not set. The label is hidden when neither start lies ahead of now.
     */
    public final void updateFilmCountdown(long now, long fmssStart, long gblgStart) {
        int genericMinutesLeft;
        String minutesText;

        // The notice sits in the same sub-panel as the intermission row, so it is suppressed while
        // the intermission caption is shown.
        if (!this.intermissionStartLabel.isVisible()) {
            if (fmssStart != 0L && now < fmssStart) {
                String minutesText2 = fr.ralvedor.database.HypervisorDao.formatMinutes(fmssStart - now);
                this.filmLabel.setText(Messages.getFormattedMessage("LBL_FILM_DANS", new Object[]{minutesText2}));
                this.filmLabel.setVisible(true);
            } else if (gblgStart != 0L && now < gblgStart) {
                // The values are in seconds and rounded up to whole minutes: 125 seconds ahead
                // gives ceil(2.08) = 3, and with a configured credits time of 2 the label is
                // hidden.
                genericMinutesLeft = (int) Math.ceil(((float) gblgStart - now) / 60.0F);
                if (genericMinutesLeft > fr.ralvedor.tms.modele.ConfigSettings.getCreditsInMinutes()) {
                    this.filmLabel.setVisible(false);
                } else {
                    minutesText = fr.ralvedor.database.HypervisorDao.formatMinutes(gblgStart - now);
                    this.filmLabel.setText(Messages.getFormattedMessage("LBL_GENERIQUE_DANS", new Object[]{minutesText}));
                    this.filmLabel.setVisible(true);
                }
            } else {
                this.filmLabel.setVisible(false);
            }
        } else {
            this.filmLabel.setVisible(false);
        }
    }


    /**
     * Both show methods make the same value label visible and differ only in the caption;
     * updateIntermission fills in the value.
     */
    public final void showIntermissionStart() {
        this.intermissionStartLabel.setText(Messages.getMessage("LBL_ENTRACTE_DEBUT_DANS"));
        this.intermissionStartLabel.setVisible(true);
        this.intermissionValue.setVisible(true);
    }

    public final void showIntermissionEnd() {
        this.intermissionStartLabel.setText(Messages.getMessage("LBL_ENTRACTE_FIN_DANS"));
        this.intermissionStartLabel.setVisible(true);
        this.intermissionValue.setVisible(true);
    }

    public final void hideIntermission() {
        this.intermissionStartLabel.setVisible(false);
        this.intermissionValue.setVisible(false);
    }

    /**
     * While running, it counts down the edited duration from startTimeMs using the current clock.
     * Otherwise it shows the difference between totalSeconds and elapsedSeconds.
     */
    public final void updateIntermission(long elapsedSeconds, long totalSeconds, long editedDuration, long startTimeMs, boolean isRunning) {
        String elapsedText = "";

        if (isRunning) {
            // An edited duration of -1 means the intermission has no limit, so a fixed message
            // replaces the countdown.
            if (editedDuration == -1L) {
                elapsedText = Messages.getMessage("LBL_ENTRACTE_DUREE_ILLIMITEE");
            } else {
                long now = (new Date()).getTime();
                // The elapsed milliseconds are truncated to whole seconds: an edited duration of
                // 600 started 90500 ms ago shows 600 - 90 = 510 seconds.
                long elapsedMs = now - startTimeMs;

                if (this.timeFormat == 0) {
                    elapsedText = fr.ralvedor.database.HypervisorDao.formatHms(editedDuration - (elapsedMs / 1000L));
                } else {
                    elapsedText = fr.ralvedor.database.HypervisorDao.formatHoursMinutes(editedDuration - (elapsedMs / 1000L), true);
                }
            }
            this.intermissionValue.setText(elapsedText);
            // Returning here keeps the stopped-state computation below from overwriting the
            // running value.
            return;
        }

        // For example, 900 total and 300 elapsed display 600 seconds. formatHoursMinutes gets
        // false here, whereas the running case passes true.
        if (this.timeFormat == 0) {
            elapsedText = fr.ralvedor.database.HypervisorDao.formatHms(totalSeconds - elapsedSeconds);
        } else {
            elapsedText = fr.ralvedor.database.HypervisorDao.formatHoursMinutes(totalSeconds - elapsedSeconds, false);
        }
        this.intermissionValue.setText(elapsedText);
    }

    /**
     * Reached from ToggleClickListener. It flips the shared flag, stores it as "1" or "0" under
     * DisplaySessionEnd, and redraws every registered panel.
     */
    final void toggleSessionEnd() {
        if (!this.interactive) {
            return;
        }

        // The flag flips before it is saved, so a failed preference write still changes the
        // display for the current run.
        displaySessionEnd = !displaySessionEnd;

        try {
            java.util.prefs.Preferences preferences =
                    java.util.prefs.Preferences.userNodeForPackage(MainTMS.class);

            String value = displaySessionEnd ? "1" : "0";
            preferences.put("DisplaySessionEnd", value);
        } catch (Exception exception) {
            fr.ralvedor.database.HypervisorDao.showError(exception, null);
        }

        // Non-interactive panels are redrawn as well but keep showing the remaining time, because
        // updateTimes also checks interactive. A panel that has never been updated is redrawn with
        // 0 and 0.
        for (CountdownPanel instance : instances) {
            instance.updateTimes(instance.totalDuration, instance.elapsed);
            instance.remainingValue.repaint();
        }
    }

    /**
     * Builds three sub-panels, each a caption and a value, inside one row: elapsed at column 0,
     * intermission at column 1 and remaining at column 2.
     */
    private void buildLayout() {
        this.remainingPanel = new JPanel();
        this.remainingLabel = new JLabel();
        this.remainingValue = new JLabel();
        this.elapsedPanel = new JPanel();
        this.elapsedLabel = new JLabel();
        this.elapsedValue = new JLabel();
        this.intermissionPanel = new JPanel();
        this.intermissionStartLabel = new JLabel();
        this.intermissionValue = new JLabel();
        this.filmLabel = new JLabel();
        this.setOpaque(false);
        this.setLayout(new GridBagLayout());
        this.remainingPanel.setOpaque(false);
        this.remainingPanel.setLayout(new GridBagLayout());
        this.remainingLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
        this.remainingLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        ResourceBundle resourceBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
        this.remainingLabel.setText(resourceBundle.getString("LBL_TEMPS_RESTANT"));
        this.remainingLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        // The listener is attached even to non-interactive panels; toggleSessionEnd returns at
        // once for those.
        this.remainingLabel.addMouseListener(new ToggleClickListener(this));
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 2;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.anchor = GridBagConstraints.SOUTHEAST;
        // A weight of 999 against the value's 1 gives nearly all spare width to the caption, so
        // the right-aligned caption sits next to its value.
        gridbagconstraints.weightx = 999.0D;
        gridbagconstraints.weighty = 100.0D;
        this.remainingPanel.add(this.remainingLabel, gridbagconstraints);
        this.remainingValue.setFont(new Font("Dialog", Font.BOLD, 14));
        this.remainingValue.setHorizontalAlignment(SwingConstants.RIGHT);
        // This placeholder stays until the first updateTimes call.
        this.remainingValue.setText("Temps");
        this.remainingValue.setVerticalAlignment(SwingConstants.BOTTOM);
        this.remainingValue.addMouseListener(new PlaybackClickForwarder(this));
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 3;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.insets = new Insets(0, 5, 0, 0);
        this.remainingPanel.add(this.remainingValue, gridbagconstraints);
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 2;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.anchor = GridBagConstraints.EAST;
        gridbagconstraints.weightx = 999.0D;
        gridbagconstraints.weighty = 100.0D;
        this.add(this.remainingPanel, gridbagconstraints);
        this.elapsedPanel.setOpaque(false);
        this.elapsedPanel.setLayout(new GridBagLayout());
        this.elapsedLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
        this.elapsedLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.elapsedLabel.setText(resourceBundle.getString("LBL_TEMPS_ECOULE"));
        this.elapsedLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridbagconstraints.weightx = 999.0D;
        gridbagconstraints.weighty = 100.0D;
        this.elapsedPanel.add(this.elapsedLabel, gridbagconstraints);
        this.elapsedValue.setFont(new Font("Dialog", Font.BOLD, 14));
        this.elapsedValue.setHorizontalAlignment(SwingConstants.RIGHT);
        this.elapsedValue.setText("Temps");
        this.elapsedValue.setVerticalAlignment(SwingConstants.BOTTOM);
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 1;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.insets = new Insets(0, 5, 0, 0);
        this.elapsedPanel.add(this.elapsedValue, gridbagconstraints);
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.weighty = 100.0D;
        // With weight 1 and a WEST anchor this sub-panel stays at the left edge, while the two
        // columns weighted 999 take the spare width.
        this.add(this.elapsedPanel, gridbagconstraints);
        this.intermissionPanel.setOpaque(false);
        this.intermissionPanel.setLayout(new GridBagLayout());
        this.intermissionStartLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
        this.intermissionStartLabel.setForeground(new Color(153, 0, 0));
        this.intermissionStartLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.intermissionStartLabel.setText(resourceBundle.getString("LBL_TEMPS_ENTRACTE_DEBUT"));
        this.intermissionStartLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridbagconstraints.weightx = 999.0D;
        gridbagconstraints.weighty = 100.0D;
        this.intermissionPanel.add(this.intermissionStartLabel, gridbagconstraints);
        // Hidden until showIntermissionStart or showIntermissionEnd is called.
        this.intermissionStartLabel.setVisible(false);
        this.intermissionValue.setFont(new Font("Dialog", Font.BOLD, 14));
        this.intermissionValue.setForeground(new Color(153, 0, 0));
        this.intermissionValue.setHorizontalAlignment(SwingConstants.RIGHT);
        this.intermissionValue.setText(resourceBundle.getString("LBL_TEMPS_ENTRACTE_DEBUT"));
        this.intermissionValue.setVerticalAlignment(SwingConstants.BOTTOM);
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 1;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridbagconstraints.weightx = 999.0D;
        gridbagconstraints.weighty = 100.0D;
        this.intermissionPanel.add(this.intermissionValue, gridbagconstraints);
        this.intermissionValue.setVisible(false);
        this.filmLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        this.filmLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.filmLabel.setText("Générique/Film dans");
        this.filmLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 2;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridbagconstraints.weightx = 999.0D;
        gridbagconstraints.weighty = 100.0D;
        // The film notice takes the third column of the intermission sub-panel, after the
        // intermission value.
        this.intermissionPanel.add(this.filmLabel, gridbagconstraints);
        this.filmLabel.setVisible(false);
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 1;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.anchor = GridBagConstraints.EAST;
        gridbagconstraints.weightx = 999.0D;
        gridbagconstraints.weighty = 100.0D;
        this.add(this.intermissionPanel, gridbagconstraints);
    }
}
