/*
 * Stand-in for the servers the app talks to, which can't be had here: the social-insurance web
 * service (POST /ws/service and /ws/business, the encrypted protocol of the app's NetUtil), the
 * update service (POST /update/check, downloads under /update/apk/) and the job-listing service
 * (GET /sysjob/dpgd/gdxx). It answers from data.json beside this file and from the request.
 *
 * Run: mvn -B -q compile exec:java -Dexec.mainClass=server.StandInServer [-Dexec.args="PORT"]
 * SMS codes go to target/sms-outbox.txt, one "phone code" line each.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class StandInServer {
	public static final int PORT = 18085;

	final Data data;
	private final Services services;
	private final HttpServer http;
	/** Downloads the update service has offered: name to bytes. */
	private final Map<String, byte[]> downloads = new ConcurrentHashMap<String, byte[]>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		start(port, "stubs/server/data.json", "target/sms-outbox.txt");
		System.out.println("Stand-in server on http://127.0.0.1:" + port + " (SMS outbox: target/sms-outbox.txt)");
	}

	public static StandInServer start(int port, String dataFile, String outbox) throws IOException {
		InputStreamReader in = new InputStreamReader(Files.newInputStream(new File(dataFile).toPath()), Crypto.UTF8);
		try {
			return new StandInServer(new Gson().fromJson(in, Data.class), port, outbox);
		} finally {
			in.close();
		}
	}

	private StandInServer(Data data, int port, String outbox) throws IOException {
		this.data = data;
		File outboxFile = new File(outbox);
		if (outboxFile.getParentFile() != null) {
			outboxFile.getParentFile().mkdirs();
		}
		services = new Services(data, outbox);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		HttpHandler protocol = new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				webService(exchange);
			}
		};
		http.createContext("/ws/service", protocol);
		http.createContext("/ws/business", protocol);
		http.createContext("/update/check", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				updateCheck(exchange);
			}
		});
		http.createContext("/update/apk/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String name = exchange.getRequestURI().getPath().substring("/update/apk/".length());
				byte[] file = downloads.get(name);
				send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
			}
		});
		http.createContext("/sysjob/dpgd/gdxx", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				send(exchange, 200, new Gson().toJson(StandInServer.this.data.jobs).getBytes(Crypto.GBK));
			}
		});
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	private void webService(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		String key = data.keys.get(form.get("keyName"));
		if (key == null || form.get("ywdm") == null || form.get("xml") == null) {
			send(exchange, 403, "unknown key".getBytes(Crypto.UTF8));
			return;
		}
		String service = Crypto.decryptText(form.get("ywdm"), key, Crypto.UTF8);
		String xml = Crypto.decryptText(form.get("xml"), key, Crypto.GBK);
		Services.Reply reply;
		if (!Crypto.md5((xml + key).getBytes(Crypto.GBK)).equalsIgnoreCase(form.get("md5"))) {
			reply = new Services.Reply("数据校验失败！");
		} else {
			reply = services.answer(service, parms(xml));
		}
		send(exchange, 200, Crypto.encryptReply(replyXml(reply), key));
	}

	private static List<String> parms(String xml) throws IOException {
		try {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getElementsByTagName("parm");
			List<String> parms = new ArrayList<String>();
			for (int i = 0; i < nodes.getLength(); i++) {
				parms.add(nodes.item(i).getTextContent());
			}
			return parms;
		} catch (Exception e) {
			throw new IOException("bad request xml: " + e.getMessage(), e);
		}
	}

	static String replyXml(Services.Reply reply) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"GBK\"?><xml><error>")
				.append(escape(reply.error)).append("</error>");
		for (List<String[]> page : reply.pages) {
			xml.append("<page>");
			for (String[] row : page) {
				xml.append("<r>");
				for (String cell : row) {
					xml.append("<d>").append(escape(cell == null ? "" : cell)).append("</d>");
				}
				xml.append("</r>");
			}
			xml.append("</page>");
		}
		return xml.append("</xml>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * A newer version than the client's code, as a bsdiff patch when the client kept its old apk
	 * and this server holds that version's apk (with the same MD5 where the client gives one),
	 * else as the whole apk.
	 */
	private void updateCheck(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		int code = Integer.parseInt(form.get("code"));
		Data.Version latest = null, old = null;
		for (Data.Version version : data.versions) {
			if (latest == null || version.code > latest.code) {
				latest = version;
			}
			if (version.code == code) {
				old = version;
			}
		}
		Map<String, String> json = new LinkedHashMap<String, String>();
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/update/apk/";
		if (latest.code <= code) {
			json.put("version", String.valueOf(latest.code));
			json.put("path", "");
			json.put("apkName", latest.apkName);
			json.put("flag", "");
			json.put("patchName", "");
			json.put("updateMessage", "已是最新版本");
		} else {
			byte[] apk = latest.content.getBytes(Crypto.UTF8);
			String md5 = form.get("md5") == null ? "" : form.get("md5");
			boolean patch = "1".equals(form.get("flag")) && old != null
					&& (md5.length() == 0 || md5.equalsIgnoreCase(Crypto.md5(old.content.getBytes(Crypto.UTF8))));
			String file = patch ? "androidapp_" + old.code + "_" + latest.code + ".patch" : latest.apkName;
			downloads.put(file, patch ? bsdiff(old.content.getBytes(Crypto.UTF8), apk) : apk);
			json.put("version", String.valueOf(latest.code));
			json.put("path", base + file);
			json.put("apkName", latest.apkName);
			json.put("flag", patch ? "1" : "2");
			json.put("patchName", file);
			json.put("updateMessage", latest.message);
		}
		send(exchange, 200, new Gson().toJson(json).getBytes(Crypto.GBK));
	}

	/** A patch made with Debian's bsdiff. */
	private static byte[] bsdiff(byte[] oldFile, byte[] newFile) throws IOException {
		File dir = Files.createTempDirectory("bsdiff").toFile();
		File a = new File(dir, "old"), b = new File(dir, "new"), patch = new File(dir, "patch");
		try {
			Files.write(a.toPath(), oldFile);
			Files.write(b.toPath(), newFile);
			Process process = new ProcessBuilder("bsdiff", a.getPath(), b.getPath(), patch.getPath())
					.inheritIO().start();
			if (process.waitFor() != 0) {
				throw new IOException("bsdiff failed");
			}
			return Files.readAllBytes(patch.toPath());
		} catch (InterruptedException e) {
			throw new IOException(e);
		} finally {
			a.delete();
			b.delete();
			patch.delete();
			dir.delete();
		}
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(readAll(exchange.getRequestBody()), Crypto.UTF8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) > 0) {
			out.write(buffer, 0, read);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
