/*
 * Copies a rating, a display-if-nothing flag and a keyword from an AgeMessage into a read-only
 * object.
 */
package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.AgeMessage;

public class DisplayRatingCriteria
{
	private	String	strRating;
	private	boolean	bDisplayIfNothing;
	private	String	strKeyWord;
	
	/**
	 * There is no null check, so a null message throws NullPointerException.
	 */
	public DisplayRatingCriteria(AgeMessage ageMessage)
	{
		strRating = ageMessage.getRating();
		bDisplayIfNothing = ageMessage.isDisplayIfNothing();
		strKeyWord = ageMessage.getKeyWord();
	}
	
	public final String getRating()
	{
		return strRating;
	}
	
	public final boolean getDisplayIfNothing()
	{
		return bDisplayIfNothing;
	}
	
	public final String getKeyWord()
	{
		return strKeyWord;
	}
}
