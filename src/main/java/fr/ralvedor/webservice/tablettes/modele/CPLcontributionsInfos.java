package fr.ralvedor.webservice.tablettes.modele;

/**
 * According to the getter comments, one amount field holds either the unique or the specific
 * amount, and the two flags say which was filled. dAmount is a Double and may be null, so unboxing
 * it can throw.
 */
public class CPLcontributionsInfos {
	private String strStartDate;
	private Distributor distributor;
	private boolean blnSpecificsAmount;
	private boolean blnUniqueAmount;
	private Double dAmount;

	public CPLcontributionsInfos(String strStartDate, Distributor distributor, 
			boolean blnSpecificsAmount, boolean blnUniqueAmount, Double dAmount) {
		super();
		this.strStartDate = strStartDate;
		this.distributor = distributor;
		this.blnSpecificsAmount = blnSpecificsAmount;
		this.blnUniqueAmount = blnUniqueAmount;
		this.dAmount = dAmount;
	}

	/**
	 * Obtient si les champs montantSpecifique est rempli ou non
	 * @return Si le montant specifique est remplis ou non
	 */
	public final boolean isSpecificsAmount() {
		return blnSpecificsAmount;
	}

	/**
	 * Obtient si le champ montantUnique est rempli ou non
	 * @return Si le montant unique est rempli ou non
	 */
	public final boolean isUniqueAmount() {
		return blnUniqueAmount;
	}

	/**
	 * Obtient le montant montantUnique ou montantSpecifique
	 * @return Le montant montantUnique ou montantSpecifique
	 */
	public final Double getAmount() {
		return dAmount;
	}

	public final String getStartDate() {
		return strStartDate;
	}

	public final Distributor getDistributor() {
		return distributor;
	}
	
}
