package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.tkr.ArrayOfTkrTaskItem;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "tkrItemList"
})
@XmlRootElement(name = "GetTkrTaskListResponse")
public class GetTkrTaskListResponse {

    // All items come wrapped in one ArrayOfTkrTaskItem element. It is required by the schema, yet
    // it is null if the response omits it and was not validated.
    @XmlElement(required = true)
    protected ArrayOfTkrTaskItem tkrItemList;

    /**
     * Gets the value of the tkrItemList property.
     *
     * @return possible object is
     * {@link ArrayOfTkrTaskItem }
     */
    public ArrayOfTkrTaskItem getTkrItemList() {
        return tkrItemList;
    }

    /**
     * Sets the value of the tkrItemList property.
     *
     * @param value allowed object is
     *              {@link ArrayOfTkrTaskItem }
     */
    public void setTkrItemList(ArrayOfTkrTaskItem value) {
        this.tkrItemList = value;
    }

}
