/*
 * Wraps a SOAP site service (ISiteApi) for the GUI. Each remote call passes the stored user name
 * and password along with its own arguments, and receives results through JAX-WS Holder
 * out-parameters. The first entry of a non-empty result error list becomes a SiteApiException
 * carrying its number, thrown undeclared in the methods marked @SneakyThrows. connect must run
 * first, since every remote call goes through siteApi. Current downloads are merged with transfer
 * ids stored in the Database through HypervisorDao, so transfers that leave the site's current
 * list still show. A SitePackageRefresher is started lazily by getTransfers and kept until
 * closeTracker stops it.
 */
package fr.ralvedor.tms.gui.transportDCP.site;

import com.globecast.cinema.api.business.ArrayOfError;
import com.globecast.cinema.api.business.ArrayOfLibrary;
import com.globecast.cinema.api.business.ArrayOfSiteFile;
import com.globecast.cinema.api.business.ArrayOfSitePackage;
import com.globecast.cinema.api.business.ArrayOfTransferRequest;
import com.globecast.cinema.api.business.ISiteApi;
import com.globecast.cinema.api.business.Library;
import com.globecast.cinema.api.business.SiteApiServerHost;
import com.globecast.cinema.api.business.SiteFile;
import com.globecast.cinema.api.business.SitePackage;
import com.globecast.cinema.api.business.TransferRequest;
import com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfstring;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.transportDCP.SitePackageRefresher;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.Priority;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.util.Messages;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Holder;

import lombok.SneakyThrows;

public final class SiteClient
{
    private String userName;
    private String password;
    /**
     * Packages asked per page in getPublicPackages and the divisor for pageCount; 20 unless a
     * constructor or the setter changes it.
     */
    private int pageSize;
    private ISiteApi siteApi;
    /**
     * Set only by getPublicPackages, from the total package count the service returns.
     */
    private int pageCount;
    /**
     * Total file count from the last successful getSiteFiles call; it keeps its previous value
     * when a call fails.
     */
    private int fileCount;
    /**
     * Background refresher created by the first getTransfers call and cleared by closeTracker;
     * while it is set, findTransfer searches its entries.
     */
    private SitePackageRefresher downloadTracker;
    
    /**
     * The pageSize argument replaces the default of 20 and later divides the package count in
     * getPublicPackages. With 0, a positive count gives Infinity, which the int cast turns into
     * Integer.MAX_VALUE pages.
     */
    public SiteClient(final String userName, final String password, final int pageSize) {
        super();
        this.pageSize = 20;
        this.siteApi = null;
        this.pageCount = 0;
        this.fileCount = 0;
        this.userName = userName;
        this.password = password;
        this.pageSize = pageSize;
    }
    
    /**
     * Starts with empty credentials and 20 per page; set the credentials through the setters
     * before making any remote call.
     */
    public SiteClient() {
        super();
        this.pageSize = 20;
        this.siteApi = null;
        this.pageCount = 0;
        this.fileCount = 0;
        this.userName = "";
        this.password = "";
        this.pageSize = 20;
    }
    
    /**
     * This must run before any remote call. Until then siteApi is null and every service method
     * throws NullPointerException. The service address comes from the settings (siteApiUrl).
     */
    @SneakyThrows
    public final void connect() {
        // The "?wsdl" suffix points the JAX-WS host at the service description it builds the proxy
        // from. A malformed URL throws MalformedURLException, which propagates undeclared through
        // @SneakyThrows.
        this.siteApi = new SiteApiServerHost(new URL(ConfigSettings.getSiteApiUrl() + "?wsdl")).getBasicHttpBindingISiteApi();
    }
    
    public final int getPageSize() {
        return this.pageSize;
    }
    
    public final void setPageSize(final int pageSize) {
        this.pageSize = pageSize;
    }
    
    public final String getUserName() {
        return this.userName;
    }
    
    public final void setUserName(final String userName) {
        this.userName = userName;
    }
    
    public final String getPassword() {
        return this.password;
    }
    
    public final void setPassword(final String password) {
        this.password = password;
    }
    
    public final int getPageCount() {
        return this.pageCount;
    }
    
