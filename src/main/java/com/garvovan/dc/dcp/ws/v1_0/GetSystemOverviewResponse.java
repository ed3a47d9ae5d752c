package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.AudioInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.ChaseInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.CountersInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.ExportInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.IngestInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.LiveInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.LockSystemInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.OverviewStatusInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.PlaybackInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.PowerInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.ProjectorInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.RecordInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.SchedulerInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.StorageInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="time" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="playback" type="PlaybackInfo"/>
 *         &lt;element name="storage" type="StorageInfo"/>
 *         &lt;element name="projector" type="ProjectorInfo"/>
 *         &lt;element name="scheduler" type="SchedulerInfo"/>
 *         &lt;element name="ingest" type="IngestInfo"/>
 *         &lt;element name="status" type="OverviewStatusInfo"/>
 *         &lt;element name="power" type="PowerInfo"/>
 *         &lt;element name="counters" type="CountersInfo"/>
 *         &lt;element name="live" type="LiveInfo" minOccurs="0"/>
 *         &lt;element name="record" type="RecordInfo" minOccurs="0"/>
 *         &lt;element name="chase" type="ChaseInfo" minOccurs="0"/>
 *         &lt;element name="export" type="ExportInfo" minOccurs="0"/>
 *         &lt;element name="audio" type="AudioInfo" minOccurs="0"/>
 *         &lt;element name="lock_system" type="LockSystemInfo" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "time",
    "playback",
    "storage",
    "projector",
    "scheduler",
    "ingest",
    "status",
    "power",
    "counters",
    "live",
    "record",
    "chase",
    "export",
    "audio",
    "lockSystem"
})
@XmlRootElement(name = "GetSystemOverviewResponse")
public class GetSystemOverviewResponse {

    // An xs:dateTime held as a mutable XMLGregorianCalendar. A calendar whose timezone is
    // undefined is written without an offset, so the receiver cannot tell which zone was meant.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar time;
    // The nine elements from time through counters are required. JAXB does not enforce this when
    // marshalling unless a schema is set on the marshaller, so any left null is silently dropped.
    @XmlElement(required = true)
    protected PlaybackInfo playback;
    @XmlElement(required = true)
    protected StorageInfo storage;
    @XmlElement(required = true)
    protected ProjectorInfo projector;
    @XmlElement(required = true)
    protected SchedulerInfo scheduler;
    @XmlElement(required = true)
    protected IngestInfo ingest;
    @XmlElement(required = true)
    protected OverviewStatusInfo status;
    @XmlElement(required = true)
    protected PowerInfo power;
    @XmlElement(required = true)
    protected CountersInfo counters;
    // live through lock_system are optional (minOccurs 0). Null means the element was absent in a
    // received response, and a null field is left out when sending.
    protected LiveInfo live;
    protected RecordInfo record;
    protected ChaseInfo chase;
    protected ExportInfo export;
    protected AudioInfo audio;
    // The XML element is lock_system, while the field and its propOrder entry are lockSystem.
    // propOrder lists Java property names, so the entry must stay lockSystem even though the
    // element is lock_system.
    @XmlElement(name = "lock_system")
    protected LockSystemInfo lockSystem;

    /**
     * Gets the value of the time property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getTime() {
        // Returns the same calendar instance, so editing it changes this response.
        return time;
    }

    /**
     * Sets the value of the time property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setTime(XMLGregorianCalendar value) {
        // Keeps a reference to the caller's calendar; later changes to that object show up in this
        // response.
        this.time = value;
    }

    /**
     * Gets the value of the playback property.
     * 
     * @return
     *     possible object is
     *     {@link PlaybackInfo }
     *     
     */
    public PlaybackInfo getPlayback() {
        return playback;
    }

    /**
     * Sets the value of the playback property.
     * 
     * @param value
     *     allowed object is
     *     {@link PlaybackInfo }
     *     
     */
    public void setPlayback(PlaybackInfo value) {
        this.playback = value;
    }

    /**
     * Gets the value of the storage property.
     * 
     * @return
     *     possible object is
     *     {@link StorageInfo }
     *     
     */
    public StorageInfo getStorage() {
        return storage;
    }

    /**
     * Sets the value of the storage property.
     * 
     * @param value
     *     allowed object is
     *     {@link StorageInfo }
     *     
     */
    public void setStorage(StorageInfo value) {
        this.storage = value;
    }

    /**
     * Gets the value of the projector property.
     * 
     * @return
     *     possible object is
     *     {@link ProjectorInfo }
     *     
     */
    public ProjectorInfo getProjector() {
        return projector;
    }

