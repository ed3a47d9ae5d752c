package fr.ralvedor.inventory;

final class FrameHideTask implements Runnable {
    FrameHideTask(CriteriaDialog frame) {
        this.target = frame;
    }

    /**
     * Sets the confirmed flag before hiding, so it is already set once hidden.
     */
    public final void run() {
        this.target.confirmed = true;

        this.target.setVisible(false);
    }

    private CriteriaDialog target;
}
