/*
 * Holds the same three schedule display settings plus a first day value, all fixed by the
 * constructor and stored as given, with no check on range or on the order of the hours.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class SchedulerTmsSetting {

	private int intStartViewingSchedule;
	private int intFirstHourDisplay;
	private int intLastHourDisplay;
	private int intFirstDay;

	public SchedulerTmsSetting(final int prmStartViewingSchedule, final int prmFirstHourDisplay,final int prmLastHourDisplay,final int prmFirstDay) {
		super();
		intStartViewingSchedule=prmStartViewingSchedule;
		intFirstHourDisplay=prmFirstHourDisplay;
		intLastHourDisplay=prmLastHourDisplay;
		intFirstDay = prmFirstDay;
	}
}
