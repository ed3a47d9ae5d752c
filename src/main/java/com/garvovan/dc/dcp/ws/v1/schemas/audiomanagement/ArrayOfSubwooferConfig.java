/*
 * Wraps the repeated stage elements, each a SubwooferStageConfig, of the ArrayOfSubwooferConfig
 * XML type for JAXB binding.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSubwooferConfig", propOrder = {
    "stage"
})
public class ArrayOfSubwooferConfig {

    protected List<SubwooferStageConfig> stage;

    public List<SubwooferStageConfig> getStage() {
        // Lazy creation means callers never get null and add stages through the returned live
        // list.
        if (stage == null) {
            stage = new ArrayList<SubwooferStageConfig>();
        }
        return this.stage;
    }

}
