/*
 * Runs as a daily timer job that removes files from an audio player's music folder when no media
 * in the database points to them. It looks for the folder over SFTP: the first subfolder under
 * /media/, and if none is found, the first one under /storage/music. It then lists the files in
 * that folder and deletes each name that HypervisorDao.hasMediaWithAudioPath does not report. The
 * address, the two credential strings and the Database are fixed when the task is built and reused
 * on every run.
 */
package fr.ralvedor.tms.musiqueAmbianceService;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.util.SftpTransfer;

import java.util.ArrayList;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.vfs2.FileSystemException;

final class DailyFileSyncTask extends TimerTask {
    
    private Database dataAccess;
    /**
     * remoteDir and secret fill the same SftpTransfer argument positions where buildFileList
     * passes the player's username and password; scheduleDailySync supplies the player's
     * getUsername() and getPassword() here.
     */
    private String address, remoteDir, secret;

    DailyFileSyncTask(String address, String remoteDir, String password, Database database) {
        this.address = address;
        this.remoteDir = remoteDir;
        this.secret = password;
        dataAccess = database;
    }

    @Override
    public final void run() {
        try {
            String mediapath = "/media/";
            String musicpath = "/storage/music";
            String subfolder;
            if ((subfolder = SftpTransfer.findFirstSubfolder(address, remoteDir, secret, mediapath))== null) {
                subfolder = SftpTransfer.findFirstSubfolder(address, remoteDir, secret, musicpath);
            }
            ArrayList<String> remoteFiles = SftpTransfer.listFileNames(address, remoteDir, secret, subfolder+"/");
            
            for(String fileName : remoteFiles){
                
                // Each remote name is checked on its own against the database, so a file stays as
                // long as at least one media refers to it.
                boolean containFile = HypervisorDao.hasMediaWithAudioPath(dataAccess, fileName);
                if(!containFile){
                    SftpTransfer.deleteRemoteFile(address, remoteDir, secret, subfolder+"/"+fileName);
                }
            }
            
        } catch (FileSystemException ex) {
            // A FileSystemException ends the run and is logged under the PlaylistFiles logger
            // name; catching it keeps the exception from leaving run().
            Logger.getLogger(PlaylistFiles.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
