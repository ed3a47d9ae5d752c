package fr.ralvedor.tms.serveurs.gdc;

public final class GdcConstants
{
  /**
   * Shared mutable arrays, so writing an element changes it for every user.
   */
  public static final byte[] codeTable =
  {
      6, 14, 43, 52, 2, 5, 1, 1, 15, 21, 1, 16, 
      0, 0, 0, 0
  }
  ;
  public static final byte[] flagBytes =
  {
      1
  }
  ;
}
