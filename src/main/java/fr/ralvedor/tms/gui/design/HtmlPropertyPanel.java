/*
 * Builds one row that edits an HTML layout property: a name label, a read-only HTML pane in a
 * scroll pane, and a modify button that opens the editor through HtmlButtonListener. Two forms of
 * the content are kept. The pane shows the property's TmsValue, and the html field holds the
 * property's value; getProperty writes both back into the same property object.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.tms.modele.LayoutRegion;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

public final class HtmlPropertyPanel extends JPanel 
{
    private LayoutRegion property;

    private JButton button;
    private JLabel nameLabel;
    private JScrollPane scrollPane;
    /**
     * Package-visible so HtmlButtonListener can read its text and replace it after editing.
     */
    JTextPane htmlPane;
    /**
     * Converted HTML that getProperty stores as the value. It starts as that value, possibly null,
     * and changes only when the editor returns text.
     */
    String html;

    public HtmlPropertyPanel(LayoutRegion property) 
    {
        this.property = property;

        nameLabel = new JLabel();
        scrollPane = new JScrollPane();
        htmlPane = new JTextPane();
        button = new JButton();
        setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints;

        nameLabel.setText("Nom propriete");
        nameLabel.setMaximumSize(new Dimension(150, 14));
        nameLabel.setMinimumSize(new Dimension(150, 14));
        nameLabel.setPreferredSize(new Dimension(150, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(nameLabel, gridBagConstraints);

        // With fill BOTH and weights of 100, the scroll pane takes the spare width and height; its
        // preferred size mainly sets a starting height of 150 pixels.
        scrollPane.setPreferredSize(new Dimension(8, 150));
        htmlPane.setEditable(false);
        // Set before any setText, so the pane renders the markup instead of showing the tags.
        htmlPane.setContentType("text/html");
        scrollPane.setViewportView(htmlPane);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(scrollPane, gridBagConstraints);

        button.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/proprietes.png")));
        // Uses the MessagesAssistant bundle; a missing bundle or BTN_MODIFIER key throws
        // MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
        button.setText(bundle.getString("BTN_MODIFIER"));
        button.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setIconTextGap(0);
        button.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/proprietes-lo.png")));
        button.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/proprietes-hi.png")));
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.addActionListener(new HtmlButtonListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        add(button, gridBagConstraints);
        // The pane is filled from TmsValue, not from the value, so the two can differ.
        if (this.property.getTmsValue() != null)
            this.htmlPane.setText(this.property.getTmsValue());
        this.nameLabel.setText(this.property.getName());
        // There is no null check here: a missing value leaves html null, and getProperty then
        // writes null back.
        this.html = this.property.getValue();
    }

    public final LayoutRegion getProperty() {
        // Both are written on each call. The pane text comes back through the HTML editor kit, so
        // it can be reformatted markup rather than the text that was set.
        property.setValue(html);
        property.setTmsValue(htmlPane.getText());
        return property;
    }
}
