/*
 * Represents one transfer entry, built either from separate values or from a SplInfoTransfer
 * returned through a TabletWebServiceClient. Its identity is its contentId together with its
 * session's code. loadAsync starts a new thread that runs an EntryLoader on this entry, and that
 * loader reads the package-private contentId and session fields directly. Only the SplInfoTransfer
 * constructor sets session, so entries built from separate values compare by contentId alone.
 */
package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.gui.transfer.TransferTableModel;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.webservice.tablettes.modele.SplInfoTransfer;

import java.util.Date;

public final class PlaylistEntry {

    /**
     * Package-private so that EntryLoader can pass it straight to deleteIngest.
     */
    String contentId;
    private Date scheduledDate;						// Date programmée
    private BinaryValue server;
    private String sourcePath;
    private String checksum;
    private byte flags;

    /**
     * Arguments are stored under the field names below: mediaSize goes to server, identifier to
     * sourcePath, assetMapId to checksum and logicalFileName to title.
     */
    public PlaylistEntry(String contentId, Date scheduledDate, BinaryValue mediaSize, String logicalFileName,
            String identifier, String assetMapId, byte flags) {
        this.contentId = contentId;
        this.server = mediaSize;
        this.sourcePath = identifier;
        this.checksum = assetMapId;
        this.flags = flags;

        this.title = logicalFileName;
        this.scheduledDate = scheduledDate;
    }

    private String title;
    /**
     * Set only by the SplInfoTransfer constructor. EntryLoader calls checkConnection and
     * deleteIngest on it, so an entry without a session cannot be loaded.
     */
    TabletWebServiceClient session;

    /**
     * Constructeur d'un bloc à partir des données retournées par le serveur de
     * tablettes
     */
    public PlaylistEntry(SplInfoTransfer t, TabletWebServiceClient s) {
        this.contentId = t.getStrId();
        // The SPL data is wrapped in a new BinaryValue each time an entry is built this way.
        this.server = new BinaryValue(t.getSpl());
        this.sourcePath = t.getStrScreensIdtoSend();
        this.checksum = t.getStrScreensIdAlreadySend();
        this.flags = t.getStatus();

        this.title = t.getStrSplTitle();
        this.scheduledDate = t.getTransferDate();
        this.session = s;
    }

    public final String getContentId() {
        return contentId;
    }

    public final BinaryValue getServer() {
        return server;
    }

    public final String getSourcePath() {
        return sourcePath;
    }

    public final String getChecksum() {
        return checksum;
    }

    public final void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public final byte getFlags() {
        return flags;
    }

    public final void setFlags(byte flags) {
        this.flags = flags;
    }

    /**
     * @return the title
     */
    public final String getTitle() {
        return title;
    }

    /**
     * @return the scheduledDate
     */
    public final Date getScheduledDate() {
        return scheduledDate;
    }

    /**
     * @return the session
     */
    public final TabletWebServiceClient getSession() {
        return session;
    }

    /**
     * Redéfinition HashCode() conforme à la redéfinition
     * <code>PlaylistEntry.equals()</code>
     */
    @Override
    public final int hashCode() {
        int hash = 5;
        hash = 47 * hash + (this.contentId != null ? this.contentId.hashCode() : 0);
        // The session code joins the hash so that hashCode stays consistent with equals. For
        // example, a null contentId and no session give 47 * 5 = 235, then 47 * 235 = 11045.
        hash = 47 * hash + (this.session != null && this.session.getCode() != null ? this.session.getCode().hashCode() : 0);
        return hash;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        final PlaylistEntry other = (PlaylistEntry) o;
        if ((this.contentId == null) ? (other.contentId != null) : !this.contentId.equals(other.contentId)) {
            return false;
        }
        // Two entries with no session, or with sessions whose code is null, match on this step.
        // Otherwise the two codes are compared with equals.
        Object code = this.session != null ? this.session.getCode() : null;
        Object otherCode = other.session != null ? other.session.getCode() : null;
        if ((code == null) ? (otherCode != null) : !code.equals(otherCode)) {
            return false;
        }
        return true;
    }

    /**
     * Démarrage d'un thread asynchrone traitant le bloc
     *
     * @param tableModel the tableModel à l'origine de l'appel
     */
    public final void loadAsync(TransferTableModel tableModel) {
        // Each call starts a new thread and returns at once, and nothing waits for it. Two calls
        // therefore run two loaders on the same entry at the same time.
        EntryLoader e = new EntryLoader(this, tableModel);
        Thread t = new Thread(e);
        t.start();
    }
}
