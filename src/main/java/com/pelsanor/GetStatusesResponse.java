/*
 * Carries the status entries returned by the getStatuses operation; JAXB fills the field directly,
 * and callers read or add entries through the lazily created list.
 */
package com.pelsanor;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getStatusesResponse complex type (response wrapper of
 * ScreenStatus.getStatuses).
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getStatusesResponse", propOrder = {
    "getStatuses"
})
public class GetStatusesResponse {

    protected List<Status> getStatuses;

    public List<Status> getGetStatuses() {
        // Creates an empty list on first access so callers never get null. The returned list is
        // the live field, so adding to it changes the response.
        if (getStatuses == null) {
            getStatuses = new ArrayList<Status>();
        }
        return this.getStatuses;
    }

}
