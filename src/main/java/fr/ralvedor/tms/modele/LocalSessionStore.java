/*
 * Acts as a local server target whose sessions are DcpCreation jobs kept in a map keyed by
 * transfer item. The getters return fixed values, such as the "Local" host and empty strings for
 * paths and credentials. Jobs enter the map only through openDcpWindow, which starts them;
 * getStatus reads a job's report, and closeSession cancels and removes it.
 */
package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.creationDCP.DcpCreation;
import fr.ralvedor.tms.gui.creationDCP.DcpCreationOptions;
import fr.ralvedor.tms.gui.transfer.TransfertPanel;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry;

import java.util.Calendar;
import java.util.HashMap;

public final class LocalSessionStore implements ServerTarget
{
    private HashMap<BaseValue, DcpCreation> sessions = new HashMap<BaseValue, DcpCreation>();

    @Override
    public final String getName2()
    {
        return "";
    }

    @Override
    public String getLabel()
    {
        return "";
    }

    @Override
    public final String getHost()
    {
        return "Local";
    }

    @Override
    public final String getAltHost()
    {
        return "";
    }

    @Override
    public final String getMountPath()
    {
        return "";
    }

    @Override
    public final String getBasePath()
    {
        return "";
    }

    @Override
    public final String getUsername()
    {
        return "";
    }

    @Override
    public final String getPassword()
    {
        return "";
    }

    @Override
    public BaseValue openSession(TransfertPanel panel, BaseValue item, ServerTarget target, int maxRetries, String server, EncodedText rootCertificate, String title, MainTMS main, Calendar startTime, boolean encrypted, boolean localMode, String username, String password, boolean forceOpen)
    {
        // Opens and stores nothing and returns null, so DCP jobs must be opened through
        // openDcpWindow instead.
        return null;
    }

    public BaseValue openDcpWindow(BaseValue item, DcpCreationOptions creationOptions, MainTMS main)
    {
        final DcpCreation dcpCreation = new DcpCreation(main, creationOptions, item);
        // The job is started before it is stored, and the same item is returned as the key for
        // getStatus and closeSession.
        dcpCreation.start();
        this.sessions.put(item, dcpCreation);
        return item;
    }

    @Override
    public final void closeSession(BaseValue item)
    {
        // An item never passed to openDcpWindow, or already closed, makes get return null, and
        // this line then throws NullPointerException.
        this.sessions.get(item).cancel();
        this.sessions.remove(item);
    }

    @Override
    public ScheduleEntry getStatus(Database database, BaseValue item)
    {
        return this.sessions.get(item).buildReport(item);
    }

    @Override
    public final boolean isActive()
    {
        return false;
    }

    @Override
    public final String getHomePath()
    {
        return null;
    }
}
