/*
 * Stand-in for the applet's host: the web page, in a browser with the Java plug-in, that held
 * AlviBex_2. It does the browser's part and no more: it gives the applet its parameters (name=value
 * arguments), puts it in a window of a page's applet size, calls init() and start(), and prints each
 * line of JavaScript that the applet sends to the page. It ends when its window is closed.
 *
 *   java -cp target/classes stubs/host/AppletPage.java dataurl=file:stubs/sample.cards
 */
package host;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class AppletPage implements AppletStub, AppletContext
{
	Hashtable parameters = new Hashtable();
	/** The lines of JavaScript the page has received, in order. */
	public Vector received = new Vector();
	public Frame frame = new Frame();

	public static void main(String[] args)
	{
		new AppletPage(new AlviBex.AlviBex_2(), args).frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { System.exit(0); }
		});
	}

	public AppletPage(Applet applet, String[] args)
	{
		for (int i = 0; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			parameters.put(args[i].substring(0, eq), args[i].substring(eq+1));
		}
		applet.setStub(this);
		frame.add(applet);
		frame.setSize(800, 600);
		frame.setVisible(true);
		applet.init();
		applet.start();
		frame.validate();
	}

	// The page runs javascript: URLs; a page has nothing to show for any other.
	public void showDocument(URL url, String target)
	{
		if (url.getProtocol().equals("javascript")) {
			String script = url.toExternalForm().substring("javascript:".length());
			System.out.println(script);
			received.addElement(script);
		}
	}
	public void showDocument(URL url) { showDocument(url, "_self"); }

	public String getParameter(String name) { return (String)parameters.get(name); }
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return getCodeBase(); }
	public URL getCodeBase()
	{
		try {
			return new File(".").toURI().toURL();
		} catch (MalformedURLException e) {
			return null;
		}
	}
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) {}

	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration getApplets() { return new Vector().elements(); }
	public void showStatus(String status) {}
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator getStreamKeys() { return Collections.emptyIterator(); }
}
