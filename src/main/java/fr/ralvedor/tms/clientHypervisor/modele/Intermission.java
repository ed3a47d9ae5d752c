/*
 * Holds one intermission's status byte, its duration, its position in seconds and its start
 * timestamp, all set once through the constructor.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class Intermission {
   private byte status;
   private long duration;
   private long positionsecond;
   private long startimestamp;

   public Intermission(byte status, long duration, long positionsecond, long startimestamp) {
       this.status = status;
       this.duration = duration;
       this.positionsecond = positionsecond;
       this.startimestamp = startimestamp;
   }
}
