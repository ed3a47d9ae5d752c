/*
 * Replaces the JAXB class Schedule generated from the Vista projection web service's data
 * contract (namespace http://schemas.datacontract.org/2004/07/WsVistaProjection): the screens of
 * a schedule. Read by the Vista loader, written by the Vista stand-in.
 */
package org.datacontract.schemas._2004._07.wsvistaprojection;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Schedule", namespace = Schedule.NS)
public class Schedule {

    static final String NS = "http://schemas.datacontract.org/2004/07/WsVistaProjection";

    @XmlElement(name = "Screens", namespace = NS, nillable = true)
    protected ArrayOfScreen screens;

    public JAXBElement<ArrayOfScreen> getScreens() {
        return new JAXBElement<ArrayOfScreen>(new QName(NS, "Screens"), ArrayOfScreen.class, screens);
    }

    public void setScreens(ArrayOfScreen screens) {
        this.screens = screens;
    }
}
