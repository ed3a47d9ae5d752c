package fr.ralvedor.tms.serveurs.christie;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Représente un bloc TLV
 *
 */
public class TlvBlock {
	
	/**
	 * Running byte count of the encoded entries: for each entry, 4 key bytes, its length prefix
	 * and its value. putBytes and remove keep it in step, and getTotalSize relies on it.
	 */
	private int payloadSize=0;
	private byte revision=0;
	private byte priority=0;
	private byte mode=0;
	private byte channel=0;
	private byte kind=0;
	private short sequence;
	private Map<Integer,byte[]> entries = new HashMap<Integer, byte[]>();
	/**
	 * Six-byte header that parse requires at offset 0.
	 */
	private static final byte magic[]= new byte[]{ 0x7b, 0x02, 0x34, 0x2b, 0x01, 0x00};
	private static final Date startDate=new Date(1970,1,1,0,0,0);
	
	public final void setKind(byte kind) {
		this.kind=kind;
		
	}
	
	/**
	 * Retourne les clefs des entrées
	 * @return
	 *   Un tableau d'entiers 
	 *  
	 */
	public int[] keys()
	{
		// The order follows HashMap iteration, not insertion, and toBytes writes entries in this
		// order.
		int[] rv=new int[entries.keySet().size()];
		int cpt=0;
		for(int key: entries.keySet())
		{
			rv[cpt++]=key;
		}
		
		return rv;
	}
	
	public void setMode(byte mode)
	{
		this.mode=mode;
	}
	
	public void setChannel(byte channel)
	{
		this.channel=channel;
	}
	
	public void setPriority(byte priority)
	{
		this.priority=priority;
	}	

	/**
	 * Stocke une chaine de bytes dans le bloc
	 * @param key
	 *    Clef de l'entrée
	 * @param value
	 *    Tableau d'octets
	 * @return
	 *   Vrai pour succès
	 */
	public boolean putBytes(int key, byte[] value)
	{
		if (null==value)
		{
			return false;
		}
		// Removing first takes the old entry's share out of payloadSize before the new one is
		// added.
		if (true==entries.containsKey(key))
			remove(key);
		
		// Example: a 10-byte value adds 10 + 4 + 1 = 15.
		payloadSize=payloadSize+value.length+4+sizeOfLength(value.length);
		// The copy keeps later changes to the caller's array out of the block.
		entries.put(key,value.clone());
		
		return true;
	}
	
	/**
	 * Stocke un booléen
	 * 
	 * @param key
	 *   Clef de l'entrée
	 * @param value
	 *   La valeur, vrai ou false
	 * @return
	 *   Vrai pour succès
	 */
	public boolean putBool(int key, boolean value)
	{
		byte[] v=new byte[1];
		if (value)
			v[0]=1;
		else
			v[0]=0;
		
		return putBytes(key, v );
	}
	
	public boolean putInt32(int key, int value)
	{
		return putBytes(key, intToBytes(value));
	}

	
	/**
	 * Stocke toujours la valeur 1 sous la clef 2 ; les paramètres
	 * ne sont pas utilisés.
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean putDefault(int key, int value)
	{
		return putBytes(2, intToBytes(1));
	}
	
	/**
	 * Récupération d'une valeur entière
	 * @param key
	 * 			Clef de la valeur dont la valeur est à retourner
	 * @return  
	 * 			La valeur de l'entrée
	 * @throws TlvException
	 * 			Si clef inconnue, ou autre problème 
	 */
	public int getInt32(int key) throws TlvException
	{
		try
		{
			// A missing key (null) or a value shorter than 4 bytes throws and is wrapped. Only the
			// first 4 bytes of a longer value are read.
			return bytesToInt(entries.get(key));
		}
		catch (IllegalArgumentException e)
		{
			throw new TlvException("GetInt32 asked for missing element "+key,e);
		}
		catch (Exception e)
		{
			throw new TlvException("GetInt32 asked for missing element "+key,e);
		}
	}
	
