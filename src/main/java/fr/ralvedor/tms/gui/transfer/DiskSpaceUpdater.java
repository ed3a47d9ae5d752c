/*
 * Refreshes the owning panel's disk-space label and progress bar for the selected destination. It
 * reads a Segment from the tms map of room or server disk spaces, keyed by the destination's
 * getName2(). Between runs the panel keeps pendingB (consumed bytes), pendingA (chunk size),
 * startOffset and endOffset, and redrawing is skipped when consumed and start offset are
 * unchanged. Rooms use a GB or GiB divisor and, in some cases, a per-child HTML tooltip; servers
 * always use GiB. Any other destination hides both widgets.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.serveurs.Segment;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ThemeColors;

final class DiskSpaceUpdater implements Runnable {
	private TransfertPanel owner;

	DiskSpaceUpdater(final TransfertPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			if (owner.destination instanceof Salle) {
				// Divisor for displaying byte counts: GB by default, GiB for these screen types
				long bToGo = 1000000000;
				if (((Salle) owner.destination).getType() == 1
						|| ((Salle) owner.destination).getType() == 3
						|| ((Salle) owner.destination).getType() == 4
						|| ((Salle) owner.destination).getType() == 7
						|| ((Salle) owner.destination).getType() == 11 || ((Salle) owner.destination).getType() == 5
						|| ((Salle) owner.destination).getType() == 9 || ((Salle) owner.destination).getType() == 12 || ((Salle) owner.destination).getType() == 10) {
					// Integer division by 1073741824 instead of 1000000000 lowers the shown
					// figures: 500,000,000,000 bytes shows as 500 with the default and 465 here.
					bToGo = 1073741824L;
				}

				// A missing map, or no entry for this screen code, is shown as sizes still being
				// computed.
				if (owner.tms.getRoomDiskSpaces() == null || owner.tms.getRoomDiskSpaces().get(((Salle) owner.destination).getName2()) == null) {
					owner.diskSpaceLabel.setVisible(true);
					owner.diskProgressBar.setVisible(false);
					final String toolTip = Messages.getAllocineMessage("LBL_CALCUL_ESPACE_DISQUES");
					owner.diskSpaceLabel.setText(toolTip);
					return;
				}
				final Segment s = (Segment) owner.tms.getRoomDiskSpaces().get(((Salle) owner.destination).getName2());
				// Same consumed count and same start offset as the last run: the widgets are left
				// as they are, and only pendingA takes the segment's current chunk size.
				if (s.getConsumed() == owner.pendingB
						&& owner.startOffset == s.getPosition() - s.getConsumed()) {
					owner.pendingB = s.getConsumed();
					owner.pendingA = s.getChunkSize();
				} else {
					owner.diskProgressBar.setStringPainted(true);
					owner.diskProgressBar.setVisible(true);
					owner.diskSpaceLabel.setVisible(true);
					owner.pendingB = s.getConsumed();
					// startOffset is stored as position minus consumed so the next run can compare
					// against it; position 300 GB with 100 GB consumed stores 200 GB.
					owner.startOffset = s.getPosition() - owner.pendingB;
					owner.endOffset = s.getTotalSize();
					// A zero total size shows the computing text instead of the bar. pendingB and
					// startOffset are already stored, so a later run with the same segment takes
					// the unchanged branch and keeps this text.
					if (owner.endOffset == 0) {
						owner.diskSpaceLabel.setVisible(true);
						owner.diskProgressBar.setVisible(false);
						final String toolTip = Messages.getAllocineMessage("LBL_CALCUL_ESPACE_DISQUES");
						owner.diskSpaceLabel.setText(toolTip);
						return;
					}
					owner.pendingA = s.getChunkSize();
					// Tooltip arguments are startOffset and chunk plus consumed, each divided by
					// the unit; position 300 GB, consumed 100 GB and chunk 50 GB give 200 and 150.
					String toolTip = Messages.getFormattedCalibrationMessage(
							"MSG_TOOLTIP_ESPACE", new Object[] {
									(s.getPosition() - owner.pendingB) / bToGo, (owner.pendingA + owner.pendingB) / bToGo });
					final String labelUsedSpace = Messages.getAllocineMessage("LBL_ESPACE_DISQUE");

					owner.diskSpaceLabel.setText(labelUsedSpace);
					// The maximum is the total size in whole units, so a total below one unit
					// gives a maximum of 0.
					owner.diskProgressBar.setMaximum((int) (owner.endOffset / bToGo));

					// The per-child HTML tooltip is built only for type 10 or screen number 10,
					// and only with two or more children. Otherwise the single formatted line
					// stays as the tooltip; the HTML version puts that line in bold at its top.
					if (((Salle) owner.destination).getType() == 10 || ((Salle) owner.destination).getScreenNumber() == 10) {
						if (s.getChildren().size() > 1) {
							toolTip = "<html><head>" +
									"    <style>" +
									"        .progress-container {" +
									"            width: 100%;" +
									"            height: 30px;" +
									"            background-color: #d1d1d1;" +
									"            border-radius: 5px;" +
									"            margin-bottom: 20px;" +
									"            position: absolute;" +
									"        }" +
									"        .progress-bar {" +
									"            height: 100%;" +
									"            border-radius: 5px;" +
									"            text-align: center;" +
									"            line-height: 30px;" +
									"            color: black;" +
									"        }" +
									"    </style>" +
									"</head><body style=\"width: 250px; background-color: rgb(255, 255, 240);\">" +
									"<div style=\"font-weight:bold;margin-bottom: 10px;\">" + toolTip + "</div>";

							for (Segment s2 : s.getChildren()) {
								// Child fill percentage, rounded: a chunk of 30 out of a total of
								// 120 gives 25.
								long percentage = Math.round((double) s2.getChunkSize() / s2.getTotalSize() * 100);
								String colors = "#";
								String label;
								if (s2.isNearlyEmpty()) {
									// getRGB packs alpha into the top byte, so for an opaque
									// colour the hex string has eight digits and substring(2)
									// drops the alpha pair, leaving RRGGBB.
									colors += Integer.toHexString(ThemeColors.AMBER_WARN.getRGB()).substring(2);

								} else {
									colors += Integer.toHexString(ThemeColors.LIGHT_BLUE.getRGB()).substring(2);
								}
								label = "<span style=\"font-weight:bold;margin-bottom: 10px;\">" + s2.getName()
										+ ": </span> "
										+ Messages.getFormattedCalibrationMessage(
												"MSG_TOOLTIP_ESPACE", s2.getPosition() / bToGo, s2.getChunkSize() / bToGo);
								String sPercentage = percentage + "%";
								// At 0 percent the bar takes the container's own background
								// colour.
								if (percentage == 0) {
									colors = "#d1d1d1;";
								}

								toolTip += "<div class=\"global-container\">" +
										"   <div>" + label + "</div>" +
										"   <div class=\"progress-container\" style=\"width: 250px;\">" +
										"       <div class=\"progress-bar\" style=\"width: " + sPercentage
										+ "; background-color: " + colors + " \">" +
										"<div style=\"position: absolute;width:100%;text-align:center;\">"
										+ percentage + "%</div>" +
										"</div>" +
										"   </div>" +
										"</div>";

							}
							toolTip += "</body></html>";
						}

					}
					owner.diskProgressBar.setToolTipText(toolTip);
					// Consumed and chunk are truncated separately before adding, so 1.5 GB each
					// with the GB unit gives 1 + 1 = 2, not 3.
					owner.diskProgressBar.setValue((int) (owner.pendingB / bToGo) + (int) (owner.pendingA / bToGo));
					// The main bar's colour follows the parent segment's isNearlyEmpty flag, just
					// as each child bar in the HTML tooltip follows its own flag.
					if (s.isNearlyEmpty()) {
						owner.diskProgressBar.setForeground(ThemeColors.AMBER_WARN);
					} else {
						owner.diskProgressBar.setForeground(ThemeColors.LIGHT_BLUE);
					}
				}
			} else if (owner.destination instanceof ServerConfig) {
				// Unlike rooms, a server with no map or no entry hides both widgets instead of
				// showing the computing text.
				if (owner.tms.getServerDiskSpaces() == null
						|| owner.tms.getServerDiskSpaces().get(((ServerConfig) owner.destination).getName2()) == null) {
					owner.diskProgressBar.setVisible(false);
					owner.diskSpaceLabel.setVisible(false);
					return;
				}
				final Segment s = (Segment) owner.tms.getServerDiskSpaces().get(
						((ServerConfig) owner.destination).getName2());
				// Unchanged consumed count and start offset: nothing is updated, not even
				// pendingA.
				if (s.getConsumed() == owner.pendingB
						&& owner.startOffset == s.getPosition() - s.getConsumed()) {
					return;
				}
				owner.diskProgressBar.setStringPainted(true);
				owner.diskProgressBar.setVisible(true);
				owner.diskSpaceLabel.setVisible(true);
				owner.pendingB = s.getConsumed();
				owner.startOffset = s.getPosition() - owner.pendingB;
				owner.endOffset = s.getTotalSize();
				owner.pendingA = s.getChunkSize();
				// Servers always use the 1073741824 divisor. The tooltip shows the raw position
				// and the chunk alone, where the room branch shows position minus consumed and
				// chunk plus consumed.
				final String toolTip = Messages.getFormattedCalibrationMessage(
						"MSG_TOOLTIP_ESPACE", new Object[] {
								s.getPosition() / 1073741824L, owner.pendingA / 1073741824L });
				final String labelUsedSpace = Messages.getAllocineMessage("LBL_ESPACE_DISQUE");
				owner.diskSpaceLabel.setText(labelUsedSpace);
				owner.diskProgressBar.setMaximum((int) (owner.endOffset / 1073741824L));
				owner.diskProgressBar.setToolTipText(toolTip);
				owner.diskProgressBar.setValue((int) (owner.pendingB / 1073741824L) + (int) (owner.pendingA / 1073741824L));
				if (s.isNearlyEmpty()) {
					owner.diskProgressBar.setForeground(ThemeColors.AMBER_WARN);
				} else {
					owner.diskProgressBar.setForeground(ThemeColors.LIGHT_BLUE);
				}
			} else {
				// Any other destination hides both widgets; this includes null, since instanceof
				// is false for null.
				owner.diskProgressBar.setVisible(false);
				owner.diskSpaceLabel.setVisible(false);
			}
		} catch (final Exception e) {
			// Any exception during the update, such as a ClassCastException from a map value that
			// is not a Segment, goes to HypervisorDao.showError with a null second argument.
			HypervisorDao.showError(e, null);
		}
	}
}