    @SneakyThrows
    public final ArrayList<String> getRoles() throws SiteApiException {
        final Holder<ArrayOfError> errors = new Holder<ArrayOfError>();
        final Holder<ArrayOfstring> arrayOfstring = new Holder<ArrayOfstring>();
        final Holder<ArrayOfError> resultErrors = new Holder<ArrayOfError>();
        this.siteApi.getRoles(this.userName, this.password, errors, arrayOfstring, resultErrors);
        // Pattern shared by every remote call: a non-null, non-empty result error list aborts with
        // the first error's number, and an empty or absent list counts as success.
        if (resultErrors.value != null && !resultErrors.value.getError().isEmpty()) {
            throw new SiteApiException(resultErrors.value.getError().get(0).getNumber());
        }
        // If the service leaves the string list holder null, this line throws
        // NullPointerException.
        return new ArrayList<String>(arrayOfstring.value.getString());
    }
    
    @SneakyThrows
    public final ArrayList<SitePackage> getPublicPackages(final int contentType, final String filter, final String filterValue, final String sort, final int pageNumber) {
        final Holder<ArrayOfSitePackage> arrayOfSitePackage = new Holder<ArrayOfSitePackage>();
        final Holder<ArrayOfError> errors = new Holder<ArrayOfError>();
        final Holder<ArrayOfError> resultErrors = new Holder<ArrayOfError>();
        final Holder<Integer> packageCountHolder = new Holder<Integer>();
        // The service takes filter before contentType, the reverse of this method's parameter
        // order.
        this.siteApi.getPublicPackages(this.userName, this.password, filter, contentType, filterValue, sort, this.pageSize, pageNumber, errors, arrayOfSitePackage, packageCountHolder, resultErrors);
        if (resultErrors.value != null && !resultErrors.value.getError().isEmpty()) {
            throw new SiteApiException(resultErrors.value.getError().get(0).getNumber());
        }
        // Example: 45 packages at 20 per page gives ceil(2.25) = 3 pages. The count is unboxed, so
        // a null count from the service throws NullPointerException.
        this.pageCount = (int)Math.ceil(packageCountHolder.value / (double)this.pageSize);
        return new ArrayList<SitePackage>(arrayOfSitePackage.value.getSitePackage());
    }
    
    @SneakyThrows
    public final ImageIcon getPackageCover(final String idPackage) {
        final Holder<ArrayOfError> errors = new Holder<ArrayOfError>();
        final Holder<byte[]> coverHolder = new Holder<byte[]>();
        final Holder<ArrayOfError> resultErrors = new Holder<ArrayOfError>();
        this.siteApi.getSitePackageCover(this.userName, this.password, idPackage, errors, coverHolder, resultErrors);
        if (resultErrors.value != null && !resultErrors.value.getError().isEmpty()) {
            throw new SiteApiException(resultErrors.value.getError().get(0).getNumber());
        }
        // A package with no cover bytes yields null rather than an empty icon.
        if (coverHolder.value != null) {
            return new ImageIcon(coverHolder.value);
        }
        return null;
    }
    
    /**
     * The first call starts a SitePackageRefresher bound to this client and the given database.
     * Later calls ignore their database argument and return the refresher's current list.
     */
    public final ArrayList<ScheduleEntry> getTransfers(final Database database) {
        if (this.downloadTracker == null) {
            (this.downloadTracker = new SitePackageRefresher(this, database)).start();
        }
        return this.downloadTracker.getSitePackages();
    }
    
