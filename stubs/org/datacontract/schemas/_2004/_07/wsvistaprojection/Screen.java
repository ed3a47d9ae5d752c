/*
 * Replaces the JAXB class Screen of the Vista projection data contract: a screen number and its
 * sessions.
 */
package org.datacontract.schemas._2004._07.wsvistaprojection;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Screen", namespace = Schedule.NS)
public class Screen {

    @XmlElement(name = "ScreenNumber", namespace = Schedule.NS)
    protected Integer screenNumber;

    @XmlElement(name = "Sessions", namespace = Schedule.NS, nillable = true)
    protected ArrayOfSession sessions;

    public Integer getScreenNumber() {
        return screenNumber;
    }

    public void setScreenNumber(Integer screenNumber) {
        this.screenNumber = screenNumber;
    }

    /**
     * Unlike the JAXB-generated getter, which returns the stored element or null, this wraps the
     * field anew on each call and never returns null.
     */
    public JAXBElement<ArrayOfSession> getSessions() {
        return new JAXBElement<ArrayOfSession>(new QName(Schedule.NS, "Sessions"), ArrayOfSession.class, sessions);
    }

    public void setSessions(ArrayOfSession sessions) {
        this.sessions = sessions;
    }
}