	public boolean putInt64(int key, long value)
	{
		return putBytes(key, longToBytes(value));
	}
	
	public boolean putUInt64(int key, long value)
	{
		return putBytes(key, longToBytes(value));
	}
	
	public boolean putInt64Zero(int key, long value)
	{
		// Always stores eight zero bytes. The value argument is not used.
		return putBytes(key, longToBytes(0));
	}
	
	public boolean putWideString(int key, String value)
	{
		if (null==value)
			return false;
		
		try {
			return putBytes(key,value.getBytes("UTF-16LE"));
		} catch (UnsupportedEncodingException e) {
			return false;
		}
	}
	
	public boolean putUtf16Text(int key, String value)
	{
		if (null==value)
			return false;
		
		try {
			return putBytes(key,value.getBytes("UTF-16LE"));
		} catch (UnsupportedEncodingException e) {
			return false;
		}
	}
	
	public String getUtf16String(int key)
	{
		// A missing key or a decoding failure gives an empty string, not null.
		byte btab[]=entries.get(key);

		String st="";
		
		if (null!=btab)
		{
			try {
				st=new String(btab,"UTF-16LE");
			} catch (Exception e) {
				st="";
			}
		}
		
		return st;
	}
	
	public String getUtf8String(int key)
	{
		byte btab[]=entries.get(key);

		String st="";
		
		if (null!=btab)
		{
			try {
				st=new String(btab,"UTF-8");
			} catch (Exception e) {
				st="";
			}
		}
		
		return st;
	}
	 

	/**
	 * Stocke une valeur sous forme de chaine, composée uniquement de caracteres ASCII
	 * @param key
	 *    Clef de l'entrée
	 * @param value
	 *    Valeur à stocker
	 * @return
	 *    Vrai pour succès
	 */
	public boolean putAsciiString(int key, String value)
	{
		if (null==value)
			return false;
		
		try {
			return putBytes(key,value.getBytes("US-ASCII"));
		} catch (UnsupportedEncodingException e) {
			return false;
		}
	}
	
