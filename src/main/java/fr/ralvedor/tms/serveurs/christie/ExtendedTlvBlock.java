package fr.ralvedor.tms.serveurs.christie;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Représente un bloc TLV étendu
 *
 */
public final class ExtendedTlvBlock extends TlvBlock {

	/**
	 * These fields hide TlvBlock's fields of the same names. The methods of this class read and
	 * write these, not TlvBlock's.
	 */
	private int payloadSize=0;
	private byte revision=0;
	private byte priority=0;
	private byte mode=0;
	private byte channel=0;
	private byte kind=0;
	private short count=0;
	private short sequence;
	private Map<Integer,byte[]> entries = new HashMap<Integer, byte[]>();
	/**
	 * Differs from TlvBlock's magic only in byte 4 (0x02 instead of 0x01), so parse and parse2
	 * accept different blocks.
	 */
	private static final byte magic2[]= new byte[]{ 0x7b, 0x02, 0x34, 0x2b, 0x02, 0x00};
	private static final Date startDate=new Date(1970,1,1,0,0,0);
	
	
	public final void setCount(short count) {
		this.count=count;
	}
	
	/**
	 * Retourne les clefs des entrées
	 * @return
	 *   Un tableau d'entiers 
	 *  
	 */
	@Override
	public final int[] keys()
	{
		int[] rv=new int[entries.keySet().size()];
		int cpt=0;
		for(int key: entries.keySet())
		{
			rv[cpt++]=key;
		}
		
		return rv;
	}
	
	@Override
	public final void setMode(byte mode)
	{
		this.mode=mode;
	}
	
	@Override
	public final void setChannel(byte channel)
	{
		// Stores into kind, which toBytes writes at offset 13 and parse2 reads back from there.
		// channel is set only by parse2.
		this.kind=channel;
	}
	
	@Override
	public final void setPriority(byte priority)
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
	@Override
	public final boolean putBytes(int key, byte[] value)
	{
		if (null==value)
		{
			return false;
		}
		if (true==entries.containsKey(key))
			remove(key);
		
		payloadSize=payloadSize+value.length+4+sizeOfLength(value.length);
		entries.put(key,value.clone());
		
		return true;
	}
	
