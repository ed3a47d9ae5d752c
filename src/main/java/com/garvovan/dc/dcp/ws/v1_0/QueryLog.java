package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.logmanagement.DatabaseId;
import com.garvovan.dc.dcp.ws.v1.schemas.logmanagement.QueryLogFiltering;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Fields are bound directly. The propOrder sequence is the order in which the elements must appear
 * on the wire.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "databaseId",
    "offset",
    "count",
    "descendingOrder",
    "filters"
})
@XmlRootElement(name = "QueryLog")
public class QueryLog {

    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // The text must match a DatabaseId constant; unknown text unmarshals as null by default.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected DatabaseId databaseId;
    // offset and count are nullable. Left unset, they are omitted on writing, and no range or sign
    // is checked here.
    protected Integer offset;
    protected Integer count;
    // The default of true applies only to an element that is present but empty. When the element
    // is absent, the field stays null and isDescendingOrder returns null, so callers needing a
    // boolean must map null to true to match the schema default.
    @XmlElement(defaultValue = "true")
    protected Boolean descendingOrder;
    // Required in the schema, but without validation a missing element still unmarshals as null.
    @XmlElement(required = true)
    protected QueryLogFiltering filters;

    /**
     * Gets the value of the sessionId property.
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
     * Sets the value of the sessionId property.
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
     * Gets the value of the databaseId property.
     * 
     * @return
     *     possible object is
     *     {@link DatabaseId }
     *     
     */
    public DatabaseId getDatabaseId() {
        return databaseId;
    }

    /**
     * Sets the value of the databaseId property.
     * 
     * @param value
     *     allowed object is
     *     {@link DatabaseId }
     *     
     */
    public void setDatabaseId(DatabaseId value) {
        this.databaseId = value;
    }

    /**
     * Gets the value of the offset property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getOffset() {
        return offset;
    }

    /**
     * Sets the value of the offset property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setOffset(Integer value) {
        this.offset = value;
    }

    /**
     * Gets the value of the count property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCount() {
        return count;
    }

    /**
     * Sets the value of the count property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCount(Integer value) {
        this.count = value;
    }

    /**
     * Gets the value of the descendingOrder property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isDescendingOrder() {
        return descendingOrder;
    }

    /**
     * Sets the value of the descendingOrder property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDescendingOrder(Boolean value) {
        this.descendingOrder = value;
    }

    /**
     * Gets the value of the filters property.
     * 
     * @return
     *     possible object is
     *     {@link QueryLogFiltering }
     *     
     */
    public QueryLogFiltering getFilters() {
        return filters;
    }

    /**
     * Sets the value of the filters property.
     * 
     * @param value
     *     allowed object is
     *     {@link QueryLogFiltering }
     *     
     */
    public void setFilters(QueryLogFiltering value) {
        this.filters = value;
    }

}
