/*
 * Server exception set to code 3 unless the status text is exactly OK.
 */
package fr.ralvedor.tms.serveurs.gdc;

import fr.ralvedor.tms.serveurs.ServerException;

final class GdcStatusAck extends ServerException
{
  public GdcStatusAck(final String code)
  {
    if(!code.equals("OK")) {
      setCode((byte)3);
    }
  }
}
