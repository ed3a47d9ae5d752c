/*
 * Copies a WebSettings object into fields at construction and exposes them only through getters,
 * so a later change to the settings needs a new instance to be seen.
 */
package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.WebSettings;

public class WebConfiguration {
	private String strHomePage;
	private boolean blnAutomaticLogin;
	private String strFormName;
	private String strLoginFieldName;
	private String strLoginFieldValue;
	private String strPasswordFieldName;
	private String strPasswordFieldValue;
	private boolean blnShowAdressbar;
	private boolean blnEnableEquipmentRemoteAccess;

	/**
	 * Each field takes a differently named WebSettings value: home page from getHost, automatic
	 * login from isSecure, form name from getPort, login field name from getPath, login value from
	 * getUser, password field name from getPassword, password value from getApiKey, address bar
	 * from isVerbose, remote access from isCache. A null argument throws NullPointerException on
	 * the first call.
	 */
	public WebConfiguration(WebSettings webSettings){
		this.strHomePage = webSettings.getHost();
		this.blnAutomaticLogin = webSettings.isSecure();
		this.strFormName = webSettings.getPort();
		this.strLoginFieldName = webSettings.getPath();
		this.strLoginFieldValue = webSettings.getUser();
		this.strPasswordFieldName = webSettings.getPassword();
		this.strPasswordFieldValue = webSettings.getApiKey();
		this.blnShowAdressbar = webSettings.isVerbose();
		this.blnEnableEquipmentRemoteAccess = webSettings.isCache();
	}

	public final boolean isAutomaticLogin() {
		return blnAutomaticLogin;
	}

	public final boolean isEnableEquipmentRemoteAccess() {
		return blnEnableEquipmentRemoteAccess;
	}

	public final boolean isShowAdressbar() {
		return blnShowAdressbar;
	}

	public final String getFormName() {
		return strFormName;
	}

	public final String getHomePage() {
		return strHomePage;
	}

	public final String getLoginFieldName() {
		return strLoginFieldName;
	}

	public final String getLoginFieldValue() {
		return strLoginFieldValue;
	}

	public final String getPasswordFieldName() {
		return strPasswordFieldName;
	}

	public final String getPasswordFieldValue() {
		return strPasswordFieldValue;
	}
}
