/*
 * Stand-in for the XMLBeans class com.publicinex.publicinexLogrequest.LogRequestDocument generated from the Publicinex log request schema
 * (namespace http://www.publicinex.com/publicinex-logrequest); plain Java over DOM, with only
 * the members that the TMS calls.
 */
package com.publicinex.publicinexLogrequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Element;

public class LogRequestDocument {

    private final LogRequest logRequest;

    LogRequestDocument(LogRequest logRequest) {
        this.logRequest = logRequest;
    }

    public LogRequest getLogRequest() {
        return logRequest;
    }

    /** A request for the playout logs of some compositions over a validity period. */
    public static class LogRequest {

        private String id;
        private String theater;
        private Calendar validityStartDate;
        private Calendar validityEndDate;
        private CompositionList compositionList;

        static LogRequest read(Element element) throws XmlException {
            LogRequest request = new LogRequest();
            request.id = XmlRead.text(element, "Id");
            request.theater = XmlRead.text(element, "Theater");
            request.validityStartDate = XmlRead.date(element, "ValidityStartDate");
            request.validityEndDate = XmlRead.date(element, "ValidityEndDate");
            request.compositionList = CompositionList.read(XmlRead.child(element, "CompositionList"));
            return request;
        }

        public String getId() {
            return id;
        }

        public String getTheater() {
            return theater;
        }

        public Calendar getValidityStartDate() {
            return validityStartDate;
        }

        public Calendar getValidityEndDate() {
            return validityEndDate;
        }

        public CompositionList getCompositionList() {
            return compositionList;
        }
    }

    public static final class Factory {

        private Factory() {
        }

        /** Elements are matched by local name, so the namespace substitution of the options is implied. */
        public static LogRequestDocument parse(InputStream in, XmlOptions options) throws XmlException, IOException {
            return new LogRequestDocument(LogRequest.read(XmlRead.parse(in, "LogRequest")));
        }
    }
}
