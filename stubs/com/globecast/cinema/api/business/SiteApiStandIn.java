/*
 * Stand-in for the Globecast satellite-site SOAP service (no such site on this machine): it
 * publishes ISiteApi on http://127.0.0.1:<port>/SiteApi with the JAX-WS runtime and keeps its
 * state in memory: one account, the catalogue of packages, the transfers requested, the site
 * libraries, the ingests created and the site files. Answers are built from that state; a wrong
 * account gets error number 1.
 */
package com.globecast.cinema.api.business;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.jws.WebService;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Holder;

import com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfstring;

@WebService(endpointInterface = "com.globecast.cinema.api.business.ISiteApi", serviceName = "SiteApiServerHost",
        portName = "BasicHttpBinding_ISiteApi", targetNamespace = ISiteApi.NAMESPACE)
public class SiteApiStandIn implements ISiteApi {

    public static final int BAD_ACCOUNT = 1;
    public static final int UNKNOWN_ITEM = 2;

    private final String userName;
    private final String password;
    private final Map<String, SitePackage> packages = new LinkedHashMap<String, SitePackage>();
    private final Map<String, byte[]> covers = new LinkedHashMap<String, byte[]>();
    private final List<TransferRequest> transfers = new ArrayList<TransferRequest>();
    private final List<Library> libraries = new ArrayList<Library>();
    private final List<String> ingests = new ArrayList<String>();
    private final Map<String, SiteFile> files = new LinkedHashMap<String, SiteFile>();
    private Endpoint endpoint;
    private int nextId = 1;

