/*
 * Runnable that builds a QuestionDialog for one TicketQuestion, with the web service's mainTMS as
 * owner, and then calls getAnswered on it. The answer is discarded.
 */
package fr.ralvedor.webservice;

import fr.ralvedor.tms.gui.QuestionDialog;
import fr.ralvedor.tms.modele.TicketQuestion;

	final class TicketQuestionDialogTask implements Runnable
	{
		private TicketQuestion question;
		private WebServiceTMS tms;
		
	// Constructeur   
		TicketQuestionDialogTask(final WebServiceTMS tms, final TicketQuestion question)
		{
			this.tms = tms;
			this.question = question;
		}
		
	//*** Méthode run ***
		@Override
		public final void run()
		{
			final QuestionDialog dialog = new QuestionDialog(tms.mainTMS, true, question);
			dialog.getAnswered();
		}
	}
