/*
 * Stand-in for the SOAP web services of a Dolby IMS server (IMS3000 v1 API, client in com.garvovan.dc.dcp.ws.v1) as
 * ServeurDolbyIms reaches them: SessionManagement, IngestManagement, KDMManagement,
 * ScheduleManagement, SystemInformation, StorageManagement and ConfigManagement, published with
 * JAX-WS Endpoint.publish at http://127.0.0.1:<imsSoapPort setting>/dc/dcp/ws/v1/<Service>.
 * It keeps its state (sessions, storages, ingest tasks, KDMs, certificates) and
 * answers from the request; a call with an unknown session gets the "not authenticated" fault.
 * Other operations the TMS never calls (beside creating and listing schedules) answer with a fault
 * saying so. Not the maker's software: a test and development double. (The KLV part of an IMS
 * server is KlvServerStandIn; the schedule services work on the schedules of the one given, as
 * both parts of the server share one schedule.)
 */
package fr.ralvedor.tms.serveurs.standin;

import com.garvovan.dc.dcp.ws.v1.ConfigManagementV10;
import com.garvovan.dc.dcp.ws.v1.IngestManagementV10;
import com.garvovan.dc.dcp.ws.v1.KDMManagementV10;
import com.garvovan.dc.dcp.ws.v1.ScheduleManagementV10;
import com.garvovan.dc.dcp.ws.v1.SessionManagementV10;
import com.garvovan.dc.dcp.ws.v1.StorageManagementV10;
import com.garvovan.dc.dcp.ws.v1.SystemInformationV10;
import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfString;
import com.garvovan.dc.dcp.ws.v1.schemas.common.DeviceTarget;
import com.garvovan.dc.dcp.ws.v1.schemas.configmanagement.ConfigurationFileIdentifierEnum;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.ArrayOfIngestTask;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.ArrayOfIngestTaskEvent;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.ArrayOfIngestTaskFullInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskEvent;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskFullInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskInfos;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskParameters;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskProperties;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskStateInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskStatus;
import com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement.ArrayOfKdmId;
import com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement.ArrayOfKdmInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement.KDMInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.schedulemanagement.ArrayOfScheduleId;
import com.garvovan.dc.dcp.ws.v1.schemas.schedulemanagement.ScheduleInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.schedulemanagement.SchedulerStatusInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.ActionType;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.ArrayOfProcessStatus;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.ArrayOfStorage;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.PfNSActionType;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.Protocol;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.StorageInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.StorageInitStatus;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.StorageType;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.StorageUnitInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systeminformation.ArrayOfCertificate;
import com.garvovan.dc.dcp.ws.v1.schemas.systeminformation.ArrayOfFeatureTag;
import com.garvovan.dc.dcp.ws.v1.schemas.systeminformation.ArrayOfHardwarePart;
import com.garvovan.dc.dcp.ws.v1.schemas.systeminformation.ArrayOfSoftwarePart;
import com.garvovan.dc.dcp.ws.v1.schemas.systeminformation.CertificateInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systeminformation.ProductInformationInfo;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jws.WebService;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPFactory;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Holder;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.soap.SOAPFaultException;

/**
 * Keeps the server's state in memory and answers each published service from it. Unlike a real
 * server, it never changes that state by itself: ingest tasks, storages and product data change
 * only when a test sets them. Operations other than those it implements end in a fault instead of
 * doing their work.
 */
public final class ImsSoapStandIn implements AutoCloseable {

    private static final Pattern KDM_ID = Pattern.compile("<(?:\\w+:)?MessageId>\\s*(?:urn:uuid:)?([0-9a-fA-F-]{36})");
    private static final Pattern KDM_CPL = Pattern.compile("<(?:\\w+:)?CompositionPlaylistId>\\s*(?:urn:uuid:)?([0-9a-fA-F-]{36})");
    private static final Pattern KDM_BEFORE = Pattern.compile("<(?:\\w+:)?ContentKeysNotValidBefore>([^<]*)<");
    private static final Pattern KDM_AFTER = Pattern.compile("<(?:\\w+:)?ContentKeysNotValidAfter>([^<]*)<");

    /** An ingest task. */
    public static final class Task {
        public final long id;
        public final IngestTaskParameters parameters;
        public final IngestTaskProperties properties;
        public IngestTaskStateInfo state = IngestTaskStateInfo.PENDING;

