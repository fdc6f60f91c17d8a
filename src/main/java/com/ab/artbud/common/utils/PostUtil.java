/*
 * Sends a POST either as a URL-encoded form or as a multipart stream. Both entry points share
 * open() for the connection setup and reply() for reading the answer, and each disconnects in
 * finally, so no connection or state is kept between calls.
 */
package com.ab.artbud.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求：表单 POST，返回服务器的应答文字。
 * Called from worker threads only. Returns null when no answer came back (connection failed or
 * the status was not 200). Fields whose value is null are left out.
 */
public class PostUtil {

	private static final int TIMEOUT = 15 * 1000;
	private static final String CHARSET = "UTF-8";

	/**
	 * application/x-www-form-urlencoded
	 */
	public static String post(String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					// A null value drops the whole field, so a map whose memId is null sends no
					// memId key at all.
					if (entry.getValue() == null) {
						continue;
					}
					// The '&' goes only between pairs: {a=1, b=2} gives "a=1&b=2", in the map's
					// iteration order. A null or empty map gives an empty body of length 0.
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
							.append(URLEncoder.encode(entry.getValue(), CHARSET));
				}
			}
			// The body is encoded before the connection opens so its exact byte count is known for
			// the fixed-length mode below.
			byte[] data = body.toString().getBytes(CHARSET);
			conn = open(url);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			// This sets Content-Length to data.length, so exactly that many bytes must be written
			// or the request fails.
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			return reply(conn);
		} catch (IOException e) {
			System.err.println(e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * multipart/form-data: the fields, then each file under its field name. Null or missing
	 * files are left out.
	 */
	public static String post(String url, Map<String, String> params, Map<String, File> files) {
		// The boundary is built from the current time; each part below starts with "--" plus this
		// value, and the closing line adds "--" after it.
		String boundary = "----ArtBud" + System.currentTimeMillis();
		String crlf = "\r\n";
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			// Chunked mode is used because the total size, including the file contents, is never
			// computed in advance.
			conn.setChunkedStreamingMode(8192);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (entry.getValue() == null) {
						continue;
					}
					// Each field part is the boundary line, the headers, a blank line, then the
					// value and a CRLF. The key is written as given, without escaping.
					out.write(("--" + boundary + crlf
							+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + crlf
							+ "Content-Type: text/plain; charset=" + CHARSET + crlf + crlf).getBytes(CHARSET));
					out.write(entry.getValue().getBytes(CHARSET));
					out.write(crlf.getBytes(CHARSET));
				}
			}
			if (files != null) {
				for (Map.Entry<String, File> entry : files.entrySet()) {
					File file = entry.getValue();
					// Directories, missing paths and null entries are skipped, so a cover that
					// failed to save is simply absent from the request.
					if (file == null || !file.isFile()) {
						continue;
					}
					out.write(("--" + boundary + crlf
							+ "Content-Disposition: form-data; name=\"" + entry.getKey()
							+ "\"; filename=\"" + file.getName() + "\"" + crlf
							+ "Content-Type: application/octet-stream" + crlf + crlf).getBytes(CHARSET));
					InputStream in = new FileInputStream(file);
					try {
						byte[] buf = new byte[8192];
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
						}
					} finally {
						in.close();
					}
					out.write(crlf.getBytes(CHARSET));
				}
			}
			// This closing delimiter ends the body; a server reading the parts uses it to find the
			// last one.
			out.write(("--" + boundary + "--" + crlf).getBytes(CHARSET));
			out.close();
			return reply(conn);
		} catch (IOException e) {
			System.err.println(e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		return conn;
	}

	// 200 时返回应答文字，否则 null
	private static String reply(HttpURLConnection conn) throws IOException {
		// Any status other than 200, including other 2xx codes, returns null, which callers treat
		// the same as a failed connection.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return null;
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bytes.write(buf, 0, n);
		}
		in.close();
		// The reply is always decoded as UTF-8, whatever charset the server declares.
		return new String(bytes.toByteArray(), CHARSET);
	}
}
