/*
 * Wraps one status string for a reply; NOK and INVALID_TOKEN are the predefined values.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class Response {
    public static String NOK = "NOK";
    public static String INVALID_TOKEN = "INVALID_TOKEN";
    private String strValue;

    public Response(String value) {
        this.strValue = value;
    }
}
