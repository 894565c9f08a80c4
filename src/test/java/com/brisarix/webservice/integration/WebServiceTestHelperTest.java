/*
 * Tests WebServiceTestHelper against a local HttpServer bound to the port of the configured
 * endpoint, checking the status, the body and the request URI plus Accept header that the server
 * records in the shared field seen. Each server test starts its own server and stops it in
 * finally, so the next test can bind the same port.
 */
package com.brisarix.webservice.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brisarix.automation.property.PropertyManager;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class WebServiceTestHelperTest {
	private final WebServiceTestHelper helper = new WebServiceTestHelper();
	private String seen;

	/** Plays the web service on the settings' port; it records the path, query and Accept header. */
	private HttpServer serve() throws Exception {
		int port = new URL(PropertyManager.getResourceBundle().getString("webservice.endpoint")).getPort();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			// The raw URI keeps the query exactly as it was sent, so the tests can compare its
			// encoding.
			seen = exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Accept");
			byte[] body = "{\"ok\":true}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	private void assertOk(ClientResponse response, String expectedSeen) {
		assertEquals(200, response.getStatus());
		assertEquals("{\"ok\":true}", response.getEntity(String.class));
		assertEquals(expectedSeen, seen);
	}

	@Test
	public void mapVariantSendsEncodedPairsInMapOrder() throws Exception {
		HttpServer server = serve();
		try {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("b", "2");
			params.put("a", "1");
			params.put("q", "x y&z=1");
			// The expected query shows each pair in insertion order, with the value "x y&z=1"
			// encoded as "x+y%26z%3D1".
			assertOk(helper.getResponse(params), "/service?b=2&a=1&q=x+y%26z%3D1 application/json");
			// An empty map is expected to produce a path with no "?".
			assertOk(helper.getResponse(new HashMap<String, String>()), "/service application/json");
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void plainVariantSendsNoQuery() throws Exception {
		HttpServer server = serve();
		try {
			assertOk(helper.getResponse(), "/service application/json");
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void failuresReturnNull() {
		// No server is started here, so every call, even with a null map, is expected to return
		// null.
		assertNull(helper.getResponse(new HashMap<String, String>()));
		assertNull(helper.getResponse());
		assertNull(helper.getResponse(null));
	}
}
