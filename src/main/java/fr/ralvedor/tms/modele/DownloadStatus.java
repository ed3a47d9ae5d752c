package fr.ralvedor.tms.modele;

import java.util.Date;

/**
 * The state of the download of a head-office pack: the pack's id, the state (0 waiting,
 * 1 downloading, 2 done, 3 error), a message and the date of the state.
 */
public class DownloadStatus {

    private String packId;
    private int status;
    private String message;
    private Date date;

    public DownloadStatus(String packId, int status, String message, Date date) {
        this.packId = packId;
        this.status = status;
        this.message = message;
        this.date = date;
    }

    public final String getPackId() {
        return packId;
    }

    public final int getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final Date getDate() {
        return date;
    }
}
