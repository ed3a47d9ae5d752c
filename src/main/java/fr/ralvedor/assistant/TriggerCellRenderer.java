/*
 * Draws the rows of a trigger table for any room type: column 0 as a label, column 1 as a combo
 * box of macro bindings, column 2 as a text field. The constructor inserts a blank binding and a
 * localized "do nothing" binding at the front of the caller's vector, and a switch on the room's
 * type code picks the key class that wraps them. Every combo box painted afterwards shows that
 * same changed vector, which getOptions returns. A renderer that only paints builds new components
 * on each call, so nothing carries over from one cell to the next.
 */
package fr.ralvedor.assistant;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.Sony.AutomationKey;
import fr.ralvedor.tms.serveurs.barco.BarcoKey;
import fr.ralvedor.tms.serveurs.cache.ContentKey;
import fr.ralvedor.tms.serveurs.christie.ProfileKey;
import fr.ralvedor.tms.serveurs.doremi.ByteArrayKey;
import fr.ralvedor.tms.serveurs.doremi.imax.MacroCueKey;
import fr.ralvedor.tms.serveurs.gdc.GdcTextKey;
import fr.ralvedor.tms.serveurs.generic.GenericNothingCommand;
import fr.ralvedor.tms.util.Messages;

/**
 * Composant d'affichage des cellules de la table des triggers, pour n'importe quel type de salle.
 *
 */
public final class TriggerCellRenderer implements TableCellRenderer {

    /**
     * Shared empty 3-pixel border for every label returned.
     */
    private Border               border = BorderFactory.createEmptyBorder(3, 3, 3, 3);
    /**
     * Holds the caller's own vector rather than a copy, so the two inserted bindings are visible
     * to whoever passed it in.
     */
    private Vector<MacroBinding> options;

    /**
     * Constructeur. Ajoute en tête des options une entrée vide et une entrée « ne rien faire »
     * adaptées au type de la salle.
     * @param options les options de ligation.
     * @param salle la salle concernée par le renderer
     */
    public TriggerCellRenderer(Vector<MacroBinding> options, Salle salle) {
        this.options = options;
        if (salle != null) {
            // A type code with no case, such as 6, inserts nothing, and the vector keeps only the
            // caller's bindings.
            switch (salle.getType()) {
                case 1:
                case 10: {
                    // Types 1 and 10 use byte-array keys: the blank binding wraps a null array,
                    // and "do nothing" wraps the message key's bytes in the default charset, both
                    // with macro value 0.
                    this.options.add(0, new MacroBinding(new ByteArrayKey(null), new MacroEntry("", 0L)));
                    this.options.add(1, new MacroBinding(new ByteArrayKey("LBL_NE_RIEN_FAIRE".getBytes()),
                            new MacroEntry(Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"), 0L)));
                    break;
                }
                case 2: {
                    // Type 2 wraps both bindings in text keys; the "do nothing" key holds the
                    // untranslated message key.
                    this.options.add(0, new MacroBinding(new GdcTextKey(""), new MacroEntry("", 0L)));
                    this.options.add(1, new MacroBinding(new GdcTextKey("LBL_NE_RIEN_FAIRE"),
                            new MacroEntry(Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"), 0L)));
                    break;
                }
                case 3: {
                    // Type 3 uses generic "nothing" commands as keys.
                    this.options.add(0, new MacroBinding(new GenericNothingCommand(""), new MacroEntry("", 0L)));
                    this.options.add(1, new MacroBinding(new GenericNothingCommand("LBL_NE_RIEN_FAIRE"),
                            new MacroEntry(Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"), 0L)));
                    break;
                }
                case 4:
                case 7:
                case 11: {
                    // Types 4, 7 and 11 share profile keys.
                    this.options.add(0, new MacroBinding(new ProfileKey(""), new MacroEntry("", 0L)));
                    this.options.add(1, new MacroBinding(new ProfileKey("LBL_NE_RIEN_FAIRE"),
                            new MacroEntry(Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"), 0L)));
                    break;
                }
                case 5: {
                    // Type 5 uses its own key class, as does type 8 below.
                    this.options.add(0, new MacroBinding(new BarcoKey(""), new MacroEntry("", 0L)));
                    this.options.add(1, new MacroBinding(new BarcoKey("LBL_NE_RIEN_FAIRE"),
                            new MacroEntry(Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"), 0L)));
                    break;
                }
                case 8: {
                    this.options.add(0, new MacroBinding(new AutomationKey(""), new MacroEntry("", 0L)));
                    this.options.add(1, new MacroBinding(new AutomationKey("LBL_NE_RIEN_FAIRE"),
                            new MacroEntry(Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"), 0L)));
                    break;
                }
                case 9:
                case 12: {
                    // Types 9 and 12 share macro cue keys.
                    this.options.add(0, new MacroBinding(new MacroCueKey(""), new MacroEntry("", 0L)));
                    this.options.add(1, new MacroBinding(new MacroCueKey("LBL_NE_RIEN_FAIRE"),
                            new MacroEntry(Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"), 0L)));
                    break;
                }
            }
        } else {
            // Without a room, content keys wrap the two bindings.
            this.options.add(0, new MacroBinding(new ContentKey(""), new MacroEntry("", 0L)));
            this.options.add(1, new MacroBinding(new ContentKey("LBL_NE_RIEN_FAIRE"),
                    new MacroEntry(Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"), 0L)));
        }
    }

    /**
     * Retourne le composant d'affichage.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JComponent component;
        // Uses the model column index, so reordering columns in the view does not change which
        // component each column gets.
        switch (table.convertColumnIndexToModel(column)) {
            case 0:
                // Column 0 needs a String or null; any other type throws ClassCastException.
                String string = (String)value;
                component     = new JLabel(string);
                break;
            case 1:
                JComboBox cb = new JComboBox(options);
                // A value that matches no binding leaves the combo on its first item, the blank
                // binding.
                cb.setSelectedItem(value == null ? "" : value);
                // Not focusable, so the painted combo box never draws a focus ring.
                cb.setFocusable(false);
                JPanel cbPanel = new JPanel();
                cbPanel.setLayout(new GridBagLayout());
                GridBagConstraints cgc = new GridBagConstraints();
                cgc.gridx   = 0;
                cgc.gridy   = 0;
                cgc.fill    = GridBagConstraints.BOTH;
                cgc.weightx = 90;
                cgc.weighty = 100;
                cgc.ipadx   = 10;
                cbPanel.add(cb, cgc);
                // Returns before the border step, so the panel stays without the label border.
                return cbPanel;
            case 2:
                JPanel textFieldPanel = new JPanel();
                JTextField nameTextfield = new JTextField();
                textFieldPanel.setLayout(new GridBagLayout());
                // Column 2 must also be String or null; a null value leaves the field empty.
                nameTextfield.setText((String)value);
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.gridx   = 0;
                gbc.gridy   = 0;
                gbc.fill    = GridBagConstraints.BOTH;
                gbc.weightx = 90;
                gbc.weighty = 100;
                gbc.ipadx   = 10;
                textFieldPanel.add(nameTextfield, gbc);
                // Early return as well, so the text field panel gets no border.
                return textFieldPanel;
            default:
                component = new JLabel("");
        }

        component.setOpaque(true);
        component.setBorder(border);
        return component;
    }

    public final Vector<MacroBinding> getOptions() { return options; }
}
