package fr.ralvedor.tms.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Fenetre modale qui execute une liste de taches l'une apres l'autre (TaskRunner) en affichant
 * leur progression ; chaque tache occupe 100 unites de la barre.
 */
public final class ProgressDialog extends JDialog {

	/** Taches a executer, dans l'ordre. */
	final ArrayList<Runnable> runnables = new ArrayList<Runnable>();
	/** Vrai pendant l'execution des taches. */
	volatile boolean cancellable = false;
	/** Demande d'annulation de l'utilisateur. */
	volatile boolean cancel = false;

	final JProgressBar progressBar = new JProgressBar();
	final JLabel messageLabel = new JLabel();
	final JLabel detailLabel = new JLabel();
	private final JButton cancelButton = new JButton();

	private ProgressDialog(Frame owner, String title, String message) {
		super(owner, title, true);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		messageLabel.setText(message);
		JPanel labels = new JPanel(new GridLayout(2, 1));
		labels.add(messageLabel);
		labels.add(detailLabel);
		panel.add(labels, BorderLayout.NORTH);
		progressBar.setPreferredSize(new Dimension(400, 25));
		panel.add(progressBar, BorderLayout.CENTER);
		cancelButton.setText(Messages.getMessage("BTN_PROGRES_ANNULER"));
		cancelButton.setVisible(false);
		cancelButton.addActionListener((ActionEvent e) -> {
			if (cancellable) {
				cancel = true;
				cancelButton.setEnabled(false);
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(cancelButton);
		panel.add(buttons, BorderLayout.SOUTH);
		setContentPane(panel);
		pack();
		setLocationRelativeTo(owner);
	}

	public static ProgressDialog create(Frame owner, String title, String message) {
		return new ProgressDialog(owner, title, message);
	}

	public final void showCancelButton(boolean visible) {
		cancelButton.setVisible(visible);
	}

	public final void addTask(Runnable task) {
		runnables.add(task);
	}

	/**
	 * Runs the tasks on a worker thread and blocks, behind the modal dialog, until they end.
	 */
	public final void runTasks() {
		progressBar.setMaximum(Math.max(1, runnables.size()) * 100);
		progressBar.setValue(0);
		new TaskRunner(this).start();
		setVisible(true);
	}

	/**
	 * @return true when the user cancelled the tasks
	 */
	public final boolean isCancelled() {
		return cancel;
	}

	/**
	 * Closes the dialog once every task has run; called from the worker thread.
	 */
	final void complete() {
		SwingUtilities.invokeLater(() -> {
			setVisible(false);
			dispose();
		});
	}
}
