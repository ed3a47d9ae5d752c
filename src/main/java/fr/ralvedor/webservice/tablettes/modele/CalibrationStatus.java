/*
 * Copies five values from a CalibrationState into a read-only object for a web response.
 */
package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.CalibrationState;

public class CalibrationStatus
{
	private	boolean	bMeasureInProgress;
	private	boolean	bPlayInProgress;
	private	long	nPlaylistDuration;
	private	long	nPlaylistPosition;
	private String 	strErrorMessage;

	/**
	 * There is no null check, so a null state throws NullPointerException. The measure flag comes
	 * from isReady, the play flag from isFailed, duration from getStartTime and position from
	 * getEndTime.
	 */
	public CalibrationStatus(CalibrationState calibrationState)
	{
		bMeasureInProgress = calibrationState.isReady();
		bPlayInProgress = calibrationState.isFailed();
		nPlaylistDuration = calibrationState.getStartTime();
		nPlaylistPosition = calibrationState.getEndTime();
		strErrorMessage = calibrationState.getMessage();
	}
	
	public final boolean getMeasureInProgress()
	{
		return bMeasureInProgress;
	}
	
	public final boolean getPlayInProgress()
	{
		return bPlayInProgress;
	}
	
	public final long getPlaylistDuration()
	{
		return nPlaylistDuration;
	}
	
	public final long getPlaylistPosition()
	{
		return nPlaylistPosition;
	}
	
	public final String getErrorMessage()
	{
		return strErrorMessage;
	}
}
