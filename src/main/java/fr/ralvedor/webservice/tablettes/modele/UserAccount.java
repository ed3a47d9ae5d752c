package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.Coded;

import java.util.Calendar;

/**
 * Compte utilisateur
 */
public class UserAccount {
    // Logins
    public static String LOGIN_ADMIN = "Admin";
    /**
     * Logins are matched with String.equals, so only exact, case-sensitive "Admin" and "Service"
     * count. These two accounts skip the profile and schedule checks.
     */
    public static String LOGIN_CDS = "Service";
    // Donnees
    private Integer intId;
    private String strLogin;
    /**
     * False until setLastUse is called.
     */
    private boolean bLastUse;
    private UserProfileTMS tmsProfile;
    /**
     * Profiles and schedules stay null until set. For other users, a null or code-0 profile denies
     * that access mode, while a null schedule places no time limit.
     */
    private UserProfileCDMRemote cdmRemoteProfile;
    private UserProfileCDMMobile cdmMobileProfile;
    private UserProfileSchedule cdmRemoteSchedule;
    private UserProfileSchedule cdmMobileSchedule;

    /**
     * Constructeur valorisé par défaut
     *
     * @param intIdUser     (Integer) Id de l'utilisateur
     * @param strLoginUser  (String) Login de l'utilisateur
     */
    public UserAccount(final Integer intIdUser, final String strLoginUser) {
        intId = intIdUser;
        // The login must not be null, since isAdmin and isService call equals on it.
        strLogin = strLoginUser;
    }

    /**
     * Getter
     *
     * @return (Integer) Id
     */
    public final Integer getId() {
        return intId;
    }

    /**
     * Getter
     *
     * @return (String) Login
     */
    public final String getLogin() {
        return strLogin;
    }

    /**
     * Getter
     *
     * @return (boolean) Dernier utilisé
     */
    public final boolean getLastUse() {
        return bLastUse;
    }

    /**
     * Détermine si l'utilisateur est "Admin"
     *
     * @return (boolean) true si l'utilisateur est "Admin", sinon false
     */
    public final boolean isAdmin() {
        return strLogin.equals(LOGIN_ADMIN);
    }

    /**
     * Détermine si l'utilisateur est "Service"
     *
     * @return (boolean) true si l'utilisateur est "Service", sinon false
     */
    public final boolean isService() {
        return strLogin.equals(LOGIN_CDS);
    }

    /**
     * Détermine si l'utilisateur est "Admin" ou "Service"
     *
     * @return (boolean) true si l'utilisateur est "Admin" ou "Service", sinon false
     */
    public final boolean isAdminOrService() {
        // Renvoie vrai si le login est "Admin" ou "Service"
        return (isAdmin() || isService());
    }

    /**
     * Setter
     *
     * @param isLastUser (boolean) Dernier utilisateur
     */
    public final void setLastUse(final boolean isLastUser) {
        bLastUse = isLastUser;
    }

    /**
     * Getter
     *
     * @return (UserProfileTMS) profil TMS
     */
    public final UserProfileTMS getTmsProfile() {
        return tmsProfile;
    }

    /**
     * Setter
     *
     * @param profileTMS (UserProfileTMS) profil TMS
     */
    public final void setTmsProfile(final UserProfileTMS profileTMS) {
        tmsProfile = profileTMS;
    }

    /**
     * Getter
     *
     * @return (UserProfileCDMRemote) profil CDM Remote
     */
    public final UserProfileCDMRemote getCdmRemoteProfile() {
        return cdmRemoteProfile;
    }

    /**
     * Setter
     *
     * @param profileCDMRemote (UserProfileCDMRemote) profil CDM Remote
     */
    public final void setCdmRemoteProfile(final UserProfileCDMRemote profileCDMRemote) {
        cdmRemoteProfile = profileCDMRemote;
        isRemoteAccessAllowed();
    }

    /**
     * Getter
     *
     * @return (UserProfileCDMMobile) profil CDM Mobile
     */
    public final UserProfileCDMMobile getCdmMobileProfile() {
        return cdmMobileProfile;
    }

    /**
     * Setter
     *
     * @param profileCDMMobile (UserProfileCDMMobile) profil CDM Mobile
     */
    public final void setCdmMobileProfile(final UserProfileCDMMobile profileCDMMobile) {
        cdmMobileProfile = profileCDMMobile;
        isMobileAccessAllowed();
    }

    /**
     * Getter
     *
     * @return (UserProfileSchedule) horaires de profil CDM Remote
     */
    public final UserProfileSchedule getCdmRemoteSchedule() {
        return cdmRemoteSchedule;
    }

    /**
     * Setter
     *
     * @param profileSchedule (UserProfileSchedule) horaires de profil CDM Remote
     */
    public final void setCdmRemoteSchedule(final UserProfileSchedule profileSchedule) {
        cdmRemoteSchedule = profileSchedule;
        isRemoteAccessAllowed();
    }

    /**
     * Getter
     *
     * @return (UserProfileSchedule) horaires de profil CDM Mobile
     */
    public final UserProfileSchedule getCdmMobileSchedule() {
        return cdmMobileSchedule;
    }

    /**
     * Setter
     *
     * @param profileSchedule (UserProfileSchedule) horaires de profil CDM Mobile
     */
    public final void setCdmMobileSchedule(final UserProfileSchedule profileSchedule) {
        cdmMobileSchedule = profileSchedule;
        isMobileAccessAllowed();
    }

