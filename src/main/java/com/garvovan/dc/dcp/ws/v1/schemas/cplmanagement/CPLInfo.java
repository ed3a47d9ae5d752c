package com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfUuid;
import com.garvovan.dc.dcp.ws.v1.schemas.common.ComplianceInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.common.Rational;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for CPLInfo complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CPLInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="uuid" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="durationEdits" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="storageKind" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="contentTitleText" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="contentKind" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="stereoscopicMode" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="editRate" type="rational"/>
 *         &lt;element name="editRateFPS" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="pictureWidth" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="pictureHeight" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="pictureEncodingAlgorithm" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="pictureEncryptionAlgorithm" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="soundChannelCount" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="soundQuantizationBits" type="{http://www.w3.org/2001/XMLSchema}unsignedByte"/>
 *         &lt;element name="soundEncodingAlgorithm" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="soundEncryptionAlgorithm" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="assetInfoList" type="ArrayOfAssetInfo" minOccurs="0"/>
 *         &lt;element name="encryptionKeysCount" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="encryptionKeys" type="ArrayOfUuid" minOccurs="0"/>
 *         &lt;element name="framesPerEdit" type="{http://www.w3.org/2001/XMLSchema}unsignedByte"/>
 *         &lt;element name="is3D" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="standardCompliance" type="compliance_info"/>
 *         &lt;element name="soundSamplingRate" type="rational"/>
 *         &lt;element name="contentVersionId" type="{http://www.w3.org/2001/XMLSchema}anyURI" minOccurs="0"/>
 *         &lt;element name="playable" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="propertyList" type="ArrayOfCplProperties"/>
 *         &lt;element name="assets" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" minOccurs="0"/>
 *         &lt;element name="cplSizeInBytes" type="{http://www.w3.org/2001/XMLSchema}unsignedLong"/>
 *         &lt;element name="packageSizeInBytes" type="{http://www.w3.org/2001/XMLSchema}unsignedLong"/>
 *         &lt;element name="markersCount" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="markerList" type="ArrayOfMarkers" minOccurs="0"/>
 *         &lt;element name="isAtmosEncrypted" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CPLInfo", propOrder = { "uuid", "durationEdits", "storageKind", "contentTitleText", "contentKind",
        "stereoscopicMode", "editRate", "editRateFPS", "pictureWidth", "pictureHeight", "pictureEncodingAlgorithm",
        "pictureEncryptionAlgorithm", "soundChannelCount", "soundQuantizationBits", "soundEncodingAlgorithm",
        "soundEncryptionAlgorithm", "assetInfoList", "encryptionKeysCount", "encryptionKeys", "framesPerEdit", "is3D",
        "standardCompliance", "soundSamplingRate", "contentVersionId", "playable", "propertyList", "assets",
        "cplSizeInBytes", "packageSizeInBytes", "markersCount", "markerList", "isAtmosEncrypted" })
public class CPLInfo {

