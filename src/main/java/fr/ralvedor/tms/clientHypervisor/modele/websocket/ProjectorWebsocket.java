/*
 * Snapshots a projector's state into a status message tagged "getprojectorstatus" for a token,
 * cinema and screen. Values are read once from the projector data at construction: identity,
 * power, shutter and lamp flags, channels, temperatures as strings, lamp usage, certificate,
 * cool-down and two error lists.
 */
package fr.ralvedor.tms.clientHypervisor.modele.websocket;

import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.webservice.tablettes.modele.ProjectorData;

import java.util.HashMap;
import java.util.Vector;

public class ProjectorWebsocket {
	
	private String action;
	private String token;
	private String cinemaid;
	private String screenid;
	private int id;   
	private String model;   
	private String brand;   
	private String ipadress;   
	/**
	 * Starts as an empty vector; the constructor replaces it only when projector data is present.
	 */
	private Vector<String> currenterrorlist = new Vector<String>();
	private boolean ispoweron;   
	private boolean isconnected;   
	private boolean isdouseropen;   
	private boolean islamppoweron;   
	private int activechannel;	
	private HashMap<Integer, String> channellist;	
	private String insidetemperature;   
	private String dmdrtemperature;   
	private String dmdgtemperature;   
	private String dmdbtemperature;   
	private String exhausttemperature;   
	private String lampremainingusetime;   
	private String lamplifetime;   
	private String lampusetime;   
	private String serialnumber;
	private String lampmodel;   
	private String lampserialnumber;
	private String certificat;
	private int coolDown;
	private Vector<String> errorlist = new Vector<String>();
	
	public ProjectorWebsocket(String tok, String cId, String sId, ProjectorBase projectorBase) {
		action="getprojectorstatus";   
		token=tok;
		cinemaid= cId;
		screenid= sId;
		ProjectorData p=null;
		p= projectorBase.getProjectorData();
		// When the projector has no data, only the action, token and ids are set: ints stay 0,
		// booleans false, strings null, and both error vectors keep their empty defaults.
		if(p != null) {
			id=p.getId();			   
			model=p.getModel();   
			brand=p.getBrand();   
			ipadress=p.getIpAddress();   
			// Error lists are the references that the data object returns, one for errors in
			// progress here and the general error list further down.
			currenterrorlist=p.getErrorsInProgress();
			ispoweron=p.isProjectorOn();   
			isconnected=p.isConnected();   
			isdouseropen=p.isShutterOpen();   
			islamppoweron=p.isLampOn();   
			activechannel=p.getActiveChannel();   
			channellist=p.getChannelMap();   
			insidetemperature=p.getTemperatureInside();   
			dmdrtemperature=p.getTemperatureDmdR();   
			dmdgtemperature=p.getTemperatureDmdG();   
			dmdbtemperature=p.getTemperatureDmdB();   
			exhausttemperature=p.getTemperatureExhaust();   
			lampremainingusetime=p.getRemainingLampLife();   
			lamplifetime=p.getLampLife();   
			lampusetime=p.getLampUsageDuration();   
			serialnumber=p.getSerialNumber();
			lampmodel=p.getLampModel();   
			lampserialnumber=p.getLampSerialNumber();
			certificat=p.getCertificate();
			coolDown=p.getCoolDown();
			errorlist=p.getErrors();   
		}
	}

}
