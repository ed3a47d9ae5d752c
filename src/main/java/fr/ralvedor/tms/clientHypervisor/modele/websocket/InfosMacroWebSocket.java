/*
 * Flattens one macro binding into the fields that describe a server macro on a screen;
 * ListInfosMacroWebSocket collects these objects for one message.
 */
package fr.ralvedor.tms.clientHypervisor.modele.websocket;

import fr.ralvedor.tms.serveurs.MacroBinding;

public class InfosMacroWebSocket {
	
	private String screenid;
	private String nom;
	private String id;
	private String parameter;
	private boolean macroprojector;
	private String internalname;
	private String targetname;
	
	public InfosMacroWebSocket(String screenid, MacroBinding serverMacro) {
		this.screenid=screenid;
		this.nom=serverMacro.getMacro().getKey();
		// The id is the owner's toString text, so the binding must have a non-null owner; the
		// other fields come from the macro's key, description, enabled flag, value and shortcut.
		this.id=serverMacro.getOwner().toString();
		this.parameter=serverMacro.getMacro().getDescription();
		this.macroprojector=serverMacro.getMacro().isEnabled();
		this.internalname=serverMacro.getMacro().getValue();
		this.targetname=serverMacro.getMacro().getShortcut();
	}
	
	//Méthode pour récupérer l'id
	public final String getId() {
		return id;
	}
	
	//Méthode pour récupérer le param
	public final String getParameter() {
		return parameter;
	}
}
