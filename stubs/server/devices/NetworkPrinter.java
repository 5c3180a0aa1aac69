/*
 * Stand-in for a network ESC/POS printer (a kitchen or receipt printer on the shop's LAN): it listens
 * on this machine's port 9100, the port the app's network print screens connect to, sends its status
 * byte on each connection and keeps every byte each connection sends, for the tests to read what the
 * app printed.
 */
package devices;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class NetworkPrinter implements AutoCloseable {

    private final ServerSocket server;
    private final List<byte[]> jobs = new ArrayList<>();
    private int open;

    public NetworkPrinter() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), 9100));
        Thread t = new Thread(this::accept, "network-printer");
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                synchronized (this) {
                    open++;
                }
                new Thread(() -> keep(s)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void keep(Socket s) {
        ByteArrayOutputStream job = new ByteArrayOutputStream();
        try (s; InputStream in = s.getInputStream()) {
            s.getOutputStream().write(0);   // its status: online, paper in
            in.transferTo(job);
        } catch (IOException ignored) {
            // the app closed the connection
        }
        synchronized (this) {
            jobs.add(job.toByteArray());
            open--;
            notifyAll();
        }
    }

    /** The bytes of each connection the app made and closed, in order, waiting up to 10 s for the given count. */
    public synchronized List<byte[]> jobs(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while ((jobs.size() < count || open > 0) && System.currentTimeMillis() < end) wait(100);
        return new ArrayList<>(jobs);
    }

    /** Whether a connection is open now, waiting up to 5 s for one. */
    public synchronized boolean connected() throws InterruptedException {
        long end = System.currentTimeMillis() + 5_000;
        while (open == 0 && System.currentTimeMillis() < end) wait(20);
        return open > 0;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
