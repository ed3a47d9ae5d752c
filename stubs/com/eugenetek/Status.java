/*
 * Replaces the JAXB class Status generated from the Eugenetek ticketing web service TicketingV2Service (namespace http://eugenetek.com/): one screen status with its colour.
 */
package com.eugenetek;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "status", propOrder = { "code", "label", "color" })
public class Status {

    protected String code;
    protected String label;
    protected String color;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
