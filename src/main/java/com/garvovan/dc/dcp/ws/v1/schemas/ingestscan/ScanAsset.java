package com.garvovan.dc.dcp.ws.v1.schemas.ingestscan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Classe Java pour ScanAsset complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScanAsset", propOrder = {
    "id",
    "type",
    "uri",
    "description",
    "isComplete",
    "isAlreadyIngested",
    "is3D",
    "notValidBefore",
    "notValidAfter",
    "parentId",
    "level",
    "isAtmos",
    "isVision",
    "duration",
    "kind",
    "isCaption",
    "isSubtitle",
    "playbackCount",
    "consumedPlaybackCount"
})
public class ScanAsset {

    // Held as a plain String. Nothing here checks URI syntax, so any text set is stored and
    // written.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String id;
    // Required by the schema. The setter still accepts null, and a null type is omitted on marshal
    // without schema validation.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected AssetTypeInfo type;
    // Same as id: anyURI in the schema, but a String with no syntax check here.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String uri;
    // Required, so null is omitted only when no schema validation is active. An empty string
    // writes an empty element.
    @XmlElement(required = true)
    protected String description;
    // isComplete, isAlreadyIngested and is3D are primitive boolean. They are always written, and
    // an absent element reads as false.
    protected boolean isComplete;
    protected boolean isAlreadyIngested;
    protected boolean is3D;
    // notValidBefore and notValidAfter are optional dateTimes. Nothing here checks that one comes
    // before the other.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar notValidBefore;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar notValidAfter;
    // The XML element name is parent_id, so renaming the field does not change the XML. Removing
    // this annotation would change it to parentId.
    @XmlElement(name = "parent_id")
    @XmlSchemaType(name = "anyURI")
    protected String parentId;
    // Primitive int, so an absent level reads as 0 and cannot be told apart from an explicit 0.
    protected int level;
    // isAtmos, isVision, isCaption and isSubtitle are Boolean. Null means absent and is distinct
    // from false; unboxing null throws NullPointerException.
    protected Boolean isAtmos;
    protected Boolean isVision;
    // Nullable Integer. A missing duration stays null rather than 0.
    protected Integer duration;
    // A free String, not an enum, so any text is accepted and passed through.
    protected String kind;
    protected Boolean isCaption;
    protected Boolean isSubtitle;
    // playbackCount and consumedPlaybackCount are both nullable. Nothing here keeps
    // consumedPlaybackCount at or below playbackCount.
    protected Integer playbackCount;
    protected Integer consumedPlaybackCount;

    /**
     * Obtient la valeur de la propriété id.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Définit la valeur de la propriété id.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Obtient la valeur de la propriété type.
     * 
     * @return
     *     possible object is
     *     {@link AssetTypeInfo }
     *     
     */
    public AssetTypeInfo getType() {
        return type;
    }

    /**
     * Définit la valeur de la propriété type.
     * 
     * @param value
     *     allowed object is
     *     {@link AssetTypeInfo }
     *     
     */
    public void setType(AssetTypeInfo value) {
        this.type = value;
    }

    /**
     * Obtient la valeur de la propriété uri.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUri() {
        return uri;
    }

    /**
     * Définit la valeur de la propriété uri.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUri(String value) {
        this.uri = value;
    }

    /**
     * Obtient la valeur de la propriété description.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Définit la valeur de la propriété description.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Obtient la valeur de la propriété isComplete.
     * 
     */
    public boolean isIsComplete() {
        // The getter name doubles the "is" because the field name already starts with it. With
        // field access, getter names do not affect the XML.
        return isComplete;
    }

    /**
     * Définit la valeur de la propriété isComplete.
     * 
     */
    public void setIsComplete(boolean value) {
        this.isComplete = value;
    }

    /**
     * Obtient la valeur de la propriété isAlreadyIngested.
     * 
     */
    public boolean isIsAlreadyIngested() {
        return isAlreadyIngested;
    }

    /**
     * Définit la valeur de la propriété isAlreadyIngested.
     * 
     */
    public void setIsAlreadyIngested(boolean value) {
        this.isAlreadyIngested = value;
    }

    /**
     * Obtient la valeur de la propriété is3D.
     * 
     */
    public boolean isIs3D() {
        return is3D;
    }

    /**
     * Définit la valeur de la propriété is3D.
     * 
     */
    public void setIs3D(boolean value) {
        this.is3D = value;
    }

    /**
     * Obtient la valeur de la propriété notValidBefore.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getNotValidBefore() {
        return notValidBefore;
    }

    /**
     * Définit la valeur de la propriété notValidBefore.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setNotValidBefore(XMLGregorianCalendar value) {
        this.notValidBefore = value;
    }

    /**
     * Obtient la valeur de la propriété notValidAfter.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getNotValidAfter() {
        return notValidAfter;
    }

    /**
     * Définit la valeur de la propriété notValidAfter.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setNotValidAfter(XMLGregorianCalendar value) {
        this.notValidAfter = value;
    }

    /**
     * Obtient la valeur de la propriété parentId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getParentId() {
        return parentId;
    }

    /**
     * Définit la valeur de la propriété parentId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setParentId(String value) {
        this.parentId = value;
    }

    /**
     * Obtient la valeur de la propriété level.
     * 
     */
    public int getLevel() {
        return level;
    }

    /**
     * Définit la valeur de la propriété level.
     * 
     */
    public void setLevel(int value) {
        this.level = value;
    }

    /**
     * Obtient la valeur de la propriété isAtmos.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIsAtmos() {
        // Returns Boolean. JavaBeans introspection does not take an is-prefixed method returning
        // Boolean as a getter, so bean tools may miss this property.
        return isAtmos;
    }

    /**
     * Définit la valeur de la propriété isAtmos.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsAtmos(Boolean value) {
        this.isAtmos = value;
    }

    /**
     * Obtient la valeur de la propriété isVision.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIsVision() {
        return isVision;
    }

    /**
     * Définit la valeur de la propriété isVision.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsVision(Boolean value) {
        this.isVision = value;
    }

    /**
     * Obtient la valeur de la propriété duration.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDuration() {
        return duration;
    }

    /**
     * Définit la valeur de la propriété duration.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDuration(Integer value) {
        this.duration = value;
    }

    /**
     * Obtient la valeur de la propriété kind.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKind() {
        return kind;
    }

    /**
     * Définit la valeur de la propriété kind.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKind(String value) {
        this.kind = value;
    }

    /**
     * Obtient la valeur de la propriété isCaption.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIsCaption() {
        return isCaption;
    }

    /**
     * Définit la valeur de la propriété isCaption.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsCaption(Boolean value) {
        this.isCaption = value;
    }

    /**
     * Obtient la valeur de la propriété isSubtitle.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIsSubtitle() {
        return isSubtitle;
    }

    /**
     * Définit la valeur de la propriété isSubtitle.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsSubtitle(Boolean value) {
        this.isSubtitle = value;
    }

    /**
     * Obtient la valeur de la propriété playbackCount.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getPlaybackCount() {
        return playbackCount;
    }

    /**
     * Définit la valeur de la propriété playbackCount.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setPlaybackCount(Integer value) {
        this.playbackCount = value;
    }

    /**
     * Obtient la valeur de la propriété consumedPlaybackCount.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getConsumedPlaybackCount() {
        return consumedPlaybackCount;
    }

    /**
     * Définit la valeur de la propriété consumedPlaybackCount.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setConsumedPlaybackCount(Integer value) {
        this.consumedPlaybackCount = value;
    }

}
