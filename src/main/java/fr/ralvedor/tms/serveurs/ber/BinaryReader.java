package fr.ralvedor.tms.serveurs.ber;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.UUID;

import fr.ralvedor.database.HypervisorDao;

public final class BinaryReader {
	
	private byte[] data;
	private int position = 0;
	
    public BinaryReader(ByteSource worker) {
    	data = worker.getBytes();
    }

    public final int length() { return data.length; }
    
	public final byte readByte() {
		byte bytes[] = new byte [1];
		System.arraycopy (data, position, bytes, 0, 1);
		position++;
		return bytes[0];
	}

	public final byte[] readFourBytes(int i) {
		byte bytes[] = new byte [4];
		System.arraycopy (data, position, bytes, 0, 4);
		position+=4;
		return bytes;
	}

	public final byte readLastByte() {
		byte bytes[] = new byte [1];
		System.arraycopy (data, data.length-1, bytes, 0, 1);
		return bytes[0];
	}

	// Reads the remaining bytes except the last one as a UTF-8 string, without NUL characters
	public final String readTrailingString() {
		byte bytes[];
		bytes = new byte [data.length - 1 - position];
		System.arraycopy (data, position, bytes, 0, data.length - 1 - position);

		String s;
		try {
			s = new String(bytes, "UTF-8");
			s = s.replaceAll("\\u0000","");
			return s;
		}  catch (Exception e) {
			return "";
		}
	}

	public final String readRemainingString() {
		byte bytes[];
		bytes = new byte [data.length - position];
		System.arraycopy (data, position, bytes, 0, data.length - position);

		String s;
		try {
			s = new String(bytes, "UTF-8");
			s = s.replaceAll("\\u0000","");
			return s;
		}  catch (Exception e) {
			return "";
		}
	}

	public final long readLong32() {
		byte bytes[] = new byte [4];
		System.arraycopy (data, position, bytes, 0, 4);
		position = position + 4;
		BigInteger bigIn = new BigInteger(bytes) ;
		return bigIn.longValue();
	}

	public final int readShort() {
		byte bytes[] = new byte [2];
		System.arraycopy (data, position, bytes, 0, 2);
		position = position + 2;
		BigInteger bigIn = new BigInteger(bytes) ;
		return bigIn.intValue();
	}

	public final BigInteger readBigInteger64() {
		byte bytes[] = new byte [8];
		System.arraycopy (data, position, bytes, 0, 8);
		position = position + 8;
		return new BigInteger(bytes);
	}

	// Reads 8 bytes as a little endian long
	public final BigInteger readLittleEndianBigInteger() { 
		byte bytes[] = new byte [8];
		System.arraycopy (data, position, bytes, 0, 8);
		position = position + 8;
        ByteOrder order = ByteOrder.LITTLE_ENDIAN; 
		Long l = ByteBuffer.wrap(bytes).order(order).getLong();
        return new BigInteger(l.toString());   
    } 
	
	public final long readLong() {
		BigInteger bigIn  = (readBigInteger64());
		return bigIn.longValue();
	}

	public final String readString(int len) {
		byte bytes[] = new byte [len];
		System.arraycopy (data, position, bytes, 0, len);
		position = position + len;
		String s;
		try {
			s = new String(bytes, "UTF-8");
			s = s.replaceAll("\\u0000","");
			return s;
		}  catch (Exception e) {
			return "";
		}
	}

	public final byte[] readUuidBytes() {
		byte bytes[] = new byte [16];
		System.arraycopy (data, position, bytes, 0, 16);
		position = position + 16;
		return bytes;		
	}
	
    /* 
     * Static helper functions 
     * 
     */
    
	public static byte[] longToBytes(long value) {
    	BigInteger bigIn = BigInteger.valueOf(value);
		byte bytes[] = bigIn.toByteArray();
		byte byte2[] = new byte [4];
		Arrays.fill( byte2, (byte) 0 );
		int len;
		if (bytes.length > 4)
			len = 4;
		else
			len = bytes.length;
		System.arraycopy (bytes, 0, byte2, 4-len, len);
		return byte2;
	}

	public static byte[] bigIntegerToBytes(BigInteger bigIn) { 
		byte bytes[] = bigIn.toByteArray();
		byte byte2[] = new byte [8];
		Arrays.fill( byte2, (byte) 0 );
		int len;
		if (bytes.length > 8)
			len = 8;
		else
			len = bytes.length;
		System.arraycopy (bytes, 0, byte2, 8-len, len);
		return byte2;
	}
		
    /**
     * Converts a string to a zero-padded byte array in UTF-8 format
     * @param text The string
     * @param maxLen minimum length of the array, grown to the encoded length if shorter
     * @return The string as byte array
     */
	public static byte[] stringToFixedBytes(String text, int maxLen) {
        byte bytes[];
        byte byte2[];
        int maxlen2;
		try { 
			bytes = text.getBytes("UTF-8");
			if (maxLen < bytes.length)
				maxlen2 = bytes.length;
			else
				maxlen2 = maxLen;
			byte2 = new byte[maxlen2];
			System.arraycopy(bytes, 0, byte2, 0, bytes.length > maxlen2 ? maxlen2 : bytes.length);
			return byte2;
    	} catch (Exception e) {
    		HypervisorDao.handleException(e, null, false, null);
    	}
		return (new byte[maxLen]);
	}
	
	
    /*
	 *   Converts a string into an octet representation in UTF-8 format
	 */
	public static byte[] stringToBytes(String text) { 
        byte bytes[];
        byte byte2[];
		try { 
			bytes = text.getBytes("UTF-8");
			byte2 = new byte[bytes.length];
			System.arraycopy(bytes, 0, byte2, 0, bytes.length);
			return (byte2);
    	} catch (Exception e) {
    		HypervisorDao.handleException(e, null, false, null);
    	}
		return (new byte[0]);
	}

	/**
	 * Informs the caller if this UUID is nil ( 00-00-... )  
	 * @param uuid A byte array
	 * @return True if this UUID is nil
	 */
	public static boolean isNilUuid(byte[] uuid) {
		if (uuid.length != 16)
			return false;
		for(byte b : uuid) {
			if (b != 0)
				return false;
		}
		return true;
	}
	
	public static String bytesToUuid(byte[] uuid) {
		if (uuid.length != 16)
			return "";
		byte[] lowBytes = new byte[8];
		byte[] highBytes = new byte[8];
		System.arraycopy(uuid, 0, lowBytes, 0, 8);
		System.arraycopy(uuid, 8, highBytes, 0, 8);
		long low = new BigInteger(lowBytes).longValue();
		long high = new BigInteger(highBytes).longValue();
		UUID uuidFmt = new UUID(low, high);

		return uuidFmt.toString();
	}
	
	public static byte[] uuidStringToBytes(String uuid) {
		if (uuid == null)
			return null;
        try {
        	uuid = uuid.replaceAll("-","");
        	uuid = uuid.replaceAll("urn:uuid:","");
    		if (uuid.length() != 32)
    			return null;
    		
			int len = uuid.length();
		    byte[] data = new byte[len / 2];
		    int i = 0;
		    while (i < len) {
		        data[i / 2] = (byte) ((Character.digit(uuid.charAt(i), 16) << 4)
		                             + Character.digit(uuid.charAt(i+1), 16));
		        i += 2;
		    }
		    return data;
    	} catch (Exception e) {
    		return null;
    	}
	}
}
