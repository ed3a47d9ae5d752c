package fr.ralvedor.webservice.tablettes.modele;

import java.util.Date;

/**
 * Horaires de profil utilisateur
 */
public class UserProfileSchedule {
    // Donnees
    private int intProfileId;
    /**
     * All limits start disabled, so by default only the days array restricts access.
     */
    private boolean bLimitByStartDate;
    /**
     * Must be set whenever its limit flag is on, because the access check compares against it
     * directly.
     */
    private Date dStartDate;
    private boolean bLimitByEndDate;
    private Date dEndDate;
    private boolean bLimitByStartTime;
    /**
     * Hours are compared against Calendar.HOUR_OF_DAY, so use 0 to 23, and minutes 0 to 59.
     * Nothing here checks the range.
     */
    private int intStartHour;
    private int intStartMinute;
    private boolean bLimitByEndTime;
    private int intEndHour;
    private int intEndMinute;
    /**
     * Indexed from Sunday at 0 through Saturday at 6. All entries start false, so a schedule with
     * no day set denies every day.
     */
    private boolean[] days = new boolean[7];

    /**
     * Constructeur valorisé par défaut
     *
     * @param intId (int) Id du profil
     */
    public UserProfileSchedule(final int intId) {
        intProfileId = intId;
    }

    /**
     * Getter
     *
     * @return (int) Id du profil
     */
    public final int getProfileId() {
        return intProfileId;
    }

    /**
     * Setter
     *
     * @param profileId (int) Id du profil
     */
    public final void setProfileId(final int profileId) {
        intProfileId = profileId;
    }

    /**
     * Getter
     *
     * @return (boolean) Utiliser la date de début
     */
    public final boolean getLimitByStartDate() {
        return bLimitByStartDate;
    }

    /**
     * Setter
     *
     * @param limitByStartDate (boolean) Utiliser la date de début
     */
    public final void setLimitByStartDate(final boolean limitByStartDate) {
        bLimitByStartDate = limitByStartDate;
    }

    /**
     * Getter
     *
     * @return (Date) Date de début
     */
    public final Date getStartDate() {
        return dStartDate;
    }

    /**
     * Setter
     *
     * @param startDate (Date) Date de début
     */
    public final void setStartDate(final Date startDate) {
        dStartDate = startDate;
    }

    /**
     * Getter
     *
     * @return (boolean) Utiliser la date de fin
     */
    public final boolean getLimitByEndDate() {
        return bLimitByEndDate;
    }

    /**
     * Setter
     *
     * @param limitByEndDate (boolean) Utiliser la date de fin
     */
    public final void setLimitByEndDate(final boolean limitByEndDate) {
        bLimitByEndDate = limitByEndDate;
    }

    /**
     * Getter
     *
     * @return (Date) Date de fin
     */
    public final Date getEndDate() {
        return dEndDate;
    }

    /**
     * Setter
     *
     * @param endDate (Date) Date de fin
     */
    public final void setEndDate(final Date endDate) {
        dEndDate = endDate;
    }

    /**
     * Getter
     *
     * @return (boolean) Utiliser l'heure de début
     */
    public final boolean getLimitByStartTime() {
        return bLimitByStartTime;
    }

    /**
     * Setter
     *
     * @param limitByStartTime (boolean) Utiliser l'heure de début
     */
    public final void setLimitByStartTime(final boolean limitByStartTime) {
        bLimitByStartTime = limitByStartTime;
    }

    /**
     * Getter
     *
     * @return (int) Heure de début
     */
    public final int getStartHour() {
        return intStartHour;
    }

    /**
     * Setter
     *
     * @param startHour (int) Heure de début
     */
    public final void setStartHour(final int startHour) {
        intStartHour = startHour;
    }

    /**
     * Getter
     *
     * @return (int) Minute de début
     */
    public final int getStartMinute() {
        return intStartMinute;
    }

    /**
     * Setter
     *
     * @param startMinute (int) Minute de début
     */
    public final void setStartMinute(final int startMinute) {
        intStartMinute = startMinute;
    }

    /**
     * Getter
     *
     * @return (boolean) Utiliser l'heure de fin
     */
    public final boolean getLimitByEndTime() {
        return bLimitByEndTime;
    }

    /**
     * Setter
     *
     * @param limitByEndTime (boolean) Utiliser l'heure de fin
     */
    public final void setLimitByEndTime(final boolean limitByEndTime) {
        bLimitByEndTime = limitByEndTime;
    }

    /**
     * Getter
     *
     * @return (int) Heure de fin
     */
    public final int getEndHour() {
        return intEndHour;
    }

    /**
     * Setter
     *
     * @param endHour (int) Heure de fin
     */
    public final void setEndHour(final int endHour) {
        intEndHour = endHour;
    }

    /**
     * Getter
     *
     * @return (int) Minute de fin
     */
    public final int getEndMinute() {
        return intEndMinute;
    }

    /**
     * Setter
     *
     * @param endMinute (int) Minute de fin
     */
    public final void setEndMinute(final int endMinute) {
        intEndMinute = endMinute;
    }

    /**
     * Getter
     *
     * @return (boolean[]) Jours utilisables dans la semaine
     */
    public final boolean[] getDays() {
        // Returns the stored array itself, so writing to it changes this schedule.
        return days;
    }

    /**
     * Setter
     *
     * @param days (boolean[]) Jours utilisables dans la semaine
     */
    public final void setDays(final boolean[] days) {
        // Keeps the caller's array. It must be non-null and hold at least 7 entries, or the access
        // check fails with an index error on the missing days.
        this.days = days;
    }

}
