/*
 * Restlet GET handler that takes the "code" query parameter, or an empty string if it is absent,
 * hands it to the owning MailOAuthLogin's requestTokens, then answers 200 OK.
 */
package fr.ralvedor.assistant;

import org.restlet.data.Form;
import org.restlet.data.Status;
import org.restlet.resource.Get;
import org.restlet.resource.ServerResource;

public class AuthorizationCodeResource
	extends ServerResource {

	@Get
	public void getToken() {
		Form form = getRequest().getResourceRef().getQueryAsForm();
		String code = form.getFirstValue("code", "");
		getParent().requestTokens(code);
		getResponse().setStatus(Status.SUCCESS_OK);
	}

	private MailOAuthLogin getParent() {
		// The cast needs this resource to be attached to a WebServiceAssistant application.
		return ((WebServiceAssistant) getApplication()).getParent();
	}

}
