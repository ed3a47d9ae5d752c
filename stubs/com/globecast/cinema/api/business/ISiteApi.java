/*
 * Replaces the JAX-WS service endpoint interface ISiteApi generated from the Globecast
 * satellite-site API (its WSDL and generated classes are not served): the SOAP operations that
 * SiteClient calls. Each answer carries the result holders and, last, the list of errors.
 * Client and site stand-in (SiteApiStandIn) share this interface.
 */
package com.globecast.cinema.api.business;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Holder;

import com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfstring;

/**
 * Declares the site API's SOAP operations as JAX-WS document-wrapped calls named after their
 * methods. Inputs go in plain parameters, and every result comes back through Holder parameters
 * marked OUT, whose value the caller reads once the call returns. Each operation ends with a
 * Result holder of errors. All operations except getSiteContent and createSiteIngest also carry a
 * separate errors holder.
 */
@WebService(name = "ISiteApi", targetNamespace = ISiteApi.NAMESPACE)
public interface ISiteApi {

    String NAMESPACE = "http://business.api.cinema.globecast.com/";

    @WebMethod
    void getRoles(@WebParam(name = "userName") String userName,
            @WebParam(name = "password") String password,
            @WebParam(name = "errors", mode = WebParam.Mode.OUT) Holder<ArrayOfError> errors,
            @WebParam(name = "roles", mode = WebParam.Mode.OUT) Holder<ArrayOfstring> roles,
            @WebParam(name = "getRolesResult", mode = WebParam.Mode.OUT) Holder<ArrayOfError> getRolesResult);

    @WebMethod
    void getPublicPackages(@WebParam(name = "userName") String userName,
            @WebParam(name = "password") String password,
            @WebParam(name = "filter") String filter,
            @WebParam(name = "contentType") int contentType,
            @WebParam(name = "filterValue") String filterValue,
            @WebParam(name = "sort") String sort,
            @WebParam(name = "pageSize") int pageSize,
            @WebParam(name = "pageNumber") int pageNumber,
            @WebParam(name = "errors", mode = WebParam.Mode.OUT) Holder<ArrayOfError> errors,
            @WebParam(name = "packages", mode = WebParam.Mode.OUT) Holder<ArrayOfSitePackage> packages,
            @WebParam(name = "packageCount", mode = WebParam.Mode.OUT) Holder<Integer> packageCount,
            @WebParam(name = "getPublicPackagesResult", mode = WebParam.Mode.OUT) Holder<ArrayOfError> getPublicPackagesResult);

    @WebMethod
    void getSitePackageCover(@WebParam(name = "userName") String userName,
            @WebParam(name = "password") String password,
            @WebParam(name = "idPackage") String idPackage,
            @WebParam(name = "errors", mode = WebParam.Mode.OUT) Holder<ArrayOfError> errors,
            @WebParam(name = "cover", mode = WebParam.Mode.OUT) Holder<byte[]> cover,
            @WebParam(name = "getSitePackageCoverResult", mode = WebParam.Mode.OUT) Holder<ArrayOfError> getSitePackageCoverResult);

    @WebMethod
    void getSiteCurrentDownloads(@WebParam(name = "userName") String userName,
            @WebParam(name = "password") String password,
            @WebParam(name = "status") int status,
            @WebParam(name = "errors", mode = WebParam.Mode.OUT) Holder<ArrayOfError> errors,
            @WebParam(name = "transferRequests", mode = WebParam.Mode.OUT) Holder<ArrayOfTransferRequest> transferRequests,
            @WebParam(name = "getSiteCurrentDownloadsResult", mode = WebParam.Mode.OUT) Holder<ArrayOfError> getSiteCurrentDownloadsResult);

    @WebMethod
    void cancelSiteTransferRequest(@WebParam(name = "userName") String userName,
            @WebParam(name = "password") String password,
            @WebParam(name = "idTransferRequest") String idTransferRequest,
            @WebParam(name = "errors", mode = WebParam.Mode.OUT) Holder<ArrayOfError> errors,
            @WebParam(name = "cancelSiteTransferRequestResult", mode = WebParam.Mode.OUT) Holder<ArrayOfError> cancelSiteTransferRequestResult);

    @WebMethod
    void moveToTop(@WebParam(name = "userName") String userName,
            @WebParam(name = "password") String password,
            @WebParam(name = "idTransferRequest") String idTransferRequest,
            @WebParam(name = "errors", mode = WebParam.Mode.OUT) Holder<ArrayOfError> errors,
            @WebParam(name = "moveToTopResult", mode = WebParam.Mode.OUT) Holder<ArrayOfError> moveToTopResult);

    @WebMethod
    void getSiteContent(@WebParam(name = "userName") String userName,
            @WebParam(name = "password") String password,
            @WebParam(name = "searchText") String searchText,
            @WebParam(name = "status") int status,
            @WebParam(name = "packageIds", mode = WebParam.Mode.OUT) Holder<ArrayOfstring> packageIds,
            @WebParam(name = "packages", mode = WebParam.Mode.OUT) Holder<ArrayOfSitePackage> packages,
            @WebParam(name = "getSiteContentResult", mode = WebParam.Mode.OUT) Holder<ArrayOfError> getSiteContentResult);

