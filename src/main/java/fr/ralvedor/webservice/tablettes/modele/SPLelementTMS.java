/*
 * Describes one playlist element as the server reports it: identifiers, a text, element and CPL
 * type bytes, start times, duration, edit rate, and a macro offset and parameter. It also holds
 * intermission pack offsets and bookkeeping flags that are set after construction. The element id
 * and text are kept Base64-encoded in UTF-8 inside the object and decoded again by their getters,
 * so in the normal case callers pass and get back plain strings while the fields hold the encoded
 * form. Everything else is stored and returned unchanged.
 */
package fr.ralvedor.webservice.tablettes.modele;

import com.Ostermiller.util.Base64;

public class SPLelementTMS {

	private String strElementId;
	private String strTexte;
	private String strCPLid;
	private boolean isChild;
	private byte byteElementType;
	private String strSPLid;
	private byte byteCPLtype;
	/**
	 * These times, the duration and the offsets are stored exactly as passed; no unit conversion
	 * and no check against nEditRate happens here.
	 */
	private long lngTimeStartElement;
	private long lngTimeStartMacroExec;
	private long lngDuration;
	private int nEditRate;
	private long lngOffsetMacro;
	private boolean blnMacroOffsetKindStart;
	private boolean blnMissingInventory;
	private String strGenericPackId;
	private String strMacroParameter;
	private boolean bMovieSlot;
	private long nOffsetIntermissionPack;
	private long nIntermissionPackContentOffsetResume;
	private boolean blnIntermissionPackOffsetKindStart;

	/**
	 * Defaults to true for every instance, including one built by the full constructor, and only
	 * setSaveElement turns it off.
	 */
	private boolean bSaveElement = true;
	private boolean bIntermissionPackElement = false;
	private boolean bStartSessionSlot;

	/**
	 * Leaves every other field at its Java default, so the element id and text are null rather
	 * than encoded values.
	 */
	public SPLelementTMS() {
		super();
		bSaveElement = true;
	}

	public SPLelementTMS(String prmElementId, String prmTexte, String prmCplId, boolean prmChild, byte prmElementType,
			String prmSplId, byte prmCPLtype, long prmTimeStartElement, long prmtimeStartMacroExec, long prmDuration,
			int prmEditRate, long prmOffsetMacro, boolean prmMacroOffsetKindStart, boolean prmMissingInventory,
			String prmGenericPackId, String prmMacroParameter, boolean prmMovieSlot) {
		super();

		// Stored Base64-encoded; the raw value is kept if encoding fails
		try {
			// For example the text "abc" is stored as "YWJj", and getTexte turns it back into
			// "abc".
			this.strTexte = Base64.encode(prmTexte, "UTF-8");
		} catch (Exception ex) {
			this.strTexte = prmTexte;
		}

		try {
			this.strElementId = Base64.encode(prmElementId, "UTF-8");
		} catch (Exception ex) {
			this.strElementId = prmElementId;
		}

		// The remaining arguments, including the CPL and SPL ids and the generic pack id, are
		// stored without encoding, unlike the element id and text above.
		this.strCPLid = prmCplId;
		this.isChild = prmChild;
		this.byteElementType = prmElementType;
		this.strSPLid = prmSplId;
		this.byteCPLtype = prmCPLtype;
		this.lngTimeStartElement = prmTimeStartElement;
		this.lngTimeStartMacroExec = prmtimeStartMacroExec;
		this.lngDuration = prmDuration;
		this.nEditRate = prmEditRate;
		this.lngOffsetMacro = prmOffsetMacro;
		this.blnMacroOffsetKindStart = prmMacroOffsetKindStart;
		this.blnMissingInventory = prmMissingInventory;
		this.strGenericPackId = prmGenericPackId;
		this.strMacroParameter = prmMacroParameter;
		this.bMovieSlot = prmMovieSlot;
	}

	public final String getCPLid() {
		return strCPLid;
	}

	public final boolean isChild() {
		return isChild;
	}

	public final byte getElementType() {
		return byteElementType;
	}

	public final boolean isMovieSlot() {
		return bMovieSlot;
	}

	public final boolean isMacroOffsetKindStart() {
		return this.blnMacroOffsetKindStart;
	}

	public final boolean isMissingInventory() {
		return blnMissingInventory;
	}

	public final byte getCPLtype() {
		return byteCPLtype;
	}

	public final long getDuration() {
		return lngDuration;
	}

	public final long getOffsetMacro() {
		return lngOffsetMacro;
	}

	public final long getTimeStartElement() {
		return lngTimeStartElement;
	}

	public final long getTimeStartMacroExec() {
		return lngTimeStartMacroExec;
	}

	public final int getEditRate() {
		return nEditRate;
	}

	public final String getGenericPackId() {
		return strGenericPackId;
	}

	public final String getMacroParameter() {
		return strMacroParameter;
	}

	public final String getSPLid() {
		return strSPLid;
	}

	public final String getElementId() {
		// Falls back to the stored value when it cannot be decoded
		try {
			// Decoding mirrors the constructor's encoding and runs afresh on each call; nothing
			// decoded is cached in the object.
			return Base64.decode(this.strElementId, "UTF-8");
		} catch (Exception ex) {
			return this.strElementId;
		}
	}

	public final String getTexte() {
		// Falls back to the stored value when it cannot be decoded
		try {
			return Base64.decode(this.strTexte, "UTF-8");
		} catch (Exception ex) {
			return this.strTexte;
		}
	}

	/**
	 * No constructor sets the intermission pack offsets or their kind flag; they stay 0 or false
	 * until these setters run.
	 */
	public final long getOffsetIntermissionPack() {
		return nOffsetIntermissionPack;
	}

	public final void setOffsetIntermissionPack(long offsetIntermissionPack) {
		this.nOffsetIntermissionPack = offsetIntermissionPack;
	}

	public final long getIntermissionPackContentOffsetResume() {
		return nIntermissionPackContentOffsetResume;
	}

	public final void setIntermissionPackContentOffsetResume(long intermissionPackContentOffsetResume) {
		this.nIntermissionPackContentOffsetResume = intermissionPackContentOffsetResume;
	}

	public final boolean isIntermissionPackOffsetKindStart() {
		return blnIntermissionPackOffsetKindStart;
	}

	public final void setIntermissionPackOffsetKindStart(boolean intermissionPackOffsetKindStart) {
		this.blnIntermissionPackOffsetKindStart = intermissionPackOffsetKindStart;
	}

	public final boolean isSaveElement() {
		return bSaveElement;
	}

	public final void setSaveElement(boolean saveElement) {
		this.bSaveElement = saveElement;
	}

	/**
	 * Defaults to false through the field initializer; the start session slot flag has no
	 * initializer and is also false until its setter runs.
	 */
	public final boolean isIntermissionPackElement() {
		return bIntermissionPackElement;
	}

	public final void setIntermissionPackElement(boolean intermissionPackElement) {
		this.bIntermissionPackElement = intermissionPackElement;
	}

	public final boolean isStartSessionSlot() {
		return bStartSessionSlot;
	}

	public final void setStartSessionSlot(boolean startSessionSlot) {
		this.bStartSessionSlot = startSessionSlot;
	}

}
