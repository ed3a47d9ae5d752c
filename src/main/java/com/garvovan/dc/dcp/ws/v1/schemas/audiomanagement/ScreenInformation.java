package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ScreenInformation complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ScreenInformation">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="width" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="height" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="positionX" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="positionY" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="positionZ" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScreenInformation", propOrder = {
    "width",
    "height",
    "positionX",
    "positionY",
    "positionZ"
})
public class ScreenInformation {

    // width and height have no unit stated in this type. A missing element reads as 0.0, the same
    // as a real zero.
    protected double width;
    protected double height;
    // positionX, positionY and positionZ are plain doubles. This class fixes neither an origin nor
    // the direction of the axes.
    protected double positionX;
    protected double positionY;
    protected double positionZ;

    /**
     * Gets the value of the width property.
     * 
     */
    public double getWidth() {
        return width;
    }

    /**
     * Sets the value of the width property.
     * 
     */
    public void setWidth(double value) {
        // Any double is stored, including negative values, NaN and infinities, which xs:double
        // also permits.
        this.width = value;
    }

    /**
     * Gets the value of the height property.
     * 
     */
    public double getHeight() {
        return height;
    }

    /**
     * Sets the value of the height property.
     * 
     */
    public void setHeight(double value) {
        this.height = value;
    }

    /**
     * Gets the value of the positionX property.
     * 
     */
    public double getPositionX() {
        return positionX;
    }

    /**
     * Sets the value of the positionX property.
     * 
     */
    public void setPositionX(double value) {
        this.positionX = value;
    }

    /**
     * Gets the value of the positionY property.
     * 
     */
    public double getPositionY() {
        return positionY;
    }

    /**
     * Sets the value of the positionY property.
     * 
     */
    public void setPositionY(double value) {
        this.positionY = value;
    }

    /**
     * Gets the value of the positionZ property.
     * 
     */
    public double getPositionZ() {
        return positionZ;
    }

    /**
     * Sets the value of the positionZ property.
     * 
     */
    public void setPositionZ(double value) {
        // Setting one coordinate leaves the other two unchanged.
        this.positionZ = value;
    }

}
