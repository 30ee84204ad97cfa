package jc.io;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Reads the file at a URL. One that cannot be opened is reported on standard error and reads as
 * empty.
 */
public class RemoteFileInputStream extends FilterInputStream
{
	public RemoteFileInputStream(String url)
	{
		super(open(url));
	}

	static InputStream open(String url)
	{
		try {
			return new URL(url).openStream();
		} catch (IOException e) {
			System.err.println("Cannot read " + url + ": " + e);
			return new ByteArrayInputStream(new byte[0]);
		}
	}
}
