/*
 * A JAX-WS service endpoint interface for the user-management SOAP operations; callers get a proxy
 * for it from UserManagementV10_Service.getSOAPOverHTTP and call its methods like local ones. The
 * runtime packs each call's arguments into the wrapper class named by @RequestWrapper and unpacks
 * the result from the @ResponseWrapper class. Every operation takes a sessionId as its first
 * argument. The three list queries and getUserInfo return JAXB schema types, and the create,
 * modify, delete and password operations return nothing.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.usermanagement.ArrayOfGroup;
import com.garvovan.dc.dcp.ws.v1.schemas.usermanagement.ArrayOfUser;
import com.garvovan.dc.dcp.ws.v1.schemas.usermanagement.ArrayOfUserInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.usermanagement.UserInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.usermanagement.UserTypeInfo;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "UserManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({ObjectFactory.class, com.garvovan.dc.dcp.ws.v1.schemas.usermanagement.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class})
public interface UserManagementV10 {


    /**
     * 
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.usermanagement.ArrayOfUser
     */
    @WebMethod(operationName = "GetUserList")
    @WebResult(name = "userList", targetNamespace = "")
    @RequestWrapper(localName = "GetUserList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetUserList")
    @ResponseWrapper(localName = "GetUserListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetUserListResponse")
    public ArrayOfUser getUserList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.usermanagement.ArrayOfGroup
     */
    @WebMethod(operationName = "GetGroupList")
    @WebResult(name = "groupList", targetNamespace = "")
    @RequestWrapper(localName = "GetGroupList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetGroupList")
    @ResponseWrapper(localName = "GetGroupListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetGroupListResponse")
    public ArrayOfGroup getGroupList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.usermanagement.ArrayOfUserInfo
     */
    @WebMethod(operationName = "GetUserListInfo")
    @WebResult(name = "userListInfo", targetNamespace = "")
    @RequestWrapper(localName = "GetUserListInfo", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetUserListInfo")
    @ResponseWrapper(localName = "GetUserListInfoResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetUserListInfoResponse")
    public ArrayOfUserInfo getUserListInfo(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    // There is no @WebResult and the method returns void, so a successful call yields nothing; a
    // SOAP fault reaches the caller as an exception from the proxy. Each @WebParam name must match
    // an element of the CreateUser wrapper class. Parameters without a namespace are unqualified
    // inside the wrapper. password and userFullName are adjacent Strings, so swapping them still
    // compiles. groupId comes before userType here but after it in modifyUser.
    @WebMethod(operationName = "CreateUser")
    @RequestWrapper(localName = "CreateUser", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CreateUser")
    @ResponseWrapper(localName = "CreateUserResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CreateUserResponse")
    public void createUser(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "userId", targetNamespace = "")
        String userId,
        @WebParam(name = "groupId", targetNamespace = "")
        String groupId,
        @WebParam(name = "userType", targetNamespace = "")
        UserTypeInfo userType,
        @WebParam(name = "password", targetNamespace = "")
        String password,
        @WebParam(name = "userFullName", targetNamespace = "")
        String userFullName);

    // The user is identified by userId together with userType, the same pair that getUserInfo and
    // changeUserPassword take.
    @WebMethod(operationName = "DeleteUser")
    @RequestWrapper(localName = "DeleteUser", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteUser")
    @ResponseWrapper(localName = "DeleteUserResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteUserResponse")
    public void deleteUser(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "userId", targetNamespace = "")
        String userId,
        @WebParam(name = "userType", targetNamespace = "")
        UserTypeInfo userType);

    // There is no password parameter, so a password can only be changed through
    // changeUserPassword. groupId and userFullName are adjacent Strings, so swapping them still
    // compiles. Their order also differs from createUser, which takes groupId before userType.
    @WebMethod(operationName = "ModifyUser")
    @RequestWrapper(localName = "ModifyUser", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ModifyUser")
    @ResponseWrapper(localName = "ModifyUserResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ModifyUserResponse")
    public void modifyUser(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "userId", targetNamespace = "")
        String userId,
        @WebParam(name = "userType", targetNamespace = "")
        UserTypeInfo userType,
        @WebParam(name = "groupId", targetNamespace = "")
        String groupId,
        @WebParam(name = "userFullName", targetNamespace = "")
        String userFullName);

    /**
     * 
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.usermanagement.UserInfo
     */
    @WebMethod(operationName = "GetUserInfo")
    @WebResult(name = "userInfo", targetNamespace = "")
    @RequestWrapper(localName = "GetUserInfo", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetUserInfo")
    @ResponseWrapper(localName = "GetUserInfoResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetUserInfoResponse")
    public UserInfo getUserInfo(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "userId", targetNamespace = "")
        String userId,
        @WebParam(name = "userType", targetNamespace = "")
        UserTypeInfo userType);

    // password comes before userType here, while createUser takes it after userType. userId and
    // password are adjacent Strings, so a swapped call still compiles.
    @WebMethod(operationName = "ChangeUserPassword")
    @RequestWrapper(localName = "ChangeUserPassword", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ChangeUserPassword")
    @ResponseWrapper(localName = "ChangeUserPasswordResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ChangeUserPasswordResponse")
    public void changeUserPassword(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "userId", targetNamespace = "")
        String userId,
        @WebParam(name = "password", targetNamespace = "")
        String password,
        @WebParam(name = "userType", targetNamespace = "")
        UserTypeInfo userType);

}
