/*
 * Lets the user pick one file for the panel's property and uploads it. It then writes the returned
 * URL into the panel's path field, or the local path when no URL comes back.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.tms.modele.TabletWebServiceClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class FileButtonListener implements ActionListener 
{
    private FilePropertyPanel panel;

    FileButtonListener(FilePropertyPanel panel) {
        this.panel = panel;
    }	  

    @Override
    public final void actionPerformed(ActionEvent e) 
    {
        FilePropertyPanel panel = this.panel;
        JFileChooser browser = new JFileChooser();
        browser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        browser.setMultiSelectionEnabled(false);

        // Affichage du sélecteur de fichiers
        int valeur = browser.showOpenDialog(panel);
        File file = browser.getSelectedFile();

        String url = null;
        // A cancelled dialog or an empty selection leaves the field as it was.
        if (valeur == JFileChooser.APPROVE_OPTION && file != null) 
        {
            // The model decides the upload route: a TabletWebServiceClient model uploads the File
            // itself, and any other model goes through TmsServerClient with the file's path; both
            // pass the property's type.
            if (!(panel.mainWindow.getModel() instanceof TabletWebServiceClient)) 
            {
                url = TmsServerClient.uploadMedia(file.getPath(),panel.property.getType());
            } 
            else 
            {
                url = ((TabletWebServiceClient)panel.mainWindow.getModel()).uploadImage(file,panel.property.getType());
            }
            if(url==null || "".equals(url))
                panel.pathField.setText(file.getPath());
            else
                panel.pathField.setText(url);
        }
    }
}
