/*
 * Holds the assistant's destination step: a combo of regies above a content area whose single
 * child is the settings panel for the selected regie. Selecting an entry makes
 * DestinationChangeListener fill the content area and cache the child in this panel's
 * package-visible fields. apply and validateSelection then dispatch on the same regie names to
 * that cached child. The full constructor preselects the entry matching the item's type and hides
 * the combo.
 */
package fr.ralvedor.assistant;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import fr.ralvedor.tms.modele.ItemDetails;
import fr.ralvedor.tms.modele.Regie;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

public final class DestinationPanel
    extends JPanel
{
    /**
     * Builds the layout only; the field initializer leaves the combo with an empty model and the
     * other fields unset.
     */
    public DestinationPanel() {
        buildLayout();
    }

    public DestinationPanel(Assistant assistant, Vector regies, ItemDetails settings, Vector<ServerConfig> choices) {
        this.assistant = assistant;
        this.settings = settings;
        this.choices = choices;
        // Must be set before buildLayout, which installs destinationModel into the combo.
        this.destinationModel = new DefaultComboBoxModel<>(regies);
        buildLayout();

        int selected = 0;
        // Index 0 is skipped, so it is never cast to Regie; the last match wins, and with no match
        // index 0 stays selected.
        for (int i = 1; i < regies.size(); i++) {
            if (((Regie)regies.get(i)).getName().equals(settings.getType().getName())) {
                selected = i;
            }
        }
        // JComboBox fires an action event here, so the listener creates and shows the matching
        // child panel that apply and validateSelection rely on.
        this.destinationCombo.setSelectedIndex(selected);

        this.choiceLabel.setVisible(false);
        this.destinationCombo.setVisible(false);
    }

    /**
     * Saves through the child panel matching the selected regie name, else the FTP panel; each is
     * non-null only after the listener has shown it.
     */
    public final void apply() {
        if ("Médiavision".equals(((Regie)this.destinationCombo.getSelectedItem()).getName())) {
            this.mediavisionPanel.save();
            return;
        }
        if ("Weischer".equals(((Regie)this.destinationCombo.getSelectedItem()).getName())) {
            this.weischerPanel.save();
            return;
        }
        this.defaultPanel.save();
    }

    public final ItemDetails getSettings() {
        return this.settings;
    }

    /**
     * Entry 0 passes without checks; otherwise the shown child validates its own fields, and a
     * failure shows the incomplete-panel dialog before false is returned.
     */
    public final boolean validateSelection() {
        // The first entry needs no further input
        if (this.destinationCombo.getSelectedIndex() == 0) {
            return true;
        }
        boolean valid;
        if ("Médiavision".equals(((Regie)this.destinationCombo.getSelectedItem()).getName())) {
            valid = this.mediavisionPanel.validateInput();
        } else if ("Weischer".equals(((Regie)this.destinationCombo.getSelectedItem()).getName())) {
            valid = this.weischerPanel.isInputValid();
        } else {
            valid = this.defaultPanel.isInputValid();
        }
        if (!valid) {
            GuiUtils.showMessageDialog(this.assistant, Messages.getAssistantMessage("MSG_PANEL_INCOMPLET"),
                Messages.getAssistantMessage("TITRE_APPLI"), 2);
        }
        return valid;
    }

    private void buildLayout() {
        this.choiceLabel = new JLabel();
        this.destinationCombo = new JComboBox<>();
        this.contentPanel = new JPanel();
        setLayout(new GridBagLayout());

        ResourceBundle messages = ResourceBundle.getBundle(
            "fr/ralvedor/tms/ressources/langues/MessagesTmsRapports");
        this.choiceLabel.setText(messages.getString("LBL_ASSISTANT_CHOIX_DESTINATAIRE"));

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0D;
        constraints.weighty = 1.0D;
        constraints.insets = new Insets(5, 5, 5, 5);
        add(this.choiceLabel, constraints);

        this.destinationCombo.setFont(this.destinationCombo.getFont()
            .deriveFont(this.destinationCombo.getFont().getSize() + 4.0F));

        this.destinationCombo.setModel(this.destinationModel);

        this.destinationCombo.setMinimumSize(new Dimension(150, 25));
        this.destinationCombo.setPreferredSize(new Dimension(150, 25));
        // The listener gets this panel itself and reads and writes its package-visible fields.
        this.destinationCombo.addActionListener(new DestinationChangeListener(this));

        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 100.0D;
        constraints.insets = new Insets(5, 5, 5, 5);
        add(this.destinationCombo, constraints);

        // A 1x1 grid makes the single child fill the whole content area.
        this.contentPanel.setLayout(new GridLayout(1, 1));

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 2;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0D;
        // Weight 999 against 1 in row 0 gives the content area nearly all spare height.
        constraints.weighty = 999.0D;
        add(this.contentPanel, constraints);
    }
    Assistant assistant; Vector<ServerConfig> choices;
    ItemDetails settings;
    private DefaultComboBoxModel destinationModel = new DefaultComboBoxModel<>();
    /**
     * Child panels stay null until DestinationChangeListener first shows them.
     */
    MediavisionPanel mediavisionPanel = null;
    FtpSettingsPanel defaultPanel = null;
    CinemaSettingsPanel weischerPanel = null;
    JPanel emptyPanel = null; JComboBox destinationCombo;
    private JLabel choiceLabel;
    JPanel contentPanel;
}
