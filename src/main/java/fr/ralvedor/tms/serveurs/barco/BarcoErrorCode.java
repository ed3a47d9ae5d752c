/*
 * An exception type for Barco server errors; both constructors go through ServerException's
 * no-argument constructor.
 */
package fr.ralvedor.tms.serveurs.barco;

import fr.ralvedor.tms.serveurs.ServerException;

import org.apache.axis2.databinding.types.UnsignedInt;

public final class BarcoErrorCode extends ServerException {
	
	public BarcoErrorCode() {
		super();
	}

	public BarcoErrorCode(UnsignedInt errorCode) {
	}

}
