/*
 * Answers the tablets' GET requests with JSON or plain values built from the cinema management
 * database. represent reads the query parameters callback, token and command, checks the token,
 * then dispatches on command to one of the private recuperer methods. Each of those reads domain
 * objects through the DAOs or getBDD() and copies them into web-service model objects, which Gson
 * serializes with a type token. The queryForm field is set at the start of represent and is read
 * by the helpers' catch blocks for logging, so every helper relies on represent having run first.
 * Two commands write macro and trigger links rather than reading.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.Ostermiller.util.Base64;
import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.gui.playlist.TicketData;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.HypervisorTagHeadoffice;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.GenericPackDao;
import fr.ralvedor.tms.modele.persistence.LogExporter;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.Caption;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.cache.ContentKey;
import fr.ralvedor.tms.serveurs.cache.StatusKey;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.webservice.tablettes.modele.CPLinfos;
import fr.ralvedor.webservice.tablettes.modele.CPLinventory;
import fr.ralvedor.webservice.tablettes.modele.DisplayPropertyWS;
import fr.ralvedor.webservice.tablettes.modele.GenericPack;
import fr.ralvedor.webservice.tablettes.modele.HypervisorTagHeadofficeWS;
import fr.ralvedor.webservice.tablettes.modele.KDMinfos;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPLInventory;
import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;
import fr.ralvedor.webservice.tablettes.modele.MediaInfosTMS;
import fr.ralvedor.webservice.tablettes.modele.Tag;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * Classe reprenant tout les accesseurs en lecture du webservice.
 */
public class RetrieveDataResource extends BaseResource
{

    // -----------------------------
    // -------- Attributs ----------
    // -----------------------------