    // required = true only marks the element as mandatory in the schema. setUuid accepts null, and
    // nothing here enforces a value.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String uuid;
    // xs:unsignedInt runs from 0 to 4294967295, past Integer.MAX_VALUE of 2147483647, hence long.
    // Nothing here rejects negative values or values above 4294967295. If the element is missing
    // on input, the field keeps its default of 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long durationEdits;
    @XmlElement(required = true)
    protected String storageKind;
    @XmlElement(required = true)
    protected String contentTitleText;
    @XmlElement(required = true)
    protected String contentKind;
    // CollapsedStringAdapter trims the text read from XML and shrinks inner whitespace runs to one
    // space; for example "  side  by side " becomes "side by side". Writing passes the string
    // through unchanged.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String stereoscopicMode;
    // Required in the schema, yet the field is null until it is set or read, because nothing here
    // creates it.
    @XmlElement(required = true)
    protected Rational editRate;
    // Nothing here derives this from editRate. The two are set separately and can disagree if only
    // one of them is updated.
    protected double editRateFPS;
    // Stored as long for the same unsignedInt range reason as durationEdits. A missing element
    // reads as 0, which cannot be told apart from a real 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long pictureWidth;
    @XmlSchemaType(name = "unsignedInt")
    protected long pictureHeight;
    @XmlElement(required = true)
    protected String pictureEncodingAlgorithm;
    @XmlElement(required = true)
    protected String pictureEncryptionAlgorithm;
    @XmlSchemaType(name = "unsignedInt")
    protected long soundChannelCount;
    // xs:unsignedByte runs from 0 to 255, past Byte.MAX_VALUE of 127, hence short. For example, 24
    // fits either way, but 200 would not fit in a byte.
    @XmlSchemaType(name = "unsignedByte")
    protected short soundQuantizationBits;
    @XmlElement(required = true)
    protected String soundEncodingAlgorithm;
    @XmlElement(required = true)
    protected String soundEncryptionAlgorithm;
    // Optional element; null when absent. Unlike the Array* lists, this wrapper is not created on
    // demand.
    protected ArrayOfAssetInfo assetInfoList;
    // Nothing here keeps this count equal to the number of entries in encryptionKeys; each is set
    // on its own.
    @XmlSchemaType(name = "unsignedInt")
    protected long encryptionKeysCount;
    // Optional element; null when absent, independent of encryptionKeysCount.
    protected ArrayOfUuid encryptionKeys;
    // unsignedByte, 0 to 255, held in a short. A missing element leaves it at 0.
    @XmlSchemaType(name = "unsignedByte")
    protected short framesPerEdit;
    // With FIELD access the XML name comes from this field, not from the isIs3D getter. A
    // primitive cannot express absence, so a missing element reads as false.
    protected boolean is3D;
    // Written as an xs:token. Required in the schema, but null until set or read.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected ComplianceInfo standardCompliance;
    @XmlElement(required = true)
    protected Rational soundSamplingRate;
    @XmlSchemaType(name = "anyURI")
    protected String contentVersionId;
    // Primitive boolean, so a missing element reads as false rather than null.
    protected boolean playable;
    @XmlElement(required = true)
    protected ArrayOfCplProperties propertyList;
    // A boxed Long, unlike the other unsignedInt fields, so that an absent optional element (null)
    // stays distinct from 0.
    @XmlSchemaType(name = "unsignedInt")
    protected Long assets;
    // xs:unsignedLong can exceed Long.MAX_VALUE (18446744073709551615 versus 9223372036854775807),
    // hence BigInteger. The setter does not reject negative values.
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger cplSizeInBytes;
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger packageSizeInBytes;
    // Independent of markerList. Nothing here keeps this count equal to the number of markers.
    @XmlSchemaType(name = "unsignedInt")
    protected long markersCount;
    protected ArrayOfMarkers markerList;
    // Boxed so that an absent optional element stays null instead of reading as false.
    protected Boolean isAtmosEncrypted;

    /**
     * Gets the value of the uuid property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Sets the value of the uuid property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setUuid(final String value) {
        this.uuid = value;
    }

    /**
     * Gets the value of the durationEdits property.
     *
     * @return possible object is {@link Long }
     *
     */
    public long getDurationEdits() {
        return durationEdits;
    }

    /**
     * Sets the value of the durationEdits property.
     *
     * @param value
     *            allowed object is {@link Long }
     *
     */
    public void setDurationEdits(final long value) {
        this.durationEdits = value;
    }

    /**
     * Gets the value of the storageKind property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getStorageKind() {
        return storageKind;
    }

    /**
     * Sets the value of the storageKind property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setStorageKind(final String value) {
        this.storageKind = value;
    }

    /**
     * Gets the value of the contentTitleText property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getContentTitleText() {
        return contentTitleText;
    }

    /**
     * Sets the value of the contentTitleText property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setContentTitleText(final String value) {
        this.contentTitleText = value;
    }

    /**
     * Gets the value of the contentKind property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getContentKind() {
        return contentKind;
    }

    /**
     * Sets the value of the contentKind property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setContentKind(final String value) {
        this.contentKind = value;
    }

    /**
     * Gets the value of the stereoscopicMode property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getStereoscopicMode() {
        return stereoscopicMode;
    }

    /**
     * Sets the value of the stereoscopicMode property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setStereoscopicMode(final String value) {
        // Stores the string as given. Whitespace is only collapsed when a value is read from XML.
        this.stereoscopicMode = value;
    }

    /**
     * Gets the value of the editRate property.
     *
     * @return possible object is {@link Rational }
     *
     */
    public Rational getEditRate() {
        return editRate;
    }

    /**
     * Sets the value of the editRate property.
     *
     * @param value
     *            allowed object is {@link Rational }
     *
     */
    public void setEditRate(final Rational value) {
        // Keeps a reference to the caller's Rational rather than a copy.
        this.editRate = value;
    }

    /**
     * Gets the value of the editRateFPS property.
     *
     */
    public double getEditRateFPS() {
        return editRateFPS;
    }

    /**
     * Sets the value of the editRateFPS property.
     *
     */
    public void setEditRateFPS(final double value) {
        this.editRateFPS = value;
    }

    /**
     * Gets the value of the pictureWidth property.
     *
     * @return possible object is {@link Long }
     *
     */
    public long getPictureWidth() {
        return pictureWidth;
    }

    /**
     * Sets the value of the pictureWidth property.
     *
     * @param value
     *            allowed object is {@link Long }
     *
     */
    public void setPictureWidth(final long value) {
        this.pictureWidth = value;
    }

