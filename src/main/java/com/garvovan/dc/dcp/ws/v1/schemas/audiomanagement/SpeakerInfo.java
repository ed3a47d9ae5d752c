package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SpeakerInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SpeakerInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="speakerIndex" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="speakerName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="outputFeed" type="AudioOutputFeed"/>
 *         &lt;element name="speakerArrays" type="ArrayOfSpeakerArrayID"/>
 *         &lt;element name="speakerType" type="SpeakerTypeEnum"/>
 *         &lt;element name="positionX" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="positionY" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="positionZ" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="bassMgmtSubwooferId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="speakerModelName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="isDown" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="isGroup" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="numGroupElements" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="numCrossoverWays" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="crossoverOutputs"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpeakerInfo", propOrder = {
    "speakerIndex",
    "speakerName",
    "outputFeed",
    "speakerArrays",
    "speakerType",
    "positionX",
    "positionY",
    "positionZ",
    "bassMgmtSubwooferId",
    "speakerModelName",
    "isDown",
    "isGroup",
    "numGroupElements",
    "numCrossoverWays",
    "crossoverOutputs"
})
public class SpeakerInfo {

    // speakerIndex is an xs:unsignedInt held in a long. It is 0 when absent, which is
    // indistinguishable from index 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long speakerIndex;
    @XmlElement(required = true)
    protected String speakerName;
    // outputFeed is schema-required, but it stays null until set or read.
    @XmlElement(required = true)
    protected AudioOutputFeed outputFeed;
    // speakerArrays is a single ArrayOfSpeakerArrayID object, not a Java list. It is null until
    // set.
    @XmlElement(required = true)
    protected ArrayOfSpeakerArrayID speakerArrays;
    // Only the four SpeakerTypeEnum literals can fill this field. It is null when unset.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected SpeakerTypeEnum speakerType;
    // The position is three independent doubles. This class enforces no origin, unit or axis
    // direction.
    protected double positionX;
    protected double positionY;
    protected double positionZ;
    // bassMgmtSubwooferId is a signed int, so 0 is both the default and a possible stored id.
    protected int bassMgmtSubwooferId;
    @XmlElement(required = true)
    protected String speakerModelName;
    // isDown and isGroup default to false when their elements are absent.
    protected boolean isDown;
    protected boolean isGroup;
    // numGroupElements and numCrossoverWays are plain ints. Nothing here keeps them consistent
    // with isGroup or with crossoverOutputs.
    protected int numGroupElements;
    protected int numCrossoverWays;
    // The schema gives crossoverOutputs no type, so it is held as Object. Check its runtime type
    // before casting.
    @XmlElement(required = true)
    protected Object crossoverOutputs;

    /**
     * Gets the value of the speakerIndex property.
     * 
     */
    public long getSpeakerIndex() {
        return speakerIndex;
    }

    /**
     * Sets the value of the speakerIndex property.
     * 
     */
    public void setSpeakerIndex(long value) {
        this.speakerIndex = value;
    }

    /**
     * Gets the value of the speakerName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSpeakerName() {
        return speakerName;
    }

    /**
     * Sets the value of the speakerName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSpeakerName(String value) {
        this.speakerName = value;
    }

    /**
     * Gets the value of the outputFeed property.
     * 
     * @return
     *     possible object is
     *     {@link AudioOutputFeed }
     *     
     */
    public AudioOutputFeed getOutputFeed() {
        return outputFeed;
    }

    /**
     * Sets the value of the outputFeed property.
     * 
     * @param value
     *     allowed object is
     *     {@link AudioOutputFeed }
     *     
     */
    public void setOutputFeed(AudioOutputFeed value) {
        this.outputFeed = value;
    }

    /**
     * Gets the value of the speakerArrays property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfSpeakerArrayID }
     *     
     */
    public ArrayOfSpeakerArrayID getSpeakerArrays() {
        return speakerArrays;
    }

    /**
     * Sets the value of the speakerArrays property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfSpeakerArrayID }
     *     
     */
    public void setSpeakerArrays(ArrayOfSpeakerArrayID value) {
        this.speakerArrays = value;
    }

    /**
     * Gets the value of the speakerType property.
     * 
     * @return
     *     possible object is
     *     {@link SpeakerTypeEnum }
     *     
     */
    public SpeakerTypeEnum getSpeakerType() {
        return speakerType;
    }

    /**
     * Sets the value of the speakerType property.
     * 
     * @param value
     *     allowed object is
     *     {@link SpeakerTypeEnum }
     *     
     */
    public void setSpeakerType(SpeakerTypeEnum value) {
        this.speakerType = value;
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
        this.positionZ = value;
    }

    /**
     * Gets the value of the bassMgmtSubwooferId property.
     * 
     */
    public int getBassMgmtSubwooferId() {
        return bassMgmtSubwooferId;
    }

    /**
     * Sets the value of the bassMgmtSubwooferId property.
     * 
     */
    public void setBassMgmtSubwooferId(int value) {
        this.bassMgmtSubwooferId = value;
    }

    /**
     * Gets the value of the speakerModelName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSpeakerModelName() {
        return speakerModelName;
    }

    /**
     * Sets the value of the speakerModelName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSpeakerModelName(String value) {
        this.speakerModelName = value;
    }

    /**
     * Gets the value of the isDown property.
     * 
     */
    public boolean isIsDown() {
        // The property itself is named isDown, so the boolean getter prefix makes "is" appear
        // twice. Renaming it breaks bean-style callers.
        return isDown;
    }

    /**
     * Sets the value of the isDown property.
     * 
     */
    public void setIsDown(boolean value) {
        this.isDown = value;
    }

    /**
     * Gets the value of the isGroup property.
     * 
     */
    public boolean isIsGroup() {
        // The same doubled prefix applies here because the property is named isGroup.
        return isGroup;
    }

    /**
     * Sets the value of the isGroup property.
     * 
     */
    public void setIsGroup(boolean value) {
        this.isGroup = value;
    }

    /**
     * Gets the value of the numGroupElements property.
     * 
     */
    public int getNumGroupElements() {
        return numGroupElements;
    }

    /**
     * Sets the value of the numGroupElements property.
     * 
     */
    public void setNumGroupElements(int value) {
        // Any int is stored, including negative values.
        this.numGroupElements = value;
    }

    /**
     * Gets the value of the numCrossoverWays property.
     * 
     */
    public int getNumCrossoverWays() {
        return numCrossoverWays;
    }

    /**
     * Sets the value of the numCrossoverWays property.
     * 
     */
    public void setNumCrossoverWays(int value) {
        // Any int is stored. It is not compared with the contents of crossoverOutputs.
        this.numCrossoverWays = value;
    }

    /**
     * Gets the value of the crossoverOutputs property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getCrossoverOutputs() {
        return crossoverOutputs;
    }

    /**
     * Sets the value of the crossoverOutputs property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setCrossoverOutputs(Object value) {
        // Any object is accepted here, but JAXB must be able to marshal whatever is stored.
        this.crossoverOutputs = value;
    }

}
