/*
 * Event-thread task that reports a finished LibraryInterrogation, showing either a success message
 * or an error dialog with the generic error text followed by the recorded errorMessage.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

final class LibraryResultNotifier
	implements Runnable {

	private Assistant assistant;
	private LibraryInterrogation interrogation;

	LibraryResultNotifier(LibraryInterrogation result, Assistant assistant) {
		this.interrogation = result;
		this.assistant = assistant;
	}

	@Override
	public final void run() {
		if (interrogation.success) {
            // The success and failure dialogs pass different message-type codes.
            GuiUtils.showMessageDialog(assistant, Messages.getAssistantMessage("MSG_INTERROGATION_LIBRAIRIE_OK"),
                assistant.getTitle(), 1);
		} else {
			StringBuilder builder = new StringBuilder();
			// The html wrapper makes Swing render the <br> as a line break between the generic
			// text and the specific error.
			builder.append("<html><body>");
            builder.append(Messages.getAssistantMessage("MSG_INTERROGATION_LIBRAIRIE_ERREUR"))
                    .append("<br>");
			builder.append(interrogation.errorMessage);
			builder.append("</body></html>");
            GuiUtils.showMessageDialog(assistant, builder.toString(),
                assistant.getTitle(), 2);
		}
	}

}