    /**
     * Gets the value of the pictureHeight property.
     *
     * @return possible object is {@link Long }
     *
     */
    public long getPictureHeight() {
        return pictureHeight;
    }

    /**
     * Sets the value of the pictureHeight property.
     *
     * @param value
     *            allowed object is {@link Long }
     *
     */
    public void setPictureHeight(final long value) {
        this.pictureHeight = value;
    }

    /**
     * Gets the value of the pictureEncodingAlgorithm property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getPictureEncodingAlgorithm() {
        return pictureEncodingAlgorithm;
    }

    /**
     * Sets the value of the pictureEncodingAlgorithm property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setPictureEncodingAlgorithm(final String value) {
        this.pictureEncodingAlgorithm = value;
    }

    /**
     * Gets the value of the pictureEncryptionAlgorithm property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getPictureEncryptionAlgorithm() {
        return pictureEncryptionAlgorithm;
    }

    /**
     * Sets the value of the pictureEncryptionAlgorithm property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setPictureEncryptionAlgorithm(final String value) {
        this.pictureEncryptionAlgorithm = value;
    }

    /**
     * Gets the value of the soundChannelCount property.
     *
     * @return possible object is {@link Long }
     *
     */
    public long getSoundChannelCount() {
        return soundChannelCount;
    }

    /**
     * Sets the value of the soundChannelCount property.
     *
     * @param value
     *            allowed object is {@link Long }
     *
     */
    public void setSoundChannelCount(final long value) {
        this.soundChannelCount = value;
    }

    /**
     * Gets the value of the soundQuantizationBits property.
     *
     * @return possible object is {@link Short }
     *
     */
    public short getSoundQuantizationBits() {
        return soundQuantizationBits;
    }

    /**
     * Sets the value of the soundQuantizationBits property.
     *
     * @param value
     *            allowed object is {@link Short }
     *
     */
    public void setSoundQuantizationBits(final short value) {
        this.soundQuantizationBits = value;
    }

    /**
     * Gets the value of the soundEncodingAlgorithm property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSoundEncodingAlgorithm() {
        return soundEncodingAlgorithm;
    }

    /**
     * Sets the value of the soundEncodingAlgorithm property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setSoundEncodingAlgorithm(final String value) {
        this.soundEncodingAlgorithm = value;
    }

    /**
     * Gets the value of the soundEncryptionAlgorithm property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSoundEncryptionAlgorithm() {
        return soundEncryptionAlgorithm;
    }

    /**
     * Sets the value of the soundEncryptionAlgorithm property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setSoundEncryptionAlgorithm(final String value) {
        this.soundEncryptionAlgorithm = value;
    }

    /**
     * Gets the value of the assetInfoList property.
     *
     * @return possible object is {@link ArrayOfAssetInfo }
     *
     */
    public ArrayOfAssetInfo getAssetInfoList() {
        return assetInfoList;
    }

    /**
     * Sets the value of the assetInfoList property.
     *
     * @param value
     *            allowed object is {@link ArrayOfAssetInfo }
     *
     */
    public void setAssetInfoList(final ArrayOfAssetInfo value) {
        // Stores the caller's object without copying it, so later edits to it show up here.
        this.assetInfoList = value;
    }

    /**
     * Gets the value of the encryptionKeysCount property.
     *
     * @return possible object is {@link Long }
     *
     */
    public long getEncryptionKeysCount() {
        return encryptionKeysCount;
    }

    /**
     * Sets the value of the encryptionKeysCount property.
     *
     * @param value
     *            allowed object is {@link Long }
     *
     */
    public void setEncryptionKeysCount(final long value) {
        this.encryptionKeysCount = value;
    }

    /**
     * Gets the value of the encryptionKeys property.
     *
     * @return possible object is {@link ArrayOfUuid }
     *
     */
    public ArrayOfUuid getEncryptionKeys() {
        return encryptionKeys;
    }

    /**
     * Sets the value of the encryptionKeys property.
     *
     * @param value
     *            allowed object is {@link ArrayOfUuid }
     *
     */
    public void setEncryptionKeys(final ArrayOfUuid value) {
        this.encryptionKeys = value;
    }

    /**
     * Gets the value of the framesPerEdit property.
     *
     * @return possible object is {@link Short }
     *
     */
    public short getFramesPerEdit() {
        return framesPerEdit;
    }

    /**
     * Sets the value of the framesPerEdit property.
     *
     * @param value
     *            allowed object is {@link Short }
     *
     */
    public void setFramesPerEdit(final short value) {
        this.framesPerEdit = value;
    }

    /**
     * Gets the value of the is3D property.
     *
     */
    public boolean isIs3D() {
        return is3D;
    }

