/*
 * Captures the generic type Vector<Layout> for Gson; the constructor ignores its resource
 * argument.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Layout;

import java.util.Vector;

final class LayoutVectorTypeToken extends TypeToken<Vector<Layout>> {
	LayoutVectorTypeToken(MediaTmsResource resource) {
	}
}
