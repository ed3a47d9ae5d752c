/*
 * Wraps the repeated gain elements of the ArrayOfEqGain XML type for JAXB binding.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfEqGain", propOrder = {
    "gain"
})
public class ArrayOfEqGain {

    protected List<EqGain> gain;

    public List<EqGain> getGain() {
        // The list is created on first call, so callers never see null and fill it in place.
        if (gain == null) {
            gain = new ArrayList<EqGain>();
        }
        return this.gain;
    }

}
