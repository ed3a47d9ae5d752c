package fr.ralvedor.tms.modele.calibration;

import fr.ralvedor.webservice.tablettes.modele.CalibrationMeasureTolerance;

/**
 * Tolerances for one calibration point: fourteen SPL values in dB, plus luminance and colour
 * bounds. getToleranceValue maps a measure index to one of them. The index layout it uses depends
 * on the forced flag.
 */
public final class CalibrationTolerance {
	/** Index du canal en cours. */
	private int pointIndex = -1;
	/** Nombre total de canaux. */
	private int channelCount;
	/** Niveau SPL du son gauche (basse) en dB. */
	private float splLeftLow;
	/** Niveau SPL du son gauche (medium) en dB. */
	private float splLeftMid;
	/** Niveau SPL du son gauche (haut) en dB. */
	private float splLeftHigh;
	/** Niveau SPL du son centre (basse) en dB. */
	private float splCenterLow;
	/** Niveau SPL du son centre (medium) en dB. */
	private float splCenterMid;
	/** Niveau SPL du son centre (haut) en dB. */
	private float splCenterHigh;
	/** Niveau SPL du son droit (basse) en dB. */
	private float splRightLow;
	/** Niveau SPL du son droit (medium) en dB. */
	private float splRightMid;
	/** Niveau SPL du son droit (haut) en dB. */
	private float splRightHigh;
	/** Niveau SPL du subwoofer en dB. */
	private float splLfe;
	/** Niveau SPL du son surround gauche en dB. */
	private float splLs;
	/** Niveau SPL du son surround droit en dB. */
	private float splRs;
	/** Niveau SPL du son surround arriere gauche en dB. */
	private float splLrs;
	/** Niveau SPL du son surround arriere droit en dB. */
	private float splRrs;
	/** Tolérance Luminance */
	private float luminance;
	/** Tolérance Luminance en +/- */
	private float luminanceTolerance;
	/** Luminance de référence en fL */
	private float referenceLuminance;
	/** Tolérance x de la couleur */
	private float colorXTolerance;
	/** Tolérance y de la couleur */
	private float colorYTolerance;
	/** Type de canal sonore. */
	private int channelMode;
	/** Indique si la tolérance est valide. */
	private boolean valid = false;
	/** Indique si la tolerance retenue est celle saisie manuellement. */
	private boolean forced;

	/**
	 * Creates a new <code>CalibrationTolerance</code> instance.
	 */
	public CalibrationTolerance() {
		// Every value keeps its default: pointIndex -1, valid false, forced false, all tolerances
		// 0.
		super();
	}

