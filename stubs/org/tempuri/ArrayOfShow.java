/*
 * Replaces the JAXB class ArrayOfShow generated from the Titan (Tixs) ticketing web service WSTixs (namespace http://tempuri.org/): the shows answered by getSchedule.
 */
package org.tempuri;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfShow", propOrder = { "show" })
public class ArrayOfShow {

    protected List<Show> show = new ArrayList<Show>();

    public List<Show> getShow() {
        return show;
    }
}
