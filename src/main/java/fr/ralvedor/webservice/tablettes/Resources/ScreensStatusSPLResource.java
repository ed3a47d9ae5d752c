/*
 * Lists the rows of one screen's schedule channels as SPL elements in JSON for a GET request.
 * After the token and a non-empty screenId pass, each ScheduleRow gives id, title, child flag and
 * element type. Any row whose holder equals the room's server connection is flagged as playing.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.webservice.tablettes.modele.SPLelement;

import java.lang.reflect.Type;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class ScreensStatusSPLResource extends BaseResource {

    @Get("json")
    public String represent() {
        Form requestForm = getRequest().getResourceRef().getQueryAsForm();
        String callback = requestForm.getFirstValue("callback", "");
        String screenId = requestForm.getFirstValue("screenId", "");
        String token = requestForm.getFirstValue("token", "");

        if (!verifierToken(token))
            return valeurRetour(callback, "INVALID_TOKEN", token);
        
        if ("".equals(screenId))
            return valeurRetour(callback, "NOK", token);
        
        MainTMS maintms = getMainTMS();
        Salle salle = maintms.getSalle(screenId);

        Vector<ScheduleRow> schedules = salle.getChannels();

        Vector<SPLelement> splVO = new Vector<SPLelement>();

        // A room with no channels gives an empty JSON array.
        if (schedules != null)
            for (ScheduleRow currentScheduleRow: schedules) {
            SPLelement vo = new SPLelement();
            SerialValue serial = currentScheduleRow.getHolder();
            
            // A row without a holder gets no id and can never be marked as playing.
            if (serial != null)
                vo.setId(serial.asText());
            vo.setTitle(currentScheduleRow.getTitle());
            
            vo.setChild(currentScheduleRow.isHidden());
            // setPlaying is only ever called with true, so other rows keep whatever value the
            // SPLelement starts with.
            if (serial != null && serial.equals(salle.getServerConnection()))
                vo.setPlaying(true);

            vo.setElementType(currentScheduleRow.getKind());

            splVO.add(vo);
        }

        Type splType = new VectorSPLElementTypeToken(this).getType();
        String resultat = new Gson().toJson(splVO, splType);
        return ajouterCallback(callback, resultat);
    }
}
