/*
 * Holds one distributor's id, name, unique-amount flag and amount, all fixed by the constructor.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class Distributor {
	private int intDistributorId;
	private String strName;
	private boolean blnUniqueAmount;
	/**
	 * A boxed Double, so unlike the other fields it can be null, and getAmount then returns null.
	 */
	private Double dAmount;
	
	public Distributor(int intDistributorId, String strName, boolean blnUniqueAmount, Double dAmount) {
		this.intDistributorId = intDistributorId;
		this.strName = strName;
		this.blnUniqueAmount = blnUniqueAmount;
		this.dAmount = dAmount;
	}

	public final boolean isUniqueAmount() {
		return blnUniqueAmount;
	}

	public final Double getAmount() {
		return dAmount;
	}

	public final int getDistributorId() {
		return intDistributorId;
	}

	public final String getName() {
		return strName;
	}

}
