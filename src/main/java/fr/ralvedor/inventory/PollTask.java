package fr.ralvedor.inventory;

import fr.ralvedor.database.HypervisorDao;

import java.util.TimerTask;

/**
 * Timer task that waits for any running inventory to finish, then starts its own, unless a running
 * inventory covered all rooms, and then calls start again.
 */
final class PollTask extends TimerTask {

  /** Référence sur le rafraîchisseur. */
  private ServerRefresher owner;

  /** Gestion du timer. */
  PollTask(final ServerRefresher refresher) {

    // Référence sur le rafraîchisseur
    owner = refresher;
  }

  /**
   * Gestion du timer.
   *
   * @see java.util.TimerTask#run()
   */
  @Override
  public void run() {

    // Inventaire en cours avec toutes les salles sélectionnées
    boolean allRoomsSelected = false;

    // Si c'est le premier lancement
    if (owner.firstRun) {

      ServerRefresher.clearFirstRun(owner, false);

      // On attend 10 minutes au premier lancement
      try {
        // 600000 ms is 10 minutes, and the timer thread is blocked for that time.
        Thread.sleep(600000L);
      } catch (final Exception e) {
        // Gestion erreurs
        HypervisorDao.handleException(e, owner.tms, false, null);
      }
    }

    // Lancement de l'analyse de serveurs
    owner.refreshAsync();

    // Inventaire en cours ?
    boolean running;

    // Attente tant qu'un inventaire est en cours
    do {

      // Reset on each pass, so the loop polls every second until no inventory is running.
      running = false;

      try {
        // Attente d'une seconde
        Thread.sleep(1000L);
      } catch (final Exception e) { // Gestion erreurs
        HypervisorDao.handleException(e, owner.tms, false, null);
      }

      if (AutoInventory.isRunning()) {
        running = true;
      }
      // Seeing an all-rooms inventory once during the wait is enough to skip this cycle's own run.
      if (AutoInventory.isRunning() && AutoInventory.isAllRoomsSelected()) {
        allRoomsSelected = true;
      }

    } while (running);

    // Lancement inventory
    if (owner.refreshTask == null) {
      // Created once, then reused on later cycles.
      owner.refreshTask =
          new AutoInventory(owner.tms, owner.tms.getDatabase(), null, owner.servers, true);
    }

    if (!allRoomsSelected) {
      owner.refreshTask.runInventory();
    }

    owner.start();
  }
}
