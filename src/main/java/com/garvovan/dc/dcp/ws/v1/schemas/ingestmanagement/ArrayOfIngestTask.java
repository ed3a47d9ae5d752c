package com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly. The ingestTask entry in propOrder must match the field name, or the
 * context fails to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfIngestTask", propOrder = {
    "ingestTask"
})
public class ArrayOfIngestTask {

    protected List<IngestTask> ingestTask;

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
     * {@link IngestTask }
     * 
     * 
     */
    public List<IngestTask> getIngestTask() {
        // The list is created on first call and never returned as null. Null and empty both write
        // no ingestTask elements.
        if (ingestTask == null) {
            ingestTask = new ArrayList<IngestTask>();
        }
        return this.ingestTask;
    }

}
