/*
 * Hides the playlist criteria dialog. It first marks the dialog modified, unless the generic pack
 * box is ticked while no pack is chosen (selected index -1); in that case nothing is marked.
 */
package fr.ralvedor.tms.gui.playlist;

final class CloseDialogRunnable implements Runnable {
    private PlaylistCriteriaDialog owner;

    CloseDialogRunnable(PlaylistCriteriaDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!owner.genericPackCheck.isSelected() || owner.packCombo.getSelectedIndex() != -1) {
            PlaylistCriteriaDialog.markModified(owner, true);
        }
        // On ferme la fenêtre
        this.owner.setVisible(false);
    }
}
