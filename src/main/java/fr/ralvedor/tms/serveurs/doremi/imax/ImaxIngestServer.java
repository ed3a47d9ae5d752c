/*
 * Submits DCP ingest jobs to an Imax-type Doremi server and schedules shows on it, using the
 * request helpers inherited from ServeurImax. createFeature builds one XML ingest job from the
 * target, the movie path and the show data. It sends that job as the playlistCommand payload and
 * turns the reply into the new job id. scheduleShow only logs and hands the work to
 * addScheduleWithCommand with cplCommand.
 */
package fr.ralvedor.tms.serveurs.doremi.imax;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.christie.ChristieServer;
import fr.ralvedor.tms.serveurs.ber.BinaryReader;
import fr.ralvedor.tms.serveurs.ber.ByteSource;
import fr.ralvedor.tms.serveurs.doremi.CommandType;
import fr.ralvedor.tms.serveurs.doremi.LongValue;
import fr.ralvedor.tms.util.LogManager;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Serveur Doremi de type Imax pour le TMS
 */
public final class ImaxIngestServer
  extends ServeurImax
{
  public ImaxIngestServer(final String name, final Salle screen, final Database database)
    {
    super(name, screen, database);
    // The port comes from portSetting under the key imaxPort, with 11738 passed as its second
    // argument.
    setPort(portSetting("imaxPort", 11738));
    setProductName("Imax");
  }

    @Override
    public final BaseValue createFeature(final ServerTarget showing, final int kick, final String movName, String showId, String ipCdm, final EncodedText encryptionId, Calendar ca, String serverId)
    {
    try {
    String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n";
    xml += "<IngestJobList>\r\n";
    xml += " <JobList>\r\n";
    xml += "  <Job>\r\n";
    xml += "   <JobId>0</JobId>\r\n";
    
    xml += "   <Description>" + movName + "</Description>\r\n";
    xml += "   <Creator>Projection Suite</Creator>\r\n";
    xml += "   <IpAddress>" + showing.getAltHost() + "</IpAddress>\r\n";
    
    // Sur un serveur Christie, le chemin FTP ne contient pas /home/ftpuser
    if (showing instanceof Salle && ((Salle)showing).getServer() instanceof ChristieServer) {
	xml += "   <FileUri>ftp://" + showing.getAltHost() + movName.replaceFirst("/home/ftpuser", "") + "</FileUri>\r\n";
	}else{
    xml += "   <FileUri>ftp://" + showing.getAltHost() + movName + "</FileUri>\r\n";
	}
    xml += "   <FileType>DCP</FileType>\r\n";
    xml += "   <IngestOpt>string</IngestOpt>\r\n";
    // User and Password are filled from the target's mount path and base path.
    xml += "   <User>"+showing.getMountPath()+"</User>\r\n";
    xml += "   <Password>"+showing.getBasePath()+"</Password>\r\n";
    xml += "   <CreationDate></CreationDate>\r\n";
    xml += "   <ScheduledStartDate>" + formatDate(ca.getTime()) + "</ScheduledStartDate>\r\n";
    xml += "   <StartedDate></StartedDate>\r\n";
    xml += "   <FinishedDate></FinishedDate>\r\n";
    // Pipe-separated marker: show id 42, ipCdm c and a null encryptionId give CDM|42|c| with an
    // empty last field.
    xml += "   <PrivateData>CDM|"+showId+"|"+ipCdm+"|"+(encryptionId == null ? "" : encryptionId.getText())+"</PrivateData>\r\n";
    
    xml += "   <Priority>1</Priority>\r\n";
    xml += "   <MultiTask>0</MultiTask>\r\n";
    xml += "  </Job>\r\n";
    xml += " </JobList>\r\n";
    xml += "</IngestJobList>\r\n";
    // The appended NUL character makes the byte payload end with a zero byte.
    xml += "\0";
    final byte[] cmd = BinaryReader.stringToBytes(xml);
    LogManager.logNamed(getLabel(), "INGEST_ADD_JOB2", xml);
    
    final ByteSource in = sendRequest(ImaxCommands.playlistCommand, new byte[][]{cmd});
    final BinaryReader reader;
    byte error;
    // The reply's last byte is a status; any non-zero value is raised as a CommandType carrying
    // that code.
    if ((error = (reader = new BinaryReader(in)).readLastByte()) != 0) {
      throw new CommandType(error);
    }

    // The first 32-bit field is skipped; the following long is the job id returned to the caller.
    reader.readLong32();
    final long jobId = reader.readLong();
    LogManager.logNamed(getLabel(), "INGEST_ADD_JOB2 ANSWER:", jobId+"");
    return new LongValue(jobId);
    } catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  @Override
  public final boolean scheduleShow(final MainTMS tms, final BinaryValue cplId, final Date date, boolean sync, final String locationId, final long scpos, final ArrayList<DisplayProperty> displayProperties, final ServerLink linkType)
    throws CommandType, SocketException, UnknownHostException
  {
      // Only the log line depends on both values being non-null; the schedule call below runs in
      // every case.
      if (cplId != null && date !=null)	{
    LogManager.logNamed(getLabel(), "ADD_SCHEDULE_2", cplId.toString(), formatDate(date), "0", "0", "");
    }
    return ( addScheduleWithCommand( tms, cplId, date, locationId, scpos, displayProperties, linkType, ImaxCommands.cplCommand));
  }

  /**
   * The cast to the type parameter X is erased, so the original throwable is thrown as is while
   * the compiler treats it as unchecked; the method never returns, and its return type only lets
   * callers write throw.
   */
  private static <X extends Throwable> RuntimeException rethrowUnchecked(final Throwable throwable)throws X{
    throw (X)throwable;
  }
}
