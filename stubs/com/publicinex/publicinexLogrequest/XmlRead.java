/*
 * Helper of the stand-ins of the XMLBeans classes of com.publicinex.publicinexLogrequest (Publicinex log request schema).
 * The same schema stands under com.solvelia.showLOGREQUEST10, whose XmlRead does the reading.
 */
package com.publicinex.publicinexLogrequest;

/** Reads the documents of this package by local element names, whatever their namespace. */
final class XmlRead extends com.solvelia.showLOGREQUEST10.XmlRead {

    private XmlRead() {
    }
}
