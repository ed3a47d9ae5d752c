/*
 * Builds one row that edits a file-valued layout property: a fixed-width name label, a read-only
 * path field that stretches, and a browse button whose FileButtonListener fills that field. The
 * field starts with the property's value when it has one. getProperty copies the field text back
 * into the property, so callers get the edited value only through it.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.LayoutRegion;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class FilePropertyPanel extends JPanel 
{
    /**
     * The edited property; FileButtonListener reads its type and getProperty writes into it.
     */
    LayoutRegion property;
    /**
     * Gives FileButtonListener the model that decides how a file is uploaded.
     */
    MainTMS mainWindow;
    private JButton browseButton;
    private JLabel nameLabel;
    /**
     * Package-visible so FileButtonListener can set it; it is not editable, so only the browse
     * button changes it.
     */
    JTextField pathField;

    public FilePropertyPanel(MainTMS mainWindow, LayoutRegion property) 
    {
        this.property = property;
        this.mainWindow=mainWindow;

        nameLabel = new JLabel();
        pathField = new JTextField();
        browseButton = new JButton();
        setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints;

        // Placeholder, replaced by the property's name at the end of the constructor.
        nameLabel.setText("Nom propriete");
        nameLabel.setPreferredSize(new Dimension(140, 24));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(nameLabel, gridBagConstraints);

        pathField.setColumns(15);
        pathField.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // A weight of 100, against 1 for the label and the button, gives the path field nearly all
        // the spare width.
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(pathField, gridBagConstraints);

        browseButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32.png")));
        // getBundle and getString throw MissingResourceException when the bundle or the BTN_OUVRIR
        // key is absent.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        browseButton.setToolTipText(bundle.getString("BTN_OUVRIR"));
        browseButton.setBorder(null);
        browseButton.setBorderPainted(false);
        browseButton.setContentAreaFilled(false);
        browseButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-lo.png")));
        browseButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-hi.png")));
        browseButton.addActionListener(new FileButtonListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(browseButton, gridBagConstraints);
        this.nameLabel.setText(this.property.getName());
        if (this.property.getValue() != null) {
            this.pathField.setText(this.property.getValue());
        }
    }

    public final LayoutRegion getProperty() 
    {
        // Writes the field text into the property on each call and returns the same object that
        // was passed in, now updated.
        property.setValue(pathField.getText());
        return property;
    }
}
