/*
 * Server exception built from a response string; anything other than exactly OK, case included,
 * sets code 3.
 */
package fr.ralvedor.tms.serveurs.gdc;

import fr.ralvedor.tms.serveurs.ServerException;

public final class GdcStatusResponse
  extends ServerException
{
  public GdcStatusResponse(final String response)
  {
    if(!response.equals("OK")) {
      setCode((byte)3);
    }
  }
}
