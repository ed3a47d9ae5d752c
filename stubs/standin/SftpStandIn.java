/*
 * Stand-in for the SFTP servers that the TMS copies files to, which this machine lacks: the head
 * office's file server (DCP upload of DcpSender/ProcessTask: listing, upload and delete of
 * /upload/<cpl>.zip) and the SoundBerry audio players of the ambient music service (PlaylistFiles
 * and DailyFileSyncTask: the music folder under /media/ or /storage/music, upload of the missing
 * files, daily delete of the files no media uses). An Apache MINA SSHD server with the SFTP
 * subsystem on 127.0.0.1 (a free port unless one is given), whose "/" is the given folder, with one
 * user and the password given to the constructor. The program reaches it through its settings:
 * sendDcpHost/sendDcpPort/sendDcpUser/sendDcpPassword (DCP upload), hypervisorSftpHost and
 * hypervisorServerPort/Login/Password (listing and clean-up of the uploads), sftpPort (the port of
 * the audio players and the other SFTP hosts, 22 otherwise). It also stands in for the SSH host of
 * a remote cinema that the web home tunnels through (WebHomePanel.openTunnel: user "tms", password
 * setting sshTunnelPassword, port 9010): local port forwarding (direct-tcpip) is allowed, remote
 * forwarding is not. Not the maker's software: a test and development double.
 * Run alone: java standin.SftpStandIn folder user password [port]
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import org.apache.sshd.common.session.Session;
import org.apache.sshd.common.util.net.SshdSocketAddress;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.forward.StaticDecisionForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

public final class SftpStandIn implements AutoCloseable {

    private final SshServer server;
    private final File root;

    public SftpStandIn(File root, String user, String password) throws IOException {
        this(0, root, user, password);
    }

    public SftpStandIn(int port, File root, String user, String password) throws IOException {
        this.root = root;
        server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(port);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((login, secret, session) -> user.equals(login) && password.equals(secret));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(root.getAbsoluteFile().toPath()));
        // SFTP only: a command (commons-vfs asks "id -u") ends at once with status 1, as on a host
        // that refuses exec.
        server.setCommandFactory((channel, command) -> new Refused());
        // Local port forwarding only (the web home's tunnel): the server connects to the target.
        server.setForwardingFilter(new StaticDecisionForwardingFilter(false) {
            @Override
            public boolean canConnect(Type type, SshdSocketAddress address, Session session) {
                return type == Type.Direct;
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getPort();
    }

    /** The folder that the server shows as "/". */
    public File getRoot() {
        return root;
    }

    @Override
    public void close() throws IOException {
        server.stop(true);
    }

    private static final class Refused implements Command {

        private ExitCallback exit;

        @Override
        public void setInputStream(java.io.InputStream in) {
        }

        @Override
        public void setOutputStream(java.io.OutputStream out) {
        }

        @Override
        public void setErrorStream(java.io.OutputStream err) {
        }

        @Override
        public void setExitCallback(ExitCallback callback) {
            exit = callback;
        }

        @Override
        public void start(ChannelSession channel, Environment env) {
            exit.onExit(1, "exec refused");
        }

        @Override
        public void destroy(ChannelSession channel) {
        }
    }

    public static void main(String[] args) throws Exception {
        SftpStandIn standIn = new SftpStandIn(args.length > 3 ? Integer.parseInt(args[3]) : 0, new File(args[0]), args[1], args[2]);
        System.out.println("SFTP stand-in on 127.0.0.1:" + standIn.getPort() + " serving " + standIn.getRoot().getAbsolutePath());
        Thread.currentThread().join();
    }
}
