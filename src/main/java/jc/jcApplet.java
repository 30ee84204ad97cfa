package jc;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Base applet: typed parameters with defaults, a channel to the JavaScript of the page, and the
 * keyboard focus for any click on the applet.
 */
public class jcApplet extends Applet implements KeyListener, MouseListener
{
	/**
	 * The Frame that holds the applet, or null when none does.
	 */
	public Frame frame = null;

	URLStreamHandler javascript = null;

	public void init()
	{
		Component c = getParent();
		while (c != null && !(c instanceof Frame)) c = c.getParent();
		frame = (Frame)c;
	}

	public String getParameter(String name, String def)
	{
		String value = getParameter(name);
		return value == null ? def : value;
	}

	public int getParameter(String name, int def)
	{
		try {
			return Integer.parseInt(getParameter(name, "").trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * Reads yes/true and no/false in any case.
	 */
	public boolean getParameter(String name, boolean def)
	{
		String value = getParameter(name, "").trim();
		if (value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true")) return true;
		if (value.equalsIgnoreCase("no") || value.equalsIgnoreCase("false")) return false;
		return def;
	}

	/**
	 * Reads colours as Color.decode does, e.g. #F0F0F0.
	 */
	public Color getParameter(String name, Color def)
	{
		try {
			return Color.decode(getParameter(name, "").trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * A comma separated list of names: names[0] sets no bit, names[i] sets bit i-1. A list with an
	 * unknown name gives the bits of def.
	 */
	public int getBitsetParameter(String name, String def, String[] names)
	{
		int bits = bitset(getParameter(name, def), names);
		return bits < 0 ? bitset(def, names) : bits;
	}

	static int bitset(String list, String[] names)
	{
		int bits = 0;
		String[] items = list.split(",");
		for (int i = 0; i < items.length; i++) {
			int n = names.length - 1;
			while (n >= 0 && !names[n].equalsIgnoreCase(items[i].trim())) n--;
			if (n < 0) return -1;
			if (n > 0) bits |= 1 << (n - 1);
		}
		return bits;
	}

	/**
	 * Must be called before liveConnect. The page runs javascript: URLs itself, so the handler is
	 * never asked for a connection.
	 */
	public void useLiveConnect()
	{
		javascript = new URLStreamHandler() {
			protected URLConnection openConnection(URL u) throws IOException
			{
				throw new IOException("only the page runs " + u);
			}
		};
	}

	/**
	 * Runs one line of JavaScript in the page that holds the applet.
	 */
	public void liveConnect(String script)
	{
		try {
			getAppletContext().showDocument(new URL(null, "javascript:" + script, javascript));
		} catch (MalformedURLException e) {
			System.err.println("liveConnect: " + e);
		}
	}

	// Keys that the subclass passes on are ignored.
	public void keyPressed(KeyEvent event) {}
	public void keyReleased(KeyEvent event) {}
	public void keyTyped(KeyEvent event) {}

	// A press or click anywhere on the applet brings the keyboard focus back to it.
	public void mousePressed(MouseEvent event)
	{
		requestFocus();
	}
	public void mouseClicked(MouseEvent event)
	{
		requestFocus();
	}
	public void mouseReleased(MouseEvent event) {}
	public void mouseEntered(MouseEvent event) {}
	public void mouseExited(MouseEvent event) {}
}