        Task(long id, IngestTaskParameters parameters, IngestTaskProperties properties) {
            this.id = id;
            this.parameters = parameters;
            this.properties = properties;
        }
    }

    public final String username;
    public final String password;
    public final Set<String> sessions = new HashSet<String>();
    public final Map<Long, Task> tasks = new LinkedHashMap<Long, Task>();
    public final Map<String, byte[]> kdms = new LinkedHashMap<String, byte[]>();
    /** The KLV part of the same server, whose schedules are the server's. */
    public final KlvServerStandIn klv;
    public final Map<String, String> certificates = new LinkedHashMap<String, String>();
    public String mainSoftwareVersion = "3.5.20-2";
    public String devicesConfiguration = "<Configuration><DeviceList/></Configuration>";
    private long nextTask = 1;
    private final List<Endpoint> endpoints = new ArrayList<Endpoint>();

    public ImsSoapStandIn(int port, String username, String password, KlvServerStandIn klv) {
        this.username = username;
        this.password = password;
        this.klv = klv;
        certificates.put("SMS certificate", "-----BEGIN CERTIFICATE-----\nSMS\n-----END CERTIFICATE-----");
        certificates.put("JP2K media block", "-----BEGIN CERTIFICATE-----\nJP2K\n-----END CERTIFICATE-----");
        certificates.put("MPEG media block", "-----BEGIN CERTIFICATE-----\nMPEG\n-----END CERTIFICATE-----");
        String base = "http://127.0.0.1:" + port + "/dc/dcp/ws/v1/";
        endpoints.add(Endpoint.publish(base + "SessionManagement", new Session()));
        endpoints.add(Endpoint.publish(base + "IngestManagement", new Ingest()));
        endpoints.add(Endpoint.publish(base + "KDMManagement", new Kdm()));
        endpoints.add(Endpoint.publish(base + "ScheduleManagement", new Schedule()));
        endpoints.add(Endpoint.publish(base + "SystemInformation", new SystemInfo()));
        endpoints.add(Endpoint.publish(base + "StorageManagement", new Storage()));
        endpoints.add(Endpoint.publish(base + "ConfigManagement", new Config()));
    }

    @Override
    public void close() {
        for (Endpoint endpoint : endpoints) {
            endpoint.stop();
        }
    }

