/*
 * One row in the pack rules list, holding an editable category name for a ContentCode, a checkbox
 * for its FTP active mode flag and a delete button. The constructor derives the shown name and
 * which controls are enabled from the code. It hides the row when ContentCode.isKnownCode accepts
 * the code. A rename is checked on focus loss against PackRulesPanel and applied to the model and
 * that manager together. Deletion goes through GenericPackDao after checking which playlists use
 * the code.
 */
package fr.ralvedor.assistant;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.modele.persistence.GenericPackDao;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

public final class ServerModePanel
extends JPanel {
    private JButton deleteButton;
    private JCheckBox ftpModeCheckBox;
    JTextField categoryField;
    ContentCode mode;
    PackRulesPanel categoryManager;
    Assistant assistant;
    /**
     * handleFocusLost compares the field against previousName and restores it when a rename is
     * refused. While updating is set, a nested handleFocusLost does not process the same edit
     * again.
     */
    String previousName;
    boolean updating = false;

    public ServerModePanel(Assistant assistant, PackRulesPanel packRulesPanel, ContentCode contentCode) {
        this.initComponents();
        this.assistant = assistant;
        this.mode = contentCode;
        this.categoryManager = packRulesPanel;
        // Four codes whose name starts with a given prefix show only the bare prefix. For example,
        // a name starting with MEDIAVISION combined with mediaVisionHbdCode shows just
        // MEDIAVISION. Any other combination shows the full name.
        if (contentCode.getName().startsWith("MEDIAVISION") && contentCode.getCode().equals(ContentCode.mediaVisionHbdCode)) {
            this.categoryField.setText("MEDIAVISION");
        } else if (contentCode.getName().startsWith("Publicinex") && contentCode.getCode().equals(ContentCode.publicinexP1Code)) {
            this.categoryField.setText("Publicinex");
        } else if (contentCode.getName().startsWith("WEISCHER") && contentCode.getCode().equals(ContentCode.advertisement1Code)) {
            this.categoryField.setText("WEISCHER");
        } else if (contentCode.getName().startsWith("CINEDIGITAL") && contentCode.getCode().equals(ContentCode.cinedigitalAdvertisement1Code)) {
            this.categoryField.setText("CINEDIGITAL");
        } else {
            this.categoryField.setText(contentCode.getName());
        }
        this.ftpModeCheckBox.setSelected(contentCode.getSelected());
        // Codes in this fixed list get a read-only name and a disabled delete button, and only
        // they get an enabled FTP checkbox. Every other code, including a null one, keeps an
        // editable name and delete, but its checkbox cannot be toggled.
        if (contentCode.getCode() != null && (contentCode.getCode().equals(ContentCode.mediaVisionHbdCode) || contentCode.getCode().equals(ContentCode.screenVisionFranceCode) || contentCode.getCode().equals(ContentCode.screenVisionBelgiqueCode) || contentCode.getCode().equals(ContentCode.sepCode) || contentCode.getCode().equals(ContentCode.publicinexP1Code) || contentCode.getCode().equals(ContentCode.publicinexP2Code) || contentCode.getCode().equals(ContentCode.publicinexStCode) || contentCode.getCode().equals(ContentCode.publicinexRtCode) || contentCode.getCode().equals(ContentCode.accessAca1Code) || contentCode.getCode().equals(ContentCode.accessAca3Code) || contentCode.getCode().equals(ContentCode.accessAcd1Code) || contentCode.getCode().equals(ContentCode.advertisement1Code) || contentCode.getCode().equals(ContentCode.accessAcd3Code) || contentCode.getCode().equals(ContentCode.accessAcpCode) || contentCode.getCode().equals(ContentCode.cinedigitalAdvertisement1Code))) {
            this.categoryField.setEditable(false);
            this.deleteButton.setEnabled(false);
            this.ftpModeCheckBox.setEnabled(true);
        } else {
            this.ftpModeCheckBox.setEnabled(false);
        }
        // This runs after the block above and overrides it. When the assistant is not running,
        // advertisement1Code (which that list enabled) is locked completely, and its checkbox is
        // cleared.
        if (contentCode.getCode() != null && !assistant.isRunning() && contentCode.getCode().equals(ContentCode.advertisement1Code)) {
            this.categoryField.setEditable(false);
            this.deleteButton.setEnabled(false);
            this.ftpModeCheckBox.setEnabled(false);
            this.ftpModeCheckBox.setSelected(false);
        }
        // Rows are built for every code but shown only when isKnownCode rejects the code.
        this.setVisible(!ContentCode.isKnownCode(contentCode.getCode()));
    }

    private void initComponents() {
        this.ftpModeCheckBox = new JCheckBox();
        this.deleteButton = new JButton();
        this.categoryField = new JTextField();
        final ServerModePanel panel = this;
        this.setLayout(new GridBagLayout());
        this.ftpModeCheckBox.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant").getString("LBL_MODE_ACTIF_FTP"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(this.ftpModeCheckBox, gridBagConstraints);
        this.deleteButton.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager").getString("BTN_SUPPRIMER"));
        this.deleteButton.setPreferredSize(new Dimension(91, 24));
        this.deleteButton.addActionListener(new ActionListener(){

            @Override
            public final void actionPerformed(ActionEvent actionEvent) {
                Vector playlistNames;
                boolean deletable = false;
                // Playlists that reference the code as content block deletion outright. Otherwise,
                // playlists that reference it as a pack must be moved to another category before
                // the delete goes ahead.
                if ((playlistNames = GenericPackDao.listPlaylistNamesByContent(panel.assistant.getSession(), panel.mode.getCode())).isEmpty()) {
                    playlistNames = GenericPackDao.listPlaylistNamesByPack(panel.assistant.getSession(), panel.mode.getCode());
                    deletable = true;
                    if (!playlistNames.isEmpty()) {
                        ContentCode chosenCategory;
                        // This row's own ContentCode is removed from the choices so it cannot be
                        // picked as its own replacement. A null choice means no reassignment, so
                        // deletable is reset and nothing is deleted.
                        Vector categories = GenericPackDao.listCategories(panel.assistant.getSession(), false, false);
                        categories.remove(panel.mode);
                        if ((chosenCategory = new CategoryChoiceDialog(panel.assistant, true, categories).getSelectedCategory()) != null) {
                            GenericPackDao.reassignPlaylistPack(panel.assistant.getSession(), panel.mode, chosenCategory);
                        } else {
                            deletable = false;
                        }
                    }
                    // deletable is true when no playlist used the pack, or after a successful
                    // reassignment. In that case the category is deleted from the database and the
                    // manager, and the row is hidden.
                    if (deletable) {
                        GenericPackDao.deleteCategory(panel.assistant.getSession(), panel.mode);
                        panel.categoryManager.removeCategory(panel.mode);
                        panel.setVisible(false);
                    }
                } else {
                    // Only the names of the blocking playlists are shown; nothing is deleted or
                    // reassigned on this path.
                    new DeleteConfirmDialog(panel.assistant, true, playlistNames, null);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(this.deleteButton, gridBagConstraints);
        // Equal minimum and preferred widths of 300 keep the name field from shrinking below that
        // width under GridBagLayout.
        this.categoryField.setMinimumSize(new Dimension(300, 24));
        this.categoryField.setPreferredSize(new Dimension(300, 24));
        this.categoryField.addFocusListener(new FocusForwarder(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(this.categoryField, gridBagConstraints);
    }

    /**
     * Takes the snapshot that handleFocusLost compares against and puts back when a rename is
     * refused.
     */
    final void handleFocusGained(FocusEvent focusEvent) {
        this.previousName = this.categoryField.getText();
    }

    final void handleFocusLost(FocusEvent focusEvent) {
        String message;
        // Nothing happens when the text is unchanged, or when a call arrives while updating is
        // still set.
        if (!this.previousName.equals(this.categoryField.getText()) && !this.updating) {
            boolean mediaVisionName = PackRulesPanel.isMediaVision(this.categoryField.getText());
            this.updating = true;
            // There are three outcomes. An empty name silently restores the old one. A name
            // another category already holds, or one isMediaVision accepts, shows a warning and
            // restores the old one. Any other name is applied. For example, with previous text
            // "Trailers" and typed "Ads" where "Ads" exists, the warning appears and the field
            // reads "Trailers" again.
            if ("".equals(this.categoryField.getText()) || this.categoryManager.containsCategory(this.categoryField.getText()) || mediaVisionName) {
                if ("".equals(this.categoryField.getText())) {
                    this.categoryField.setText(this.previousName);
                } else {
                    message = Messages.getAssistantMessage("MSG_CATEGORIE_EXISTANTE");
                    GuiUtils.showMessageDialog(this.assistant, message, this.assistant.getTitle(), JOptionPane.WARNING_MESSAGE);
                    this.categoryField.setText(this.previousName);
                }
            } else {
                // The model and the manager are renamed together, with the manager given both the
                // old and the new name.
                this.mode.setName(this.categoryField.getText());
                this.categoryManager.renameCategory(this.previousName, this.categoryField.getText());
            }
            // Cleared on both branches so later focus changes are handled again.
            this.updating = false;
        }
    }

    public final void save() {
        // The name is written back only for a non-null code that is outside this list and outside
        // the presentation and Cinedigital groups. For those codes and for a null code, the model
        // keeps its stored name; for example, mediaVisionHbdCode keeps its full name even though
        // the field shows only the MEDIAVISION prefix.
        if (this.mode.getCode() != null && !this.mode.getCode().equals(ContentCode.mediaVisionHbdCode) && !this.mode.getCode().equals(ContentCode.mediaVisionMdvCode) && !this.mode.getCode().equals(ContentCode.mediaVisionHbfCode) && !this.mode.getCode().equals(ContentCode.mediaVisionAlmCode) && !this.mode.getCode().equals(ContentCode.screenVisionFranceCode) && !this.mode.getCode().equals(ContentCode.screenVisionBelgiqueCode) && !this.mode.getCode().equals(ContentCode.sepCode) && !this.mode.getCode().equals(ContentCode.publicinexP1Code) && !this.mode.getCode().equals(ContentCode.publicinexP2Code) && !ContentCode.isPresentationCode(this.mode.getCode()) && !ContentCode.isCinedigitalCode(this.mode.getCode())) {
            this.mode.setName(this.categoryField.getText());
        }
        // The checkbox state is copied for every code, including codes whose checkbox the
        // constructor disabled or cleared.
        this.mode.setSelected(this.ftpModeCheckBox.isSelected());
    }

    /**
     * Returns the same ContentCode instance this panel edits, so renames and save results are
     * visible through it.
     */
    public final ContentCode getMode() {
        return this.mode;
    }
}
