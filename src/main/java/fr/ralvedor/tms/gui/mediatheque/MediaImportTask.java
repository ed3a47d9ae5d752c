package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.creationDCP.controler.audio.AudioProcessor;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;

import java.io.File;
import java.io.FileInputStream;

/**
 * Thread de copie et d'enregistrement de medias
 */
final class MediaImportTask implements Runnable
{
    /**
     * Element de travail en cours de traitement
     */
    private MediaImportJob job;

    /**
     * Constructeur
     *
     * @param job Element de travail en cours de traitement
     */
    MediaImportTask(MediaImportJob job)
    {
        this.job = job;
    }

    /**
     * Traitement du Thread
     */
    @Override
    public final void run()
    {
        // Classe de recuperation de fichiers
        FileDownloader download = new FileDownloader();

        try
        {
            // Affichage de la progression
            if(job.progressA != null)
            {
                job.progressA.startTask(0L, true, 100, Messages.getTransportMessage("MSG_TRANSFERT_FICHIERS_SOURCES"));
                job.progressA.setWorker(null, true);
            }

            // Traitement de chaque media transfere
            for(MediaInfo media : job.progressB)
            {
                // Copie d'une video
                if(media.getMediaType() == 2)
                {
                    // extension du fichier source
                    String extension = media.getKeyPath().substring(media.getKeyPath().lastIndexOf("."));
                    // Chemin de destination
                    File videoFile = new File(System.getProperty("java.io.tmpdir") + File.separator + "TMS_" + media.getId() + extension);
                    // lecteur de fichier source
                    FileInputStream fileStream = new FileInputStream(media.getKeyPath());
                    // Copie de fichier
                    download.copyStreamToFile(fileStream, videoFile);

                    // On recherche la duree de la bande annonce
                    if(!(job.tms.getModel() instanceof TabletWebServiceClient))
                    {
                        media.setDuration(AudioProcessor.probeDurationSeconds(job.tms, videoFile.getPath()));
                    }

                    fileStream.close();

                    // chemin final
                    String finalFile = null;

                    // On utilise un support cloud
                    if(job.tms.isRemoteModel())
                    {
                        // indexation du media
                        String mediaKey = null;
                        if((mediaKey = ((TabletWebServiceClient) job.tms.getModel()).uploadSplitFile(videoFile)) != null)
                        {
                            // Recuperation du chemin distant
                            finalFile = ((TabletWebServiceClient) job.tms.getModel()).uploadXiboMedia(mediaKey, "video");
                        }

                        // Sauvegarge du chemin
                        media.setKeyPath(finalFile);

                        try
                        {
                            // Chemin de destination de la bande annonce
                            File imageFile = new File(FileUtils.getCopyPath(media, "ba", job.tms));
                            // lecteur de la video copiee
                            fileStream = new FileInputStream(videoFile);
                            // Copie de la video
                            download.copyStreamToFile(fileStream, imageFile);
                            // Fermeture du lecteur
                            fileStream.close();
                            // suppression du video telecharge
                            videoFile.delete();
                        }
                        catch(Exception ex)
                        {
                           HypervisorDao.showError(ex, job.tms);
                        }
                    }
                    else
                    {
                        // on rend disponible le fichier
                        finalFile = job.tms.getModel().uploadFile(videoFile, "video");
                    }

                    // Sauvegarde du chemin
                    if((finalFile != null) && (!"".equals(finalFile)))
                    {
                        media.setKeyPath(finalFile);
                        videoFile.delete();
                    }

                    // Enregistrement du media
                    job.tms.getModel().saveMedia(media);
                    job.tms.getModel().completeMediaMd5(media);
                    // message d'info
                    if(job.taskHandler != null)
                    {
                        job.taskHandler.log("Create new video " + media.getDisplayName() + " (" + media.getKeyPath() + ")");
                    }

                }
                // Copie d'un encart
                else if(media.getMediaType() == 1)
                {
                    // extension du fichier source
                    String extension = media.getMediaPath().substring(media.getMediaPath().lastIndexOf("."));
                    // Chemin de destination
                    File insertFile = new File(System.getProperty("java.io.tmpdir") + File.separator + "TMS_" + media.getId() + extension);
                    // lecteur de fichier source
                    FileInputStream fileStream = new FileInputStream(media.getMediaPath());
                    // Copie de fichier
                    download.copyStreamToFile(fileStream, insertFile);
                    // Fermeture du lecteur
                    fileStream.close();

                    // on rend disponible le fichier
                    String imageFile = job.tms.getModel().uploadFile(insertFile, "image");

                    // Sauvegarge du chemin
                    if((imageFile != null) && (!"".equals(imageFile)))
                    {
                        media.setMediaPath(imageFile);
                    }
                    else
                    {
                        // temporairement on enregistre le chemin vers le media
                        media.setMediaPath(insertFile.getPath());
                    }

                    // Cas d'internet
                    if(job.tms.getModel() instanceof TabletWebServiceClient)
                    {
                        try
                        {
                            // Chemin vers le jpeg de la grande affiche
                            File imageGaFile = new File(FileUtils.getCopyPath(media, "ga", job.tms));
                            // lecteur du jpeg source
                            fileStream = new FileInputStream(insertFile);
                            // Copie du jpeg
                            download.copyStreamToFile(fileStream, imageGaFile);
                            // Fermeture du lecteur
                            fileStream.close();
                        }
                        catch(Exception ex)
                        {
                           HypervisorDao.showError(ex, job.tms);
                        }
                    }

                    // suppression du fichier temporaire
                    if((imageFile != null) && (!"".equals(imageFile)))
                    {
                        insertFile.delete();
                    }

                    // Enregistrement du media
                    job.tms.getModel().saveMedia(media);
                    job.tms.getModel().completeMediaMd5(media);
                    // message d'info
                    if(job.taskHandler != null)
                    {
                        job.taskHandler.log("Create new insert " + media.getDisplayName() + " (" + media.getMediaPath() + ")");
                    }
                }
                // Copie d'un medias audio
                else if(media.getMediaType() == 3)
                {
                    // extension du fichier source
                    String extension = media.getMediaFile().substring(media.getMediaFile().lastIndexOf("."));
                    // Chemin de destination
                    File mediaFile = new File(System.getProperty("java.io.tmpdir") + File.separator + media.getId() + extension);
                    // lecteur de fichier source
                    FileInputStream fileStream = new FileInputStream(media.getMediaFile());
                    // Copie de fichier
                    download.copyStreamToFile(fileStream, mediaFile);
                    // Fermeture du lecteur
                    fileStream.close();

                    // chemin final
                    String finalFile = null;

                    // Cas du client web service
                    if(job.tms.getModel() instanceof TabletWebServiceClient)
                    {
                        // On utilise un support cloud
                        if(job.tms.isRemoteModel())
                        {
                            // indexation du media
                            String mediaKey = null;
                            if((mediaKey = ((TabletWebServiceClient) job.tms.getModel()).uploadSplitFile(mediaFile)) != null)
                            {
                                // Recuperation du chemin du fichier
                                finalFile = ((TabletWebServiceClient) job.tms.getModel()).uploadAudioMedia(mediaKey, media.getId() + extension);
                            }
                        }
                        else
                        {
                            // on rend disponible le fichier
                            finalFile = job.tms.getModel().uploadFile(mediaFile, "audio");
                        }

                        // on met à jour le chemin vers le media
                        media.setMediaFile(finalFile);

                        // deplacement de la copie de transfert
                        try
                        {
                            // Chemin de destination du media audio
                            File imageFile = new File(FileUtils.getCopyPath(media, "audio", job.tms));
                            // lecteur du fichier audio copie
                            fileStream = new FileInputStream(mediaFile);
                            // Copie du fichier audio
                            download.copyStreamToFile(fileStream, imageFile);
                            // Fermeture du lecteur
                            fileStream.close();
                            // suppression du fichier telecharge
                            mediaFile.delete();
                        }
                        catch(Exception ex)
                        {
                           HypervisorDao.showError(ex, job.tms);
                        }
                    }
                    // cas du logiciel installe localement
                    else
                    {
                        // On vérifie la présence du répertoire de sauvegarde
                        File exportDir = new File(MediaLibraryPanel.DEFAULT_NAME);
                        // création du répertoire
                        if(!exportDir.exists())
                        {
                            exportDir.mkdir();
                        }

                        // fichier de destination
                        File exportFile = new File(MediaLibraryPanel.DEFAULT_NAME + File.separator + mediaFile.getName());

                        // Deplacement du fichier
                        if(download.copyFile(mediaFile, exportFile))
                        {
                            // on met à jour le chemin vers le media
                            media.setMediaFile(exportFile.getPath());
                        }
                        else
                        {
                            // on met à jour le chemin vers le media
                            media.setMediaFile(null);
                        }
                    }

                    // Enregistrement du media
                    job.tms.getModel().saveMedia(media);
                    job.tms.getModel().completeMediaMd5(media);
                    // message d'info
                    if(job.taskHandler != null)
                    {
                        job.taskHandler.log("Create new audio media " + media.getDisplayName() + " (" + media.getMediaFile() + ")");
                    }
                }
            }

        }
        catch(Exception ex)
        {
            HypervisorDao.showError(ex, job.tms);
        }
        finally
        {
            // Affichage de la progression
            if(job.progressA != null)
            {
                job.progressA.resetTask();
            }

            if(job.taskHandler != null)
            {
                job.taskHandler.mediaImported(job.progressB.get(0), true, true);
            }
        }
    }
}
