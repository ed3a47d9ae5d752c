package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.TabletWebServiceClient;

import java.util.ArrayList;

/**
 * Cette classe permet le transfert par lots des KDM vers les écran du cinéma (lancée depuis un thread dédié).
 */
public final class TransferBatch
{
  MainTMS mainTms;
  TransferProgress parent;
  ArrayList<KdmEntry> kdms;
  TabletWebServiceClient server;

  /**
   * Holds one client's KDM list. parent receives this batch's progress deltas.
   */
  public TransferBatch(MainTMS mainTms, TransferProgress parent, ArrayList<KdmEntry> kdms, TabletWebServiceClient server)
  {
    this.mainTms = mainTms;
    this.kdms = kdms;
    this.server = server;
    this.parent = parent;
  }
}
