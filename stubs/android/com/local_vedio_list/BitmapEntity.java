// Stand-in for the local video list library's entry: one video found on the device (title, file
// path, size in bytes, thumbnail path or "", duration in ms).
package com.local_vedio_list;

public class BitmapEntity {
	final String name;
	private final String uri;
	final long size;
	private final String uri_thumb;
	final long duration;

	public BitmapEntity(String name, String uri, long size, String uri_thumb, long duration) {
		this.name = name;
		this.uri = uri;
		this.size = size;
		this.uri_thumb = uri_thumb;
		this.duration = duration;
	}

	/** The video file's path. */
	public String getUri() {
		return uri;
	}

	/** The thumbnail file's path, "" when there is none. */
	public String getUri_thumb() {
		return uri_thumb;
	}
}
