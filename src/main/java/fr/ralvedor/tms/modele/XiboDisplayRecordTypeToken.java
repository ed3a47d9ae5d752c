/*
 * Captures the XiboDisplay type for Gson to parse one display record from JSON.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.XiboDisplay;

final class XiboDisplayRecordTypeToken
extends TypeToken<XiboDisplay>
{
	XiboDisplayRecordTypeToken ()
	{
		super();
	}
	
	
}
