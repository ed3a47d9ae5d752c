/*
 * Replaces the XMLBeans-generated type ShowsDocument of the maker's schema
 * (no namespace).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 * Sessions of a room returned by the JVWS ticketing web service.
 */
package noNamespace;

import java.util.Calendar;
import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface ShowsDocument extends XmlObject {

    DocumentFactory<ShowsDocument> Factory = new DocumentFactory<>(ShowsDocument.class,
            "", "Shows");

    Shows getShows();

    interface Shows extends XmlObject {
        Show[] getShowArray();

        interface Show extends XmlObject {
            Calendar getShowStart();

            Calendar getShowEnd();

            String getFilmId();

            String getFilmTitle();

            String getFilmDepth();

            String getFilmVersion();

            String getSpectatorsNumber();

            String getAuditoriumCapacity();
        }
    }
}
