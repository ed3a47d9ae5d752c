/*
 * One framed block in the IP camera settings, editing four text properties of an IpCameraModel and
 * offering crop and delete actions. The constructor reads the model into four fields. The crop
 * button fills the cropping field from a CropDialog. The delete button hands this panel and its
 * model to the CamerasSettingsPanel callback. save writes the four field texts back to the model
 * properties they were read from, then stores the model through HypervisorDao using the
 * assistant's session.
 */
package fr.ralvedor.assistant;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.IpCameraModel;
import fr.ralvedor.tms.util.Messages;

public final class IpCameraPanel
extends JPanel {
    private JButton browseButton;
    private JButton deleteButton;
    private JLabel streamAddressLabel;
    private JLabel imageAddressLabel;
    private JLabel croppingLabel;
    private JLabel nameLabel;
    /**
     * These two fields have package access so the anonymous crop listener can read the stream
     * address and write the cropping value through the captured panel reference.
     */
    JTextField streamAddressField;
    private JTextField imageAddressField;
    JTextField croppingField;
    private JTextField nameField;
    /**
     * These three are final and are set once in the constructor, after initComponents has already
     * attached the listeners. The listeners only read them at click time, so they see the assigned
     * values.
     */
    final IpCameraModel settings;
    final Assistant assistant;
    final CamerasSettingsPanel callback;

    public IpCameraPanel(final Assistant assistant, final CamerasSettingsPanel callback, final IpCameraModel settings) {
        // initComponents must run first because it creates the labels and fields written below.
        // The bundle texts it puts on the labels are then replaced by the Messages text followed
        // by " : ".
        this.initComponents();
        this.assistant = assistant;
        this.callback = callback;
        this.settings = settings;
        this.streamAddressLabel.setText(Messages.getTransferMessage("TXT_ADRESSE_FLUX") + " : ");
        this.croppingLabel.setText(Messages.getTransferMessage("TXT_ROGNAGE") + " : ");
        this.imageAddressLabel.setText(Messages.getTransferMessage("TXT_ADRESSE_IMAGE") + " : ");
        // Fields map to model properties in fixed pairs: nameField to address, streamAddressField
        // to username, croppingField to password, and imageAddressField to stream path. save uses
        // the same pairs in reverse.
        this.nameField.setText(settings.getAddress());
        this.streamAddressField.setText(settings.getUsername());
        this.croppingField.setText(settings.getPassword());
        this.imageAddressField.setText(settings.getStreamPath());
    }

    private void initComponents() {
        this.nameLabel = new JLabel();
        this.nameField = new JTextField();
        this.streamAddressLabel = new JLabel();
        this.streamAddressField = new JTextField();
        this.croppingLabel = new JLabel();
        this.croppingField = new JTextField();
        this.browseButton = new JButton();
        this.imageAddressLabel = new JLabel();
        this.imageAddressField = new JTextField();
        this.deleteButton = new JButton();
        // Held in a local so both anonymous listeners can reach this panel's fields, because
        // inside a listener this refers to the listener itself.
        final IpCameraPanel panel = this;
        // An empty titled border draws a frame around this camera's controls without a caption.
        this.setBorder(BorderFactory.createTitledBorder(""));
        this.setLayout(new GridBagLayout());
        this.nameLabel.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant").getString("LBL_NOM"));
        // There are four field rows, with labels in column 0 and fields in column 1 spanning into
        // column 2. The exception is the cropping row, where the field keeps only column 1 and the
        // crop button takes column 2. Row 4 holds only the delete button.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(this.nameLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(this.nameField, gridBagConstraints);
        this.streamAddressLabel.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantCamerasIP").getString("TXT_ADRESSE_FLUX"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(this.streamAddressLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(this.streamAddressField, gridBagConstraints);
        this.croppingLabel.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantCamerasIP").getString("TXT_ROGNAGE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(this.croppingLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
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
                    // A null or empty result leaves the cropping field unchanged, so a dialog that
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
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 1.0;
        this.add(this.browseButton, gridBagConstraints);
        // The constructor overwrites this literal once initComponents returns.
        this.imageAddressLabel.setText("IMAGE ADDRESS");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(this.imageAddressLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(this.imageAddressField, gridBagConstraints);
        this.deleteButton.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager").getString("BTN_SUPPRIMER"));
        this.deleteButton.addActionListener(new ActionListener(){

            @Override
            public final void actionPerformed(ActionEvent actionEvent) {
                // The callback receives both the panel and its model, so it can drop the widget
                // and the model together. This panel does not remove itself or touch the database
                // here.
                panel.callback.removeSalle(panel, panel.settings);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        // LINE_END puts the button at the right of the last column, below all field rows.
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        // A zero top inset keeps the button close under the fields. The 10-pixel bottom gap leaves
        // space between it and the border.
        gridBagConstraints.insets = new Insets(0, 0, 10, 5);
        this.add(this.deleteButton, gridBagConstraints);
    }

    /**
     * All four model properties are updated before saveIpCamera runs, so the stored record
     * reflects the texts as they are at the moment of the call. The session is fetched from the
     * assistant at each call rather than kept.
     */
    public final void save() {
        this.settings.setAddress(this.nameField.getText());
        this.settings.setUsername(this.streamAddressField.getText());
        this.settings.setPassword(this.croppingField.getText());
        this.settings.setStreamPath(this.imageAddressField.getText());
        HypervisorDao.saveIpCamera(this.assistant.getSession(), this.settings);
    }
}
