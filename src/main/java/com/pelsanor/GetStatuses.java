package com.pelsanor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getStatuses complex type (request wrapper of ScreenStatus.getStatuses; no
 * parameters).
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getStatuses")
public class GetStatuses {


}
