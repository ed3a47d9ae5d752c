/*
 * Carries the selection criteria of one pack: category, screen, 3D flag, movie id, a week window,
 * minimum age, a daily time window, screen and day criteria, and hypervisor media fields. Values
 * arrive through the single constructor and are only read afterwards, since the class has no
 * setters.
 */
package fr.ralvedor.webservice.tablettes.modele;

import java.util.Date;

public class GenericPack {
	private String strPackCategoryId;
	private int nScreenNumber;
	private boolean bln3DMovie;
	private String strIdMovie;
	private Date dateStartWeek;
	private Date dateEndWeek;
	private int nMinimumAge;
	/**
	 * The null initializer is always replaced by the constructor argument, which may itself be
	 * null; the same holds for strCriteriaScreen.
	 */
	private String cinemediaIds = null;
	private java.sql.Time starttimeslot;
	private java.sql.Time endtimeslot;
	private String strCriteriaScreen = null;
	private int hypervisorMediaId;
	private String hypervisorMediaName;
	private String hypervisorMediaList;
	private boolean hypervisorMediaListExcluded;
	private String hypervisorMediaCategory;
	private String criteriaselectedday;

	/**
	 * Arguments are assigned by position, and several neighbours share a type (two Dates, two
	 * Times, many Strings), so swapping them still compiles. The parameters ending in 2 fill
	 * cinemediaIds, the two time slots and criteriaselectedday.
	 */
	public GenericPack(String strPackCategoryId, int nScreenNumber, boolean bln3DMovie, String strIdMovie, 
			Date dateStartWeek, Date dateEndWeek, int nMinimumAge,String cinemediaIds2,
			java.sql.Time starttimeslot2,java.sql.Time endtimeslot2,String strCriteriaScreen,
			int hypervisorMediaId,String hypervisorMediaName,String hypervisorMediaCategory,String criteriaselectedday2) {
		this.strPackCategoryId = strPackCategoryId;
		this.nScreenNumber = nScreenNumber;
		this.bln3DMovie = bln3DMovie;
		this.strIdMovie = strIdMovie;
		this.dateStartWeek = dateStartWeek;
		this.dateEndWeek = dateEndWeek;
		this.nMinimumAge = nMinimumAge;
		this.cinemediaIds=cinemediaIds2;
		this.starttimeslot=starttimeslot2;
		this.endtimeslot=endtimeslot2;
		this.strCriteriaScreen=strCriteriaScreen;
		this.hypervisorMediaId=hypervisorMediaId;
		this.hypervisorMediaName=hypervisorMediaName;
		this.hypervisorMediaCategory=hypervisorMediaCategory;
		this.criteriaselectedday=criteriaselectedday2;
	}

	public final boolean is3DMovie() {
		return bln3DMovie;
	}

	/**
	 * Returns the stored Date itself, so a caller that changes it changes this pack too; the same
	 * holds for getDateStartWeek and the Time getters.
	 */
	public final Date getDateEndWeek() {
		return dateEndWeek;
	}

	public final Date getDateStartWeek() {
		return dateStartWeek;
	}

	public final int getMinimumAge() {
		return nMinimumAge;
	}

	public final int getScreenNumber() {
		return nScreenNumber;
	}
	
	public final String getIdMovie() {
		return strIdMovie;
	}
	
	public final String getPackCategoryId() {
		return strPackCategoryId;
	}

	public final String getCinemediaIds() {
		return cinemediaIds;
	}
	
	public final java.sql.Time getStartTimeSlot() {
		return starttimeslot;
	}
	public final java.sql.Time getEndTimeSlot() {
		return endtimeslot;
	}
	
	public final String getCriteriaScreen() {
		return strCriteriaScreen;
	}
	
	public final int getHypervisorMediaId() {
		return hypervisorMediaId;
	}
	
	public final String getHypervisorMediaName() {
		return hypervisorMediaName;
	}
	
	public final String getHypervisorMediaList() {
		return hypervisorMediaList;
	}
	
	public final boolean isHypervisorMediaListExcluded() {
		return hypervisorMediaListExcluded;
	}
	
	public final String getHypervisorMediaCategory() {
		return hypervisorMediaCategory;
	}
	
	public final String getCriteriaSelectedDay() {
		return criteriaselectedday;
	}
}
