/*
 * Reply-side facility description with id, id type, name, time zone and circuit, and no accessors.
 */
package fr.ralvedor.tms.webservice.weischer.modele.response;

public class FacilityInfo {
	private String facilityID;
	private String facilityIDType;
	private String facilityName;
	private String facilityTimeZone;
	private String circuit;
}