    private Form queryForm;
    
    
    // -----------------------------
    // --------- Methodes ----------
    // -----------------------------
    /**
     * Traitement de la requete
     */
    @Get("json")
    public String represent()
    {
        // The form is kept in a field so the helpers can put the query string in their log lines.
        // Every missing parameter defaults to the empty string, never null, so the checks below
        // compare against "" or call isEmpty.
        queryForm = getRequest().getResourceRef().getQueryAsForm();
        String callback = queryForm.getFirstValue("callback", "");
        String token = queryForm.getFirstValue("token", "");
        String command = queryForm.getFirstValue("command", "");
        
        // The token is checked before the command. A bad token gives INVALID_TOKEN even when the
        // command is empty or unknown, and the token is passed back to valeurRetour.
        if (!verifierToken(token))
        {
            return valeurRetour(callback, "INVALID_TOKEN", token);
        }
        
        // An empty command answers NOK at once. A non-empty command that matches no branch ends at
        // the final NOK at the bottom of the method.
        if ("".equals(command))
        {
            return valeurRetour(callback, "NOK", token);
        }
        
        /*
         * Récupération des infos selon le paramètre "command"
         */
        if (command.equals("cpl"))
        {
            // Commands are matched case-sensitively, and every branch returns, so each request is
            // served by exactly one branch. "cpl" gives the full composition inventory, including
            // libraries, screens and incomplete targets.
            Vector<ListElementCPL> inventory = recupererCompositions();
            // The type token passes the full generic type to Gson. Because of erasure, the runtime
            // object alone only tells Gson it is a Vector.
            Type tkn = new VectorListElementCPLTypeTokenB(this).getType();
            // List results are wrapped with the callback through ajouterCallback. Single values
            // further down go through valeurRetour, which also receives the token.
            return ajouterCallback(callback, new Gson().toJson(inventory, tkn));

        }
        if (command.equals("macro"))
        {
            // Returns the flat macro list: id, key, position and selected flag for each binding,
            // without the macro parameter.
            Vector<ListElementMacros> inventory = recupererMacros();
            Type tkn = new VectorListElementMacrosTypeTokenB(this).getType();
            return ajouterCallback(callback, new Gson().toJson(inventory, tkn));
        }
        
        if (command.equals("macroscreen"))
        {
            // Gson writes this HashMap as a JSON object whose member names are the room keys from
            // the store and whose values are arrays of macros.
            HashMap<String, Vector<ListElementMacros>> inventory = recupererMacrosSalles();
            Type tkn = new HashMapStringVectorListElementMacrosTypeToken(this).getType();
            return ajouterCallback(callback, new Gson().toJson(inventory, tkn));
        }
        
        if (command.equals("trigger"))
        {
            // Each trigger becomes a pair of its key text and its caption text.
            Vector<ListElementTriggers> inventory = recupererTriggers();
            Type tkn = new VectorListElementTriggersTypeTokenC(this).getType();
            return ajouterCallback(callback, new Gson().toJson(inventory, tkn));
        }
        
        if (command.equals("spl"))
        {
            // Standard playlists, each with duration, optional generic parent, generic pack,
            // libraries and screens.
            Vector<ListElementSPL> inventory = recupererPlaylists();
            Type tkn = new VectorListElementSPLTypeTokenC(this).getType();
            return ajouterCallback(callback, new Gson().toJson(inventory, tkn));
        }

        if (command.equals("tag"))
        {
            // Generic pack categories as tags, each with name, code and selected flag.
            Vector<Tag> retour = recupererCategoriePacksGeneriques();
            Type tkn = new VectorTagTypeToken(this).getType();
            return ajouterCallback(callback, new Gson().toJson(retour, tkn));
        }

        if (command.equals("pack"))
        {
            // Packs carry their libraries but not their screens.
            Vector<ListElementSPL> inventory = recupererPacks();
            Type tkn = new VectorListElementSPLTypeTokenD(this).getType();
            return ajouterCallback(callback, new Gson().toJson(inventory, tkn));
        }

        if (command.equals("kdm"))
        {
            // KDM entries flattened across all groups into one list.
            ArrayList<KDMinfos> inventory = recupererKdms();
            Type tkn = new KdmInfosListToken(this).getType();
            return ajouterCallback(callback, new Gson().toJson(inventory, tkn));
        }

        if (command.equals("cplInventory"))
        {
            // One inventory object per schedule entry, each with the path of every CPL where a
            // target could be resolved.
            ArrayList<CPLinventory> inventory = recupererInventaireCPL();
            Type tkn = new CplInventoryListToken(this).getType();
            return ajouterCallback(callback, new Gson().toJson(inventory, tkn));
        }

        if (command.equals("modele"))
        {
            // Playlist templates carry fewer fields than standard playlists: no parent, caisse id,
            // note, libraries or screens.
            Vector<ListElementSPL> inventory = recupererModelePlaylists();
            Type tkn = new VectorListElementSPLTypeTokenA(this).getType();
            return ajouterCallback(callback, new Gson().toJson(inventory, tkn));
        }

        if (command.equals("cplLog"))
        {
            // Compositions from the CPL log, with empty library and screen lists.
            Vector<ListElementCPL> inventory = recupererCplLog();
            Type tkn = new VectorListElementCPLTypeTokenC(this).getType();
            return ajouterCallback(callback, new Gson().toJson(inventory, tkn));
        }

        if ("getMinDurationIntermissionBlack".equals(command))
        {
            // The long is turned into text by concatenating it with "" and is sent as a plain
            // value, not JSON. For example, 30 is sent as "30".
            long inventory = ConfigSettings.getBlackEntracteMin();
            return valeurRetour(callback, inventory + "", token);
        }
        
        if ("getDefaultIntermissionDuration".equals(command))
        {
            long inventory = ConfigSettings.getDefaultIntermission();
            return valeurRetour(callback, inventory + "", token);
        }
        
        if ("getLogsDirectory".equals(command))
        {
            // The folder path string is returned as it is, through valeurRetour.
            String inventory = ConfigSettings.getLogsFolder();
            return valeurRetour(callback, inventory, token);
        }
        
        if ("getMediaInventory".equals(command))
        {
            // Every media entry is enriched with its CPL and playlist entries before it is
            // wrapped.
            Vector<MediaInfosTMS> inventory = recupererMedias();
            Type tkn = new VectorMediaInfosTMSTypeTokenA(this).getType();
            return ajouterCallback(callback, new Gson().toJson(inventory, tkn));
        }
        
        if ("getMediaInventoryByDesign".equals(command))
        {
            try
            {
                // Both parameters arrive Base64-encoded and are decoded as UTF-8. An
                // UnsupportedEncodingException from either decode is caught below, logged and
                // answered with NOK.
                String designName = Base64.decode(queryForm.getFirstValue("designName", ""), "UTF-8");
                String nomRegion = Base64.decode(queryForm.getFirstValue("nomRegion", ""), "UTF-8");
                
                // Empty decoded values are rejected before the database is queried.
                if( "".equals(designName) || "".equals(nomRegion) )
                {
                    return valeurRetour(callback, "NOK", token);
                }
                
                // Same enrichment as getMediaInventory, restricted to the given design and region.
                Vector<MediaInfosTMS> inventory = recupererMediasParDesign(designName, nomRegion);
                
                Type tkn = new VectorMediaInfosTMSTypeTokenB(this).getType();
                return ajouterCallback(callback, new Gson().toJson(inventory, tkn));
            } catch (UnsupportedEncodingException e)
            {
                LogManager.logWebService("getMediaInventoryByDesign problème : "+ e.toString());
                return valeurRetour(callback, "NOK", token);
            }
        }
        
        if (command.equals("intermission"))
        {
            // Intermission packs carry their screens but not their libraries.
            Vector<ListElementSPL> inventory = recupererPacksEntractes();
            Type tkn = new VectorListElementSPLTypeTokenB(this).getType();
            return ajouterCallback(callback, new Gson().toJson(inventory, tkn));
        }
        
        if ("getDisplayProperties".equals(command))
        {
            // Display properties are copied one to one into their web-service form.
            Vector<DisplayPropertyWS> properties = getDisplayProperties();
            Type tkn = new VectorDisplayPropertyWSTypeToken(this).getType();
            return ajouterCallback(callback, new Gson().toJson(properties, tkn));
        }
        
        if ("updateMacroCorrespondance".equals(command))
        {
            // This GET command writes a macro link. All five parameters are required; an empty one
            // gives NOK before anything is decoded.
            String macroName = queryForm.getFirstValue("macroName", "");
            String screenId = queryForm.getFirstValue("screenId", "");
            String macroId = queryForm.getFirstValue("macroId", "");
            String macroDescription = queryForm.getFirstValue("macroParam", "");
            String modelId = queryForm.getFirstValue("macroNameSub", "");
            
            if( macroName.isEmpty() 
                || screenId.isEmpty()
                || macroId.isEmpty()
                || macroDescription.isEmpty()
                || modelId.isEmpty())
            {
                return valeurRetour(callback, "NOK", token);
            }
            // macroName, macroId and macroNameSub are Base64-decoded with TextUtils. macroParam is
            // used as received, and screenId is used directly as the room key.
            String mN = TextUtils.base64Decode(macroName);
            String mId = TextUtils.base64Decode(macroId);
            // mDescri is decoded from macroNameSub (held in modelId), not from macroParam. It
            // becomes the name-like first argument of the MacroEntry.
            String mDescri= TextUtils.base64Decode(modelId);
            
            // The room looked up by screenId is passed straight to linkMacro.
            Salle salle = this.getMainTMS().getSalle(screenId);
            
            // The entry is built from the decoded macroNameSub and 0L. Its description is then set
            // to the macroParam value as received.
            MacroEntry macroEntry = new MacroEntry(mDescri, 0L);
            macroEntry.setDescription(macroDescription);
            // The binding pairs a ContentKey made from the decoded macroId with the entry built
            // above.
            MacroBinding macroBinding = new MacroBinding(new ContentKey(mId), macroEntry);
            
            // OK is answered once linkMacro returns. No exception is caught in this branch, so a
            // failure inside linkMacro leaves represent without an answer.
            this.getBDD().linkMacro(this.getMainTMS().getConnectionPool(), mN, salle, macroBinding);
            return valeurRetour(callback, "OK", token);
        }
        
        
        if ("updateTriggerCorrespondance".equals(command))
        {
            // The trigger link needs four parameters: triggerName, screenId, triggerId and
            // triggerNameSub. They are held in variables that reuse the macro branch's names.
            String macroName = queryForm.getFirstValue("triggerName", "");
            String screenId = queryForm.getFirstValue("screenId", "");
            String macroId = queryForm.getFirstValue("triggerId", "");
            String macroDescription = queryForm.getFirstValue("triggerNameSub", "");
            
            if( macroName.isEmpty() 
                || screenId.isEmpty()
                || macroId.isEmpty()
                || macroDescription.isEmpty())
            {
                return valeurRetour(callback, "NOK", token);
            }
            // The three trigger values are Base64-decoded. screenId again serves directly as the
            // room key.
            String tN = TextUtils.base64Decode(macroName);
            String aId = TextUtils.base64Decode(macroId);
            String aV = TextUtils.base64Decode(macroDescription);
            
            Salle s = this.getMainTMS().getSalle(screenId);
            
            // The assignment pairs a StatusKey from the decoded triggerId with a Caption from the
            // decoded triggerNameSub.
            Assignment assignment = new Assignment(new StatusKey(aId), new Caption(aV)) ;
            
            // The link is written through the connection pool, and OK follows when linkTrigger
            // returns.
            this.getBDD().linkTrigger(this.getMainTMS().getConnectionPool(), tN, s, assignment);
            return valeurRetour(callback, "OK", token);
        }
        
        if ("isDolbyReferent".equals(command))
        {
            // Only the first visible room decides the answer: OK if its type is 3, NOK otherwise,
            // and NOK if no room is visible. Example: rooms [hidden type 3, visible type 1,
            // visible type 3] give NOK, because the loop stops at the visible type 1 room.
            ArrayList<Salle> lstSalle = this.getMainTMS().getRooms();
            for(Salle s : lstSalle)
            {
                if(s.isVisible())
                {   
                    // Seule la première salle visible est examinée
                    if( s.getType() == 3)
                    {
                        return valeurRetour(callback, "OK", token);
                    }
                    // The break ends the loop after the first visible room, whatever its type.
                    break;
                }
            }
            
            return valeurRetour(callback, "NOK", token);
        }
        
        if ("getReferentMacroList".equals(command))
        {
            // Collects the allowed macro bindings of every visible room into one flat list.
            // Bindings shared by several rooms appear once per room. Unlike the "macro" command,
            // each element also carries the macro description as its parameter.
            Vector<ListElementMacros> ledms = new Vector<ListElementMacros>();
            ArrayList<Salle> lstSalle = this.getMainTMS().getRooms();
            for(Salle s : lstSalle)
            {
                if(!s.isVisible())
                {
                    continue;
                }
                
                // Hidden rooms are skipped above, so only visible rooms contribute bindings.
                Vector<MacroBinding> mbs = s.getAllowedItems();
                for(MacroBinding mb : mbs)
                {
                    ListElementMacros lem = new ListElementMacros(mb.getOwner().toString(), mb.getMacro().getKey(), mb.getMacro().getPosition(), mb.isSelected());
                    lem.setMacroParameter(mb.getMacro().getDescription());
                    ledms.add(lem);
                }
            }
            
            Type tkn = new VectorListElementMacrosTypeTokenA(this).getType();
            return ajouterCallback(callback, new Gson().toJson(ledms, tkn));
        }
        
        if ("getReferentTriggerList".equals(command))
        {
            // Same walk as the macro list, using each visible room's allowed assignments. The
            // result is a key/caption pair per assignment, with duplicates across rooms kept.
            Vector<ListElementTriggers> ledms = new Vector<ListElementTriggers>();
            ArrayList<Salle> lstSalle = this.getMainTMS().getRooms();
            for(Salle s : lstSalle)
            {
                if(!s.isVisible())
                {
                    continue;
                }
                
                Vector<Assignment> assigns = s.getAllowedTypes();
                for(Assignment ag : assigns)
                {
                    ledms.add(new ListElementTriggers(ag.getKey().toString(), ag.getValue().getText()));
                }
            }
            
            Type tkn = new VectorListElementTriggersTypeTokenB(this).getType();
            return ajouterCallback(callback, new Gson().toJson(ledms, tkn));
        }
        if ("getscreenspectator".equals(command))
        {
            try
            {
                // The date parameter must match the pattern yyyy-MM-dd'T'HH:mm:ss. A parse failure
                // is caught by the broad catch below and answered with NOK.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                String screenId = queryForm.getFirstValue("screenId", "");
                String currentDate = queryForm.getFirstValue("date","");
                
                // Both screenId and date are required.
                if( screenId.isEmpty() 
                    || currentDate.isEmpty()
                    )
                {
                    return valeurRetour(callback, "NOK", token);
                }
                
                Salle s = this.getMainTMS().getSalle(screenId);
                // The number of spectators left at the parsed instant is returned as text. Any
                // exception thrown while finding the room or computing the count is also caught
                // below.
                return valeurRetour(callback, s.getSpectatorsLeft(sdf.parse(currentDate)) + "", token);
            } catch (Exception e)
            {
                // Every exception in this branch is logged and then falls through to the NOK after
                // the try.
                LogManager.logWebService("getMediaInventoryByDesign problème : "+ e.toString());
            }
            
            return valeurRetour(callback, "NOK", token);
        }
        
        if ("getHypervisorTagHeadOffice".equals(command))
        {
            // Loads the tags through getMainTMS().getDatabase() rather than getBDD(). Four fields
            // of each tag are copied into the serializable form.
            ArrayList<HypervisorTagHeadoffice> ht = HypervisorDao.loadTagHeadoffices(getMainTMS().getDatabase());
            ArrayList<HypervisorTagHeadofficeWS> htWS = new ArrayList<HypervisorTagHeadofficeWS>();
            for(HypervisorTagHeadoffice item : ht)
            {
                htWS.add(new HypervisorTagHeadofficeWS(item.getId(), item.getTagId(), item.getHeadofficeId(), item.getLabel()));
            }
            Type tkn = new ArrayListHypervisorTagHeadofficeWSTypeToken(this).getType();
            return ajouterCallback(callback, new Gson().toJson(htWS, tkn));
        }
        
        // Reached only when the command is non-empty and matches no branch above.
        return valeurRetour(callback, "NOK", token);
    }
    
