/*
 * Captures Vector<NamedGroup> for Gson to parse a JSON array of groups.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import java.util.Vector;

final class NamedGroupListTypeToken
extends TypeToken<Vector<NamedGroup>>
{
	NamedGroupListTypeToken ()
	{
		super();
	}
	
	
}
