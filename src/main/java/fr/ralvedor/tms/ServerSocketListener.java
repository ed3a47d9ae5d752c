/*
 * Listens on TCP port 9000 and hands each accepted socket to a new CommandConnection, forever. If
 * the server socket cannot be created, for example because the port is taken, the stack trace goes
 * to standard error and the thread ends.
 */
package fr.ralvedor.tms;

import fr.ralvedor.tms.util.CommandConnection;

import java.io.IOException;
import java.net.ServerSocket;

final class ServerSocketListener implements Runnable {

	private MainTMS tms;

	ServerSocketListener(MainTMS tms) {
		this.tms = tms;
	}

	@Override
	public final void run() {
		ServerSocket serverSocket1;
		try {
			(serverSocket1 = new ServerSocket(9000)).setReuseAddress(true);
			serverSocket1.setSoTimeout(3000);
			// accept() times out every 3 seconds; the timeout is ignored and listening goes on
			while (true)
				try {
					// Any IOException from accept is dropped, not only timeouts, and listening
					// goes on.
					new CommandConnection(tms, serverSocket1.accept());
				} catch (IOException e) {}
		} catch (IOException e) {
			e.printStackTrace(System.err);
		}

	}

}
