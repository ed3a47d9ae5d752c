package fr.ralvedor.tms.audio;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Diffusion locale d'un fichier son (WAVE) sur la sortie audio du poste. Un seul son est joue a la
 * fois : un nouveau son arrete le precedent.
 */
public final class AudioPlayer {

	private static Clip currentClip;

	/**
	 * Joue le fichier donne.
	 * 
	 * @param path Chemin du fichier son
	 * @param waitForEnd true pour ne rendre la main qu'a la fin de la lecture (ou sur stop)
	 */
	public static void playFile(String path, boolean waitForEnd)
			throws IOException, UnsupportedAudioFileException, LineUnavailableException, InterruptedException {
		AudioInputStream stream = AudioSystem.getAudioInputStream(new File(path));
		final Clip clip = AudioSystem.getClip();
		final boolean[] stopped = new boolean[1];
		clip.addLineListener(event -> {
			if (event.getType() == LineEvent.Type.STOP || event.getType() == LineEvent.Type.CLOSE) {
				synchronized (stopped) {
					stopped[0] = true;
					stopped.notifyAll();
				}
			}
		});
		try {
			clip.open(stream);
		} finally {
			stream.close();
		}
		synchronized (AudioPlayer.class) {
			if (currentClip != null) {
				currentClip.close();
			}
			currentClip = clip;
		}
		clip.start();
		if (waitForEnd) {
			synchronized (stopped) {
				while (!stopped[0]) {
					stopped.wait(500L);
				}
			}
		}
		if (waitForEnd) {
			clip.close();
			stream.close();
		}
	}

	/**
	 * Arrete le son en cours.
	 */
	public static void stop() {
		synchronized (AudioPlayer.class) {
			if (currentClip != null) {
				currentClip.stop();
				currentClip.close();
				currentClip = null;
			}
		}
	}
}
