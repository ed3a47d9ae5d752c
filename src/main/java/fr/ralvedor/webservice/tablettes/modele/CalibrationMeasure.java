/*
 * Copies one Measurement into a flat object whose getters expose each value under a channel name.
 * Only the constructor writes the fields, and there are no setters, so every value is fixed once
 * the object is built. A null source leaves every field at its default: -1 for idMeasureBDD, 0 for
 * the numbers and false for the flag. The source's nineteen readings, getReading0 to getReading18,
 * fill the audio, sub, colorimetry and luminance fields in that order.
 */
package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.calibration.Measurement;

public class CalibrationMeasure
{
	/**
	 * Starts at -1 and is overwritten only when the constructor gets a non-null Measurement, so a
	 * null source leaves -1 here.
	 */
	private	int		idMeasureBDD = -1;
	private	int		idEquipment;
	/**
	 * Epoch milliseconds taken from the source timestamp. It stays 0 when the source or its
	 * timestamp is null.
	 */
	private	long	millisecond;
	private	boolean	blnMeasureReference;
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
	 * These two come from the source's getMinLimit and getMaxLimit, in that order.
	 */
	private	int		idFirstMeasureCSV;
	private	int		idLastMeasureCSV;
	
	public CalibrationMeasure(Measurement calibrationMeasure)
	{
		// With a null source every assignment below is skipped and the instance keeps its field
		// defaults.
		if(calibrationMeasure != null)
		{
			// idMeasureBDD takes the measure type and idEquipment takes the index.
			idMeasureBDD 			= calibrationMeasure.getMeasureType();
			idEquipment 			= calibrationMeasure.getIndex();
			// The timestamp is checked separately because calling getTime on a missing timestamp
			// would throw; millisecond then stays 0.
			if(calibrationMeasure.getTimestamp() != null)
			{
				millisecond 		= calibrationMeasure.getTimestamp().getTime();
			}
			// The reference flag is copied from isValid.
			blnMeasureReference 	= calibrationMeasure.isValid();
			// The readings map by index: 0–2 go to left low/middle/high, 3–5 to center, 6–8 to
			// right, 9 to sub, 10–13 to surround right, surround left, back right and back left,
			// 14–15 to colorimetry X/Y, and 16–18 to the luminance values. For example,
			// getReading9 feeds sub.
			audioLeftLow 			= calibrationMeasure.getReading0();
			audioLeftMiddle 		= calibrationMeasure.getReading1();
			audioLeftHight 			= calibrationMeasure.getReading2();
			audioCenterLow 			= calibrationMeasure.getReading3();
			audioCenterMiddle 		= calibrationMeasure.getReading4();
			audioCenterHight 		= calibrationMeasure.getReading5();
			audioRightLow 			= calibrationMeasure.getReading6();
			audioRightMiddle 		= calibrationMeasure.getReading7();
			audioRightHight 		= calibrationMeasure.getReading8();
			sub 					= calibrationMeasure.getReading9();
			audioSurroundRight 		= calibrationMeasure.getReading10();
			audioSurroundLeft 		= calibrationMeasure.getReading11();
			audioBackRight 			= calibrationMeasure.getReading12();
			audioBackLeft 			= calibrationMeasure.getReading13();
			colorimetryX 			= calibrationMeasure.getReading14();
			colorimetryY 			= calibrationMeasure.getReading15();
			luminance 				= calibrationMeasure.getReading16();
			luminanceDifference 	= calibrationMeasure.getReading17();
			luminanceUniformity 	= calibrationMeasure.getReading18();
			idFirstMeasureCSV 		= calibrationMeasure.getMinLimit();
			idLastMeasureCSV 		= calibrationMeasure.getMaxLimit();
		}
	}
	
	public final int getIdMeasureBDD()
	{
		return idMeasureBDD;
	}
	
	public final int getIdEquipment()
	{
		return idEquipment;
	}

	public final long getMillisecond()
	{
		return millisecond;
	}
	
	/**
	 * Returns the flag copied from the source's isValid.
	 */
	public final boolean getMeasureReference()
	{
		return blnMeasureReference;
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
	
	public final int getIdFirstMeasureCSV()
	{
		return idFirstMeasureCSV;
	}
	
	public final int getIdLastMeasureCSV()
	{
		return idLastMeasureCSV;
	}
}
