/*
 * Presents a local directory as a server target and keeps one FtpAssetCopier per transfer item in
 * a map keyed by BaseValue. Its identity getters return fixed values, such as the "Local" host and
 * empty credentials. openSession and registerSession add copiers, the listing and status methods
 * read entries through buildStatus, and closeSession cancels and drops an entry. setDirectory
 * should run before openSession, since the directory field starts null.
 */
package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.transfer.FtpAssetCopier;
import fr.ralvedor.tms.gui.transfer.TransfertPanel;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.util.Messages;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public final class DirectorySessionStore implements ServerTarget
{

    private File                  directory = null;

    /**
     * Keys compare by BaseValue's equals and hashCode, so putting an equal key replaces the copier
     * stored before it.
     */
    private HashMap<BaseValue, FtpAssetCopier> dialogs   = new HashMap<BaseValue, FtpAssetCopier>();

    /**
     * Resolved once when the class loads, so getLabel returns the same text for every instance.
     */
    private static final String   browseLabel = Messages.getAllocineMessage("LBL_PARCOURIR");

    @Override
    public String getName2()
    {
        return "";
    }

    @Override
    public String getLabel()
    {
        return browseLabel;
    }

    @Override
    public String getHost()
    {
        return "Local";
    }

    @Override
    public String getAltHost()
    {
        return "";
    }

    @Override
    public String getMountPath()
    {
        return "";
    }

    @Override
    public String getBasePath()
    {
        return "";
    }

    @Override
    public String getUsername()
    {
        return "";
    }

    @Override
    public String getPassword()
    {
        return "";
    }

    public void setDirectory(final File directory)
    {
        this.directory = directory;
    }

    @Override
    public boolean isActive()
    {
        return false;
    }

    @Override
    public String getHomePath()
    {
        return null;
    }

    public void registerSession(final BaseValue transfertItem, final ServerTarget server, final MainTMS main)
    {
        // Unlike openSession, this copier is built from the server and main only, and its worker
        // is not started here.
        final FtpAssetCopier copier = new FtpAssetCopier(server, main);
        this.dialogs.put(transfertItem, copier);
    }

    public ArrayList<ScheduleEntry> listAvailablePlaylists(final Database selectedPanel){
        final ArrayList<ScheduleEntry> values = new ArrayList<ScheduleEntry>();
        for (final BaseValue baseValue : this.dialogs.keySet()) {
            final FtpAssetCopier copier = this.dialogs.get(baseValue);
            // Only copiers in local mode contribute a status; listPlaylists below takes every
            // entry.
            if (copier.isLocalMode()) {
                values.add(copier.buildStatus(baseValue));
            }
        }
        return values;
    }

    @Override
    public BaseValue openSession(final TransfertPanel parentPanel, final BaseValue transfertItem, final ServerTarget server, final int retries, final String posId,
                                 final EncodedText signature, final String version, final MainTMS main, final Calendar jobTime,
                                 final boolean loop, final boolean failOnMissingPackage, final String transferMode, final String remoteFolder, final boolean uploadDcp)
    {
        // Passes the directory last given to setDirectory, possibly null, and the remote-model
        // flag read from main at this moment.
        final FtpAssetCopier copier = new FtpAssetCopier(server, this.directory, posId, version, main, jobTime, loop, failOnMissingPackage, signature, main.isRemoteModel(), false);
        copier.startWorker();
        this.dialogs.put(transfertItem, copier);
        // Returns the same item it received, which is the key later used by getStatus and
        // closeSession.
        return transfertItem;
    }

    @Override
    public void closeSession(final BaseValue transfertItem)
    {
        // The item must have been opened or registered first; otherwise get returns null and
        // cancelJob throws NullPointerException.
        final FtpAssetCopier copier = this.dialogs.get(transfertItem);
        copier.cancelJob(transfertItem);
        this.dialogs.remove(transfertItem);
    }

    public ArrayList<ScheduleEntry> listPlaylists(final Database database)
    {
        final ArrayList<ScheduleEntry> entries = new ArrayList<ScheduleEntry>();
        for (final BaseValue key : this.dialogs.keySet()) {
            entries.add(this.dialogs.get(key).buildStatus(key));
        }
        return entries;
    }

    @Override
    public ScheduleEntry getStatus(final Database database, final BaseValue jobItem) {
        return this.dialogs.get(jobItem).buildStatus(jobItem);
    }
}
