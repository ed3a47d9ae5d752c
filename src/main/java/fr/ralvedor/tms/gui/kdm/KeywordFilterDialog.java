package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Chooses the rooms whose KDMs the table hides. Each room is listed under the name the table
 * shows, plus an entry for the KDMs of unknown rooms ("LBL_SALLES_INCONNUES"). The rooms hidden
 * so far start ticked. The dialog is modal: once the constructor returns, getSelectedWords gives
 * the ticked names, or null when the dialog was left without confirming.
 */
public final class KeywordFilterDialog extends JDialog implements ToggleCallback {

    /** Entry of the KDMs whose room is unknown, as RoomRowFilter expects it. */
    static final String UNKNOWN_ROOMS = "LBL_SALLES_INCONNUES";

    private final Map<String, JCheckBox> boxes = new LinkedHashMap<String, JCheckBox>();
    private boolean confirmed = false;

    public KeywordFilterDialog(MainTMS parent, ArrayList<String> words, boolean modal) {
        super(parent, modal);
        setTitle(parent.getTitle());
        JPanel roomsPanel = new JPanel(new GridLayout(0, 1));
        roomsPanel.setBorder(BorderFactory.createTitledBorder(Messages.getPlaylistsManagerMessage("COLONNE_SALLE")));
        for (Salle room : parent.getRooms()) {
            addBox(roomsPanel, room.getDisplayName(), room.getDisplayName(), words);
        }
        addBox(roomsPanel, UNKNOWN_ROOMS, Messages.getMessage("LBL_SALLE_INCONNUE"), words);
        JButton validateButton = new JButton(Messages.getInventoryMessage("BTN_VALIDER"));
        validateButton.addActionListener(new ConfirmListener(this));
        JButton cancelButton = new JButton(Messages.getPlaylistsManagerMessage("BTN_ANNULER"));
        cancelButton.addActionListener(new ValidateListener2(this));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(validateButton);
        buttonPanel.add(cancelButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(roomsPanel), BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        pack();
        setLocationRelativeTo(parent);
        GuiUtils.addKeyListenerRecursively(buttonPanel, this);
        setVisible(true);
    }

    private void addBox(JPanel panel, String word, String label, ArrayList<String> words) {
        JCheckBox box = new JCheckBox(label, words != null && words.contains(word));
        boxes.put(word, box);
        panel.add(box);
    }

    @Override
    public final void onToggle(boolean confirm) {
        confirmed = confirm;
        setVisible(false);
    }

    /** The names of the ticked rooms, or null when the choice was not confirmed. */
    public final ArrayList<String> getSelectedWords() {
        if (!confirmed) {
            return null;
        }
        ArrayList<String> words = new ArrayList<String>();
        for (Map.Entry<String, JCheckBox> entry : boxes.entrySet()) {
            if (entry.getValue().isSelected()) {
                words.add(entry.getKey());
            }
        }
        return words;
    }
}
