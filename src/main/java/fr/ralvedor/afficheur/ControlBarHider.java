/*
 * Hides the control bar of the player the cycler was built with, run on the Swing event thread.
 */
package fr.ralvedor.afficheur;

final class ControlBarHider implements Runnable
{
	private CameraCycler cycler;

	ControlBarHider(CameraCycler cyclagePlayer)
	{
		this.cycler = cyclagePlayer;
	}

	@Override
	public final void run()
	{
		cycler.player.setControlBarVisible(false);
	}
}
