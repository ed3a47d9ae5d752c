package fr.ralvedor.tms.modele;

/**
 * An event of the reception of a head-office DCP: the CPL's id, the event and its date as text.
 */
public class EventLog {

    private String uuid;
    private String message;
    private String date;

    public EventLog(String uuid, String message, String date) {
        this.uuid = uuid;
        this.message = message;
        this.date = date;
    }

    public final String getUuid() {
        return uuid;
    }

    public final String getMessage() {
        return message;
    }

    public final String getDate() {
        return date;
    }
}