    /**
     * Methode récupérant les compositions du journal des CPL.
     */
    private Vector<ListElementCPL> recupererCplLog()
    {
        // Lists compositions from the log export. Each entry gets empty library and screen lists,
        // so those members appear as empty arrays instead of being left out; Gson skips null
        // fields by default.
        Vector<ListElementCPL> ledCpl = new Vector<ListElementCPL>();
        Vector<Composition2> cplList = LogExporter.listCpls(getBDD());
        Iterator<Composition2> iter = cplList.iterator();
        while (iter.hasNext())
        {
            // The try sits inside the loop, so a failing entry is logged and skipped while the
            // remaining entries are still returned.
            try
            {
                Composition2 cpl = iter.next();
                ProgramLine cplIn = cpl.getDetails();
                // The sixteen ProgramLine values are passed by position. Their order has to follow
                // the CPLinfos constructor parameters, since several of them share a type.
                CPLinfos webCpl = new CPLinfos(
                				cplIn.getData().getText(),
                                cplIn.getEndDate(),
                                cplIn.getStartDate(),
                                cplIn.getCount(),
                                cplIn.getDuration(),
                                cplIn.getFrameRate(),
                                cplIn.getFormat(),
                                cplIn.getPriority(),
                                cplIn.getPath(),
                                cplIn.getHeight(),
                                cplIn.getWidth(),
                                cplIn.getPosition(),
                                cplIn.getTitle(),
                                cplIn.getKind(),
                                cplIn.isWatched(),
                                cplIn.isComplete());
                
                ListElementCPL leC = new ListElementCPL(cpl.getOwner().getText(), webCpl);
                leC.setLibrariesSource(new ArrayList<String>());
                leC.setScreensSource(new ArrayList<String>());
                ledCpl.add(leC);
            }
            catch (Exception e)
            {
                // The log line uses the queryForm field, which represent sets before this method
                // can run.
                LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
            }
        }
        return ledCpl;
    }
    
