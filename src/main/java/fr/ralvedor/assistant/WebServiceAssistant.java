package fr.ralvedor.assistant;

import org.restlet.Application;
import org.restlet.Restlet;
import org.restlet.routing.Router;

/**
 * The small web application that receives the OAuth redirect on 127.0.0.1:1234: a call to "/"
 * carries the authorization code to AuthorizationCodeResource, which hands it to the login that
 * started the application.
 */
public class WebServiceAssistant extends Application {

	private MailOAuthLogin parent;

	public WebServiceAssistant(MailOAuthLogin parent) {
		this.parent = parent;
	}

	public final MailOAuthLogin getParent() {
		return parent;
	}

	@Override
	public Restlet createInboundRoot() {
		Router router = new Router(getContext());
		router.attach("/", AuthorizationCodeResource.class);
		return router;
	}
}
