/*
 * Builds a single-selection list over the given ServerConfig entries, preselects the first one,
 * and routes Validate, Cancel and the keys handled by GuiUtils on the button row to onToggle.
 * onToggle stores the outcome in selected and hides the window. setVisible(true) is the last step
 * of the constructor, so a modal dialog waits there until it is hidden. Only after that does the
 * caller read getSelectedServer.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Chooses the library that KDMs are imported from or exported to. Each library is
 * shown with its label and host. The dialog is modal: once the constructor returns,
 * getSelectedServer gives the chosen library, or null when the dialog was left without one.
 */
public final class ServerChoiceDialog extends JDialog implements ToggleCallback {

    /**
     * Raw JList over the caller's Vector; the renderer below casts every value to ServerConfig, so
     * the Vector must hold only ServerConfig objects.
     */
    private final JList libraryList;
    /**
     * Stays null unless Validate is confirmed; closing through the title bar only hides the window
     * (HIDE_ON_CLOSE) without calling onToggle, so null remains.
     */
    private ServerConfig selected = null;

    public ServerChoiceDialog(MainTMS parent, boolean modal, Vector<ServerConfig> libraries, boolean importMode) {
        super(parent, modal);
        setTitle(parent.getTitle());
        libraryList = new JList(libraries);
        libraryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Each row reads "label (host)", e.g. label Main on host srv1 shows "Main (srv1)". The
        // string is passed to the default renderer so selection colours and focus are kept.
        libraryList.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                ServerConfig library = (ServerConfig) value;
                return super.getListCellRendererComponent(list, library.getLabel() + " (" + library.getHost() + ")",
                        index, isSelected, cellHasFocus);
            }
        });
        // With an empty Vector no row is selected, so confirming gives a null selection.
        if (!libraries.isEmpty()) {
            libraryList.setSelectedIndex(0);
        }
        JScrollPane listScroll = new JScrollPane(libraryList);
        JButton validateButton = new JButton(Messages.getInventoryMessage("BTN_VALIDER"));
        validateButton.addActionListener(event -> onToggle(true));
        JButton cancelButton = new JButton(Messages.getPlaylistsManagerMessage("BTN_ANNULER"));
        cancelButton.addActionListener(event -> onToggle(false));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(validateButton);
        buttonPanel.add(cancelButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(listScroll, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        pack();
        setLocationRelativeTo(parent);
        // Passes this dialog as the ToggleCallback for the keys GuiUtils handles on the button
        // row; the buttons must already be added.
        GuiUtils.addKeyListenerRecursively(buttonPanel, this);
        // Must stay last: for a modal dialog this call blocks until onToggle or the window close
        // hides it, so everything above has to be ready first.
        setVisible(true);
    }

    @Override
    public final void onToggle(boolean confirm) {
        // getSelectedValue returns null when no row is selected, so confirming with nothing chosen
        // also yields null.
        selected = confirm ? (ServerConfig) libraryList.getSelectedValue() : null;
        setVisible(false);
    }

    /** The chosen library, or null when none was confirmed. */
    public final ServerConfig getSelectedServer() {
        return selected;
    }
}
