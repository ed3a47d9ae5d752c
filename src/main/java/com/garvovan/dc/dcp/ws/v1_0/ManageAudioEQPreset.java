package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.PresetOperationEnum;
import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.PresetParameters;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field access binds the fields themselves, so the accessors below don't affect the XML. Elements
 * must arrive in propOrder sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "eqPresetId",
    "operation",
    "parameters"
})
@XmlRootElement(name = "ManageAudioEQPreset")
public class ManageAudioEQPreset {

    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // unsignedInt spans 0 to 4294967295, beyond the range of int, hence long. Nothing here rejects
    // negative or larger values before writing. An absent element leaves 0, the same as a sent 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long eqPresetId;
    // Text that matches no PresetOperationEnum constant unmarshals as null by default rather than
    // failing, so null can mean either missing or unknown.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected PresetOperationEnum operation;
    // Optional: stays null when the element is absent and is left out on writing.
    protected PresetParameters parameters;

    /**
     * Gets the value of the sessionId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the eqPresetId property.
     * 
     */
    public long getEqPresetId() {
        return eqPresetId;
    }

    /**
     * Sets the value of the eqPresetId property.
     * 
     */
    public void setEqPresetId(long value) {
        this.eqPresetId = value;
    }

    /**
     * Gets the value of the operation property.
     * 
     * @return
     *     possible object is
     *     {@link PresetOperationEnum }
     *     
     */
    public PresetOperationEnum getOperation() {
        return operation;
    }

    /**
     * Sets the value of the operation property.
     * 
     * @param value
     *     allowed object is
     *     {@link PresetOperationEnum }
     *     
     */
    public void setOperation(PresetOperationEnum value) {
        this.operation = value;
    }

    /**
     * Gets the value of the parameters property.
     * 
     * @return
     *     possible object is
     *     {@link PresetParameters }
     *     
     */
    public PresetParameters getParameters() {
        return parameters;
    }

    /**
     * Sets the value of the parameters property.
     * 
     * @param value
     *     allowed object is
     *     {@link PresetParameters }
     *     
     */
    public void setParameters(PresetParameters value) {
        this.parameters = value;
    }

}
