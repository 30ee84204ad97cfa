package jc.io;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads UTF-8 text a line at a time.
 */
public class TextFileInputStream extends FilterInputStream
{
	/**
	 * Turns true on the readln that finds no more data, so a last line with no line end still
	 * comes back first.
	 */
	public boolean EOF = false;

	public TextFileInputStream(InputStream in)
	{
		super(in);
	}

	/**
	 * The next line without its line end (\n or \r\n); "" once EOF is true.
	 */
	public String readln()
	{
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = readByte()) != '\n') {
			if (c < 0) {
				EOF = line.size() == 0;
				break;
			}
			line.write(c);
		}
		String s = new String(line.toByteArray(), StandardCharsets.UTF_8);
		return s.endsWith("\r") ? s.substring(0, s.length()-1) : s;
	}

	/**
	 * Closes the stream under it; an error here is only reported, as one on read is.
	 */
	public void close()
	{
		try {
			super.close();
		} catch (IOException e) {
			System.err.println("Cannot close: " + e);
		}
	}

	/**
	 * A read error ends the text, as the end of the data does.
	 */
	int readByte()
	{
		try {
			return read();
		} catch (IOException e) {
			System.err.println("Cannot read on: " + e);
			return -1;
		}
	}
}
