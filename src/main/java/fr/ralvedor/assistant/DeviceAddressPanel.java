/*
 * Edits three text properties of one Salle: a stream address, a cropping value and an image
 * address. Each is shown beside a label that carries the Salle's label. The constructor builds the
 * grid and then fills the labels and fields from the Salle. The button opens a CropDialog on the
 * current stream address and copies any non-empty result into the cropping field. save copies the
 * field texts back onto the same Salle object without storing it anywhere else.
 */
package fr.ralvedor.assistant;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.Messages;

public final class DeviceAddressPanel
extends JPanel {
    private JButton browseButton;
    private JLabel streamAddressLabel;
    private JLabel imageAddressLabel;
    private JLabel croppingLabel;
    /**
     * These two fields and assistant have package access, so the anonymous listener in
     * initComponents reaches them through the captured panel reference.
     */
    JTextField streamAddressField;
    private JTextField imageAddressField;
    JTextField croppingField;
    private Salle device;
    Assistant assistant;

    public DeviceAddressPanel(Assistant assistant, Salle salle) {
        // initComponents must run first because it creates the labels and fields the next lines
        // write into. The bundle texts it puts on the labels are then replaced by the Messages
        // text, a space, the Salle label and " : ".
        this.initComponents();
        this.assistant = assistant;
        this.device = salle;
        this.streamAddressLabel.setText(Messages.getTransferMessage("TXT_ADRESSE_FLUX") + " " + salle.getLabel() + " : ");
        this.croppingLabel.setText(Messages.getTransferMessage("TXT_ROGNAGE") + " " + salle.getLabel() + " : ");
        this.imageAddressLabel.setText(Messages.getTransferMessage("TXT_ADRESSE_IMAGE") + " " + salle.getLabel() + " : ");
        // Salle properties map to fields in fixed pairs: contact to stream address, contact name
        // to cropping, and secondary title to image address. save writes them back in the same
        // pairs.
        this.streamAddressField.setText(salle.getContact());
        this.croppingField.setText(salle.getContactName());
        this.imageAddressField.setText(salle.getSecondaryTitle());
    }

    private void initComponents() {
        this.streamAddressLabel = new JLabel();
        this.streamAddressField = new JTextField();
        this.croppingLabel = new JLabel();
        this.croppingField = new JTextField();
        this.browseButton = new JButton();
        this.imageAddressLabel = new JLabel();
        this.imageAddressField = new JTextField();
        // Held in a local so the anonymous listener can reach this panel's fields, because inside
        // the listener this refers to the listener itself.
        final DeviceAddressPanel panel = this;
        this.setLayout(new GridBagLayout());
        this.streamAddressLabel.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantCamerasIP").getString("TXT_ADRESSE_FLUX"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // The grid has three rows, with labels in column 0 and fields in column 1. The stream and
        // image fields span columns 1 and 2. The cropping field keeps only column 1 so the button
        // can sit in column 2 of the same row.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(this.streamAddressLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(this.streamAddressField, gridBagConstraints);
        this.croppingLabel.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantCamerasIP").getString("TXT_ROGNAGE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(this.croppingLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(this.croppingField, gridBagConstraints);
        this.browseButton.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantCamerasIP").getString("BTN_ASSISTANT"));
        this.browseButton.addActionListener(new ActionListener(){

            @Override
            public final void actionPerformed(ActionEvent actionEvent) {
                // Whatever ConfigSettings.isUseVlcj returns, a CropDialog is opened on the stream
                // address as currently typed. Its result is read right after construction, and
                // then the dialog is disposed.
                String cropParams;
                if (ConfigSettings.isUseVlcj()) {
                    CropDialog cropDialog = new CropDialog(panel.assistant, true, panel.streamAddressField.getText());
                    cropParams = cropDialog.getCropParams();
                    cropDialog.dispose();
                    // A null or empty result leaves the cropping field as it was, so a dialog that
                    // returns nothing does not clear an existing value.
                    if (cropParams != null && !"".equals(cropParams)) {
                        panel.croppingField.setText(cropParams);
                    }
                } else {
                    CropDialog cropDialog = new CropDialog(panel.assistant, true, panel.streamAddressField.getText());
                    cropParams = cropDialog.getCropParams();
                    cropDialog.dispose();
                    if (cropParams != null && !"".equals(cropParams)) {
                        panel.croppingField.setText(cropParams);
                    }
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        this.add(this.browseButton, gridBagConstraints);
        // The constructor overwrites this literal once initComponents returns.
        this.imageAddressLabel.setText("IMAGE ADDRESS");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(this.imageAddressLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(this.imageAddressField, gridBagConstraints);
    }

    /**
     * Copies the current texts onto the Salle given to the constructor. Nothing here writes to a
     * database, so storing the Salle is left to the caller.
     */
    public final void save() {
        this.device.setContact(this.streamAddressField.getText());
        this.device.setContactName(this.croppingField.getText());
        this.device.setSecondaryTitle(this.imageAddressField.getText());
    }
}