    @SneakyThrows
    public final ArrayList<ScheduleEntry> getCurrentDownloads(final Database database) {
        final Holder<ArrayOfError> errors = new Holder<ArrayOfError>();
        final Holder<ArrayOfTransferRequest> arrayOfTransferRequest = new Holder<ArrayOfTransferRequest>();
        final Holder<ArrayOfError> resultErrors = new Holder<ArrayOfError>();
        this.siteApi.getSiteCurrentDownloads(this.userName, this.password, -1, errors, arrayOfTransferRequest, resultErrors);
        if (resultErrors.value != null && !resultErrors.value.getError().isEmpty()) {
            throw new SiteApiException(resultErrors.value.getError().get(0).getNumber());
        }
        // A null transfer list holder throws NullPointerException here, before any entry is built.
        final ArrayList<TransferRequest> requests = new ArrayList<TransferRequest>(arrayOfTransferRequest.value.getTransferRequest());
        final ArrayList<ScheduleEntry> entries = new ArrayList<ScheduleEntry>();
        final ArrayList<String> currentIds = new ArrayList<String>();
        for (final TransferRequest transferRequest : requests) {
            boolean active = false;
            boolean b2 = false;
            // Status mapping: 1 or 2 set active and give priority 1, 0 gives 0, 3 gives 2, and any
            // other value gives 3 with b2 set. The mapping in fetchDownload differs for 0 and 5.
            if (transferRequest.getIngestStatus() == 1 || transferRequest.getIngestStatus() == 2) {
                active = true;
            }
            if (transferRequest.getIngestStatus() == 4) {
                b2 = true;
            }
            int priorityRank;
            if (transferRequest.getIngestStatus() == 0) {
                priorityRank = 0;
            }
            else if (transferRequest.getIngestStatus() == 2 || transferRequest.getIngestStatus() == 1) {
                priorityRank = 1;
            }
            else if (transferRequest.getIngestStatus() == 3) {
                priorityRank = 2;
            }
            else {
                priorityRank = 3;
                b2 = true;
            }
            final Priority priority = new Priority(priorityRank, "");
            final double ingestProgressPercent = transferRequest.getIngestProgressPercent();
            // Delivery and creation dates are shifted to local time through HypervisorDao. A null
            // date from the service throws NullPointerException.
            final Date time = HypervisorDao.toLocalCalendar(transferRequest.getCalculatedDeliveryDate().toGregorianCalendar()).getTime();
            // Progress is truncated to an int and then narrowed to a byte, so 57.9 becomes 57;
            // values up to 127 survive the cast unchanged. b2 is passed as 1 or 0.
            final ScheduleEntry scheduleEntry = new ScheduleEntry(active, (byte)0, (byte)(int)ingestProgressPercent, b2 ? 1 : 0, new BaseValue(transferRequest.getIdTransferRequest()), priority, time, transferRequest.getPriority());
            scheduleEntry.setDescription("");
            scheduleEntry.setExpiry(HypervisorDao.toLocalCalendar(transferRequest.getCreateDate().toGregorianCalendar()).getTime());
            scheduleEntry.setPayloadText(transferRequest.getIdPackage());
            scheduleEntry.setPriority((byte)1);
            // A transfer whose package detail is null is dropped. Its id then never reaches currentIds,
            // so it is not stored below.
            try {
                final SitePackage packageDetail = this.getPackageDetail(transferRequest.getIdPackage());
                if (packageDetail != null) {
                    scheduleEntry.setCaption(packageDetail.getName());
                    currentIds.add(transferRequest.getIdTransferRequest());
                    entries.add(scheduleEntry);
                }
            }
            catch (Exception exception) {
                HypervisorDao.showError(exception, null);
                return null;
            }
        }
        // Store new transfer ids, and fetch stored ones that are no longer among the current downloads
        final ArrayList<String> storedIds = HypervisorDao.getGlobecastTransfers(database);
        for (final String id : currentIds) {
            if (!storedIds.contains(id)) {
                HypervisorDao.addGlobecastTransfer(database, id);
            }
        }
        // Stored ids missing from the current list are fetched one at a time. fetchDownload gives
        // null when the package is gone or its detail lookup fails, and such ids add no entry.
        for (final String id : storedIds) {
            if (!currentIds.contains(id)) {
                try {
                    final ScheduleEntry fetchDownload = this.fetchDownload(database, id);
                    if (fetchDownload == null) {
                        continue;
                    }
                    entries.add(fetchDownload);
                }
                catch (Exception ex) {
                    HypervisorDao.showError(ex, null);
                }
            }
        }
        return entries;
    }
    
    /**
     * Returns null until getTransfers has started the refresher, and again after closeTracker.
     */
    public final ScheduleEntry findTransfer(final String idTransferRequest) {
        if (this.downloadTracker != null) {
            return this.downloadTracker.findSitePackage(idTransferRequest);
        }
        return null;
    }
    
    /**
     * A service error is thrown, and the stored id is removed only after the call succeeds.
     * The declared exception is for callers that handle the site's refusal codes (20005).
     */
    public final void cancelTransfer(final Database database, final String idTransferRequest) throws SiteApiException {
        final Holder<ArrayOfError> errors = new Holder<ArrayOfError>();
        final Holder<ArrayOfError> resultErrors = new Holder<ArrayOfError>();
        this.siteApi.cancelSiteTransferRequest(this.userName, this.password, idTransferRequest, errors, resultErrors);
        if (resultErrors.value != null && !resultErrors.value.getError().isEmpty()) {
            throw new SiteApiException(resultErrors.value.getError().get(0).getNumber());
        }
        HypervisorDao.removeGlobecastTransfer(database, idTransferRequest);
    }
    
