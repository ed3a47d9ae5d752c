package fr.ralvedor.tms.gui.pilotage.calibration;

/**
 * Classe JAVA utilisé pour generer le fichier JSON.
 *
 */
public class CalibrationJson {
    
    private String strScreenNumber;
    private String strIpAddress;
    
    /**
     * Stores the screen number and IP address exactly as given, with no check for null or format.
     */
    public CalibrationJson(String strScreenNumber, String strIpAddress) {
        
        this.strScreenNumber = strScreenNumber;
        this.strIpAddress = strIpAddress;
        
    }
    
}
