// Stands in for every remote host the app calls (www.service.example, accounts.example, user.tokenhost.example,
// analytics.example, config.example, cdn.agreement.example, aip.baidubce.com, fanyi-api.baidu.com and the upload
// target /api/upload/token names), on this machine only. See stubs/README.md.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in server: plain HTTP on port 80 (the base URL's scheme) and HTTPS on 443 for the https hosts, bound to a
 * loopback address. The JVM setting jdk.net.hosts.file names the hosts file it writes (every host above mapped to that
 * address); javax.net.ssl.trustStore names the trust store holding its self-signed certificate.
 */
public final class StandIn {

    /** Hosts served over https, each with its handler. */
    static final List<String> HTTPS_HOSTS = List.of("accounts.example", "user.tokenhost.example", "analytics.example",
            "config.example", "cdn.agreement.example", "aip.baidubce.com", "fanyi-api.baidu.com");
    static final String SERVICE_HOST = "www.service.example";
    static final String PASSWORD = "changeit";

    private static StandIn running;

    public final State state = new State();
    private final Map<String, Host> hosts = new HashMap<>();
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;
    private String address;

    private StandIn() {
        Accounts accounts = new Accounts(state);
        hosts.put("accounts.example", accounts);
        hosts.put("user.tokenhost.example", accounts);
        hosts.put(SERVICE_HOST, new Service(state));
        SideHosts side = new SideHosts(state);
        hosts.put("analytics.example", side);
        hosts.put("config.example", side);
        hosts.put("cdn.agreement.example", side);
        Baidu baidu = new Baidu(state);
        hosts.put("aip.baidubce.com", baidu);
        hosts.put("fanyi-api.baidu.com", baidu);
    }

    /** Starts the one stand-in of this JVM (once) and returns it. */
    public static synchronized StandIn start() throws Exception {
        if (running == null) {
            StandIn s = new StandIn();
            s.bind();
            running = s;
        }
        return running;
    }

    public String address() {
        return address;
    }

    private void bind() throws Exception {
        SSLContext ssl = sslContext();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        });
        // Another build on this machine may hold 127.0.0.1:80; any 127.x address reaches this machine too.
        for (int i = 1; i < 60; i++) {
            String ip = "127.0.0." + i;
            try {
                http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(ipBytes(ip)), 80), 50);
            } catch (BindException e) {
                continue;
            }
            try {
                https = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(ipBytes(ip)), 443), 50);
            } catch (BindException e) {
                http.stop(0);
                continue;
            }
            address = ip;
            break;
        }
        if (address == null) {
            throw new BindException("no free loopback address for ports 80/443");
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this::handle);
        https.createContext("/", this::handle);
        http.setExecutor(pool);
        https.setExecutor(pool);
        http.start();
        https.start();
        writeHostsFile();
        log("listening on " + address + ":80 and :443");
    }

    private static byte[] ipBytes(String ip) {
        String[] p = ip.split("\\.");
        return new byte[]{(byte) Integer.parseInt(p[0]), (byte) Integer.parseInt(p[1]),
                (byte) Integer.parseInt(p[2]), (byte) Integer.parseInt(p[3])};
    }

    private void handle(HttpExchange ex) throws IOException {
        Req req = new Req(ex);
        try {
            Host host = hosts.get(req.host);
            Integer fault = state.takeFault(req.path);
            if (fault != null) {
                req.status(fault, "{\"code\":" + fault + ",\"msg\":\"injected fault\"}");
            } else if (host == null) {
                req.status(404, "{\"code\":404,\"msg\":\"unknown host " + req.host + "\"}");
            } else {
                host.handle(req);
            }
        } catch (Exception e) {
            log("error on " + req.host + req.path + ": " + e);
            req.status(500, "{\"code\":500,\"msg\":\"" + String.valueOf(e.getMessage()).replace('"', '\'') + "\"}");
        } finally {
            ex.close();
        }
    }

    /** One served host: answers a request it is given. */
    interface Host {
        void handle(Req req) throws Exception;
    }

    static void log(String line) {
        System.out.println("[standin] " + line);
    }

    static File workDir() {
        File dir = new File(System.getProperty("standin.dir", "target/standin"));
        dir.mkdirs();
        return dir;
    }

    private void writeHostsFile() throws IOException {
        String path = System.getProperty("jdk.net.hosts.file");
        File file = path != null ? new File(path) : new File(workDir(), "hosts");
        file.getParentFile().mkdirs();
        StringBuilder sb = new StringBuilder("# written by the stand-in server (stubs/server)\n");
        sb.append("127.0.0.1 localhost\n");
        sb.append(address).append(' ').append(SERVICE_HOST);
        for (String h : HTTPS_HOSTS) {
            sb.append(' ').append(h);
        }
        sb.append('\n');
        Path tmp = Files.createTempFile(file.getParentFile().toPath(), "hosts", ".tmp");
        Files.writeString(tmp, sb.toString());
        Files.move(tmp, file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    /**
     * Key pair and certificate made once with the JDK's keytool (names: the https hosts); the certificate also goes
     * into the trust store named by javax.net.ssl.trustStore.
     */
    private static synchronized SSLContext sslContext() throws Exception {
        File keyFile = new File(workDir(), "standin.p12");
        if (!keyFile.isFile()) {
            StringBuilder san = new StringBuilder("SAN=dns:" + SERVICE_HOST);
            for (String h : HTTPS_HOSTS) {
                san.append(",dns:").append(h);
            }
            File tmp = new File(workDir(), "standin-" + ProcessHandle.current().pid() + ".p12");
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=standin", "-ext", san.toString(), "-storetype", "PKCS12",
                    "-keystore", tmp.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                    .redirectErrorStream(true).start();
            byte[] out = p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed: " + new String(out, StandardCharsets.UTF_8));
            }
            Files.move(tmp.toPath(), keyFile.toPath(), StandardCopyOption.ATOMIC_MOVE);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyFile.toPath())) {
            keys.load(in, PASSWORD.toCharArray());
        }
        Certificate cert = keys.getCertificate("standin");
        String trustPath = System.getProperty("javax.net.ssl.trustStore");
        File trustFile = trustPath != null ? new File(trustPath) : new File(workDir(), "truststore.p12");
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("standin", cert);
        trustFile.getParentFile().mkdirs();
        Path tmp = Files.createTempFile(trustFile.getParentFile().toPath(), "trust", ".tmp");
        try (var out = Files.newOutputStream(tmp)) {
            trust.store(out, PASSWORD.toCharArray());
        }
        Files.move(tmp, trustFile.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Runs the stand-in beside the app (see stubs/README.md). */
    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }
}
