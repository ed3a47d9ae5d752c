/*
 * Returns every library (ServerConfig) loaded from the database as a JSON array of Library objects
 * once the token is accepted. The records are converted one by one and serialised with Gson.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.webservice.tablettes.modele.Library;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * Service web pour la liste des bibliothèques.
 * 
 */
public class LibrariesResource extends BaseResource {

    @Get("json")
    public String represent() {
        Form form = getRequest().getResourceRef().getQueryAsForm();
        String callback = form.getFirstValue("callback", "");
        String uuid = form.getFirstValue("token", "");

        // Vérification de l'identité
        if (!verifierToken(uuid)) {
            return valeurRetour(callback, "INVALID_TOKEN", uuid);
        }

        Database bdd = getBDD();
        // loadCplList returns the ServerConfig records that are exposed here as libraries.
        ArrayList<ServerConfig> listLibraries = bdd.loadCplList();

        //Create correct model array
        ArrayList<Library> myCplList = new ArrayList<>();
        for (ServerConfig cpl : listLibraries) {
            // Each ServerConfig is converted to the Library model sent to clients.
            myCplList.add(new Library(cpl));
        }

        // LibraryListToken gives Gson the generic list type so the elements are serialised as
        // Library.
        Type listOfMyClassObject = new LibraryListToken(this).getType();
        return ajouterCallback(callback, new Gson().toJson(myCplList, listOfMyClassObject));
    }

}
