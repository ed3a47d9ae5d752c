/*
 * Background task that builds a processor connection for the item selected in the panel's model
 * combo. It uses the panel's IP field and getDepartDate, then returns a ScheduleImporter built
 * from that connection together with the assistant and the panel.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.modele.processeursson.dolby.Cp850Equipment;
import fr.ralvedor.tms.modele.processeursson.dolby.Cp950Equipment;
import fr.ralvedor.tms.modele.processeursson.dolby.DolbyProcessor;
import fr.ralvedor.tms.modele.processeursson.dolby.PersistentConnection;
import fr.ralvedor.tms.gui.creationDCP.controler.process.ScheduleImporter;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

/**
 * Tache d'import des programmations.
 */
final class DcpCreationStep extends BackgroundTask {

    DcpCreationStep(ProcessorPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final Object doInBackground() {
        PersistentConnection equipement = null;
        // The type checks run in order and the first instanceof match wins. An item matching none
        // leaves equipement null, and null is passed to ScheduleImporter as is.
        if (panel.modelCombo.getSelectedItem() instanceof Cp850Equipment) {
            equipement = new Cp850Equipment("", "", panel.ipField.getText(), panel.getDepartDate());
        } else if (panel.modelCombo.getSelectedItem() instanceof Cp950Equipment) {
            equipement = new Cp950Equipment("", "", panel.ipField.getText(), panel.getDepartDate());
        } else if (panel.modelCombo.getSelectedItem() instanceof DolbyProcessor) {
            equipement = new DolbyProcessor("", "", panel.ipField.getText(), panel.getDepartDate());
        }
        return new ScheduleImporter(panel.assistant, equipement, panel);
    }

    private ProcessorPanel panel;
}