    /**
     * Methode récupérant les compositions dans le poolTMS actuel.
     */
    private Vector<ListElementCPL> recupererCompositions()
    {
        try
        {
            // The inventory is loaded with the flag true and sorted in place by the natural order
            // of Composition2. Any exception while loading or sorting yields an empty vector
            // instead of an error.
            Vector<Composition2> cplList = getBDD().loadInventoryCached(true);
            Collections.sort(cplList);
            return ajouterCompositions(cplList);
        }
        catch (Exception e)
        {
            LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
        }
        return new Vector<ListElementCPL>();
    }
    
    /**
     * Converts each composition into a list element carrying its sources, metadata and incomplete
     * targets. Its catch block reads queryForm, so it depends on represent having set that field
     * first. Entries that fail are logged and left out.
     */
    public Vector<ListElementCPL> ajouterCompositions(Vector<Composition2> cplList)
    {
    	Vector<ListElementCPL> vcpl = new Vector<>();
        
        Iterator<Composition2> iter = cplList.iterator();
        while (iter.hasNext())
        {
            try
            {
                Composition2 cpl = iter.next();
                ProgramLine cplIn = cpl.getDetails();
                
                
                CPLinfos webCpl = new CPLinfos(
                        cplIn.getData().getText(),
                        cplIn.getEndDate(),
                        cplIn.getStartDate(),
                        cplIn.getCount(),
                        cplIn.getDuration(),
                        cplIn.getFrameRate(),
                        cplIn.getFormat(),
                        cplIn.getPriority(),
                        cplIn.getPath(),
                        cplIn.getHeight(),
                        cplIn.getWidth(),
                        cplIn.getPosition(),
                        cplIn.getTitle(),
                        cplIn.getKind(),
                        cplIn.isWatched(),
                        cplIn.isComplete());
                
                // The element is keyed by the owner's text and holds the CPLinfos built from the
                // details.
                ListElementCPL leC = new ListElementCPL(cpl.getOwner().getText(), webCpl);
                ArrayList<String> libraries = new ArrayList<String>();
                // Each composition costs two more database lookups: one for the libraries holding
                // it and one for the rooms holding it, both reduced to names.
                for(ServerConfig library : getBDD().loadCplsByCpl(cpl.getOwner()))
                {
                    libraries.add(library.getName2());
                }
                leC.setLibrariesSource(libraries);

                ArrayList<String> screens = new ArrayList<String>();
                for(Salle salle: getBDD().getSallesForCpl(cpl.getOwner()))
                {
                    screens.add(salle.getName2());
                }
                leC.setScreensSource(screens);

                // Names differ between the two models. label becomes note, path becomes rentrakId,
                // isActive becomes archive, excluded becomes presentAssets, tracks becomes
                // dependanceCPL, included becomes referenceAssets, code becomes mediaId, version
                // becomes format and comment becomes language.
                leC.setNote(cpl.getLabel());
                leC.setRentrakId(cpl.getPath());
                leC.setArchive(cpl.isActive());
                leC.setPresentAssets(cpl.getExcluded());
                						
                leC.setDependanceCPL(cpl.getTracks());
                leC.setReferenceAssets(cpl.getIncluded());
                leC.setMediaId(cpl.getCode());
                leC.setFormat(cpl.getVersion());
                leC.setLanguage(cpl.getComment());
                ArrayList<ServerTarget> validMarkers = cpl.getMarkers();

                ArrayList<String> incompleteLibraries = new ArrayList<String>();
                ArrayList<String> incompleteScreens = new ArrayList<String>();
                // Markers are split by runtime type. ServerConfig instances go to the incomplete
                // libraries, and every other ServerTarget goes to the incomplete screens.
                for(ServerTarget serverTarget : validMarkers)
                {
                    if(serverTarget instanceof ServerConfig)
                    {
                        incompleteLibraries.add(serverTarget.getName2());
                    }
                    else
                    {
                        incompleteScreens.add(serverTarget.getName2());
                    }
                }
                leC.setIncompleteCPLLibrary(incompleteLibraries);
                leC.setIncompleteCPLScreen(incompleteScreens);

                vcpl.add(leC);
            }
            catch (Exception e)
            {
                LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
            }
        }
    	return vcpl;
    }
    
