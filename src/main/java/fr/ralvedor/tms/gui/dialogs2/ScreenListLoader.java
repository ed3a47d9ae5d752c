package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.Collections;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Charge la liste des salles
 */
public final class ScreenListLoader {
	/** fenetre principale */
	private MainTMS				tms;
	/** panneau contenant les salles */
	LogsPanel	screenView;
	/** progression */
	private ProgressPanel		progress;
	/** lignes */
	private Vector<Vector>		rows;

	/**
	 * Constructeur
	 * @param application fenetre principale
	 * @param view panneau
	 * @param context thread de progression
	 * @param data lignes
	 */
	public ScreenListLoader(MainTMS application, LogsPanel view, ProgressPanel context, Vector<Vector> data) {
		super();
		this.tms=application;
		this.screenView=view;
		this.progress=context;
		this.rows=data;
		try {
			// All loading runs in the calling thread, inside the constructor.
			progress.startTask(500, true, 0, null);
			Vector screens=tms.getConnectionPool().loadCinemaNames(tms.getModel());
			screenView.setFilterValues(screens);
			Vector screenList=tms.getConnectionPool().loadCpls(tms.getModel());
			// The screens must be mutually comparable.
			Collections.sort(screenList);
			RowBuilder.addGroupedLines(screenList,rows);			
		} catch(Exception e) {
			HypervisorDao.showError(e, tms);
		} finally {
			progress.resetTask();
			// The refresh is queued on the Swing thread even after a failure. The table then shows
			// whatever rows were added.
			SwingUtilities.invokeLater(new ScreenRefreshTask(this));
		}
	}
}
