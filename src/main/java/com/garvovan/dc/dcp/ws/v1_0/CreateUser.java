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
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="userId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="groupId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="userType" type="UserTypeInfo"/>
 *         &lt;element name="password" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="userFullName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
		"userId",
		"groupId",
		"userType",
		"password",
		"userFullName"
})
@XmlRootElement(name = "CreateUser")
public class CreateUser {

	// All three ids are tokens passed through the collapsing adapter, so " ab  c " is stored as
	// "ab c". Two ids that differ only in such whitespace therefore arrive equal.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "token")
	protected String sessionId;
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "token")
	protected String userId;
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "token")
	protected String groupId;
	// The token hint affects only schema generation. The binding of UserTypeInfo decides the text
	// form of this value.
	@XmlElement(required = true)
	@XmlSchemaType(name = "token")
	protected UserTypeInfo userType;
	// Unlike the token fields, this has no adapter, so spaces and tabs in the password are kept
	// exactly as received. It is required only in the schema and is null if absent without
	// validation.
	@XmlElement(required = true)
	protected String password;
	// Optional: null when the element is missing, and a null value is omitted when marshalling.
	protected String userFullName;

	/**
	 * Obtient la valeur de la propri√©t√© sessionId.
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
	 * D√©finit la valeur de la propri√©t√© sessionId.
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
	 * Obtient la valeur de la propri√©t√© userId.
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
	 * D√©finit la valeur de la propri√©t√© userId.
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
	 * Obtient la valeur de la propri√©t√© groupId.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * D√©finit la valeur de la propri√©t√© groupId.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setGroupId(String value) {
		this.groupId = value;
	}

	/**
	 * Obtient la valeur de la propri√©t√© userType.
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
	 * D√©finit la valeur de la propri√©t√© userType.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link UserTypeInfo }
	 *     
	 */
	public void setUserType(UserTypeInfo value) {
		this.userType = value;
	}

	/**
	 * Obtient la valeur de la propri√©t√© password.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * D√©finit la valeur de la propri√©t√© password.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setPassword(String value) {
		// Field access means JAXB sets the password field directly, so this setter does not run on
		// unmarshal.
		this.password = value;
	}

	/**
	 * Obtient la valeur de la propri√©t√© userFullName.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getUserFullName() {
		return userFullName;
	}

	/**
	 * D√©finit la valeur de la propri√©t√© userFullName.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setUserFullName(String value) {
		this.userFullName = value;
	}

}
