/*
 * Stand-in for the app's object storage (Aliyun OSS), which this machine cannot reach: an HTTPS
 * server on the loopback (localhost) at a port chosen at run time that takes the OSS SDK's
 * PutObject and GetObject as OssService sends them and keeps the objects in memory. It is okhttp's
 * MockWebServer with a dispatcher that does the work, as it keeps the spelling of the headers
 * ("ETag", which the SDK looks up case-sensitively). It serves one bucket, bound to its host name
 * as a CNAME binds one (the SDK then asks for /key on it). A request must carry an STS key id and
 * security token that the API server issued and that are still valid, and its OSS signature
 * ("OSS keyId:base64(HMAC-SHA1(secret, verb/md5/type/date/x-oss-headers/resource))") must match.
 * OssService prefixes "https://" to the endpoint, and the SDK refuses https to an IP address: so
 * the endpoint is localhost, with a certificate for it made at run time; the JVM is made to trust
 * it as a device trusts its CA store (the default trust store gets it beside the JDK's CAs) and is
 * given Android's default host name check, which the OSS SDK calls through HttpsURLConnection.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.Headers;
import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public class ObjectStore {
    /** Checks an STS key id and token and gives its secret, or null when unknown or expired. */
    public interface Credentials {
        String secretOf(String accessKeyId, String securityToken);
    }

    private static final String CERTIFICATE = "server.objectstore.certificate";
    private static HeldCertificate certificate;

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Credentials credentials;
    private final String bucket;
    private final MockWebServer https = new MockWebServer();

    public ObjectStore(String bucket, Credentials credentials) {
        this.bucket = bucket;
        this.credentials = credentials;
    }

    public void start() throws IOException {
        trustOnce();
        https.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        https.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        https.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public void stop() throws IOException {
        https.shutdown();
    }

    /**
     * host:port, as the STS answer's endPoint carries it (OssService prefixes the scheme). The
     * loopback by name: the OSS SDK refuses an https endpoint given as an IP address.
     */
    public String endPoint() {
        return "localhost:" + https.getPort();
    }

    public void put(String bucket, String key, byte[] bytes) {
        objects.put(bucket + "/" + key, bytes);
    }

    public byte[] get(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    /** Every stored object as bucket/key. */
    public List<String> keys() {
        List<String> keys = new ArrayList<>(objects.keySet());
        Collections.sort(keys);
        return keys;
    }

    private MockResponse handle(RecordedRequest request) {
        try {
            String name = bucket + URLDecoder.decode(request.getRequestUrl().encodedPath(), "UTF-8");
            String denied = denied(request, "/" + name);
            if (denied != null) {
                return error(403, "AccessDenied", denied);
            }
            String method = request.getMethod();
            if (method.equals("PUT")) {
                byte[] body = request.getBody().readByteArray();
                objects.put(name, body);
                return reply(200, body).setBody("");
            } else if (method.equals("GET") || method.equals("HEAD")) {
                byte[] object = objects.get(name);
                if (object == null) {
                    return error(404, "NoSuchKey", "The specified key does not exist.");
                }
                MockResponse response = reply(200, object).setHeader("Content-Type", "application/octet-stream");
                return method.equals("HEAD") ? response : response.setBody(new Buffer().write(object));
            }
            return error(405, "MethodNotAllowed", method);
        } catch (Exception e) {
            e.printStackTrace();
            return error(500, "InternalError", String.valueOf(e));
        }
    }

    /** Why the request is refused, or null when its STS credentials and signature hold. */
    private String denied(RecordedRequest request, String resource) throws Exception {
        Headers headers = request.getHeaders();
        String auth = headers.get("Authorization");
        String token = headers.get("x-oss-security-token");
        if (auth == null || !auth.startsWith("OSS ") || token == null) {
            return "no STS credentials";
        }
        String keyId = auth.substring(4, auth.lastIndexOf(':'));
        String secret = credentials.secretOf(keyId, token);
        if (secret == null) {
            return "InvalidAccessKeyId or SecurityTokenExpired";
        }
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        for (String k : headers.names()) {
            if (k.toLowerCase().startsWith("x-oss-")) {
                ossHeaders.put(k.toLowerCase(), headers.get(k).trim());
            }
        }
        StringBuilder toSign = new StringBuilder()
                .append(request.getMethod()).append('\n')
                .append(header(headers, "Content-MD5")).append('\n')
                .append(header(headers, "Content-Type")).append('\n')
                .append(header(headers, "Date")).append('\n');
        for (Map.Entry<String, String> h : ossHeaders.entrySet()) {
            toSign.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        }
        toSign.append(resource);
        if (request.getRequestUrl().encodedQuery() != null) {
            toSign.append('?').append(request.getRequestUrl().encodedQuery());
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(toSign.toString().getBytes(StandardCharsets.UTF_8)));
        return expected.equals(auth.substring(auth.lastIndexOf(':') + 1)) ? null : "SignatureDoesNotMatch";
    }

    private static String header(Headers headers, String name) {
        String v = headers.get(name);
        return v == null ? "" : v;
    }

    private static MockResponse error(int status, String code, String message) {
        return new MockResponse().setResponseCode(status).setHeader("x-oss-request-id", Long.toHexString(System.nanoTime()))
                .setHeader("Content-Type", "application/xml")
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>0</RequestId><HostId>localhost</HostId></Error>");
    }

    /** A success carrying the object's ETag (its MD5, as OSS gives it) and a request id. */
    private static MockResponse reply(int status, byte[] object) throws Exception {
        return new MockResponse().setResponseCode(status).setHeader("x-oss-request-id", Long.toHexString(System.nanoTime()))
                .setHeader("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(object)).toUpperCase() + "\"");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * One certificate per JVM: the default trust store (read by every TrustManagerFactory made
     * later, OkHttp's among them) becomes the JDK's CAs plus this certificate, and host names are
     * checked as Android checks them. Each Robolectric sandbox loads this class anew, so the
     * certificate is kept in a system property for the sandboxes that come later.
     */
    private static synchronized void trustOnce() throws IOException {
        if (certificate != null) {
            return;
        }
        String pem = System.getProperty(CERTIFICATE);
        if (pem != null) {
            certificate = HeldCertificate.decode(pem);
            return;
        }
        try {
            certificate = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1")
                    .addSubjectAlternativeName("localhost").commonName("object-store").build();
            System.setProperty(CERTIFICATE, certificate.certificatePem() + certificate.privateKeyPkcs8Pem());
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
            if (cacerts.exists()) {
                KeyStore jdk = KeyStore.getInstance(KeyStore.getDefaultType());
                try (InputStream in = new FileInputStream(cacerts)) {
                    jdk.load(in, null);
                }
                for (String alias : Collections.list(jdk.aliases())) {
                    trust.setCertificateEntry(alias, jdk.getCertificate(alias));
                }
            }
            trust.setCertificateEntry("object-store", certificate.certificate());
            File file = File.createTempFile("object-store-trust", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                trust.store(out, "changeit".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
