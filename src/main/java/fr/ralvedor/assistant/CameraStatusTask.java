package fr.ralvedor.assistant;

import java.util.Vector;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.christie.ChristieServer;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

/**
 * Tâche asynchrone testant sur le réseau la connexion du serveur d'une salle.
 */
final class CameraStatusTask extends BackgroundTask
{
	private Salle camera;

	/**
	 * Crée une tâche asynchrone pour tester la connexion d'un serveur qui peut être longue donc ne doit pas
	 * être effectuée dans le thread du gestionnaire d'événements.
	 * @param room		salle dont le serveur doit être testé.
	 */
	CameraStatusTask(RoomPanel initialPanel, Salle room) { camera = room; }


	@Override
	public final Object doInBackground()
	{
		try
		{
			boolean online = false;
			// Types 4, 7 and 11 are cast to ChristieServer and tested with a 1500 timeout. Any
			// other type uses isReady. A failed cast is caught below.
			switch( camera.getType())
			{
			case 4:
			case 7:
			case 11:
				ChristieServer trix = (ChristieServer)camera.getServer();
				online = trix.testConnection(1500);
				break;
				
			default:
				online = camera.getServer().isReady();
				break;
			}

			// Tracks and operators are fetched only when the server answers; otherwise the room is
			// left unchanged.
			if (online)
			{
				Vector<MacroBinding> tracks = camera.getServer().listTracks();
				Vector<Assignment> operators = camera.getServer().listOperators();
				camera.setAllowedItems(tracks, true);
				camera.setAllowedTypes(operators, true);
			}
		}
		catch (Exception ex) { HypervisorDao.handleException(ex, null, false, null); }
		return null;
	}
}
