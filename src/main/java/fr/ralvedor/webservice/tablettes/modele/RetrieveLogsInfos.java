/*
 * Snapshot of log retrieval progress for two progress bars, top and bottom, each with a message, a
 * current value and a maximum, plus running and error flags. All values are set only by the
 * constructor and read through getters, so a new snapshot is needed for each update.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class RetrieveLogsInfos {

    private boolean blnIsInProgress;
    private String strTopMessage;
    private String strBottomMessage;
    private int intTopMaxValue;
    private int intBottomMaxValue;
    private int intBottomValue;
    private int intTopValue;
    private boolean blnErrorReceive;

    /**
     * Argument order differs from the field pairs: both maxima come first, top then bottom,
     * followed by the bottom value before the top value.
     */
    public RetrieveLogsInfos(boolean blnIsInProgress, String strTopMessage, String strBottomMessage, int intTopMaxValue, int intBottomMaxValue, int intBottomValue, int intTopValue, boolean blnErrorReceive) {
        this.blnIsInProgress = blnIsInProgress;
        this.strTopMessage = strTopMessage;
        this.strBottomMessage = strBottomMessage;
        this.intTopMaxValue = intTopMaxValue;
        this.intBottomMaxValue = intBottomMaxValue;
        this.intBottomValue = intBottomValue;
        this.intTopValue = intTopValue;
        this.blnErrorReceive = blnErrorReceive;
    }

    public final boolean getBlnIsInProgress() {
        return blnIsInProgress;
    }

    public final String getStrBottomMessage() {
        return strBottomMessage;
    }

    public final String getStrTopMessage() {
        return strTopMessage;
    }

    public final int getIntBottomValue() {
        return intBottomValue;
    }

    public final int getIntTopValue() {
        return intTopValue;
    }

    public final int getIntBottomMaxValue() {
        return intBottomMaxValue;
    }

    public final int getIntTopMaxValue() {
        return intTopMaxValue;
    }

    public final boolean getBlnErrorReceive() {
        return blnErrorReceive;
    }
}
