/*
 * Captures Vector<XiboDisplay> for Gson so a JSON array becomes a vector of displays.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.XiboDisplay;

import java.util.Vector;

final class XiboDisplayVectorTypeToken
extends TypeToken<Vector<XiboDisplay>>
{
	XiboDisplayVectorTypeToken ()
	{
		super();
	}
	
	
}
