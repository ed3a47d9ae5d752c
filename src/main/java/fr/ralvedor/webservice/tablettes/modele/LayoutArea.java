/*
 * Builds a read-only snapshot of a layout region. The constructor copies each field from the
 * LayoutRegion once, and after that the class offers only getters. Free text is Base64-encoded on
 * the way in: the value and TMS value through TextUtils, and the two transitions through the
 * Ostermiller encoder with UTF-8. Encoding errors never leave the constructor. A failed value or
 * TMS value is logged and left null, while a failed transition falls back to its raw text.
 */
package fr.ralvedor.webservice.tablettes.modele;

import com.Ostermiller.util.Base64;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.LayoutRegion;
import fr.ralvedor.tms.util.TextUtils;

public class LayoutArea {
	private String strName;
	private String strAreaName;
	private String strType;
	private String strValue;
	private boolean bAutomatic;
	private int nStartWeekOffset;
	private int nEndWeekOffset;
	private int nMaxMedias;
	private int nStartIndex;
	private String strAuditoriumId;
	private long nInsertDuration;
	private String strInTransition;
	private int nInTransitionDuration;
	private String strOutTransition;
	private int nOutTransitionDuration;
	private String strTmsValue;

	public LayoutArea(LayoutRegion region)
	{
		strName = region.getName();
		strAreaName = region.getAreaName();
		strType = region.getType();
		try
		{
			// A null value is skipped, so getValue() returns null rather than an encoded empty
			// string. The TMS value below follows the same rule.
			if (region.getValue() != null)
				strValue = TextUtils.base64Encode(region.getValue());
		}
		catch (Exception e)
		{
			// The error is logged and the constructor carries on, so a bad value costs only this
			// one field and every later field is still copied.
			HypervisorDao.logException(e,null);
		}
		bAutomatic = region.isAutomatic();
		nStartWeekOffset = region.getStartWeekOffset();
		nEndWeekOffset = region.getEndWeekOffset();
		nMaxMedias = region.getMaxMedias();
		nStartIndex = region.getStartIndex();
		strAuditoriumId = region.getAuditoriumId();
		nInsertDuration = region.getInsertDuration();
		try
		{
			// Encodes the transition's UTF-8 bytes as Base64, e.g. "fade" becomes "ZmFkZQ==". If
			// encoding throws, the raw text is kept instead, so getInTransition() and getOutTransition() may return either
			// form.
			strInTransition = Base64.encode(region.getInTransition(), "UTF-8");
		}
		catch (Exception e)
		{
			strInTransition = region.getInTransition();
		}
		
		try
		{
			strOutTransition = Base64.encode(region.getOutTransition(), "UTF-8");
		}
		catch (Exception e)
		{
			strOutTransition = region.getOutTransition();
		}
		// Durations and the numeric offsets are copied unchanged; only the text fields go through
		// encoding.
		nInTransitionDuration = region.getInTransitionDuration();
		nOutTransitionDuration = region.getOutTransitionDuration();
		try
		{
			// If the TMS value is null or its encoding throws, strTmsValue stays null and
			// getTmsValue() returns null.
			if (region.getTmsValue() != null)
				strTmsValue = TextUtils.base64Encode(region.getTmsValue());
		}
		catch (Exception e)
		{
			HypervisorDao.logException(e,null);
		}		
	}

	public final boolean isAutomatic() {
		return bAutomatic;
	}

	public final int getEndWeekOffset() {
		return nEndWeekOffset;
	}

	public final long getInsertDuration() {
		return nInsertDuration;
	}

	public final int getMaxMedias() {
		return nMaxMedias;
	}

	public final int getStartIndex() {
		return nStartIndex;
	}

	public final int getStartWeekOffset() {
		return nStartWeekOffset;
	}

	public final String getAreaName() {
		return strAreaName;
	}

	public final String getAuditoriumId() {
		return strAuditoriumId;
	}

	public final String getName() {
		return strName;
	}

	public final String getType() {
		return strType;
	}

	public final String getValue() {
		return strValue;
	}

	public final String getInTransition() {
		return strInTransition;
	}

	public final int getInTransitionDuration() {
		return nInTransitionDuration;
	}

	public final String getOutTransition() {
		return strOutTransition;
	}

	public final int getOutTransitionDuration() {
		return nOutTransitionDuration;
	}
	public final String getTmsValue()
	{
	    return strTmsValue;
	}
}
