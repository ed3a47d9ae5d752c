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
 * Java class for GroupItem complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * <complexType name="GroupItem">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="groupId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         <element name="applicationRights" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupItem", propOrder = {"groupId", "applicationRights"})
public class GroupItem {

    // groupId is collapsed like token text on unmarshal: it is trimmed and its inner whitespace
    // runs become single spaces.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String groupId;
    // The schema says token, but the field is the ApplicationRights enum. Only that enum's five
    // strings, such as "ShowManager", can be written here.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected ApplicationRights applicationRights;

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

}
