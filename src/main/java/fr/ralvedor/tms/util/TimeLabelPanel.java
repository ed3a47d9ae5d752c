/*
 * Blue panel showing a time of day, given as hour-and-minute text, in a white two-line HTML label.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.tms.util.progress.ThemeColors;
import fr.ralvedor.database.HypervisorDao;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class TimeLabelPanel extends JPanel {
	private String timeText;

	public TimeLabelPanel() {
		setBackground(ThemeColors.BLUE_MID);
		setOpaque(true);
	}

	public final void setTime(String time) {

	Calendar calendar = Calendar.getInstance();
		// "14H30" gives 14:30 on
		// today's date. Input without an "H" or with non-digits throws.
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split("H")[0]));
		calendar.set(Calendar.MINUTE, Integer.parseInt(time.split("H")[1]));

		// HypervisorDao does the formatting; replacing the first space with a line break splits
		// its output over two lines of the HTML label.
		timeText = HypervisorDao.formatShortTime(calendar.getTime());
		timeText = timeText.replaceFirst(" ", "<br/>");

	JLabel label = new JLabel("<html><body><font color=white>"
				+ timeText + "</font></body></html>");

		label.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
		setLayout(new GridLayout(1, 1));
		add(label);

		// Only the top edge gets a one-pixel black line.
		setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,
				Color.black));
	}
}
