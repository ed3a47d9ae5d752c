/*
 * Holds one sensor reading for XML binding: a title, an integer value with its unit and module, a
 * working status, and two optional integer thresholds. With field access, JAXB reads and writes
 * the fields directly in propOrder sequence, so the getters and setters serve only Java callers
 * and any checks put in them would not run during unmarshalling. The primitive sensorValue always
 * appears in output. The nullable thresholds are left out whenever they are null.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.sensors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SensorInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SensorInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sensorTitle" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="sensorValue" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="sensorUnit" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="sensorModule" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="status" type="WorkingStatusInfo"/>
 *         &lt;element name="lowThreshold" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="highThreshold" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SensorInfo", propOrder = {
    "sensorTitle",
    "sensorValue",
    "sensorUnit",
    "sensorModule",
    "status",
    "lowThreshold",
    "highThreshold"
})
public class SensorInfo {

    // Required in the schema only; the setter still accepts null, and a null title is omitted from
    // marshalled output.
    @XmlElement(required = true)
    protected String sensorTitle;
    // Primitive, so an unset value reads as 0, and a real reading of 0 cannot be told apart from
    // one never set.
    protected int sensorValue;
    @XmlElement(required = true)
    protected String sensorUnit;
    @XmlElement(required = true)
    protected String sensorModule;
    // Written as an xs:token string; its type comes from the shared common schemas package, and a
    // null status leaves the element out.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo status;
    // Integer rather than int, so an absent threshold stays null and is omitted, matching
    // minOccurs of zero; callers must check for null before unboxing to int.
    protected Integer lowThreshold;
    protected Integer highThreshold;

 
    public String getSensorTitle() {
        return sensorTitle;
    }


    public void setSensorTitle(String value) {
        this.sensorTitle = value;
    }


    public int getSensorValue() {
        return sensorValue;
    }

 
    public void setSensorValue(int value) {
        this.sensorValue = value;
    }


    public String getSensorUnit() {
        return sensorUnit;
    }


    public void setSensorUnit(String value) {
        this.sensorUnit = value;
    }


    public String getSensorModule() {
        return sensorModule;
    }


    public void setSensorModule(String value) {
        this.sensorModule = value;
    }


    public com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo getStatus() {
        return status;
    }


    public void setStatus(com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo value) {
        this.status = value;
    }


    public Integer getLowThreshold() {
        return lowThreshold;
    }


    public void setLowThreshold(Integer value) {
        this.lowThreshold = value;
    }


    public Integer getHighThreshold() {
        return highThreshold;
    }

 
    public void setHighThreshold(Integer value) {
        this.highThreshold = value;
    }

}
