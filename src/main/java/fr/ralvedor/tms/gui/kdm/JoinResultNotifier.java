/*
 * Runs on the Swing event thread once a join ends. A non-null list refreshes the controller's
 * table with the worker's modal flag, two empty strings and an empty file list.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;

final class JoinResultNotifier implements Runnable {
	private ArrayList joinedList;
	private JoinWorker worker;
	JoinResultNotifier(JoinWorker worker, ArrayList joinedList) {
		this.worker = worker;
		this.joinedList = joinedList;
	}
	@Override
	public final void run() {
		if (joinedList != null) {
			
			worker.parent.controller.updateTable(
					worker.parent.modal,
					joinedList,
					"", "",
					new ArrayList<File>(), null, true);
		} else {
			// A null list shows an error dialog over the main window instead.
			GuiUtils.showMessageDialog(worker.parent.tms,
					Messages.getMessage("MSG_IMPOSSIBLE_JOINDRE_CINEMA"),
					worker.parent.tms.getTitle(),
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
