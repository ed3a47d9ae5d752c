package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RoomInformation complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RoomInformation">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="exhibitor" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="auditorium" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="theaterName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="city" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="state" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="country" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="widthMeters" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="heightMeters" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="depthMeters" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="screenWall" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="boothWall" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="houseLeftWall" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="houseRightWall" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="flatScreen" type="ScreenInformation"/>
 *         &lt;element name="scopeScreen" type="ScreenInformation"/>
 *         &lt;element name="floor" type="ElevationsInformation"/>
 *         &lt;element name="ceiling" type="ElevationsInformation"/>
 *         &lt;element name="calculatedSurroundDelayMs" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="speakerCount" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RoomInformation", propOrder = {
    "exhibitor",
    "auditorium",
    "theaterName",
    "city",
    "state",
    "country",
    "widthMeters",
    "heightMeters",
    "depthMeters",
    "screenWall",
    "boothWall",
    "houseLeftWall",
    "houseRightWall",
    "flatScreen",
    "scopeScreen",
    "floor",
    "ceiling",
    "calculatedSurroundDelayMs",
    "speakerCount"
})
public class RoomInformation {

    // The element order of all nineteen members comes from propOrder. The six location strings are
    // schema-required, but nothing in this class enforces that, so each stays null until set or
    // read.
    @XmlElement(required = true)
    protected String exhibitor;
    @XmlElement(required = true)
    protected String auditorium;
    @XmlElement(required = true)
    protected String theaterName;
    @XmlElement(required = true)
    protected String city;
    @XmlElement(required = true)
    protected String state;
    @XmlElement(required = true)
    protected String country;
    // The room dimensions are xs:double values in metres. An absent element reads as 0.0, which
    // cannot be told apart from a real zero.
    protected double widthMeters;
    protected double heightMeters;
    protected double depthMeters;
    // The four wall values have no unit in their names, and this class does no conversion between
    // them and the metre fields.
    protected double screenWall;
    protected double boothWall;
    protected double houseLeftWall;
    protected double houseRightWall;
    // flatScreen and scopeScreen share the ScreenInformation type but are separate objects.
    // Replacing one does not touch the other.
    @XmlElement(required = true)
    protected ScreenInformation flatScreen;
    @XmlElement(required = true)
    protected ScreenInformation scopeScreen;
    // floor and ceiling both use ElevationsInformation. Each is null until set or read.
    @XmlElement(required = true)
    protected ElevationsInformation floor;
    @XmlElement(required = true)
    protected ElevationsInformation ceiling;
    // Despite its name, this is a plain stored value. Nothing in this class derives it from the
    // room dimensions. It is an xs:unsignedInt held in a long.
    @XmlSchemaType(name = "unsignedInt")
    protected long calculatedSurroundDelayMs;
    // speakerCount is stored independently. Nothing here ties it to any list of speakers.
    @XmlSchemaType(name = "unsignedInt")
    protected long speakerCount;

    /**
     * Gets the value of the exhibitor property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExhibitor() {
        return exhibitor;
    }

    /**
     * Sets the value of the exhibitor property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExhibitor(String value) {
        this.exhibitor = value;
    }

    /**
     * Gets the value of the auditorium property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAuditorium() {
        return auditorium;
    }

    /**
     * Sets the value of the auditorium property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAuditorium(String value) {
        this.auditorium = value;
    }

    /**
     * Gets the value of the theaterName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTheaterName() {
        return theaterName;
    }

    /**
     * Sets the value of the theaterName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTheaterName(String value) {
        this.theaterName = value;
    }

    /**
     * Gets the value of the city property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCity() {
        return city;
    }

    /**
     * Sets the value of the city property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCity(String value) {
        this.city = value;
    }

    /**
     * Gets the value of the state property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setState(String value) {
        this.state = value;
    }

    /**
     * Gets the value of the country property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCountry() {
        return country;
    }

    /**
     * Sets the value of the country property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCountry(String value) {
        this.country = value;
    }

    /**
     * Gets the value of the widthMeters property.
     * 
     */
    public double getWidthMeters() {
        return widthMeters;
    }

    /**
     * Sets the value of the widthMeters property.
     * 
     */
    public void setWidthMeters(double value) {
        // Any double is accepted, including negative values, NaN and infinities, all of which
        // xs:double also allows.
        this.widthMeters = value;
    }

