/*
 * Builds a 9-byte binary command frame for a numbered output, protects part of it with a CRC-16,
 * and sends it over the inherited connection. switchOn and switchOff do the same thing: each sends
 * a fixed handshake and then the frame from buildFrame. buildFrame maps the number through
 * channelsFromString and checksums a 4-byte command with addCRC. pulse chains the two calls with a
 * configured pause after each. The CRC lookup table is static, built on the first addCRC call and
 * then shared by all instances.
 */
package fr.ralvedor.tms.modele.actions;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.core.Item;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class SerialCalibration extends ActionBase{
	
  private static int baudRate = 9200;
	
   /**
    * Handed in by setPrimaryActions and returned unchanged by openSocket; it stays null until set,
    * and getElements reads it too.
    */
   private HashMap<Integer, Action> measures;
  private HashMap<Integer, Action> backupMeasures;
	private static int [] crcTable = null;

  public SerialCalibration(String host, String localeName, String login, int port){
    super(host, localeName, login, port);
    // The port argument goes to the super constructor, and setPort is then called with baudRate
    // (9200) instead.
    this.setPort(baudRate);
  }
  @Override
  public final void switchOn(int projectorNum, boolean installment) throws IOException {
		// The frame carries no on/off flag, so switchOn and switchOff put identical bytes on the
		// wire.
		sendHandshake();
		sendText(buildFrame(projectorNum));
	}

	@Override
	public final void switchOff(int projectorNum, boolean installment) throws IOException {
		sendHandshake();
		sendText(buildFrame(projectorNum));
	}

	/**
	 * For projectorNum 3 the command {0A 03 00 03} is checksummed, and the message is 01 00 04,
	 * then the two CRC bytes high first, then 0A 03 00 03 again. Numbers outside 1 to 12 make
	 * idBytes null, so indexing it throws a NullPointerException.
	 */
	private byte[] buildFrame(int projectorNum){
		byte[] idBytes = SerialCalibration.channelsFromString(projectorNum);	
		byte[] command2 = new byte[4];
    command2[0]=(byte) 0x0A; command2[1]=(byte) 0x03;	command2[2]=idBytes[0]; command2[3]=idBytes[1];
    command2 = SerialCalibration.addCRC(command2,0);
		
		byte[] msg = new byte[9];
		msg[0]=(byte) 0x01; msg[1]=(byte) 0x00; msg[2]=(byte) 0x04; msg[3]=command2[0]; msg[4]=command2[1];
		msg[5]=(byte) 0x0A; msg[6]=(byte) 0x03;	msg[7]=idBytes[0]; msg[8]=idBytes[1];
		return msg;
	}

  private void sendHandshake() throws IOException {
      // Handshake
  byte[] command1 = {(byte) 0x01, (byte) 0x00, (byte) 0x0D, (byte) 0x60, (byte) 0xB7, (byte) 0x7E, (byte) 0x05, (byte) 0x6A, (byte) 0x6E, (byte) 0x69, (byte) 0x6F, (byte) 0x72, (byte) 0x05, (byte) 0x6A, (byte) 0x6E, (byte) 0x69, (byte) 0x6F, (byte) 0x72};
      sendText(command1);
  }

  
  @Override
  public final void pulse(int projectorNum) throws IOException, InterruptedException {
    long sleepTime = (ConfigSettings.getAutomationPulseSleep());
    switchOn(projectorNum,false);
    Thread.sleep(sleepTime); 
    switchOff(projectorNum,false);
    Thread.sleep(sleepTime);
  }
  
  @Override
  public final void disconnect() {
    // Closing stops at the first failure: later streams stay open, setConnected(false) is not
    // reached, and the throwable leaves unchecked through rethrowUnchecked.
    try{
      if (socket != null) socket.close();
      if (output != null)	output.close();
      if (input != null) input.close();
      setConnected(false);
    }catch(Throwable e)
    { throw rethrowUnchecked(e);}
  }

  @Override
  public final HashMap<Integer, Action> openSocket() {
      return measures;
  }

  @Override
  public final void setPrimaryActions(HashMap<Integer, Action> measures) {
    this.measures = measures;
  }

  @Override
  public final HashMap<Integer, Action> getSecondaryActions() {
      return backupMeasures;
  }

  @Override
  public final void setSecondaryActions(HashMap<Integer, Action> macros) {
    this.backupMeasures = macros;
  }

  @Override
  public final int getOutputCount() {
    box.setMaxOutput(outputCount);
    return outputCount;
  }

  @Override
  public final int getInputCount() {
    int inputCount = 4;
    box.setMaxInput(inputCount);
    return inputCount;

  }

  @Override
  public final void setPriority(int priority) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public final ArrayList<Item> getElements() {
      // The collected entries are copied into a new ArrayList, so a caller can change the returned
      // list without affecting what collectNonEmptyEntries returned.
      return new ArrayList<>(HypervisorDao.collectNonEmptyEntries(SerialCalibration.this.measures));
  }

  @Override
  public final int getPort() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public final void setDescription2(String description) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public final String getDescription() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

	/**
	 * Table-driven CRC-16 with the reflected polynomial 0xA001, starting from cumul_crc and
	 * reading only the first four bytes of msg, whatever its length.
	 */
	private static byte[] addCRC(byte[] msg, int cumul_crc){
		
// Declare variables
		int crc;
		crc = cumul_crc;

// Use lookup tables
		if (crcTable == null)	{
  // Table of CRCs of all 8-bit messages. 	
			crcTable = new int [256];
			// Each entry is the CRC of one byte value. For i = 1 the eight shifts give A001, F001,
			// D801, CC01, C601, C301, C181 and finally C0C1.
			for(int i = 0; i < 256; i++) {
				int ch=i;
				int value=0;
				int polynomial = 0xA001;						
				for (int j = 0; j < 8; j++ ) {
					if(0!=((value ^ ch) & 0x0001)) {
						value=((value >>> 1) ^ polynomial);	
					}else {
							value=(value >>> 1);
					}
					ch=ch >>> 1;
				}
				crcTable[i] = value;	
			}
		}
	
// New CRC-16bits calculated with "crcTable" and returned
		for (int i = 0; i < 4; i++) {
		// Masking with 0xff picks the table index from the low byte and drops the sign bits that a
		// negative byte brings. The result stays within 16 bits.
		crc = ((crc >>> 8) & 0xff) ^ crcTable[(crc ^ msg[i]) & 0xff];
		}
		// The CRC is turned into hex text and back into bytes, high byte first: 0x1234 gives
		// "1234" and then {0x12, 0x34}. The text is padded to four digits, so smaller values keep
		// their leading zeros.
		String tempString = String.format("%04x", crc);
		return SerialCalibration.hexStringToByteArray(tempString);
	}

	/**
	 * Turns each pair of hex digits into one byte, so "c0c1" gives {0xC0, 0xC1}. The length must
	 * be even, as the four-digit text from addCRC is.
	 */
	private static byte[] hexStringToByteArray(String s) {
		int len = s.length();
		byte[] data = new byte[len / 2];
			for (int i = 0; i < len; i += 2) {
				data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)							 
				 + Character.digit(s.charAt(i+1), 16));
		}
		return data;
	}

	private static byte[] channelsFromString(int projectorNum){
		byte[] command = null;
		switch (projectorNum) {
case 1: {
command = new byte[]{0x00, 0x01};
break;
}
case 2:{
command = new byte[]{0x00, 0x02};		
break;
}
case 3:{
command = new byte[]{0x00, 0x03};
break;
}
case 4:{
command = new byte[]{0x00, 0x04};
break;
}
case 5:{
command = new byte[]{0x00, 0x05};
break;
}
case 6:{
command = new byte[]{0x00, 0x06};
break;
}
case 7:{
command = new byte[]{0x00, 0x07};
break;
}
case 8:{
command = new byte[]{0x00, 0x08};		
break;
}
case 9:{
command = new byte[]{0x00, 0x09};		
break;
}
case 10:{
command = new byte[]{0x00, 0x0A};		
break;
}
case 11:{
command = new byte[]{0x00, 0x0B};		
break;
}
case 12:{
command = new byte[]{0x00, 0x0C};		
break;
}
		}
		return command;
	}

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, so no throws clause is needed while the
    // original throwable still propagates. The return type lets callers put throw before the call.
    throw (T) thrown;
  }
	
	
}
