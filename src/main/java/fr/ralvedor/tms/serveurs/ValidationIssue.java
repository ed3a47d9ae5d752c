/*
 * Describes one validation result through a numeric code, an EncodedText source, a name and a
 * title, and turns it into localized text via Messages. getMessage picks a message key from the
 * code and appends the name or the title. Both getMessage and getDisplayTitle add a localized
 * slave label in parentheses when the slave flag is set.
 */
package fr.ralvedor.tms.serveurs;

import fr.ralvedor.tms.util.Messages;

public final class ValidationIssue
{
   private short code;
      private EncodedText source;
      private String name, title;
      private boolean slave = false;

      public ValidationIssue(short code, EncodedText source, String name, String title)
      {
         this.code = code; this.source = source; this.name = name; this.title = title;
      }

   public final short getCode()
   {
      return code;
   }

   public final EncodedText getSource()
   {
      return source;
   }

   /**
    * Returns the empty string for a null name, so the messages built below never show the text
    * null in its place.
    */
   public final String getName()
   {
      if (name == null)
         {
            return "";
         }
      return name;
   }

   /**
    * Returns title unchanged unless slave is set; with slave set, the label is appended, e.g.
    * title X becomes X followed by the label in parentheses.
    */
   public final String getDisplayTitle()
   {
      if (slave)
         {
            return title + " (" + Messages.getAssistantMessage("LBL_SLAVE") + ")";
         }
      return title;
   }

   /**
    * Codes 4, 5 and 6 each use their own message followed by a space and the name. Code 2 uses its
    * message with nothing appended. Any other code, including 0, uses the generic error message
    * with the title, an HTML line break and the name.
    */
   public final String getMessage()
   {
      String message = "";
      if (code == 4)
         {
            message = Messages.getMessage("MSG_VALIDATION_SPL_CONTENU_MANQUANT") + " " + getName();
         }
      else
         {
            if (code == 5)
               {
                  message = Messages.getMessage("MSG_VALIDATION_SPL_KDM_MANQUANTE") + " " + getName();
               }
            else
               {
                  if (code == 6)
                     {
                        message = Messages.getMessage("MSG_VALIDATION_SPL_KDM_INVALIDE") + " " + getName();
                     }
                  else
                     {
                        if (code == 2)
                           {
                              message = Messages.getMessage("MSG_VALIDATION_SPL_PLAYLIST_MANQUANTE");
                           }
                        else
                           {
                              message = Messages.getMessage("MSG_VALIDATION_SPL_ERREUR") + " " + title + "<br>" + getName();
                           }
                     }
               }
         }
      // The slave suffix is added after the code-specific text, whatever the code.
      if (slave)
         {
            message += " (" + Messages.getAssistantMessage("LBL_SLAVE") + ")";
         }
      return message;
   }

   public final boolean isSlave()
   {
      return slave;
   }

   public final void setSlave(boolean slave)
   {
      this.slave = slave;
   }

   //end of ValidationIssue
}
