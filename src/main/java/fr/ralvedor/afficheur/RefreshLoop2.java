/*
 * Polls the database forever. Each pass reads the sleep length from the settings afresh, so a
 * changed value applies on the next pass, and then reloads the data of the panel's room.
 */
package fr.ralvedor.afficheur;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.database.HypervisorDao;

final class RefreshLoop2 implements Runnable
{
	private AfficheurSalleProgrammation panel;

	RefreshLoop2(AfficheurSalleProgrammation panneauProgrammationSalle)
	{
		this.panel = panneauProgrammationSalle;
	}

	@Override
	public final void run()
    {
        while (true)
        {
            long sleep = ConfigSettings.getDisplayDbPollSleep();

            try
            {
                Thread.sleep(sleep);
            }
            catch (InterruptedException ex)
            {
            	// After an interrupted sleep is reported, the reload still runs at once.
            	HypervisorDao.handleException(ex, null, false, null);
            }

            panel.database.loadSalle(panel.salle);
        }
    }
}
