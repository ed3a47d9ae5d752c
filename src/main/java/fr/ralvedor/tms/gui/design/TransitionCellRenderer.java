/*
 * Renders each TransitionModel in a Swing list as one reused label that shows the model's name and
 * a direction icon. The list calls getListCellRendererComponent for every cell it paints. That
 * method reconfigures this same label and returns it, so colours, icon and text carry over from
 * one call to the next unless they are overwritten. All icons are built when the renderer is
 * constructed and are only read afterwards.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.tms.modele.TransitionModel;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * Shows a transition's name with an icon chosen from its label. The seventeen icons are loaded
 * once per renderer and reused for every cell.
 */
public final class TransitionCellRenderer extends JLabel implements ListCellRenderer {
    /**
     * The leading slash makes each path resolve from the classpath root rather than from this
     * package. If a resource is absent, getResource returns null and the ImageIcon constructor
     * fails, so constructing the renderer throws.
     */
    private ImageIcon fadeIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/fondu.png"));
    private ImageIcon flyNorthIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/glissementN.png"));
    private ImageIcon flySouthIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/glissementS.png"));
    private ImageIcon flyEastIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/glissementE.png"));
    private ImageIcon flyWestIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/glissementO.png"));
    private ImageIcon flyNorthEastIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/glissementNE.png"));
    private ImageIcon flySouthEastIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/glissementSE.png"));
    private ImageIcon flySouthWestIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/glissementSO.png"));
    private ImageIcon flyNorthWestIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/glissementNO.png"));
    /**
     * The ease group covers the same eight compass directions as the fly group, and each icon is
     * stored in the field named for its direction.
     */
    private ImageIcon easeNorthIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/amortieN.png"));
    private ImageIcon easeSouthIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/amortieS.png"));
    private ImageIcon easeEastIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/amortieE.png"));
    private ImageIcon easeWestIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/amortieO.png"));
    private ImageIcon easeNorthEastIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/amortieNE.png"));
    private ImageIcon easeSouthEastIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/amortieSE.png"));
    private ImageIcon easeSouthWestIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/amortieSO.png"));
    private ImageIcon easeNorthWestIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/amortieNO.png"));

    public TransitionCellRenderer() {
        // Opaque, so the selection and list backgrounds set below are actually painted.
        setOpaque(true);
        // Content sits at the left edge and stays vertically centred when the list gives the cell
        // more height than the icon and text need.
        setHorizontalAlignment(SwingConstants.LEFT);
        setVerticalAlignment(SwingConstants.CENTER);
    }

    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The cast lets null through but throws ClassCastException for any element that is not a
        // TransitionModel, so the list model must hold only these.
        TransitionModel transitionModel = (TransitionModel) value;
        // A null value leaves the text, icon and colours as they were for the previous cell.
        if (transitionModel != null) {
            // Colours are set again for every non-null cell because the label is shared. Without
            // the else branch, a cell painted right after a selected one would keep the selection
            // colours.
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            // Matching is done on the lower-cased label. Any label containing "fade" gets the fade
            // icon, while the fly and ease directions need an exact match, e.g. "FlyNE" maps to
            // flyNorthEastIcon. A null or unrecognised label clears the icon.
            setIcon(transitionModel != null && transitionModel.getLabel() != null ? transitionModel.getLabel().toLowerCase().contains("fade") ? this.fadeIcon
                    : transitionModel.getLabel().toLowerCase().equals("flye") ? this.flyEastIcon
                    : transitionModel.getLabel().toLowerCase().equals("flys") ? this.flySouthIcon
                    : transitionModel.getLabel().toLowerCase().equals("flyn") ? this.flyNorthIcon
                    : transitionModel.getLabel().toLowerCase().equals("flyw") ? this.flyWestIcon
                    : transitionModel.getLabel().toLowerCase().equals("flyne") ? this.flyNorthEastIcon
                    : transitionModel.getLabel().toLowerCase().equals("flyse") ? this.flySouthEastIcon
                    : transitionModel.getLabel().toLowerCase().equals("flysw") ? this.flySouthWestIcon
                    : transitionModel.getLabel().toLowerCase().equals("flynw") ? this.flyNorthWestIcon
                    : transitionModel.getLabel().toLowerCase().equals("easen") ? this.easeNorthIcon
                    : transitionModel.getLabel().toLowerCase().equals("easene") ? this.easeNorthEastIcon
                    : transitionModel.getLabel().toLowerCase().equals("easee") ? this.easeEastIcon
                    : transitionModel.getLabel().toLowerCase().equals("easese") ? this.easeSouthEastIcon
                    : transitionModel.getLabel().toLowerCase().equals("eases") ? this.easeSouthIcon
                    : transitionModel.getLabel().toLowerCase().equals("easesw") ? this.easeSouthWestIcon
                    : transitionModel.getLabel().toLowerCase().equals("easew") ? this.easeWestIcon
                    : transitionModel.getLabel().toLowerCase().equals("easenw") ? this.easeNorthWestIcon : null : null);
            // The text comes from getName, whereas the icon depends on getLabel.
            setText(transitionModel.getName());
        }
        // Returning this lets the list paint the label's current state onto the cell at once. The
        // returned component must not be kept as a view of any one cell, since the next call
        // changes it.
        return this;
    }
}
