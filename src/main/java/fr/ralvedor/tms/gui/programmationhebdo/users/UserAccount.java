package fr.ralvedor.tms.gui.programmationhebdo.users;

/**
 * One access level of the simple user management (table utilisateurs): its level number, its
 * password in clear, whether it was the last one used and whether it was changed since loaded.
 * ScheduleDao.saveUsers writes the changed ones back.
 */
public class UserAccount {

    private final int level;
    private final String password;
    private final boolean lastUse;
    private final boolean modified;

    public UserAccount(int level, String password, boolean lastUse, boolean modified) {
        this.level = level;
        this.password = password;
        this.lastUse = lastUse;
        this.modified = modified;
    }

    public final int getLevel() {
        return level;
    }

    public final String getPassword() {
        return password;
    }

    public final boolean getLastUse() {
        return lastUse;
    }

    public final boolean isModified() {
        return modified;
    }
}