    /**
     * Methode récupérant les macros dans le poolTMS actuel.
     */
    private Vector<ListElementMacros> recupererMacros()
    {
        // The store is called with a null Connection and returns a raw Vector. Each element is
        // cast to MacroBinding, so an element of another type throws ClassCastException out of
        // represent.
        Vector mbs = MacroTriggerStore.selectMacros(this.getBDD(), (Connection) null);
        Vector<ListElementMacros> macros = new Vector<ListElementMacros>();

        Iterator iter = mbs.iterator();

        while (iter.hasNext())
        {
            MacroBinding mb = (MacroBinding) iter.next();
            
            // The id here is the owner's toString.
            String idMT = mb.getOwner().toString();
            
            ListElementMacros lem = new ListElementMacros(idMT, mb.getMacro().getKey(), mb.getMacro().getPosition(), mb.isSelected());
            macros.add(lem);
        }
        return macros;
    }
    
    /**
     * Methode récupérant les macros par salle dans le poolTMS actuel.
     */
    private HashMap<String, Vector<ListElementMacros>> recupererMacrosSalles()
    {
        // The map goes from a room string to its bindings. It is rebuilt entry by entry with the
        // same keys, and each room gets its own new vector.
        HashMap<String, Vector<MacroBinding>> hmap = MacroTriggerStore.selectMacrosByRoom(this.getBDD(), (Connection) null);
        HashMap<String, Vector<ListElementMacros>> result = new HashMap<String, Vector<ListElementMacros>>();
        
        Iterator<Map.Entry<String, Vector<MacroBinding>>> it = hmap.entrySet().iterator();
        while (it.hasNext())
        {
            Vector<ListElementMacros> macros = new Vector<ListElementMacros>();
            Map.Entry<String, Vector<MacroBinding>> entree = it.next();
            String salle = entree.getKey();
            Vector<MacroBinding> mbs = entree.getValue();
            
            for (MacroBinding mb : mbs)
            {
                // The binding's key holds the macro id read from the database.
                String idMT = String.valueOf(mb.getOwner().getValue());
                
                // Apart from how the id is taken, the element carries the same key, position and
                // selected values as in the flat macro list.
                ListElementMacros lem = new ListElementMacros(idMT, mb.getMacro().getKey(), mb.getMacro().getPosition(), mb.isSelected());
                macros.add(lem);
            }
            result.put(salle, macros);
        }
        
        return result;
    }

    /**
     * Methode récupérant les triggers dans le poolTMS actuel.
     */
    private Vector<ListElementTriggers> recupererTriggers()
    {
        // As with macros, a null Connection is passed, and each raw element is cast, here to
        // Assignment.
        Vector aV = MacroTriggerStore.selectTriggers(this.getBDD(), (Connection) null);
        Vector<ListElementTriggers> triggers = new Vector<ListElementTriggers>();

        Iterator iter = aV.iterator();

        while (iter.hasNext())
        {
            Assignment a = (Assignment) iter.next();
            
            // The key's toString becomes the trigger id, paired with the caption text.
            String idA = a.getKey().toString();
            
            ListElementTriggers let = new ListElementTriggers(idA, a.getValue().getText());
            triggers.add(let);
        }
        return triggers;
    }
    
