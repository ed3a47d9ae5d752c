/*
 * Runnable that shows a ready-made message as an information dialog over the delete task's main
 * window, titled with that window's title; it formats and looks up nothing.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.util.GuiUtils;

import javax.swing.JOptionPane;

/**
 * Utilite pour DeleteContentTask
 *
 */
final class ShowMessageTask implements Runnable {
	private String message;
	private DeleteContentTask parent;

	ShowMessageTask(DeleteContentTask parent, String message) {
		super();
		this.parent = parent;
		this.message = message;
	}

	@Override
	public final void run() {
		GuiUtils.showMessageDialog(parent.context.tms, message, parent.context.tms.getTitle(),
				JOptionPane.INFORMATION_MESSAGE);
	}
}
