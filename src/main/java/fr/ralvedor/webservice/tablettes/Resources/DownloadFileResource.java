/*
 * GET resource that checks the token and a "path" parameter, turns both slash kinds into the
 * platform separator, and streams the file at that path back. Failures return plain-text messages
 * instead of the file.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import java.io.File;
import java.util.regex.Matcher;

import org.restlet.Request;
import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.data.Tag;
import org.restlet.representation.FileRepresentation;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;
import org.restlet.resource.Get;

public class DownloadFileResource extends BaseResource{

	public DownloadFileResource(){
	}
	
	@Get("json")
	public Representation represent() {
		Request req = getRequest();
		Form queryParams = req.getResourceRef().getQueryAsForm();
		String path = queryParams.getFirstValue("path", "");
		FileRepresentation repres;
		StringRepresentation reponse;
		String token = queryParams.getFirstValue("token", "");
		
		if(!verifierToken(token)){
			reponse = new StringRepresentation("INVALID_TOKEN", MediaType.TEXT_PLAIN);
			Tag tag = new Tag("EROR");
			reponse.setTag(tag);
			// The reply is a new plain-text INVALID_TOKEN string; the tagged representation built
			// above is not the one returned.
			return new StringRepresentation("INVALID_TOKEN", MediaType.TEXT_PLAIN);
		}
		
		if("".equals(path)){
			reponse = new StringRepresentation("INVALID_TOKEN", MediaType.TEXT_PLAIN);
			Tag tag = new Tag("EROR");
			reponse.setTag(tag);
			return new StringRepresentation("INVALID_PATH" + path, MediaType.TEXT_PLAIN);
		}
		
	
		// Both "/" and "\" become File.separator, so on Windows "a/b\c.txt" becomes "a\b\c.txt".
		// quoteReplacement keeps a backslash separator from being read as an escape.
		String newPath = path.replaceAll("/", Matcher.quoteReplacement(File.separator));
		newPath = newPath.replaceAll("\\\\", Matcher.quoteReplacement(File.separator));

		File file = new File(newPath);

		if (!file.exists()) {
			reponse = new StringRepresentation("INVALID_TOKEN", MediaType.TEXT_PLAIN);
			Tag tag = new Tag("EROR");
			reponse.setTag(tag);
			// The message includes the path after conversion.
			return new StringRepresentation("INVALID_FILE: " + newPath, MediaType.TEXT_PLAIN);
		}

		// The file is sent with media type text/plain, whatever its contents.
		repres = new FileRepresentation(file, MediaType.TEXT_PLAIN);
		return repres;

	}
	
}
