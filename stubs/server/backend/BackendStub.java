// Stand-in for the TV backend (it is not rebuilt): a small HTTP server on 127.0.0.1:80 that answers
// http://HOST/PATH with the bytes of DATA/HOST/PATH (404 when absent), for GET and POST alike, and
// keeps every request it got. stubs/hosts points the backend hosts at 127.0.0.1.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class BackendStub {

	public static class Request {
		public final String method, path, query, body;

		Request(String method, String path, String query, String body) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.body = body;
		}
	}

	private static BackendStub instance;
	private volatile File dataDir;
	private final List<Request> requests = new ArrayList<Request>();

	private BackendStub() {
	}

	public static synchronized BackendStub start(File dataDir) {
		if (instance == null) {
			final BackendStub stub = new BackendStub();
			try {
				HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
				server.createContext("/", new HttpHandler() {
					public void handle(HttpExchange ex) throws IOException {
						stub.serve(ex);
					}
				});
				server.setExecutor(Executors.newFixedThreadPool(4));
				server.start();
			} catch (IOException e) {
				throw new RuntimeException("backend stand-in cannot listen on 127.0.0.1:80", e);
			}
			instance = stub;
		}
		instance.dataDir = dataDir;
		synchronized (instance) {
			instance.requests.clear();
		}
		return instance;
	}

	private void serve(HttpExchange ex) throws IOException {
		String host = ex.getRequestHeaders().getFirst("Host");
		if (host == null)
			host = "";
		if (host.indexOf(':') >= 0)
			host = host.substring(0, host.indexOf(':'));
		String path = ex.getRequestURI().getPath();
		byte[] in = ex.getRequestBody().readAllBytes();
		synchronized (this) {
			requests.add(new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
					new String(in, StandardCharsets.UTF_8)));
		}
		File f = new File(new File(dataDir, host), path);
		byte[] out = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(f.isFile() ? 200 : 404, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	public void put(String hostAndPath, String body) {
		put(hostAndPath, body.getBytes(StandardCharsets.UTF_8));
	}

	public void put(String hostAndPath, byte[] body) {
		File f = new File(dataDir, hostAndPath);
		f.getParentFile().mkdirs();
		try {
			Files.write(f.toPath(), body);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public synchronized List<Request> requests() {
		return new ArrayList<Request>(requests);
	}

	public synchronized Request last(String path) {
		for (int i = requests.size() - 1; i >= 0; i--)
			if (requests.get(i).path.endsWith(path))
				return requests.get(i);
		return null;
	}

	public static String param(String queryOrForm, String name) {
		if (queryOrForm == null)
			return null;
		for (String pair : queryOrForm.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			if (URLDecoder.decode(k, StandardCharsets.UTF_8).equals(name))
				return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
		}
		return null;
	}
}
