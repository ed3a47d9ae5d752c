/*
 * Replacement for the JAXB class com.compeso.tms._2011_08_09.Performances generated from the Compeso TMS schema: the performances of a cinema.
 * Its properties read as JAXBElement, as in the generated class.
 */
package com.compeso.tms._2011_08_09;

import com.compeso.tms._2012_04_12.ArrayOfPerformanceInfo;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Performances")
public class Performances {

    @XmlElement(name = "PerformanceInfos", nillable = true)
    protected ArrayOfPerformanceInfo performanceInfos;

    public Performances() {
    }

    public Performances(ArrayOfPerformanceInfo performanceInfos) {
        this.performanceInfos = performanceInfos;
    }

    public JAXBElement<ArrayOfPerformanceInfo> getPerformanceInfos() {
        return new JAXBElement<ArrayOfPerformanceInfo>(new QName("http://www.compeso.com/tms/2011-08-09", "PerformanceInfos"), ArrayOfPerformanceInfo.class, performanceInfos);
    }
}
