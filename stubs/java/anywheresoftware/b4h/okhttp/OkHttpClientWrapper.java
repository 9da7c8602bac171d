// Replacement of B4A's OkHttp library (not served by any registry): sends each request with the JDK's
// HttpURLConnection on its own thread and raises "event_ResponseSuccess" or "event_ResponseError" on the main thread.
package anywheresoftware.b4h.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;

public class OkHttpClientWrapper {
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName;
	}

	public void Execute(final BA ba, final OkHttpRequest request, final int taskId) {
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(request.url).openConnection();
					c.setConnectTimeout(request.timeout);
					c.setReadTimeout(request.timeout);
					for (java.util.Map.Entry<String, String> h : request.headers.entrySet())
						c.setRequestProperty(h.getKey(), h.getValue());
					// Only GET and POST requests are made here, chosen by whether a body was
					// given, while B4A's OkHttpRequest also has initializers for PUT, DELETE and
					// HEAD requests.
					if (request.body != null) {
						c.setRequestMethod("POST");
						c.setDoOutput(true);
						if (!request.headers.containsKey("Content-Type"))
							c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						OutputStream out = c.getOutputStream();
						out.write(request.body);
						out.close();
					}
					int status = c.getResponseCode();
					InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
					OkHttpResponse response = new OkHttpResponse(in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
					c.disconnect();
					if (status / 100 == 2)
						raise("_responsesuccess", response, taskId);
					else
						raise("_responseerror", response, "HTTP " + status, status, taskId);
				} catch (IOException e) {
					raise("_responseerror", new OkHttpResponse(""), e.toString(), -1, taskId);
				}
			}

			private void raise(String event, Object... params) {
				ba.raiseEventFromDifferentThread(OkHttpClientWrapper.this, null, 0, eventName + event, true, params);
			}
		}, "OkHttp " + request.url).start();
	}

	public static class OkHttpRequest {
		String url;
		byte[] body;
		int timeout = 30000;
		final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();

		public void InitializeGet(String url) {
			this.url = url;
			body = null;
		}

		public void InitializePost2(String url, byte[] data) {
			this.url = url;
			body = data;
		}

		/**
		 * The content type can be set only through a header here, while B4A's OkHttpRequest also
		 * has SetContentType and SetContentEncoding.
		 */
		public void SetHeader(String name, String value) {
			headers.put(name, value);
		}

		public void setTimeout(int milliseconds) {
			timeout = milliseconds;
		}
	}

	/**
	 * Only the body is kept here, read whole as UTF-8 before the event is raised, while B4A's
	 * OkHttpResponse also gives the status code, headers, content type and length, and reads the
	 * body asynchronously.
	 */
	public static class OkHttpResponse {
		private final String body;

		OkHttpResponse(String body) {
			this.body = body;
		}

		/** The body as text; for an error, what the server answered. */
		public String GetString() {
			return body;
		}
	}
}
