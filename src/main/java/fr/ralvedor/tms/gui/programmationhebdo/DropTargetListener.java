/*
 * Resolves a drop on the planning scroll pane. It converts the screen drop point down through
 * nested children to find what lies under it. A PlanningCell that reports a conflict gets new
 * sessions. A ScheduleBlock either triggers a warning or swap offer or is scheduled via the cell
 * beneath, depending on whether its dubbed flag matches the dragged session's. A success flag
 * gates removal of the original block, a scheduler refresh for TabletWebServiceClient models, and
 * setEditable(true). The drag window is always reset at the end.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.TextHolder;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.PlanningCell;
import fr.ralvedor.tms.util.ScheduleBlock;
import fr.ralvedor.tms.util.dnd.DropListenerBase;
import fr.ralvedor.tms.util.dnd.DragEvent;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Calendar;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public final class DropTargetListener extends DropListenerBase
{
	private JComponent view;

	private ProgrammationHebdoPanel planningPanel;

	/**
	 * Either MODE_MOVE or MODE_COPY. Copy mode creates sessions from the panel's selected channel
	 * and never removes the dragged original.
	 */
	private int mode;

	public static int MODE_MOVE = 0;
	public static int MODE_COPY = 1;

	public DropTargetListener(JComponent view, ProgrammationHebdoPanel planningPanel, int mode)
	{
		super(view);

		this.view = view;

		this.planningPanel = planningPanel;

		this.mode = mode;
	}

	/**
	 * The point carried by the event is in screen coordinates, as produced by the drag sources.
	 */
	@Override
	public final void dispatch(DragEvent e)
	{
		boolean success = false;

		Point p = e.getPoint();

		if (view instanceof JScrollPane)
		{
			// A modified dragged block counts as reserving. In move mode it is then kept in place
			// instead of removed after a successful placement.
			boolean reserving = false;

			if (planningPanel.getDragWindow().getBlock() != null)
			{
				reserving = planningPanel.getDragWindow().getBlock().isModified();
			}

			Point pe = convertToComponent(p, view);

			Component cmp = view.getComponentAt(pe);

			if (cmp != null)
			{
				// Without a snapshot nothing was being dragged, so only the final reset runs.
				if (planningPanel.getDragWindow().getSnapshotBlock() != null)
				{
					// The same four-level descent as the auto-scroll listener is used, so the drop
					// resolves to the cell or block the ghost was snapped over.
					Component cmpPlanningPanel = cmp.getComponentAt(convertToComponent(p, cmp));
					Component cmpWeekGlassPanel = cmpPlanningPanel.getComponentAt(convertToComponent(p, cmpPlanningPanel));
					Point pg = convertToComponent(p, cmpWeekGlassPanel);
					Component cmpView = cmpWeekGlassPanel.getComponentAt(pg);

					if (cmpView != null && cmpView instanceof PlanningCell && ((PlanningCell)cmpView).hasConflict())
					{
						PlanningCell pm = (PlanningCell)cmpView;

						// Cells starting in the past are accepted only when the dragged session is
						// dubbed.
						if (pm.getStart().after(Calendar.getInstance()) || planningPanel.getDragWindow().getSnapshotBlock().getSession().isDubbed())
						{
							if (mode == MODE_COPY)
							{
								try
								{
									ChannelItem newCi = planningPanel.getSelectedChannel();
									
									if (newCi.isLocked())
									{
										newCi.setName("");
									}

									// In copy mode, success follows createSessions directly. An
									// exception is shown to the user and leaves success false.
									success = pm.createSessions(newCi, null, true, false, null);
								}
								catch (Exception ex)
								{
									HypervisorDao.showError(ex, null);
								}
							}
							else
							{
								// In move mode, the new channel item carries the dragged session's
								// room, title, dubbed flag, format and duration, and the old
								// session is passed in so it can be replaced.
								ChannelItem newCi = new ChannelItem(
										planningPanel.getDragWindow().getSnapshotBlock().getSession().getRoom(), 
										planningPanel.getDragWindow().getSnapshotBlock().getSession().getTitle());
								
								newCi.setLocked(planningPanel.getDragWindow().getSnapshotBlock().getSession().isDubbed());
								newCi.setLabel(planningPanel.getDragWindow().getSnapshotBlock().getSession().getFormat());
								newCi.setTimeout(planningPanel.getDragWindow().getSnapshotBlock().getSession().getDuration().longValue());

								if (pm.createSessions(newCi, planningPanel.getDragWindow().getSnapshotBlock().getSession().getSession(), reserving, true, 
										planningPanel.getDragWindow().getSnapshotBlock().getSession()))
								{
									if (!reserving)
									{
										planningPanel.removeBlock(planningPanel.getDragWindow().getSnapshotBlock());
									}

									success = true;
								}
								else
								{
									// Every failed placement calls setEditable(false), which lays the grid out again.
									// setEditable(true), a reload, is called once at the end, only when
									// success is set.
									planningPanel.getCurrentView().setEditable(false);
								}
							}
						}
						else
						{
							// A move onto a past cell by an unmodified block only resets the grid.
							// Copy mode or a modified block does nothing here.
							if (mode != MODE_COPY && !reserving)
							{
								planningPanel.getCurrentView().setEditable(false);
							}
						}
					}
					else if (cmpView instanceof ScheduleBlock)
					{
						// In move mode, dropping onto a block of the same dubbed kind never
						// creates sessions: it either warns or offers a swap. Copy mode or
						// differing kinds go to the final branch.
						if (mode != MODE_COPY && ((ScheduleBlock)cmpView).getSession().isDubbed() == planningPanel.getDragWindow().getSnapshotBlock().getSession().isDubbed())
						{
							// In the week view, dropping onto a different future session
							// shows a conflict message instead of offering a swap.
							if (planningPanel.getCurrentView() instanceof WeeklySchedulePanel && 
									((ScheduleBlock)cmpView).getSession().getDate().after(Calendar.getInstance().getTime()))
							{
								// Dropping onto a block that holds the same session object does
								// nothing.
								if (((ScheduleBlock)cmpView).getSession().getSession() != null && 
										!((ScheduleBlock)cmpView).getSession().getSession().equals(planningPanel.getDragWindow().getSnapshotBlock().getSession().getSession()))
								{
									if (planningPanel.getCurrentView() instanceof WeeklySchedulePanel)
									{
										String startDate = HypervisorDao.formatDayHourWithYear(((ScheduleBlock)cmpView).getSession().getDate());

										GuiUtils.showMessageDialog(planningPanel, Messages.getMessage("MSG_AJOUT_SEANCE_CONFLIT") + 
												" (" + startDate + ").", Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
									}
									else
									{
										GuiUtils.showMessageDialog(planningPanel, Messages.getMessage("MSG_AJOUT_SEANCE_CONFLIT") + ".", 
												Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
									}
									
									planningPanel.getCurrentView().setEditable(false);
								}
							}
							else
							{
								// Outside the week view, a future target offers a swap and a past
								// target just resets the grid.
								if (((ScheduleBlock)cmpView).getSession().getDate().after(Calendar.getInstance().getTime()))
								{
									if (((ScheduleBlock)cmpView).getSession().getSession() != null && 
											!((ScheduleBlock)cmpView).getSession().getSession().equals(planningPanel.getDragWindow().getSnapshotBlock().getSession().getSession()))
									{
										String message;

										// Blocks from different programmes get a message formatted
										// with both programme numbers; blocks from the same
										// programme get the fixed same-room message.
										if (planningPanel.getDragWindow().getSnapshotBlock().getProgramme().getNumber() != ((ScheduleBlock)cmpView).getProgramme().getNumber())
										{
											message = 
													Messages.getFormattedCamerasIpMessage(
															"MSG_ECHANGER_SEANCE", 
															new Object []{planningPanel.getDragWindow().getSnapshotBlock().getProgramme().getNumber(), 
																	((ScheduleBlock)cmpView).getProgramme().getNumber()});
										}
										else
										{
											message = Messages.getMessage("MSG_ECHANGER_SEANCE_MEME_SALLE");
										}

										int response = 
												GuiUtils.showConfirmDialog(
														planningPanel, message, Messages.getMessage("TITRE_APPLI_TMS"), 
														0);

										// A swap leaves success false, so neither the scheduler
										// refresh nor setEditable(true) follows it.
										if (JOptionPane.YES_OPTION == response)
										{
											planningPanel.swapSeances(
													planningPanel.getDragWindow().getSnapshotBlock().getSession(), 
													((ScheduleBlock)cmpView).getSession(), 
													planningPanel.getDragWindow().getSnapshotBlock().getProgramme(), 
													((ScheduleBlock)cmpView).getProgramme());
										}
									}
								}
								else
								{
									planningPanel.getCurrentView().setEditable(false);
								}
							}
						}
						else
						{
							// Reached in copy mode, or when the target block's dubbed flag differs
							// from the dragged session's.
							PlanningCell targetCell = null;
							
							// Look for the planning cell lying under the session block
							if (cmpView instanceof ScheduleBlock)
							{
								JLayeredPane target = planningPanel.getTopLayer();

								// pg is compared directly with each top-layer cell's bounds. When
								// several cells contain it, the last one in component order wins.
								for (Component cp2 : target.getComponents())
								{
									if (cp2 instanceof PlanningCell)
									{
										Rectangle r = cp2.getBounds();
	
										if (r.contains(pg))
										{
											targetCell = ((PlanningCell)cp2);
										}
									}
								}
							}

							// Nothing happens unless a cell lies beneath and the dubbed flags
							// differ, so a copy onto a same-kind block does nothing.
							if (targetCell != null && 
									((ScheduleBlock)cmpView).getSession().isDubbed() != planningPanel.getDragWindow().getSnapshotBlock().getSession().isDubbed())
							{
								TextHolder programScreenValues = planningPanel.getDragWindow().getSnapshotBlock().getSession().getSession();

								ChannelItem newChannelItem =
										new ChannelItem(planningPanel.getDragWindow().getSnapshotBlock().getSession().getRoom(), 
												planningPanel.getDragWindow().getSnapshotBlock().getSession().getTitle());
								
								newChannelItem.setLabel(planningPanel.getDragWindow().getSnapshotBlock().getSession().getFormat());
								newChannelItem.setLocked(planningPanel.getDragWindow().getSnapshotBlock().getSession().isDubbed());

								if (newChannelItem.isLocked() && mode == MODE_COPY)
								{
									newChannelItem.setName("");
								}
								
								// A non-dubbed target block schedules itself through
								// createSchedule. A dubbed target gets a new session on the cell
								// beneath, built from the dragged one.
								if (!((ScheduleBlock)cmpView).getSession().isDubbed())
								{
									ScheduleBlock i = (ScheduleBlock)cmpView;

									newChannelItem.getName();
									newChannelItem.getDescription();

									if (i.createSchedule())
									{
										// In copy mode, a successful createSchedule leaves success
										// false, so both the scheduler refresh and
										// setEditable(true) are skipped.
										if (mode != MODE_COPY)
										{
											if (!reserving)
											{
												planningPanel.removeBlock(planningPanel.getDragWindow().getSnapshotBlock());
											}
											
											success = true;
										}
									}
									else
									{
										planningPanel.getCurrentView().setEditable(false);
									}
								}
								else
								{
									// Here the original is removed after success only in move mode
									// with an unmodified block. In copy mode success is still set.
									if (targetCell.createSessions(
											newChannelItem, programScreenValues, false, false, planningPanel.getDragWindow().getSnapshotBlock().getSession()))
									{
										if (mode != MODE_COPY && !reserving)
										{
											planningPanel.removeBlock(planningPanel.getDragWindow().getSnapshotBlock());
										}

										success = true;
									}
									else
									{
										planningPanel.getCurrentView().setEditable(false);
									}
								}
							}
						}
					}
					else
					{
						planningPanel.getCurrentView().setEditable(false);
					}
					
					// The scheduler refresh applies only to TabletWebServiceClient models and only
					// after a successful placement.
					if (planningPanel.getMainApp().getModel() instanceof TabletWebServiceClient)
					{
						if (success)
						{
							((TabletWebServiceClient)planningPanel.getMainApp().getModel()).refreshScheduler();
						}
					}

					if (success)
					{
						planningPanel.getCurrentView().setEditable(true);
					}
				}
			}
			else if (planningPanel.getDragWindow().getSnapshotBlock() != null)
			{
				planningPanel.getCurrentView().setEditable(false);
			}
		}

		// Runs for every drop, including those outside a scroll pane, so drag state never carries
		// over to the next drag.
		planningPanel.getDragWindow().reset();
	}

	/**
	 * Converts a screen point into cp's coordinates without changing the caller's point. For
	 * example, screen point (500, 300) over a component whose origin is at screen (100, 50) gives
	 * (400, 250).
	 */
	public static Point convertToComponent(Point e, Component cp)
	{
		Point p = (Point)e.clone();

		SwingUtilities.convertPointFromScreen(p, cp);

		return p;
	}
}
