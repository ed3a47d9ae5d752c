package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Service response to GetLockSystemStatus.
 *
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="lock" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="desc" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="timeout" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="ipAddress" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="username" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}token" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "",
    propOrder = {
      "lock",
      "desc",
      "timeout",
      "ipAddress",
      "username",
      "sessionId"
    })
@XmlRootElement(name = "GetLockSystemStatusResponse")
public class GetLockSystemStatusResponse {

  // Primitive boolean, so a missing lock element reads as false, the same as an explicit false.
  protected boolean lock;

  // Required string. The setter accepts null, so it must be set before marshalling.
  @XmlElement(required = true)
  protected String desc;

  // Plain xs:int. A missing element reads as 0. The schema fragment gives no unit or range for it.
  protected int timeout;

  // Optional, as are username and sessionId after it, so null omits the element. It is typed
  // xs:string, so the address text gets no format check.
  protected String ipAddress;

  // Optional. Null means the element is not written, and after unmarshal, null means it was
  // absent.
  protected String username;

  // Optional here, unlike the required sessionId in the requests. Whitespace is collapsed on
  // unmarshal like the others, and null omits the element.
  @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
  @XmlSchemaType(name = "token")
  protected String sessionId;

  /**
   * Gets the value of the lock property.
   *
   */
  public boolean isLock() {
    return lock;
  }

  /**
   * Sets the value of the lock property.
   *
   */
  public void setLock(boolean value) {
    this.lock = value;
  }

  /**
   * Gets the value of the desc property.
   *
   * @return possible object is {@link String }
   */
  public String getDesc() {
    return desc;
  }

  /**
   * Sets the value of the desc property.
   *
   * @param value allowed object is {@link String }
   */
  public void setDesc(String value) {
    this.desc = value;
  }

  /**
   * Gets the value of the timeout property.
   *
   */
  public int getTimeout() {
    return timeout;
  }

  /**
   * Sets the value of the timeout property.
   *
   */
  public void setTimeout(int value) {
    this.timeout = value;
  }

  /**
   * Gets the value of the ipAddress property.
   *
   * @return possible object is {@link String }
   */
  public String getIpAddress() {
    return ipAddress;
  }

  /**
   * Sets the value of the ipAddress property.
   *
   * @param value allowed object is {@link String }
   */
  public void setIpAddress(String value) {
    this.ipAddress = value;
  }

  /**
   * Gets the value of the username property.
   *
   * @return possible object is {@link String }
   */
  public String getUsername() {
    return username;
  }

  /**
   * Sets the value of the username property.
   *
   * @param value allowed object is {@link String }
   */
  public void setUsername(String value) {
    this.username = value;
  }

  /**
   * Gets the value of the sessionId property.
   *
   * @return possible object is {@link String }
   */
  public String getSessionId() {
    return sessionId;
  }

  /**
   * Sets the value of the sessionId property.
   *
   * @param value allowed object is {@link String }
   */
  public void setSessionId(String value) {
    this.sessionId = value;
  }
}
