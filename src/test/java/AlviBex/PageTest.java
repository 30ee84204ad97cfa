package AlviBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;

import host.AppletPage;

/**
 * Starts the applet in the stand-in page of stubs/, as a browser does, and drives it as a user
 * does: events to the components and listeners that the program registered.
 */
public abstract class PageTest
{
	AppletPage page;
	AlviBex_2 applet;

	void start(String... parameters) throws Exception
	{
		applet = new AlviBex_2();
		EventQueue.invokeAndWait(() -> page = new AppletPage(applet, parameters));
	}

	@After
	public void close()
	{
		if (page != null) page.frame.dispose();
	}

	/**
	 * n numbered cards, each too long for its box.
	 */
	static String cards(int n)
	{
		String text = "";
		for (int i = 1; i <= n; i++)
			text += i + " Card " + i + " says" + " more and more".repeat(25) + "\n";
		return text;
	}

	static String cardFile(byte[] content, String suffix) throws Exception
	{
		File f = File.createTempFile("cards", suffix);
		f.deleteOnExit();
		Files.write(f.toPath(), content);
		return "dataurl=" + f.toURI();
	}

	static String cardFile(String content) throws Exception
	{
		return cardFile(content.getBytes("UTF-8"), ".cards");
	}

	Triad triad()
	{
		return applet.triadpanel.getVisibleTriad();
	}

	static String shown(Pile p)
	{
		return (String)p.cards.elementAt(p.visibleindex);
	}

	void press(Button b) throws Exception
	{
		assertTrue(b.getLabel() + " is enabled", b.isEnabled());
		EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
	}

	/**
	 * Presses b, which must move the shown card of from onto to.
	 */
	void move(Button b, Pile from, Pile to) throws Exception
	{
		String card = shown(from);
		press(b);
		assertEquals(card, shown(to));
		assertTrue(!from.cards.contains(card));
	}

	void key(int code, char c, int modifiers) throws Exception
	{
		KeyEvent e = new KeyEvent(applet, KeyEvent.KEY_RELEASED, 0, modifiers, code, c);
		EventQueue.invokeAndWait(() -> {
			for (KeyListener l : applet.getKeyListeners()) l.keyReleased(e);
		});
	}

	void key(int code) throws Exception
	{
		key(code, KeyEvent.CHAR_UNDEFINED, 0);
	}

	void mouse(Component c, int id, int x, int y) throws Exception
	{
		MouseEvent e = new MouseEvent(c, id, 0, id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0, x, y, 1, false, MouseEvent.BUTTON1);
		EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
	}

	/**
	 * Where a point of "over" lies in the coordinates of c.
	 */
	static Point at(Component c, Component over, int x, int y)
	{
		Point a = c.getLocationOnScreen(), b = over.getLocationOnScreen();
		return new Point(b.x - a.x + x, b.y - a.y + y);
	}

	/**
	 * Drags the shown card of from and lets it go over a point of the component to.
	 */
	void drag(Pile from, Component to) throws Exception
	{
		Point over = at(from.cardtext, to, 5, 5);
		mouse(from.cardtext, MouseEvent.MOUSE_PRESSED, 5, 5);
		mouse(from.cardtext, MouseEvent.MOUSE_DRAGGED, over.x, over.y);
		mouse(from.cardtext, MouseEvent.MOUSE_RELEASED, over.x, over.y);
	}

	/**
	 * Sorts the start pile of every triad by its buttons, in turn, and goes on with Next; on the last
	 * triad Next is Submit.
	 */
	void sortAll() throws Exception
	{
		boolean last = false;
		while (!last) {
			Triad t = triad();
			Button[] buttons = {t.mainPile.morebutton, t.mainPile.unsurebutton, t.mainPile.lessbutton};
			for (int i = 0; t.mainPile.hasCards(); i++)
				if (buttons[i % 3] != null) press(buttons[i % 3]);
			last = t.isLastTriad();
			assertEquals(last ? "Submit" : "Next Set", applet.nextbutton.getLabel());
			press(applet.nextbutton);
		}
	}

	/**
	 * The page received setPileValue for every pile from numpiles down to 1, with every card's number
	 * in exactly one of them, then submitPileForm().
	 */
	void assertSubmitted(int numpiles, int numcards)
	{
		assertEquals(numpiles + 1, page.received.size());
		Set<Integer> ids = new HashSet<>();
		for (int i = 0; i < numpiles; i++) {
			Matcher m = Pattern.compile("setPileValue\\((\\d+),\"([0-9,]*)\"\\);").matcher((String)page.received.elementAt(i));
			assertTrue(m.matches());
			assertEquals(numpiles - i, Integer.parseInt(m.group(1)));
			for (String id : m.group(2).split(","))
				if (!id.isEmpty()) assertTrue(ids.add(Integer.valueOf(id)) && Integer.parseInt(id) <= numcards);
		}
		assertEquals(numcards, ids.size());
		assertEquals("submitPileForm();", page.received.lastElement());
	}
}
