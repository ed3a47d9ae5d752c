package com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The element is named ingestTask, the same as in ArrayOfIngestTask, but the items here are
 * IngestTaskFullInfo.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfIngestTaskFullInfo", propOrder = {
    "ingestTask"
})
public class ArrayOfIngestTaskFullInfo {

    protected List<IngestTaskFullInfo> ingestTask;

    /**
     * Gets the value of the ingestTask property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ingestTask property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getIngestTask().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link IngestTaskFullInfo }
     * 
     * 
     */
    public List<IngestTaskFullInfo> getIngestTask() {
        // Lazily created and never returned as null. An empty list writes no ingestTask elements.
        if (ingestTask == null) {
            ingestTask = new ArrayList<IngestTaskFullInfo>();
        }
        return this.ingestTask;
    }

}
