package fr.ralvedor.assistant;

import fr.ralvedor.tms.modele.ShowtimeEntry;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXTable;

/**
 * Table of the tablet web-service entries; refresh shows the certificate data that
 * CertificateWriter has just written into an entry.
 */
public final class CertificatePanel extends JPanel {

    private ServerTableModel tableModel;

    public CertificatePanel(ArrayList<ShowtimeEntry> servers) {
        tableModel = new ServerTableModel(servers);
        setLayout(new BorderLayout());
        add(new JScrollPane(new JXTable(tableModel)), BorderLayout.CENTER);
    }

    public final void refresh() {
        tableModel.fireTableDataChanged();
    }
}
