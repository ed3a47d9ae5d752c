package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.usermanagement.UserTypeInfo;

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
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "userId",
    "userType"
})
@XmlRootElement(name = "DeleteUser")
public class DeleteUser {

    // The session token is collapsed on read. Element order in the XML follows propOrder, not
    // field order in this file.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // This is required and, like sessionId, collapsed on read. An id sent as "  a   b " is read
    // back as "a b".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String userId;
    // This is optional, so a null userType omits the element. It declares the token schema type
    // but has no collapsing adapter of its own.
    @XmlSchemaType(name = "token")
    protected UserTypeInfo userType;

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
     * Obtient la valeur de la propriété userId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Définit la valeur de la propriété userId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserId(String value) {
        this.userId = value;
    }

    /**
     * Obtient la valeur de la propriété userType.
     * 
     * @return
     *     possible object is
     *     {@link UserTypeInfo }
     *     
     */
    public UserTypeInfo getUserType() {
        return userType;
    }

    /**
     * Définit la valeur de la propriété userType.
     * 
     * @param value
     *     allowed object is
     *     {@link UserTypeInfo }
     *     
     */
    public void setUserType(UserTypeInfo value) {
        this.userType = value;
    }

}
