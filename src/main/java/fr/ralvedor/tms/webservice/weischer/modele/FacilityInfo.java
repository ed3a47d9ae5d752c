/*
 * Describes a site by identifier, identifier type, name, time zone and circuit, all fixed by the
 * constructor.
 */
package fr.ralvedor.tms.webservice.weischer.modele;

public class FacilityInfo {
	private String facilityID;
	private String facilityIDType;
	private String facilityName;
	private String facilityTimeZone;
	private String circuit;
	
	/**
	 * Stores each argument unchanged, null included.
	 */
	public FacilityInfo(String facilityID, String facilityIDType, String facilityName,
			String facilityTimeZone, String circuit) {
		this.facilityID = facilityID;
		this.facilityIDType = facilityIDType;
		this.facilityName = facilityName;
		this.facilityTimeZone = facilityTimeZone;
		this.circuit = circuit;
	}

}
