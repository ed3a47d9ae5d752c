/*
 * Copies five display settings from a CameraSettings into a read-only object.
 */
package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.CameraSettings;

public class CamerasConfiguration
{
	private	boolean	blnDisplayTab;
	private	int		nbColumns;	
	private	int		nbRows;
	private	boolean	blnDisplayScreenNumber;
	private	boolean	blnDisplayTime;

	/**
	 * A null argument throws NullPointerException. Columns come from getCount, rows from getLimit,
	 * the screen-number flag from isActive and the time flag from isMirrored.
	 */
	public CamerasConfiguration(CameraSettings cameraSettings)
	{
		blnDisplayTab = cameraSettings.isEnabled();
		nbColumns = cameraSettings.getCount();
		nbRows = cameraSettings.getLimit();
		blnDisplayScreenNumber = cameraSettings.isActive();
		blnDisplayTime = cameraSettings.isMirrored();
	}
	
	public final boolean getDisplayTab()
	{
		return blnDisplayTab;
	}
	
	public final int getNbColumns()
	{
		return nbColumns;
	}
	
	public final int getNbRows()
	{
		return nbRows;
	}
	
	public final boolean getDisplayScreenNumber()
	{
		return blnDisplayScreenNumber;
	}
	
	public final boolean getDisplayTime()
	{
		return blnDisplayTime;
	}
}