    /**
     * Methode utilisée pour récupérer les playlists.
     */
    private Vector<ListElementSPL> recupererPlaylists()
    {
        // For each standard playlist, separate queries fetch its duration, generic parent,
        // libraries and rooms. An exception in one playlist drops only that playlist from the
        // result.
        Vector<ChannelItem> listPlaylist = PlaylistDao.listStandardPlaylists(getBDD());
        Vector<ListElementSPL> vpl = new Vector<ListElementSPL>();

        Iterator<ChannelItem> iter = listPlaylist.iterator();

        while(iter.hasNext())
        {
            try
            {
                ChannelItem spl = iter.next();
                String idSPL  = spl.getOwner().toString();
                String labelSPL = spl.getName();
                ListElementSPL splTrue = new ListElementSPL(idSPL, labelSPL, PlaylistDao.findPlaylistDuration(getBDD(),spl.getOwner()));
                BinaryValue parent;
                // The parent id is set only when a generic parent is found; otherwise the field is
                // left unset.
                if((parent = PlaylistDao.findGenericParentId(getBDD(), null, spl.getOwner())) != null)
                {
                    splTrue.setParentSPLId(parent.toString());
                }
                // isVisible feeds the 3D flag and isOnline feeds the 4K flag.
                splTrue.set3DPlaylist(spl.isVisible());
                splTrue.set4KPlaylist(spl.isOnline());
                
                TicketData panel =  spl.getPanel(); 
                
                // A generic pack is attached only when the playlist has a panel. Its fifteen
                // values are passed by position, matching the GenericPack constructor.
                if(panel != null)
                {
                    GenericPack gp = new GenericPack(panel.getCode(), 
                                panel.getNumber(), 
                                panel.isEnabled(),
                                panel.getLabel(), 
                                panel.getStartDate(), 
                                panel.getEndDate(), 
                                panel.getDuration(),
                                panel.getSubtitle(), 
                                panel.getStartTime(), 
                                panel.getEndTime(), 
                                panel.getLanguage(), 
                                panel.getChannel(), 
                                panel.getFormat(), 
                                panel.getComment(), 
                                panel.getReference());
                    splTrue.setGenericPack(gp);
                }
                // Further mapping: isSelected becomes pack, description becomes libraryPath, index
                // becomes minimumAge, label becomes playlistFormat, isEnabled becomes
                // playlistTemplate, isPrimary becomes intermissionPack, folder becomes caisseId,
                // kind becomes note and alias becomes playlistAudio.
                splTrue.setPack(spl.isSelected());
                splTrue.setLibraryPath(spl.getDescription());
                splTrue.setMinimumAge(spl.getIndex());
                splTrue.setPlaylistFormat(spl.getLabel());
                splTrue.setPlaylistTemplate(spl.isEnabled());
                splTrue.setIntermissionPack(spl.isPrimary());
                splTrue.setCaisseId(spl.getFolder());
                splTrue.setNote(spl.getKind());
                splTrue.setPlaylistAudio(spl.getAlias());
                
                ArrayList<String> libraries = new ArrayList<String>();
                // Libraries are looked up with a null Connection, and rooms through getBDD(). Only
                // their names are kept.
                for(ServerConfig library : PlaylistDao.findLibrariesForPlaylist(getBDD(), (Connection) null, spl.getOwner()))
                {
                    libraries.add(library.getName2());
                }
                splTrue.setLibrariesSource(libraries);

                ArrayList<String> screens = new ArrayList<String>();
                for(Salle salle: getBDD().loadSallesByKey(spl.getOwner()))
                {
                    screens.add(salle.getName2());
                }
                splTrue.setScreensSource(screens);

                vpl.add(splTrue);
            }
            catch (Exception e)
            {
                LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
            }
        }
        return vpl;
    }

    /**
     * Methode utilisée pour récupérer les modèles de playlists.
     */
    private Vector<ListElementSPL> recupererModelePlaylists()
    {
        // There is no per-item try here, so an exception in any template ends the loop and
        // propagates out of represent.
        Vector<ChannelItem> listPlaylist = PlaylistDao.listModelPlaylists(getBDD());
        Vector<ListElementSPL> vpl = new Vector<ListElementSPL>();
        
        Iterator<ChannelItem> iter = listPlaylist.iterator();

        while (iter.hasNext())
        {
            ChannelItem spl = iter.next();
            String idSPL = spl.getOwner().toString();
            String labelSPL = spl.getName();
            // The duration comes from a separate query for each template.
            ListElementSPL splTrue = new ListElementSPL(idSPL, labelSPL, PlaylistDao.findPlaylistDuration(getBDD(), spl.getOwner()));
            splTrue.set3DPlaylist(spl.isVisible());
            splTrue.set4KPlaylist(spl.isOnline());
            TicketData panel =  spl.getPanel();
            if(panel != null)
            {
                GenericPack gp = new GenericPack(panel.getCode(), 
                            panel.getNumber(),                                        
                            panel.isEnabled(),
                            panel.getLabel(),   
                            panel.getStartDate(), 
                            panel.getEndDate(), 
                            panel.getDuration(), 
                            panel.getSubtitle(), 
                            panel.getStartTime(), 
                            panel.getEndTime(), 
                            panel.getLanguage(), 
                            panel.getChannel(), 
                            panel.getFormat(), 
                            panel.getComment(), 
                            panel.getReference());
                splTrue.setGenericPack(gp);
            }
            // Same mapping as standard playlists, without note and caisse id.
            splTrue.setPack(spl.isSelected());
            splTrue.setLibraryPath(spl.getDescription());
            splTrue.setMinimumAge(spl.getIndex());
            splTrue.setPlaylistFormat(spl.getLabel());
            splTrue.setPlaylistTemplate(spl.isEnabled());
            splTrue.setIntermissionPack(spl.isPrimary());
            splTrue.setPlaylistAudio(spl.getAlias());
            vpl.add(splTrue);
        }
        return vpl;
    }
    
