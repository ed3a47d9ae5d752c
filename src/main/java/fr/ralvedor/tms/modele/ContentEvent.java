package fr.ralvedor.tms.modele;

/**
 * An error met with a head-office content (a DCP sent to or removed from the libraries): the
 * content's id, the message and the date as text. One is kept per content (table erreurssiege)
 * and reported to the hypervisor as a notification.
 */
public class ContentEvent {

    private String contentId;
    private String message;
    private String date;

    public ContentEvent(String contentId, String message, String date) {
        this.contentId = contentId;
        this.message = message;
        this.date = date;
    }

    public final String getContentId() {
        return contentId;
    }

    public final String getMessage() {
        return message;
    }

    public final String getDate() {
        return date;
    }
}
