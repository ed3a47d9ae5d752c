/*
 * Gathers fixed byte sequences as public static arrays so other classes can refer to them by name.
 * The class has no methods, so all use of these bytes lies with its callers. A buffer read from
 * input is a different object from any of these fields, so matching must compare contents, for
 * example with Arrays.equals, because == only tests identity.
 */
package fr.ralvedor.tms.serveurs.doremi;

/**
 * KEY_HEADER holds 16 bytes and each CODE_ array holds 3 bytes; code that reads them relies on
 * those lengths. The arrays are shared static instances. final fixes only the reference, so
 * writing into an array changes it for every user.
 */
public final class KeyConstants {
	/**
	 * A caller that needs a changed header should work on KEY_HEADER.clone(), which leaves this
	 * shared array untouched.
	 */
	public static final byte[] KEY_HEADER =  
		{(byte)0x06, (byte)0x0e, (byte)0x2b, (byte)0x34, 
         (byte)0x02, (byte)0x05, (byte)0x01, (byte)0x0a,
         (byte)0x0e, (byte)0x10, (byte)0x01, (byte)0x01, 
         (byte)0x01, (byte)0x00, (byte)0x00, (byte)0x00 }; 
	
	/**
	 * Across the CODE_ arrays the first byte runs from 0x01 to 0x0C and the second byte is always
	 * odd; here CODE_110 holds 01 01 00.
	 */
	public final static byte[] CODE_110 =  
		{(byte)0x01, (byte)0x01, (byte)0x00}; 	
	public final static byte[] CODE_130 =  
		{(byte)0x01, (byte)0x03, (byte)0x00}; 
	/**
	 * CODE_131 differs from CODE_130 only in its last byte, so comparing just the first two bytes
	 * cannot tell them apart.
	 */
	public final static byte[] CODE_131 =  
		{(byte)0x01, (byte)0x03, (byte)0x01}; 
	public final static byte[] CODE_11D0 =  
		{(byte)0x01, (byte)0x0D, (byte)0x00}; 
	public final static byte[] CODE_105 =  
		{(byte)0x01, (byte)0x05, (byte)0x00}; 		
	public final static byte[] CODE_10B =  
		{(byte)0x01, (byte)0x0B, (byte)0x00}; 
	public final static byte[] CODE_210 =  
		{(byte)0x02, (byte)0x01, (byte)0x00}; 
	public final static byte[] CODE_230 =  
		{(byte)0x02, (byte)0x03, (byte)0x00}; 
	public final static byte[] CODE_250 =  
		{(byte)0x02, (byte)0x05, (byte)0x00}; 
	public final static byte[] CODE_270 =  
		{(byte)0x02, (byte)0x07, (byte)0x00}; 	
	public final static byte[] CODE_290 =  
		{(byte)0x02, (byte)0x09, (byte)0x00}; 	
	public final static byte[] CODE_310 =  
		{(byte)0x03, (byte)0x01, (byte)0x00}; 	
	public final static byte[] CODE_330 =  
		{(byte)0x03, (byte)0x03, (byte)0x00}; 
	public final static byte[] CODE_350 =  
		{(byte)0x03, (byte)0x05, (byte)0x00}; 	
	/**
	 * CODE_31B1 is one of four codes whose last byte is 0x01, with CODE_131, CODE_411 and
	 * CODE_471; every other code ends in 0x00.
	 */
	public final static byte[] CODE_31B1 =  
		{(byte)0x03, (byte)0x1b, (byte)0x01}; 		
	public final static byte[] CODE_390 =  
		{(byte)0x03, (byte)0x09, (byte)0x00}; 
	public final static byte[] CODE_3B0 =  
		{(byte)0x03, (byte)0x0B, (byte)0x00};
	public final static byte[] CODE_3D0 =  
		{(byte)0x03, (byte)0x0D, (byte)0x00};
	public final static byte[] CODE_3F0 =
		{(byte)0x03, (byte)0x0F, (byte)0x00};	
	public final static byte[] CODE_311 =  
		{(byte)0x03, (byte)0x11, (byte)0x00}; 
	public final static byte[] CODE_313 =  
		{(byte)0x03, (byte)0x13, (byte)0x00}; 
	public final static byte[] CODE_315 =  
		{(byte)0x03, (byte)0x15, (byte)0x00}; 
	public final static byte[] CODE_317 =  
		{(byte)0x03, (byte)0x17, (byte)0x00}; 
	public final static byte[] CODE_31D0 =  
		{(byte)0x03, (byte)0x1D, (byte)0x00}; 
	public final static byte[] CODE_31F0 =  
		{(byte)0x03, (byte)0x1F, (byte)0x00}; 
	public final static byte[] CODE_325 =  
		{(byte)0x03, (byte)0x25, (byte)0x00}; 
	/**
	 * CODE_323 is declared after CODE_325, so declaration order does not follow byte order; any
	 * code that needs them ordered must sort by content.
	 */
	public final static byte[] CODE_323 =
		{(byte)0x03, (byte)0x23, (byte)0x00};
	public final static byte[] CODE_411 =
		{(byte)0x04, (byte)0x01, (byte)0x01};
	public final static byte[] CODE_430 =
		{(byte)0x04, (byte)0x03, (byte)0x00};
	public final static byte[] CODE_450 =
		{(byte)0x04, (byte)0x05, (byte)0x00};
	public final static byte[] CODE_471 =
		{(byte)0x04, (byte)0x07, (byte)0x01};
	public final static byte[] CODE_4B0 =  
		{(byte)0x04, (byte)0x0B, (byte)0x00};
	public final static byte[] CODE_4D0 =  
		{(byte)0x04, (byte)0x0D, (byte)0x00};
	public final static byte[] CODE_4F0 =  
		{(byte)0x04, (byte)0x0F, (byte)0x00};
	public final static byte[] CODE_510 =  
		{(byte)0x05, (byte)0x01, (byte)0x00};
	public final static byte[] CODE_530 =  
		{(byte)0x05, (byte)0x03, (byte)0x00};	
	public final static byte[] CODE_570 =  
		{(byte)0x05, (byte)0x07, (byte)0x00}; 
	public final static byte[] CODE_5B0 =  
		{(byte)0x05, (byte)0x0B, (byte)0x00};	
	public final static byte[] CODE_70F0 =
		{(byte)0x07, (byte)0x0F, (byte)0x00};
	public final static byte[] CODE_711 =  
		{(byte)0x07, (byte)0x11, (byte)0x00}; 
	public final static byte[] CODE_717 =  
		{(byte)0x07, (byte)0x17, (byte)0x00}; 
	public final static byte[] CODE_71B =  
		{(byte)0x07, (byte)0x1B, (byte)0x00}; 
	public final static byte[] CODE_71D =  
		{(byte)0x07, (byte)0x1D, (byte)0x00}; 
	public final static byte[] CODE_723 =    
		{(byte)0x07, (byte)0x23, (byte)0x00}; 
	public final static byte[] CODE_721 =
		{(byte)0x07, (byte)0x21, (byte)0x00}; 
	/**
	 * CODE_801 ends in the same two bytes 01 00 as CODE_110, CODE_210, CODE_310, CODE_510,
	 * CODE_A01 and CODE_C01, so only the first byte separates them.
	 */
	public final static byte[] CODE_801 =  
		{(byte)0x08, (byte)0x01, (byte)0x00}; 
	public final static byte[] CODE_A01 =
		{(byte)0x0A, (byte)0x01, (byte)0x00}; 									
	public final static byte[] CODE_A03 =
		{(byte)0x0A, (byte)0x03, (byte)0x00};
	/**
	 * CODE_A09 sits between CODE_A03 and CODE_A05, another spot where the listing is not sorted by
	 * value.
	 */
	public final static byte[] CODE_A09 = 
		{(byte)0x0A, (byte)0x09, (byte)0x00};										
	public final static byte[] CODE_A05 =
		{(byte)0x0A, (byte)0x05, (byte)0x00};									
	public final static byte[] CODE_A07 =
		{(byte)0x0A, (byte)0x07, (byte)0x00};	
	public final static byte[] CODE_609 =
		{(byte)0x06, (byte)0x09, (byte)0x00};
	public final static byte[] CODE_C01 =  
		{(byte)0x0C, (byte)0x01, (byte)0x00}; 
	
	/**
	 * These are single-byte arrays, kept apart from the three-byte codes.
	 */
	public final static byte[] ONE_BYTE =
		{(byte)0x01};
	/**
	 * As with ONE_BYTE and FIVE_BYTE, the single byte equals the number in the name, here 0x03,
	 * while the array length stays 1.
	 */
	public final static byte[] THREE_BYTE =
		{(byte)0x03};
	public final static byte[] FIVE_BYTE =
		{(byte)0x05};
}
