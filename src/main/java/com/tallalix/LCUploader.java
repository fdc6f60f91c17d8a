/*
 * Uploads a local file in two stages, each run on its own background thread. tryUpload validates
 * input and builds a signed API URL, calling init when there is no token and resume when one is
 * given. It then starts a thread that GETs that URL. requestCallback parses the JSON reply, stores
 * the upload URL and token, reports them through handleInit and starts a second thread that POSTs
 * the file as multipart form data. callbackPost reads that result and either retries through
 * tryUpload or reports the download URL; progress, error code and message live in fields shared by
 * both threads.
 */
package com.tallalix;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

@SuppressLint("NewApi")
public class LCUploader {
	/**
	 * Set by tryUpload before any stage starts. requestCallback, callbackPost and updateProgress
	 * call it without a null check, so they depend on tryUpload having run.
	 */
	BlockCallback cbResult = null;

	private String userUnique = "";
	private String secretKey = "";

	/**
	 * A system property can replace the default API endpoint. handleParam prefixes every signed
	 * query with this value.
	 */
	private String apiUrl   = System.getProperty("artbud.lecloud.url", "http://api.letvcloud.com/open.php");
	private String apiInit   = "video.upload.init";
	private String apiResume = "video.upload.resume";
	private int resumePosition = 0;

	/**
	 * Counts non-200 JSON statuses in upload replies. Once it reaches maxFailedCount (20),
	 * callbackPost reports the failure instead of retrying.
	 */
	private int failedCount = 0;
	private int maxFailedCount = 20;

	long startDate = System.currentTimeMillis();
	private long bytesSent = 0;
	/**
	 * Starts at 1 so getProgress returns 0.0 instead of NaN before initUpload stores the real
	 * size.
	 */
	private long fileSize = 1;
	/**
	 * MajorVersion and MinorVersion form the "1.0" suffix of the User-Agent sent in both stages.
	 */
	static int MajorVersion = 1;
	static int MinorVersion = 0;
	String uploadUrl;
	String token;
	String filePath;
	String clientIp;
	String video_unique;
	BaseFile baseFile;

	/**
	 * Hold the latest request and upload threads; each new stage overwrites them.
	 */
	Thread threadRequest;
	Thread threadProducer;

	/**
	 * SUCCESS and FAILED are the codes tryUpload returns and the codes passed to handleComplete
	 * for local failures.
	 */
	private static int SUCCESS = 0;
	private static int FAILED = -1;
	public String format = "json";
	public String apiVersion = "2.0";

	/**
	 * Last result, overwritten at each stage: first the HTTP status, then the server code, then 0
	 * on success.
	 */
	public int errorCode = 0;
	public String message = "";
	public String downloadUrl = "";
	
	/**
	 * The upload type that the retry in callbackPost passes to tryUpload. It starts as "0", the
	 * only type createFile maps to a file.
	 */
	String uploadType = "0";

	public LCUploader(String userUnique, String secretKey) {
		this.userUnique = userUnique;
		this.secretKey = secretKey;
	}

	public static LCUploader create(String userUnique, String secretKey) {
		return new LCUploader(userUnique, secretKey);
	}

