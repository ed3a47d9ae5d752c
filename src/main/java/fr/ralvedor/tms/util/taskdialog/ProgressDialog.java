package fr.ralvedor.tms.util.taskdialog;

import fr.ralvedor.tms.util.Messages;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * On associe au modèle une progressbar et un label. La méthode stateChanged 
 * met à jour ces deux composants - dans le thread swing - en fonction de
 * l'état du modéle de progression.
 * On peut également annuler la tache si besoin est.
 */
public final class ProgressDialog extends JDialog implements ChangeListener {

	ProgressModel model;

	private JProgressBar progressBar;

	private JLabel messageLabel = new JLabel();

	private boolean cancellable;
	

	/**
	 * A frame owner gives a modal dialog titled like the frame.
	 */
	public ProgressDialog(Frame parent, ProgressModel model, boolean cancellable) {
		super(parent, parent.getTitle(), true);
		this.cancellable = cancellable;
		initComponents(model);

	}


	/**
	 * A dialog owner gives a modeless dialog with no title.
	 */
	public ProgressDialog(Dialog parent, ProgressModel model, boolean cancellable) {
		super(parent);
		this.cancellable = cancellable;
		initComponents(model);

	}


	private void initComponents(ProgressModel model) {
		this.model = model;
		// The bar runs from 0 to model.max. The model value goes to the bar only in determinate
		// mode.
		progressBar = new JProgressBar(0, model.max);

		if (model.indeterminate) {
			progressBar.setIndeterminate(true);
		} else {
			progressBar.setValue(model.value);
		}
		messageLabel.setText(model.text);

		JPanel contentPane = (JPanel) getContentPane();

		contentPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		contentPane.add(messageLabel);
		contentPane.add(progressBar);

		if (cancellable) {
			JButton b = new JButton(Messages.getMessage("BTN_PROGRES_ANNULER"));
			b.addActionListener(new CancelListener(this));
			contentPane.add(b);
		}

		// Three rows: the label, the bar, and the cancel button when cancellable.
		contentPane.setLayout(new GridLayout(3, 1, 5, 5));

		// Closing the window does nothing, so the dialog goes away only through dispose.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		// Registered only after the components exist, since stateChanged updates them.
		model.addChangeListener(this);
		setResizable(false);
	}


	public final void stateChanged(ChangeEvent evt) {

		// pour changer l'état de progress bar. Attention, swing is not thread safe.
		// si le thread en cours n'est pas le thread de swing on redemande
		// l'exécution de notre méthode dans le thread swing
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new StateChangeRunnable(this, evt));
			return;
		}

		// Reaching max closes the dialog. For example, with max 100 a value of 100 disposes it.
		if (model.value < model.max) {
			messageLabel.setText(model.text);
			if (!model.indeterminate) {
				progressBar.setValue(model.value);
			}
		} else {
			dispose();
		}
	}

}
