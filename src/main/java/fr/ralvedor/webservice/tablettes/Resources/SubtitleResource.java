package fr.ralvedor.webservice.tablettes.Resources;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * SubtitleResource a pour méthode :
 * 		- represent() : renvoie les sous-titres d'une CPL, les temps de chaque fichier
 * 		  etant decales de la duree cumulee des fichiers precedents
 */
public class SubtitleResource extends BaseResource{
	/**
	 * 		Parametres : "callback" et "strCPLid"
	 * @return les sous-titres au format JSON
	 */
	@Get("json")
	public String represent()
	{		
		Form f = this.getRequest().getResourceRef().getQueryAsForm();
		String cb = f.getFirstValue("callback", "");
		
		String strCPLid = f.getFirstValue("strCPLid", "");
		
		ArrayList resultat = getBDD().getSubtitles(strCPLid);
		
		
		new JSONObject();
		
	
		
		
		JSONObject dcs = new JSONObject();
		JSONObject Font = new JSONObject();
		JSONArray subtitle = new JSONArray();
		JSONArray listSubtitle = new JSONArray();
		
		
		/* single subtitle, when the file holds only one */
		JSONObject subObject = null;
		
		/* time offset of the current file */
		long timestart = 0;
		
		/* Json object for result */
		JSONObject returnValue = new JSONObject();
		
		
		/* Loop over all subtitle files */
		for(String valeur : (ArrayList<String>)resultat) 
		{			
			
			JSONObject sub = new JSONObject(valeur);
			/* If not Subtitle or list Subtitle */
			if(subtitle.length() == 0)
			{
				/* The subtitles can be found in many different layouts. */
				
				
				try{
					System.out.println("Test2");
					subtitle = sub.getJSONObject("DCSubtitle").getJSONObject("Font").getJSONArray("Subtitle");
				}catch (Exception lol) { 
					
					try{
						subObject = sub.getJSONObject("DCSubtitle").getJSONObject("Font").getJSONObject("Subtitle");
					}catch (Exception mdr) {
						
						try{
							subtitle = sub.getJSONObject("DCSubtitle").getJSONArray("Font").getJSONObject(0).getJSONArray("Subtitle");
						}catch (Exception ptdr) {
							
							try{
								subObject = sub.getJSONObject("DCSubtitle").getJSONArray("Font").getJSONObject(0).getJSONObject("Subtitle");
							}catch (Exception hum) {
								
								try{
									subtitle = sub.getJSONObject("DCSubtitle").getJSONObject("Font").getJSONArray("Font");
								}catch (Exception pff) {
						
								}
							}
						}
					}
				}			
			}
	
			
			/* Shift all subtitles of the list */
			if(subtitle != null && subtitle.length() != 0)
			{
				for (int i=0;i<subtitle.length();i++) {
					JSONObject subContent;
					/* The entry may or may not be wrapped in a "Subtitle" object. */
					try{
						subContent = subtitle.getJSONObject(i).getJSONObject("Subtitle");
					}catch(Exception msg){
						subContent= subtitle.getJSONObject(i);
					}
					
					String stringTemp1= subContent.getString("TimeIn");
					String stringTemp2= subContent.getString("TimeOut");
					
					long dure1 = convertHourstoMS(stringTemp1)+timestart;
					long dure2 = convertHourstoMS(stringTemp2)+timestart;
					
					String duration1 = convertMStoHours(dure1);
					String duration2 = convertMStoHours(dure2);
					/* Sending data */
					
					subContent.put("TimeIn", duration1);
					subContent.put("TimeOut", duration2);
					listSubtitle.put(subContent);			
				}
				
			}else{
				if(subObject != null){
					String stringTemp1= subObject.getString("TimeIn");
					String stringTemp2= subObject.getString("TimeOut");
					
					long dure1 = convertHourstoMS(stringTemp1)+timestart;
					long dure2 = convertHourstoMS(stringTemp2)+timestart;
					
					String duration1 = convertMStoHours(dure1);
					String duration2 = convertMStoHours(dure2);
					/* Sending data */
					
					subObject.put("TimeIn", duration1);
					subObject.put("TimeOut", duration2);
					listSubtitle.put(subObject);
				}
			}
			
			/*	Add this file's duration to the offset, then reset for the next file	 */
			timestart += Math.round(sub.getJSONObject("DCSubtitle").getLong("Duration")/24.0 * 1000);
			subtitle = new JSONArray();
			subObject = null;
		}
		
		/* 	Build the response	*/
		
		Font.put("Subtitle", listSubtitle);
		dcs.put("Font", Font);
		returnValue.put("DCSubtitle", dcs);

		return ajouterCallback(cb, returnValue.toString() );
	}
	
	/**
	Converts milliseconds to "HH:mm:ss:SSS".
	
	@param duration duration in milliseconds
	@return the formatted time
	*/
	public String convertMStoHours(long duration)
	{
		int hours = (int) TimeUnit.MILLISECONDS.toHours(duration) % 24;
		int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(duration) % 60;
		int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(duration) % 60;
		int millis = (int) TimeUnit.MILLISECONDS.toMillis(duration) % 1000;
		
		return String.format("%02d:%02d:%02d:%03d", hours,minutes,seconds,millis);
	}
	
	/**
	Converts "HH:mm:ss:SSS" to milliseconds.
	
	@param duration the formatted time
	@return duration in milliseconds
	*/
	public Long convertHourstoMS(String duration)
	{
		String[] value = duration.split(":");
		
		Long result = 0L;
		
		result += TimeUnit.HOURS.toMillis(new Long(value[0]));
		result += TimeUnit.MINUTES.toMillis(new Long(value[1]));
		result += TimeUnit.SECONDS.toMillis(new Long(value[2]));
		result += new Long(value[3]);
		
		return result;
	}
	
}
