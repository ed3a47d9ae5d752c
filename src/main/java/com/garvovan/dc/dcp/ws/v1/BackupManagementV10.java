/*
 * Declares the SOAP operations for creating, restoring, deleting and inspecting backups on a
 * remote system, invoked through a client proxy. Every operation takes a sessionId first.
 * Long-running work follows a start-then-poll pattern: startBackupGenerate, startBackupRestore and
 * startBackupTask each return a BigInteger identifier, which the caller passes back to the
 * matching progress method along with the session. The void progress and information methods
 * return their results through Holder out-parameters, which the JAX-WS runtime fills from the
 * response. The request and response wrapper classes live in the v1_0 namespace, while the
 * parameter elements themselves are unqualified (empty namespace).
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.backup.ArrayOfLog;
import com.garvovan.dc.dcp.ws.v1.schemas.backup.BackupInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.backup.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.backup.OperationStatus;
import com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement.ArrayOfBackupPath;
import com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement.ArrayOfCategory;
import com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement.BackupTaskParameters;
import com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement.BackupTaskProgressResponse;
import com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement.BackupTaskTypes;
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
 * SOAP port for the BackupManagement_v1_0 web service.
 */
@WebService(targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", name = "BackupManagement_v1_0")
@XmlSeeAlso({
    // The unqualified ObjectFactory is the backup schema factory from the import above.
    // @XmlSeeAlso adds it and the backupmanagement, common and v1_0 factories to the JAXB context.
    // Without them, types such as BackupInfo, ArrayOfCategory or the request and response wrapper
    // classes would not be known when messages are marshalled or unmarshalled.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface BackupManagementV10 {


    /**
     * Generate backup file.
     *
     * @return returns java.math.BigInteger
     */
    @WebMethod(operationName = "StartBackupGenerate")
    @WebResult(name = "identifier", targetNamespace = "")
    @RequestWrapper(localName = "StartBackupGenerate", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartBackupGenerate")
    @ResponseWrapper(localName = "StartBackupGenerateResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartBackupGenerateResponse")
    public BigInteger startBackupGenerate(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "repairAuto", targetNamespace = "")
        boolean repairAuto,
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "description", targetNamespace = "")
        String description);

    /**
     * get progress of backup file generation.
     */
    @WebMethod(operationName = "GetBackupGenerateProgress")
    @RequestWrapper(localName = "GetBackupGenerateProgress", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetBackupGenerateProgress")
    @ResponseWrapper(localName = "GetBackupGenerateProgressResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetBackupGenerateProgressResponse")
    public void getBackupGenerateProgress(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "identifier", targetNamespace = "")
        BigInteger identifier,
        @WebParam(name = "status", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<OperationStatus> status,
        @WebParam(name = "logList", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<ArrayOfString> logList);

    /**
     * Delete a backup file.
     */
    @WebMethod(operationName = "DeleteBackup")
    @RequestWrapper(localName = "DeleteBackup", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteBackup")
    @ResponseWrapper(localName = "DeleteBackupResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteBackupResponse")
    public void deleteBackup(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "backupFilename", targetNamespace = "")
        String backupFilename);

    /**
     * Restore backup from file.
     *
     * @return returns java.math.BigInteger
     */
    @WebMethod(operationName = "StartBackupRestore")
    @WebResult(name = "identifier", targetNamespace = "")
    @RequestWrapper(localName = "StartBackupRestore", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartBackupRestore")
    @ResponseWrapper(localName = "StartBackupRestoreResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartBackupRestoreResponse")
    public BigInteger startBackupRestore(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "backupFilename", targetNamespace = "")
        String backupFilename,
        @WebParam(name = "categoryList", targetNamespace = "")
        ArrayOfString categoryList);

    /**
     * get progress of backup file restoration.
     */
    @WebMethod(operationName = "GetBackupRestoreProgress")
    @RequestWrapper(localName = "GetBackupRestoreProgress", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetBackupRestoreProgress")
    @ResponseWrapper(localName = "GetBackupRestoreProgressResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetBackupRestoreProgressResponse")
    public void getBackupRestoreProgress(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "identifier", targetNamespace = "")
        BigInteger identifier,
        @WebParam(name = "status", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<OperationStatus> status,
        @WebParam(name = "logList", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<ArrayOfLog> logList);

    /**
     * get informations on last automatic backup
     */
    @WebMethod(operationName = "GetBackupInformation")
    @RequestWrapper(localName = "GetBackupInformation", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetBackupInformation")
    @ResponseWrapper(localName = "GetBackupInformationResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetBackupInformationResponse")
    public void getBackupInformation(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "systemAutoBackupUuid", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> systemAutoBackupUuid,
        @WebParam(name = "lastAutoBackup", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<BackupInfo> lastAutoBackup,
        @WebParam(name = "categoryList", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<ArrayOfCategory> categoryList,
        @WebParam(name = "backupPathList", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<ArrayOfBackupPath> backupPathList);

    /**
     * start tasks of type &lt;taskType>
     *
     * @return returns java.math.BigInteger
     */
    @WebMethod(operationName = "StartBackupTask")
    @WebResult(name = "identifier", targetNamespace = "")
    @RequestWrapper(localName = "StartBackupTask", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartBackupTask")
    @ResponseWrapper(localName = "StartBackupTaskResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartBackupTaskResponse")
    public BigInteger startBackupTask(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "taskType", targetNamespace = "")
        BackupTaskTypes taskType,
        @WebParam(name = "parameters", targetNamespace = "")
        BackupTaskParameters parameters);

    /**
     * tasks of type &lt;taskType> progress value.
     *
     * @return returns com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement.BackupTaskProgressResponse
     */
    @WebMethod(operationName = "GetBackupTaskProgress")
    @WebResult(name = "progress", targetNamespace = "")
    @RequestWrapper(localName = "GetBackupTaskProgress", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetBackupTaskProgress")
    @ResponseWrapper(localName = "GetBackupTaskProgressResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetBackupTaskProgressResponse")
    public BackupTaskProgressResponse getBackupTaskProgress(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "taskType", targetNamespace = "")
        BackupTaskTypes taskType,
        @WebParam(name = "identifier", targetNamespace = "")
        BigInteger identifier);

}
