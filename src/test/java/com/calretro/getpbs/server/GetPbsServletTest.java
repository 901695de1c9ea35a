/*
 * Starts one embedded Jetty server for the whole class, serving the src/main/webapp folder under
 * /GetPbs on a free port. Each test then sends plain GET requests and compares a single string
 * built from the status code, one chosen response header and the trimmed body.
 */
package com.calretro.getpbs.server;

import static org.junit.Assert.assertEquals;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.BeforeClass;
import org.junit.Test;

public class GetPbsServletTest {

    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the operating system choose a free port, which is read back below from the
        // first connector.
        Server server = new Server(0);
        server.setHandler(new WebAppContext("src/main/webapp", "/GetPbs"));
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    private static String get(String path, String header) throws Exception {
        HttpResponse<String> response = HttpClient.newHttpClient()
                .send(HttpRequest.newBuilder(URI.create(base + "/GetPbs/" + path)).build(), HttpResponse.BodyHandlers.ofString());
        // An absent header prints as "null". Trimming removes the newline left by line-based
        // output, so an empty body leaves just a trailing space, as in "500 null ".
        return response.statusCode() + " " + response.headers().firstValue(header).orElse(null) + " " + response.body().trim();
    }

    @Test
    public void unknownSessionIsRefused() throws Exception {
        // Passing "Error" as the header name means the header's value is compared, while the body
        // here is empty.
        assertEquals("401 Invalid session: unknown envelope nobody ", get("?cEnvelope=nobody&cStudy=1.1", "Error"));
    }

    @Test
    public void hostForStudy() throws Exception {
        String path = "getHostForStudy?cEnvelope=demo&cStudy=";
        assertEquals("200 " + base + " OK", get(path + "1.1", "TargetHost"));
        assertEquals("200 demo OK", get(path + "1.1&ParentSession=x", "ParentSession"));
        // Study 1.5 is answered with a redirect to port 8081 that carries ParentSession=demo, not
        // with this server's own address.
        assertEquals("302 http://localhost:8081/GetPbs/" + path + "1.5&ParentSession=demo ", get(path + "1.5", "Location"));
        assertEquals("400 missing cStudy parameter ERROR: missing cStudy parameter", get(path, "Error"));
        assertEquals("422 unknown study 9 ERROR: unknown study 9", get(path + "9", "Error"));
    }

    @Test
    public void opensNamedStudies() throws Exception {
        // The two cStudy values come back one per line in request order.
        assertEquals("200 null 1.1\n1.3", get("?cEnvelope=demo&cStudy=1.1&cStudy=1.3", ""));
        assertEquals("500 null ", get("?cEnvelope=demo", ""));
    }

    @Test
    public void walksViewerContext() throws Exception {
        String context = "?cEnvelope=demo&cViewerContextId=ctx1";
        assertEquals("200 null 1.3", get(context, ""));
        // The three requests below share ctx1's position, so their order matters: next goes from
        // 1.3 to 1.5, prev returns to 1.3, and a further prev fails.
        assertEquals("200 null 1.5", get(context + "&cOp=next", ""));
        assertEquals("200 null 1.3", get(context + "&cOp=prev", ""));
        assertEquals("500 null ", get(context + "&cOp=prev", ""));
        assertEquals("404 null ERROR: Wrong viewer context id!", get("?cEnvelope=demo&cViewerContextId=bad", ""));
        assertEquals("404 null ERROR: Invalid viewer context id!", get("?cEnvelope=guest&cViewerContextId=ctx1", ""));
    }
}