    /** Ends every session, as a server restart does. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    synchronized void check(String sessionId) {
        if (!sessions.contains(sessionId)) {
            try {
                throw new SOAPFaultException(SOAPFactory.newInstance().createFault("not authenticated",
                        new QName("http://schemas.xmlsoap.org/soap/envelope/", "Client")));
            } catch (javax.xml.soap.SOAPException e) {
                throw new WebServiceException(e);
            }
        }
    }

    static WebServiceException notCalledByTheTms(String operation) {
        return new WebServiceException(operation + " is not offered by the stand-in");
    }

    static XMLGregorianCalendar xml(String isoDate) {
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(isoDate.trim());
        } catch (Exception e) {
            throw new WebServiceException(e);
        }
    }

    static XMLGregorianCalendar now() {
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar());
        } catch (Exception e) {
            throw new WebServiceException(e);
        }
    }

    // ------------------------------------------------------------------ services

    @WebService(endpointInterface = "com.garvovan.dc.dcp.ws.v1.SessionManagementV10", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1",
            serviceName = "SessionManagement_v1_0", portName = "SOAPOverHTTP")
    public final class Session implements SessionManagementV10 {
        public String login(String user, String secret) {
            synchronized (ImsSoapStandIn.this) {
                if (!username.equals(user) || !password.equals(secret)) {
                    throw new WebServiceException("bad credentials");
                }
                String id = UUID.randomUUID().toString();
                sessions.add(id);
                return id;
            }
        }

        public void logout(String sessionId) {
            synchronized (ImsSoapStandIn.this) {
                sessions.remove(sessionId);
            }
        }

        public void relogin(String sessionId, String user, String secret) {
            login(user, secret);
        }

        public void whoAmI(String sessionId, Holder<String> name, Holder<String> group, Holder<Integer> userLevel) {
            check(sessionId);
            name.value = username;
            // The group and level are fixed for whichever session asks, unlike a real server,
            // which answers for the account that logged in.
            group.value = "manager";
            userLevel.value = 1;
        }
    }

    @WebService(endpointInterface = "com.garvovan.dc.dcp.ws.v1.IngestManagementV10", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1",
            serviceName = "IngestManagement_v1_0", portName = "SOAPOverHTTP")
    public final class Ingest implements IngestManagementV10 {
        private IngestTaskStatus status(Task task) {
            IngestTaskStatus status = new IngestTaskStatus();
            status.setState(task.state);
            // Every task reports the same action and a single event. Its state stays as set on
            // Task (PENDING unless a test changes it), while on a real server a task advances as
            // its ingest runs.
            status.setCurrentAction("waiting");
            status.setEventCount(1);
            return status;
        }

        private IngestTaskInfos infos() {
            IngestTaskInfos infos = new IngestTaskInfos();
            infos.setIpAddress("127.0.0.1");
            infos.setCreationDate(now());
            return infos;
        }

        public long createIngestTask(String sessionId, IngestTaskParameters parameters, IngestTaskProperties properties) {
            check(sessionId);
            synchronized (ImsSoapStandIn.this) {
                long id = nextTask++;
                tasks.put(id, new Task(id, parameters, properties));
                return id;
            }
        }

        public void deleteIngestTask(String sessionId, long taskId) {
            check(sessionId);
            synchronized (ImsSoapStandIn.this) {
                if (tasks.remove(taskId) == null) {
                    throw new WebServiceException("unknown task " + taskId);
                }
            }
        }

        public void cancelIngestTask(String sessionId, long taskId) {
            deleteIngestTask(sessionId, taskId);
        }

        public ArrayOfIngestTaskFullInfo getIngestTaskListInfo(String sessionId) {
            check(sessionId);
            ArrayOfIngestTaskFullInfo list = new ArrayOfIngestTaskFullInfo();
            synchronized (ImsSoapStandIn.this) {
                for (Task task : tasks.values()) {
                    IngestTaskFullInfo info = new IngestTaskFullInfo();
                    info.setTaskId(task.id);
                    info.setState(task.state);
                    info.setTaskParameters(task.parameters);
                    info.setTaskProperties(task.properties);
                    info.setTaskInfos(infos());
                    info.setTaskStatus(status(task));
                    list.getIngestTask().add(info);
                }
            }
            return list;
        }

        public void getIngestTaskInfo(String sessionId, Holder<Long> taskId, Holder<IngestTaskParameters> parameters,
                Holder<IngestTaskProperties> properties, Holder<IngestTaskInfos> infos) {
            check(sessionId);
            synchronized (ImsSoapStandIn.this) {
                Task task = tasks.get(taskId.value);
                if (task == null) {
                    throw new WebServiceException("unknown task " + taskId.value);
                }
                parameters.value = task.parameters;
                properties.value = task.properties;
                infos.value = infos();
            }
        }

        public void getIngestTaskStatus(String sessionId, Holder<Long> taskId, Holder<IngestTaskStatus> status) {
            check(sessionId);
            synchronized (ImsSoapStandIn.this) {
                Task task = tasks.get(taskId.value);
                if (task == null) {
                    throw new WebServiceException("unknown task " + taskId.value);
                }
                status.value = status(task);
            }
        }

        public ArrayOfIngestTaskEvent getIngestTaskEventList(String sessionId, long taskId) {
            check(sessionId);
            ArrayOfIngestTaskEvent events = new ArrayOfIngestTaskEvent();
            synchronized (ImsSoapStandIn.this) {
                Task task = tasks.get(taskId);
                if (task != null) {
                    IngestTaskEvent event = new IngestTaskEvent();
                    // A single event dated at the time of the call is made up for a known task,
                    // and none for an unknown one. A real server lists the events the task
                    // actually went through.
                    event.setDate(now());
                    event.setMessage("Task created from " + task.parameters.getUri());
                    events.getEvent().add(event);
                }
            }
            return events;
        }

        public void pauseIngestTask(String sessionId, long taskId) {
            throw notCalledByTheTms("pauseIngestTask");
        }

        public void resumeIngestTask(String sessionId, long taskId) {
            throw notCalledByTheTms("resumeIngestTask");
        }

        public void updateIngestTask(String sessionId, long taskId, IngestTaskProperties properties) {
            throw notCalledByTheTms("updateIngestTask");
        }

        public ArrayOfIngestTask getIngestTaskList(String sessionId) {
            throw notCalledByTheTms("getIngestTaskList");
        }

        public int getIngestTaskEventCount(String sessionId, long taskId) {
            throw notCalledByTheTms("getIngestTaskEventCount");
        }

        public IngestTaskEvent getIngestTaskEventMessage(String sessionId, long taskId, int eventIndex) {
            throw notCalledByTheTms("getIngestTaskEventMessage");
        }
    }

    @WebService(endpointInterface = "com.garvovan.dc.dcp.ws.v1.KDMManagementV10", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1",
            serviceName = "KDMManagement_v1_0", portName = "SOAPOverHTTP")
    public final class Kdm implements KDMManagementV10 {
        private KDMInfo info(String id, byte[] content) {
            String xml = new String(content, StandardCharsets.UTF_8);
            Matcher cpl = KDM_CPL.matcher(xml);
            Matcher before = KDM_BEFORE.matcher(xml);
            Matcher after = KDM_AFTER.matcher(xml);
            KDMInfo info = new KDMInfo();
            info.setUuid("urn:uuid:" + id);
            info.setCplId(cpl.find() ? cpl.group(1) : null);
            info.setNotValidBeforeString(before.find() ? xml(before.group(1)) : now());
            info.setNotValidAfterString(after.find() ? xml(after.group(1)) : now());
            return info;
        }

        public void setKDMContent(String sessionId, byte[] content) {
            check(sessionId);
            Matcher id = KDM_ID.matcher(new String(content, StandardCharsets.UTF_8));
            if (!id.find()) {
                throw new WebServiceException("not a KDM");
            }
            synchronized (ImsSoapStandIn.this) {
                kdms.put(id.group(1).toLowerCase(), content);
            }
        }

        public ArrayOfKdmId getKDMList(String sessionId, DeviceTarget target) {
            check(sessionId);
            ArrayOfKdmId list = new ArrayOfKdmId();
            synchronized (ImsSoapStandIn.this) {
                for (String id : kdms.keySet()) {
                    list.getKdmId().add("urn:uuid:" + id);
                }
            }
            return list;
        }

        public ArrayOfKdmInfo getKDMListInfo(String sessionId, DeviceTarget target) {
            check(sessionId);
            ArrayOfKdmInfo list = new ArrayOfKdmInfo();
            synchronized (ImsSoapStandIn.this) {
                for (Map.Entry<String, byte[]> e : kdms.entrySet()) {
                    list.getKdmInfo().add(info(e.getKey(), e.getValue()));
                }
            }
            return list;
        }

        public KDMInfo getKDMInfo(String sessionId, String kdmId, DeviceTarget target) {
            check(sessionId);
            synchronized (ImsSoapStandIn.this) {
                String id = kdmId.replace("urn:uuid:", "");
                if (!kdms.containsKey(id)) {
                    throw new WebServiceException("unknown KDM " + kdmId);
                }
                return info(id, kdms.get(id));
            }
        }

        public byte[] getKDMContent(String sessionId, String kdmId, DeviceTarget target) {
            check(sessionId);
            synchronized (ImsSoapStandIn.this) {
                byte[] content = kdms.get(kdmId.replace("urn:uuid:", ""));
                if (content == null) {
                    throw new WebServiceException("unknown KDM " + kdmId);
                }
                return content;
            }
        }

        public void deleteKDM(String sessionId, String kdmId, DeviceTarget target) {
            check(sessionId);
            synchronized (ImsSoapStandIn.this) {
                if (kdms.remove(kdmId.replace("urn:uuid:", "")) == null) {
                    throw new WebServiceException("unknown KDM " + kdmId);
                }
            }
        }
    }

    @WebService(endpointInterface = "com.garvovan.dc.dcp.ws.v1.ScheduleManagementV10", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1",
            serviceName = "ScheduleManagement_v1_0", portName = "SOAPOverHTTP")
    public final class Schedule implements ScheduleManagementV10 {
        public void deleteSchedule(String sessionId, long scheduleId) {
            check(sessionId);
            synchronized (klv) {
                if (klv.schedules.remove(scheduleId) == null) {
                    throw new WebServiceException("unknown schedule " + scheduleId);
                }
            }
        }

        public void createSchedule(String sessionId, ScheduleInfo scheduleInfo) {
            check(sessionId);
            scheduleInfo.setScheduleId(klv.addSchedule(scheduleInfo.getSplId().replace("urn:uuid:", "").toLowerCase(),
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(scheduleInfo.getTimeStart().toGregorianCalendar().getTime())));
        }

        public ArrayOfScheduleId getScheduleList(String sessionId, XMLGregorianCalendar dateFrom, XMLGregorianCalendar dateTo) {
            check(sessionId);
            ArrayOfScheduleId list = new ArrayOfScheduleId();
            synchronized (klv) {
                for (KlvServerStandIn.Schedule schedule : klv.schedules.values()) {
                    Date start = KlvServerStandIn.parseDate(schedule.time);
                    if (!start.before(dateFrom.toGregorianCalendar().getTime()) && !start.after(dateTo.toGregorianCalendar().getTime())) {
                        list.getScheduleId().add(schedule.id);
                    }
                }
            }
            return list;
        }

        public ScheduleInfo getScheduleInfo(String sessionId, long scheduleId) {
            throw notCalledByTheTms("getScheduleInfo");
        }

        public SchedulerStatusInfo getSchedulerStatus(String sessionId) {
            throw notCalledByTheTms("getSchedulerStatus");
        }

        public void startScheduler(String sessionId) {
            throw notCalledByTheTms("startScheduler");
        }

        public void stopScheduler(String sessionId) {
            throw notCalledByTheTms("stopScheduler");
        }
    }

    @WebService(endpointInterface = "com.garvovan.dc.dcp.ws.v1.SystemInformationV10", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1",
            serviceName = "SystemInformation_v1_0", portName = "SOAPOverHTTP")
    public final class SystemInfo implements SystemInformationV10 {
        public ProductInformationInfo getProductInformation(String sessionId) {
            check(sessionId);
            ProductInformationInfo info = new ProductInformationInfo();
            // The product name and serial number are fixed here; only the software version can be
            // changed, through mainSoftwareVersion. A real server reports its own.
            info.setProductName("IMS3000");
            info.setSerialNumber("IMS-0000042");
            info.setMainSoftwareVersion(mainSoftwareVersion);
            return info;
        }

        public ArrayOfCertificate getCertificateList(String sessionId) {
            check(sessionId);
            ArrayOfCertificate list = new ArrayOfCertificate();
            synchronized (ImsSoapStandIn.this) {
                for (Map.Entry<String, String> e : certificates.entrySet()) {
                    CertificateInfo info = new CertificateInfo();
                    info.setTitle(e.getKey());
                    info.setCert(e.getValue());
                    list.getCertificate().add(info);
                }
            }
            return list;
        }

        public ArrayOfSoftwarePart getSoftwareInventoryList(String sessionId) {
            throw notCalledByTheTms("getSoftwareInventoryList");
        }

        public ArrayOfHardwarePart getHardwareInventoryList(String sessionId) {
            throw notCalledByTheTms("getHardwareInventoryList");
        }

        public void getHostname(String sessionId, Holder<String> hostname, Holder<String> screenName) {
            throw notCalledByTheTms("getHostname");
        }

        public void setHostname(String sessionId, String hostname, String screenName) {
            throw notCalledByTheTms("setHostname");
        }

        public ArrayOfFeatureTag getFeatureList(String sessionId) {
            throw notCalledByTheTms("getFeatureList");
        }
    }

    @WebService(endpointInterface = "com.garvovan.dc.dcp.ws.v1.StorageManagementV10", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1",
            serviceName = "StorageManagement_v1_0", portName = "SOAPOverHTTP")
    public final class Storage implements StorageManagementV10 {
        public ArrayOfStorage getStorageList(String sessionId) {
            check(sessionId);
            ArrayOfStorage list = new ArrayOfStorage();
            // The two storages, with their capacity and fullness, are fixed, and ingests or KDMs
            // never change them, unlike a real server, whose list reflects its disks.
            StorageInfo data = new StorageInfo();
            data.setName("data");
            data.setType(StorageType.DATA);
            data.setCapacity(4000000);
            data.setFullness(25);
            list.getStorage().add(data);
            StorageInfo usb = new StorageInfo();
            usb.setName("usb");
            usb.setType(StorageType.REMOVABLE);
            usb.setCapacity(64000);
            usb.setFullness(50);
            list.getStorage().add(usb);
            return list;
        }

        public StorageUnitInfo getStorageUnitInfo(String sessionId, String name) {
            throw notCalledByTheTms("getStorageUnitInfo");
        }

        public void addActiveUnit(String sessionId, String storageUnit, String activeUnit) {
            throw notCalledByTheTms("addActiveUnit");
        }

        public void removeActiveUnit(String sessionId, String storageUnit, String activeUnit) {
            throw notCalledByTheTms("removeActiveUnit");
        }

        public void startStorageInit(String sessionId, String storageName, Integer driveCount) {
            throw notCalledByTheTms("startStorageInit");
        }

        public void getStorageInitStatus(String sessionId, Holder<StorageInitStatus> status, Holder<ArrayOfString> logs) {
            throw notCalledByTheTms("getStorageInitStatus");
        }

        public void getMainStorageTaskStatuses(String sessionId, Holder<ActionType> action, Holder<StorageInitStatus> status,
                Holder<ArrayOfProcessStatus> processStatus) {
            throw notCalledByTheTms("getMainStorageTaskStatuses");
        }

        public void startMainStorageTask(String sessionId, ActionType action, String ipAddress, Protocol protocol, int port, String secret,
                Holder<StorageInitStatus> status, Holder<ActionType> pendingAction) {
            throw notCalledByTheTms("startMainStorageTask");
        }

        public void getMainStorageTaskLogs(String sessionId, Holder<StorageInitStatus> status, Holder<ArrayOfString> logs) {
            throw notCalledByTheTms("getMainStorageTaskLogs");
        }

        public void startPfNSTask(String sessionId, PfNSActionType action, String host, String path, Holder<StorageInitStatus> status,
                Holder<PfNSActionType> pendingAction) {
            throw notCalledByTheTms("startPfNSTask");
        }

        public void getPfNSStatuses(String sessionId, Holder<PfNSActionType> action, Holder<StorageInitStatus> status,
                Holder<ArrayOfProcessStatus> processStatuses) {
            throw notCalledByTheTms("getPfNSStatuses");
        }

        public void getPfNSLogs(String sessionId, Holder<StorageInitStatus> status, Holder<ArrayOfString> logs) {
            throw notCalledByTheTms("getPfNSLogs");
        }
    }

    @WebService(endpointInterface = "com.garvovan.dc.dcp.ws.v1.ConfigManagementV10", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1",
            serviceName = "ConfigManagement_v1_0", portName = "SOAPOverHTTP")
    public final class Config implements ConfigManagementV10 {
        public byte[] getConfigurationFileContent(String sessionId, ConfigurationFileIdentifierEnum id, Integer channel) {
            check(sessionId);
            // Only the devices file is served, from devicesConfiguration, and the channel is
            // ignored. The other identifiers of the enum get a fault here, while a real server
            // returns their files.
            if (id != ConfigurationFileIdentifierEnum.DEVICES) {
                throw new WebServiceException("no configuration file " + id);
            }
            return devicesConfiguration.getBytes(StandardCharsets.UTF_8);
        }

        public void setConfigurationFileContent(String sessionId, ConfigurationFileIdentifierEnum id, Integer channel, byte[] content) {
            throw notCalledByTheTms("setConfigurationFileContent");
        }

        public void deleteConfigurationFile(String sessionId, ConfigurationFileIdentifierEnum id, Integer channel) {
            throw notCalledByTheTms("deleteConfigurationFile");
        }
    }

    /**
     * Runs the stand-in alone, with its KLV part: java ... ImsSoapStandIn [port [user password [klvPort]]].
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 10000;
        KlvServerStandIn klv = new KlvServerStandIn(args.length > 3 ? Integer.parseInt(args[3]) : 11730);
        new ImsSoapStandIn(port, args.length > 2 ? args[1] : "manager", args.length > 2 ? args[2] : "password", klv);
        System.out.println("IMS SOAP stand-in on http://127.0.0.1:" + port + "/dc/dcp/ws/v1/, its KLV part on 127.0.0.1:" + klv.getPort());
        Thread.sleep(Long.MAX_VALUE);
    }
}