    /**
     * Détermine si l'utilisateur a accès au mode Remote
     *
     * @return (boolean) true si l'utilisateur a accès au mode Remote, sinon false
     */
    public final boolean isRemoteAccessAllowed() {
        // Renvoie vrai si l'utilisateur est "Admin" ou "Service"
        if (isAdminOrService()) {
            // Admin and Service get access before any profile is read, even when no profile is
            // set.
            return true;
        } else if ((cdmRemoteProfile != null) && (cdmRemoteProfile.getCode() != 0)) {
            // A nonzero profile code grants access only within the schedule, and a null schedule
            // allows any time.
            return isWithinSchedule(cdmRemoteSchedule);
        } else {
            return false;
        }
    }

    /**
     * Détermine si l'utilisateur a accès au mode Mobile
     *
     * @return (boolean) true si l'utilisateur a accès au mode Mobile, sinon false
     */
    public final boolean isMobileAccessAllowed() {
        // Renvoie vrai si l'utilisateur est "Admin" ou "Service"
        if (isAdminOrService()) {
            return true;
        } else if ((cdmMobileProfile != null) && (cdmMobileProfile.getCode() != 0)) {
            return isWithinSchedule(cdmMobileSchedule);
        } else {
            return false;
        }
    }

    /**
     * Détermine si l'utilisateur a accès dans ses horaires
     *
     * @param schedule (UserProfileSchedule) horaires de profil
     * @return (boolean) true si l'utilisateur a accès en fonction de ses horaires, sinon false
     */
    private static boolean isWithinSchedule(final UserProfileSchedule schedule) {
        // A null schedule imposes no limit. Otherwise every check uses the current time from
        // Calendar.getInstance, in the JVM default time zone.
        if (schedule != null) {
            // Initialisations
            Calendar now = Calendar.getInstance();
            Calendar date;
            // Date sans les heures
            date = (Calendar) now.clone();
            date.set(Calendar.HOUR_OF_DAY, 0);
            date.clear(Calendar.MINUTE);
            date.clear(Calendar.SECOND);
            date.clear(Calendar.MILLISECOND);
            // Calendar.SUNDAY == 1 a 7
            int currentDayOfWeek = now.get(Calendar.DAY_OF_WEEK) - 1;
            // Jour
            if (!schedule.getDays()[currentDayOfWeek]) {
                // Days are indexed from Sunday at 0. Example: on a Wednesday DAY_OF_WEEK is 4, so
                // days[3] is read, and the array needs at least 7 entries.
                return false;
            }
            // Date de debut
            if (schedule.getLimitByStartDate()
                    && date.getTime().before(schedule.getStartDate())) {
                // When a date limit is enabled, its date must be set, since Date.before and
                // Date.after throw on null.
                return false;
            }
            // Date de fin
            if (schedule.getLimitByEndDate()
                    && date.getTime().after(schedule.getEndDate())) {
                return false;
            }
            // Heure de debut
            if (schedule.getLimitByStartTime()) {
                // The start bound is inclusive: with a start of 08:30, 08:30 passes and 08:29
                // fails.
                int scheduleStartHour = schedule.getStartHour();
                // Heure inférieure
                if (now.get(Calendar.HOUR_OF_DAY) < scheduleStartHour) {
                    return false;
                // Même heure mais minutes inférieures
                } else if (now.get(Calendar.HOUR_OF_DAY) == scheduleStartHour) {
                    if (now.get(Calendar.MINUTE) < schedule.getStartMinute()) {
                        return false;
                    }
                }
            }
            // Heure de fin
            if (schedule.getLimitByEndTime()) {
                // The end bound covers its whole minute: with an end of 18:15, 18:15:59 passes and
                // 18:16 fails. The bounds are checked separately, so a window such as 22:00 to
                // 02:00 matches no time.
                int scheduleEndHour = schedule.getEndHour();
                // Heure supérieure
                if (now.get(Calendar.HOUR_OF_DAY) > scheduleEndHour) {
                    return false;
                // Même heure mais minutes supérieures
                } else if (now.get(Calendar.HOUR_OF_DAY) == scheduleEndHour) {
                    if (now.get(Calendar.MINUTE) > schedule.getEndMinute()) {
                        return false;
                    }
                }
            }
        }
        // Sinon
        return true;
    }

    /**
     * To string
     *
     * @return (String) login
     */
    @Override
    public String toString() {
        // Returns null when the account was built with a null login.
        return strLogin;
    }

    /**
     * Retourne le profil d'un type donné
     *
     * @param strProfileName (String) nom du profil TMS
     * @return (Coded) le profil souhaité
     */
    public final Coded getProfileByName(final String strProfileName) {
        // Names match exactly, and "TMS" and "Remote TMS" both give the TMS profile. An unknown or
        // null name, or an unset profile, returns null. Schedules are never returned here.
        Coded codedProfile = null;
        // Recherche
        if (("TMS".equals(strProfileName)) || ("Remote TMS".equals(strProfileName))) {
            codedProfile = tmsProfile;
        } else if ("CDM Mobile".equals(strProfileName)) {
            codedProfile = cdmMobileProfile;
        } else if ("CDM Remote".equals(strProfileName)) {
            codedProfile = cdmRemoteProfile;
        }
        // Retour
        return codedProfile;
    }

}
