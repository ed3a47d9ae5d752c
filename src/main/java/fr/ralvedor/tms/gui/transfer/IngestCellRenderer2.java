/*
 * Renders every cell of the job table by building a fresh component on each call, chosen by the
 * model column after converting the view row and column. Column 2 becomes a progress bar and
 * column 0 an icon for the status rank. The other columns become labels in an 18-point Dialog
 * font, with dates formatted by HypervisorDao and the name column marked by an icon based on the
 * job result's priority. isSelected and hasFocus are not used, so a cell looks the same whether or
 * not it is selected.
 */
package fr.ralvedor.tms.gui.transfer;

import java.awt.Component;
import java.awt.Font;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.serveurs.Priority;
import fr.ralvedor.tms.serveurs.ScheduleEntry;

public final class IngestCellRenderer2 implements TableCellRenderer {

	static {
		// The selection colours are looked up but not kept
		UIManager.get("Table.selectionBackground");
		UIManager.get("Table.selectionForeground");
	}

	/**
	 * The icons are loaded from the classpath once per renderer instance and shared by every cell
	 * it draws.
	 */
	private Border emptyBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);
	private ImageIcon goodIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/good32.png"));
	private ImageIcon errorIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/erreur32.png"));
	private ImageIcon pauseIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/pause32.png"));
	private ImageIcon playIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/play32.png"));
	private ImageIcon cinegoIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cinego.png"));
	private ImageIcon globecastIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/globecast.png"));

	public IngestCellRenderer2() {
	}

	/**
	 * The boolean argument is ignored; both constructors build the same renderer.
	 */
	public IngestCellRenderer2(final boolean xs) {
	}

	@Override
	public final Component getTableCellRendererComponent(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int r, final int viewColumn) {
		// Both indexes are converted because the model is addressed by model indexes, so moved
		// columns and sorted rows still reach the right job.
		final int c = table.convertColumnIndexToModel(viewColumn);
		final int row = table.convertRowIndexToModel(r);
		// The cast means this renderer works only on a table backed by IngestTableModel.
		final IngestTableModel model = (IngestTableModel) table.getModel();
		final ScheduledJob ingest = model.getIngest(row);
		ScheduleEntry result = null;
		if (ingest != null) {
			result = ingest.getResult();
		}
		if (c == 2) {
			final JProgressBar pb = new JProgressBar(0, 100);
			// Expects an Integer from the model's column 2; JProgressBar clamps values outside 0
			// to 100.
			pb.setValue(((Integer) value).intValue());
			pb.setStringPainted(true);
			pb.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));
			pb.setFont(new Font("Dialog", Font.PLAIN, 18));
			return pb;
		} else if (c == 0) {
			final Priority w = (Priority) value;
			JLabel renderer;
			// Rank 3 shows the error icon, 2 the good icon, 0 pause and 1 play; any other rank
			// gets an empty label.
			if (w.getRank() == 3) {
				renderer = new JLabel(errorIcon);
				// The tooltip is set only when the name is non-null and non-empty.
				if (w.getName() != null && !"".equals(w.getName())) {

					renderer.setToolTipText("<html><body><b>" + w.getName() + "</b></body></html>");

				}
			} else if (w.getRank() == 2) {
				renderer = new JLabel(goodIcon);
			} else if (w.getRank() == 0) {
				renderer = new JLabel(pauseIcon);
			} else if (w.getRank() == 1) {
				renderer = new JLabel(playIcon);
			} else {
				renderer = new JLabel("");
			}
			return renderer;
		} else {
			JLabel renderer;
			if (c == 3 || c == 7) {
				// Columns 3 and 7 hold Date values; column 7 is null for a job without a result.
				renderer = new JLabel(HypervisorDao.formatDayHour((Date) value));
			} else if (c == 1) {
				renderer = new JLabel((String) value);
				// The name label gets an icon only when the job has a result whose priority is 2
				// or 1.
				if (result != null) {
					if (result.getPriority() == 2) {
						renderer.setIcon(cinegoIcon);

					} else if (result.getPriority() == 1) {
						renderer.setIcon(globecastIcon);

					}
				}

			} else {
				renderer = new JLabel((String) value);
			}
			renderer.setBorder(emptyBorder);
			renderer.setFont(new Font("Dialog", Font.PLAIN, 18));
			if (c == 4 || c == 5) {
				renderer.setHorizontalAlignment(SwingUtilities.CENTER);
			}
			if (c == 3) {
				renderer.setHorizontalAlignment(SwingUtilities.CENTER);
			}
			return renderer;
		}
	}
}
