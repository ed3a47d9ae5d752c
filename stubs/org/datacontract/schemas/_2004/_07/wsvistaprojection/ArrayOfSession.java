/*
 * Replaces the JAXB class ArrayOfSession of the Vista projection data contract: a list of
 * sessions.
 */
package org.datacontract.schemas._2004._07.wsvistaprojection;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSession", namespace = Schedule.NS)
public class ArrayOfSession {

    @XmlElement(name = "Session", namespace = Schedule.NS)
    protected List<Session> session = new ArrayList<Session>();

    public List<Session> getSession() {
        return session;
    }
}