    @WebMethod
    void getSiteLibraries(@WebParam(name = "userName") String userName,
            @WebParam(name = "password") String password,
            @WebParam(name = "errors", mode = WebParam.Mode.OUT) Holder<ArrayOfError> errors,
            @WebParam(name = "libraries", mode = WebParam.Mode.OUT) Holder<ArrayOfLibrary> libraries,
            @WebParam(name = "getSiteLibrariesResult", mode = WebParam.Mode.OUT) Holder<ArrayOfError> getSiteLibrariesResult);

    @WebMethod
    void createSiteIngest(@WebParam(name = "userName") String userName,
            @WebParam(name = "password") String password,
            @WebParam(name = "idTransferRequest") String idTransferRequest,
            @WebParam(name = "idPackage") String idPackage,
            @WebParam(name = "idLibrary") String idLibrary,
            @WebParam(name = "connectionType") int connectionType,
            @WebParam(name = "idIngest", mode = WebParam.Mode.OUT) Holder<Integer> idIngest,
            @WebParam(name = "createSiteIngestResult", mode = WebParam.Mode.OUT) Holder<ArrayOfError> createSiteIngestResult);

    @WebMethod
    void requestPackageTransfer(@WebParam(name = "userName") String userName,
            @WebParam(name = "password") String password,
            @WebParam(name = "idPackage") String idPackage,
            @WebParam(name = "deliveryDate") XMLGregorianCalendar deliveryDate,
            @WebParam(name = "download") boolean download,
            @WebParam(name = "errors", mode = WebParam.Mode.OUT) Holder<ArrayOfError> errors,
            @WebParam(name = "idTransferRequest", mode = WebParam.Mode.OUT) Holder<Integer> idTransferRequest,
            @WebParam(name = "accepted", mode = WebParam.Mode.OUT) Holder<Boolean> accepted,
            @WebParam(name = "requestPackageTransferResult", mode = WebParam.Mode.OUT) Holder<ArrayOfError> requestPackageTransferResult);

    @WebMethod
    void getPackageDetail(@WebParam(name = "userName") String userName,
            @WebParam(name = "password") String password,
            @WebParam(name = "idPackage") String idPackage,
            @WebParam(name = "errors", mode = WebParam.Mode.OUT) Holder<ArrayOfError> errors,
            @WebParam(name = "sitePackage", mode = WebParam.Mode.OUT) Holder<SitePackage> sitePackage,
            @WebParam(name = "getPackageDetailResult", mode = WebParam.Mode.OUT) Holder<ArrayOfError> getPackageDetailResult);

    @WebMethod
    void getDownload(@WebParam(name = "userName") String userName,
            @WebParam(name = "password") String password,
            @WebParam(name = "idTransferRequest") String idTransferRequest,
            @WebParam(name = "errors", mode = WebParam.Mode.OUT) Holder<ArrayOfError> errors,
            @WebParam(name = "transferRequest", mode = WebParam.Mode.OUT) Holder<TransferRequest> transferRequest,
            @WebParam(name = "getDownloadResult", mode = WebParam.Mode.OUT) Holder<ArrayOfError> getDownloadResult);

    @WebMethod
    void getSiteFiles(@WebParam(name = "userName") String userName,
            @WebParam(name = "password") String password,
            @WebParam(name = "from") XMLGregorianCalendar from,
            @WebParam(name = "to") XMLGregorianCalendar to,
            @WebParam(name = "pageNumber") int pageNumber,
            @WebParam(name = "pageSize") int pageSize,
            @WebParam(name = "errors", mode = WebParam.Mode.OUT) Holder<ArrayOfError> errors,
            @WebParam(name = "siteFiles", mode = WebParam.Mode.OUT) Holder<ArrayOfSiteFile> siteFiles,
            @WebParam(name = "fileCount", mode = WebParam.Mode.OUT) Holder<Integer> fileCount,
            @WebParam(name = "getSiteFilesResult", mode = WebParam.Mode.OUT) Holder<ArrayOfError> getSiteFilesResult);

    @WebMethod
    void saveSiteFile(@WebParam(name = "userName") String userName,
            @WebParam(name = "password") String password,
            @WebParam(name = "siteFile") SiteFile siteFile,
            @WebParam(name = "errors", mode = WebParam.Mode.OUT) Holder<ArrayOfError> errors,
            @WebParam(name = "saveSiteFileResult", mode = WebParam.Mode.OUT) Holder<ArrayOfError> saveSiteFileResult);

    @WebMethod
    void getFileContent(@WebParam(name = "userName") String userName,
            @WebParam(name = "password") String password,
            @WebParam(name = "idFile") String idFile,
            @WebParam(name = "errors", mode = WebParam.Mode.OUT) Holder<ArrayOfError> errors,
            @WebParam(name = "content", mode = WebParam.Mode.OUT) Holder<byte[]> content,
            @WebParam(name = "getFileContentResult", mode = WebParam.Mode.OUT) Holder<ArrayOfError> getFileContentResult);
}
