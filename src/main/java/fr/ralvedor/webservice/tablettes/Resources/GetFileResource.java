/*
 * Reads a file from disk and returns its bytes. The GET builds the path from a directory, an
 * optional subdirectory and a file name, then returns the bytes as JSON inside a FileContent. The
 * POST takes the whole path in one parameter and returns the bytes as Base64 text. Both check the
 * token and answer NO_FILE when the path does not exist; any exception is logged and answered NOK.
 * The whole file is copied into memory before it is encoded.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.Ostermiller.util.Base64;
import com.google.gson.Gson;

import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.webservice.tablettes.modele.FileContent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Type;

import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;
import org.restlet.resource.Get;
import org.restlet.resource.Post;

public class GetFileResource extends BaseResource{
	@Get("json")
	public String represent() {
		final Form form = getRequest().getResourceRef().getQueryAsForm();
		final String callback = form.getFirstValue("callback", "");
		final String token = form.getFirstValue("token", "");
		
		try{
			final String directoryPath = form.getFirstValue("directoryPath", "");
			final String subDirectoryPath = form.getFirstValue("subDirectoryPath", "");
			final String filePath = form.getFirstValue("filePath", "");
			byte[] bis;
			if(!verifierToken(token)){
			  return valeurRetour(callback, "INVALID_TOKEN", token);
			}
			// directoryPath and filePath are required; subDirectoryPath is optional.
			if("".equals(directoryPath) || "".equals(filePath) ){
				return valeurRetour(callback, "NOK", token);
			}
			FileDownloader fichierDownload = new FileDownloader();
			File file = null;
			// With directory docs, an empty subdirectory and file a.txt, the path is docs,
			// separator, a.txt; with subdirectory img it becomes docs, separator, img, separator,
			// a.txt.
			if("".equals(subDirectoryPath)) {
				file = new File( directoryPath + File.separator + filePath );
			} else {
				file = new File( directoryPath + File.separator + subDirectoryPath + File.separator + filePath );
			}
			if(!file.exists()){
				return valeurRetour(callback, "NO_FILE", token);
			}
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			fichierDownload.copyStream(new FileInputStream(file),buffer, true);
			bis = buffer.toByteArray();
			FileContent content = new FileContent(bis);
			// FileContent is not generic, so its class serves as the Gson type.
			Type listType = FileContent.class;
			String contentJson = new Gson().toJson(content,listType);
			return ajouterCallback(callback, contentJson);
		}catch(Exception e){
			LogManager.logWebService("SERVER "+form.getQueryString()+" "+e.getMessage());
			return valeurRetour(callback, "NOK", token);
		}
	}
	
	@Post
	public Representation acceptItem(Representation entity) {
		final Form form = new Form(entity);
		final String filePath = form.getFirstValue("filePath", "");
		
		// The token is checked before filePath, so a bad token answers INVALID_TOKEN even when the
		// path is missing.
		if(!verifierToken(form.getFirstValue("token", ""))){
			return new StringRepresentation("INVALID_TOKEN",MediaType.TEXT_PLAIN);
		}
		if("".equals(filePath)){
				return new StringRepresentation("NOK",MediaType.TEXT_PLAIN);
			}
		try{
			FileDownloader fichierDownload = new FileDownloader();
			File file = new File(filePath );
			if(!file.exists()){
				return new StringRepresentation("NO_FILE",MediaType.TEXT_PLAIN);
			}
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			fichierDownload.copyStream(new FileInputStream(file),buffer, true);
			// Base64 output contains only ASCII characters, so decoding it as US-ASCII gives the
			// encoded text unchanged.
			return new StringRepresentation(new String(Base64.encode(buffer.toByteArray()), "US-ASCII"),MediaType.TEXT_PLAIN);
		}catch(Exception e){
			LogManager.logWebService("SERVER "+form.getQueryString()+" "+e.getMessage());
			return new StringRepresentation("NOK",MediaType.TEXT_PLAIN);
		}
	}
}
