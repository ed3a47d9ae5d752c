/*
 * Stand-in for the KDM mailbox (a POP3 mail server), which this machine lacks. It keeps its messages
 * in memory and serves them to one user over POP3 on 127.0.0.1 (USER/PASS, CAPA, STAT, LIST, UIDL,
 * TOP, RETR, DELE, RSET, NOOP, QUIT; deletions apply at QUIT). addKdmMessage builds a message with
 * a KDM file as attachment, dated by its Date header. The KDM mailbox setting of the program points
 * at it: protocol pop3, host 127.0.0.1, its port, user and password.
 * Run alone: java standin.MailboxStandIn [port] [user] [password] [kdm files...]   (default 19016)
 */
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public final class MailboxStandIn implements AutoCloseable {

    private final ServerSocket server;
    private final String user;
    private final String password;
    private final List<byte[]> messages = new CopyOnWriteArrayList<byte[]>();
    private volatile boolean running = true;

    public MailboxStandIn(int port, String user, String password) throws IOException {
        this.user = user;
        this.password = password;
        this.server = new ServerSocket(port, 10, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "pop3-standin-" + port);
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Number of messages left in the mailbox. */
    public int getMessageCount() {
        return messages.size();
    }

    /** Adds a message sent at the given date, with the file as attachment. */
    public void addKdmMessage(File kdm, Date sent) throws MessagingException, IOException {
        MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
        message.setFrom(new InternetAddress("kdm@distributor.example"));
        message.setRecipient(Message.RecipientType.TO, new InternetAddress(user + "@127.0.0.1"));
        message.setSubject("KDM " + kdm.getName());
        message.setSentDate(sent);
        MimeBodyPart text = new MimeBodyPart();
        text.setText("KDM attached.");
        MimeBodyPart attachment = new MimeBodyPart();
        attachment.setDataHandler(new DataHandler(new FileDataSource(kdm)));
        attachment.setFileName(kdm.getName());
        MimeMultipart multipart = new MimeMultipart();
        multipart.addBodyPart(text);
        multipart.addBodyPart(attachment);
        message.setContent(multipart);
        message.saveChanges();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        message.writeTo(out);
        messages.add(out.toByteArray());
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "pop3-standin-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            OutputStream out = s.getOutputStream();
            write(out, "+OK POP3 stand-in ready");
            String givenUser = null;
            boolean authenticated = false;
            List<Integer> deleted = new ArrayList<Integer>();
            String line;
            while ((line = in.readLine()) != null) {
                String[] words = line.trim().split(" ");
                String command = words[0].toUpperCase();
                if ("QUIT".equals(command)) {
                    if (authenticated) {
                        List<byte[]> kept = new ArrayList<byte[]>();
                        for (int i = 0; i < messages.size(); i++) {
                            if (!deleted.contains(i + 1)) {
                                kept.add(messages.get(i));
                            }
                        }
                        messages.retainAll(kept);
                    }
                    write(out, "+OK bye");
                    return;
                } else if ("CAPA".equals(command)) {
                    write(out, "+OK\r\nUSER\r\nUIDL\r\nTOP\r\n.");
                } else if ("USER".equals(command) && words.length > 1) {
                    givenUser = words[1];
                    write(out, "+OK");
                } else if ("PASS".equals(command)) {
                    String givenPassword = line.trim().length() > 5 ? line.trim().substring(5) : "";
                    authenticated = user.equals(givenUser) && password.equals(givenPassword);
                    write(out, authenticated ? "+OK logged in" : "-ERR authentication failed");
                } else if (!authenticated) {
                    write(out, "-ERR not logged in");
                } else if ("STAT".equals(command)) {
                    int count = 0;
                    long size = 0;
                    for (int i = 0; i < messages.size(); i++) {
                        if (!deleted.contains(i + 1)) {
                            count++;
                            size += messages.get(i).length;
                        }
                    }
                    write(out, "+OK " + count + " " + size);
                } else if ("LIST".equals(command) || "UIDL".equals(command)) {
                    boolean uidl = "UIDL".equals(command);
                    if (words.length > 1) {
                        int n = Integer.parseInt(words[1]);
                        write(out, "+OK " + n + " " + (uidl ? "kdm-" + n : String.valueOf(messages.get(n - 1).length)));
                    } else {
                        StringBuilder list = new StringBuilder("+OK");
                        for (int i = 0; i < messages.size(); i++) {
                            if (!deleted.contains(i + 1)) {
                                list.append("\r\n").append(i + 1).append(' ')
                                        .append(uidl ? "kdm-" + (i + 1) : String.valueOf(messages.get(i).length));
                            }
                        }
                        write(out, list.append("\r\n.").toString());
                    }
                } else if ("RETR".equals(command) || "TOP".equals(command)) {
                    int n = Integer.parseInt(words[1]);
                    if (n < 1 || n > messages.size() || deleted.contains(n)) {
                        write(out, "-ERR no such message");
                        continue;
                    }
                    String text = new String(messages.get(n - 1), StandardCharsets.ISO_8859_1);
                    if ("TOP".equals(command)) {
                        int end = text.indexOf("\r\n\r\n");
                        text = end < 0 ? text : text.substring(0, end + 2);
                    }
                    StringBuilder reply = new StringBuilder("+OK\r\n");
                    for (String l : text.split("\r\n", -1)) {
                        reply.append(l.startsWith(".") ? "." + l : l).append("\r\n");
                    }
                    write(out, reply.append('.').toString());
                } else if ("DELE".equals(command)) {
                    deleted.add(Integer.parseInt(words[1]));
                    write(out, "+OK deleted");
                } else if ("RSET".equals(command)) {
                    deleted.clear();
                    write(out, "+OK");
                } else if ("NOOP".equals(command)) {
                    write(out, "+OK");
                } else {
                    write(out, "-ERR unknown command");
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static void write(OutputStream out, String reply) throws IOException {
        out.write((reply + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    @Override
    public void close() throws IOException {
        running = false;
        server.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19016;
        String user = args.length > 1 ? args[1] : "kdm";
        String password = args.length > 2 ? args[2] : "kdm";
        MailboxStandIn standIn = new MailboxStandIn(port, user, password);
        for (int i = 3; i < args.length; i++) {
            standIn.addKdmMessage(new File(args[i]), new Date());
        }
        System.out.println("KDM mailbox stand-in (POP3) on 127.0.0.1:" + port + ", user " + user);
    }
}