    /**
     * Methode utilisée pour récupérer des packs.
     */
    private Vector<ListElementSPL> recupererPacks()
    {
        // Packs are mapped like standard playlists, with no parent, caisse id or screens. idSPL
        // and labelSPL are reassigned on every iteration.
        Vector<ChannelItem> vciPacks = PlaylistDao.listPacks(getBDD());
        Vector<ListElementSPL> vpl = new Vector<ListElementSPL>();

        Iterator<ChannelItem> iter = vciPacks.iterator();
        String idSPL = null;
        String labelSPL = null;

        while (iter.hasNext())
        {
            ChannelItem pack = iter.next();
            idSPL = pack.getOwner().toString();
            labelSPL = pack.getName();
            ListElementSPL splTrue = new ListElementSPL(idSPL, labelSPL, PlaylistDao.findPlaylistDuration(getBDD(), pack.getOwner()));
            splTrue.set3DPlaylist(pack.isVisible());
            splTrue.set4KPlaylist(pack.isOnline());
            TicketData panel =  pack.getPanel();
            if(panel != null)
            {
                GenericPack gp = new GenericPack(panel.getCode(), 
                			panel.getNumber(), 
                            panel.isEnabled(),
                            panel.getLabel(), 
                            panel.getStartDate(), 
                            panel.getEndDate(), 
                            panel.getDuration(),
                            panel.getSubtitle(), 
                            panel.getStartTime(), 
                            panel.getEndTime(), 
                            panel.getLanguage(), 
                            panel.getChannel(), 
                            panel.getFormat(), 
                            panel.getComment(), 
                            panel.getReference());
                splTrue.setGenericPack(gp);
            }
            splTrue.setPack(pack.isSelected());
            splTrue.setLibraryPath(pack.getDescription());
            splTrue.setMinimumAge(pack.getIndex());
            splTrue.setPlaylistFormat(pack.getLabel());
            splTrue.setPlaylistTemplate(pack.isEnabled());
            splTrue.setIntermissionPack(pack.isPrimary());
            splTrue.setNote(pack.getKind());
            splTrue.setPlaylistAudio(pack.getAlias());
            
            ArrayList<String> libraries = new ArrayList<String>();
            // Libraries are looked up with a null Connection, and only their names are kept.
            for(ServerConfig library : PlaylistDao.findLibrariesForPlaylist(getBDD(), (Connection) null, pack.getOwner()))
            {
                libraries.add(library.getName2());
            }
            splTrue.setLibrariesSource(libraries);
            vpl.add(splTrue);
        }
        return vpl;
    }
    
    /**
     * Methode utilisée pour récupérer les catégories des packs génériques.
     */
    private Vector<Tag> recupererCategoriePacksGeneriques()
    {
        Vector<Tag> tags = new Vector<Tag>();
        // Both flags are passed as true to the category listing. An empty result yields an empty
        // vector.
        Vector<ContentCode> tg = GenericPackDao.listCategories(getBDD(), true, true);
        if(!tg.isEmpty())
        {
            Iterator<ContentCode> iter = tg.iterator();
            while ( iter.hasNext() )
            {
                ContentCode cc = iter.next();
                // Each ContentCode gives its name, code and selected flag to a Tag.
                tags.add(new Tag(cc.getName(), cc.getCode(), cc.getSelected()));
            }
        }
        return tags;
    }
    
    /**
     * Methode utilisée pour récupérer les Kdms.
     */
    private ArrayList<KDMinfos> recupererKdms()
    {
        // KDM groups are loaded with a null target. Each group's title and subtitle become the
        // start and end strings shared by all of its items. For example, groups with 3 and 1 items
        // give 4 KDMinfos.
        ArrayList<ItemGroup> lstKms = getBDD().loadKdms((ServerTarget) null);
        ArrayList<KDMinfos> inventaires = new ArrayList<KDMinfos>();

        for (ItemGroup gl : lstKms)
        {
            String startDate = gl.getTitle();
            String endDate = gl.getSubtitle();
            
            // The label value is cast to String, so a non-String label throws ClassCastException
            // out of represent.
            for (ScheduleRequest kmList : gl.getItems())
            {
                inventaires.add(new KDMinfos(
                					startDate, 
                					endDate, 
                					(String) kmList.getLabel().getValue(),
                                    kmList.getData().getText(),
                                    kmList.getCode(),
                                    kmList.getStart(),
                                    kmList.getEnd(),
                                    kmList.getPath2(),
                                    kmList.getComment(),
                                    kmList.isActive(), 
                                    kmList.getNotes()));
            }
        }
        return inventaires;
    }
    
