/*
 * Replacement for the JAXB class com.compeso.tms._2011_08_09.FilmReleaseInfo generated from the Compeso TMS schema: a release (version) of a film: its identifier and title.
 * Its properties read as JAXBElement, as in the generated class.
 */
package com.compeso.tms._2011_08_09;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FilmReleaseInfo")
public class FilmReleaseInfo {

    @XmlElement(name = "Oid", nillable = true)
    protected String oid;

    @XmlElement(name = "Title", nillable = true)
    protected String title;

    public FilmReleaseInfo() {
    }

    public FilmReleaseInfo(String oid, String title) {
        this.oid = oid;
        this.title = title;
    }

    public JAXBElement<String> getOid() {
        return new JAXBElement<String>(new QName("http://www.compeso.com/tms/2011-08-09", "Oid"), String.class, oid);
    }

    public JAXBElement<String> getTitle() {
        return new JAXBElement<String>(new QName("http://www.compeso.com/tms/2011-08-09", "Title"), String.class, title);
    }
}
