/*
 * Captures the Layout type for Gson to read one layout.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Layout;

final class LayoutTypeToken
extends TypeToken<Layout>
{
	LayoutTypeToken ()
	{
		super();
	}
	
	
}
