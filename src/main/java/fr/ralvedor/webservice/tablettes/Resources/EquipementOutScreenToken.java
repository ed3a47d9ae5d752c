package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.OutScreenTMS;

/**
 * {@link TypeToken} permet de construire un {@link OutScreenTMS}.
 */
final class EquipementOutScreenToken extends TypeToken<OutScreenTMS> {

	/**
	 * Same type as OutScreenTmsToken, but constructed with an EquipementsResource instead.
	 */
	EquipementOutScreenToken( EquipementsResource equipements ) {
	}
	
}
