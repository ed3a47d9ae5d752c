/*
 * Checked exception that can carry a byte code; the code stays -1 unless given through the byte
 * constructor or setCode.
 */
package fr.ralvedor.tms.serveurs;

public class ServerException extends Exception
{
    private byte code = -1;

    public ServerException()
    {
        super();
    }

    public ServerException(byte nack)
    {
        super();
        this.code = nack;
    }

    public ServerException(String msg)
    {
        super(msg);
    }

    public final byte getCode()
    {
        return code;
    }

    public final void setCode(final byte code)
    {
        this.code = code;
    }
}
