/*
 * Describes the requesting device: local time, type, identifier and its type, serial, maker, model
 * and version. All of these are set once through the constructor, since the class has no setters.
 */
package fr.ralvedor.tms.webservice.weischer.modele;

public class ClientInfo {
	private String localTime;
	private String deviceTypeID;
	private String deviceIdentifier;
	private String deviceIdentifierType;
	private String deviceSerial;
	private String manufacturer;
	private String modelNumber;
	private String version;
	
	/**
	 * Each parameter maps in order onto the field of the same name. Nothing is checked, so null
	 * arguments are stored as given.
	 */
	public ClientInfo(String localTime, String deviceTypeID, String deviceIdentifier,
			String deviceIdentifierType, String deviceSerial, String manufacturer,
			String modelNumber, String version) {
		this.localTime = localTime;
		this.deviceTypeID = deviceTypeID;
		this.deviceIdentifier = deviceIdentifier;
		this.deviceIdentifierType = deviceIdentifierType;
		this.deviceSerial = deviceSerial;
		this.manufacturer = manufacturer;
		this.modelNumber = modelNumber;
		this.version = version;
	}
}
