/*
 * Replacement for the JAXB class com.compeso.tms._2012_04_12.ArrayOfPerformanceInfo generated
 * from the Compeso TMS schema: a list of performances.
 */
package com.compeso.tms._2012_04_12;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfPerformanceInfo")
public class ArrayOfPerformanceInfo {

    @XmlElement(name = "PerformanceInfo", nillable = true)
    protected List<PerformanceInfo> performanceInfo;

    public List<PerformanceInfo> getPerformanceInfo() {
        if (performanceInfo == null) {
            performanceInfo = new ArrayList<PerformanceInfo>();
        }
        return performanceInfo;
    }
}