	public boolean putUtf8String(int key, String value)
	{
		if (null==value)
			return false;
		
		try {
			return putBytes(key,value.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return false;
		}
	}
	
	
	/**
	 * Retourne la valeur de la clef 2 sous forme de chaine ASCII
	 * @param key
	 *   Non utilisé
	 * @return
	 *    Valeur
	 */
	public String getAsciiString(int key)
	{
		byte btab[]=entries.get(2);

		String st="";
		
		if (null!=btab)
		{			
			try {
				st=new String(btab,"US-ASCII");
			} catch (UnsupportedEncodingException e) {
				st="";
			}
		}
		
		return st;
	}
	
	/**
	 * Retourne la taille totale du message TLV
	 * @return
	 *  Taille en octets du message
	 */
	
	public int getTotalSize()
	{
		// 18 header bytes, then the payload length prefix, then the payload. Example: one 2-byte
		// entry gives a payload of 4 + 1 + 2 = 7 and a total of 18 + 1 + 7 = 26.
		return 18+payloadSize+sizeOfLength(payloadSize);
	}
	
	public byte[] toBytes()
	{
		// Header layout: 0-5 magic, 6 revision, 7 kind, 8-9 sequence little-endian, 10 mode, 11
		// channel, 14 priority. Bytes 12, 13 and 15-17 stay zero.
		byte[] rv=new byte[getTotalSize()];
		System.arraycopy(magic, 0, rv, 0,6);
		rv[6]=revision;
		rv[7]=kind;
		rv[11]=channel;
		byte[] bytes=shortToBytes(sequence);
		rv[8]=bytes[0];
		rv[9]=bytes[1];

		rv[10]=mode;
		rv[14]=priority;

		bytes=encodeLength(payloadSize);
		System.arraycopy(bytes, 0, rv, 18,bytes.length);
		int cpt=18+bytes.length;
		
		// Each entry is written as the key in 4 little-endian bytes, then the value's length
		// prefix, then the value bytes.
		for (int i: keys())
		{
			bytes=entries.get(i);
			System.arraycopy(intToBytes(i), 0, rv, cpt,4);
			cpt+=4;
			byte varint[]=encodeLength(bytes.length);
			System.arraycopy(varint, 0, rv, cpt,varint.length);
			cpt+=varint.length;
			System.arraycopy(bytes, 0, rv, cpt,bytes.length);
			cpt+=bytes.length;
		}
		return rv;
	}
	

	
	/**
	 * Construit un bloc à partir d'un message, ou retourne null si
	 * l'entête ne correspond pas.
	 */
	public static TlvBlock parse(byte[] message)
	{
		boolean found=true;
		byte[] bytes;
		
		// A message under 18 bytes, or with any differing magic byte, returns null.
		if (message.length>=18)
			for (int i=0; i<6; i++)
			{
				if (message[i]!=magic[i])
					found=false;
			}
		else
			found=false;

		if (false==found)
		{
			return null;
		}
		
		TlvBlock tlv=new TlvBlock();
		// Reads the same offsets that toBytes writes.
		tlv.revision=message[6];
		tlv.kind=message[7];
		tlv.setMode(message[10]);
		
		bytes=new byte[2];
		System.arraycopy(message,8,bytes,0,2);
		tlv.sequence=bytesToShort(bytes);  
		tlv.setChannel(message[11]);
		tlv.priority=message[14];
		
		// An invalid length prefix gives first = 0 and second = 0, so no entries are read.
		ValuePair pair=readVarint(message,18);
		// Entries go through putBytes, which rebuilds payloadSize. For a repeated key, the last
		// value wins.
		tlv.readEntries(message, 18+pair.first, pair.second);
		return tlv;
	}
	
	public void readEntries(byte[] buffer,int pos, int limit)
	{
		int end=pos+limit;
		// Stops at the payload end, or when fewer than five bytes remain, since a key takes four
		// bytes and a length at least one.
		while ( (pos<end) && (pos+4<buffer.length) )
		{
			try {
				byte[] bytes = new byte[4]; 
				System.arraycopy(buffer, pos, bytes, 0, 4);
				int id=bytesToInt(bytes);  
				pos+=4;
				
				// Taille de la valeur, codée en longueur variable
				ValuePair pair=readVarint(buffer,pos);
				
				int size=pair.second;
				pos=pos+pair.first;
				
				// Stops on an unreadable prefix or on a value running past the buffer. Entries
				// already read are kept.
				if ( (pair.first==0) || (size<0) || (size>buffer.length-pos) )
					break;
				
				bytes=new byte[size];
				System.arraycopy(buffer, pos, bytes, 0, size);
				pos+=size;
				putBytes(id, bytes);
			}
			catch (IllegalArgumentException e)
			{
				pos=limit;
			}
		}
	}
	
	/**
	 * Lecture d'un index sous forme variable
	 *  
	 * @param buffer
	 * 		Le buffer dans lequel il faut lire
	 * @param pos
	 * 		La position dans le buffer
	 * 
	 */
	public static ValuePair readVarint(byte buffer[], int pos)
	{
		// Returns first = bytes consumed (0 on error) and second = the length. A byte below 0x80
		// is the length itself. 0x81-0x83 give the count of big-endian bytes that follow. Example:
		// 0x82 0x01 0x2C gives first 3, second 300. A first byte of 0x80, or of 0x84 and above, is
		// an error.
		ValuePair res =new ValuePair();
		boolean error=true;
		
		int i=0,val=0;
		if ( pos>=0 && pos<buffer.length)
		{
			if ( ((int)(buffer[pos] & 0xff))>=0x80 )
			{
				int temp =((int)(buffer[pos] & 0xff))&0x7f;
				// Requires every following length byte to lie inside the buffer.
				if ( (temp<=3)&& (temp!=0) && (temp<buffer.length-pos))
				{
					pos+=1;
					for (i=0;i<temp;i++) {
						val <<= 8;
						val += ((int)(buffer[pos++] & 0xff));
					}
					error=false;
					i++;
				
				}
				else
					error=true;
			}
			else
			{
				val=(int)(buffer[pos] & 0xff);
				i=1;
				error=false;
			}
		}
		
		if (true==error)
			i=0;
		
		res.first=i;
		res.second=val;
		
		return res;
	}

	/**
	 * 
	 * @param in
	 *    la longueur à écrire en TLV
	 * @return
	 *    le tableau contenant les octets représentants la longueur (TLV)
	 */
	private static byte[] encodeLength(int in)
	{
		byte[] rv;
		// Inverse of readVarint. Example: 200 becomes 0x81 0xC8. Values of 0x1000000 or more
		// produce no bytes.
		if (in<0x80)
		{
			rv=new byte[1];
			rv[0]=(byte) in;
		}
		else if (in<0x100)
		{
			rv=new byte[2];
			rv[0]=(byte) 0x81;
			rv[1]=(byte) in;
		}
		else if (in<0x10000)
		{
			rv=new byte[3];
			rv[0]=(byte) 0x82;
			rv[1]=(byte)(0xff & (in >> 8));
			rv[2]=(byte)( in & 0xff);
		}
		else if (in<0x1000000)
		{
			rv=new byte[4];
			rv[0]=(byte) 0x83;
			rv[1]=(byte)(0xff & (in >> 16));
			rv[2]=(byte)(0xff & (in >> 8));
			rv[3]=(byte)( in & 0xff);
		}
		else 
		{
			rv=new byte[0];
		}
		 
		return rv;
	}
	
	public void remove(int id)
	{
		// The key must be present. Otherwise bytes is null and this throws NullPointerException.
		byte bytes[]=entries.get(id);
		payloadSize=payloadSize-(bytes.length+4+sizeOfLength(bytes.length));
		entries.remove(id);
	}
	
	private static int sizeOfLength(int length)
	{
		// Byte count that encodeLength uses for the same length: 1 below 0x80, 2 below 0x100, 3
		// below 0x10000, else 4.
		int rv=4;
		
		if (length<0x80)
		{
			rv=1;
		}

		else if (length<0x100)
		{
			rv=2;
		}
		else if (length<0x10000)
		{
			rv=3;		
		}

		return rv;
	}
	
	public static final byte[] shortToBytes( short val )
	{
		return new byte[]{ (byte) (val), (byte)( 0xff & (val>>8))};
	}

	public static final byte[] intToBytes( int val )
	{
		// Little-endian, low byte first. Example: 0x01020304 becomes 04 03 02 01.
		return new byte[]{ (byte) (val), (byte)( 0xff & (val>>8)),
				(byte)( 0xff & (val>>16)),
				(byte)( 0xff & (val>>24))
		};
	}
	
	public static final short bytesToShort( byte[] val)
	{
		return (short) ( (val[0] & 0xff) | ((val[1] & 0xff)<<8));
	}
	
	public static final int bytesToInt( byte[] val)
	{
		// Needs at least 4 bytes. Any further bytes are ignored.
		return  
			val[0] & 0xff
			|((val[1] & 0xff)<<8)
			|((val[2] & 0xff)<<16)
			|((val[3] & 0xff)<<24);
	}
	
	public static final byte[] longToBytes( long val )
	{
		return new byte[]{ (byte) (val), (byte)( 0xff & (val>>8)),
				(byte)( 0xff & (val>>16)),
				(byte)( 0xff & (val>>24)),
				(byte)( 0xff & (val>>32)),
				(byte)( 0xff & (val>>40)),
				(byte)( 0xff & (val>>48)),
				(byte)( 0xff & (val>>56))

		};
	}

	public void setRevision(byte rev) {
		revision=rev;	
	}
	
	public short getSequence()
	{
		return sequence;
	}
}
