package com.garvovan.dc.dcp.ws.v1.schemas.backupscan;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in the com.garvovan.dc.dcp.ws.v1.schemas.backupscan package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.garvovan.dc.dcp.ws.v1.schemas.backupscan
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ArrayOfBackupInfo }
     * 
     */
    public ArrayOfBackupInfo createArrayOfBackupInfo() {
        // Each call returns a new, empty instance. Its backup list only exists once getBackup() is
        // first called.
        return new ArrayOfBackupInfo();
    }

}
