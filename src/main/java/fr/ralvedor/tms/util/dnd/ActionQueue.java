/*
 * Transparent overlay used during drag and drop. It paints a snapshot image of the dragged
 * component at 90% opacity at a settable offset. It also holds references to the dragged schedule
 * block, session panel, duplicate cell or room copy panel so drop targets can read them. Snapshots
 * are rendered into an ARGB image sized like the component. reset drops the image and most
 * references and hides the overlay.
 */
package fr.ralvedor.tms.util.dnd;

import fr.ralvedor.tms.gui.planning.SessionPanel;
import fr.ralvedor.tms.util.DuplicateCellPanel;
import fr.ralvedor.tms.util.SalleCopyPanel;
import fr.ralvedor.tms.util.ScheduleBlock;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 *
 * DND
 * Drag and Drop Support
 *
 */

public final class ActionQueue extends JPanel {

	/**
	 * SRC_OVER at 0.90 alpha keeps the drag image slightly see-through.
	 */
	private AlphaComposite composite;
	private BufferedImage image = null;

	private Point offset = new Point(0, 0);

	private ScheduleBlock block = null;
	private ScheduleBlock snapshotBlock = null;

	private SessionPanel session = null;

	private SessionPanel snapshotSession = null;

	private DuplicateCellPanel cellPanel = null;

	private SalleCopyPanel copyPanel = null;

	public ActionQueue() {
		this.setOpaque(false);
		this.composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				0.90f);
	}

	/**
	 * Set image to be drawn.
	 */
	public final void setImage(BufferedImage image) {
		this.image = image;
	}

	/**
	 * Set image location.
	 */
	public final void setOffset(Point mOffset) {
		this.offset = mOffset;
	}

	@Override
	public final void paintComponent(Graphics g) {

		// Until a snapshot is set nothing is drawn, and since the panel is non-opaque it stays
		// fully transparent.
		if (image == null)
			return;
		Graphics2D g2 = (Graphics2D) g;
		g2.setComposite(composite);
		g2.drawImage(image, (int) offset.getX(), (int) offset.getY(), null);
	}

	/**
	 * The block must have positive width and height, as BufferedImage rejects zero sizes with
	 * IllegalArgumentException. The image is captured once, so later changes to the block do not
	 * show.
	 */
	public final void setSnapshot(ScheduleBlock block) {
		snapshotBlock = block;

		// create a snapshot BufferedImage
		BufferedImage image = new BufferedImage(block.getWidth(),
				block.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.createGraphics();
		block.paint(g);
		this.image = image;
		g.dispose();
	}

	public final ScheduleBlock getSnapshotBlock() {
		return snapshotBlock;
	}

	/**
	 * Requires setBlock to have been called, otherwise block is null.
	 */
	public final void hideBlock() {
		block.setVisible(false);
		block.setSize(new Dimension(0, 0));
	}

	public final void setBlock(ScheduleBlock block) {
		this.block = block;
	}

	public final ScheduleBlock getBlock() {
		return block;
	}

	public final void setCellPanel(DuplicateCellPanel panel) {
		cellPanel = panel;
	}

	public final DuplicateCellPanel getCellPanel() {
		return cellPanel;
	}

	public final SalleCopyPanel getCopyPanel() {
		return copyPanel;
	}

	public final void setCopyPanel(SalleCopyPanel copyPanel) {
		this.copyPanel = copyPanel;
	}

	/**
	 * Clean-up.
	 */

	public final void reset() {
		image = null;
		offset = new Point(0, 0);
		this.setVisible(false);

		block = null;
		snapshotBlock = null;
		cellPanel = null;
		session = null;
		snapshotSession = null;
	}

	/**
	 * Requires setSession to have been called; hides the session the same way hideBlock hides a
	 * block.
	 */
	public final void hideSession() {
		session.setVisible(false);
		session.setSize(new Dimension(0, 0));
	}

	public final void setSession(SessionPanel session) {
		this.session = session;
	}

	public final SessionPanel getSession() {
		return session;
	}

	/**
	 * Works like setSnapshot, and its image replaces any image taken from a block.
	 */
	public final void setSnapshotSession(SessionPanel snapshotSession) {
		this.snapshotSession = snapshotSession;

		// create a snapshot BufferedImage
		BufferedImage image = new BufferedImage(snapshotSession.getWidth(),
				snapshotSession.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.createGraphics();
		snapshotSession.paint(g);
		this.image = image;
		g.dispose();
	}

	public final SessionPanel getSnapshotSession() {
		return snapshotSession;
	}
}
