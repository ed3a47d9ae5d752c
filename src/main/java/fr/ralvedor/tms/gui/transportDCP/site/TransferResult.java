/*
 * Return type of SiteClient.requestTransfer; it declares no fields, so its instances hold no
 * values.
 */
package fr.ralvedor.tms.gui.transportDCP.site;

public final class TransferResult
{
    public TransferResult(final boolean accepted, final int idTransferRequest) {
        super();
    }
    
    public TransferResult() {
        super();
    }
}
