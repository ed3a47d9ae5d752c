/*
 * Record of one connection test: a status byte, an optional payload and EncodedText, message text,
 * a SerialValue, timing values and byte counts. Apart from flagged, every field is read-only after
 * construction. The three constructors fill different subsets, and fields not passed keep their
 * defaults: after the status-only constructor, message is empty, payload null and every number
 * zero.
 */
package fr.ralvedor.tms.serveurs;

public final class ConnectionTestResult
{
   private byte status;
      private BinaryValue payload = null;
      private String message = "";
      /**
       * duration is not derived from startMillis and endMillis; it is set only by the longest
       * constructor and otherwise stays 0.
       */
      private long startMillis = 0, endMillis = 0, duration = 0;
      private EncodedText encoded;
      private String text;
      private SerialValue serial;
      /**
       * These have no initializer and so default to 0 until a constructor assigns them.
       */
      private long sentAt, completedAt, bytesSent, bytesReceived;
      private byte kind;
      /**
       * The only field with a setter; it starts false whichever constructor is used.
       */
      private boolean flagged = false;

      /**
       * Leaves duration, bytesSent and bytesReceived at 0.
       */
      public ConnectionTestResult(byte status, BinaryValue payload, String message, long startMillis, long endMillis, EncodedText encoded, String text, SerialValue serial, long sentAt, long completedAt, byte kind)
      {
         this.status = status; this.payload = payload; this.message = message; this.startMillis = startMillis; this.endMillis = endMillis; this.encoded = encoded; this.text = text; this.serial = serial; this.sentAt = sentAt; this.completedAt = completedAt; this.kind = kind;
      }

      /**
       * Fills the same fields as the shorter constructor plus duration and the sent and received
       * byte counts.
       */
      public ConnectionTestResult(byte status, BinaryValue payload, String message, long startMillis, long endMillis, EncodedText encoded, String text, SerialValue serial, long sentAt, long completedAt, byte kind, long dummy1, long duration, long bytesSent, long bytesReceived)
      {
         this.status = status; this.payload = payload; this.message = message; this.startMillis = startMillis; this.endMillis = endMillis; this.encoded = encoded; this.text = text; this.serial = serial; this.sentAt = sentAt; this.completedAt = completedAt; this.kind = kind; this.duration = duration; this.bytesSent = bytesSent; this.bytesReceived = bytesReceived;
      }

      /**
       * Sets only status; message stays the empty string and every object field stays null.
       */
      public ConnectionTestResult(byte status)
      {
         this.status = status;
      }

   public final byte getStatus()
   {
      return status;
   }

   public final BinaryValue getPayload()
   {
      return payload;
   }

   public final String getMessage()
   {
      return message;
   }

   public final long getStartMillis()
   {
      return startMillis;
   }

   public final long getEndMillis()
   {
      return endMillis;
   }

   public final EncodedText getEncoded()
   {
      return encoded;
   }

   public final String getText()
   {
      return text;
   }

   public final SerialValue getSerial()
   {
      return serial;
   }

   public final long getSentAt()
   {
      return sentAt;
   }

   public final long getCompletedAt()
   {
      return completedAt;
   }

   public final byte getKind()
   {
      return kind;
   }

   public final long getDuration()
   {
      return duration;
   }

   public final long getBytesSent()
   {
      return bytesSent;
   }

   public final long getBytesReceived()
   {
      return bytesReceived;
   }

   public final boolean isFlagged()
   {
      return flagged;
   }

   public final void setFlagged(boolean flagged)
   {
      this.flagged = flagged;
   }
}
