/*
 * Holds one status entry: three strings bound by JAXB to XML elements in the order code, label,
 * color. The plain getters and setters do no checks, so any field may be null.
 */
package com.pelsanor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for status complex type: one screen state of the ticketing system.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "status", propOrder = {
    "code",
    "label",
    "color"
})
public class Status {

    // With field access, JAXB reads and writes these fields directly instead of going through the
    // setters.
    protected String code;
    protected String label;
    protected String color;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String value) {
        this.color = value;
    }

}
