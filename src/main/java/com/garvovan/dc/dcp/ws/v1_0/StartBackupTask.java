package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement.BackupTaskParameters;
import com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement.BackupTaskTypes;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Classe Java pour anonymous complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="taskType" type="BackupTaskTypes"/>
 *         &lt;element name="parameters" type="BackupTaskParameters"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "taskType",
    "parameters"
})
@XmlRootElement(name = "StartBackupTask")
public class StartBackupTask {

    // Fields are bound directly (XmlAccessType.FIELD), so JAXB never calls these getters or
    // setters, and logic added to them is skipped on marshal and unmarshal. Element order on the
    // wire follows propOrder, and every name there must match a field name exactly. When reading,
    // CollapsedStringAdapter trims sessionId and folds inner whitespace runs, so "  ab   cd "
    // arrives as "ab cd". Values set in code are written unchanged.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // Required only in the schema. setTaskType accepts null and nothing in this class rejects it.
    // The element text must match a BackupTaskTypes constant.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected BackupTaskTypes taskType;
    // The reference is stored as given and not copied, so later changes to the object show up when
    // this request is marshalled.
    @XmlElement(required = true)
    protected BackupTaskParameters parameters;

    /**
     * Obtient la valeur de la propriété sessionId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Définit la valeur de la propriété sessionId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Obtient la valeur de la propriété taskType.
     * 
     * @return
     *     possible object is
     *     {@link BackupTaskTypes }
     *     
     */
    public BackupTaskTypes getTaskType() {
        return taskType;
    }

    /**
     * Définit la valeur de la propriété taskType.
     * 
     * @param value
     *     allowed object is
     *     {@link BackupTaskTypes }
     *     
     */
    public void setTaskType(BackupTaskTypes value) {
        this.taskType = value;
    }

    /**
     * Obtient la valeur de la propriété parameters.
     * 
     * @return
     *     possible object is
     *     {@link BackupTaskParameters }
     *     
     */
    public BackupTaskParameters getParameters() {
        return parameters;
    }

    /**
     * Définit la valeur de la propriété parameters.
     * 
     * @param value
     *     allowed object is
     *     {@link BackupTaskParameters }
     *     
     */
    public void setParameters(BackupTaskParameters value) {
        this.parameters = value;
    }

}
