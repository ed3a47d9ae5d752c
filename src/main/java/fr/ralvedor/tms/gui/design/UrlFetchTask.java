/*
 * Sends one request to a fixed URL with a 10000 ms limit and discards the reply, so refreshPlayer
 * can run it on a thread without waiting.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.HttpUtil;

import java.net.URL;

final class UrlFetchTask implements Runnable {
    private URL url;

    UrlFetchTask(final URL url) {
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            HttpUtil.fetchText(this.url, 10000);
        } catch (Exception exception) {
            // Errors go to the shared handler, since run can return no status.
            HypervisorDao.handleException(exception, null, false, null);
        }
    }
}
