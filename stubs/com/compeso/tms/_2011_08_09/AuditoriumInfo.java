/*
 * Replacement for the JAXB class com.compeso.tms._2011_08_09.AuditoriumInfo generated from the Compeso TMS schema: an auditorium, by its number.
 * Its properties read as JAXBElement, as in the generated class.
 */
package com.compeso.tms._2011_08_09;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AuditoriumInfo")
public class AuditoriumInfo {

    @XmlElement(name = "Number", nillable = true)
    protected Integer number;

    public AuditoriumInfo() {
    }

    public AuditoriumInfo(Integer number) {
        this.number = number;
    }

    public JAXBElement<Integer> getNumber() {
        return new JAXBElement<Integer>(new QName("http://www.compeso.com/tms/2011-08-09", "Number"), Integer.class, number);
    }
}
