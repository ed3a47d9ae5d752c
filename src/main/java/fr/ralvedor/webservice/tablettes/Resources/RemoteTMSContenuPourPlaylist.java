package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.persistence.GenericPackDao;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.RemoteTMSContenu;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * Sends the tablet, as JSON with a callback, every content usable in a playlist. The order is
 * compositions, audio channels, macros, triggers, three built-in lines and then black screens.
 */
public class RemoteTMSContenuPourPlaylist extends BaseResource{

	@Get("json")
	public String represent(){

		//recuperation des parametres de la requete : callback et token
		Form formulaire = getRequest().getResourceRef().getQueryAsForm();
		String callback = formulaire.getFirstValue("callback", "");
		String token = formulaire.getFirstValue("token", "");

		try{
			
			// An invalid token gets "INVALID_TOKEN", while every other failure gets "NOK".
			if(!verifierToken(token)) return valeurRetour(callback, "INVALID_TOKEN", token);
			
			// Récupérer le type de la liste 
			Type listType = new ArrayListRemoteTMSContenuTypeToken(this).getType();
			// Créer le JSON  
			Gson gson = new Gson();
			

			ArrayList<RemoteTMSContenu> listeContenus = getContenu();

			String result = gson.toJson(listeContenus, listType);

			return ajouterCallback(callback, result);
			
			
		} catch(Exception e){
			// Any failure while loading is logged with the query string, and the reply is "NOK";
			// no partial list is sent.
			LogManager.logWebService("SERVER " + formulaire.getQueryString() + " " + e.getMessage());
			return valeurRetour(callback, "NOK", token);
		}

	}
	
	
	/**
	 * methode de recuperation les contenus à tranmettre à la tablette contenus
	 * @return la liste des contenus
	 */
	private ArrayList<RemoteTMSContenu> getContenu(){
		
		ArrayList<RemoteTMSContenu> listeContenus = new ArrayList<RemoteTMSContenu>();
		
		
		//--------------------- Compositions
		Vector<Composition2> compositions = getBDD().loadAllCompositions();
		// Schedules and KDMs are loaded once and shared by every composition in the loop below.
		ArrayList schedules = getBDD().loadSchedules();
		ArrayList kdms = getBDD().loadKdms((ServerTarget) null);
		
		for(Composition2 composition : compositions){
			RemoteTMSContenu contenu = new RemoteTMSContenu(composition);
			//on ajoute les kdm si la composition est encryptee
			if(contenu.getBlnIsEncrypt()) contenu.computeKdmStatus(schedules, kdms, false, "-1", false);
			contenu.computeValidity(schedules, "-1", false);
			listeContenus.add(contenu);
		}
		
		//--------------------- Canaux
		Vector<ChannelItem> channels = getBDD().loadChannels();
		for (ChannelItem item : channels) {
			// The encryptions and the audio flag are set on the loaded channel itself.
			
			//recuperation des encryptions de la composition
			item.setEncryptions(PlaylistDao.loadEncryptions(getBDD(), item.getOwner()));
			
			//on precise que c'est un canal audio
			item.setHidden(true);

			RemoteTMSContenu contenu = new RemoteTMSContenu(item);
			listeContenus.add(contenu);

		}
		
		//--------------------- Macros
		Vector<MacroBinding> macros = MacroTriggerStore.selectMacros(getBDD(), null);
		for(MacroBinding macro : macros){
			RemoteTMSContenu contenu = new RemoteTMSContenu(macro);
			listeContenus.add(contenu);
		}
		
		//--------------------- Declencheur
		Vector<Assignment> triggers = MacroTriggerStore.selectTriggers(getBDD(), null);
		for(Assignment trigger : triggers){
			RemoteTMSContenu contenu = new RemoteTMSContenu(trigger);
			listeContenus.add(contenu);
		}
		
		//--------------------- Autres items basiques : black, black 3d, ligne departScheduleItem 
		ProgramLine line = new ProgramLine(new fr.ralvedor.tms.serveurs.EncodedText(""), "Black", 0L, (byte) -6, 24, (byte)0, 0, 0, "", (byte)0, (byte)0, (byte)0, null, false);
		// The three built-in lines are built in memory, not loaded from the database, and each is
		// sent with a null identifier.
		Composition2 it = new Composition2(new fr.ralvedor.tms.serveurs.EncodedText(""), line);		
		//on met clairement la composition en 2d via cette ligne, puisque ce n'est lu dans aucun fichier, et que ce parametre
		//n'est en reel lu que dans les fichiers
		it.setEnabled(false);
		RemoteTMSContenu contenu = new RemoteTMSContenu(it);
		contenu.setIdentifiant((String)null);
		listeContenus.add(contenu);
		
		ProgramLine line3D = new ProgramLine(new fr.ralvedor.tms.serveurs.EncodedText(""), "Black 3D", 0L, (byte) -6, 24, (byte)0, 0, 0, "", (byte)0, (byte)0, (byte)0, null, false);
		Composition2 it3D = new Composition2(new fr.ralvedor.tms.serveurs.EncodedText(""), line3D);		
		//on met clairement la composition en 3d via cette ligne, puisque ce n'est lu dans aucun fichier, et que ce parametre
		//n'est en reel lu que dans les fichiers
		it3D.setEnabled(true);
		RemoteTMSContenu content3D = new RemoteTMSContenu(it3D);
		content3D.setIdentifiant((String)null);
		listeContenus.add(content3D);
		
		// The title label comes from the message texts, and unlike the two black lines this
		// composition is not set to 2D or 3D explicitly.
		ProgramLine lineTitle = new ProgramLine(new fr.ralvedor.tms.serveurs.EncodedText(""),
		        Messages.getPlaylistsManagerMessage("LIGNE_TITRE_DEPART_SEANCE"), 0L, (byte) -11, 24, (byte)0, 0, 0, "", (byte)0, (byte)0, (byte)0, null, false);
		Composition2 compoTitle = new Composition2(new fr.ralvedor.tms.serveurs.EncodedText(""), lineTitle);
		RemoteTMSContenu contenuTitle = new RemoteTMSContenu(compoTitle);
		contenuTitle.setIdentifiant((String)null);
		listeContenus.add(contenuTitle);
		
		//--------------------- Ecrans noirs
		Vector<ContentCode> blacks = GenericPackDao.listCategories(getBDD(), true, true);
		for(ContentCode black : blacks){
			RemoteTMSContenu contenuEcranNoir = new RemoteTMSContenu(black);
			listeContenus.add(contenuEcranNoir);
		}
		
		return listeContenus;
		
	}
	
}
