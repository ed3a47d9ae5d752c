/*
 * Listens to a ProgressModel and opens a ProgressDialog only if the work is still unfinished when
 * the model's delay runs out. The first change with value below max starts a one-shot Swing Timer.
 * Reaching max stops it and unregisters the listener. Otherwise actionPerformed fires on the Swing
 * thread and shows the dialog.
 */
package fr.ralvedor.tms.util.taskdialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *  Ouvre une progressBar au bout d'un delais si le traite-ment n'est pas
 * terminé.
 */

final class DelayedProgressOpener implements ActionListener, ChangeListener {

	private ProgressModel model;

	private Window owner;

	private Timer timer;

	private boolean modal;

	
	public DelayedProgressOpener(Window owner, ProgressModel model, boolean modal) {
		this.owner = owner;
		this.model = model;
		this.modal = modal;
	}

	
	public final void stateChanged(ChangeEvent ev) {
		ProgressModel progress = (ProgressModel) ev.getSource();

		// With delay 500 and max 100, start sets value 0 and arms the timer; update to 100 before
		// 500 ms cancels it, so no dialog ever appears.
		if (progress.value != progress.max) {
			// The timer is created once, so later updates do not push the deadline back.
			if (timer == null) {
				timer = new Timer(progress.delay, this);
				timer.setRepeats(false);
				timer.start();
			}
		} else {
			if (timer != null) {
				if (timer.isRunning()) {
					timer.stop();
				}
			}
			progress.removeChangeListener(this);
		}
	}


	 public final void actionPerformed(ActionEvent e) {
		// Unregistering first means the opener reacts to the timer only once, and from then on the
		// dialog's own listener handles updates.
		model.removeChangeListener(this);
		// Any owner that is not a Frame is cast to Dialog.
		ProgressDialog dialog = (owner instanceof Frame) ? new ProgressDialog((Frame) owner,
						model, modal) : new ProgressDialog((Dialog) owner, model, modal);
		dialog.pack();
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
	}
}
