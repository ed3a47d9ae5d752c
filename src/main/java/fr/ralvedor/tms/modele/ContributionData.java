package fr.ralvedor.tms.modele;

import java.util.Date;

/**
 * La contribution d'un distributeur pour un film : date de sortie, distributeur, montants specifiques
 * ou non, montant unique ou non, et le montant.
 */
public class ContributionData {

    private Date date;  // date de sortie
    private Distributor2 distributor;
    private boolean specificAmounts;
    private boolean uniqueContribution;
    private Double amount;

    public ContributionData(Date date, Distributor2 distributor, boolean specificAmounts, boolean uniqueContribution, Double amount) {
        this.date = date;
        this.distributor = distributor;
        this.specificAmounts = specificAmounts;
        this.uniqueContribution = uniqueContribution;
        this.amount = amount;
    }

    public final Date getDate() {
        return date;
    }

    public final Distributor2 getDistributor() {
        return distributor;
    }

    public final boolean isSpecificAmounts() {
        return specificAmounts;
    }

    public final boolean isUniqueContribution() {
        return uniqueContribution;
    }

    public final Double getAmount() {
        return amount;
    }

}
