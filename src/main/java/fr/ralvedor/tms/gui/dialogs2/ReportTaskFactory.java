package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

import java.util.HashMap;

final class ReportTaskFactory extends BackgroundTask
{
	private MainTMS tms;
	private ProgressPanel config;
	private HashMap parameters;

	ReportTaskFactory(MainTMS tms, ProgressPanel config, HashMap parameters)
	{
		this.tms = tms;
		this.config = config;
		this.parameters = parameters;
	}

	@Override
	public final Object doInBackground()
	{
		// Each call builds a new LogReportSender and returns it as the task result; the
		// parameter map is passed on as given.
		return new LogReportSender(tms, config, parameters);
	}
}
