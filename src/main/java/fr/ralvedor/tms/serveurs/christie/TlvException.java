/*
 * Checked exception that getInt32 throws, wrapping the lookup or decoding failure for the
 * requested key.
 */
package fr.ralvedor.tms.serveurs.christie;

public class TlvException extends Exception {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Package-private, so only code in this package can build one with a cause attached.
	 */
	TlvException(String video, Exception e)
	{
		super(video,e);
	}

	public TlvException() {
		super();
	}

	public TlvException(String message) {
		super(message);
	}

}