    /**
     * Sets the value of the is3D property.
     *
     */
    public void setIs3D(final boolean value) {
        this.is3D = value;
    }

    /**
     * Gets the value of the standardCompliance property.
     *
     * @return possible object is {@link ComplianceInfo }
     *
     */
    public ComplianceInfo getStandardCompliance() {
        return standardCompliance;
    }

    /**
     * Sets the value of the standardCompliance property.
     *
     * @param value
     *            allowed object is {@link ComplianceInfo }
     *
     */
    public void setStandardCompliance(final ComplianceInfo value) {
        this.standardCompliance = value;
    }

    /**
     * Gets the value of the soundSamplingRate property.
     *
     * @return possible object is {@link Rational }
     *
     */
    public Rational getSoundSamplingRate() {
        return soundSamplingRate;
    }

    /**
     * Sets the value of the soundSamplingRate property.
     *
     * @param value
     *            allowed object is {@link Rational }
     *
     */
    public void setSoundSamplingRate(final Rational value) {
        this.soundSamplingRate = value;
    }

    /**
     * Gets the value of the contentVersionId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getContentVersionId() {
        return contentVersionId;
    }

    /**
     * Sets the value of the contentVersionId property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setContentVersionId(final String value) {
        this.contentVersionId = value;
    }

    /**
     * Gets the value of the playable property.
     *
     */
    public boolean isPlayable() {
        return playable;
    }

    /**
     * Sets the value of the playable property.
     *
     */
    public void setPlayable(final boolean value) {
        this.playable = value;
    }

    /**
     * Gets the value of the propertyList property.
     *
     * @return possible object is {@link ArrayOfCplProperties }
     *
     */
    public ArrayOfCplProperties getPropertyList() {
        return propertyList;
    }

    /**
     * Sets the value of the propertyList property.
     *
     * @param value
     *            allowed object is {@link ArrayOfCplProperties }
     *
     */
    public void setPropertyList(final ArrayOfCplProperties value) {
        this.propertyList = value;
    }

    /**
     * Gets the value of the assets property.
     *
     * @return possible object is {@link Long }
     *
     */
    public Long getAssets() {
        // May return null when the optional element was absent. Unboxing the result into a long
        // then throws NullPointerException.
        return assets;
    }

    /**
     * Sets the value of the assets property.
     *
     * @param value
     *            allowed object is {@link Long }
     *
     */
    public void setAssets(final Long value) {
        this.assets = value;
    }

    /**
     * Gets the value of the cplSizeInBytes property.
     *
     * @return possible object is {@link BigInteger }
     *
     */
    public BigInteger getCplSizeInBytes() {
        return cplSizeInBytes;
    }

    /**
     * Sets the value of the cplSizeInBytes property.
     *
     * @param value
     *            allowed object is {@link BigInteger }
     *
     */
    public void setCplSizeInBytes(final BigInteger value) {
        this.cplSizeInBytes = value;
    }

    /**
     * Gets the value of the packageSizeInBytes property.
     *
     * @return possible object is {@link BigInteger }
     *
     */
    public BigInteger getPackageSizeInBytes() {
        return packageSizeInBytes;
    }

    /**
     * Sets the value of the packageSizeInBytes property.
     *
     * @param value
     *            allowed object is {@link BigInteger }
     *
     */
    public void setPackageSizeInBytes(final BigInteger value) {
        this.packageSizeInBytes = value;
    }

    /**
     * Gets the value of the markersCount property.
     *
     * @return possible object is {@link Long }
     *
     */
    public long getMarkersCount() {
        return markersCount;
    }

    /**
     * Sets the value of the markersCount property.
     *
     * @param value
     *            allowed object is {@link Long }
     *
     */
    public void setMarkersCount(final long value) {
        this.markersCount = value;
    }

    /**
     * Gets the value of the markerList property.
     *
     * @return possible object is {@link ArrayOfMarkers }
     *
     */
    public ArrayOfMarkers getMarkerList() {
        return markerList;
    }

    /**
     * Sets the value of the markerList property.
     *
     * @param value
     *            allowed object is {@link ArrayOfMarkers }
     *
     */
    public void setMarkerList(final ArrayOfMarkers value) {
        this.markerList = value;
    }

    /**
     * Gets the value of the isAtmosEncrypted property.
     *
     * @return possible object is {@link Boolean }
     *
     */
    public Boolean isIsAtmosEncrypted() {
        // Returns null when the optional element was absent. Using the result directly in a
        // condition then throws NullPointerException on unboxing.
        return isAtmosEncrypted;
    }

    /**
     * Sets the value of the isAtmosEncrypted property.
     *
     * @param value
     *            allowed object is {@link Boolean }
     *
     */
    public void setIsAtmosEncrypted(final Boolean value) {
        this.isAtmosEncrypted = value;
    }

}
