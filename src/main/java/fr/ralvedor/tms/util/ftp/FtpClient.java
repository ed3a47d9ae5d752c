package fr.ralvedor.tms.util.ftp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * Client FTP des serveurs de cinema, avec les operations de fichiers utilisees pour reorganiser
 * les DCP sur le serveur.
 */
public final class FtpClient extends FTPClient {

	public final void setTransferBufferSize(int size) {
		setBufferSize(size);
	}

	/**
	 * @return true when the server accepts the credentials
	 */
	public final boolean authenticate(String user, String password) throws IOException {
		return login(user, password);
	}

	public final boolean setTransferFileType(int fileType) throws IOException {
		return setFileType(fileType);
	}

	/**
	 * @param path folder to list, or null for the working folder
	 * @return the plain files of the folder
	 */
	public final FTPFile[] listRegularFiles(String path) throws IOException {
		return listFiles(path, FTPFile::isFile);
	}

	/**
	 * @return the sub-folders of the folder
	 */
	public final FTPFile[] listSubdirectories(String path) throws IOException {
		return listDirectories(path);
	}

	public final boolean downloadFile(String remotePath, OutputStream output) throws IOException {
		return retrieveFile(remotePath, output);
	}

	public final boolean uploadFile(String remotePath, InputStream input) throws IOException {
		return storeFile(remotePath, input);
	}

	public final boolean moveFile(String from, String to) throws IOException {
		return rename(from, to);
	}

	public final boolean createDirectory(String path) throws IOException {
		return makeDirectory(path);
	}
}
