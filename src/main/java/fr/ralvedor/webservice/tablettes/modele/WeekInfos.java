/*
 * Pairs a week number with an amount; both are set once in the constructor and only read
 * afterwards.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class WeekInfos {
	private int intWeek;
	private double dAmount;

	public WeekInfos(int intWeek, double dAmount) {
		this.intWeek = intWeek;
		this.dAmount = dAmount;
	}

	public final double getAmount() {
		return dAmount;
	}

	public final int getWeek() {
		return intWeek;
	}
}
