package fr.ralvedor.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The SOAP service of the lobby and room displays (WebServiceTMS), started as MainTMS starts it
 * (lancerWebService on the database) on 127.0.0.1, and called as the display players call it: SOAP
 * 1.1 envelopes posted to /WebServiceTMS/tmsfunctions.
 */
public class DisplayServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private WebFixture fixture;
    private String endpoint;

    @Before
    public void start() throws Exception {
        int port = WebFixture.freePort();
        fixture = new WebFixture(tmp, "webserviceIp=127.0.0.1\nwebservicePort=" + port + "\n");
        assertEquals("", new WebServiceTMS().lancerWebService(fixture.db, false));
        endpoint = "http://127.0.0.1:" + port + "/WebServiceTMS/tmsfunctions";
    }

    @After
    public void stop() {
        fixture.stop();
    }

    private String soap(String operation, String parameters) throws Exception {
        String envelope = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:t=\"http://webservice.ralvedor.fr/\">"
                + "<soap:Body><t:" + operation + ">" + parameters + "</t:" + operation + "></soap:Body></soap:Envelope>";
        String answer = WebFixture.call(endpoint, "POST", "text/xml; charset=utf-8", envelope);
        assertTrue(answer, answer.startsWith("200 "));
        return answer;
    }

    @Test
    public void answersTheVersionTheScreensAndTheSchedulesOfARoom() throws Exception {
        assertTrue(soap("getTmsVersion", "").contains("<tmsVersion>3.1.27</tmsVersion>"));
        assertTrue(soap("getScreenNumbersList", "").contains("<screenNumbersList>1</screenNumbersList>"));

        SimpleDateFormat xml = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Calendar from = (Calendar) fixture.showStart.clone();
        from.add(Calendar.HOUR_OF_DAY, -2);
        Calendar to = (Calendar) fixture.showStart.clone();
        to.add(Calendar.HOUR_OF_DAY, 2);
        String schedules = soap("getScheduleList", "<auditoriumNumber>1</auditoriumNumber><from>" + xml.format(from.getTime()) + "</from><to>"
                + xml.format(to.getTime()) + "</to>");
        assertTrue(schedules, schedules.contains("Seance 20h"));

        // A room that does not exist has no schedule list.
        assertTrue(soap("getScheduleList", "<auditoriumNumber>9</auditoriumNumber><from>" + xml.format(from.getTime()) + "</from><to>"
                + xml.format(to.getTime()) + "</to>").indexOf("Seance") < 0);
    }
}
