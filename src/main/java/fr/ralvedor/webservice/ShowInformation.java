/*
 * Mutable holder for a content validity string, a KDM validity string and a show end date, each
 * with a getter and a setter; the no-argument constructor leaves all three null.
 */
package fr.ralvedor.webservice;

import java.util.Date;

public class ShowInformation
{
	private String	contentValidity;
	private String	kdmValidity;
	private Date	showEnd;
	
	public ShowInformation()
	{
	}
	
	/**
	 * Assigns the three values exactly as given, with no checks.
	 */
	public ShowInformation(String contentValidity, String kdmValidity, Date showEnd)
	{
		this.contentValidity = contentValidity;
		this.kdmValidity = kdmValidity;
		this.showEnd = showEnd;
	}

	public Date getShowEnd() {
		return showEnd;
	}

	public void setShowEnd(Date showEnd) {
		this.showEnd = showEnd;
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
