/*
 * Sends one ingest request to the tablet web service for a list of KDM entries, on its own thread.
 * It reuses the session's token, logging in first when there is none, joins the entries' UUIDs
 * with semicolons into a single kdmId parameter and fetches the URL through HttpUtil. Any failure
 * is only written to the web service log.
 */
package fr.ralvedor.tms.modele;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TextUtils;

/**
 * Thread d'ingestion des KDM
 *
 */
final class KdmIngestTask
implements Runnable
{
	private TabletWebServiceClient session;
	private ArrayList kdmIds;
	
	
	KdmIngestTask (final TabletWebServiceClient session, final ArrayList kdmIds)
	{
		this.session = session;
		this.kdmIds = kdmIds;
	}
	
	
	public final void run ()
	{
		// Declared outside the try so the catch block can log the UUIDs gathered so far.
		String kdms = "";
		try
		{
			if (session.token == null)
				session.login ();
			
			// Login can leave the token null; the request is then skipped and logged.
			if (session.token == null)
				throw new Exception("NO TOKEN");
			
			{
				Iterator iter = kdmIds.iterator ();
				while (iter.hasNext ())
				{
					KdmEntry kdm = (KdmEntry)iter.next ();
					kdms = TextUtils.join (";", kdms, kdm.getUuid());
				}
			}
			
			{
				URL uri = new URL("https://" + session.host + ":" + session.port + "/tabletWebService/tmsFunctions/kdmsTMS" +
					"?token=" + session.token +	"&command=ingest" + "&kdmId=" + kdms);
				HttpUtil.fetchTextWithToken (uri, session);
			}
		}
		catch (final Exception e)
		{
			// le jeton de session n'est pas écrit dans le journal
			LogManager.logWebService ("CLIENT tabletWebService/tmsFunctions/kdms token=" + (session.token == null ? "null" : "***") + " command=ingest kdmId=" + kdms + " " + e.getMessage ());
		}
	}
}
