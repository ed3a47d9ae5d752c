package com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour IngestTaskStatus complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IngestTaskStatus", propOrder = {
    "errorCount",
    "warningCount",
    "eventCount",
    "state",
    "actionProgress",
    "totalProgress",
    "pendingAction",
    "currentAction"
})
public class IngestTaskStatus {

    // The counters are primitive int, so they are always written on marshal and read as 0 when an
    // element is absent. A real 0 cannot be told apart from a missing element.
    protected int errorCount;
    protected int warningCount;
    protected int eventCount;
    // The schema requires state, but the setter accepts null. Unless schema validation is switched
    // on, a null state is simply left out of the XML.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected IngestTaskStateInfo state;
    // actionProgress and totalProgress are plain ints with no range check here. Any bounds they
    // keep come from whoever fills them.
    protected int actionProgress;
    protected int totalProgress;
    // pendingAction is an int, unlike currentAction, which is a String.
    protected int pendingAction;
    // Required like state. A null value passes the setter and is only caught if a schema is set on
    // the marshaller.
    @XmlElement(required = true)
    protected String currentAction;

    /**
     * Obtient la valeur de la propriété errorCount.
     * 
     */
    public int getErrorCount() {
        return errorCount;
    }

    /**
     * Définit la valeur de la propriété errorCount.
     * 
     */
    public void setErrorCount(int value) {
        this.errorCount = value;
    }

    /**
     * Obtient la valeur de la propriété warningCount.
     * 
     */
    public int getWarningCount() {
        return warningCount;
    }

    /**
     * Définit la valeur de la propriété warningCount.
     * 
     */
    public void setWarningCount(int value) {
        this.warningCount = value;
    }

    /**
     * Obtient la valeur de la propriété eventCount.
     * 
     */
    public int getEventCount() {
        return eventCount;
    }

    /**
     * Définit la valeur de la propriété eventCount.
     * 
     */
    public void setEventCount(int value) {
        this.eventCount = value;
    }

    /**
     * Obtient la valeur de la propriété state.
     * 
     * @return
     *     possible object is
     *     {@link IngestTaskStateInfo }
     *     
     */
    public IngestTaskStateInfo getState() {
        return state;
    }

    /**
     * Définit la valeur de la propriété state.
     * 
     * @param value
     *     allowed object is
     *     {@link IngestTaskStateInfo }
     *     
     */
    public void setState(IngestTaskStateInfo value) {
        this.state = value;
    }

    /**
     * Obtient la valeur de la propriété actionProgress.
     * 
     */
    public int getActionProgress() {
        return actionProgress;
    }

    /**
     * Définit la valeur de la propriété actionProgress.
     * 
     */
    public void setActionProgress(int value) {
        this.actionProgress = value;
    }

    /**
     * Obtient la valeur de la propriété totalProgress.
     * 
     */
    public int getTotalProgress() {
        return totalProgress;
    }

    /**
     * Définit la valeur de la propriété totalProgress.
     * 
     */
    public void setTotalProgress(int value) {
        this.totalProgress = value;
    }

    /**
     * Obtient la valeur de la propriété pendingAction.
     * 
     */
    public int getPendingAction() {
        return pendingAction;
    }

    /**
     * Définit la valeur de la propriété pendingAction.
     * 
     */
    public void setPendingAction(int value) {
        this.pendingAction = value;
    }

    /**
     * Obtient la valeur de la propriété currentAction.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCurrentAction() {
        return currentAction;
    }

    /**
     * Définit la valeur de la propriété currentAction.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCurrentAction(String value) {
        this.currentAction = value;
    }

}
