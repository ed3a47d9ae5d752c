/*
 * Writes the current time string into the screening panel's clock label once a second, forever, on
 * whatever thread runs it; an interrupted sleep is reported and the loop goes on.
 */
package fr.ralvedor.afficheur;

import fr.ralvedor.database.HypervisorDao;

final class ClockUpdater3 implements Runnable
{
	private ScreeningPanel panel;

	ClockUpdater3(ScreeningPanel panneauSalle)
	{
		this.panel = panneauSalle;
	}

    @Override
    public final void run()
    {
        while (true)
        {
            panel.clockLabel.setText(HypervisorDao.currentTimeString());

            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                HypervisorDao.handleException(e, null, false, null);
            }
        }
    }
}
