/*
 * Builds one row that edits a plain-text layout property: a name label and an editable text field
 * that starts with the property's value when it has one. getProperty copies the field text back
 * into the same property object and returns it.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.tms.modele.LayoutRegion;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class TextPropertyPanel extends JPanel 
{
    private LayoutRegion property;
    private JLabel nameLabel;
    private JTextField textField;

    public TextPropertyPanel(LayoutRegion property) 
    {
        this.property = property;

        nameLabel = new JLabel();
        textField = new JTextField();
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

        textField.setColumns(15);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // A weight of 100, against 1 for the label, gives the field almost all the spare width.
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(textField, gridBagConstraints);
        this.nameLabel.setText(this.property.getName());
        if (this.property.getValue() != null) {
            this.textField.setText(this.property.getValue());
        }
    }

    public final LayoutRegion getProperty() 
    {
        // Runs on each call, so an untouched field still overwrites the value; a null value comes
        // back as the empty text the field started with.
        property.setValue(textField.getText());
        return property;
    }
}
