package fr.ralvedor.webservice.tablettes.modele;

/**
 * a() returns the name and b() the id, the reverse of constructor order.
 */
public class ListElementTriggers {

	private String strTriggerID;
	private String strName;
	
    public ListElementTriggers(String strTriggerID,String strName) {
        this.strTriggerID=strTriggerID;
        this.strName=strName;
    }
	
	public final String a() {
		return strName;
	}


	public final String b() {
		return strTriggerID;
	}
	
}
