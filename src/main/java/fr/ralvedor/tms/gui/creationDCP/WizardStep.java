/*
 * Each wizard step returns the step that follows or precedes it.
 */
package fr.ralvedor.tms.gui.creationDCP;

public interface WizardStep
{
    WizardStep next();
    
    WizardStep previous();
    
    void release();
}
