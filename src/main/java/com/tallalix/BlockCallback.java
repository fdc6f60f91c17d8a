package com.tallalix;

public interface BlockCallback {

	/**
	 * handle upload init; use this to save the init params, so that an interrupted
	 * upload can be resumed using tryUpload(params, token)
	 * @param token upload token
	 * @param videoUnique videoUnique
	 * @param videoId videoId
	 * @param uploadType upload type
	 */
	void handleInit(String token, String videoUnique, String videoId, String uploadType);

	/**
	 * handle upload progress
	 *
	 */
	void handleProgress(double progress, double rate);
	
	/**
	 * handle upload complete / error
	 * 
	 * @param status
	 *            0: send success -1: file is not exists || can't read file ||
	 *            upload failed, other: http status or server status code
	 * @param msg
	 *            error message or success message
	 * @param url
	 *            download url, may be empty
	 */
	void handleComplete(int status, String msg, String url);

}