	/**
	 * Creates a new <code>CalibrationTolerance</code> instance.
	 * 
	 * @param displayIndex
	 *            Index d'affichage.
	 * @param channelNumber
	 *            Nombre total de canaux.
	 * @param splLeftLow
	 *            Niveau SPL du son gauche (basse) en dB.
	 * @param splLeftMid
	 *            Niveau SPL du son gauche (medium) en dB.
	 * @param splLeftHigh
	 *            Niveau SPL du son gauche (haut) en dB.
	 * @param splCenterLow
	 *            Niveau SPL du son centre (basse) en dB.
	 * @param splCenterMid
	 *            Niveau SPL du son centre (medium) en dB.
	 * @param splCenterHigh
	 *            Niveau SPL du son centre (haut) en dB.
	 * @param splRightLow
	 *            Niveau SPL du son droit (basse) en dB.
	 * @param splRightMid
	 *            Niveau SPL du son droit (medium) en dB.
	 * @param splRightHigh
	 *            Niveau SPL du son droit (haut) en dB.
	 * @param splLfe
	 *            Niveau SPL du subwoofer en dB.
	 * @param splLs
	 *            Niveau SPL du son surround gauche en dB.
	 * @param splRs
	 *            Niveau SPL du son surround droit en dB.
	 * @param splLrs
	 *            Niveau SPL du son surround arriere gauche en dB.
	 * @param splRrs
	 *            Niveau SPL du son surround arriere droit en dB.
	 * @param luminance
	 *            Tolérance Luminance
	 * @param luminanceTolerance
	 *            Tolérance Luminance en +/-
	 * @param referenceLuminance
	 *            Luminance de référence en fL
	 * @param channelMode
	 *            Type de canal sonore.
	 * @param valid
	 *            Indique si la tolérance est valide.
	 * @param colorX
	 *            Tolérance x de la couleur
	 * @param colorY
	 *            Tolérance y de la couleur
	 */
	public CalibrationTolerance(final int displayIndex, final int channelNumber, final float splLeftLow,
			final float splLeftMid, final float splLeftHigh, final float splCenterLow, final float splCenterMid,
			final float splCenterHigh, final float splRightLow, final float splRightMid, final float splRightHigh,
			final float splLfe, final float splLs, final float splRs, final float splLrs, final float splRrs,
			final float luminance, final float luminanceTolerance, final float referenceLuminance,
			final int channelMode, final boolean valid, final float colorX, final float colorY) {
		// forced is not a parameter here, so it starts false. getToleranceValue uses the
		// non-forced layout until setForced is called.
		super();
		this.pointIndex = displayIndex;
		this.channelCount = channelNumber;
		this.splLeftLow = splLeftLow;
		this.splLeftMid = splLeftMid;
		this.splLeftHigh = splLeftHigh;
		this.splCenterLow = splCenterLow;
		this.splCenterMid = splCenterMid;
		this.splCenterHigh = splCenterHigh;
		this.splRightLow = splRightLow;
		this.splRightMid = splRightMid;
		this.splRightHigh = splRightHigh;
		this.splLfe = splLfe;
		this.splLs = splLs;
		this.splRs = splRs;
		this.splLrs = splLrs;
		this.splRrs = splRrs;
		this.luminance = luminance;
		this.luminanceTolerance = luminanceTolerance;
		this.referenceLuminance = referenceLuminance;
		this.channelMode = channelMode;
		// colorX and colorY come last in the argument list, after valid, unlike the field order.
		// Callers must pass them in that position.
		this.colorXTolerance = colorX;
		this.colorYTolerance = colorY;
		this.valid = valid;

	}

	/**
	 * Creates a new <code>CalibrationTolerance</code> instance.
	 * 
	 * @param ctm
	 *            Tolerance de mesure.
	 */
	public CalibrationTolerance(final CalibrationMeasureTolerance ctm) {
		// A null ctm leaves the same defaults as the no-argument constructor (pointIndex -1, valid
		// false). forced is never copied from ctm.
		super();
		if (ctm != null) {
			pointIndex = ctm.getToleranceId();
			channelCount = ctm.getScreenId();
			splLeftLow = ctm.getAudioLeftLow();
			splLeftMid = ctm.getAudioLeftMiddle();
			splLeftHigh = ctm.getAudioLeftHight();
			splCenterLow = ctm.getAudioCenterLow();
			splCenterMid = ctm.getAudioCenterMiddle();
			splCenterHigh = ctm.getAudioCenterHight();
			splRightLow = ctm.getAudioRightLow();
			splRightMid = ctm.getAudioRightMiddle();
			splRightHigh = ctm.getAudioRightHight();
			splLfe = ctm.getSub();
			splLs = ctm.getAudioSurroundRight();
			splRs = ctm.getAudioSurroundLeft();
			splLrs = ctm.getAudioBackRight();
			splRrs = ctm.getAudioBackLeft();
			luminance = ctm.getColorimetryX();
			luminanceTolerance = ctm.getColorimetryY();
			referenceLuminance = ctm.getLuminance();
			channelMode = ctm.getUnitLuminanceMeasure();
			colorYTolerance = ctm.getLuminanceUniformity();
			colorXTolerance = ctm.getLuminanceDifference();
			valid = ctm.getTheory();
		}
	}

