/*
 * Tests Switch2's getters on a hand-set config, its init path when it gets no config, and
 * InternetUtils.getString against a local HTTP server. The config is the static field Switch2.cfg,
 * which the getters read, so each Switch2 test sets it first.
 */
package gamelib;

import com.google.utils.InternetUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Switch2Test {

    @Test
    public void gettersParseTheConfig() throws Exception {
        // Values are strings: a single number, a non-number, a point with spaces and a three-item
        // list.
        Switch2.cfg = new JSONObject("{\"a\":\"5\",\"bad\":\"x\",\"p\":\" 3, 7\",\"v\":\"4,2,600\"}");
        assertEquals(5, Switch2.getInt("a"));
        // A value that does not parse gives -1.
        assertEquals(-1, Switch2.getInt("bad"));
        // " 3, 7" parses to x 3 and y 7, so the spaces around each number are tolerated.
        assertEquals(3, Switch2.getPoint("p").x);
        assertEquals(7, Switch2.getPoint("p").y);
        // "5" has no second number, and getPoint then gives -1.
        assertEquals(-1, Switch2.getPoint("a").x);
        // The index is zero-based: index 2 of "4,2,600" is 600.
        assertEquals(600, Switch2.getValue("v", 2));
        // "a" holds one number, and index 1 of it gives 1.
        assertEquals(1, Switch2.getValue("a", 1));
    }

    @Test
    public void anUnreachableServerCallsBackWithNullAndTheDefaults() throws Exception {
        // Clearing cfg first means the checks below can only see what init leaves behind.
        Switch2.cfg = null;
        final Object[] result = {"not called"};
        final CountDownLatch called = new CountDownLatch(1);
        Switch2.init("demo", new Switch2.InitCall() {
            @Override
            public void switchResult(JSONObject jsonObjectcfg) {
                result[0] = jsonObjectcfg;
                called.countDown();
            }
        });
        // The callback may arrive on another thread, so the latch waits up to 30 s for it.
        assertTrue(called.await(30, TimeUnit.SECONDS));
        assertNull(result[0]);
        assertEquals(-1, Switch2.getInt("a"));
        assertEquals(-1, Switch2.getPoint("p").y);
        // Without a config, getValue still gives 900 for index 2 of "v".
        assertEquals(900, Switch2.getValue("v", 2));
    }

    @Test
    public void internetUtilsGetsTheBodyOrNothing() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.txt", exchange -> {
            byte[] body = "公告 1".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("公告 1", new InternetUtils().getString(base + "/game.txt"));
            // HttpServer answers 404 for a path with no context, and getString then gives an empty
            // string.
            assertEquals("", new InternetUtils().getString(base + "/missing.txt"));
        } finally {
            server.stop(0);
        }
    }
}
