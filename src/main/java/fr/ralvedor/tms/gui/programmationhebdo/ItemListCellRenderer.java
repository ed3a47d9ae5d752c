package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.util.progress.ThemeColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * Renders MediaInfo entries in a list. A media type of -1 marks a section header, drawn white on
 * slate blue. Any other type is an item, drawn black on light blue. Selected cells of either kind
 * use the table selection colours from UIManager. The same label instance is reused for every
 * cell, so each call sets every property it relies on.
 */
public final class ItemListCellRenderer extends JLabel implements ListCellRenderer {
    public ItemListCellRenderer() {
        this.setOpaque(true);
        this.setHorizontalAlignment(CENTER);
        this.setVerticalAlignment(CENTER);    
    }
        
    /**
     * Return a component that has been configured to display the specifed value.
     * That component's <code>paint</code> method is then called to "render" the
     * cell. If it is necessary to compute the dimension of a list because the
     * list cells do not have a fixed size, this method is called to generate a
     * component on which <code>getPreferredSize</code> can be invoked.
     *
     * @param list The JList we're painting.
     * @param value The value returned by
     * <code>list.getModel().getElementAt(index)</code>.
     * @param index The cells index.
     * @param isSelected True if the specified cell was selected.
     * @param cellHasFocus True if the specified cell has the focus.
     * @return A component whose paint() method will render the specified value.
     *
     * @see JList
     * @see ListSelectionModel
     * @see ListModel
     */
    @Override
    public Component getListCellRendererComponent (JList list, Object value,
                                                   int index, boolean isSelected, boolean cellHasFocus) {
        Color selectedBackground = (Color) UIManager.get("Table.selectionBackground");
        Color selectedForeground = (Color) UIManager.get("Table.selectionForeground");
        
        Color sectionCellForeground;
        Color sectionCellBackground;
        
        // Every value in the list model must be a MediaInfo. Any other type throws
        // ClassCastException here.
        MediaInfo mli = (MediaInfo)value;
        
        if(mli.getMediaType() != -1) {  // item view
            sectionCellForeground = Color.BLACK;
            sectionCellBackground = ScheduleRow.LIGHT_BLUE;
            
            this.setBackground(isSelected ? selectedBackground : sectionCellBackground);
            this.setForeground(isSelected ? selectedForeground : sectionCellForeground);
            
        } else {    // section view
            sectionCellForeground = Color.WHITE;
            sectionCellBackground = ThemeColors.BLUE_SLATE;
            
            this.setBackground(isSelected ? selectedBackground :sectionCellBackground);
            this.setForeground(isSelected ? selectedForeground : sectionCellForeground);
        }

        this.setText(mli.getDisplayName());
        // Derived from the current font on each call. Once the font is bold this gives the same
        // bold font again.
        this.setFont(this.getFont().deriveFont(Font.BOLD));
        // Overrides the CENTER alignment set in the constructor, so every rendered cell is
        // left-aligned.
        this.setHorizontalAlignment(LEFT);
        
        return this;
    }
    
}
