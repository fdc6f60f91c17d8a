package com.tallalix;

/**
 * A file to upload, as LCUploader sees it.
 */
public abstract class BaseFile {

	public abstract String Name();

	public abstract long Length();
}
