package fr.ralvedor.tms.util;

import fr.ralvedor.tms.modele.IpCameraModel;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TmsModelFacade;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Vue d'une salle par instantanes : l'image de la salle est rechargee periodiquement aupres du
 * modele, avec en option un bandeau portant le numero de la salle et la seance en cours.
 */
public final class MediaOverlayPanel extends JPanel implements Controllable {

	final TmsModelFacade model;
	Salle salle;
	/** Camera decrite par le bandeau quand aucune salle n'est donnee. */
	IpCameraModel statusSource;
	/** true: the header bar is shown. */
	final boolean enabled;
	Color background = Color.BLACK;
	ImagePanel imagePanel;
	JPanel panel;
	JLabel westLabel;
	JLabel eastLabel;
	volatile boolean running = false;
	private Thread refresher;

	public MediaOverlayPanel(TmsModelFacade model, Salle salle, boolean enabled) {
		this.model = model;
		this.salle = salle;
		this.enabled = enabled;
		setLayout(new BorderLayout());
		setBackground(background);
		startRefresh();
	}

	/**
	 * View of an IP camera: its snapshots, and its address in the header bar.
	 */
	public MediaOverlayPanel(TmsModelFacade model, IpCameraModel camera, boolean enabled) {
		this.model = model;
		this.salle = null;
		this.statusSource = camera;
		this.enabled = enabled;
		setLayout(new BorderLayout());
		setBackground(background);
		startRefresh();
	}

	/**
	 * Shows the snapshots of the given room from now on.
	 */
	public final void showScreen(Salle screen) {
		if (screen != salle || !running) {
			stopRefresh();
			salle = screen;
			startRefresh();
		}
	}

	/**
	 * Reloads the snapshots again, unless they are already being reloaded.
	 */
	@Override
	public final void activate() {
		if (!running) {
			startRefresh();
		}
	}

	@Override
	public final void deactivate() {
		stopRefresh();
	}

	/**
	 * The current image: the room's snapshot, or the camera's when no room is set.
	 */
	final javax.swing.ImageIcon loadSnapshot() {
		return salle != null ? model.getScreenSnapshot(salle) : model.getIpCameraSnapshot(statusSource);
	}

	private synchronized void startRefresh() {
		running = true;
		refresher = new Thread(new OverlayContainer(this), "MediaOverlay");
		refresher.setDaemon(true);
		refresher.start();
	}

	/**
	 * Stops reloading the snapshots; the last image stays shown.
	 */
	public final synchronized void stopRefresh() {
		running = false;
		if (refresher != null) {
			refresher.interrupt();
			refresher = null;
		}
	}

	/**
	 * Updates the header labels: the room number on the left, the current show on the right.
	 */
	final void refreshHeader() {
		if (westLabel == null || eastLabel == null) {
			return;
		}
		if (salle != null) {
			westLabel.setText(salle.getPaddedNumber());
			eastLabel.setText(salle.getSerial() == null ? "" : salle.getSerial());
		}
	}
}
