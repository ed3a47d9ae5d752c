/*
 * Runs on the Swing event thread after a server has answered, comparing the version it reports
 * through getStateInfo with a minimum chosen from serverType. When the version is high enough, it
 * stores the server's identifier as the room panel's serial, plus the public key hash as library
 * name for Dolby. GDC and both Imax types get the same result with no comparison. Otherwise it
 * shows a warning naming the read and required versions. A type with no minimum ends the run with
 * neither.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.SortableEntry;
import fr.ralvedor.tms.serveurs.dolby.DolbySmiServer;
import fr.ralvedor.tms.serveurs.barco.BarcoVersion;
import fr.ralvedor.tms.serveurs.christie.SortableText;
import fr.ralvedor.tms.serveurs.doremi.FourByteVersion;
import fr.ralvedor.tms.serveurs.doremi.imax.ImaxNameKey;
import fr.ralvedor.tms.serveurs.dolbysoap.VersionString;
import fr.ralvedor.tms.serveurs.gdc.GdcNameKey;
import fr.ralvedor.tms.serveurs.Sony.DeviceInfoImpl;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Classe pour vérifier la version du logiciel du serveur
 * 
 */
final class SoftwareVersionCheck implements Runnable
{
    private ServerLink server;
    private String serverType;
    private JFrame owner;
    private RoomPanel parent;

    SoftwareVersionCheck(ServerInterrogator mainClass, ServerLink server, String serverType, JFrame ownerFrame, RoomPanel parent)
    {
        this.server = server;
        this.serverType = serverType;
        this.owner = ownerFrame;
        this.parent = parent;
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public final void run()
    {
        try
        {
            SortableEntry minimumVersion = null;
            VersionString previous = null;

            // Read before the type is examined, so the server is queried for any type, even one
            // without a minimum.
            SortableEntry read = this.server.getStateInfo();

            if (this.serverType.equals("Doremi"))
            {
                minimumVersion = new FourByteVersion((byte) 0x02, (byte) 0x00, (byte) 0x0A, (byte) 0x00);
            }
            else if (this.serverType.equals("GDC"))
            {
                minimumVersion = new GdcNameKey("7.7b-rc17");
            }
            else if (this.serverType.equals("Dolby"))
            {
                minimumVersion = new VersionString("4.0.8.10");
                previous = new VersionString("11152012"); // versions précédentes
            }
            else if (this.serverType.startsWith("Christie"))
            {
                // startsWith lets every type name beginning with Christie share one minimum, while
                // all other types must match exactly.
                minimumVersion = new SortableText("1.1.0(44)");
            }
            else if (this.serverType.equals("Barco"))
            {
                minimumVersion = new BarcoVersion(0, 1);
            }
            else if (this.serverType.equals("Sony"))
            {
                minimumVersion = new DeviceInfoImpl("01.51.00");
            }
            else if (this.serverType.equals("Imax") || this.serverType.equals("Imax ICLPS/XT"))
            {
                minimumVersion = new ImaxNameKey("0");
            }
            else if (this.serverType.equals("Dolby IMS"))
            {
                minimumVersion = new VersionString("2.0.10");
            }

            // Unknown types stop here without setting the serial or warning.
            if (minimumVersion == null)
            {
                return;
            }
            
            // Version antérieure
            if (previous != null && this.serverType.equals("Dolby"))
            {
                // A Dolby version string without a dot is compared against the older minimum
                // instead, while one with dots keeps the newer one.
                if (!read.toString().contains("."))
                {
                    minimumVersion = previous;
                }
            }
                        
            // GDC and Imax types pass before compareTo is reached, so their version is never
            // compared; the raw compareTo expects read and the minimum to be comparable classes
            // for the type.
            if (this.serverType.equals("GDC") || this.serverType.equals("Imax") || this.serverType.equals("Imax ICLPS/XT") || read.compareTo(minimumVersion) >= 0)
            {
                this.parent.setSerial(this.server.getIdentifier());
            
                if (this.serverType.equals("Dolby"))
                {
                    // Dolby servers also hand their public key hash to the room panel as library
                    // name.
                    this.parent.setLibraryName(((DolbySmiServer)this.server).getPublicKeyHash());
                }
                
                return;
            }
            
            final String message = Messages.getFormattedHallMessage("MSG_SOFTWARE_VERSION_INVALID", new Object[]
                    {
                        read.toString(),
                        minimumVersion.toString()
                    });
            
            GuiUtils.showMessageDialog(this.owner, message, this.owner.getTitle(), JOptionPane.WARNING_MESSAGE);
        }
        catch (Exception e)
        {
            // Any failure, including reading the version, is reported against the room panel
            // rather than the owner frame.
            HypervisorDao.handleException(e, this.parent, true, null);
        }
    }
}
