/*
 * Keeps a private copy of the account's schedule for the chosen profile and edits only that copy.
 * showSchedule pushes the copy into the widgets and enables them only when a copy exists.
 * readSchedule pulls the widgets back into the copy, but only when onToggle(true) runs. The "new"
 * and "delete" buttons replace the copy with a fresh all-days schedule. Once the dialog is hidden,
 * getSchedule hands the copy out only if the entry was validated.
 */
package fr.ralvedor.tms.gui.dialogs;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.modele.Coded;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMMobile;
import fr.ralvedor.webservice.tablettes.modele.UserProfileSchedule;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;

/**
 * Horaires d'accès d'un compte avec un profil distant ou mobile : période de validité (date de
 * début et de fin), plage horaire (intervalle de début et de fin) et jours de la semaine. Le bouton
 * "nouveau" crée des horaires pour le profil, "supprimer" les remet sans aucune limite. Modal :
 * le constructeur rend la main une fois la saisie validée ou abandonnée ; getSchedule donne alors
 * les horaires validés, ou null.
 */
final class ScheduleDialog extends JDialog implements ToggleCallback {

    private final Coded profile;
    /**
     * Null means the account had no schedule for this profile and neither "new" nor "delete" was
     * used; the inputs then stay disabled.
     */
    private UserProfileSchedule schedule;
    private boolean validated = false;

    private final JCheckBox startDateCheck = new JCheckBox(Messages.getUserManagementMessage("LBL_DATE_DEBUT"));
    private final JSpinner startDate = new JSpinner(new SpinnerDateModel());
    private final JCheckBox endDateCheck = new JCheckBox(Messages.getUserManagementMessage("LBL_DATE_FIN"));
    private final JSpinner endDate = new JSpinner(new SpinnerDateModel());
    private final JCheckBox intervalCheck = new JCheckBox(Messages.getUserManagementMessage("LBL_PLAGE_HORAIRE"));
    /**
     * These defaults (08:00 to 23:59) only show while no schedule exists; showSchedule overwrites
     * them otherwise.
     */
    private final JSpinner startHour = new JSpinner(new SpinnerNumberModel(8, 0, 23, 1));
    private final JSpinner startMinute = new JSpinner(new SpinnerNumberModel(0, 0, 59, 1));
    private final JSpinner endHour = new JSpinner(new SpinnerNumberModel(23, 0, 23, 1));
    private final JSpinner endMinute = new JSpinner(new SpinnerNumberModel(59, 0, 59, 1));
    private final JCheckBox[] dayChecks = new JCheckBox[7];
    private final JPanel schedulePanel = new JPanel(new GridLayout(0, 1));

    ScheduleDialog(JDialog owner, boolean modal, UserAccount account, Coded profile) {
        super(owner, modal);
        this.profile = profile;
        // A mobile profile edits the account's mobile schedule; any other Coded profile edits the
        // remote one.
        UserProfileSchedule current = profile instanceof UserProfileCDMMobile ? account.getCdmMobileSchedule()
                : account.getCdmRemoteSchedule();
        // Working on a copy means readSchedule never writes into the account's own object, so
        // cancelling leaves it exactly as it was.
        this.schedule = current == null ? null : copy(current);
        setTitle(profile.getName());

        JPanel dates = new JPanel();
        dates.add(startDateCheck);
        dates.add(startDate);
        dates.add(endDateCheck);
        dates.add(endDate);
        JPanel interval = new JPanel();
        interval.add(intervalCheck);
        interval.add(startHour);
        interval.add(new JLabel(":"));
        interval.add(startMinute);
        interval.add(new JLabel("-"));
        interval.add(endHour);
        interval.add(new JLabel(":"));
        interval.add(endMinute);
        JButton addInterval = new JButton("+");
        addInterval.addActionListener(new ScheduleAddIntervalListener(this));
        JButton removeInterval = new JButton("-");
        removeInterval.addActionListener(new ScheduleRemoveIntervalListener(this));
        interval.add(addInterval);
        interval.add(removeInterval);
        JPanel days = new JPanel();
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            // Index 0 is Sunday, as in UserProfileSchedule; Calendar numbers the days from 1.
            dayChecks[i] = new JCheckBox(names[Calendar.SUNDAY + i]);
            days.add(dayChecks[i]);
        }
        schedulePanel.setBorder(BorderFactory.createTitledBorder(Messages.getUserManagementMessage("TITRE_HORAIRES")));
        schedulePanel.add(dates);
        schedulePanel.add(interval);
        schedulePanel.add(days);

        JPanel buttons = new JPanel();
        JButton newSchedule = new JButton(Messages.getUserManagementMessage("BTN_NOUVEAU"));
        newSchedule.addActionListener(new ScheduleNewProfileListener(this));
        JButton deleteSchedule = new JButton(Messages.getUserManagementMessage("BTN_SUPPRIMER"));
        deleteSchedule.addActionListener(new ScheduleDeleteProfileListener(this));
        JButton ok = new JButton(Messages.getMessage("BTN_VALIDER"));
        ok.addActionListener(new ScheduleOkListener(this));
        JButton cancel = new JButton(Messages.getMessage("BTN_ANNULER"));
        cancel.addActionListener(new ScheduleCancelListener(this));
        buttons.add(newSchedule);
        buttons.add(deleteSchedule);
        buttons.add(ok);
        buttons.add(cancel);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(schedulePanel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // This runs before pack so the enabled state and values are in place before the first
        // layout.
        showSchedule();
        pack();
        setLocationRelativeTo(owner);
        // For a modal dialog this call blocks until onToggle hides the dialog. With modal false
        // the constructor returns at once, and getSchedule is still null.
        setVisible(true);
    }

