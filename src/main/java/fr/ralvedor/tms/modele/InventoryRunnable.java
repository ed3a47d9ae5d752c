/*
 * Posts one inventory request to the tablet web service naming the chosen screens and libraries,
 * logging in first when no token is held and logging any failure with the token masked.
 */
package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TextUtils;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

final class InventoryRunnable implements Runnable
{
	private ArrayList items;
	private TabletWebServiceClient client;
	
	InventoryRunnable(TabletWebServiceClient argClient, ArrayList elements)
	{
		client = argClient;
		items = elements;
	}
	
	@Override
	public final void run() 
	{
		String screenIds = "";
		String libraryIds = "";
		try
		{
			if (client.token == null)
				client.login();
			// Fails with an exception instead of sending a request when login left no token.
			if (client.token == null)
				throw new Exception("NO TOKEN");
			// A null or empty list still sends the request, with both id parameters empty.
			if ((items != null) && (!items.isEmpty())) 
			{
				Iterator it = items.iterator();
				while (it.hasNext()) 
				{
					Object element = it.next();
					// Elements that are neither ServerConfig nor Salle are ignored.
					if ((element instanceof ServerConfig)) 
						libraryIds = TextUtils.join(";", libraryIds, ((ServerTarget)element).getName2());
					else if ((element instanceof Salle)) 
						screenIds = TextUtils.join(";", screenIds, ((ServerTarget)element).getName2());
				}
			}
			// Ids are URL-encoded as UTF-8, so semicolon separators reach the server as %3B.
			HttpUtil.postText(new URL("https://" + client.host + ":" + client.port + "/tabletWebService/tmsFunctions/inventory" + "?token=" + client.token + "&command=inventory&screenId=" + URLEncoder.encode(screenIds, "UTF-8") + "&libraryId=" + URLEncoder.encode(libraryIds, "UTF-8")), client.getLogin2());
		}
		catch (Exception e)
		{
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/inventory" + " " + "token=***" + 
					" command=inventory screenId=" + screenIds + " libraryId=" + libraryIds + " " + e.getMessage());
		}
	}
}
