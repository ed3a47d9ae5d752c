package com.garvovan.dc.dcp.ws.v1.schemas.logmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfLogSnapshot complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfLogSnapshot">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="snapshot" type="LogSnapshotInfo" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfLogSnapshot", propOrder = {
    "snapshot"
})
public class ArrayOfLogSnapshot {

    // With field access JAXB fills this field directly, so it stays null when the XML has no
    // snapshot elements and the getter has not run yet.
    protected List<LogSnapshotInfo> snapshot;

    /**
     * Gets the value of the snapshot property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the snapshot property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSnapshot().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LogSnapshotInfo }
     * 
     * 
     */
    public List<LogSnapshotInfo> getSnapshot() {
        // Creating the list on first read lets callers add snapshots without a setter. A null
        // field and an empty list both marshal to no snapshot elements.
        if (snapshot == null) {
            snapshot = new ArrayList<LogSnapshotInfo>();
        }
        return this.snapshot;
    }

}
