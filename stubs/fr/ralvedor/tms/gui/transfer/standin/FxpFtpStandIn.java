/*
 * Stand-in for the FTP service of a cinema server or content library as the transfer tool uses
 * it (TransfertPanel: DCP copies by FTP and server-to-server FXP copies, through commons-net,
 * edtFTPj and the ftp4che replacement). A small FTP server on 127.0.0.1: one login, files served
 * from and stored into a local folder, passive (PASV) and active (PORT) data connections, so two
 * of them can copy to each other by FXP, Unix style listings.
 */
package fr.ralvedor.tms.gui.transfer.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FxpFtpStandIn implements AutoCloseable {

    private final ServerSocket control;
    private final File root;
    private final String user;
    private final String password;

    /** Listens on port (0: any free port) of 127.0.0.1 and serves root to user/password. */
    public FxpFtpStandIn(int port, File root, String user, String password) throws IOException {
        this.root = root;
        this.user = user;
        this.password = password;
        this.control = new ServerSocket(port, 10, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "fxp-ftp-standin-" + getPort());
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return control.getLocalPort();
    }

    public File getRoot() {
        return root;
    }

    private void acceptLoop() {
        while (!control.isClosed()) {
            try {
                Socket s = control.accept();
                Thread t = new Thread(() -> session(s), "fxp-ftp-standin-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** State of one control connection. */
    private static final class Session {
        String givenUser;
        boolean logged;
        String cwd = "/";
        ServerSocket passive;
        InetSocketAddress active;
        File renameFrom;
    }

    private void session(Socket s) {
        Session st = new Session();
        try (Socket socket = s;
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true)) {
            reply(out, "220 Stand-in FTP ready");
            String line;
            while ((line = in.readLine()) != null) {
                int sp = line.indexOf(' ');
                String cmd = (sp < 0 ? line : line.substring(0, sp)).toUpperCase(Locale.ROOT);
                String arg = sp < 0 ? "" : line.substring(sp + 1).trim();
                if (cmd.equals("QUIT")) {
                    reply(out, "221 Bye");
                    return;
                }
                command(st, out, cmd, arg);
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            closeQuietly(st.passive);
        }
    }

    private void command(Session st, PrintWriter out, String cmd, String arg) throws IOException {
        if (cmd.equals("USER")) {
            st.givenUser = arg;
            reply(out, "331 Password required");
        } else if (cmd.equals("PASS")) {
            st.logged = user.equals(st.givenUser) && password.equals(arg);
            reply(out, st.logged ? "230 Logged in" : "530 Login incorrect");
        } else if (!st.logged) {
            reply(out, "530 Not logged in");
        } else if (cmd.equals("SYST")) {
            reply(out, "215 UNIX Type: L8");
        } else if (cmd.equals("FEAT")) {
            reply(out, "211 No features");
        } else if (cmd.equals("TYPE") || cmd.equals("MODE") || cmd.equals("STRU") || cmd.equals("OPTS")
                || cmd.equals("NOOP") || cmd.equals("ALLO")) {
            reply(out, "200 OK");
        } else if (cmd.equals("PWD") || cmd.equals("XPWD")) {
            reply(out, "257 \"" + st.cwd + "\"");
        } else if (cmd.equals("CWD") || cmd.equals("CDUP")) {
            File dir = resolve(st.cwd, cmd.equals("CDUP") ? ".." : arg);
            if (dir.isDirectory() && inside(dir)) {
                st.cwd = path(dir);
                reply(out, "250 OK");
            } else {
                reply(out, "550 No such directory");
            }
        } else if (cmd.equals("PASV")) {
            closeQuietly(st.passive);
            st.active = null;
            st.passive = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
            int p = st.passive.getLocalPort();
            reply(out, "227 Entering Passive Mode (127,0,0,1," + (p >> 8) + "," + (p & 255) + ")");
        } else if (cmd.equals("PORT")) {
            String[] n = arg.split(",");
            if (n.length != 6) {
                reply(out, "501 Syntax error");
                return;
            }
            closeQuietly(st.passive);
            st.passive = null;
            st.active = new InetSocketAddress(n[0] + "." + n[1] + "." + n[2] + "." + n[3],
                    Integer.parseInt(n[4].trim()) * 256 + Integer.parseInt(n[5].trim()));
            reply(out, "200 PORT OK");
        } else if (cmd.equals("LIST") || cmd.equals("NLST")) {
            File dir = resolve(st.cwd, arg.startsWith("-") ? "" : arg);
            File[] files = dir.isDirectory() ? dir.listFiles() : (dir.isFile() ? new File[] { dir } : new File[0]);
            StringBuilder listing = new StringBuilder();
            SimpleDateFormat fmt = new SimpleDateFormat("MMM dd HH:mm", Locale.ENGLISH);
            for (File f : files == null ? new File[0] : files) {
                if (cmd.equals("NLST")) {
                    listing.append(f.getName()).append("\r\n");
                } else {
                    listing.append(f.isDirectory() ? "drwxr-xr-x" : "-rw-r--r--").append(" 1 owner group ")
                            .append(f.length()).append(' ').append(fmt.format(new Date(f.lastModified())))
                            .append(' ').append(f.getName()).append("\r\n");
                }
            }
            transfer(st, out, listing.toString().getBytes(StandardCharsets.UTF_8), null);
        } else if (cmd.equals("RETR")) {
            File f = resolve(st.cwd, arg);
            if (!f.isFile()) {
                reply(out, "550 No such file");
            } else {
                transfer(st, out, Files.readAllBytes(f.toPath()), null);
            }
        } else if (cmd.equals("STOR")) {
            File f = resolve(st.cwd, arg);
            if (f.getParentFile() == null || !f.getParentFile().isDirectory()) {
                reply(out, "553 No such directory");
            } else {
                transfer(st, out, null, f);
            }
        } else if (cmd.equals("SIZE")) {
            File f = resolve(st.cwd, arg);
            reply(out, f.isFile() ? "213 " + f.length() : "550 No such file");
        } else if (cmd.equals("MDTM")) {
            File f = resolve(st.cwd, arg);
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            reply(out, f.exists() ? "213 " + fmt.format(new Date(f.lastModified())) : "550 No such file");
        } else if (cmd.equals("DELE")) {
            File f = resolve(st.cwd, arg);
            reply(out, f.isFile() && f.delete() ? "250 Deleted" : "550 Not deleted");
        } else if (cmd.equals("MKD") || cmd.equals("XMKD")) {
            File dir = resolve(st.cwd, arg);
            reply(out, !dir.exists() && dir.mkdirs() ? "257 \"" + path(dir) + "\" created" : "550 Not created");
        } else if (cmd.equals("RMD") || cmd.equals("XRMD")) {
            File dir = resolve(st.cwd, arg);
            String[] left = dir.list();
            reply(out, dir.isDirectory() && left != null && left.length == 0 && dir.delete() ? "250 Removed" : "550 Not removed");
        } else if (cmd.equals("RNFR")) {
            st.renameFrom = resolve(st.cwd, arg);
            reply(out, st.renameFrom.exists() ? "350 Ready for RNTO" : "550 No such file");
        } else if (cmd.equals("RNTO")) {
            if (st.renameFrom == null) {
                reply(out, "503 RNFR first");
                return;
            }
            File to = resolve(st.cwd, arg);
            try {
                Files.move(st.renameFrom.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                reply(out, "250 Renamed");
            } catch (IOException e) {
                reply(out, "550 Not renamed");
            }
            st.renameFrom = null;
        } else if (cmd.equals("ABOR")) {
            reply(out, "226 Nothing to abort");
        } else {
            reply(out, "502 Command not implemented");
        }
    }

    /**
     * Sends send, or receives into receive, over the data connection prepared by PASV (this
     * server accepts) or PORT (this server connects). The preliminary reply goes out before the
     * connection is made, so a client that set up a server-to-server copy is not kept waiting.
     */
    private void transfer(Session st, PrintWriter out, byte[] send, File receive) throws IOException {
        if (st.passive == null && st.active == null) {
            reply(out, "425 Use PASV or PORT first");
            return;
        }
        reply(out, "150 Opening data connection");
        ServerSocket ps = st.passive;
        InetSocketAddress target = st.active;
        st.passive = null;
        st.active = null;
        try (Socket data = ps != null ? accept(ps) : connect(target)) {
            if (send != null) {
                OutputStream os = data.getOutputStream();
                os.write(send);
                os.flush();
            } else {
                try (InputStream is = data.getInputStream()) {
                    Files.copy(is, receive.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            reply(out, "426 Data connection failed: " + e.getMessage());
            return;
        }
        reply(out, "226 Transfer complete");
    }

    private static Socket accept(ServerSocket ps) throws IOException {
        try (ServerSocket listening = ps) {
            listening.setSoTimeout(30000);
            return listening.accept();
        }
    }

    private static Socket connect(InetSocketAddress target) throws IOException {
        Socket s = new Socket();
        s.connect(target, 30000);
        return s;
    }

    private File resolve(String cwd, String arg) {
        String p = arg.isEmpty() ? cwd : (arg.startsWith("/") ? arg : (cwd.endsWith("/") ? cwd : cwd + "/") + arg);
        return new File(root, p.replace('/', File.separatorChar)).toPath().normalize().toFile();
    }

    private boolean inside(File f) {
        return f.toPath().toAbsolutePath().normalize().startsWith(root.toPath().toAbsolutePath().normalize());
    }

    private String path(File dir) {
        String rel = root.toPath().toAbsolutePath().normalize().relativize(dir.toPath().toAbsolutePath().normalize()).toString();
        return "/" + rel.replace(File.separatorChar, '/');
    }

    private static void reply(PrintWriter out, String text) {
        out.print(text + "\r\n");
        out.flush();
    }

    private static void closeQuietly(ServerSocket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    @Override
    public void close() throws IOException {
        control.close();
    }
}
