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
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "sessionId",
        "userId",
        "userType"
})
@XmlRootElement(name = "GetUserInfo")
public class GetUserInfo {

    // sessionId and userId are both required tokens. The adapter trims and collapses their
    // whitespace, so " u1 " arrives as "u1".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String userId;
    // userType is optional and has no adapter, so the token schema type alone does not trim it.
    // Conversion from text is left to UserTypeInfo, and a missing element leaves the field null.
    @XmlSchemaType(name = "token")
    protected UserTypeInfo userType;

    /**
     * Gets the value of the sessionId property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the userId property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Sets the value of the userId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setUserId(String value) {
        this.userId = value;
    }

    /**
     * Gets the value of the userType property.
     *
     * @return possible object is
     * {@link UserTypeInfo }
     */
    public UserTypeInfo getUserType() {
        // Returns null when the request did not specify a user type.
        return userType;
    }

    /**
     * Sets the value of the userType property.
     *
     * @param value allowed object is
     *              {@link UserTypeInfo }
     */
    public void setUserType(UserTypeInfo value) {
        this.userType = value;
    }

}
