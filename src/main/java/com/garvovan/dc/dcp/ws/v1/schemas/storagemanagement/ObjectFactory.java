package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in the com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _StorageUnitInfoIolate_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", "iolate");
    private final static QName _StorageUnitInfoPsdInfo_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", "psdInfo");
    private final static QName _StorageUnitInfoSerial_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", "serial");
    private final static QName _StorageUnitInfoModel_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", "model");
    private final static QName _StorageUnitInfoState_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", "state");
    private final static QName _StorageUnitInfoName_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", "name");
    private final static QName _StorageUnitInfoBadblockInfo_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", "badblockInfo");
    private final static QName _StorageUnitInfoPasInfo_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", "pasInfo");
    private final static QName _StorageUnitInfoNasInfo_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", "nasInfo");
    private final static QName _StorageUnitInfoMsNasInfo_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", "msNasInfo");
    private final static QName _StorageUnitInfoRaidInfo_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", "raidInfo");
    /**
     * All fourteen names share one namespace and differ only by local part. That local part is the
     * element name seen inside StorageUnitInfo.
     */
    private final static QName _StorageUnitInfoCapacity_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", "capacity");
    private final static QName _StorageUnitInfoType_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", "type");
    private final static QName _StorageUnitInfoVersion_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", "version");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ArrayOfStorage }
     * 
     */
    public ArrayOfStorage createArrayOfStorage() {
        // Each plain factory method returns a new, empty instance. Object fields start as null and
        // primitive fields as 0 until a setter runs or unmarshalling fills them.
        return new ArrayOfStorage();
    }

    /**
     * Create an instance of {@link StorageUnitInfo }
     * 
     */
    public StorageUnitInfo createStorageUnitInfo() {
        return new StorageUnitInfo();
    }

    /**
     * Create an instance of {@link ArrayOfProcessStatus }
     * 
     */
    public ArrayOfProcessStatus createArrayOfProcessStatus() {
        return new ArrayOfProcessStatus();
    }

    /**
     * Create an instance of {@link ProcessStatus }
     * 
     */
    public ProcessStatus createProcessStatus() {
        return new ProcessStatus();
    }

    /**
     * Create an instance of {@link ArrayOfSmartProperties }
     * 
     */
    public ArrayOfSmartProperties createArrayOfSmartProperties() {
        return new ArrayOfSmartProperties();
    }

    /**
     * Create an instance of {@link RaidInfo }
     * 
     */
    public RaidInfo createRaidInfo() {
        return new RaidInfo();
    }

    /**
     * Create an instance of {@link PasInfo }
     * 
     */
    public PasInfo createPasInfo() {
        return new PasInfo();
    }

    /**
     * Create an instance of {@link BadBlockInfo }
     * 
     */
    public BadBlockInfo createBadBlockInfo() {
        return new BadBlockInfo();
    }

    /**
     * Create an instance of {@link ArrayOfStorageUnit }
     * 
     */
    public ArrayOfStorageUnit createArrayOfStorageUnit() {
        return new ArrayOfStorageUnit();
    }

    /**
     * Create an instance of {@link MsNasInfo }
     * 
     */
    public MsNasInfo createMsNasInfo() {
        return new MsNasInfo();
    }

    /**
     * Create an instance of {@link NasInfo }
     * 
     */
    public NasInfo createNasInfo() {
        return new NasInfo();
    }

    /**
     * Create an instance of {@link MsNasProperty }
     * 
     */
    public MsNasProperty createMsNasProperty() {
        return new MsNasProperty();
    }

    /**
     * Create an instance of {@link IOLateInfo }
     * 
     */
    public IOLateInfo createIOLateInfo() {
        return new IOLateInfo();
    }

    /**
     * Create an instance of {@link StorageInfo }
     * 
     */
    public StorageInfo createStorageInfo() {
        return new StorageInfo();
    }

    /**
     * Create an instance of {@link ArrayOfMsNasProperties }
     * 
     */
    public ArrayOfMsNasProperties createArrayOfMsNasProperties() {
        return new ArrayOfMsNasProperties();
    }

    /**
     * Create an instance of {@link SmartProperty }
     * 
     */
    public SmartProperty createSmartProperty() {
        return new SmartProperty();
    }

    /**
     * Create an instance of {@link PsdInfo }
     * 
     */
    public PsdInfo createPsdInfo() {
        // The PsdInfo factory is kept alongside the scoped "psdInfo" element declaration below.
        // JAXB uses the plain factories to build the values that the JAXBElement wrappers then
        // carry.
        return new PsdInfo();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IOLateInfo }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", name = "iolate", scope = StorageUnitInfo.class)
    public JAXBElement<IOLateInfo> createStorageUnitInfoIolate(IOLateInfo value) {
        // The scope argument StorageUnitInfo.class limits this declaration to content of
        // StorageUnitInfo. Without it, the element would be global, and "name", "state" and "type"
        // would clash with same-named elements in other types of this package.
        return new JAXBElement<IOLateInfo>(_StorageUnitInfoIolate_QNAME, IOLateInfo.class, StorageUnitInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PsdInfo }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", name = "psdInfo", scope = StorageUnitInfo.class)
    public JAXBElement<PsdInfo> createStorageUnitInfoPsdInfo(PsdInfo value) {
        // psdInfo, pasInfo, nasInfo, msNasInfo and raidInfo are separate element names inside
        // StorageUnitInfo. Each wrapper must keep its own QName, or the variants could not be told
        // apart when read back.
        return new JAXBElement<PsdInfo>(_StorageUnitInfoPsdInfo_QNAME, PsdInfo.class, StorageUnitInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", name = "serial", scope = StorageUnitInfo.class)
    public JAXBElement<String> createStorageUnitInfoSerial(String value) {
        // serial, model, name and version all carry plain Strings. They differ only by QName, so
        // passing the wrong constant writes the value under the wrong element name.
        return new JAXBElement<String>(_StorageUnitInfoSerial_QNAME, String.class, StorageUnitInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", name = "model", scope = StorageUnitInfo.class)
    public JAXBElement<String> createStorageUnitInfoModel(String value) {
        return new JAXBElement<String>(_StorageUnitInfoModel_QNAME, String.class, StorageUnitInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link WorkingStatusInfo }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", name = "state", scope = StorageUnitInfo.class)
    public JAXBElement<WorkingStatusInfo> createStorageUnitInfoState(WorkingStatusInfo value) {
        // state is typed with WorkingStatusInfo from the common package, not from this one. The
        // import at the top of the file is needed for it.
        return new JAXBElement<WorkingStatusInfo>(_StorageUnitInfoState_QNAME, WorkingStatusInfo.class, StorageUnitInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", name = "name", scope = StorageUnitInfo.class)
    public JAXBElement<String> createStorageUnitInfoName(String value) {
        // The "name" declared here applies only inside StorageUnitInfo. StorageInfo and
        // ProcessStatus bind their own "name" as ordinary fields.
        return new JAXBElement<String>(_StorageUnitInfoName_QNAME, String.class, StorageUnitInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BadBlockInfo }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", name = "badblockInfo", scope = StorageUnitInfo.class)
    public JAXBElement<BadBlockInfo> createStorageUnitInfoBadblockInfo(BadBlockInfo value) {
        return new JAXBElement<BadBlockInfo>(_StorageUnitInfoBadblockInfo_QNAME, BadBlockInfo.class, StorageUnitInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PasInfo }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", name = "pasInfo", scope = StorageUnitInfo.class)
    public JAXBElement<PasInfo> createStorageUnitInfoPasInfo(PasInfo value) {
        return new JAXBElement<PasInfo>(_StorageUnitInfoPasInfo_QNAME, PasInfo.class, StorageUnitInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NasInfo }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", name = "nasInfo", scope = StorageUnitInfo.class)
    public JAXBElement<NasInfo> createStorageUnitInfoNasInfo(NasInfo value) {
        return new JAXBElement<NasInfo>(_StorageUnitInfoNasInfo_QNAME, NasInfo.class, StorageUnitInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MsNasInfo }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", name = "msNasInfo", scope = StorageUnitInfo.class)
    public JAXBElement<MsNasInfo> createStorageUnitInfoMsNasInfo(MsNasInfo value) {
        return new JAXBElement<MsNasInfo>(_StorageUnitInfoMsNasInfo_QNAME, MsNasInfo.class, StorageUnitInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RaidInfo }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", name = "raidInfo", scope = StorageUnitInfo.class)
    public JAXBElement<RaidInfo> createStorageUnitInfoRaidInfo(RaidInfo value) {
        return new JAXBElement<RaidInfo>(_StorageUnitInfoRaidInfo_QNAME, RaidInfo.class, StorageUnitInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", name = "capacity", scope = StorageUnitInfo.class)
    public JAXBElement<Long> createStorageUnitInfoCapacity(Long value) {
        // capacity is a boxed Long wrapped in a JAXBElement. This lets a StorageUnitInfo leave
        // capacity out, which the primitive long in StorageInfo cannot do. A value such as
        // 500000000000L exceeds int, so the type must stay long.
        return new JAXBElement<Long>(_StorageUnitInfoCapacity_QNAME, Long.class, StorageUnitInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link StorageUnitType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", name = "type", scope = StorageUnitInfo.class)
    public JAXBElement<StorageUnitType> createStorageUnitInfoType(StorageUnitType value) {
        // type here is StorageUnitType, which is a different enum from the StorageType used by
        // StorageInfo. The two must not be swapped.
        return new JAXBElement<StorageUnitType>(_StorageUnitInfoType_QNAME, StorageUnitType.class, StorageUnitInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement", name = "version", scope = StorageUnitInfo.class)
    public JAXBElement<String> createStorageUnitInfoVersion(String value) {
        return new JAXBElement<String>(_StorageUnitInfoVersion_QNAME, String.class, StorageUnitInfo.class, value);
    }

}
