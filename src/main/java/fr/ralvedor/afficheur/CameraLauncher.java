package fr.ralvedor.afficheur;

import belvilor.IVlcjPlayer;

import fr.ralvedor.database.HypervisorDao;

import javax.swing.SwingUtilities;

/**
 * Starts the camera streams of the wall one after the other, creationIntervalSeconds apart, then
 * restarts each stream after a random time between the minimum and maximum restart delays, so that
 * a frozen stream does not stay frozen. Cameras with no address or no player are left out.
 */
final class CameraLauncher implements Runnable {

	@Override
	public final void run() {
		final int count = AfficheurCamerasVersion2.players.size();
		final long[] nextRestart = new long[count];
		for (int i = 0; i < count; i++) {
			if (startStream(i)) {
				nextRestart[i] = System.currentTimeMillis() + restartDelay();
			}
			sleepSeconds(AfficheurCamerasVersion2.creationIntervalSeconds);
		}
		if (AfficheurCamerasVersion2.maxRestartSeconds <= 0) {
			return;
		}
		while (true) {
			sleepSeconds(1);
			final long now = System.currentTimeMillis();
			for (int i = 0; i < count; i++) {
				if (nextRestart[i] != 0 && now >= nextRestart[i]) {
					startStream(i);
					nextRestart[i] = now + restartDelay();
				}
			}
		}
	}

	/** (Re)starts the stream of camera i on the event thread; false when it has none. */
	private static boolean startStream(final int i) {
		final IVlcjPlayer player = AfficheurCamerasVersion2.players.get(i);
		final String mrl = AfficheurCamerasVersion2.streamAddresses.get(i);
		if (player == null || mrl == null || "".equals(mrl)) {
			return false;
		}
		final String crop = AfficheurCamerasVersion2.cropStrings.get(i);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					player.stop();
					player.startPlay(mrl);
					// ":crop=16:9" and "16:9" both give the geometry 16:9.
					if (crop != null && !"".equals(crop)) {
						player.setCropGeometry(crop.replaceFirst(":crop=", ""));
					}
				} catch (Exception e) {
					HypervisorDao.handleException(e, null, false, null);
				}
			}
		});
		return true;
	}

	/** A random delay in milliseconds between the configured bounds. */
	private static long restartDelay() {
		final int min = AfficheurCamerasVersion2.minRestartSeconds;
		final int max = Math.max(min, AfficheurCamerasVersion2.maxRestartSeconds);
		return (long) ((min + Math.random() * (max - min)) * 1000);
	}

	private static void sleepSeconds(long seconds) {
		try {
			Thread.sleep(seconds * 1000);
		} catch (InterruptedException e) {
			HypervisorDao.handleException(e, null, false, null);
		}
	}
}
