/*
 * Checks how the applet loads its cards from the dataurl file, whether plain or encrypted, and how
 * its parameters set the piles, titles, font, page title and colours. The cards must end on the
 * root triad's start pile with CRLF line ends, angle quotes and a last line with no line end
 * handled; an unreadable file leaves the pile showing "[ No Cards ]". Unreadable parameter values
 * fall back on the defaults.
 */
package AlviBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.util.Arrays;
import java.util.HashSet;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * Loading the cards and reading the parameters.
 */
public class StartTest extends PageTest
{
	// CRLF, angle quotes round a line, and a last line with no line end
	static String FILE = "1 Apple pie\r\n\u00ab2 Pear\u00bb\n3 \u00abPlum\u00bb\n4 Fig";

	void assertLoaded()
	{
		Pile start = applet.piletree.root.triad.mainPile;
		// Compared as sets, since only the cards and not their order are checked; only a line
		// wholly inside angle quotes loses them, as with StringUtils.deAngleQuotes.
		assertEquals(new HashSet<>(Arrays.asList("1 Apple pie", "2 Pear", "3 \u00abPlum\u00bb", "4 Fig")), new HashSet<>(start.cards));
		assertEquals(start.stripCardNumber(shown(start)), start.getVisibleCardText());
		assertFalse(applet.nextbutton.isEnabled());
	}

	@Test
	public void plainCardFileIsLoaded() throws Exception
	{
		start(cardFile(FILE));
		assertLoaded();
		assertEquals(Color.decode("#F0F0F0"), applet.getBackground());
	}

	@Test
	public void encryptedCardFileIsLoaded() throws Exception
	{
		// Encrypts FILE with the scheme and key that jc.io.CipherInputStream decrypts, and writes
		// it with an .enc suffix.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("AlviBex_2 cards.".getBytes(), "AES"), new IvParameterSpec(new byte[16]));
		start(cardFile(cipher.doFinal(FILE.getBytes("UTF-8")), ".enc"));
		assertLoaded();
	}

	@Test
	public void unreadableCardFileGivesNoCards() throws Exception
	{
		start("dataurl=file:/no/such/file.cards");
		assertEquals("[ No Cards ]", triad().mainPile.getVisibleCardText());
	}

	@Test
	public void parametersFollowTheirValues() throws Exception
	{
		start(cardFile(cards(4)), "numpiles=7", "hasdiscardpile=no", "triad1=high;mid;low", "fontname=Serif",
			"fontstyle=bold,italic", "fontsize=15", "title=Sorting", "panelcolour=#102030");
		Triad t = triad();
		// With numpiles=7 there are three triads where the default gives four, and the root's
		// unsure branch has no branches of its own.
		assertEquals(4, applet.triadpanel.getComponentCount());		// the blank panel and three triads
		assertTrue(applet.piletree.root.unsureBranch.hasNullBranches());
		assertNull(t.discardPile);
		assertEquals(Arrays.asList("high", "mid", "low"), Arrays.asList(t.morePile.title, t.unsurePile.title, t.lessPile.title));
		assertEquals(new Font("Serif", Font.BOLD | Font.ITALIC, 15), t.mainPile.cardtext.getFont());
		assertEquals("Sorting", page.frame.getTitle());
		assertEquals(new Color(0x102030), applet.getBackground());
	}

	@Test
	public void unreadableParametersFallBack() throws Exception
	{
		// Each unreadable value gives its default: four triads, a discard pile, plain SansSerif 11
		// and a #F0F0F0 background.
		start(cardFile(cards(4)), "numpiles=nine", "hasdiscardpile=maybe", "fontstyle=heavy", "fontsize=big", "panelcolour=grey");
		assertEquals(5, applet.triadpanel.getComponentCount());		// the blank panel and four triads
		assertTrue(triad().discardPile != null);
		assertEquals(new Font("SansSerif", Font.PLAIN, 11), triad().mainPile.cardtext.getFont());
		assertEquals(Color.decode("#F0F0F0"), applet.getBackground());
	}

	@Test
	public void cancelButtonTellsThePage() throws Exception
	{
		start(cardFile(cards(4)));
		assertNull(applet.cancelbutton);
		// The first page is disposed before the second starts; with showcancelbutton=yes a press
		// sends only cancel(); to the page.
		close();
		start(cardFile(cards(4)), "showcancelbutton=yes");
		press(applet.cancelbutton);
		assertEquals(Arrays.asList("cancel();"), page.received);
	}

	@Test
	public void appletInfoForTheHost() throws Exception
	{
		// Needs no page: nine parameters, each described by three strings.
		assertTrue(new AlviBex_2().getAppletInfo().startsWith("AlviBex 3.5.2\n"));
		String[][] info = new AlviBex_2().getParameterInfo();
		assertEquals(9, info.length);
		for (String[] row : info) assertEquals(3, row.length);
	}
}