    public final void moveTransferToTop(final String idTransferRequest) throws SiteApiException {
        final Holder<ArrayOfError> errors = new Holder<ArrayOfError>();
        final Holder<ArrayOfError> resultErrors = new Holder<ArrayOfError>();
        // Only the service's error list signals failure; no local state changes on success.
        this.siteApi.moveToTop(this.userName, this.password, idTransferRequest, errors, resultErrors);
        if (resultErrors.value != null && !resultErrors.value.getError().isEmpty()) {
            throw new SiteApiException(resultErrors.value.getError().get(0).getNumber());
        }
    }
    
    @SneakyThrows
    public final TransferResult requestTransfer(final String idPackage, final Date date) throws SiteApiException {
        final GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(date);
        try {
            // The requested date is converted once up front, but it is used only on the plain
            // request path at the end. A missing datatype factory lands in the outer catch.
            final XMLGregorianCalendar xmlGregorianCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);
            final Holder<ArrayOfError> errors = new Holder<ArrayOfError>();
            final Holder<ArrayOfError> resultErrors = new Holder<ArrayOfError>();
            final Holder<Integer> transferIdHolder = new Holder<Integer>();
            final Holder<Boolean> acceptedHolder = new Holder<Boolean>();
            boolean alreadyOnSite = false;
            String idTransferRequest = null;
            // A package already on the site with status 3 is ingested from its existing transfer
            try {
                final Holder<ArrayOfstring> arrayOfstring = new Holder<ArrayOfstring>();
                final Holder<ArrayOfSitePackage> arrayOfSitePackage = new Holder<ArrayOfSitePackage>();
                final Holder<ArrayOfError> contentResultErrors = new Holder<ArrayOfError>();
                // The whole site content is fetched and scanned linearly for the requested
                // package.
                this.siteApi.getSiteContent(this.userName, this.password, "", -1, arrayOfstring, arrayOfSitePackage, contentResultErrors);
                if (contentResultErrors.value != null && !contentResultErrors.value.getError().isEmpty()) {
                    throw new SiteApiException(contentResultErrors.value.getError().get(0).getNumber());
                }
                final ArrayList<SitePackage> sitePackages = new ArrayList<SitePackage>(arrayOfSitePackage.value.getSitePackage());
                final Iterator<SitePackage> iterator = sitePackages.iterator();
                while (iterator.hasNext()) {
                    final SitePackage sitePackage = iterator.next();
                    if (sitePackage.getId().equals(idPackage) && sitePackage.getStatus() == 3) {
                        final ArrayList<String> transferIds = new ArrayList<String>(sitePackage.getTransferIds().getString());
                        // A matching package with no transfer ids is skipped, and the scan
                        // continues in case another entry matches.
                        if (transferIds.isEmpty()) {
                            continue;
                        }
                        // The first listed transfer id is the one reused for the ingest.
                        idTransferRequest = transferIds.get(0);
                        alreadyOnSite = true;
                        break;
                    }
                }
            }
            catch (SiteApiException ex) {
                HypervisorDao.showError(ex, null);
                return null;
            }
            if (alreadyOnSite) {
                final Holder<Integer> idIngestHolder = new Holder<Integer>();
                final Holder<ArrayOfError> ingestResultErrors = new Holder<ArrayOfError>();
                final Holder<ArrayOfError> libraryErrors = new Holder<ArrayOfError>();
                final Holder<ArrayOfError> libraryResultErrors = new Holder<ArrayOfError>();
                final Holder<ArrayOfLibrary> arrayOfLibrary = new Holder<ArrayOfLibrary>();
                this.siteApi.getSiteLibraries(this.userName, this.password, libraryErrors, arrayOfLibrary, libraryResultErrors);
                if (libraryResultErrors.value != null && !libraryResultErrors.value.getError().isEmpty()) {
                    throw new SiteApiException(libraryResultErrors.value.getError().get(0).getNumber());
                }
                final ArrayList<Library> libraries = new ArrayList<Library>(arrayOfLibrary.value.getLibrary());
                // The ingest always goes to the first library the site returns. With no libraries
                // the method returns null and requests nothing.
                if (libraries.size() > 0) {
                    final String idLibrary = libraries.get(0).getId();
                    final int connectionType = libraries.get(0).getConnectionType();
                    this.siteApi.createSiteIngest(this.userName, this.password, idTransferRequest, idPackage, idLibrary, connectionType, idIngestHolder, ingestResultErrors);
                    if (ingestResultErrors.value != null && !ingestResultErrors.value.getError().isEmpty()) {
                        throw new SiteApiException(ingestResultErrors.value.getError().get(0).getNumber());
                    }
                    // The ingest path always returns these fixed values, whatever the service put
                    // in idIngestHolder.
                    return new TransferResult(true, 1);
                }
                else {
                    return null;
                }
            }
            // Reached only when no status-3 copy with a transfer id was found. The accepted flag
            // and the transfer id are unboxed for TransferResult, so a null in either holder
            // throws NullPointerException.
            this.siteApi.requestPackageTransfer(this.userName, this.password, idPackage, xmlGregorianCalendar, true, errors, transferIdHolder, acceptedHolder, resultErrors);
            if (resultErrors.value != null && !resultErrors.value.getError().isEmpty()) {
                throw new SiteApiException(resultErrors.value.getError().get(0).getNumber());
            }
            return new TransferResult(acceptedHolder.value, transferIdHolder.value);
        }
        catch (DatatypeConfigurationException ex2) {
            // A missing XML datatype factory is shown to the user and reported as a
            // SiteApiException with the default code 2.
            HypervisorDao.showError(ex2, null);
            throw new SiteApiException();
        }
    }
    
    @SneakyThrows
    private SitePackage getPackageDetail(final String idPackage) {
        final Holder<ArrayOfError> errors = new Holder<ArrayOfError>();
        final Holder<ArrayOfError> resultErrors = new Holder<ArrayOfError>();
        final Holder<SitePackage> sitePackage = new Holder<SitePackage>();
        this.siteApi.getPackageDetail(this.userName, this.password, idPackage, errors, sitePackage, resultErrors);
        if (resultErrors.value != null && !resultErrors.value.getError().isEmpty()) {
            throw new SiteApiException(resultErrors.value.getError().get(0).getNumber());
        }
        return sitePackage.value;
    }
    
    @SneakyThrows
    private ScheduleEntry fetchDownload(final Database database, final String idTransferRequest) {
        final Holder<ArrayOfError> errors = new Holder<ArrayOfError>();
        final Holder<ArrayOfError> resultErrors = new Holder<ArrayOfError>();
        final Holder<TransferRequest> transferRequestHolder = new Holder<TransferRequest>();
        this.siteApi.getDownload(this.userName, this.password, idTransferRequest, errors, transferRequestHolder, resultErrors);
        if (resultErrors.value != null && !resultErrors.value.getError().isEmpty()) {
            throw new SiteApiException(resultErrors.value.getError().get(0).getNumber());
        }
        final TransferRequest transferRequest = transferRequestHolder.value;
        boolean active = false;
        boolean b2 = false;
        String payloadText = "";
        if (transferRequest.getIngestStatus() == 1 || transferRequest.getIngestStatus() == 2) {
            active = true;
        }
        if (transferRequest.getIngestStatus() == 4 || transferRequest.getIngestStatus() == 5) {
            b2 = true;
        }
        int priorityRank;
        // Status 0 or 5 gets rank 3 with the cancel label as priority text, and 5 also sets b2
        // through the check above. Status 4 falls to the last branch, giving rank 3 with b2 set
        // but no label.
        if (transferRequest.getIngestStatus() == 0 || transferRequest.getIngestStatus() == 5) {
            priorityRank = 3;
            payloadText = Messages.getWebMessage("LBL_STATUT_TRANSFERT_CANCEL");
        }
        else if (transferRequest.getIngestStatus() == 2 || transferRequest.getIngestStatus() == 1) {
            priorityRank = 1;
        }
        else if (transferRequest.getIngestStatus() == 3) {
            priorityRank = 2;
        }
        else {
            priorityRank = 3;
        }
        final Priority priority = new Priority(priorityRank, payloadText);
        final Date time = HypervisorDao.toLocalCalendar(transferRequest.getCalculatedDeliveryDate().toGregorianCalendar()).getTime();
        final double ingestProgressPercent = transferRequest.getIngestProgressPercent();
        final ScheduleEntry scheduleEntry = new ScheduleEntry(active, (byte)0, (byte)(int)ingestProgressPercent, b2 ? 1 : 0, new BaseValue(transferRequest.getIdTransferRequest()), priority, time, transferRequest.getPriority());
        scheduleEntry.setDescription("");
        scheduleEntry.setExpiry(HypervisorDao.toLocalCalendar(transferRequest.getCreateDate().toGregorianCalendar()).getTime());
        scheduleEntry.setPayloadText(transferRequest.getIdPackage());
        scheduleEntry.setPriority((byte)1);
        try {
            final SitePackage packageDetail = this.getPackageDetail(transferRequest.getIdPackage());
            // A package that no longer exists removes the stored id, so the next listing does not
            // fetch this transfer again.
            if (packageDetail == null) {
                HypervisorDao.removeGlobecastTransfer(database, idTransferRequest);
                return null;
            }
            scheduleEntry.setCaption(packageDetail.getName());
            return scheduleEntry;
        }
        catch (Exception exception) {
            // A failed detail lookup is shown and the entry is skipped, but the stored id is kept
            // and retried on the next listing.
            HypervisorDao.showError(exception, null);
            return null;
        }
    }
    
    /**
     * Lists site files between two dates. Any error, including a service error, is shown to the
     * user and gives null.
     */
    public final List<SiteFile> getSiteFiles(final Calendar from, final Calendar to, final int pageNumber, final int pageSize) {
        final Holder<ArrayOfError> errors = new Holder<ArrayOfError>();
        final Holder<ArrayOfError> resultErrors = new Holder<ArrayOfError>();
        final Holder<ArrayOfSiteFile> arrayOfSiteFile = new Holder<ArrayOfSiteFile>();
        final Holder<Integer> fileCountHolder = new Holder<Integer>();
        try {
            final GregorianCalendar gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTime(from.getTime());
            // The first XML date must be built before the calendar is reset to the end date. If these
            // steps were swapped, the end date would be sent twice.
            final XMLGregorianCalendar xmlGregorianCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);
            // Reusing the same calendar is safe because newXMLGregorianCalendar has already built
            // the first value from it.
            gregorianCalendar.setTime(to.getTime());
            final XMLGregorianCalendar xmlGregorianCalendar2 = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);
            // Each request asks the service for 100 files per page, together with the given page
            // number.
            this.siteApi.getSiteFiles(this.userName, this.password, xmlGregorianCalendar, xmlGregorianCalendar2, pageNumber, 100, errors, arrayOfSiteFile, fileCountHolder, resultErrors);
            if (resultErrors.value != null && !resultErrors.value.getError().isEmpty()) {
                throw new SiteApiException(resultErrors.value.getError().get(0).getNumber());
            }
            final List<SiteFile> siteFile = arrayOfSiteFile.value.getSiteFile();
            // The count is unboxed, so a null total throws NullPointerException, which the catch
            // below shows and turns into a null result.
            this.fileCount = fileCountHolder.value;
            return siteFile;
        }
        catch (Exception ex) {
            HypervisorDao.showError(ex, null);
            return null;
        }
    }
    
    @SneakyThrows
    public final void saveSiteFile(final SiteFile siteFile) {
        final Holder<ArrayOfError> errors = new Holder<ArrayOfError>();
        final Holder<ArrayOfError> resultErrors = new Holder<ArrayOfError>();
        this.siteApi.saveSiteFile(this.userName, this.password, siteFile, errors, resultErrors);
        if (resultErrors.value != null && !resultErrors.value.getError().isEmpty()) {
            throw new SiteApiException(resultErrors.value.getError().get(0).getNumber());
        }
    }
    
    /**
     * Returns the raw file bytes. Null means either an error, which has already been shown to the
     * user, or that the service sent no content.
     */
    public final byte[] getFileContent(final String idFile) {
        final Holder<ArrayOfError> errors = new Holder<ArrayOfError>();
        final Holder<ArrayOfError> resultErrors = new Holder<ArrayOfError>();
        final Holder<byte[]> contentHolder = new Holder<byte[]>();
        try {
            this.siteApi.getFileContent(this.userName, this.password, idFile, errors, contentHolder, resultErrors);
            if (resultErrors.value != null && !resultErrors.value.getError().isEmpty()) {
                throw new SiteApiException(resultErrors.value.getError().get(0).getNumber());
            }
            return contentHolder.value;
        }
        catch (Exception ex) {
            HypervisorDao.showError(ex, null);
            return null;
        }
    }
    
    public final int getFileCount() {
        return this.fileCount;
    }
    
    /**
     * Stops the refresher and clears the field, so the next getTransfers starts a fresh one. If
     * stop fails, the error is shown and the field stays set.
     */
    public final void closeTracker() {
        try {
            if (this.downloadTracker != null) {
                this.downloadTracker.stop();
                this.downloadTracker = null;
            }
        }
        catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        }
    }
}
