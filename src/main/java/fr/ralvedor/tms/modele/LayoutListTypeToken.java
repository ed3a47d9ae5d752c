/*
 * Captures Vector<Layout> for Gson; subclassing keeps the generic argument available at runtime.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Layout;

import java.util.Vector;

final class LayoutListTypeToken
extends TypeToken<Vector<Layout>>
{
	LayoutListTypeToken ()
	{
		super();
	}
	
	
}
