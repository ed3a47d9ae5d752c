package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for StorageUnitInfo complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StorageUnitInfo", propOrder = { "content" })
public class StorageUnitInfo {

	// Each child is kept as a JAXBElement in one list so its element name is preserved. Find a
	// value by checking getName() on each entry. All fourteen refs are optional, so an absent
	// element simply has no entry. Entries are marshalled in list order.
	@XmlElementRefs({
			@XmlElementRef(name = "state", namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", type = JAXBElement.class, required = false),
			@XmlElementRef(name = "version", namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", type = JAXBElement.class, required = false),
			@XmlElementRef(name = "raidInfo", namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", type = JAXBElement.class, required = false),
			@XmlElementRef(name = "type", namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", type = JAXBElement.class, required = false),
			@XmlElementRef(name = "capacity", namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", type = JAXBElement.class, required = false),
			@XmlElementRef(name = "nasInfo", namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", type = JAXBElement.class, required = false),
			@XmlElementRef(name = "iolate", namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", type = JAXBElement.class, required = false),
			@XmlElementRef(name = "msNasInfo", namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", type = JAXBElement.class, required = false),
			@XmlElementRef(name = "psdInfo", namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", type = JAXBElement.class, required = false),
			@XmlElementRef(name = "pasInfo", namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", type = JAXBElement.class, required = false),
			@XmlElementRef(name = "name", namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", type = JAXBElement.class, required = false),
			@XmlElementRef(name = "badblockInfo", namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", type = JAXBElement.class, required = false),
			@XmlElementRef(name = "serial", namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", type = JAXBElement.class, required = false),
			@XmlElementRef(name = "model", namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", type = JAXBElement.class, required = false) })
	protected List<JAXBElement<?>> content;

	/**
	 * Gets the value of the content property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the content property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getContent().add(newItem);
	 * </pre>
	 * 
	 */
	public List<JAXBElement<?>> getContent() {
		// The list is created on first access, so callers never get null, even when the XML
		// carried none of these elements.
		if (content == null) {
			content = new ArrayList<JAXBElement<?>>();
		}
		return this.content;
	}

}