    /**
     * Sets the value of the projector property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProjectorInfo }
     *     
     */
    public void setProjector(ProjectorInfo value) {
        this.projector = value;
    }

    /**
     * Gets the value of the scheduler property.
     * 
     * @return
     *     possible object is
     *     {@link SchedulerInfo }
     *     
     */
    public SchedulerInfo getScheduler() {
        return scheduler;
    }

    /**
     * Sets the value of the scheduler property.
     * 
     * @param value
     *     allowed object is
     *     {@link SchedulerInfo }
     *     
     */
    public void setScheduler(SchedulerInfo value) {
        this.scheduler = value;
    }

    /**
     * Gets the value of the ingest property.
     * 
     * @return
     *     possible object is
     *     {@link IngestInfo }
     *     
     */
    public IngestInfo getIngest() {
        return ingest;
    }

    /**
     * Sets the value of the ingest property.
     * 
     * @param value
     *     allowed object is
     *     {@link IngestInfo }
     *     
     */
    public void setIngest(IngestInfo value) {
        this.ingest = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link OverviewStatusInfo }
     *     
     */
    public OverviewStatusInfo getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link OverviewStatusInfo }
     *     
     */
    public void setStatus(OverviewStatusInfo value) {
        this.status = value;
    }

    /**
     * Gets the value of the power property.
     * 
     * @return
     *     possible object is
     *     {@link PowerInfo }
     *     
     */
    public PowerInfo getPower() {
        return power;
    }

    /**
     * Sets the value of the power property.
     * 
     * @param value
     *     allowed object is
     *     {@link PowerInfo }
     *     
     */
    public void setPower(PowerInfo value) {
        this.power = value;
    }

    /**
     * Gets the value of the counters property.
     * 
     * @return
     *     possible object is
     *     {@link CountersInfo }
     *     
     */
    public CountersInfo getCounters() {
        return counters;
    }

    /**
     * Sets the value of the counters property.
     * 
     * @param value
     *     allowed object is
     *     {@link CountersInfo }
     *     
     */
    public void setCounters(CountersInfo value) {
        this.counters = value;
    }

    /**
     * Gets the value of the live property.
     * 
     * @return
     *     possible object is
     *     {@link LiveInfo }
     *     
     */
    public LiveInfo getLive() {
        // Null when the response had no live element; the same holds for record, chase, export,
        // audio and lockSystem.
        return live;
    }

    /**
     * Sets the value of the live property.
     * 
     * @param value
     *     allowed object is
     *     {@link LiveInfo }
     *     
     */
    public void setLive(LiveInfo value) {
        this.live = value;
    }

    /**
     * Gets the value of the record property.
     * 
     * @return
     *     possible object is
     *     {@link RecordInfo }
     *     
     */
    public RecordInfo getRecord() {
        return record;
    }

    /**
     * Sets the value of the record property.
     * 
     * @param value
     *     allowed object is
     *     {@link RecordInfo }
     *     
     */
    public void setRecord(RecordInfo value) {
        this.record = value;
    }

    /**
     * Gets the value of the chase property.
     * 
     * @return
     *     possible object is
     *     {@link ChaseInfo }
     *     
     */
    public ChaseInfo getChase() {
        return chase;
    }

    /**
     * Sets the value of the chase property.
     * 
     * @param value
     *     allowed object is
     *     {@link ChaseInfo }
     *     
     */
    public void setChase(ChaseInfo value) {
        this.chase = value;
    }

    /**
     * Gets the value of the export property.
     * 
     * @return
     *     possible object is
     *     {@link ExportInfo }
     *     
     */
    public ExportInfo getExport() {
        return export;
    }

    /**
     * Sets the value of the export property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExportInfo }
     *     
     */
    public void setExport(ExportInfo value) {
        this.export = value;
    }

    /**
     * Gets the value of the audio property.
     * 
     * @return
     *     possible object is
     *     {@link AudioInfo }
     *     
     */
    public AudioInfo getAudio() {
        return audio;
    }

    /**
     * Sets the value of the audio property.
     * 
     * @param value
     *     allowed object is
     *     {@link AudioInfo }
     *     
     */
    public void setAudio(AudioInfo value) {
        this.audio = value;
    }

    /**
     * Gets the value of the lockSystem property.
     * 
     * @return
     *     possible object is
     *     {@link LockSystemInfo }
     *     
     */
    public LockSystemInfo getLockSystem() {
        // Reads the bean bound to the lock_system element. It is null when that element was
        // absent.
        return lockSystem;
    }

    /**
     * Sets the value of the lockSystem property.
     * 
     * @param value
     *     allowed object is
     *     {@link LockSystemInfo }
     *     
     */
    public void setLockSystem(LockSystemInfo value) {
        this.lockSystem = value;
    }

}