    /**
     * Gets the value of the heightMeters property.
     * 
     */
    public double getHeightMeters() {
        return heightMeters;
    }

    /**
     * Sets the value of the heightMeters property.
     * 
     */
    public void setHeightMeters(double value) {
        this.heightMeters = value;
    }

    /**
     * Gets the value of the depthMeters property.
     * 
     */
    public double getDepthMeters() {
        return depthMeters;
    }

    /**
     * Sets the value of the depthMeters property.
     * 
     */
    public void setDepthMeters(double value) {
        this.depthMeters = value;
    }

    /**
     * Gets the value of the screenWall property.
     * 
     */
    public double getScreenWall() {
        return screenWall;
    }

    /**
     * Sets the value of the screenWall property.
     * 
     */
    public void setScreenWall(double value) {
        this.screenWall = value;
    }

    /**
     * Gets the value of the boothWall property.
     * 
     */
    public double getBoothWall() {
        return boothWall;
    }

    /**
     * Sets the value of the boothWall property.
     * 
     */
    public void setBoothWall(double value) {
        this.boothWall = value;
    }

    /**
     * Gets the value of the houseLeftWall property.
     * 
     */
    public double getHouseLeftWall() {
        return houseLeftWall;
    }

    /**
     * Sets the value of the houseLeftWall property.
     * 
     */
    public void setHouseLeftWall(double value) {
        this.houseLeftWall = value;
    }

    /**
     * Gets the value of the houseRightWall property.
     * 
     */
    public double getHouseRightWall() {
        return houseRightWall;
    }

    /**
     * Sets the value of the houseRightWall property.
     * 
     */
    public void setHouseRightWall(double value) {
        this.houseRightWall = value;
    }

    /**
     * Gets the value of the flatScreen property.
     * 
     * @return
     *     possible object is
     *     {@link ScreenInformation }
     *     
     */
    public ScreenInformation getFlatScreen() {
        return flatScreen;
    }

    /**
     * Sets the value of the flatScreen property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScreenInformation }
     *     
     */
    public void setFlatScreen(ScreenInformation value) {
        this.flatScreen = value;
    }

    /**
     * Gets the value of the scopeScreen property.
     * 
     * @return
     *     possible object is
     *     {@link ScreenInformation }
     *     
     */
    public ScreenInformation getScopeScreen() {
        return scopeScreen;
    }

    /**
     * Sets the value of the scopeScreen property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScreenInformation }
     *     
     */
    public void setScopeScreen(ScreenInformation value) {
        this.scopeScreen = value;
    }

    /**
     * Gets the value of the floor property.
     * 
     * @return
     *     possible object is
     *     {@link ElevationsInformation }
     *     
     */
    public ElevationsInformation getFloor() {
        return floor;
    }

    /**
     * Sets the value of the floor property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElevationsInformation }
     *     
     */
    public void setFloor(ElevationsInformation value) {
        this.floor = value;
    }

    /**
     * Gets the value of the ceiling property.
     * 
     * @return
     *     possible object is
     *     {@link ElevationsInformation }
     *     
     */
    public ElevationsInformation getCeiling() {
        return ceiling;
    }

    /**
     * Sets the value of the ceiling property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElevationsInformation }
     *     
     */
    public void setCeiling(ElevationsInformation value) {
        this.ceiling = value;
    }

    /**
     * Gets the value of the calculatedSurroundDelayMs property.
     * 
     */
    public long getCalculatedSurroundDelayMs() {
        return calculatedSurroundDelayMs;
    }

    /**
     * Sets the value of the calculatedSurroundDelayMs property.
     * 
     */
    public void setCalculatedSurroundDelayMs(long value) {
        // No range check is done here. Values below 0 or above 4294967295 are stored but do not
        // fit xs:unsignedInt.
        this.calculatedSurroundDelayMs = value;
    }

    /**
     * Gets the value of the speakerCount property.
     * 
     */
    public long getSpeakerCount() {
        return speakerCount;
    }

    /**
     * Sets the value of the speakerCount property.
     * 
     */
    public void setSpeakerCount(long value) {
        // No range check is done here. Only 0 to 4294967295 fits the schema type.
        this.speakerCount = value;
    }

}