    public SiteApiStandIn(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    /** Publishes the service; the address to give to the client is returned. */
    public synchronized String start(int port) {
        String address = "http://127.0.0.1:" + port + "/SiteApi";
        endpoint = Endpoint.publish(address, this);
        return address;
    }

    public synchronized void stop() {
        if (endpoint != null) {
            endpoint.stop();
            endpoint = null;
        }
    }

    public synchronized void addPackage(SitePackage sitePackage, byte[] cover) {
        packages.put(sitePackage.getId(), sitePackage);
        if (cover != null) {
            covers.put(sitePackage.getId(), cover);
        }
    }

    public synchronized void addLibrary(Library library) {
        libraries.add(library);
    }

    public synchronized List<TransferRequest> getTransfers() {
        return new ArrayList<TransferRequest>(transfers);
    }

    public synchronized List<String> getIngests() {
        return new ArrayList<String>(ingests);
    }

    /** Moves a transfer on: its progress, and the ingest status (3 once complete). */
    public synchronized void setProgress(String idTransferRequest, double percent, int ingestStatus) {
        TransferRequest request = findTransfer(idTransferRequest);
        if (request != null) {
            request.setIngestProgressPercent(percent);
            request.setIngestStatus(ingestStatus);
        }
    }

    private boolean refused(Holder<ArrayOfError> result, String user, String pwd) {
        result.value = new ArrayOfError();
        if (userName.equals(user) && password.equals(pwd)) {
            return false;
        }
        error(result, BAD_ACCOUNT, "Unknown account " + user);
        return true;
    }

    private static void error(Holder<ArrayOfError> result, int number, String message) {
        Error e = new Error();
        e.setNumber(number);
        e.setMessage(message);
        result.value.getError().add(e);
    }

    private TransferRequest findTransfer(String id) {
        for (TransferRequest request : transfers) {
            if (request.getIdTransferRequest().equals(id)) {
                return request;
            }
        }
        return null;
    }

    private static XMLGregorianCalendar now() {
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar());
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized void getRoles(String user, String pwd, Holder<ArrayOfError> errors, Holder<ArrayOfstring> roles,
            Holder<ArrayOfError> result) {
        errors.value = new ArrayOfError();
        roles.value = new ArrayOfstring();
        if (!refused(result, user, pwd)) {
            roles.value.getString().add("Exhibitor");
        }
    }

    @Override
    public synchronized void getPublicPackages(String user, String pwd, String filter, int contentType, String filterValue,
            String sort, int pageSize, int pageNumber, Holder<ArrayOfError> errors, Holder<ArrayOfSitePackage> found,
            Holder<Integer> packageCount, Holder<ArrayOfError> result) {
        errors.value = new ArrayOfError();
        found.value = new ArrayOfSitePackage();
        packageCount.value = 0;
        if (refused(result, user, pwd)) {
            return;
        }
        String wanted = filterValue == null ? "" : filterValue.toLowerCase(Locale.ROOT);
        List<SitePackage> matching = new ArrayList<SitePackage>();
        for (SitePackage p : packages.values()) {
            if ((contentType <= 0 || p.getContentType() == contentType)
                    && (wanted.isEmpty() || p.getName().toLowerCase(Locale.ROOT).contains(wanted))) {
                matching.add(p);
            }
        }
        packageCount.value = matching.size();
        int size = pageSize <= 0 ? matching.size() : pageSize;
        for (int i = pageNumber * size; i < matching.size() && i < (pageNumber + 1) * size; i++) {
            found.value.getSitePackage().add(matching.get(i));
        }
    }

    @Override
    public synchronized void getSitePackageCover(String user, String pwd, String idPackage, Holder<ArrayOfError> errors,
            Holder<byte[]> cover, Holder<ArrayOfError> result) {
        errors.value = new ArrayOfError();
        if (!refused(result, user, pwd)) {
            cover.value = covers.get(idPackage);
        }
    }

    @Override
    public synchronized void getSiteCurrentDownloads(String user, String pwd, int status, Holder<ArrayOfError> errors,
            Holder<ArrayOfTransferRequest> transferRequests, Holder<ArrayOfError> result) {
        errors.value = new ArrayOfError();
        transferRequests.value = new ArrayOfTransferRequest();
        if (refused(result, user, pwd)) {
            return;
        }
        // The current downloads are the ones waiting (0) or running (1, 2); status -1 asks for all
        // of them.
        for (TransferRequest request : transfers) {
            if (request.getIngestStatus() <= 2 && (status < 0 || request.getIngestStatus() == status)) {
                transferRequests.value.getTransferRequest().add(request);
            }
        }
    }

    @Override
    public synchronized void cancelSiteTransferRequest(String user, String pwd, String idTransferRequest,
            Holder<ArrayOfError> errors, Holder<ArrayOfError> result) {
        errors.value = new ArrayOfError();
        if (refused(result, user, pwd)) {
            return;
        }
        TransferRequest request = findTransfer(idTransferRequest);
        if (request == null) {
            error(result, UNKNOWN_ITEM, "Unknown transfer " + idTransferRequest);
        } else {
            request.setIngestStatus(5);
        }
    }

    @Override
    public synchronized void moveToTop(String user, String pwd, String idTransferRequest, Holder<ArrayOfError> errors,
            Holder<ArrayOfError> result) {
        errors.value = new ArrayOfError();
        if (refused(result, user, pwd)) {
            return;
        }
        TransferRequest request = findTransfer(idTransferRequest);
        if (request == null) {
            error(result, UNKNOWN_ITEM, "Unknown transfer " + idTransferRequest);
            return;
        }
        transfers.remove(request);
        transfers.add(0, request);
        for (int i = 0; i < transfers.size(); i++) {
            transfers.get(i).setPriority(i + 1);
        }
    }

    @Override
    public synchronized void getSiteContent(String user, String pwd, String searchText, int status,
            Holder<ArrayOfstring> packageIds, Holder<ArrayOfSitePackage> found, Holder<ArrayOfError> result) {
        packageIds.value = new ArrayOfstring();
        found.value = new ArrayOfSitePackage();
        if (refused(result, user, pwd)) {
            return;
        }
        // The site content: the packages whose transfer to the site is complete.
        for (TransferRequest request : transfers) {
            SitePackage p = packages.get(request.getIdPackage());
            if (request.getIngestStatus() == 3 && p != null && !found.value.getSitePackage().contains(p)) {
                if (p.getTransferIds() == null) {
                    p.setTransferIds(new ArrayOfstring());
                }
                if (!p.getTransferIds().getString().contains(request.getIdTransferRequest())) {
                    p.getTransferIds().getString().add(request.getIdTransferRequest());
                }
                packageIds.value.getString().add(p.getId());
                found.value.getSitePackage().add(p);
            }
        }
    }

    @Override
    public synchronized void getSiteLibraries(String user, String pwd, Holder<ArrayOfError> errors,
            Holder<ArrayOfLibrary> found, Holder<ArrayOfError> result) {
        errors.value = new ArrayOfError();
        found.value = new ArrayOfLibrary();
        if (!refused(result, user, pwd)) {
            found.value.getLibrary().addAll(libraries);
        }
    }

    @Override
    public synchronized void createSiteIngest(String user, String pwd, String idTransferRequest, String idPackage,
            String idLibrary, int connectionType, Holder<Integer> idIngest, Holder<ArrayOfError> result) {
        idIngest.value = 0;
        if (refused(result, user, pwd)) {
            return;
        }
        ingests.add(idPackage + " -> " + idLibrary + " (" + idTransferRequest + ", " + connectionType + ")");
        idIngest.value = ingests.size();
    }

    @Override
    public synchronized void requestPackageTransfer(String user, String pwd, String idPackage,
            XMLGregorianCalendar deliveryDate, boolean download, Holder<ArrayOfError> errors,
            Holder<Integer> idTransferRequest, Holder<Boolean> accepted, Holder<ArrayOfError> result) {
        errors.value = new ArrayOfError();
        idTransferRequest.value = 0;
        accepted.value = Boolean.FALSE;
        if (refused(result, user, pwd)) {
            return;
        }
        SitePackage p = packages.get(idPackage);
        if (p == null) {
            error(result, UNKNOWN_ITEM, "Unknown package " + idPackage);
            return;
        }
        int id = nextId++;
        TransferRequest request = new TransferRequest();
        request.setIdTransferRequest(String.valueOf(id));
        request.setIdPackage(idPackage);
        request.setIngestStatus(0);
        request.setCreateDate(now());
        request.setCalculatedDeliveryDate(deliveryDate == null ? now() : deliveryDate);
        request.setPriority(transfers.size() + 1);
        transfers.add(request);
        idTransferRequest.value = id;
        accepted.value = p.isIsFree();
        if (!p.isIsFree()) {
            // A package that is not free needs the access request that this makes.
            p.setRequestStatus(0);
        }
    }

    @Override
    public synchronized void getPackageDetail(String user, String pwd, String idPackage, Holder<ArrayOfError> errors,
            Holder<SitePackage> sitePackage, Holder<ArrayOfError> result) {
        errors.value = new ArrayOfError();
        if (!refused(result, user, pwd)) {
            sitePackage.value = packages.get(idPackage);
        }
    }

    @Override
    public synchronized void getDownload(String user, String pwd, String idTransferRequest, Holder<ArrayOfError> errors,
            Holder<TransferRequest> transferRequest, Holder<ArrayOfError> result) {
        errors.value = new ArrayOfError();
        if (refused(result, user, pwd)) {
            return;
        }
        transferRequest.value = findTransfer(idTransferRequest);
        if (transferRequest.value == null) {
            error(result, UNKNOWN_ITEM, "Unknown transfer " + idTransferRequest);
        }
    }

    @Override
    public synchronized void getSiteFiles(String user, String pwd, XMLGregorianCalendar from, XMLGregorianCalendar to,
            int pageNumber, int pageSize, Holder<ArrayOfError> errors, Holder<ArrayOfSiteFile> siteFiles,
            Holder<Integer> fileCount, Holder<ArrayOfError> result) {
        errors.value = new ArrayOfError();
        siteFiles.value = new ArrayOfSiteFile();
        fileCount.value = 0;
        if (refused(result, user, pwd)) {
            return;
        }
        List<SiteFile> matching = new ArrayList<SiteFile>();
        for (SiteFile file : files.values()) {
            XMLGregorianCalendar date = file.getCreateDate();
            if (date == null || ((from == null || date.compare(from) >= 0) && (to == null || date.compare(to) <= 0))) {
                matching.add(file);
            }
        }
        fileCount.value = matching.size();
        int size = pageSize <= 0 ? matching.size() : pageSize;
        for (int i = pageNumber * size; i < matching.size() && i < (pageNumber + 1) * size; i++) {
            siteFiles.value.getSiteFile().add(matching.get(i));
        }
    }

    @Override
    public synchronized void saveSiteFile(String user, String pwd, SiteFile siteFile, Holder<ArrayOfError> errors,
            Holder<ArrayOfError> result) {
        errors.value = new ArrayOfError();
        if (!refused(result, user, pwd)) {
            files.put(siteFile.getId(), siteFile);
        }
    }

    @Override
    public synchronized void getFileContent(String user, String pwd, String idFile, Holder<ArrayOfError> errors,
            Holder<byte[]> content, Holder<ArrayOfError> result) {
        errors.value = new ArrayOfError();
        if (refused(result, user, pwd)) {
            return;
        }
        SiteFile file = files.get(idFile);
        if (file == null) {
            error(result, UNKNOWN_ITEM, "Unknown file " + idFile);
        } else {
            content.value = file.getContent();
        }
    }
}
