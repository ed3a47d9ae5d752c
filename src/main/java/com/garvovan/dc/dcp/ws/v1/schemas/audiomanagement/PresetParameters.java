package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PresetParameters complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PresetParameters">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="edit" type="PresetEditParameters"/>
 *         &lt;element name="configure" type="PresetConfigureParameters"/>
 *         &lt;element name="copy" type="PresetCopyParameters"/>
 *         &lt;element name="save" type="PresetSaveParameters"/>
 *         &lt;element name="copyEq" type="PresetCopyEqParameters"/>
 *         &lt;element name="resetEq" type="PresetResetEqParameters"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PresetParameters", propOrder = {
    "edit",
    "configure",
    "copy",
    "save",
    "copyEq",
    "resetEq"
})
public class PresetParameters {

    // The element order edit, configure, copy, save, copyEq, resetEq comes from propOrder, not
    // from the order of these fields. Reorder propOrder only if the schema sequence changes too.
    protected PresetEditParameters edit;
    // Each member holds the arguments for one kind of preset operation. Any of them may be null.
    protected PresetConfigureParameters configure;
    protected PresetCopyParameters copy;
    protected PresetSaveParameters save;
    protected PresetCopyEqParameters copyEq;
    protected PresetResetEqParameters resetEq;

    /**
     * Gets the value of the edit property.
     * 
     * @return
     *     possible object is
     *     {@link PresetEditParameters }
     *     
     */
    public PresetEditParameters getEdit() {
        // Returns null when the message had no edit element.
        return edit;
    }

    /**
     * Sets the value of the edit property.
     * 
     * @param value
     *     allowed object is
     *     {@link PresetEditParameters }
     *     
     */
    public void setEdit(PresetEditParameters value) {
        // A null here leaves the edit element out of the next marshalled message.
        this.edit = value;
    }

    /**
     * Gets the value of the configure property.
     * 
     * @return
     *     possible object is
     *     {@link PresetConfigureParameters }
     *     
     */
    public PresetConfigureParameters getConfigure() {
        return configure;
    }

    /**
     * Sets the value of the configure property.
     * 
     * @param value
     *     allowed object is
     *     {@link PresetConfigureParameters }
     *     
     */
    public void setConfigure(PresetConfigureParameters value) {
        this.configure = value;
    }

    /**
     * Gets the value of the copy property.
     * 
     * @return
     *     possible object is
     *     {@link PresetCopyParameters }
     *     
     */
    public PresetCopyParameters getCopy() {
        // Returns null when the message had no copy element.
        return copy;
    }

    /**
     * Sets the value of the copy property.
     * 
     * @param value
     *     allowed object is
     *     {@link PresetCopyParameters }
     *     
     */
    public void setCopy(PresetCopyParameters value) {
        this.copy = value;
    }

    /**
     * Gets the value of the save property.
     * 
     * @return
     *     possible object is
     *     {@link PresetSaveParameters }
     *     
     */
    public PresetSaveParameters getSave() {
        // Returns null when the message had no save element.
        return save;
    }

    /**
     * Sets the value of the save property.
     * 
     * @param value
     *     allowed object is
     *     {@link PresetSaveParameters }
     *     
     */
    public void setSave(PresetSaveParameters value) {
        this.save = value;
    }

    /**
     * Gets the value of the copyEq property.
     * 
     * @return
     *     possible object is
     *     {@link PresetCopyEqParameters }
     *     
     */
    public PresetCopyEqParameters getCopyEq() {
        // Returns null when the message had no copyEq element.
        return copyEq;
    }

    /**
     * Sets the value of the copyEq property.
     * 
     * @param value
     *     allowed object is
     *     {@link PresetCopyEqParameters }
     *     
     */
    public void setCopyEq(PresetCopyEqParameters value) {
        this.copyEq = value;
    }

    /**
     * Gets the value of the resetEq property.
     * 
     * @return
     *     possible object is
     *     {@link PresetResetEqParameters }
     *     
     */
    public PresetResetEqParameters getResetEq() {
        // Returns null when the message had no resetEq element.
        return resetEq;
    }

    /**
     * Sets the value of the resetEq property.
     * 
     * @param value
     *     allowed object is
     *     {@link PresetResetEqParameters }
     *     
     */
    public void setResetEq(PresetResetEqParameters value) {
        // A null here leaves the resetEq element out of the next marshalled message.
        this.resetEq = value;
    }

}
