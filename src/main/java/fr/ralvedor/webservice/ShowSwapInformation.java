/*
 * Mutable holder for a content validity string and a KDM validity string, each with a getter and a
 * setter; unlike ShowInformation, it has no end date.
 */
package fr.ralvedor.webservice;

public class ShowSwapInformation
{
	private String	contentValidity;
	private String	kdmValidity;
	
	public ShowSwapInformation()
	{
	}
	
	public ShowSwapInformation(String contentValidity, String kdmValidity)
	{
		this.contentValidity = contentValidity;
		this.kdmValidity = kdmValidity;
	}

	public String getContentValidity() {
		return contentValidity;
	}

	public void setContentValidity(String contentValidity) {
		this.contentValidity = contentValidity;
	}

	public String getKdmValidity() {
		return kdmValidity;
	}

	public void setKdmValidity(String kdmValidity) {
		this.kdmValidity = kdmValidity;
	}
}
