package com.garvovan.dc.dcp.ws.v1.schemas.usermanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for UserItem complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * <complexType name="UserItem">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="userId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         <element name="userType" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         <element name="lastLoginTime" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserItem", propOrder = {"userId", "userType", "lastLoginTime"})
public class UserItem {

    // userId is collapsed on unmarshal: it is trimmed and inner whitespace runs become one space,
    // so stored ids may differ from the raw text.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String userId;
    // The schema says token, but userType is the UserTypeInfo enum. Only "Unknown", "System" or
    // "Virtual" map to a value.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected UserTypeInfo userType;
    // lastLoginTime is optional (minOccurs 0); null leaves the element out. XMLGregorianCalendar
    // keeps the timezone as received, and a missing one stays undefined rather than becoming local
    // time.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar lastLoginTime;

    /**
     * Gets the value of the userId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Sets the value of the userId property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setUserId(String value) {
        this.userId = value;
    }

    /**
     * Gets the value of the userType property.
     * 
     * @return possible object is {@link UserTypeInfo }
     * 
     */
    public UserTypeInfo getUserType() {
        return userType;
    }

    /**
     * Sets the value of the userType property.
     * 
     * @param value
     *            allowed object is {@link UserTypeInfo }
     * 
     */
    public void setUserType(UserTypeInfo value) {
        this.userType = value;
    }

    /**
     * Gets the value of the lastLoginTime property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    public XMLGregorianCalendar getLastLoginTime() {
        return lastLoginTime;
    }

    /**
     * Sets the value of the lastLoginTime property.
     * 
     * @param value
     *            allowed object is {@link XMLGregorianCalendar }
     * 
     */
    public void setLastLoginTime(XMLGregorianCalendar value) {
        this.lastLoginTime = value;
    }

}
