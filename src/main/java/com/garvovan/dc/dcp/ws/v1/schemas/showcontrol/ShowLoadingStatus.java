package com.garvovan.dc.dcp.ws.v1.schemas.showcontrol;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ShowLoadingStatus complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ShowLoadingStatus">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="progress" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="stage" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="errorCode" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShowLoadingStatus", propOrder = {
    "progress",
    "stage",
    "errorCode"
})
public class ShowLoadingStatus {

    // Primitive, so an absent progress reads as 0. No range is enforced here.
    protected int progress;
    @XmlElement(required = true)
    protected String stage;
    // unsignedInt spans 0 to 4294967295, beyond int's range, hence long.
    @XmlSchemaType(name = "unsignedInt")
    protected long errorCode;

    public int getProgress() {
        return progress;
    }


    public void setProgress(int value) {
        this.progress = value;
    }


    public String getStage() {
        return stage;
    }


    public void setStage(String value) {
        this.stage = value;
    }


    public long getErrorCode() {
        return errorCode;
    }


    // Accepts any long, but the schema allows only 0 to 4294967295. Negative values or 4294967296
    // fall outside it.
    public void setErrorCode(long value) {
        this.errorCode = value;
    }

}
