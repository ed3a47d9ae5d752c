package fr.ralvedor.assistant;

import fr.ralvedor.tms.gui.design.TmsServerClient;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * One row of the pictogram step: a display property with its label, its icon, its supervision
 * icon and the rooms it applies to. commitModel writes the label back into the property.
 */
public final class IconConfigurationPanel extends JPanel {

    private PictoSelectionPanel owner;
    private DisplayProperty picto;
    private JCheckBox selectCheckBox;
    private JTextField labelField;
    private JLabel iconLabel;
    private JLabel supervisionIconLabel;
    private JLabel roomsLabel;

    public IconConfigurationPanel(PictoSelectionPanel owner, DisplayProperty picto) {
        this.owner = owner;
        this.picto = picto;
        initComponents();
        labelField.setText(picto.getLabel());
        refreshLabels();
    }

    private void refreshLabels() {
        iconLabel.setText(picto.getValue() == null ? "" : new File(picto.getValue()).getName());
        supervisionIconLabel.setText(picto.getSubtitle() == null ? "" : new File(picto.getSubtitle()).getName());
        roomsLabel.setText(String.join(", ", picto.getOptions()));
    }

    public final boolean isCheckBoxSelected() {
        return selectCheckBox.isSelected();
    }

    /**
     * Writes the typed label into the property and returns it.
     */
    public final DisplayProperty commitModel() {
        picto.setLabel(labelField.getText());
        return picto;
    }

    /**
     * Asks for an image and uploads it to the display server; the stored path, or the local one
     * when the upload fails, is returned. Null when no file is chosen.
     */
    private String chooseIcon() {
        File file = FileUtils.chooseOpenFile(owner.getAssistant(), null, true, new String[] { "png", "jpg", "jpeg", "gif" });
        if (file == null) {
            return null;
        }
        String path = TmsServerClient.uploadMedia(file.getPath(), "image");
        return (path == null || path.isEmpty()) ? file.getPath() : path;
    }

    /** Icon shown on the displays. */
    final void onPrimaryButtonAction(ActionEvent e) {
        String path = chooseIcon();
        if (path != null) {
            picto.setValue(path);
            refreshLabels();
        }
    }

    /** Icon shown on the supervision screens. */
    final void onSecondaryButtonAction(ActionEvent e) {
        String path = chooseIcon();
        if (path != null) {
            picto.setSubtitle(path);
            refreshLabels();
        }
    }

    /** Rooms the pictogram applies to. */
    final void onTertiaryButtonAction(ActionEvent e) {
        RoomSelectionDialog dialog = new RoomSelectionDialog(owner.getAssistant(), true, picto.getOptions());
        if (dialog.isConfirmed()) {
            picto.setOptions(dialog.getSelectedItems());
            refreshLabels();
        }
        dialog.dispose();
    }

    /** Shows the icon full size. */
    final void onQuaternaryButtonAction(ActionEvent e) {
        if (picto.getValue() != null && !picto.getValue().isEmpty()) {
            new ImageViewerDialog(null, true, picto.getValue());
        }
    }

    private void initComponents() {
        setLayout(new GridBagLayout());
        selectCheckBox = new JCheckBox();
        labelField = new JTextField(20);
        iconLabel = new JLabel();
        supervisionIconLabel = new JLabel();
        roomsLabel = new JLabel();
        JButton iconButton = new JButton(Messages.getAssistantMessage("BTN_ICONE"));
        JButton supervisionButton = new JButton(Messages.getAssistantMessage("BTN_ICONE_SUPERVISION"));
        JButton roomsButton = new JButton(Messages.getAssistantMessage("BTN_SALLES"));
        JButton viewButton = new JButton(Messages.getAssistantMessage("BTN_APERCU"));
        iconButton.addActionListener(new AgeDialogPrimaryActionListener(this));
        supervisionButton.addActionListener(new AgeDialogSecondaryActionListener(this));
        roomsButton.addActionListener(new AgeDialogTertiaryActionListener(this));
        viewButton.addActionListener(new AgeDialogQuaternaryActionListener(this));
        java.awt.Component[] row = { selectCheckBox, labelField, iconButton, iconLabel, supervisionButton,
                supervisionIconLabel, roomsButton, roomsLabel, viewButton };
        for (int i = 0; i < row.length; i++) {
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = i;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(2, 5, 2, 5);
            add(row[i], constraints);
        }
    }
}
