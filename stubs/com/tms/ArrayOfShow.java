/*
 * Replaces the JAXB class that holds the answer of getSchedule in the "Standard" ticketing web service TicketingService (namespace http://tms.com/): the shows.
 */
package com.tms;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "arrayOfShow", propOrder = { "show" })
public class ArrayOfShow {

    protected List<Show> show = new ArrayList<Show>();

    public List<Show> getShow() {
        return show;
    }
}
