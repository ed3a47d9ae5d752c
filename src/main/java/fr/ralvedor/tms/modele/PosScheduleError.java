package fr.ralvedor.tms.modele;

/**
 * An error met while scheduling a ticketing (POS) session sent by the hypervisor: the session's
 * unique POS id, the error code (ERROR_TYPE_...), its date as text and the screen's code. The id
 * is the row id of the stored error (table hypervisorscheduleerror).
 */
public class PosScheduleError {

    private int id;
    private String uniquePosId;
    private String error;
    private String date;
    private String codeSalle;

    public PosScheduleError(String uniquePosId, String error, String date, String codeSalle) {
        this.uniquePosId = uniquePosId;
        this.error = error;
        this.date = date;
        this.codeSalle = codeSalle;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getUniquePosId() {
        return uniquePosId;
    }

    public final String getError() {
        return error;
    }

    public final String getDate() {
        return date;
    }

    public final String getCodeSalle() {
        return codeSalle;
    }
}
