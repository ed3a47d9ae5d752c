/*
 * Replaces the JAXB class Tariff generated from the Eugenetek ticketing web service TicketingV2Service (namespace http://eugenetek.com/): one price of a show.
 */
package com.eugenetek;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tariff", propOrder = { "label", "price" })
public class Tariff {

    protected String label;
    protected float price;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
