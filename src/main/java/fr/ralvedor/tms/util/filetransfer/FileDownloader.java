package fr.ralvedor.tms.util.filetransfer;

import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Copies of streams and files and downloads of URLs to files. Every method reports its success
 * instead of throwing; a failure is written to the main log.
 */
public final class FileDownloader {

	private static final int BUFFER_SIZE = 8192;

	/** Connection timeout of downloads, in milliseconds (0 = none). */
	private int connectTimeout = 0;
	/** Read timeout of downloads, in milliseconds (0 = none). */
	private int readTimeout = 0;

	public final void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public final void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	/**
	 * Copies everything from in to out. The input stays open: callers close it themselves, some
	 * after more reads (the next entry of a zip stream).
	 * 
	 * @param close true to close out at the end
	 * @return true when the whole input was copied
	 */
	public final boolean copyStream(InputStream in, OutputStream out, boolean close) {
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.flush();
			return true;
		} catch (IOException e) {
			LogManager.logError(e, "copie de flux");
			return false;
		} finally {
			if (close) {
				closeQuietly(out);
			}
		}
	}

	/**
	 * Writes the whole input into the file, which is created or replaced. The input is closed.
	 */
	public final boolean copyStreamToFile(InputStream in, File file) {
		try {
			if (file.getParentFile() != null && !file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			boolean copied = copyStream(in, new FileOutputStream(file), true);
			closeQuietly(in);
			return copied;
		} catch (IOException e) {
			closeQuietly(in);
			LogManager.logError(e, "ecriture de " + file.getAbsolutePath());
			return false;
		}
	}

	/**
	 * Writes the content of the file to out.
	 * 
	 * @param close true to close out at the end
	 */
	public final boolean copyFileToStream(File file, OutputStream out, boolean close) {
		try {
			InputStream in = new FileInputStream(file);
			try {
				return copyStream(in, out, false);
			} finally {
				closeQuietly(in);
				if (close) {
					closeQuietly(out);
				}
			}
		} catch (IOException e) {
			LogManager.logError(e, "lecture de " + file.getAbsolutePath());
			return false;
		}
	}

	/**
	 * Copies source to target, which is created or replaced.
	 */
	public final boolean copyFile(File source, File target) {
		try {
			return copyStreamToFile(new FileInputStream(source), target);
		} catch (IOException e) {
			LogManager.logError(e, "copie de " + source.getAbsolutePath());
			return false;
		}
	}

	/**
	 * Downloads the URL into the file with the timeouts set on this downloader.
	 */
	public final boolean downloadToFile(URL url, File file) {
		return downloadWithProgress(url, file, null);
	}

	public final boolean downloadToFile(String url, File file) {
		try {
			return downloadToFile(new URL(url), file);
		} catch (IOException e) {
			LogManager.logError(e, "telechargement de " + url);
			return false;
		}
	}

	/**
	 * Downloads the URL into the file; the progress bar, when given, shows the percentage read.
	 */
	public final boolean downloadWithProgress(String url, File file, ProgressPanel progress) {
		try {
			return downloadWithProgress(new URL(url), file, progress);
		} catch (IOException e) {
			LogManager.logError(e, "telechargement de " + url);
			return false;
		}
	}

	private boolean downloadWithProgress(URL url, File file, ProgressPanel progress) {
		InputStream in = null;
		OutputStream out = null;
		try {
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			long length = connection.getContentLengthLong();
			in = new BufferedInputStream(connection.getInputStream());
			if (file.getParentFile() != null && !file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			if (progress != null && length > 0) {
				progress.setProgressMax(100);
			}
			byte[] buffer = new byte[BUFFER_SIZE];
			long total = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				total += n;
				if (progress != null && length > 0) {
					progress.setProgressValue((int) (total * 100 / length));
				}
			}
			out.flush();
			return true;
		} catch (IOException e) {
			LogManager.logError(e, "telechargement de " + url);
			return false;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	private static void closeQuietly(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// already closed or broken: nothing left to release
			}
		}
	}
}
