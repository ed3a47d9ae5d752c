/*
 * Runs forever, sleeping pageDelay milliseconds between steps; each step is queued with
 * invokeLater, so the card change and the pageIndex update happen on the Swing event thread.
 */
package fr.ralvedor.afficheur;

import fr.ralvedor.database.HypervisorDao;

import java.awt.CardLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Shows the next page of the hall panel at a fixed interval.
 *
 */
final class PageRotator implements Runnable {
	private HallPanel panel;

	PageRotator(final HallPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		while (true) {
			try {
				Thread.sleep(panel.pageDelay);
			} catch (InterruptedException e) {
				HypervisorDao.handleException(e, null, false, null);
			}
			SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
			final JPanel cards = panel.cardPanel;
			((CardLayout) cards.getLayout()).next(cards);
			// pageIndex follows CardLayout.next, which wraps from the last card to the first; with
			// a single page nothing is laid out again.
			panel.pageIndex++;
			if (panel.pageIndex >= panel.pages.size()) {
				panel.pageIndex = 0;
			}
			if (panel.pages.size() > 1) {
				panel.layoutPage();
			}
			}
			});
		}
	}
}
