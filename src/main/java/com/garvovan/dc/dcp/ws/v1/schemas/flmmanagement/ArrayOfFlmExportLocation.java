package com.garvovan.dc.dcp.ws.v1.schemas.flmmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access JAXB sets exportLocation directly. Renaming the field requires editing
 * propOrder, which must name it exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfFlmExportLocation", propOrder = {
    "exportLocation"
})
public class ArrayOfFlmExportLocation {

    protected List<FlmExportLocation> exportLocation;

    /**
     * Gets the value of the exportLocation property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the exportLocation property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getExportLocation().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FlmExportLocation }
     * 
     * 
     */
    public List<FlmExportLocation> getExportLocation() {
        // Created only on first call, so callers never see null. An empty list produces no
        // exportLocation elements on output.
        if (exportLocation == null) {
            exportLocation = new ArrayList<FlmExportLocation>();
        }
        return this.exportLocation;
    }

}
