/*
 * Runnable that commits the entry chosen in a MacroChoiceDialog's model combo box. It reports the
 * entry to the application's model through renameMacro when it differs from the dialog's
 * selectedModel, then marks the dialog initialized and hides it.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.serveurs.MacroBinding;

final class ApplySelectionTask
        implements Runnable {

    /**
     * The outer object.
     */
    private MacroChoiceDialog dialog;

    /**
     * @param dialog
     *            The outer object.
     */
    ApplySelectionTask(
            MacroChoiceDialog dialog) {
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        MacroBinding newModel = null;
        // Index 0 means no binding, so newModel stays null for it and any other entry is cast to
        // MacroBinding.
        if (this.dialog.modelCombo.getSelectedIndex() != 0) {
            newModel = (MacroBinding) this.dialog.modelCombo.getSelectedItem();
        }
        // Notifie le changement seulement si la sélection a réellement changé.
        if ((this.dialog.selectedModel == null && newModel != null)
                || (this.dialog.selectedModel != null && newModel == null)
                || (this.dialog.selectedModel != null && !this.dialog.selectedModel.getMacro()
                        .getValue().equals(newModel.getMacro().getValue()))) {
            // Reached only when at least one side is non-null; the second test catches a non-null
            // old with a null new first, so the third test never dereferences a null newModel.
            this.dialog.application.getModel().renameMacro(this.dialog.selectedModel, newModel);
        }
        this.dialog.initialized = true;
        this.dialog.setVisible(false);
    }
}
