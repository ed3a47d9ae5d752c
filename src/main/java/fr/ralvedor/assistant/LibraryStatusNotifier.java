/*
 * Event-thread task that reports a ScheduleLoader2 result using the same messages as
 * LibraryResultNotifier: the success text when copied is set, otherwise an error dialog.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

final class LibraryStatusNotifier
	implements Runnable {

	private Assistant assistant;
	private ScheduleLoader2 result;

	LibraryStatusNotifier(ScheduleLoader2 result, Assistant assistant) {
		this.result = result;
		this.assistant = assistant;
	}

	@Override
	public final void run() {
		if (result.copied) {
            GuiUtils.showMessageDialog(assistant, Messages.getAssistantMessage("MSG_INTERROGATION_LIBRAIRIE_OK"),
                assistant.getTitle(), 1);
		} else {
			// Inside html, the <br> puts the loader's errorMessage on its own line under the
			// generic error text.
			StringBuilder builder = new StringBuilder();
			builder.append("<html><body>");
            builder.append(Messages.getAssistantMessage("MSG_INTERROGATION_LIBRAIRIE_ERREUR"))
                    .append("<br>");
			builder.append(result.errorMessage);
			builder.append("</body></html>");
            GuiUtils.showMessageDialog(assistant, builder.toString(),
                assistant.getTitle(), 2);
		}
	}

}
