package com.garvovan.dc.dcp.ws.v1.schemas.usermanagement;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.garvovan.dc.dcp.ws.v1.schemas.usermanagement package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.garvovan.dc.dcp.ws.v1.schemas.usermanagement
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ArrayOfUserInfo }
     * 
     */
    public ArrayOfUserInfo createArrayOfUserInfo() {
        // Each method only calls the no-arg constructor. List properties start null and are
        // created on first get; all other fields start null.
        return new ArrayOfUserInfo();
    }

    /**
     * Create an instance of {@link ArrayOfUser }
     * 
     */
    public ArrayOfUser createArrayOfUser() {
        return new ArrayOfUser();
    }

    /**
     * Create an instance of {@link ArrayOfGroup }
     * 
     */
    public ArrayOfGroup createArrayOfGroup() {
        return new ArrayOfGroup();
    }

    /**
     * Create an instance of {@link UserInfo }
     * 
     */
    public UserInfo createUserInfo() {
        return new UserInfo();
    }

    /**
     * Create an instance of {@link ArrayOfGroupId }
     * 
     */
    public ArrayOfGroupId createArrayOfGroupId() {
        return new ArrayOfGroupId();
    }

    /**
     * Create an instance of {@link GroupItem }
     * 
     */
    public GroupItem createGroupItem() {
        // Instances returned by these methods have required fields unset. Callers fill groupId,
        // userId and the enum fields before marshalling.
        return new GroupItem();
    }

    /**
     * Create an instance of {@link UserItem }
     * 
     */
    public UserItem createUserItem() {
        return new UserItem();
    }

}
