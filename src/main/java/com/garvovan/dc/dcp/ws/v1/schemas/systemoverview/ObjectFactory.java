package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the systemoverview package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: systemoverview
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PlaybackInfo }
     * 
     */
    public PlaybackInfo createPlaybackInfo() {
        // Each method returns a new instance with object fields null, primitives 0 or false, and
        // lists created on first get. Because of XmlRegistry, a JAXBContext created from this
        // package name learns the package's classes from these methods and from the types their
        // fields refer to.
        return new PlaybackInfo();
    }

    /**
     * Create an instance of {@link StorageInfo }
     * 
     */
    public StorageInfo createStorageInfo() {
        return new StorageInfo();
    }

    /**
     * Create an instance of {@link ProjectorInfo }
     * 
     */
    public ProjectorInfo createProjectorInfo() {
        return new ProjectorInfo();
    }

    /**
     * Create an instance of {@link SchedulerInfo }
     * 
     */
    public SchedulerInfo createSchedulerInfo() {
        return new SchedulerInfo();
    }

    /**
     * Create an instance of {@link IngestInfo }
     * 
     */
    public IngestInfo createIngestInfo() {
        return new IngestInfo();
    }

    /**
     * Create an instance of {@link OverviewStatusInfo }
     * 
     */
    public OverviewStatusInfo createOverviewStatusInfo() {
        // Only the fields are defaulted; required elements such as hardware still need to be set
        // by the caller.
        return new OverviewStatusInfo();
    }

    /**
     * Create an instance of {@link PowerInfo }
     * 
     */
    public PowerInfo createPowerInfo() {
        return new PowerInfo();
    }

    /**
     * Create an instance of {@link CountersInfo }
     * 
     */
    public CountersInfo createCountersInfo() {
        return new CountersInfo();
    }

    /**
     * Create an instance of {@link LiveInfo }
     * 
     */
    public LiveInfo createLiveInfo() {
        return new LiveInfo();
    }

    /**
     * Create an instance of {@link RecordInfo }
     * 
     */
    public RecordInfo createRecordInfo() {
        return new RecordInfo();
    }

    /**
     * Create an instance of {@link ChaseInfo }
     * 
     */
    public ChaseInfo createChaseInfo() {
        return new ChaseInfo();
    }

    /**
     * Create an instance of {@link ExportInfo }
     * 
     */
    public ExportInfo createExportInfo() {
        return new ExportInfo();
    }

    /**
     * Create an instance of {@link AudioInfo }
     * 
     */
    public AudioInfo createAudioInfo() {
        return new AudioInfo();
    }

    /**
     * Create an instance of {@link LockSystemInfo }
     * 
     */
    public LockSystemInfo createLockSystemInfo() {
        return new LockSystemInfo();
    }

    /**
     * Create an instance of {@link ArrayOfComponentStatusInfo }
     * 
     */
    public ArrayOfComponentStatusInfo createArrayOfComponentStatusInfo() {
        // The list inside is not created here; its getter creates it on first access.
        return new ArrayOfComponentStatusInfo();
    }

    /**
     * Create an instance of {@link ScheduleInfo }
     * 
     */
    public ScheduleInfo createScheduleInfo() {
        return new ScheduleInfo();
    }

    /**
     * Create an instance of {@link ComponentStatusInfo }
     * 
     */
    public ComponentStatusInfo createComponentStatusInfo() {
        return new ComponentStatusInfo();
    }

    /**
     * Create an instance of {@link ArrayOfScheduleInfo }
     * 
     */
    public ArrayOfScheduleInfo createArrayOfScheduleInfo() {
        // The enums have no factory method. They are reached through the fields that use them.
        return new ArrayOfScheduleInfo();
    }

}
