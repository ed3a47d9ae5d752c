/*
 * Table model for a room's servers, backed by the list given to the constructor, which it reads
 * and changes directly. It shows four columns: a selection check box mapped to each entry's locked
 * flag, the name, getSize under the port header, and the enabled flag. Only the selection column
 * is editable, and getSelectedIds returns the ids of the entries whose locked flag is set.
 */
package fr.ralvedor.assistant;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import fr.ralvedor.tms.modele.ShowtimeEntry;
import fr.ralvedor.tms.util.Messages;

/**
 * Modèle du tableau des serveurs de la salle
 * 
 */
public final class ServerTableModel extends AbstractTableModel
{
    /**
     * Header texts are resolved once when the class is loaded and shared by every instance; the
     * fourth header is the literal ACTIF.
     */
    private static String columnSelection = Messages.getAssistantMessage("COLONNE_SELECTION");
    private static String columnAddress = Messages.getAssistantMessage("COLONNE_ADRESSE_IP_NOM_DOMAINE");
    private static String columnPort = Messages.getAssistantMessage("COLONNE_PORT");
    private static ArrayList<String> columnNames;
    /**
     * Replaced by the constructor's list, so the initial empty list is discarded.
     */
    private ArrayList<ShowtimeEntry> servers = new ArrayList<ShowtimeEntry>();
    
    static {
        columnNames = new ArrayList<String>();
        columnNames.add(columnSelection);
        columnNames.add(columnAddress);
        columnNames.add(columnPort);
        columnNames.add("ACTIF");
    }
    
    public ServerTableModel(ArrayList<ShowtimeEntry> servers)
    {
        this.servers = servers;
    }

    @Override
    public final int getRowCount()
    {
        return servers.size();
    }

    @Override
    public final int getColumnCount()
    {
        return columnNames.size();
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex)
    {
        // Columns 0 to 2 map to locked, name and size, and any other index, in practice 3, returns
        // the enabled flag; an out-of-range row throws from the list.
        final ShowtimeEntry server = this.servers.get(rowIndex);
        
        if (columnIndex == 0)
        {
            return server.isLocked();
        }
        else if (columnIndex == 1)
        {
            return server.getName();
        }
        else if (columnIndex == 2)
        {
            return server.getSize();
        }
        
        return server.isEnabled();
    }

    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        // Ignores the new value and flips the locked flag; because only column 0 is editable and
        // its check box editor sends the opposite of the current value, one click turns false into
        // true and the next turns it back to false.
        if (columnIndex == 0)
        {
            final ShowtimeEntry server = this.servers.get(rowIndex);
            server.setLocked(!server.isLocked());
        }
    }

    @Override
    public final String getColumnName(int columnIndex)
    {
        return columnNames.get(columnIndex);
    }

    @Override
    public final Class<?> getColumnClass(int columnIndex)
    {
        // Boolean makes JTable draw columns 0 and 3 as check boxes, and Integer right-aligns
        // column 2.
        if (columnIndex == 0 || columnIndex == 3)
        {
            return Boolean.class;
        }
        else if (columnIndex == 2)
        {
            return Integer.class;
        }
        
        return String.class;
    }

    /**
     * Ajoute un serveur
     * 
     * @param server le serveur
     */
    public final void addServer(ShowtimeEntry server)
    {
        this.servers.add(server);
        fireTableDataChanged();
    }
    
    /**
     * Supprime un serveur
     * 
     * @param server le serveur
     */
    public final void removeServer(ShowtimeEntry server)
    {
        // Removes the first entry equal to the argument, or nothing if it is absent; the full
        // data-changed event makes the table reread every row, covering the shifted indices.
        this.servers.remove(server);
        fireTableDataChanged();
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex)
    {
        if (columnIndex == 0)
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Recherche un serveur parmi les serveur d'une salle
     * 
     * @param serverId l'identifiant du serveur
     * 
     * @return null si non trouvé sinon le serveur trouvé
     */
    public final ShowtimeEntry findServerById(int serverId)
    {
        // Linear scan that returns the first entry with that id.
        for (ShowtimeEntry server : this.servers)
        {
            if (server.getId() == serverId)
            {
                return server;
            }
        }
        
        return null;
    }
    
    /**
     * Retourne la liste des identifiants des serveurs sélectionnés
     * 
     * @return la liste des identifiants des serveurs sélectionnés
     */
    public final ArrayList<Integer> getSelectedIds()
    {
        ArrayList<Integer> selectedIds = new ArrayList<Integer>();
        
        for (ShowtimeEntry server : this.servers)
        {
            if (server.isLocked())
            {
                selectedIds.add(server.getId());
            }
        }
        
        return selectedIds;
    }
}
