package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SubwooferStageConfig complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SubwooferStageConfig">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="index" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="frequency" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="gain" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="bandWidth" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubwooferStageConfig", propOrder = {
    "index",
    "frequency",
    "gain",
    "bandWidth"
})
public class SubwooferStageConfig {

    // index and frequency are xs:unsignedInt values held in longs. Each is 0 when its element is
    // absent.
    @XmlSchemaType(name = "unsignedInt")
    protected long index;
    @XmlSchemaType(name = "unsignedInt")
    protected long frequency;
    // gain and bandWidth are doubles. This class states no unit and applies no bounds.
    protected double gain;
    protected double bandWidth;

    /**
     * Gets the value of the index property.
     * 
     */
    public long getIndex() {
        return index;
    }

    /**
     * Sets the value of the index property.
     * 
     */
    public void setIndex(long value) {
        this.index = value;
    }

    /**
     * Gets the value of the frequency property.
     * 
     */
    public long getFrequency() {
        return frequency;
    }

    /**
     * Sets the value of the frequency property.
     * 
     */
    public void setFrequency(long value) {
        // Any long is stored, but only 0 to 4294967295 fits xs:unsignedInt.
        this.frequency = value;
    }

    /**
     * Gets the value of the gain property.
     * 
     */
    public double getGain() {
        return gain;
    }

    /**
     * Sets the value of the gain property.
     * 
     */
    public void setGain(double value) {
        // Negative values, NaN and infinities are all accepted as given.
        this.gain = value;
    }

    /**
     * Gets the value of the bandWidth property.
     * 
     */
    public double getBandWidth() {
        return bandWidth;
    }

    /**
     * Sets the value of the bandWidth property.
     * 
     */
    public void setBandWidth(double value) {
        this.bandWidth = value;
    }

}
