/*
 * Sends a runCalibration command for one screen to the tablet web service and parses the reply as
 * a CalibrationMeasure, logging in first when the client holds no token.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.Gson;

import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;

import java.net.URL;

final class CalibrationRunnable implements Runnable
{
	private Salle screen;
	private TabletWebServiceClient client;
	
	CalibrationRunnable(TabletWebServiceClient argClient, Salle argScreen)
	{
		client = argClient;
		screen = argScreen;
	}
	
	@Override
	public final void run() 
	{
		try
		{
			if (client.token == null)
				client.login();
			// Checked again after login so a failed login raises an exception and no request goes
			// out.
			if (client.token == null)
				throw new Exception("NO TOKEN");
			
			String result = HttpUtil.fetchTextWithToken(new URL("https://" + client.host + ":" + client.port + "/tabletWebService/tmsFunctions/calibration" + "?token=" + client.token + "&command=runCalibration&screenId=" + screen.getName2()), client);
			Gson gson = new Gson();
			gson.fromJson(result, new CalibrationMeasureTypeToken(this).getType());
		}
		catch (Exception e)
		{
			// Every failure lands here and is logged with the token masked; nothing is rethrown to
			// the caller.
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/calibration" + " " + "token=***" + 
					" command getMeasureMap screenId=" + screen.getName2() + " " + e.getMessage());
		}	
	}
}
