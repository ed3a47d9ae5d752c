/**
 * Places the package's schema types and top-level elements in the service namespace.
 */
@XmlSchema(namespace = "http://ugc.webservice.solvelia.com/")
package com.solvelia.webservice.ugc;

import javax.xml.bind.annotation.XmlSchema;