    /**
     * Methode utilisée pour récupérer les inventaires de CPL.
     */
    private ArrayList<CPLinventory> recupererInventaireCPL()
    {
        // Each schedule entry becomes one CPLinventory holding its compositions and its two
        // identifiers.
        ArrayList<ContentList2> cplList = getBDD().loadSchedules();
        ArrayList<CPLinventory> inventaires = new ArrayList<CPLinventory>();

        for (ContentList2 contentList : cplList)
        {

            String hypervisorMAC = contentList.getCodeSalle();
            String hypervisorSerial = contentList.getLibrairieId();
            ArrayList<ListElementCPLInventory> lstCplInv = new ArrayList<ListElementCPLInventory>();

            for (Composition2 cv : contentList.getCompositions())
            {
                ListElementCPLInventory leCPLinv = new ListElementCPLInventory(cv.getOwner().getText());
                leCPLinv.setValidContent(cv.isSelected());
                ServerTarget st = null;
                // The room code is preferred. The server config is looked up only when the room
                // code is null, and with both null no path is set. The lookup is repeated for
                // every composition even though its inputs do not change inside the loop.
                if (hypervisorMAC != null)
                    st = getMainTMS().getSalle(hypervisorMAC);
                else if (hypervisorSerial != null)
                    st = getMainTMS().findServerConfig(hypervisorSerial);
                
                if (st != null)
                {
                    // The CPL path is queried for the resolved target and the composition's owner.
                    leCPLinv.setCplPath(ScheduleDao.findCplPath(getBDD(), st, cv.getOwner()));
                }
                lstCplInv.add(leCPLinv);
            }
            inventaires.add(new CPLinventory(lstCplInv, hypervisorMAC, hypervisorSerial));
        }

        return inventaires;
    }
    
    /**
     * Methode récupérant les médias dans le poolTMS actuel.
     */
    private Vector<MediaInfosTMS> recupererMedias()
    {
        // Each media entry gets two more queries, one for its CPLs (with a null Connection) and
        // one for its playlists, before it is wrapped.
        Vector<MediaInfo> medias = HypervisorDao.loadCplEntries(getBDD());
        Vector<MediaInfosTMS> vmi = new Vector<MediaInfosTMS>();
        for (MediaInfo m : medias)
        {
            m.setCplEntries(HypervisorDao.loadCpls( getBDD(), (Connection) null, m));
            m.setSplEntries(HypervisorDao.loadPlaylists( getBDD(), null, m));
            vmi.add(new MediaInfosTMS(m));
        }
        return vmi;
    }
    
    /**
     * Methode récupérant les médias d'un design et d'une région.
     */
    private Vector<MediaInfosTMS> recupererMediasParDesign(String designName, String nomRegion)
    {
        // Same enrichment as recupererMedias, applied to the media matching the decoded design and
        // region names.
        Vector<MediaInfo> medias = HypervisorDao.loadMediaForDesign( getBDD(), designName, nomRegion);
        Vector<MediaInfosTMS> vmi = new Vector<MediaInfosTMS>();
        for (MediaInfo m : medias)
        {
            m.setCplEntries(HypervisorDao.loadCpls( getBDD(), (Connection) null, m));
            m.setSplEntries(HypervisorDao.loadPlaylists( getBDD(), null, m));
            vmi.add(new MediaInfosTMS(m));
        }
        return vmi;
    }
    
    /**
     * Wraps each loaded display property in its web-service form, keeping the database order.
     */
    private Vector<DisplayPropertyWS> getDisplayProperties()
    {
        Vector<DisplayPropertyWS> vdp = new Vector<DisplayPropertyWS>();
        
        Vector<DisplayProperty> dps = HypervisorDao.loadDisplayProperties(getBDD());
        
        for(DisplayProperty dp : dps)
        {
            vdp.add(new DisplayPropertyWS(dp));
        }
        return vdp;
    }
    
    /**
     * Methode utilisée pour récupérer les packs d'entracte.
     */
    private Vector<ListElementSPL> recupererPacksEntractes()
    {
        // Intermission packs are mapped like packs, but they list the rooms holding them instead
        // of the libraries.
        Vector<ChannelItem> vciPacks = PlaylistDao.listEntracte(getBDD());
        Vector<ListElementSPL> vpl = new Vector<ListElementSPL>();
        
        Iterator<ChannelItem> iter = vciPacks.iterator();
        
        while(iter.hasNext())
        {
            ChannelItem pack = iter.next();
            String idSPL = pack.getOwner().toString();
            String labelSPL = pack.getName();
            ListElementSPL splTrue = new ListElementSPL(idSPL, labelSPL, PlaylistDao.findPlaylistDuration(getBDD(), pack.getOwner()));
            splTrue.set3DPlaylist(pack.isVisible());
            splTrue.set4KPlaylist(pack.isOnline());
            TicketData panel =  pack.getPanel(); 
            if(panel != null)
            {
                GenericPack gp = new GenericPack(panel.getCode(), 
                            panel.getNumber(),                         
                            panel.isEnabled(),
                            panel.getLabel(), 
                            panel.getStartDate(), 
                            panel.getEndDate(), 
                            panel.getDuration(), 
                            panel.getSubtitle(), 
                            panel.getStartTime(), 
                            panel.getEndTime(), 
                            panel.getLanguage(), 
                            panel.getChannel(), 
                            panel.getFormat(), 
                            panel.getComment(), 
                            panel.getReference());
                splTrue.setGenericPack(gp);
            }
            splTrue.setPack(pack.isSelected());
            splTrue.setLibraryPath(pack.getDescription());
            splTrue.setMinimumAge(pack.getIndex());
            splTrue.setPlaylistFormat(pack.getLabel());
            splTrue.setPlaylistTemplate(pack.isEnabled());
            splTrue.setIntermissionPack(pack.isPrimary());
            splTrue.setNote(pack.getKind());
            splTrue.setPlaylistAudio(pack.getAlias());
            
            ArrayList<String> screens = new ArrayList<String>();
            // Rooms are found by the pack's owner key, and only their names are kept.
            for(Salle salle: getBDD().loadSallesByKey(pack.getOwner()))
            {
                screens.add(salle.getName2());
            }
            splTrue.setScreensSource(screens);
            vpl.add(splTrue);
        }
        return vpl;
    }

}