	/**
	 * Prepends a one-byte type code, so the stored value and its share of payloadSize count length
	 * + 1. Example: putInt32 stores 5 bytes and adds 4 + 1 + 5 = 10.
	 */
	private boolean putTypedBytes(int key, byte[] value, byte type)
	{
		if (null==value)
		{
			return false;
		}
		if (true==entries.containsKey(key))
			remove(key);
		
		payloadSize=payloadSize+value.length+1+4+sizeOfLength(value.length+1);
		byte v[]=new byte[value.length+1];
		v[0]=type;

		System.arraycopy(value, 0, v, 1, value.length);
		entries.put(key,v.clone());
		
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
	@Override
	public final boolean putBool(int key, boolean value)
	{
		byte[] v=new byte[1];
		if (value)
			v[0]=1;
		else
			v[0]=0;
		
		// Type codes used here: 9 bool, 6 int32, 5 putDefault, 8 int64, 7 uint64, 2 putInt64Zero,
		// 12 ASCII, 13 UTF-8, 15 putUtf16Text.
		return putTypedBytes(key, v ,(byte)9);
	}
	
	@Override
	public final boolean putInt32(int key, int value)
	{
		return putTypedBytes(key, intToBytes(value), (byte)6);
	}

	
	/**
	 * Stocke toujours la valeur 1 sous la clef 2 ; les paramètres
	 * ne sont pas utilisés.
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	@Override
	public final boolean putDefault(int key, int value)
	{
		return putTypedBytes(2, intToBytes(1),(byte)5);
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
	@Override
	public final int getInt32(int key) throws TlvException
	{
		try
		{
			// Values stored by the typed setters begin with their type byte, which is read as the
			// low byte. Values from readEntries carry no type byte.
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
	
	@Override
	public final boolean putInt64(int key, long value)
	{
		return putTypedBytes(key, longToBytes(value),(byte)8);
	}
	
	@Override
	public final boolean putUInt64(int key, long value)
	{
		return putTypedBytes(key, longToBytes(value),(byte)7);
	}
	
	@Override
	public final boolean putInt64Zero(int key, long value)
	{
		return putTypedBytes(key, longToBytes(0),(byte)2);
	}
	
	@Override
	public final boolean putWideString(int key, String value)
	{
		if (null==value)
			return false;
		
		try {
			// Stores the same bytes and type code as putAsciiString.
			return putTypedBytes(key,value.getBytes("US-ASCII"),(byte)12);
		} catch (UnsupportedEncodingException e) {
			return false;
		}
	}
	
	@Override
	public final boolean putUtf16Text(int key, String value)
	{
		// Encodes UTF-8 under type 15. A null value throws NullPointerException here rather than
		// returning false.
		try {
			return putTypedBytes(key, value.getBytes("UTF-8"),(byte)15);
		} catch (UnsupportedEncodingException e) {
			return false;
		}
	}
		
	@Override
	public final String getUtf16String(int key)
	{
		// Decodes the stored bytes as they are, including the type byte for values set through the
		// typed setters.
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
	
	@Override
	public final String getUtf8String(int key)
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
	@Override
	public final boolean putAsciiString(int key, String value)
	{
		if (null==value)
			return false;
		
		try {
			return putTypedBytes(key,value.getBytes("US-ASCII"),(byte)12);
		} catch (UnsupportedEncodingException e) {
			return false;
		}
	}
	
	@Override
	public final boolean putUtf8String(int key, String value)
	{
		if (null==value)
			return false;
		
		try {
			return putTypedBytes(key,value.getBytes("UTF-8"),(byte)13);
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
	@Override
	public final String getAsciiString(int key)
	{
		// Always reads key 2, the key that putDefault writes.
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
	@Override
	public final int getTotalSize()
	{
		return 18+payloadSize+sizeOfLength(payloadSize);
	}
	
	@Override
	public final byte[] toBytes()
	{
		// Header layout: 0-5 magic2, 6 revision, 7-8 count and 9-10 sequence little-endian, 11
		// channel, 12 mode, 13 kind, 16 priority. Bytes 14, 15 and 17 stay zero.
		byte[] rv=new byte[getTotalSize()];
		System.arraycopy(magic2, 0, rv, 0,6);
		rv[6]=revision;
		byte[] shortBytes=shortToBytes(count);
		rv[7]=shortBytes[0];
		rv[8]=shortBytes[1];
		rv[13]=kind;
		shortBytes=shortToBytes(sequence);
		rv[9]=shortBytes[0];
		rv[10]=shortBytes[1];

		rv[12]=mode;
		rv[11]=channel;
		rv[16]=priority;

		byte[] bytes=encodeLength(payloadSize);
		System.arraycopy(bytes, 0, rv, 18,bytes.length);
		int cpt=18+bytes.length;
		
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
	 * Construit un bloc étendu à partir d'un message, ou retourne null si
	 * l'entête ne correspond pas.
	 */
	public static ExtendedTlvBlock parse2(byte[] message)
	{
		boolean found=true;
		byte[] bytes;

		byte expectedMagic[]=magic2;
		
		if (message.length>=18)
			for (int i=0; i<6; i++)
			{
				if (message[i]!=expectedMagic[i])
					found=false;
			}
		else
			found=false;

		if (false==found)
		{
			return null;
		}
		
		ExtendedTlvBlock tlv=new ExtendedTlvBlock();
		// Reads the same offsets that toBytes writes.
		tlv.revision=message[6];
		
		bytes=new byte[2];
		System.arraycopy(message,7,bytes,0,2);
		tlv.count=bytesToShort(bytes);  
		
		byte magic=message[12];
		tlv.setMode(magic);
		tlv.channel=message[11];
		
		bytes=new byte[2];
		System.arraycopy(message,9,bytes,0,2);
		tlv.sequence=bytesToShort(bytes);  
		magic=message[13];
		
		// Offset 13 goes to kind through setChannel.
		tlv.setChannel(magic);
		
		tlv.priority=message[16];
		
		// As in parse, an invalid prefix gives a block with no entries.
		ValuePair pair=readVarint2(message,18);
		tlv.readEntries(message, 18+pair.first, pair.second);
		return tlv;
	}
	
	@Override
	public final void readEntries(byte[] buffer,int pos, int limit)
	{
		int end=pos+limit;
		while ( (pos<end) && (pos+4<buffer.length) )
		{
			try {
				byte[] bytes = new byte[4]; 
				System.arraycopy(buffer, pos, bytes, 0, 4);
				int id=bytesToInt(bytes);  
				pos+=4;
				
				// Taille de la valeur, octet de type compris
				ValuePair pair=readVarint2(buffer,pos);
				
				int size=pair.second;
				pos=pos+pair.first;
				
				// size counts the type byte, so it must be at least 1.
				if ( (pair.first==0) || (size<1) || (size>buffer.length-pos) )
					break;
				
				// The type byte is dropped and the value is stored through putBytes, so parsed
				// entries have no type byte and toBytes writes them without one.
				bytes=new byte[size-1];
				System.arraycopy(buffer, pos+1, bytes, 0, size-1);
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
	private static ValuePair readVarint2(byte buffer[], int pos)
	{
		ValuePair res =new ValuePair();
		boolean error=true;
		
		int i=0,val=0;
		if (pos>=0 && pos<buffer.length)
		{
			if ( ((int)(buffer[pos] & 0xff))>=0x80 )
			{
				int temp =((int)(buffer[pos] & 0xff))&0x7f;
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
		// Same encoding as TlvBlock.encodeLength. sizeOfLength below must stay in step with it.
		byte[] rv;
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
	
	@Override
	public final void remove(int id)
	{
		byte bytes[]=entries.get(id);
		// Subtracts the stored length, which already includes any type byte, so it matches what
		// putTypedBytes added.
		payloadSize=payloadSize-(bytes.length+4+sizeOfLength(bytes.length));
		entries.remove(id);
	}
	
	private static int sizeOfLength(int length)
	{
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
	

	@Override
	public final void setRevision(byte rev) {
		revision=rev;	
	}
	
	@Override
	public final short getSequence()
	{
		return sequence;
	}
}
