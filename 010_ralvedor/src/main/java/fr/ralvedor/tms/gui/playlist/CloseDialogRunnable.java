package fr.ralvedor.tms.gui.playlist;

final class CloseDialogRunnable implements Runnable {
    private CriteriaDialog owner;

    CloseDialogRunnable(CriteriaDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Criteria are applied unless the generic-pack box is checked with no pack chosen (index
        // -1). The dialog hides either way.
        if (!owner.genericPackCheck.isSelected() || owner.packCombo.getSelectedIndex() != -1) {
            owner.applyCriteria(true);
        }
        // On ferme la fenêtre
        this.owner.setVisible(false);
    }
}
