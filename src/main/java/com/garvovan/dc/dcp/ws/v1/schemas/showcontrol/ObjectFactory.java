/*
 * JAXB registry for the show-control package, with one factory method for each of its five bound
 * classes, each returning a fresh, empty object. The package's enums get no factory methods
 * because they need none.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.showcontrol;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public CPLValidation createCPLValidation() {
        return new CPLValidation();
    }

    public ShowStatus createShowStatus() {
        return new ShowStatus();
    }


    public ShowElementStatus createShowElementStatus() {
        return new ShowElementStatus();
    }


    public ShowLoadingStatus createShowLoadingStatus() {
        return new ShowLoadingStatus();
    }


    public ArrayOfPlaybackElementStatus createArrayOfPlaybackElementStatus() {
        return new ArrayOfPlaybackElementStatus();
    }

}
