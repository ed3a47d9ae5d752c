/*
 * Helper of the device stand-ins: a small FTP server on 127.0.0.1 standing in for the FTP
 * service of a cinema server (for example the Barco SMS secure-log export on port 43750), of
 * the KDM FTP server and of a library's KDM folder. One login, files served from (and stored
 * into) a local folder, folders created on demand, passive (PASV) and active (PORT) data
 * connections, so that two of them copy server to server (the FXP copies of the transfer tool),
 * Unix style listings, modification times and renames (the log-request FTP of the inventory).
 */
package standin;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LocalFtpServer implements AutoCloseable {

    private final ServerSocket control;
    private final File root;
    private final String user;
    private final String password;
    private volatile boolean running = true;

    public LocalFtpServer(int port, File root, String user, String password) throws IOException {
        this.root = root;
        this.user = user;
        this.password = password;
        this.control = bind(port);
        Thread t = new Thread(this::acceptLoop, "ftp-standin-" + port);
        t.setDaemon(true);
        t.start();
    }

    /**
     * A fixed port (FTP's 21, which the program's FTP clients force) may be held for a while by
     * another run on this machine: it is waited for, up to two minutes.
     */
    private static ServerSocket bind(int port) throws IOException {
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            try {
                return new ServerSocket(port, 10, InetAddress.getByName("127.0.0.1"));
            } catch (java.net.BindException e) {
                if (port == 0 || !String.valueOf(e.getMessage()).contains("in use") || System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    public int getPort() {
        return control.getLocalPort();
    }

    public File getRoot() {
        return root;
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = control.accept();
                Thread t = new Thread(() -> session(s), "ftp-standin-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void session(Socket s) {
        try (Socket socket = s;
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true)) {
            reply(out, "220 Stand-in FTP ready");
            String givenUser = null;
            boolean logged = false;
            String cwd = "/";
            ServerSocket passive = null;
            InetSocketAddress active = null;
            File renameFrom = null;
            String line;
            while ((line = in.readLine()) != null) {
                String cmd = line.contains(" ") ? line.substring(0, line.indexOf(' ')).toUpperCase(Locale.ROOT) : line.toUpperCase(Locale.ROOT);
                String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
                if (cmd.equals("USER")) {
                    givenUser = arg;
                    reply(out, "331 Password required");
                } else if (cmd.equals("PASS")) {
                    logged = user.equals(givenUser) && password.equals(arg);
                    reply(out, logged ? "230 Logged in" : "530 Login incorrect");
                } else if (cmd.equals("QUIT")) {
                    reply(out, "221 Bye");
                    return;
                } else if (!logged) {
                    reply(out, "530 Not logged in");
                } else if (cmd.equals("SYST")) {
                    reply(out, "215 UNIX Type: L8");
                } else if (cmd.equals("FEAT")) {
                    // FEAT answers 211 without a list, so clients are not told of the SIZE and
                    // MDTM commands that work below, while RFC 3659 has a server that supports
                    // them list them in its FEAT answer.
                    reply(out, "211 No features");
                } else if (cmd.equals("TYPE") || cmd.equals("MODE") || cmd.equals("STRU") || cmd.equals("OPTS") || cmd.equals("NOOP")) {
                    reply(out, "200 OK");
                } else if (cmd.equals("PWD")) {
                    reply(out, "257 \"" + cwd + "\"");
                } else if (cmd.equals("CWD")) {
                    File dir = resolve(cwd, arg);
                    if (dir.isDirectory()) {
                        cwd = path(dir);
                        reply(out, "250 OK");
                    } else {
                        reply(out, "550 No such directory");
                    }
                } else if (cmd.equals("CDUP")) {
                    cwd = cwd.equals("/") ? cwd : path(resolve(cwd, ".."));
                    reply(out, "250 OK");
                } else if (cmd.equals("PASV") || cmd.equals("EPSV")) {
                    if (passive != null) {
                        passive.close();
                    }
                    active = null;
                    passive = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
                    int p = passive.getLocalPort();
                    reply(out, cmd.equals("PASV") ? "227 Entering Passive Mode (127,0,0,1," + (p >> 8) + "," + (p & 255) + ")"
                            : "229 Entering Extended Passive Mode (|||" + p + "|)");
                } else if (cmd.equals("PORT")) {
                    String[] n = arg.split(",");
                    active = new InetSocketAddress(n[0] + "." + n[1] + "." + n[2] + "." + n[3],
                            Integer.parseInt(n[4]) * 256 + Integer.parseInt(n[5]));
                    passive = null;
                    reply(out, "200 PORT OK");
                } else if (cmd.equals("LIST") || cmd.equals("NLST")) {
                    File dir = resolve(cwd, arg.startsWith("-") ? "" : arg);
                    StringBuilder listing = new StringBuilder();
                    // A path that does not exist gives an empty listing and 226, where RFC 959 has
                    // the 450 reply for a file that is not available.
                    File[] files = dir.isDirectory() ? dir.listFiles() : (dir.isFile() ? new File[]{dir} : new File[0]);
                    SimpleDateFormat fmt = new SimpleDateFormat("MMM dd HH:mm", Locale.ENGLISH);
                    for (File f : files == null ? new File[0] : files) {
                        if (cmd.equals("NLST")) {
                            listing.append(f.getName()).append("\r\n");
                        } else {
                            // Every entry shows the time and never the year, even for files older
                            // than six months, which ls -l shows with the year instead.
                            listing.append(f.isDirectory() ? "drwxr-xr-x" : "-rw-r--r--").append(" 1 owner group ")
                                    .append(f.length()).append(' ').append(fmt.format(new Date(f.lastModified())))
                                    .append(' ').append(f.getName()).append("\r\n");
                        }
                    }
                    transfer(out, passive, active, listing.toString().getBytes(StandardCharsets.UTF_8), null);
                    passive = null;
                    active = null;
                } else if (cmd.equals("RETR")) {
                    File f = resolve(cwd, arg);
                    if (!f.isFile()) {
                        reply(out, "550 No such file");
                    } else {
                        transfer(out, passive, active, Files.readAllBytes(f.toPath()), null);
                        passive = null;
                        active = null;
                    }
                } else if (cmd.equals("STOR")) {
                    transfer(out, passive, active, null, resolve(cwd, arg));
                    passive = null;
                    active = null;
                } else if (cmd.equals("SIZE")) {
                    File f = resolve(cwd, arg);
                    reply(out, f.isFile() ? "213 " + f.length() : "550 No such file");
                } else if (cmd.equals("DELE")) {
                    // DELE and RMD both use File.delete, so either one removes a file or an empty
                    // folder, while RFC 959 has DELE delete a file and RMD a folder.
                    reply(out, resolve(cwd, arg).delete() ? "250 Deleted" : "550 Not deleted");
                } else if (cmd.equals("MKD")) {
                    File dir = resolve(cwd, arg);
                    // mkdirs also creates any missing parent folders, where RFC 959 MKD creates
                    // the one folder named; a folder that already exists gives 550.
                    reply(out, dir.mkdirs() ? "257 \"" + path(dir) + "\" created" : "550 Not created");
                } else if (cmd.equals("RMD")) {
                    reply(out, resolve(cwd, arg).delete() ? "250 Removed" : "550 Not removed");
                } else if (cmd.equals("MDTM")) {
                    File f = resolve(cwd, arg);
                    SimpleDateFormat utc = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT);
                    utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                    reply(out, f.isFile() ? "213 " + utc.format(new Date(f.lastModified())) : "550 No such file");
                } else if (cmd.equals("RNFR")) {
                    renameFrom = resolve(cwd, arg);
                    reply(out, renameFrom.exists() ? "350 Ready for RNTO" : "550 No such file");
                } else if (cmd.equals("RNTO")) {
                    // RNTO with no pending RNFR gets 553, where RFC 959 gives 503 for a bad
                    // sequence of commands.
                    reply(out, renameFrom != null && renameFrom.renameTo(resolve(cwd, arg)) ? "250 Renamed" : "553 Not renamed");
                    renameFrom = null;
                } else {
                    reply(out, "502 Command not implemented");
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private void transfer(PrintWriter out, ServerSocket passive, InetSocketAddress active, byte[] send, File receive) throws IOException {
        if (passive == null && active == null) {
            reply(out, "425 Use PASV or PORT first");
            return;
        }
        // The reply goes out before the data connection, so a server-to-server copy can proceed.
        reply(out, "150 Opening data connection");
        try (ServerSocket ps = passive; Socket data = ps != null ? ps.accept() : new Socket(active.getAddress(), active.getPort())) {
            if (send != null) {
                OutputStream os = data.getOutputStream();
                os.write(send);
                os.flush();
            } else {
                try (InputStream is = data.getInputStream()) {
                    Files.write(receive.toPath(), is.readAllBytes());
                }
            }
        }
        reply(out, "226 Transfer complete");
    }

    private File resolve(String cwd, String arg) {
        String p = arg.isEmpty() ? cwd : (arg.startsWith("/") ? arg : (cwd.endsWith("/") ? cwd : cwd + "/") + arg);
        return new File(root, p.replace('/', File.separatorChar));
    }

    private String path(File dir) {
        String rel = root.toPath().toAbsolutePath().normalize().relativize(dir.toPath().toAbsolutePath().normalize()).toString();
        return "/" + rel.replace(File.separatorChar, '/');
    }

    private static void reply(PrintWriter out, String text) {
        out.print(text + "\r\n");
        out.flush();
    }

    @Override
    public void close() throws IOException {
        running = false;
        control.close();
    }
}
