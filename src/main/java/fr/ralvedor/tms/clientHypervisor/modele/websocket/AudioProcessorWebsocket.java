/*
 * Snapshots an audio processor's state into a status message tagged "getaudioprocessorstatus",
 * together with the caller's token, cinema id and screen id. The constructor copies each value
 * once from the processor data, so later changes to the processor do not show in this object.
 */
package fr.ralvedor.tms.clientHypervisor.modele.websocket;

import fr.ralvedor.tms.modele.audio.AudioProcessorBase;

import java.util.HashMap;
import java.util.Vector;

public class AudioProcessorWebsocket {  
	
	private String action;
	private String token;
	private String cinemaid;
	private String screenid;
	private int id;   
	private String model;   
	private String brand;   
	private String ipadress;   	
	private Vector<String> errorlist = new Vector<String>();   
	private int faderLevel;
	private boolean ismute;   
	private boolean ishidemute;   
	private boolean isconnected;   
	private boolean ispoweron;   
	private int activechannel;	
	private HashMap<Integer, String> mapchannel=null;   
	private int atmosstatus;   
	private boolean isversionok;   
	
	public AudioProcessorWebsocket(String tok, String cId, String sId, AudioProcessorBase ap) {
		action="getaudioprocessorstatus";   
		token=tok;
		cinemaid= cId;
		screenid= sId;
		// ap and its processor data must be non-null, because every field below is read from them
		// without a check.
		id= ap.getProcessorData().getId();				   
		model=ap.getProcessorData().getModele();   
		brand=ap.getProcessorData().getMarque();   
		ipadress= ap.getProcessorData().getAdresseIP();   
		faderLevel=ap.getProcessorData().getFaderLevel();
		ismute= ap.getProcessorData().isMute();   
		isconnected= ap.getProcessorData().isConnecte();   
		ispoweron= ap.getProcessorData().isAllume();   
		// Subtracts one from the active channel, so 1 becomes 0 and 3 becomes 2.
		activechannel=ap.getProcessorData().getChannelActif() - 1;   
		atmosstatus=ap.getProcessorData().getAtmosContentStatus();
		mapchannel=ap.getProcessorData().getMapChannel();
		isversionok=ap.getProcessorData().isVersionEquipementOK();  
		// True only when brand equals "Trinnov" exactly, case included; a null brand gives false
		// because the literal is the receiver.
		ishidemute="Trinnov".equals(brand);
	}
	
}
