package fr.ralvedor.tms.gui.programmationhebdo;

import javax.swing.JPanel;

public class ProgrammationHebdoPanel extends JPanel {
}
