package fr.ralvedor.tms.modele;

/**
 * A playout log file still to be sent to the central server: its file name, the folder it was
 * filed under (the CPL id of the log row) and the day of the log (yyyy-MM-dd).
 */
public final class LogFileInfo {

    private final String fileName;
    private final String folderName;
    private final String date;

    public LogFileInfo(String fileName, String folderName, String date) {
        this.fileName = fileName;
        this.folderName = folderName;
        this.date = date;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getDate() {
        return date;
    }
}
