package fr.ralvedor.tms.gui.transportDCP.site;

/**
 * Type returned by SiteClient.requestTransfer, where null means the request was abandoned.
 */
public final class TransferResult
{
    public TransferResult(final boolean b, final int n) {
        super();
    }
    
    public TransferResult() {
        super();
    }
}
