/*
 * Registry that JAXB uses to create this package's bound classes; each method returns a new, empty
 * instance.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.backup;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public BackupInfo createBackupInfo() {
        return new BackupInfo();
    }

    public ArrayOfLog createArrayOfLog() {
        return new ArrayOfLog();
    }

}
