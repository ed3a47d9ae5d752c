/**
 * Sets the default XML namespace for this package's JAXB mappings.
 */
@XmlSchema(namespace = "http://pelsanor.com/")
package com.pelsanor;

import javax.xml.bind.annotation.XmlSchema;
