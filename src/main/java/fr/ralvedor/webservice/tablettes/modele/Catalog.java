/*
 * Holds the login, password and page size passed to the constructor, unchanged; nothing can modify
 * them afterwards.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class Catalog
{
	private	String	strLogin;
	private	String	strPassword;
	private	int		intElementNumberPerPage;
	
	public Catalog(String strLogin, String strPassword, int intElementNumberPerPage)
	{
		this.strLogin = strLogin;
		this.strPassword = strPassword;
		this.intElementNumberPerPage = intElementNumberPerPage;
	}

	public final int getElementNumberPerPage()
	{
		return intElementNumberPerPage;
	}
	
	public final String getLogin()
	{
		return strLogin;
	}
	
	public final String getPassword()
	{
		return strPassword;
	}
}