	/**
	 * Only checks that the path exists, so a directory also passes.
	 */
	private Boolean checkFile(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the signed init URL. When the file is missing, has no BaseFile for this type, or is
	 * empty, it reports through the callback and returns "", which tryUpload then treats as
	 * failure.
	 */
	private String initUpload(String filePath, String clientIp, String uploadType)
			throws Exception {
		String uploadUrl = "";
		//check file
		if (!checkFile(filePath)) {
			cbResult.handleComplete(FAILED, "file is not exists", "");
		} else {
			baseFile = createFile(filePath, uploadType);
			if (baseFile == null) {
				cbResult.handleComplete(FAILED, "can't read file", "");
			} else {
				String videoName = baseFile.Name();
				fileSize = baseFile.Length();
				if (fileSize == 0) {
					cbResult.handleComplete(FAILED, "file size is zero", "");
				} else {
					// TreeMap keeps keys sorted, and handleParam relies on that for a stable
					// signing order.
					TreeMap<String, String> args = new TreeMap<String, String>();

					args.put("video_name", videoName);
					args.put("file_size", String.valueOf(fileSize));
					args.put("client_ip", clientIp);
					args.put("api", apiInit);
					args.put("uploadtype", uploadType);
					args.put("uc1", "0");
					args.put("uc2", "0");
					uploadUrl = handleParam(args);
				}
			}
		}

		return uploadUrl;
	}

	/**
	 * Unlike initUpload, this neither reads the file length nor rejects empty files; it sends the
	 * stored token instead of name and size.
	 */
	private String resumeUpload(String filePath, String clientIp, String uploadType,
			String token) throws Exception {
		String uploadUrl = "";
		if (!checkFile(filePath)) {
			cbResult.handleComplete(FAILED, "file is not exists", "");
		} else {
			baseFile = createFile(filePath, uploadType);
			if (baseFile == null) {
				cbResult.handleComplete(FAILED, "can't read file", "");
			} else {
				TreeMap<String, String> args = new TreeMap<String, String>();
				args.put("token", token);
				args.put("client_ip", clientIp);
				args.put("api", apiResume);
				args.put("uploadtype", uploadType);
				uploadUrl = handleParam(args);
			}
		}
		return uploadUrl;
	}

	/**
	 * With an empty token, this overload always goes through initUpload.
	 */
	public int tryUpload(String filePath, String clientIp, String uploadType,
			BlockCallback cb) {
		return tryUpload(filePath, clientIp, uploadType, cb, "");
	}

	/**
	 * Returns SUCCESS once the request thread has started, not when the upload ends; the outcome
	 * arrives later through cb. A null cb returns FAILED with no callback. A null filePath,
	 * clientIp or token throws from isEmpty.
	 */
	public int tryUpload(String filePath, String clientIp, String uploadType,
			BlockCallback cb, String token) {
		if (cb == null) {
			return FAILED;
		}

		if (userUnique.isEmpty() || secretKey.isEmpty()) {
			cb.handleComplete(FAILED, "userUnique and secretKey can't be nil", "");
			return FAILED;
		}

		if (filePath.isEmpty()) {
			cb.handleComplete(FAILED, "file is not exists", "");
			return FAILED;
		}

		if (clientIp.isEmpty()) {
			cb.handleComplete(FAILED, "clientIp can't be nil", "");
			return FAILED;
		}

		// Stored so the retry path in callbackPost can call tryUpload again with the same path and
		// IP.
		this.filePath = filePath;
		this.clientIp = clientIp;
		cbResult = cb;

		String uploadUrl = "";
		try {
			if (token.isEmpty()) {
				uploadUrl = initUpload(filePath, clientIp, uploadType);
			} else {
				uploadUrl = resumeUpload(filePath, clientIp, uploadType, token);
			}
		} catch (Exception e) {
			errorCode = FAILED;
			message = e.getMessage();
			cbResult.handleComplete(FAILED, "upload init failed", "");
			return FAILED;
		}

		// An empty URL means initUpload or resumeUpload took one of its failure branches.
		if (uploadUrl.isEmpty()) {
			errorCode = FAILED;
			message = "can't get uploadUrl";
			cbResult.handleComplete(FAILED, "upload init failed", "");
			return FAILED;
		} else {
			this.uploadUrl = uploadUrl;
		}
		tryRequest();
		return SUCCESS;
	}

	private void tryRequest() {
		threadRequest = new Thread() {
			public void run() {
				try {
					httpRequestGet();
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		};

		threadRequest.start();
	}

	// producer worker
	private void tryProducer() {
		threadProducer = new Thread() {
			public void run() {
				try {
					fileUpload();
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		};
		threadProducer.start();
	}

	/**
	 * True once bytesSent equals fileSize. Before init, fileSize is 1 and bytesSent is 0, so this
	 * returns false.
	 */
	public Boolean isFinish() {
		if (fileSize == bytesSent) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Percent sent, e.g. 2048 of 8192 bytes gives 25.0.
	 */
	public double getProgress() {
		return bytesSent * 100.0 / fileSize;
	}

	/**
	 * Average bytes per second since startDate, e.g. 500000 bytes after 2000 ms gives 250000.0. A
	 * zero interval returns the raw byte count to avoid dividing by zero.
	 */
	public double getRate() {
		long ts = System.currentTimeMillis();
		long interval = ts - startDate;
		if (interval == 0) {
			return bytesSent;
		}
		return bytesSent* 1.0 * 1000 / interval;
	}

	public void stop(){

	}

	/** 
	 * builds the signed api url for the given args
	 * @param args api parameters
	 * @return api url with query string and sign
	 */
	public String handleParam(TreeMap<String, String> args)
			throws UnsupportedEncodingException, NoSuchAlgorithmException {
		// The common fields are added before iteration, so they appear in both the query and the
		// signature. The timestamp is in seconds, e.g. 12345678 ms becomes 12345.
		args.put("timestamp", String.valueOf(new Timestamp(System.currentTimeMillis()).getTime()/1000));
		args.put("user_unique", userUnique);
		args.put("ver", apiVersion);
		args.put("format", format);

		StringBuilder urlParam = new StringBuilder();
		StringBuilder keyStr   = new StringBuilder();

		// Keys come out in ascending order. The query uses URL-encoded values, but the signing
		// string joins raw keys and values with no separators, e.g. {a=1, b=x y} gives
		// "?a=1&b=x+y" and "a1bx y".
		Iterator<Map.Entry<String, String>> iteratorMap = args.entrySet().iterator();
		while (iteratorMap.hasNext()) {
			Map.Entry<String, String> entry = iteratorMap.next();
			String key   = entry.getKey().toString();
			String value = entry.getValue().toString();
			String para = (urlParam.length() == 0 ? "?" : "&");
			para += key + "=" + URLEncoder.encode(value,"utf-8");
			urlParam.append(para);

			keyStr.append(key+value);
		}

		// The secret key is appended last to the signing string and is never put in the URL.
		keyStr.append(this.secretKey);

		// MD5 of the signing string in the platform charset, written as 32 lowercase hex digits. b
		// & 0xFF makes each byte unsigned, and single digits get a leading zero, e.g. 0x0A gives
		// "0a".
		MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
		md5.update(keyStr.toString().getBytes());
		byte[] output = md5.digest();
		StringBuilder sb = new StringBuilder();
		for (byte b : output) {
			String hex = Integer.toHexString(b & 0x00FF);
			if (hex.length() == 1) {
				hex = "0" + hex;
			}
			sb.append(hex);
		}

		String signStr = sb.toString().toLowerCase();
		//sign
		urlParam.append(new StringBuilder("&sign=").append(signStr).toString());
		
		// The result is apiUrl, then the "?..." query, with "&sign=" always last.
		String resUrl = new StringBuilder(this.apiUrl).append(urlParam.toString()).toString();
		return resUrl;
	}

	/**
	 * Init/resume stage on the request thread: GETs uploadUrl and passes the status and body to
	 * requestCallback. An exception, including an error status that makes getInputStream throw, is
	 * reported through handleComplete.
	 */
	private void httpRequestGet(){
		try{
			URL url = new URL(uploadUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();


			conn.setRequestMethod("GET");
			String userAgent = "letv_sdk; sds_upload/java/" + MajorVersion + "." + MinorVersion;
			conn.setRequestProperty ("User-Agent", userAgent);
			StringBuilder pageContent=new StringBuilder();
			int responseCode = readReply(conn, pageContent);
			//call back
			requestCallback(responseCode, pageContent.toString());

		}catch(Exception e){
			errorCode = FAILED;
			message = e.getMessage();
			cbResult.handleComplete(errorCode, message, "");
		}
	}


	/**
	 * Upload stage on the producer thread: sends the whole file as one multipart part whose field
	 * name and filename are both the file's name.
	 */
	private void fileUpload() throws IOException{
		// Resetting here means progress and rate measure only this attempt, retries included.
		startDate = System.currentTimeMillis();
		bytesSent = 0;

		try {
			String crlf = "\r\n";
			String twoHyphens = "--";
			String boundary   = "Vsfjyx2ymHFg03esfaKO6jy";
			URL url           = new URL(this.uploadUrl);

			File file = new File(this.filePath);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			// 允许输入输出流
			connection.setDoOutput(true);
			connection.setDoInput(true);
			// 不允许使用缓存
			connection.setUseCaches(false);
			// 使用POST方法
			connection.setRequestMethod("POST");
			connection.setRequestProperty("connection", "Keep-Alive");
			//Content-Type
			connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary); 
			connection.setRequestProperty("X_FILENAME", file.getName()); 
			String userAgent = "letv_sdk; sds_upload/java/" + MajorVersion + "." + MinorVersion;
			connection.setRequestProperty("User-Agent", userAgent);
			
			StringBuilder sb = new StringBuilder();

			sb.append(twoHyphens);
			sb.append(boundary);
			sb.append(crlf);
			sb.append("Content-Disposition: form-data; name=\"" + file.getName()	
					+ "\";filename=\"" + file.getName() + "\"" + crlf);
			sb.append(crlf);
			
			StringBuilder sbEnd = new StringBuilder();
			sbEnd.append(crlf);
			sbEnd.append(twoHyphens + boundary + twoHyphens + crlf);

			// Fixed-length streaming needs the exact body size in advance: preamble bytes plus
			// file length plus closing-boundary bytes. The body is then streamed rather than
			// buffered, and writing any other byte count makes the request fail.
			connection.setFixedLengthStreamingMode(file.length() + sb.toString().getBytes().length + sbEnd.toString().getBytes().length);
			
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			try {
				DataInputStream in = new DataInputStream(new FileInputStream(file));
				try {
					out.write(sb.toString().getBytes());
					
					byte[] bufferOut = new byte[4096];
					int bytes = 0;
					// Reads up to 4096 bytes at a time, so handleProgress fires once per chunk on
					// the producer thread.
					while ((bytes = in.read(bufferOut)) != -1) {
						out.write(bufferOut, 0, bytes);
						updateProgress(bytes);
					}
					// The closing boundary begins with CRLF, so it starts on the line after the
					// file data.
					out.write(sbEnd.toString().getBytes());
				} finally {
					in.close();
				}
				out.flush();
			} finally {
				out.close();
			}
			
			// 读取服务器端返回的内容
			StringBuilder sbReader = new StringBuilder();
			// The reply is read only after the output is closed. An error status makes
			// getInputStream throw, and the catch below reports it.
			int responseCode = readReply(connection, sbReader);

			callbackPost(responseCode, sbReader.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = FAILED;
			message = e.getMessage();
			cbResult.handleComplete(errorCode, message, "");
		}

	}

	/** Reads the reply's lines into content and returns its status code; closes the reply and the connection. */
	private static int readReply(HttpURLConnection conn, StringBuilder content) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		try {
			String line;
			// readLine strips line breaks, so the body is joined with no separators before it is
			// parsed as JSON.
			while ((line = in.readLine()) != null) {
				content.append(line);
			}
			// getInputStream has already run, so this line is reached only for statuses that did
			// not make it throw.
			return conn.getResponseCode();
		} finally {
			in.close();
			conn.disconnect();
		}
	}

	/**
	 * Handles the init/resume reply. A non-200 status or a nonzero code ends in handleComplete;
	 * otherwise the URL and token are stored and the upload thread starts. A missing field such as
	 * the data object throws and is reported by the catch.
	 */
	public void requestCallback(int httpCode, String content) {
		this.errorCode = httpCode;
		if (this.errorCode != 200) {
			cbResult.handleComplete(errorCode, this.message, "");
		} else {
			try{
				JSONObject json = JSONObject.parseObject(content);

				// The server code replaces the HTTP status in errorCode; 0 lets the upload go
				// ahead.
				this.errorCode = json.getInteger("code");
				this.message   = json.getString("message");
				String url = json.getString("downloadUrl");

				JSONObject jsonData = json.getJSONObject("data");
				this.video_unique   = jsonData.getString("video_unique");
				String uploadtype = jsonData.getString("uploadtype");
				String videoId = jsonData.getString("video_id");

				if (this.errorCode != 0) {
					cbResult.handleComplete(errorCode, this.message, url);
				} else {
					//resume position
					if (token != null) {
						resumePosition = jsonData.getInteger("upload_size");
					}
					String strUrl = jsonData.getString("upload_url");
					// Drops the last 10 characters of upload_url, e.g. a 60-character URL keeps
					// its first 50.
					this.uploadUrl = strUrl.substring(0, strUrl.length() - 10);
					
					// Takes the text between "token=" and the next "&", e.g. "...?token=abc&x=1"
					// gives "abc". Without "token=", index [1] throws and the catch reports it.
					this.token = this.uploadUrl.split("token=")[1].split("&")[0];
					
					//callback upload init
					cbResult.handleInit(token, video_unique, videoId, uploadtype);
					//upload
					tryProducer();
				}
			}catch(Exception e){
				this.errorCode = FAILED;
				this.message = e.getMessage();
				cbResult.handleComplete(errorCode, message, "");
			}
		}
	}


	/**
	 * Handles the upload reply: first the HTTP status, then the JSON status, where 200 means
	 * success. A parse failure is not caught here; it reaches the catch in fileUpload.
	 */
	public void callbackPost(int httpCode, String content) {
		this.errorCode = httpCode;
		if (httpCode != 200) {
			cbResult.handleComplete(httpCode, this.message, "");
		} else{
			//upload callback
			JSONObject json = JSONObject.parseObject(content);
			//handle error

			this.errorCode   = json.getInteger("status");
			this.message     = json.getString("msg");
			String url = json.getString("downloadUrl");
			if (this.errorCode != 200) {
				// system auto retry
				this.failedCount += 1;
				if (this.failedCount >= this.maxFailedCount) {
					cbResult.handleComplete(this.errorCode, this.message, url);
				} else {
					// The retry passes no token, so it runs a fresh initUpload with a new
					// signature, still on the producer thread.
					tryUpload(this.filePath, this.clientIp, this.uploadType,
							this.cbResult);
				}
			} else {
				// On success errorCode becomes 0, matching SUCCESS, before handleComplete receives
				// the download URL.
				this.downloadUrl = json.getString("downloadUrl");
				this.errorCode = 0;
				this.message   = "send success";
				cbResult.handleComplete(this.errorCode, 
						this.message, this.downloadUrl);
			}
		}
	}

	/**
	 * Called once per chunk from fileUpload. It adds the chunk to bytesSent and reports the
	 * current percent and rate.
	 */
	public void updateProgress(long sendBytes){
		this.bytesSent += sendBytes;
		cbResult.handleProgress(getProgress(), getRate());
	}

	/**
	 * Only uploadType "0" maps to a WholeFile. Any other type returns null, which the callers
	 * report as "can't read file".
	 */
	private BaseFile createFile(String filePath, String uploadType) throws IOException {
		BaseFile file = null;
		if(uploadType.equals("0")){
			file = WholeFile.createFile(filePath);
		}
		return file;
	}

}
