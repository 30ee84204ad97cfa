/*
 * Checks that the piles reach the page, one setPileValue call each and then submitPileForm, after
 * sorting by the buttons with 9, 7 and 5 piles, or at once with ctrl and B.
 */
package AlviBex;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.Test;

/**
 * Handing the piles to the page.
 */
public class SubmitTest extends PageTest
{
	@Test
	public void submitSendsEveryPile() throws Exception
	{
		for (int numpiles = 9; numpiles >= 5; numpiles -= 2) {
			start(cardFile(cards(20)), "numpiles=" + numpiles);
			sortAll();
			assertSubmitted(numpiles, 20);
			close();
		}
	}

	@Test
	public void bossKeyDealsAndSubmits() throws Exception
	{
		start(cardFile(cards(20)));
		key(KeyEvent.VK_B, 'b', InputEvent.CTRL_DOWN_MASK);
		assertSubmitted(9, 20);
	}
}
