/*
 * Replaces the JAX-WS class SitePackage generated from the Globecast satellite-site API (its WSDL and
 * generated classes are not served). Client and site stand-in (SiteApiStandIn) share these
 * classes; the SOAP address comes from the settings (see SiteClient.connect).
 */
package com.globecast.cinema.api.business;

import com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfstring;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** One package of the site catalogue. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SitePackage")
public class SitePackage {

    protected String annotationText;
    protected boolean archive;
    protected String contentTitleText;
    protected int contentType;
    protected String description;
    protected long duration;
    protected String id;
    protected String idContainer;
    protected boolean isFree;
    protected String languages;
    protected String name;
    protected XMLGregorianCalendar releaseDate;
    protected String type;
    protected String universalID;
    protected long overallSize;
    protected int status;
    protected String subtitles;
    protected int requestStatus;
    protected ArrayOfstring transferIds;

    public String getAnnotationText() {
        return annotationText;
    }

    public void setAnnotationText(String value) {
        this.annotationText = value;
    }

    public boolean isArchive() {
        return archive;
    }

    public void setArchive(boolean value) {
        this.archive = value;
    }

    public String getContentTitleText() {
        return contentTitleText;
    }

    public void setContentTitleText(String value) {
        this.contentTitleText = value;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int value) {
        this.contentType = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long value) {
        this.duration = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getIdContainer() {
        return idContainer;
    }

    public void setIdContainer(String value) {
        this.idContainer = value;
    }

    public boolean isIsFree() {
        return isFree;
    }

    public void setIsFree(boolean value) {
        this.isFree = value;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String value) {
        this.languages = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public XMLGregorianCalendar getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(XMLGregorianCalendar value) {
        this.releaseDate = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getUniversalID() {
        return universalID;
    }

    public void setUniversalID(String value) {
        this.universalID = value;
    }

    public long getOverallSize() {
        return overallSize;
    }

    public void setOverallSize(long value) {
        this.overallSize = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int value) {
        this.status = value;
    }

    public String getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(String value) {
        this.subtitles = value;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(int value) {
        this.requestStatus = value;
    }

    public ArrayOfstring getTransferIds() {
        return transferIds;
    }

    public void setTransferIds(ArrayOfstring value) {
        this.transferIds = value;
    }
}
