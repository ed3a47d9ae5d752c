/*
 * Holds three schedule display settings, a start viewing value and first and last hours, fixed by
 * the constructor and stored as given with no range check.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class SchedulerSetting {

	private int intStartViewingSchedule;
	private int intFirstHourDisplay;
	private int intLastHourDisplay;
	
	public SchedulerSetting(final int prmStartViewingSchedule, final int prmFirstHourDisplay,final int prmLastHourDisplay) {
		super();
		intStartViewingSchedule=prmStartViewingSchedule;
		intFirstHourDisplay=prmFirstHourDisplay;
		intLastHourDisplay=prmLastHourDisplay; 
	}
}
