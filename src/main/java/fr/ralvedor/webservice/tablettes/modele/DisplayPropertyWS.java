/*
 * Copies a DisplayProperty into a read-only object for web responses, with the label, two icon
 * paths, a screen id list and an MD5 string.
 */
package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.DisplayProperty;

import java.util.ArrayList;

public class DisplayPropertyWS
{
	private String id;
	private String strLabel;
	private String strIconPath;
	private String strSupervisionIconPath;
	/**
	 * The empty list created here is replaced by the constructor with whatever getOptions returns.
	 */
	private ArrayList<String>	screenIdList = new ArrayList<String>();
	private String strMD5;

	/**
	 * A null argument throws NullPointerException. The icon path comes from getValue, the
	 * supervision icon from getSubtitle and the MD5 from getDescription.
	 */
	public DisplayPropertyWS(DisplayProperty displayProperty)
	{
		id						= displayProperty.getCode();
		strLabel				= displayProperty.getLabel();
		strIconPath				= displayProperty.getValue();
		screenIdList			= displayProperty.getOptions();
		strSupervisionIconPath	= displayProperty.getSubtitle();
		strMD5					= displayProperty.getDescription();
	}
	
	public final String getId()
	{
		return id;
	}
	
	public final String getLabel()
	{
		return strLabel;
	}
	
	public final String getIconPath()
	{
		return strIconPath;
	}
	
	/**
	 * Returns the list obtained from the source, not a copy.
	 */
	public final ArrayList<String> getScreenIdList()
	{
		return screenIdList;
	}
	
	public final String getSupervisionIconPath()
	{
		return strSupervisionIconPath;
	}
	
	public final String getMD5()
	{
		return strMD5;
	}
}
