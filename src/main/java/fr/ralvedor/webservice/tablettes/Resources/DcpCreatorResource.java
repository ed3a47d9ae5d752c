/*
 * Restlet resource that lets a tablet check the DCP-creation setup, list creation jobs, upload a
 * file in numbered chunks, merge them, start a creation and remove jobs. GET picks an action from
 * the "command" query parameter and answers through valeurRetour or ajouterCallback with the
 * caller's callback. POST reads the same kind of fields from a form body and answers plain "OK" or
 * "NOK". PUT stores one chunk per request in TabletWebServiceClient.dcpLocalDir. The expected
 * order is PUT chunks numbered from 1, then GET "finTransfert", which merges the chunks into
 * TabletWebServiceClient.dcpDir; every entry point checks the token first.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.Ostermiller.util.Base64;
import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPTransferType;
import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.creationDCP.DcpCreationOptions;
import fr.ralvedor.tms.gui.creationDCP.DcpCreationPanel;
import fr.ralvedor.tms.gui.creationDCP.LibraryChecker;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.webservice.tablettes.modele.DcpCreationOption;
import fr.ralvedor.webservice.tablettes.modele.IngestInfos;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.logging.Level;

import org.restlet.Request;
import org.restlet.data.Disposition;
import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;
import org.restlet.resource.Get;
import org.restlet.resource.Post;
import org.restlet.resource.Put;
import org.restlet.util.Series;

public class DcpCreatorResource extends BaseResource {
	
	
	/**
	 * Options built by the last "envoyerOptionDcp" POST and passed to the creation panel; each
	 * such call replaces it.
	 */
	private DcpCreationOptions dcpCreation;

	public DcpCreatorResource() {
		
	
	
	}

	/**
	 * LES GET 
	 */
		
		@Get("json")
		public String represent() {

			// Absent query parameters default to the empty string, and the checks below test for
			// that.
			Request req = getRequest();
			Form queryParams = req.getResourceRef().getQueryAsForm();
			
			String callback = queryParams.getFirstValue("callback", "");
			String token = queryParams.getFirstValue("token", "");
			String command = queryParams.getFirstValue("command", "");
			

			// On verifie le token
			if (!verifierToken(token)) {
				return valeurRetour(callback, "NOK", token);
			}	

			
			// ---------------------------
			// verifier la configuration
			// ---------------------------
			if ("isConfigurationValid".equals(command)) {
				// The configuration counts as valid only if LibraryChecker succeeds and the main
				// application can return a creation panel; an exception or a null panel both give
				// NOK.
				boolean result = verifierConfiguration();
				if(result){
					DcpCreationPanel dcp = null;
					try {
							dcp = getMainTMS().getDcpCreationPanel();
					} catch (Exception ex) {
						LogManager.logWebService("SERVER  " + ex.getMessage());
						return valeurRetour(callback, "NOK", token);
					}
					if (dcp == null)
						return valeurRetour(callback, "NOK", token);
					
					else 
						return valeurRetour(callback, "OK", token);
					
				}
				else 
					return valeurRetour(callback, "NOK", token);
				
			}
			
			
			// ---------------------------
			// obtenir liste des dcp  *** 
			// ---------------------------
			 if ("getLocalIngests".equals(command)) {
				 try {
					// getLocalIngests rethrows failures as RuntimeException, which the catch below
					// turns into NOK.
					ArrayList<IngestInfos> listIngests = this.getLocalIngests(queryParams);
					
					// On encode en Gson pour l'envoyer au JS
					java.lang.reflect.Type mystringListType = new DcpIngestInfosListToken(this).getType();	
					
						String json = new Gson().toJson(listIngests, mystringListType);
						// The JSON is URL-encoded before the callback wraps it, so the client must
						// decode it; the "verifierDossierDistant" reply is not encoded.
						json = URLEncoder.encode(json, "UTF-8");
						return ajouterCallback(callback, json);
						
					} catch (Exception e) {
						return valeurRetour(callback, "NOK", token);				
					}	
			 }
			 
			////////////////////////////////////////////////////////////////////
			 // fin de telechargement des fichiers 
			 ////////////////////////////////////////////////////////////////////
			 if ("finTransfert".equals(command)) {
				 String result = null;
					String tailleDossier = queryParams.getFirstValue("nombreFichier", "");
					String filename = queryParams.getFirstValue("nomFichier", "");
					if ("".equals(tailleDossier))
						return valeurRetour(callback, "NOK", token);
					
					// The upload folder must hold exactly nombreFichier entries. For example, if
					// the client reports 5 but only 4 chunks arrived, the answer is NOK and no
					// merge is tried. Integer.valueOf throws on a non-numeric count.
					if(TabletWebServiceClient.dcpLocalDir.listFiles().length!=Integer.valueOf(tailleDossier))
						return valeurRetour(callback, "NOK", token);
						
					if ("".equals(filename))
						return valeurRetour(callback, "NOK", token);
					
					
					
					// fusion des fichiers recus
					try {
						// mergeFiles joins the chunks in the upload folder into the destination
						// folder under the given name; a null result means the merge failed.
						result = FileUtils.mergeFiles(TabletWebServiceClient.dcpLocalDir, filename, TabletWebServiceClient.dcpDir);
						if(result == null)
							return valeurRetour(callback, "NOK", token);
					} catch (Exception e) {
						LogManager.logWebService("SERVER " + queryParams.getQueryString() + " " + e.getMessage());
						return valeurRetour(callback, "NOK", token);
					}
					
					
					
					// On success the merge result string is returned as the value instead of "OK".
					return valeurRetour(callback, result, token);
			 }
			 
			// ---------------------------
			// verifier le dossier distant d'un serveur  
			// ---------------------------
			if ("verifierDossierDistant".equals(command)) {
				String adresseIp = queryParams.getFirstValue("adresseip", "");
				String login = queryParams.getFirstValue("login", "");
				String mdp = queryParams.getFirstValue("motdepasse", "");
				String racineDest = queryParams.getFirstValue("racinedest", "");
				String repertoire = queryParams.getFirstValue("repertoire", "");
				
				// All five FTP parameters are required; if any is empty, the answer is NOK and no
				// connection is made.
				if("".equals(adresseIp) || "".equals(login) || "".equals(mdp) || "".equals(racineDest) || "".equals(repertoire))
					return valeurRetour(callback, "NOK", token);
				
				boolean valid = this.verifierDossierDistant(adresseIp, login, mdp, racineDest, repertoire);
				
				java.lang.reflect.Type bool = new BooleanToken(this).getType();			
				// This command answers a bare JSON true or false, not OK/NOK.
				String json = new Gson().toJson(valid, bool);
				return ajouterCallback(callback, json);
				
			}
				// Reached when the command is empty or unknown.
				return valeurRetour(callback, "NOK", token);
		}			
			
			
			
			
		/***
		 * LES POSTS
		 ***/

		@SuppressWarnings("unchecked")
		@Post
	    public Representation acceptItem(Representation porteurTampon) {
			
			// For POST, command and token are read from the form body, not from the query string.
			Form porteur = new Form(porteurTampon);
			MainTMS mainTMS = getMainTMS();
			
			String command = porteur.getFirstValue("command", "");
			String token = porteur.getFirstValue("token", "");
		
			if (!verifierToken(token)) {
				StringRepresentation reponse = new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
				return reponse;
			}
			
			if ("".equals(command)) {
				StringRepresentation reponse = new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
				return reponse;
			}
			
			
			
			// ---------------------------
			// envoyer la creation de dcp 
			// ---------------------------
			if ("envoyerOptionDcp".equals(command)) { 
				String optionDcpJSon = porteur.getFirstValue("optionCreationDcp", "");
				if ("".equals(optionDcpJSon)) {
					StringRepresentation reponse = new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
					return reponse;
				}
				
				DcpCreationPanel dcp = null;
				try {
						dcp = getMainTMS().getDcpCreationPanel();
				} catch (Exception ex) {
					LogManager.logWebService("SERVER  " + ex.getMessage());
					StringRepresentation reponse = new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
					return reponse;
				}
				if (dcp == null) {
					StringRepresentation reponse = new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
					return reponse;
				}								
				
				// on recupere les params recus de la tablette (option)
				DcpCreationOption option = new Gson().fromJson(optionDcpJSon, DcpCreationOption.class); 
				// On crée dcpCreation à partir de l'option generale que l'on a recu
				dcpCreation = new DcpCreationOptions(option);
				
				// on set la librairie avec l'id
				ServerTarget library = this.recupererLibrairieParId(mainTMS, option.getIdentifiantLibrairie(),option.getTypeDestination());
				// Set la librairie qui convient (a l'id)
				dcpCreation.setProjectInfo(library);
				
				// The parameters must be set on the panel before createDcp runs. "OK" only means
				// createDcp returned without throwing.
				dcp.setDcpParams(dcpCreation);
				// execute creation of dcp
				dcp.createDcp();
				
				StringRepresentation rep = new StringRepresentation("OK", MediaType.TEXT_PLAIN);
				return rep;
			}
			
			
			
			// ---------------------------
			// supprimer un ingest 
			// ---------------------------
			if ("supprimerIngest".equals(command)) {
				String id = porteur.getFirstValue("identifiant", "");
				if("".equals(id)){
					StringRepresentation reponse = new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
					return reponse;
				}
				
				// The identifier is parsed as a JSON integer, so "12" gives 12; a non-numeric
				// value makes Gson throw.
				Integer idInt = new Gson().fromJson(id, Integer.class);
				
				DcpCreationPanel dcp = null;
				try {
						dcp = getMainTMS().getDcpCreationPanel();
				} catch (Exception ex) {
					LogManager.logWebService("SERVER  " + ex.getMessage());
					StringRepresentation reponse = new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
					return reponse;
				}
				if (dcp == null) {
					StringRepresentation reponse = new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
					return reponse;
				}
				
				dcp.removeDcpsFor(idInt);
				StringRepresentation rep = new StringRepresentation("OK", MediaType.TEXT_PLAIN);
				return rep;
			}
			
			
			
			// No command matched.
			StringRepresentation reponse = new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
			return reponse;
			
			
			
	    }
		
		
		///////////////////////////////////////////////////////////////////////////////
		// reception des fichiers envoyes par la tablette  
		///////////////////////////////////////////////////////////////////////////////
	    @Put
	    public Representation accept(Representation enveloppeTamponne) {

	    	// TESTE EXISTENCE des dossiers
			if (!TabletWebServiceClient.dcpLocalDir.exists())
				TabletWebServiceClient.dcpLocalDir.mkdir();
						
			// mkdir creates only the last folder level, so the parent folders must already exist.
			if (!TabletWebServiceClient.dcpDir.exists())
				TabletWebServiceClient.dcpDir.mkdir();
			
			if (enveloppeTamponne != null) {
			    
				Disposition disposition = enveloppeTamponne.getDisposition();
				String fileName = "";
				String fileNumber = "";
				String token = "";
				String type ="";
				if (disposition!=null) {
					// The chunk's metadata comes from the Content-Disposition parameters: token,
					// type, a Base64-encoded fileName and fileNumber.
					Series<org.restlet.data.Parameter> arg = disposition.getParameters();
					for (org.restlet.data.Parameter d : arg) {
						
						if("token".equals(d.getName()))
							token = d.getValue();
						else if("type".equals(d.getName()))
							type = d.getValue();
						else if("fileName".equals(d.getName()))
							fileName = Base64.decode(d.getValue());
						else if("fileNumber".equals(d.getName()))
							fileNumber = d.getValue();
					}
					
					
					if (!verifierToken(token)) {
						StringRepresentation reponse = new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
						return reponse;
					}	
					
					// type, fileName and fileNumber must all be present, or the chunk is refused
					// before anything is written.
					if("".equals(type) || "".equals(fileName) || "".equals(fileNumber) ){
						StringRepresentation reponse = new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
						return reponse;
					}
					
					try {
					
						// A non-numeric fileNumber throws here, and the outer catch logs it and
						// answers NOK.
						int numberInt = Integer.valueOf(fileNumber);
						
						// Chunk 1 starts a new upload, so entries left from an earlier transfer
						// are deleted first. That keeps the count checked in "finTransfert"
						// limited to this upload's chunks.
						if(numberInt == 1 && TabletWebServiceClient.dcpLocalDir.list().length > 0){
							// on efface les precedents fichiers
							File[] precedentsFichiers = TabletWebServiceClient.dcpLocalDir.listFiles();
							
							/* on efface les precedents fichiers dans le dossier Upload */
							for (File f : precedentsFichiers) {
								f.delete();
							}
						}
						// Each chunk is stored as "TMS_DCP_" plus the decoded name, so a repeated
						// name overwrites the earlier chunk.
						String zipFilename = TabletWebServiceClient.dcpLocalDir + File.separator + "TMS_DCP_" + fileName;

						// déclaration du file
						File nouveauFichier = null;
						nouveauFichier = new File(zipFilename);

						try {
							
							boolean dlSuccess = false;
							InputStream is = enveloppeTamponne.getStream();
							if (is != null) {
								FileDownloader ftp = new FileDownloader();
								dlSuccess = ftp.copyStreamToFile(is, nouveauFichier);
								is.close();
							}
							// A null stream or a failed copy both give NOK.
							if (!dlSuccess) {
								return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
							}
							else {
								// The reply is the number of entries now in the upload folder;
								// after the third chunk it is "3", which the client can later send
								// as nombreFichier.
								return new StringRepresentation(TabletWebServiceClient.dcpLocalDir.list().length +"", MediaType.TEXT_PLAIN);
							}
							
						} catch (Exception ex) {
							return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
						}	
						
					} catch (Exception e) {
						LogManager.logWebService("SERVER UPLOAD " + e.getMessage());
						return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
					}
				} else
					return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
			} else
				return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);

	    }	
		
 
	//////////////////////////////////////////////////////////////////////////////
	// FONCTIONS CREATION DCP
	//////////////////////////////////////////////////////////////////////////////
	    
	    
		private boolean verifierConfiguration() {
			// Builds a LibraryChecker on the main application with two null arguments and false,
			// then reports its success flag.
			LibraryChecker lc = new LibraryChecker(getMainTMS(), null, null, false);
			return lc.isSuccess();
		}

		
		// ---------------------------
		// liste des ingest
		// ---------------------------
		private ArrayList<IngestInfos> getLocalIngests(Form porteur) {
			ArrayList<IngestInfos> ingests = new ArrayList<IngestInfos>();
			
			try {

				DcpCreationPanel dcp = getMainTMS().getDcpCreationPanel();
				
				// Each scheduled job on the creation panel becomes one IngestInfos, in list order.
				ArrayList<ScheduledJob> jobs = dcp.getDcpList();
				for (ScheduledJob job : jobs) {
					
					String map = "";
					byte creativeCount = 0;
					byte versionCount = 0;
					int videoCount = 0;
					int audioCount = 0;
					
					
					// Without a job result, the counts stay 0 and the note stays empty.
					if(job.getResult() != null)
					{
						map = job.getResult().getUserNote();
						// The casts to byte keep only the low 8 bits, so a type code of 300
						// becomes 44.
						creativeCount = (byte) job.getResult().getTypeCode();
						versionCount = (byte) job.getResult().getCategory();
						videoCount = job.getResult().getRank();
						audioCount = job.getResult().getSortOrder();
					}
					
					// The status rank is 0 when the job has no status. The second IngestInfos
					// argument is true only for rank 1.
					int status = 0;
					if(job.getStatus() != null)
						status = job.getStatus().getRank();
					
					String targetMac = null;
					if(job.getHandle() != null)
						targetMac = job.getHandle().toString();
					
					IngestInfos ingest = new IngestInfos( targetMac, status == 1, 
															creativeCount, versionCount,
															job.getLabel(), 
															videoCount, audioCount, false, 
															status,
															map);
					
					
					
					ingest.setSize(job.getSequence());
					ingest.setName(job.getLabel());
					ingest.setCplId(job.getKey());
					ingest.setBegin(job.getDate());
					// The source name is set, to the job label, only when the job has a slot
					// payload.
					if(job.getSlotPayload() != null)
						ingest.setSrcName(job.getLabel());
					ingest.setProgressMessage(map);
					
					if(job.resolveTarget() != null)
						ingest.setDestination(job.resolveTarget().getName2());
			
					
					ingests.add(ingest);
					
				}
			
			} catch (Exception ex) {
				LogManager.logWebService("SERVER " + porteur.getQueryString() + " " + ex.getMessage());
				// Failures are logged with the query and rethrown unchecked, so the GET handler
				// answers NOK.
				throw new RuntimeException(ex);
			}
			
			return ingests;
		}
		
		
		/***
		 * Permet de récuperer une librairie par son identifiant
		 * @param mainTMS
		 * @param identifiant
		 * @param type 2 pour les SRS, 1 pour les films
		 */
		private ServerTarget recupererLibrairieParId(MainTMS mainTMS, String identifiant, int type){
			
			// Types 1 and 2 both search getServerConfigs for a name2 equal to the identifier. Any
			// other type, or no match, returns null, and that null is passed to setProjectInfo.
			if(type == 2){ // cas du srs
				// recherche dans la liste des SRS
				for(ServerTarget srs : mainTMS.getServerConfigs()){
					if(srs.getName2().equals(identifiant))
						return srs;
				}
			}
			else if(type == 1){
				// recherche dans la liste des Films
				for(ServerTarget film : mainTMS.getServerConfigs()){
					if(film.getName2().equals(identifiant))
						return film;
				}
			}
			
			return null;
		}
		
		// ---------------------------------------
		// verifier l'existence d'un dosier distant
		// ---------------------------------------
		public boolean verifierDossierDistant (String adresseIp, String login, String mdp, String racineDest, String destDir) {
			// The result stays true only if connecting, logging in and changing into the root and
			// then the target folder all succeed over FTP.
			boolean resultat = true;
			try {	
				
				FTPClient ftp = null;
				try {
					ftp = new FTPClient();
					ftp.setRemoteHost(adresseIp);
					ftp.connect();
					ftp.login(login, mdp);
					ftp.setType(FTPTransferType.BINARY);
					
					if (racineDest != null )
						ftp.chdir(racineDest);
					
					// A successful chdir shows the target folder exists; cdup then steps back up
					// one level.
					ftp.chdir(destDir);
					ftp.cdup();
					
				} catch (Exception e) {
					resultat = false;
					LogManager.logMainWithLevel(e, "Pbm de verification du dossier distant", Level.SEVERE, -1);
				} finally {
					// quit is always tried so the session is closed; an error from it is ignored.
					if (ftp != null) {
						try {
							ftp.quit();
						} catch (Exception e) {
							// connexion deja fermee ou jamais ouverte
						}
					}
				}
				
			} catch (Throwable e) {
				// Catching Throwable means even an Error yields false rather than escaping.
				resultat = false;			
			}
	      
			return resultat;
		}
		
}
