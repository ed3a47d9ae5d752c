/*
 * Replaces the JAXB class ArrayOfScreen of the Vista projection data contract: a list of screens.
 */
package org.datacontract.schemas._2004._07.wsvistaprojection;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfScreen", namespace = Schedule.NS)
public class ArrayOfScreen {

    @XmlElement(name = "Screen", namespace = Schedule.NS)
    protected List<Screen> screen = new ArrayList<Screen>();

    public List<Screen> getScreen() {
        return screen;
    }
}
