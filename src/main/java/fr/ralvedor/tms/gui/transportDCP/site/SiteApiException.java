/*
 * Checked exception carrying an integer error code, which SiteClient fills from the first error
 * the site service reports; the no-argument constructor falls back to a class-wide default of 2.
 */
package fr.ralvedor.tms.gui.transportDCP.site;

public final class SiteApiException extends Exception
{
    private static int defaultErrorCode;
    private int errorCode;
    
    public SiteApiException(final int errorCode) {
        super();
        this.errorCode = SiteApiException.defaultErrorCode;
        this.errorCode = errorCode;
    }
    
    public SiteApiException() {
        super();
        this.errorCode = SiteApiException.defaultErrorCode;
    }
    
    public final int getErrorCode() {
        return this.errorCode;
    }
    
    static {
        SiteApiException.defaultErrorCode = 2;
    }
}
