/*
 * Reports inventory progress: a status flag, a count of screens and libraries, directory counts, a
 * completion percentage and two messages. Both messages are URL-encoded as UTF-8 when stored and
 * decoded when read, so the getters hand back the original text.
 */
package fr.ralvedor.webservice.tablettes.modele;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class InventoryInfos {
	private boolean blnStatus;
	private String strMessage;
	private int intNumberScreensAndLib;
	private int intPercentComplete;
	private int intTotalDirectory;
	private int intCurrentDirectory;
	private String strSecondMessage;
	
	public InventoryInfos(boolean status, String strMessage, int intNumberScreensAndLib, int intPercentComplete,
			int intTotalDirectory, int intCurrentDirectory, String strSecondMessage) {
		this.blnStatus = status;
		// Any exception keeps the raw value; a null message stays null, because decoding it in the
		// getter fails the same way and falls back too. For example "a b+c" is stored as "a+b%2Bc"
		// and read back as "a b+c".
		try {
			this.strMessage = URLEncoder.encode(strMessage,"UTF-8");
		}catch(Exception e)
		{
			this.strMessage = strMessage;
		}
		this.intNumberScreensAndLib = intNumberScreensAndLib;
		this.intPercentComplete = intPercentComplete;
		this.intTotalDirectory = intTotalDirectory;
		this.intCurrentDirectory = intCurrentDirectory;
		try {
			this.strSecondMessage = URLEncoder.encode(strSecondMessage,"UTF-8");
		}catch(Exception e)
		{
			this.strSecondMessage = strSecondMessage;
		}
	}

	public final int getNumberScreensAndLib() {
		return intNumberScreensAndLib;
	}

	public final int getCurrentDirectory() {
		return intCurrentDirectory;
	}

	public final int getTotalDirectory() {
		return intTotalDirectory;
	}

	public final int getPercentComplete() {
		return intPercentComplete;
	}
	
	public final String getMessage() {
		try
		{
			return URLDecoder.decode(strMessage, "UTF-8");
		}catch(Exception e)
		{
			return strMessage;
		}
	}

	public final boolean isStatus() {
		return blnStatus;
	}
	
	public final String getSecondMessage() {
		try
		{
			return URLDecoder.decode(strSecondMessage, "UTF-8");
		}catch(Exception e)
		{
			return strSecondMessage;
		}
	}

}
