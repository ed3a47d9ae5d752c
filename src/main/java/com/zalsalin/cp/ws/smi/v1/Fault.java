package com.zalsalin.cp.ws.smi.v1;

import javax.xml.ws.WebFault;

/**
 * Fault of the System Management Service operations; its detail is the
 * {@link com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.Fault} element.
 * <p>
 * It is unchecked: the callers of the port (DolbyProcessor) call the operations without catching
 * or declaring it, so a fault from the processor reaches them like any other web service error.
 */
@WebFault(name = "fault", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement")
public class Fault extends RuntimeException {

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.Fault faultInfo;

    /**
     * 
     * @param faultInfo
     * @param message
     */
    public Fault(String message, com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.Fault faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param faultInfo
     * @param cause
     * @param message
     */
    public Fault(String message, com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.Fault faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.Fault
     */
    public com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.Fault getFaultInfo() {
        return faultInfo;
    }

}