	/**
	 * Accesseur de l'attribut {@link CalibrationTolerance#pointIndex}.
	 * 
	 * @return l'attribut pointIndex
	 */
	public final int getPointIndex() {
		return pointIndex;
	}

	/**
	 * Accesseur en écriture de l'attribut {@link CalibrationTolerance#pointIndex}.
	 * 
	 * @param displayIndex
	 *            the pointIndex to set
	 */
	public final void setPointIndex(final int displayIndex) {
		this.pointIndex = displayIndex;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#channelCount}.
	 * 
	 * @return l'attribut channelCount
	 */
	public final int getChannelCount() {
		return channelCount;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#splLeftLow}.
	 * 
	 * @return l'attribut splLeftLow
	 */
	public final float getSplLeftLow() {
		return splLeftLow;
	}

	/**
	 * Accesseur en ecriture de l'attribut {@link CalibrationTolerance#splLeftLow}
	 * 
	 * @param splLeftLow
	 *            the splLeftLow to set
	 */
	public final void setSplLeftLow(final float splLeftLow) {
		this.splLeftLow = splLeftLow;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#splLeftMid}.
	 * 
	 * @return l'attribut splLeftMid
	 */
	public final float getSplLeftMid() {
		return splLeftMid;
	}

	/**
	 * Accesseur en ecriture de l'attribut {@link CalibrationTolerance#splLeftMid}
	 * 
	 * @param splLeftMid
	 *            the splLeftMid to set
	 */
	public final void setSplLeftMid(final float splLeftMid) {
		this.splLeftMid = splLeftMid;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#splLeftHigh}.
	 * 
	 * @return l'attribut splLeftHigh
	 */
	public final float getSplLeftHigh() {
		return splLeftHigh;
	}

	/**
	 * Accesseur en ecriture de l'attribut {@link CalibrationTolerance#splLeftHigh}
	 * 
	 * @param splLeftHigh
	 *            the splLeftHigh to set
	 */
	public final void setSplLeftHigh(final float splLeftHigh) {
		this.splLeftHigh = splLeftHigh;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#splCenterLow}.
	 * 
	 * @return l'attribut splCenterLow
	 */
	public final float getSplCenterLow() {
		return splCenterLow;
	}

	/**
	 * Accesseur en ecriture de l'attribut {@link CalibrationTolerance#splCenterLow}
	 * 
	 * @param splCenterLow
	 *            the splCenterLow to set
	 */
	public final void setSplCenterLow(final float splCenterLow) {
		this.splCenterLow = splCenterLow;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#splCenterMid}.
	 * 
	 * @return l'attribut splCenterMid
	 */
	public final float getSplCenterMid() {
		return splCenterMid;
	}

	/**
	 * Accesseur en ecriture de l'attribut {@link CalibrationTolerance#splCenterMid}
	 * 
	 * @param splCenterMid
	 *            the splCenterMid to set
	 */
	public final void setSplCenterMid(final float splCenterMid) {
		this.splCenterMid = splCenterMid;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#splCenterHigh}.
	 * 
	 * @return l'attribut splCenterHigh
	 */
	public final float getSplCenterHigh() {
		return splCenterHigh;
	}

	/**
	 * Accesseur en ecriture de l'attribut {@link CalibrationTolerance#splCenterHigh}
	 * 
	 * @param splCenterHigh
	 *            the splCenterHigh to set
	 */
	public final void setSplCenterHigh(final float splCenterHigh) {
		this.splCenterHigh = splCenterHigh;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#splRightLow}.
	 * 
	 * @return l'attribut splRightLow
	 */
	public final float getSplRightLow() {
		return splRightLow;
	}

	/**
	 * Accesseur en ecriture de l'attribut {@link CalibrationTolerance#splRightLow}
	 * 
	 * @param splRightLow
	 *            the splRightLow to set
	 */
	public final void setSplRightLow(final float splRightLow) {
		this.splRightLow = splRightLow;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#splRightMid}.
	 * 
	 * @return l'attribut splRightMid
	 */
	public final float getSplRightMid() {
		return splRightMid;
	}

	/**
	 * Accesseur en ecriture de l'attribut {@link CalibrationTolerance#splRightMid}
	 * 
	 * @param splRightMid
	 *            the splRightMid to set
	 */
	public final void setSplRightMid(final float splRightMid) {
		this.splRightMid = splRightMid;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#splRightHigh}.
	 * 
	 * @return l'attribut splRightHigh
	 */
	public final float getSplRightHigh() {
		return splRightHigh;
	}

	/**
	 * Accesseur en ecriture de l'attribut {@link CalibrationTolerance#splRightHigh}
	 * 
	 * @param splRightHigh
	 *            the splRightHigh to set
	 */
	public final void setSplRightHigh(final float splRightHigh) {
		this.splRightHigh = splRightHigh;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#splLfe}.
	 * 
	 * @return l'attribut splLfe
	 */
	public final float getSplLfe() {
		return splLfe;
	}

	/**
	 * Accesseur en ecriture de l'attribut {@link CalibrationTolerance#splLfe}
	 * 
	 * @param splLfe
	 *            the splLfe to set
	 */
	public final void setSplLfe(final float splLfe) {
		this.splLfe = splLfe;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#splLs}.
	 * 
	 * @return l'attribut splLs
	 */
	public final float getSplLs() {
		return splLs;
	}

	/**
	 * Accesseur en ecriture de l'attribut {@link CalibrationTolerance#splLs}
	 * 
	 * @param splLs
	 *            the splLs to set
	 */
	public final void setSplLs(final float splLs) {
		this.splLs = splLs;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#splRs}.
	 * 
	 * @return l'attribut splRs
	 */
	public final float getSplRs() {
		return splRs;
	}

	/**
	 * Accesseur en ecriture de l'attribut {@link CalibrationTolerance#splRs}
	 * 
	 * @param splRs
	 *            the splRs to set
	 */
	public final void setSplRs(final float splRs) {
		this.splRs = splRs;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#splLrs}.
	 * 
	 * @return l'attribut splLrs
	 */
	public final float getSplLrs() {
		return splLrs;
	}

	/**
	 * Accesseur en ecriture de l'attribut {@link CalibrationTolerance#luminance}
	 * 
	 * @param luminance
	 *            float
	 */
	public final void setLuminance(final float luminance) {
		this.luminance = luminance;
	}

	/**
	 * Accesseur en ecriture de l'attribut {@link CalibrationTolerance#splLrs}
	 * 
	 * @param splLrs
	 *            the splLrs to set
	 */
	public final void setSplLrs(final float splLrs) {
		this.splLrs = splLrs;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#splRrs}.
	 * 
	 * @return l'attribut splRrs
	 */
	public final float getSplRrs() {
		return splRrs;
	}

	/**
	 * Accesseur en ecriture de l'attribut {@link CalibrationTolerance#splRrs}
	 * 
	 * @param splRrs
	 *            the splRrs to set
	 */
	public final void setSplRrs(final float splRrs) {
		this.splRrs = splRrs;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#luminance}
	 * 
	 * @return float
	 */
	public final float getLuminance() {
		return luminance;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#luminanceTolerance}
	 * 
	 * @return float
	 */
	public final float getLuminanceTolerance() {
		return luminanceTolerance;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#referenceLuminance}
	 * 
	 * @return float
	 */
	public final float getReferenceLuminance() {
		return referenceLuminance;
	}

	/**
	 * Accesseur en ecriture de l'attribut {@link CalibrationTolerance#referenceLuminance}
	 * 
	 * @param referenceLuminance
	 *            float
	 */
	public final void setReferenceLuminance(final float referenceLuminance) {
		this.referenceLuminance = referenceLuminance;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#colorXTolerance}
	 * 
	 * @return float
	 */
	public final float getColorXTolerance() {
		return colorXTolerance;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#colorYTolerance}
	 * 
	 * @return float
	 */
	public final float getColorYTolerance() {
		return colorYTolerance;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#channelMode}.
	 * 
	 * @return l'attribut channelMode
	 */
	public final int getChannelMode() {
		return channelMode;
	}

	/**
	 * Accesseur en ecriture de l'attribut {@link CalibrationTolerance#channelMode}
	 * 
	 * @param channelMode
	 *            the channelMode to set
	 */
	public final void setChannelMode(final int channelMode) {
		this.channelMode = channelMode;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationTolerance#valid}.
	 * 
	 * @return l'attribut valid
	 */
	public final boolean isValid() {
		return valid;
	}

	/**
	 * setForced : Indique si la tolerance retenue est celle saisie manuellement
	 * 
	 * @param forced
	 *            boolean
	 */
	public final void setForced(final boolean forced) {
		// Switches getToleranceValue between its two index layouts. No constructor sets this flag.
		this.forced = forced;
	}

	/**
	 * getToleranceValue : retourne la tolérance associée à l'indice de mesure.
	 * 
	 * @param i
	 *            int
	 * @param m
	 *            Measurement
	 * @param luminanceTolerance
	 *            Float
	 * @return Float
	 */
	public final float getToleranceValue(final int i, final Measurement m, final Float luminanceTolerance) {
		// An index not listed in the active layout returns 0, so an out-of-range i reads as a zero
		// tolerance instead of failing. The non-forced layout spans 0 to 16 and the forced layout
		// spans 0 to 10. Both layouts share the same index type, so callers must know which one is
		// active.
		float tolerance = 0;
		if (!this.forced) {
			// Tolérances si non forcée
			switch (i) {
			case 0:
				tolerance = getSplLeftLow();
				break;
			case 1:
				tolerance = getSplLeftMid();
				break;
			case 2:
				tolerance = getSplLeftHigh();
				break;
			case 3:
				tolerance = getSplCenterLow();
				break;
			case 4:
				tolerance = getSplCenterMid();
				break;
			case 5:
				tolerance = getSplCenterHigh();
				break;
			case 6:
				tolerance = getSplRightLow();
				break;
			case 7:
				tolerance = getSplRightMid();
				break;
			case 8:
				tolerance = getSplRightHigh();
				break;
			case 9:
				tolerance = getSplLfe();
				break;
			case 10:
				tolerance = getSplLs();
				break;
			case 11:
				tolerance = getSplRs();
				break;
			case 12:
				tolerance = getSplLrs();
				break;
			case 13:
				tolerance = getSplRrs();
				break;
			case 14:
				tolerance = getLuminance();
				break;
			case 15:
				// This branch reads the field through its getter, not the luminanceTolerance
				// parameter.
				tolerance = getLuminanceTolerance();
				break;
			case 16:
				// Reading 16 is taken as a percentage of the reference luminance. For example,
				// reading 10 with reference 14 gives 10 / 100 * 14 = 1.4. This is the only place m
				// is dereferenced, so the forced layout never reads m.
				tolerance = m.getReading16() / 100 * getReferenceLuminance();
				break;
			}
		} else {
			// Tolérances si forcée
			switch (i) {
			case 0:
				tolerance = getSplLeftLow();
				break;
			case 1:
				tolerance = getSplCenterLow();
				break;
			case 2:
				tolerance = getSplRightLow();
				break;
			case 3:
				tolerance = getSplLfe();
				break;
			case 4:
				tolerance = getSplLs();
				break;
			case 5:
				tolerance = getSplRs();
				break;
			case 6:
				tolerance = getSplLrs();
				break;
			case 7:
				tolerance = getSplRrs();
				break;
			case 8:
				// luminanceTolerance here is the Float parameter, which shadows the field of the
				// same name. It is unboxed, so a null argument throws NullPointerException for
				// this index only. Float division: 5 with reference 14 gives 0.7.
				tolerance = luminanceTolerance / 100 * getReferenceLuminance();
				break;
			case 9:
				tolerance = getColorXTolerance();
				break;
			case 10:
				tolerance = getColorYTolerance();
				break;
			}
		}
		return tolerance;
	}
}
