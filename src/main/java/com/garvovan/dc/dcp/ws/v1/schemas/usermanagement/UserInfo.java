package com.garvovan.dc.dcp.ws.v1.schemas.usermanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for UserInfo complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * <complexType name="UserInfo">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="userId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         <element name="groupId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         <element name="userType" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         <element name="applicationRights" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         <element name="userFullName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserInfo", propOrder = {"userId", "groupId", "userType", "applicationRights", "userFullName"})
public class UserInfo {

    // userId and groupId go through CollapsedStringAdapter, so incoming values are trimmed and
    // inner whitespace is collapsed before they reach these fields.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String userId;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String groupId;
    // userType and applicationRights are enums although the schema says token. Only their exact
    // strings are valid, e.g. "Virtual" or "SuperUser".
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected UserTypeInfo userType;
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected ApplicationRights applicationRights;
    // userFullName is optional (minOccurs 0), so null means the element is left out. As a plain
    // string it keeps its whitespace exactly as sent. propOrder fixes it last in the sequence.
    protected String userFullName;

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
     * Gets the value of the groupId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * Sets the value of the groupId property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setGroupId(String value) {
        this.groupId = value;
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
     * Gets the value of the applicationRights property.
     * 
     * @return possible object is {@link ApplicationRights }
     * 
     */
    public ApplicationRights getApplicationRights() {
        return applicationRights;
    }

    /**
     * Sets the value of the applicationRights property.
     * 
     * @param value
     *            allowed object is {@link ApplicationRights }
     * 
     */
    public void setApplicationRights(ApplicationRights value) {
        this.applicationRights = value;
    }

    /**
     * Gets the value of the userFullName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUserFullName() {
        return userFullName;
    }

    /**
     * Sets the value of the userFullName property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setUserFullName(String value) {
        this.userFullName = value;
    }

}
