/*
 * Base for calibration devices reached over a connection; subclasses supply the measuring logic
 * through the abstract methods. Each instance starts with one ActionItem, id 1, named
 * "LBL_MESURE", with no Database. addElement does not store items: it runs a measurement for the
 * given item and saves the result. The unit and channel label maps are static, shared by all
 * instances and filled by each constructor.
 */
package fr.ralvedor.tms.modele.calibration;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.CalibrationState;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.modele.core.AbstractConnection;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public abstract class CalibrationAction extends AbstractConnection {
    /**
     * getElements returns this list itself, so callers' changes reach it; findAction searches it.
     */
    private ArrayList<Item> actions = new ArrayList();
    public static int unitFl = 1;
    public static int unitCd = 2;
    public static HashMap<Integer, String> unitLabels = new HashMap<>();
    public static int channelsFiveOne = 1;
    public static int channelsSevenOne = 2;
    public static HashMap<Integer, String> channelLabels = new HashMap<>();
    private Salle context;
    private float level;
    
    protected int index;
    public CalibrationAction(String host, String localeName, String login, int port, Salle context){
        super(host, localeName, login, port);
        // Created with a null Database, so passing this item to addElement fails inside its try
        // block and ends in showError.
        actions.add(new ActionItem(1,this, "LBL_MESURE", null));
        // Every constructor puts the same keys again, so each map keeps two entries. Both maps are
        // empty until the first instance is created.
        unitLabels.put(unitFl, "FL");unitLabels.put(unitCd, "cd/m²");
        channelLabels.put(channelsFiveOne, "5.1");channelLabels.put(channelsSevenOne, "7.1");
    // Starts at -1 until setIndex or a subclass changes it.
    index = -1;
    this.context = context;
    }    
    
    @Override
    public final Salle getDataModel(){
        return(this.context);
    }
    public final int getIndex() {
    return index;
}
    public final void setIndex(int index) {
this.index = index;
}
    
    public final float getLevel() {
        return this.level;
    }

    public final void setLevel(float level) {
        this.level = level;
    }
    public abstract CalibrationTolerance getData();
    public abstract void setData(CalibrationTolerance data);
    
    public abstract HashMap<Date, Measurement> getMeasures() ;
    public abstract void setMeasures(HashMap<Date, Measurement> measures);
    
    public abstract String getLabel();
    public abstract void setCaption(String localeName);
    
    public abstract int getPosition() ;
    public abstract void setPosition(int position) ;
    
    public abstract Measurement getCurrentMeasure() ;
    public abstract Measurement acquireMeasure(BinaryValue alacarte, boolean is7p1, ProgressPanel progress);
    
    public abstract CalibrationState getSettings();

    /**
     * Tells whether acquireMeasure gives values already corrected against the reference (one
     * delta per channel) rather than raw readings.
     */
    public boolean isCorrected() {
        return false;
    }
 @Override
    public final ArrayList<Item> getElements(){
    return actions;
}
 
     @Override
    public final void addElement(Item a){
        // Items that are not ActionItem are ignored silently, and an ActionItem with any other
        // name does nothing either.
        if (!(a instanceof ActionItem))return;
        try{
            if (a.getName().equals("LBL_MESURE")){
                Database db = ((ActionItem)a).getMeasure();
                // The playlist is looked up by the label of the item's owner, which may differ
                // from this instance.
                ShowInfo2 sv = db.loadPlaylist(((ActionItem)a).getOwner().getLabel());
                // The playlist title becomes the BinaryValue for a 5.1 measurement (is7p1 false)
                // with no progress panel.
                Measurement m = this.acquireMeasure(new BinaryValue(sv.getTitle()), false, null);
                if (m != null){
                    // Only a non-null measurement is saved. Exceptions from loading, measuring or
                    // saving go to showError and never reach the caller.
                    RoomDao.saveMesure(db, null, m);
                }
            } 
        }catch(Exception te){
            HypervisorDao.showError(te, null);
    }}
    
    @Override
    public final void setPriority(int priority) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final int getPort() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void setDescription2(String description) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final String getDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Linear search on getRank, which for an ActionItem is its id. It returns the first match or
     * null, so findAction(1) gives the built-in item.
     */
    public final Item findAction(int id) {
        ArrayList<Item> actions = getElements();
        Iterator asc = actions.iterator();
        while(asc.hasNext()){
            Item i = (Item)asc.next();
            if (i.getRank()==id) return i;
        }
        return null;  
    }
}
