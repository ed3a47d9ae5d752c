package fr.ralvedor.tms.gui;

import javax.swing.JPanel;

/**
 * Panel personnalisé de l'application.
 */
public abstract class BasePanel extends JPanel {

}
