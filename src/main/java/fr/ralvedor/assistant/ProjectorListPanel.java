/*
 * Assistant step that lists one settings panel per room and checks that no two rooms share a
 * number before it navigates or finishes. Passing the check writes every panel's values back
 * through applyToServerConfig. Forward leads to the macro step and back to the room count step.
 * Finish runs the assistant's closing sequence and exits.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class ProjectorListPanel extends JPanel implements Chainable {

  private Assistant owner;
  private ArrayList<Salle> projectors;
  private JScrollPane scrollPane;
  private JPanel listPanel;

  public ProjectorListPanel(Assistant app, ArrayList<Salle> projectors) {
    owner = app;
    this.projectors = projectors;

    scrollPane = new JScrollPane();
    listPanel = new JPanel();

    setLayout(new GridBagLayout());
    listPanel.setLayout(new GridBagLayout());
    scrollPane.setViewportView(listPanel);
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 100.0;
    constraints.weighty = 100.0;
    constraints.insets = new Insets(5, 5, 5, 5);
    add(scrollPane, constraints);

	buildRows();
  }

  /**
   * Panels fill rows 0 to n-1 of the list, and a filler at row n with weight 999 takes the spare
   * height so the panels stay at the top; with no rooms only the filler is added.
   */
  private void buildRows() {
    owner.setNavigationEnabled(true, true, false);
    
    int row = 0;
    listPanel.setLayout(new GridBagLayout());

    for (Salle config : projectors) {
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = row++;
      constraints.weighty = 1.0;
      constraints.weightx = 100.0;
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      ServerSettingsPanel panel = new ServerSettingsPanel(owner, config);
      listPanel.add(panel, constraints);
    }


    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = row;
    constraints.weighty = 999.0;
    constraints.weightx = 100.0;
    listPanel.add(new JPanel(), constraints);
  }

  
  /** varifie que les numeros de salle entres sont differents */
  private boolean checkUniqueNumbers() {
	ArrayList<Salle> projectors = new ArrayList<Salle>();
	ArrayList<Integer> numbers = new ArrayList<Integer>();
	// Each settings panel builds a room from its current fields; other children such as the filler
	// are skipped.
	for(Component comp : listPanel.getComponents())
		if(comp instanceof ServerSettingsPanel) {
			ServerSettingsPanel panel = (ServerSettingsPanel)comp;
			Salle config = panel.buildServerConfig();
			projectors.add(config);
		}

	// The first repeat stops the scan: numbers 3, 5, 3 warn about room 3 on the third panel and
	// return false. No panels means true.
	for (Salle config : projectors) {
		if( !numbers.contains(config.getNumber()))
			numbers.add(config.getNumber());
		else {
			GuiUtils.showWarningDialog(owner, Messages.getFormattedHallMessage("LBL_SALLE_MEME_NUMERO", new Object[]{Integer.valueOf(config.getNumber())}), Messages.getAssistantMessage("TITRE_APPLI"), 2);
			return false;
		}
	}
	
	return true;
  }
  
  private void commitRows() {
    // Runs only after checkUniqueNumbers has passed, in each of its three callers.
    for (Component comp : listPanel.getComponents()) {
      if (comp instanceof ServerSettingsPanel) {
        ServerSettingsPanel panel = (ServerSettingsPanel) comp;
        panel.applyToServerConfig();
      }
    }
  }

  

  @Override
  public final Chainable next() {
		if( !checkUniqueNumbers() )
			return null;
		
    commitRows();

    return (new MacroManagerPanel(owner));
  }

  
  

  @Override
  public final void commit() {
	  
	// A duplicate number stops the finish before anything is applied or saved.
	if( !checkUniqueNumbers() )
		return;
	  
    commitRows();

    owner.prepareTransfer();
    owner.canFinish();
    owner.saveLicence();
    owner.saveUserAccounts();
    owner.releaseResources();
    owner.transferAll();
    // Ends the JVM with status 0 once the assistant's closing calls have run.
    System.exit(0);

  }


  @Override
  public final Chainable previous() {
	  // Unlike the macro step, going back here also requires distinct numbers and returns null on
	  // a duplicate.
	  if( !checkUniqueNumbers() )
			return null;
	  
	    commitRows();
      return (new RoomCountPanel(owner));
  }


}
