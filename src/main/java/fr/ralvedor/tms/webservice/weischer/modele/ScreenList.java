/*
 * Holds one screen's identifiers, display name and seating capacity, plus the shows already played
 * on it and the shows planned for it. The constructor sets only the plain fields. Both lists are
 * attached afterwards through their setters, and only the name and the future-show list can be
 * read back.
 */
package fr.ralvedor.tms.webservice.weischer.modele;

import java.util.ArrayList;

public class ScreenList {
	private String screenID;
	private String screenIDType;
	private String numberOrName;
	private Integer seatingCapacity;
	/**
	 * Starts empty, but futureShowList starts null.
	 */
	private ArrayList<PreviouslyPlayedList> previouslyPlayedList = new ArrayList<>();
	private ArrayList<FutureShowList> futureShowList;
		
	public ScreenList(String screenID, String screenIDType, String numberOrName,
			Integer seatingCapacity) {
		this.screenID = screenID;
		this.screenIDType = screenIDType;
		this.numberOrName = numberOrName;
		this.seatingCapacity = seatingCapacity;
	}
	
	public final String getNumberOrName() {
		return this.numberOrName;
	}
	
	/**
	 * Stores the caller's list itself in place of the initial empty list, so later changes to that
	 * list show up here.
	 */
	public final void setPreviouslyPlayedList(ArrayList<PreviouslyPlayedList> previouslyPlayedList) {
		this.previouslyPlayedList = previouslyPlayedList;
	}
	
	/**
	 * Returns null until setFutureShowList is called.
	 */
	public final ArrayList<FutureShowList> getFutureShowList() {
		return this.futureShowList;
	}
	
	public final void setFutureShowList(ArrayList<FutureShowList> futureShowList) {
		this.futureShowList = futureShowList;
	}

}
