/*
 * Snapshot of playback state bound to XML: ids and titles for the SPL and CPL, the show state,
 * positions and durations at SPL, element and edit level, an edit rate, frames per edit, a KDM id,
 * a recovery flag and an optional loading status. JAXB binds the fields directly in propOrder
 * sequence, so the accessors serve only Java code. Primitive fields always marshal, defaulting to
 * 0 or false. editOffset and loadingStatus are the two members the schema lets be absent.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.showcontrol;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ShowStatus complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ShowStatus">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="splId" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="splTitle" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="stateInfo" type="ShowStateInfo"/>
 *         &lt;element name="splPosition" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="splDuration" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="cplId" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="cplTitle" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="eventId" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="elementId" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="elementPosition" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="elementDuration" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="editRate" type="Rational"/>
 *         &lt;element name="editPosition" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="editDuration" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="editOffset" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="framesPerEdit" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="kdmId" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="recovery" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="loadingStatus" type="ShowLoadingStatus" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShowStatus", propOrder = {
    "splId",
    "splTitle",
    "stateInfo",
    "splPosition",
    "splDuration",
    "cplId",
    "cplTitle",
    "eventId",
    "elementId",
    "elementPosition",
    "elementDuration",
    "editRate",
    "editPosition",
    "editDuration",
    "editOffset",
    "framesPerEdit",
    "kdmId",
    "recovery",
    "loadingStatus"
})
public class ShowStatus {

    // Typed xs:anyURI in the schema but held as a plain String; this class does no URI syntax
    // check.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String splId;
    @XmlElement(required = true)
    protected String splTitle;
    // Written as its xs:token text; although required, a null state is simply left out when
    // marshalled.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ShowStateInfo stateInfo;
    // Position and duration are plain ints, so an unset pair marshals as 0 and 0, the same as a
    // genuine zero.
    protected int splPosition;
    protected int splDuration;
    // Same anyURI-as-String binding as splId; required in the schema, yet the setter accepts null.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String cplId;
    @XmlElement(required = true)
    protected String cplTitle;
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String eventId;
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String elementId;
    // Element-level counterparts of splPosition and splDuration, with the same default of zero
    // when unset.
    protected int elementPosition;
    protected int elementDuration;
    // Object from the common package, stored by reference: the setter keeps the caller's instance,
    // so later changes to it show up here.
    @XmlElement(required = true)
    protected com.garvovan.dc.dcp.ws.v1.schemas.common.Rational editRate;
    // Edit-level position and duration, again primitive ints that default to 0.
    protected int editPosition;
    protected int editDuration;
    // Nullable because the schema allows it to be absent; null writes no offset element, whereas 0
    // writes an explicit zero.
    protected Integer editOffset;
    // Primitive, so output always carries it, as 0 if never set.
    protected int framesPerEdit;
    // Required anyURI held as a String; like the other ids, its form is not checked here.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String kdmId;
    // Primitive boolean, so an unset flag marshals as false.
    protected boolean recovery;
    // Optional nested status; stored by reference and omitted from output while null.
    protected com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ShowLoadingStatus loadingStatus;

    public String getSplId() {
        return splId;
    }

    public void setSplId(String value) {
        this.splId = value;
    }


    public String getSplTitle() {
        return splTitle;
    }

    public void setSplTitle(String value) {
        this.splTitle = value;
    }


    public com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ShowStateInfo getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ShowStateInfo value) {
        this.stateInfo = value;
    }


    public int getSplPosition() {
        return splPosition;
    }

    public void setSplPosition(int value) {
        this.splPosition = value;
    }


    public int getSplDuration() {
        return splDuration;
    }

    public void setSplDuration(int value) {
        this.splDuration = value;
    }


    public String getCplId() {
        return cplId;
    }

    public void setCplId(String value) {
        this.cplId = value;
    }


    public String getCplTitle() {
        return cplTitle;
    }


    public void setCplTitle(String value) {
        this.cplTitle = value;
    }

    public String getEventId() {
        return eventId;
    }


    public void setEventId(String value) {
        this.eventId = value;
    }


    public String getElementId() {
        return elementId;
    }


    public void setElementId(String value) {
        this.elementId = value;
    }


    public int getElementPosition() {
        return elementPosition;
    }


    public void setElementPosition(int value) {
        this.elementPosition = value;
    }


    public int getElementDuration() {
        return elementDuration;
    }


    public void setElementDuration(int value) {
        this.elementDuration = value;
    }


    public com.garvovan.dc.dcp.ws.v1.schemas.common.Rational getEditRate() {
        return editRate;
    }


    public void setEditRate(com.garvovan.dc.dcp.ws.v1.schemas.common.Rational value) {
        this.editRate = value;
    }


    public int getEditPosition() {
        return editPosition;
    }


    public void setEditPosition(int value) {
        this.editPosition = value;
    }


    public int getEditDuration() {
        return editDuration;
    }


    public void setEditDuration(int value) {
        this.editDuration = value;
    }


    // Returns null when no offset was set or received, so unboxing it straight to int throws
    // NullPointerException.
    public Integer getEditOffset() {
        return editOffset;
    }

    public void setEditOffset(Integer value) {
        this.editOffset = value;
    }


    public int getFramesPerEdit() {
        return framesPerEdit;
    }


    public void setFramesPerEdit(int value) {
        this.framesPerEdit = value;
    }


    public String getKdmId() {
        return kdmId;
    }

 
    public void setKdmId(String value) {
        this.kdmId = value;
    }

    // Uses the is- prefix, the JavaBeans form for a primitive boolean getter.
    public boolean isRecovery() {
        return recovery;
    }


    public void setRecovery(boolean value) {
        this.recovery = value;
    }


    // May return null since the element is optional; check for null before reading progress, stage
    // or errorCode.
    public com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ShowLoadingStatus getLoadingStatus() {
        return loadingStatus;
    }

    public void setLoadingStatus(com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ShowLoadingStatus value) {
        this.loadingStatus = value;
    }

}
