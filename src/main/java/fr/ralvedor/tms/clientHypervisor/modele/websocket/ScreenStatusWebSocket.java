/*
 * Builds the supervision message for one screen by copying spl, cpl, schedule, audience and
 * intermission values from a Salle at construction. The optional parts stay null or 0 when their
 * source is absent: the spl id, cpl id, next schedule, element id, intermission and next
 * intermission position.
 */
package fr.ralvedor.tms.clientHypervisor.modele.websocket;

import fr.ralvedor.tms.clientHypervisor.modele.Intermission;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ProgressState;
import fr.ralvedor.tms.modele.Salle;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ScreenStatusWebSocket {  
	
	private String action;
	private String token;
	private String cinemaid;
	private String screenid;
	private String splid;
	private String spltitle;
	private long splduration;
	private long splposition;
	private String cplid;
	private String elementid;
	private String elementtitle;
	private short cpltype;
	private long cplposition;
	private long cplduration;
	private long genericposition;
	private long movieposition;
	private String nextschedule;
	private String nextspltitle;
	private short supervisionstate;	
	private long intermissionduration;
	private byte schedulermode;
	private int spectatornumber;
	/**
	 * Read from ConfigSettings when the object is created, before the constructor body runs.
	 */
	private int spectatornumberminimum=ConfigSettings.getEcoModeSpectatorMin();
	private Intermission intermission;
	private long nextpossibleintermissionposition;
	
	public ScreenStatusWebSocket(String tok, String cId, Salle s, String elemTitle) {
		action="supervision";   
		token=tok;
		cinemaid= cId;
		screenid= s.getName2();
		
		splid= (s.getServerSettings() != null ? s.getServerSettings().toString() : null);
		spltitle= s.getServerUrl();
		splduration= s.getStartTime();
		splposition= s.getOffset();
		
		cplid= (s.getServerKind() != null ? s.getServerKind().toString() : null);
		elementtitle= elemTitle;
		cpltype=(short) s.getUnknownFlag();
		genericposition=s.getTimestamp();
		movieposition=s.getDelay();
		
		// The pattern gives millisecond precision and a numeric zone offset such as +0100; each
		// call makes a new formatter.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		nextschedule=(s.getStartDate() != null ? df.format(s.getStartDate()) : null);
		nextspltitle=s.getSerial();
		supervisionstate=(short) s.getState();
		cplposition=s.getLastCheck();
		cplduration=s.getLastUpdate();
		intermissionduration=s.getFetchDelay();
		elementid=(s.getServerConnection() != null ? s.getServerConnection().asText() : null);
		
		schedulermode=s.getServerMode();
		// moment the playlist started, with a 10 second margin
		Calendar calendar = Calendar.getInstance();
		// With an offset of 120, the calendar moves back 130 seconds from now; the sum is cast to
		// int before the shift.
		calendar.add(Calendar.SECOND, (int) -(s.getOffset()+10L));
		spectatornumber=s.getSpectatorsLeft(calendar.getTime());
		
		ProgressState ps=s.getCounter();
		if(ps != null) {
			// Left null when the Salle has no counter.
			intermission=new Intermission(ps.getState(), ps.getStart(), ps.getEnd(), ps.getCount());
		}
		
		//ajout de la date prochaine intermission possible
		if(s.getChannels() != null) {
			long timeCreneauProjection= ConfigSettings.getBlackEntracteMin();
			// Passes the spl position and the configured minimum interval length; the field stays
			// 0 when getChannels returns null.
			nextpossibleintermissionposition=s.findLatestFit(splposition, timeCreneauProjection);
		}
	}
}
