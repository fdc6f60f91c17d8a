/*
 * Wraps a regular, readable file for upload; the private constructor makes the checking factory
 * the only way in.
 */
package com.tallalix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A file uploaded in one piece (uploadType "0").
 */
public class WholeFile extends BaseFile {
	private final File file;

	private WholeFile(File file) {
		this.file = file;
	}

	public static WholeFile createFile(String filePath) throws IOException {
		File file = new File(filePath);
		// A directory, a missing path or an unreadable file all fail here as FileNotFoundException
		// carrying the path.
		if (!file.isFile() || !file.canRead()) {
			throw new FileNotFoundException(filePath);
		}
		return new WholeFile(file);
	}

	public String Name() {
		return file.getName();
	}

	public long Length() {
		return file.length();
	}
}
