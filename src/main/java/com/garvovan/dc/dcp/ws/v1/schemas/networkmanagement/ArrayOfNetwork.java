package com.garvovan.dc.dcp.ws.v1.schemas.networkmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ArrayOfNetwork complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfNetwork", propOrder = { "network" })
public class ArrayOfNetwork {

    // Left null until first read, so a wrapper that was never touched and one with an empty list
    // both marshal with no network elements.
    protected List<Network> network;

    /**
     * Gets the value of the network property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the network property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getNetwork().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Network }
     *
     *
     * @return The value of the network property.
     */
    public List<Network> getNetwork() {
        // Callers never get null. The list returned is the field itself, so edits made through it
        // change what gets marshalled.
        if (network == null)
            network = new ArrayList<Network>();
        return this.network;
    }

}
