/*
 * A ServerException subtype whose only constructor calls the no-argument super constructor.
 */
package fr.ralvedor.tms.serveurs.dolbysoap;

import fr.ralvedor.tms.serveurs.ServerException;

public final class MessageBase extends ServerException {


	public MessageBase() {
		super();
	}


}
