/*
 * Replaces the XMLBeans-generated type SmsScheduleDocument of the maker's schema
 * (namespace http://www.barco.com/barco-schedule).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package com.barco.barcoSchedule;

import java.math.BigDecimal;
import java.util.Calendar;
import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface SmsScheduleDocument extends XmlObject {

    DocumentFactory<SmsScheduleDocument> Factory = new DocumentFactory<>(SmsScheduleDocument.class,
            "http://www.barco.com/barco-schedule", "SmsSchedule");

    SmsSchedule getSmsSchedule();

    SmsSchedule addNewSmsSchedule();

    interface SmsSchedule extends XmlObject {
        void setVersion(BigDecimal version);

        CoveredTimeRange addNewCoveredTimeRange();

        ScheduledShows getScheduledShows();

        ScheduledShows addNewScheduledShows();

        /** The span that an update replaces on the server. */
        interface CoveredTimeRange extends XmlObject {
            void setStartDate(Calendar start);

            void setEndDate(Calendar end);
        }

        interface ScheduledShows extends XmlObject {
            ScheduledShow[] getScheduledShowArray();

            ScheduledShow addNewScheduledShow();

            interface ScheduledShow extends XmlObject {
                String getScheduleId();

                void setScheduleId(String id);

                void setDescription(String description);

                String getShowId();

                void setShowId(String id);

                String getShowTitle();

                void setShowTitle(String title);

                Calendar getStartDate();

                void setStartDate(Calendar start);

                long getDurationInSeconds();

                void setDurationInSeconds(long duration);
            }
        }
    }
}
