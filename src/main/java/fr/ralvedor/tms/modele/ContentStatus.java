package fr.ralvedor.tms.modele;

import java.util.Date;

/**
 * The ingest state of a head-office content at this cinema: the content, a state code, a message
 * and the date of the state.
 */
public class ContentStatus {

    private String contentId;
    private int status;
    private String message;
    private Date date;

    public ContentStatus(String contentId, int status, String message, Date date) {
        this.contentId = contentId;
        this.status = status;
        this.message = message;
        this.date = date;
    }

    public final String getContentId() {
        return contentId;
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
