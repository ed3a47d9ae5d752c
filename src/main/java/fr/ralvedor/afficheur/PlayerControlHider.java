/*
 * Hides the control bar of whichever player now sits at the cycler's index in the shared list,
 * including players created by reloads.
 */
package fr.ralvedor.afficheur;

final class PlayerControlHider implements Runnable
{
	private CameraCycler cycler;

	PlayerControlHider(CameraCycler cyclagesPlayer)
	{
		this.cycler = cyclagesPlayer;
	}

	@Override
	public final void run()
	{
		AfficheurCameras.players.get(this.cycler.playerIndex).setControlBarVisible(false);
	}
}