    private static UserProfileSchedule copy(UserProfileSchedule s) {
        UserProfileSchedule c = new UserProfileSchedule(s.getProfileId());
        c.setLimitByStartDate(s.getLimitByStartDate());
        c.setStartDate(s.getStartDate());
        c.setLimitByEndDate(s.getLimitByEndDate());
        c.setEndDate(s.getEndDate());
        c.setLimitByStartTime(s.getLimitByStartTime());
        c.setStartHour(s.getStartHour());
        c.setStartMinute(s.getStartMinute());
        c.setLimitByEndTime(s.getLimitByEndTime());
        c.setEndHour(s.getEndHour());
        c.setEndMinute(s.getEndMinute());
        // A missing day array becomes seven unticked days. Cloning keeps the copy's array apart
        // from the source's.
        c.setDays(s.getDays() == null ? new boolean[7] : s.getDays().clone());
        return c;
    }

    /** Montre les horaires en cours ; sans horaires, la saisie est désactivée. */
    private void showSchedule() {
        boolean present = schedule != null;
        for (java.awt.Component c : new java.awt.Component[] { startDateCheck, startDate, endDateCheck, endDate,
                intervalCheck, startHour, startMinute, endHour, endMinute }) {
            c.setEnabled(present);
        }
        for (JCheckBox day : dayChecks) {
            day.setEnabled(present);
        }
        // With no schedule, the disabled widgets keep their last values, which readSchedule never
        // reads.
        if (!present) {
            return;
        }
        startDateCheck.setSelected(schedule.getLimitByStartDate());
        // A SpinnerDateModel rejects a null value, so a missing date shows as the current date.
        // That date is written back by readSchedule even if its box stays unticked.
        startDate.setValue(schedule.getStartDate() != null ? schedule.getStartDate() : new Date());
        endDateCheck.setSelected(schedule.getLimitByEndDate());
        endDate.setValue(schedule.getEndDate() != null ? schedule.getEndDate() : new Date());
        // One box stands for both time limits. A schedule limited only by start time shows it
        // ticked, and on validation readSchedule sets both limits to true.
        intervalCheck.setSelected(schedule.getLimitByStartTime() || schedule.getLimitByEndTime());
        startHour.setValue(schedule.getStartHour());
        startMinute.setValue(schedule.getStartMinute());
        endHour.setValue(schedule.getEndHour());
        endMinute.setValue(schedule.getEndMinute());
        boolean[] d = schedule.getDays();
        for (int i = 0; i < 7; i++) {
            // A null day array shows every day unticked.
            dayChecks[i].setSelected(d != null && d[i]);
        }
    }

    /** Recopie la saisie dans les horaires. */
    private void readSchedule() {
        if (schedule == null) {
            return;
        }
        schedule.setLimitByStartDate(startDateCheck.isSelected());
        // Dates and times are stored whatever their check boxes say; only the limitBy flags tell
        // whether they apply.
        schedule.setStartDate((Date) startDate.getValue());
        schedule.setLimitByEndDate(endDateCheck.isSelected());
        schedule.setEndDate((Date) endDate.getValue());
        // Start and end time limits always come back equal, both taken from the single interval
        // box.
        schedule.setLimitByStartTime(intervalCheck.isSelected());
        schedule.setLimitByEndTime(intervalCheck.isSelected());
        schedule.setStartHour((Integer) startHour.getValue());
        schedule.setStartMinute((Integer) startMinute.getValue());
        schedule.setEndHour((Integer) endHour.getValue());
        schedule.setEndMinute((Integer) endMinute.getValue());
        // A new array is built rather than written into the existing one.
        boolean[] d = new boolean[7];
        for (int i = 0; i < 7; i++) {
            d[i] = dayChecks[i].isSelected();
        }
        schedule.setDays(d);
    }

    /** Ajoute la plage horaire (début et fin) aux limites. */
    final void onAddInterval() {
        intervalCheck.setSelected(true);
    }

    /** Retire la plage horaire. */
    final void onRemoveInterval() {
        intervalCheck.setSelected(false);
    }

    /** Crée des horaires pour le profil : tous les jours, sans autre limite. */
    final void onNewProfil() {
        // The profile's code becomes the schedule's profile id. Any unsaved edits to the previous
        // copy are dropped.
        schedule = new UserProfileSchedule(profile.getCode());
        boolean[] d = new boolean[7];
        java.util.Arrays.fill(d, true);
        schedule.setDays(d);
        showSchedule();
    }

    /** Remet les horaires sans aucune limite : l'accès est permis tous les jours, à toute heure. */
    final void onDeleteProfil() {
        // Both buttons leave a non-null schedule, so after either one a validated dialog never
        // returns null.
        onNewProfil();
    }

    @Override
    public final void onToggle(boolean confirm) {
        // Only confirmation copies the inputs into the schedule. Either way the dialog is hidden,
        // which releases a modal constructor.
        if (confirm) {
            readSchedule();
            validated = true;
        }
        setVisible(false);
    }

    /** Les horaires validés, ou null si la saisie a été abandonnée ou s'il n'y en a pas. */
    final UserProfileSchedule getSchedule() {
        // This is also null when the entry was validated while no schedule existed.
        return validated ? schedule : null;
    }
}
