/*
 * Receives a file in numbered chunks and rebuilds it in a subdirectory of the JVM temporary
 * directory. Each chunk arrives in a PUT request. The token, the Base64-encoded file name, the
 * chunk count and the directory name travel as Content-Disposition parameters. Each chunk is
 * written into that directory, and the reply is the number of entries now in it. Once every chunk
 * is present, a GET naming the same count, file name and directory asks FileUtils.mergeFiles to
 * join them and returns the resulting path. Both methods keep paths inside the temporary directory
 * with estDansRepertoire and answer failures with "NOK".
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.Ostermiller.util.Base64;

import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.restlet.data.Disposition;
import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.data.Parameter;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;
import org.restlet.resource.Get;
import org.restlet.resource.Put;
import org.restlet.util.Series;

public class UploadFileResource extends BaseResource {

    /**
     * Indique si le fichier se trouve bien à l'intérieur du répertoire de base
     */
    static boolean estDansRepertoire(File base, File fichier) {
        // Canonical paths resolve ".." segments and symbolic links, so a name such as "../x"
        // resolves outside the base and then fails the prefix test below.
        try {
            String cheminBase = base.getCanonicalPath();
            // The trailing separator stops a sibling such as "/tmp/ab2" from passing as inside
            // "/tmp/ab".
            if(!cheminBase.endsWith(File.separator)) {
                cheminBase = cheminBase + File.separator;
            }
            // The base itself never passes. For base "/tmp", the file "/tmp" gives "/tmp", which
            // does not start with "/tmp/", so this returns false. A directory name of "." is
            // therefore rejected.
            return fichier.getCanonicalPath().startsWith(cheminBase);
        } catch (IOException ex) {
            // A path that cannot be canonicalised is treated as outside the base.
            return false;
        }
    }

    /**
     * Reconstitue un fichier à partir des morceaux reçus dans le répertoire de destination
     */
    @Get("json")
    public String represent() {
        Form form;
        // The GET reads its parameters from the URL query string, while the PUT reads them from
        // Content-Disposition.
        form = getRequest().getResourceRef().getQueryAsForm();
        // On récupère le jsonp pour pouvoir faire des requêtes cross-domain
        String jsonpCallback = form.getFirstValue("callback","");

        String token = form.getFirstValue("token", "");
        if(!this.verifierToken(token)) 
        {
            return this.valeurRetour(jsonpCallback, "NOK", token);
        }

        String nombreFichier = form.getFirstValue("fileNumber", "");
        String nomFichier = form.getFirstValue("fileName", "");
        String nomRepertoire = form.getFirstValue("destinationDirectory", "");

        // Si l'un des paramètres est manquant, on retourne NOK
        if("".equals(nombreFichier) || "".equals(nomFichier) || "".equals(nomRepertoire)) {
            return this.valeurRetour(jsonpCallback, "NOK", token);
        }
        // The name is joined by string concatenation and may contain separators, which is why
        // containment is checked right after.
        File directory = new File(System.getProperty("java.io.tmpdir") 
                + File.separator + nomRepertoire);
        // Two checks are made. The directory must lie strictly below the temporary directory, and
        // fileName resolved inside that directory must stay within it.
        if(!estDansRepertoire(new File(System.getProperty("java.io.tmpdir")), directory)
                || !estDansRepertoire(directory, new File(directory, nomFichier))) {
            return this.valeurRetour(jsonpCallback, "NOK", token);
        }
        // Existence is checked before listFiles, which returns null for a path that is not a
        // directory.
        if(!directory.exists() || !directory.isDirectory()) {
            return this.valeurRetour(jsonpCallback, "NOK", token);
        }
        // On vérifie qu'on a bien reçu tous les fichiers
        if(directory.listFiles().length != Integer.valueOf(nombreFichier)) {
            // The number of entries must equal fileNumber exactly. For example, fileNumber=3 with
            // only two chunks received gives NOK, and so does a stray extra file.
            return this.valeurRetour(jsonpCallback, "NOK", token);
        }
        // On reconstitue le fichier
        if(!"".equals(nomFichier)) {
            try {
                // A null path from mergeFiles is the failure signal. Exceptions are caught below
                // instead.
                String chemin = FileUtils.mergeFiles(directory, nomFichier, null);
                if(chemin == null) {
                    return this.valeurRetour(jsonpCallback, "NOK", token);
                }
                // On success the reply carries the merged file's path in place of a status word.
                return this.valeurRetour(jsonpCallback, chemin, token);
            } catch (Exception ex) {
                LogManager.logWebService("SERVER " + form.getQueryString()+" "+ex.getMessage());
                return this.valeurRetour(jsonpCallback, "NOK", token);
            }
        }
        else {
            return this.valeurRetour(jsonpCallback, "NOK", token);
        }
    }

    @Put
    public Representation accept(Representation entity) {

        // Without a body there is nothing to store. Each branch that gives up replies with
        // plain-text "NOK".
        if (entity != null) {
            String token="";
            String nomFichier="";
            String nombreFichier = "";
            String nomRepertoire = "";

            // The body holds only the raw chunk bytes, so all metadata comes from the disposition
            // parameters. Unknown names are ignored, and a repeated name keeps its last value.
            Disposition disposition = entity.getDisposition();
            if(disposition != null) {
                Series<Parameter> parameters = disposition.getParameters();
                for(Parameter parameter:parameters) {
                    if("token".equals(parameter.getName())) {
                        token = parameter.getValue();
                    }
                    else if("fileName".equals(parameter.getName())) {
                        // Only fileName is Base64-encoded. The other parameters are used as sent.
                        nomFichier = Base64.decode(parameter.getValue());
                    }
                    else if("fileNumber".equals(parameter.getName())) {
                        nombreFichier = parameter.getValue();
                    }
                    else if("directoryName".equals(parameter.getName())) {
                        nomRepertoire = parameter.getValue();
                    }
                }

                // On vérifie que le token soit valide
                if(!this.verifierToken(token)) 
                {
                    return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
                }

                // Si l'un des paramètres est manquant, on retourne NOK
                if("".equals(nomFichier) || "".equals(nombreFichier) || "".equals(nomRepertoire)) {
                    return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
                }

                // This is the same directory the GET expects, but here it is named by
                // "directoryName", whereas the GET calls it "destinationDirectory".
                File directory = new File(System.getProperty("java.io.tmpdir") 
                    + File.separator + nomRepertoire);
                // Only the directory is checked at this point. The chunk file is checked after the
                // directory may have been emptied.
                if(!estDansRepertoire(new File(System.getProperty("java.io.tmpdir")), directory)) {
                    return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
                }
                if(!directory.exists()) {
                    // mkdir creates only the last path level, so the parent must already exist.
                    directory.mkdir();
                }
                try
                {
                    // A non-numeric fileNumber throws here, is caught by the outer handler,
                    // logged, and answered with NOK.
                    int nombreFichierInt = Integer.valueOf(nombreFichier);
                    // S'il n'y a qu'un seul fichier, on vide le répertoire s'il n'est pas vide
                    if(nombreFichierInt==1 
                        && directory.list().length>0) 
                    {
                        // A single-chunk upload first deletes leftovers from an earlier upload, so
                        // that the GET's count of 1 can match.
                        for ( File file : directory.listFiles() )
                        {
                           file.delete();
                        }
                    }
                    // Each chunk must carry a distinct decoded name. Reusing a name overwrites the
                    // earlier chunk, and the entry count does not grow.
                    String filePath = directory + File.separator + nomFichier;
                    File fichier = new File(filePath);
                    if(!estDansRepertoire(directory, fichier)) {
                        return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
                    }
                    try
                    {
                        boolean succeded = false;
                        // With no stream, succeded stays false and the reply is NOK.
                        InputStream is = entity.getStream();
                        if(is != null){
                            FileDownloader fd = new FileDownloader();
                            succeded = fd.copyStreamToFile(is, fichier);
                            is.close();   
                        }
                        if(!succeded) {
                            return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
                        }
                        // The reply is the entry count. For example, after the third chunk of
                        // three it is "3", which tells the client the GET can now merge.
                        return new StringRepresentation(directory.list().length+"", MediaType.TEXT_PLAIN);
                    }
                    catch(Exception e)
                    {
                        // This inner handler answers NOK without logging. Only exceptions outside
                        // the copy reach the logging handler below.
                        return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
                    }
                }
                catch(Exception e)
                {
                    LogManager.logWebService("SERVER UPLOAD "+e.getMessage());
                    return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
                }
            }
            else {
                return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
            }
        }
        else {
            return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
        }
    }
}
