/*
 * Copies one CalibrationTolerance into a read-only object with the same channel layout as
 * CalibrationMeasure, plus a unit value and a flag. Only the constructor assigns the fields, and
 * it does so only for a non-null source. Otherwise toleranceId keeps -1 and every other field
 * keeps 0 or false. The getters return the stored values unchanged.
 */
package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.calibration.CalibrationTolerance;

public class CalibrationMeasureTolerance
{
	/**
	 * Keeps -1 when the constructor receives null; otherwise it takes the source's point index.
	 */
	private	int		toleranceId = -1;
	/**
	 * Filled from getChannelCount.
	 */
	private	int		screenId;
	private	float	audioLeftLow;
	private	float	audioLeftMiddle;
	private	float	audioLeftHight;
	private	float	audioCenterLow;
	private	float	audioCenterMiddle;
	private	float	audioCenterHight;	
	private	float	audioRightLow;
	private	float	audioRightMiddle;
	private	float	audioRightHight;
	private	float	sub;
	private	float	audioSurroundRight;
	private	float	audioSurroundLeft;
	private	float	audioBackRight;
	private	float	audioBackLeft;
	private	float	colorimetryX;
	private	float	colorimetryY;
	private	float	luminance;
	private	float	luminanceDifference;
	private	float	luminanceUniformity;	
	/**
	 * Filled from getChannelMode.
	 */
	private	int		unitLuminanceMeasure;
	/**
	 * Filled from isValid; it stays false when the source is null.
	 */
	private boolean blnTheory = false;
	
	public CalibrationMeasureTolerance(CalibrationTolerance calibrationTolerance)
	{
		// A null source skips every assignment below.
		if(calibrationTolerance != null)
		{
			toleranceId 			= calibrationTolerance.getPointIndex();
			screenId 				= calibrationTolerance.getChannelCount();
			// The SPL values fill the left, center and right bands low/mid/high in order, and
			// getSplLfe fills sub. The next four map getSplLs to surround right, getSplRs to
			// surround left, getSplLrs to back right and getSplRrs to back left.
			audioLeftLow 			= calibrationTolerance.getSplLeftLow();
			audioLeftMiddle 		= calibrationTolerance.getSplLeftMid();
			audioLeftHight 			= calibrationTolerance.getSplLeftHigh();
			audioCenterLow 			= calibrationTolerance.getSplCenterLow();
			audioCenterMiddle 		= calibrationTolerance.getSplCenterMid();
			audioCenterHight 		= calibrationTolerance.getSplCenterHigh();
			audioRightLow 			= calibrationTolerance.getSplRightLow();
			audioRightMiddle 		= calibrationTolerance.getSplRightMid();
			audioRightHight 		= calibrationTolerance.getSplRightHigh();
			sub 					= calibrationTolerance.getSplLfe();
			audioSurroundRight 		= calibrationTolerance.getSplLs();
			audioSurroundLeft 		= calibrationTolerance.getSplRs();
			audioBackRight 			= calibrationTolerance.getSplLrs();
			audioBackLeft 			= calibrationTolerance.getSplRrs();
			// colorimetryX takes getLuminance, colorimetryY takes getLuminanceTolerance, and
			// luminance takes getReferenceLuminance. luminanceDifference and luminanceUniformity
			// take the color X and Y tolerances, so read each getter by this mapping.
			colorimetryX 			= calibrationTolerance.getLuminance();
			colorimetryY 			= calibrationTolerance.getLuminanceTolerance();
			luminance 				= calibrationTolerance.getReferenceLuminance();
			luminanceDifference 	= calibrationTolerance.getColorXTolerance();
			luminanceUniformity 	= calibrationTolerance.getColorYTolerance();
			unitLuminanceMeasure 	= calibrationTolerance.getChannelMode();
			blnTheory 				= calibrationTolerance.isValid();
		}
	}
	
	public final int getToleranceId()
	{
		return toleranceId;
	}

	public final int getScreenId()
	{
		return screenId;
	}

	public final float getAudioLeftLow()
	{
		return audioLeftLow;
	}
	
	public final float getAudioLeftMiddle()
	{
		return audioLeftMiddle;
	}
	
	public final float getAudioLeftHight()
	{
		return audioLeftHight;
	}
	
	public final float getAudioCenterLow()
	{
		return audioCenterLow;
	}
	
	public final float getAudioCenterMiddle()
	{
		return audioCenterMiddle;
	}
	
	public final float getAudioCenterHight()
	{
		return audioCenterHight;
	}
	
	public final float getAudioRightLow()
	{
		return audioRightLow;
	}
	
	public final float getAudioRightMiddle()
	{
		return audioRightMiddle;
	}
	
	public final float getAudioRightHight()
	{
		return audioRightHight;
	}
	
	public final float getSub()
	{
		return sub;
	}
	
	public final float getAudioSurroundRight()
	{
		return audioSurroundRight;
	}
	
	public final float getAudioSurroundLeft()
	{
		return audioSurroundLeft;
	}
	
	public final float getAudioBackRight()
	{
		return audioBackRight;
	}
	
	public final float getAudioBackLeft()
	{
		return audioBackLeft;
	}
	
	public final float getColorimetryX()
	{
		return colorimetryX;
	}
	
	public final float getColorimetryY()
	{
		return colorimetryY;
	}
	
	public final float getLuminance()
	{
		return luminance;
	}
	
	public final float getLuminanceDifference()
	{
		return luminanceDifference;
	}
	
	public final float getLuminanceUniformity()
	{
		return luminanceUniformity;
	}
	
	public final int getUnitLuminanceMeasure()
	{
		return unitLuminanceMeasure;
	}
	
	/**
	 * Returns the value copied from the source's isValid.
	 */
	public final boolean getTheory()
	{
		return blnTheory;
	}
}
