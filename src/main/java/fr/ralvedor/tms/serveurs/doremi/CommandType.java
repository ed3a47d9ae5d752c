/*
 * A ServerException whose constructor turns a command byte into an error code.
 */
package fr.ralvedor.tms.serveurs.doremi;

import fr.ralvedor.tms.serveurs.ServerException;

public final class CommandType extends ServerException {

	public CommandType(byte param) {
		super();
		// Maps 3 to 2, 1 to 3 and 2 to 4; any other byte skips setCode.
		switch (param){
			case 3:
				this.setCode((byte) 2);
				break;
			case 1:
				this.setCode((byte) 3);
				break;
			case 2:
				this.setCode((byte) 4);
				break;
		}
	}


}
