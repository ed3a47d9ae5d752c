/*
 * Declares the SOAP operations for finding existing backup files and reading their details. A scan
 * is asynchronous. startBackupScan returns a BigInteger identifier, and that identifier, together
 * with the same sessionId, keys the later calls: getBackupScanProgress, getBackupScanResult and
 * cancelBackupScan. Progress comes back through Holder out-parameters for status and log lines,
 * which the runtime fills from the response. getBackupScanResult instead returns its list directly
 * as the operation result. getBackupFileInfo stands apart: it takes a backup filename rather than
 * a scan identifier and returns a BackupInfo.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.backup.BackupInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.backup.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.backup.OperationStatus;
import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfString;

import java.math.BigInteger;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * SOAP port for the BackupScan_v1_0 web service.
 */
@WebService(targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", name = "BackupScan_v1_0")
@XmlSeeAlso({
    // The unqualified ObjectFactory is the backup schema factory from the import above.
    // @XmlSeeAlso adds it and the backupscan, common and v1_0 factories to the JAXB context, so
    // BackupInfo, OperationStatus, ArrayOfString and the request and response wrapper classes can
    // be marshalled and unmarshalled.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.backupscan.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface BackupScanV10 {


    /**
     * scan for existing backup files.
     *
     * @return returns java.math.BigInteger
     */
    @WebMethod(operationName = "StartBackupScan")
    @WebResult(name = "identifier", targetNamespace = "")
    @RequestWrapper(localName = "StartBackupScan", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartBackupScan")
    @ResponseWrapper(localName = "StartBackupScanResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartBackupScanResponse")
    public BigInteger startBackupScan(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * get the result of the requested &lt;identifier> backup scan.
     *
     * @return returns com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfString
     */
    @WebMethod(operationName = "GetBackupScanResult")
    @WebResult(name = "backupList", targetNamespace = "")
    @RequestWrapper(localName = "GetBackupScanResult", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetBackupScanResult")
    @ResponseWrapper(localName = "GetBackupScanResultResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetBackupScanResultResponse")
    public ArrayOfString getBackupScanResult(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "identifier", targetNamespace = "")
        BigInteger identifier);

    /**
     * get information about a backup file.
     *
     * @return returns com.garvovan.dc.dcp.ws.v1.schemas.backup.BackupInfo
     */
    @WebMethod(operationName = "GetBackupFileInfo")
    @WebResult(name = "info", targetNamespace = "")
    @RequestWrapper(localName = "GetBackupFileInfo", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetBackupFileInfo")
    @ResponseWrapper(localName = "GetBackupFileInfoResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetBackupFileInfoResponse")
    public BackupInfo getBackupFileInfo(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "backupFilename", targetNamespace = "")
        String backupFilename);

    /**
     * Cancel the backup scan for the requested &lt;identifier>.
     */
    @WebMethod(operationName = "CancelBackupScan")
    @RequestWrapper(localName = "CancelBackupScan", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CancelBackupScan")
    @ResponseWrapper(localName = "CancelBackupScanResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CancelBackupScanResponse")
    public void cancelBackupScan(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "identifier", targetNamespace = "")
        BigInteger identifier);

    /**
     * get progress plus messages of the &lt;identifier> backup scanning.
     */
    @WebMethod(operationName = "GetBackupScanProgress")
    @RequestWrapper(localName = "GetBackupScanProgress", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetBackupScanProgress")
    @ResponseWrapper(localName = "GetBackupScanProgressResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetBackupScanProgressResponse")
    public void getBackupScanProgress(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "identifier", targetNamespace = "")
        BigInteger identifier,
        @WebParam(name = "status", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<OperationStatus> status,
        @WebParam(name = "logList", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<ArrayOfString> logList);

}
