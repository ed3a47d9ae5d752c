/*
 * Holds three strings given at construction. Only the language getter changes state, by
 * substituting a default when the value is null.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class ContentProvider
{
	private	String	strContentProvider;
	private	String	strContentProviderAccess;
	private	String	strContentProviderLanguage;
	
	public ContentProvider(String strContentProvider, String strContentProviderAccess, String strContentProviderLanguage)
	{
		this.strContentProvider = strContentProvider;
		this.strContentProviderAccess = strContentProviderAccess;
		this.strContentProviderLanguage = strContentProviderLanguage;
	}
	
	public final String getContentProvider()
	{
		return strContentProvider;
	}
	
	public final String getContentProviderAccess()
	{
		return strContentProviderAccess;
	}
	
	/**
	 * The first call that finds null stores "fr" in the field, so that call and every later one
	 * return "fr".
	 */
	public final String getContentProviderLanguage()
	{
		if(strContentProviderLanguage == null)
		{
			strContentProviderLanguage = "fr";
		}
		return strContentProviderLanguage;
	}
}
