/*
 * Pairs a trigger id with its name; both are fixed at construction and exposed only through
 * getters.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class ListElementTriggers {

	private String strTriggerID;
	private String strName;
	
    public ListElementTriggers(String strTriggerID,String strName) {
        this.strTriggerID=strTriggerID;
        this.strName=strName;
    }
	
	public final String getName() {
		return strName;
	}


	public final String getTriggerID() {
		return strTriggerID;
	}
	
}
