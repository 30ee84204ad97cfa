/*
 * Drives a started applet through every way of moving cards that these tests use: pile buttons,
 * dragging one card's text box onto another pile, keys, the ears of a pile frame and the escape
 * key. Each test starts a fresh page from a temporary card file made by cards(n), so every card is
 * too long for its box, then takes the visible triad and checks pile contents through shown and
 * cards. Later tests cover the limit set by constrainlevel1, moving on to the next triad, the pile
 * tree, the instruction pane and the scroll regions of a card's text box.
 */
package AlviBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import jc.TextBox;

import org.junit.Test;

/**
 * Moving cards between the piles of a triad, and from one triad to the next.
 */
public class SortTest extends PageTest
{
	@Test
	public void buttonsMoveTheShownCard() throws Exception
	{
		start(cardFile(cards(6)));
		Triad t = triad();
		// With the unsure and discard piles still empty, their buttons are off.
		assertFalse(t.unsurePile.morebutton.isEnabled());
		assertFalse(t.discardPile.mainbutton.isEnabled());
		// move checks both that the card is now shown on the target and that it left the source;
		// these five moves carry one card from the start pile to more, unsure, less, unsure and
		// back to more.
		move(t.mainPile.morebutton, t.mainPile, t.morePile);
		move(t.morePile.unsurebutton, t.morePile, t.unsurePile);
		move(t.unsurePile.lessbutton, t.unsurePile, t.lessPile);
		move(t.lessPile.unsurebutton, t.lessPile, t.unsurePile);
		move(t.unsurePile.morebutton, t.unsurePile, t.morePile);
		move(t.mainPile.unsurebutton, t.mainPile, t.unsurePile);
		move(t.mainPile.lessbutton, t.mainPile, t.lessPile);
		move(t.mainPile.discardbutton, t.mainPile, t.discardPile);
		// Sending the only discard back to the start pile empties the discard pile, and its button
		// is off again.
		move(t.discardPile.mainbutton, t.discardPile, t.mainPile);
		assertFalse(t.discardPile.mainbutton.isEnabled());
	}

	@Test
	public void draggingMovesTheCard() throws Exception
	{
		start(cardFile(cards(6)));
		Triad t = triad();
		TextBox from = t.mainPile.cardtext;
		String card = shown(t.mainPile);
		// A press on the card text starts a drag and sets the move cursor on the applet's frame.
		mouse(from, MouseEvent.MOUSE_PRESSED, 5, 5);
		assertEquals(Cursor.MOVE_CURSOR, applet.frame.getCursor().getType());
		// at turns a point of the less pile's box into the coordinates of the source box, because
		// the press, drag and release are all sent to the source component.
		Point over = at(from, t.lessPile.cardtext, 5, 5);
		mouse(from, MouseEvent.MOUSE_DRAGGED, over.x, over.y);
		// Dragging over a pile selects its frame; the release drops the card there, clears the
		// selection and restores the default cursor.
		assertTrue(t.lessPile.pileframe.select);
		mouse(from, MouseEvent.MOUSE_RELEASED, over.x, over.y);
		assertEquals(card, shown(t.lessPile));
		assertFalse(t.lessPile.pileframe.select);
		assertEquals(Cursor.DEFAULT_CURSOR, applet.frame.getCursor().getType());

		// a pile's title is no target
		drag(t.mainPile, t.morePile.titlebox);
		// Dropped on a title the card stays put: the start pile keeps 5 of its 6 cards, one having
		// gone to less, and more stays empty.
		assertEquals(5, t.mainPile.cards.size());
		assertFalse(t.morePile.hasCards());
	}

	@Test
	public void keysSortAndBrowse() throws Exception
	{
		start(cardFile(cards(12)));
		Triad t = triad();
		// Each key sends the shown start card to the pile at the same index: left, plus and equals
		// to more, down to unsure, right and minus to less, delete to discards.
		int[] codes = {KeyEvent.VK_LEFT, KeyEvent.VK_ADD, KeyEvent.VK_EQUALS, KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT, KeyEvent.VK_SUBTRACT, KeyEvent.VK_DELETE};
		Pile[] piles = {t.morePile, t.morePile, t.morePile, t.unsurePile, t.lessPile, t.lessPile, t.discardPile};
		for (int i = 0; i < codes.length; i++) {
			String card = shown(t.mainPile);
			key(codes[i]);
			assertEquals(card, shown(piles[i]));
		}
		String card = shown(t.mainPile);
		key(KeyEvent.VK_MINUS, '_', InputEvent.SHIFT_DOWN_MASK);
		assertEquals(card, shown(t.lessPile));

		// Space shows the next card of the start pile and shift with space the one before; page
		// down and page up scroll its text box.
		key(KeyEvent.VK_SPACE);
		assertEquals(1, t.mainPile.visibleindex);
		key(KeyEvent.VK_SPACE, ' ', InputEvent.SHIFT_DOWN_MASK);
		assertEquals(0, t.mainPile.visibleindex);
		key(KeyEvent.VK_PAGE_DOWN);
		assertTrue(t.mainPile.cardtext.startline > 1);
		key(KeyEvent.VK_PAGE_UP);
		assertEquals(1, t.mainPile.cardtext.startline);

		// After two more cards go to more, enter opens the triad whose id is 2.
		key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_ENTER);
		assertEquals(2, triad().pti.id);
	}

	@Test
	public void earsBrowseAPile() throws Exception
	{
		start(cardFile(cards(6)));
		Triad t = triad();
		PileFrame f = t.mainPile.pileframe;
		Rectangle r = f.nextEar.getBounds();
		// Within the bounds of nextEar, a click near the top right shows the next card and one
		// near the bottom left the card before, which from index 0 wraps to the last of the 6.
		mouse(f, MouseEvent.MOUSE_CLICKED, r.x + r.width - 2, r.y + 2);
		assertEquals(1, t.mainPile.visibleindex);
		mouse(f, MouseEvent.MOUSE_CLICKED, r.x + 2, r.y + r.height - 2);
		assertEquals(0, t.mainPile.visibleindex);
		mouse(f, MouseEvent.MOUSE_CLICKED, r.x + 2, r.y + r.height - 2);
		assertEquals(5, t.mainPile.visibleindex);

		// The more pile's frame inset is 0 while the pile is empty and 2 after three cards.
		assertEquals(0, t.morePile.pileframe.inset);
		for (int i = 0; i < 3; i++) press(t.mainPile.morebutton);
		assertEquals(2, t.morePile.pileframe.inset);
	}

	@Test
	public void fullPilesTakeNoMoreCards() throws Exception
	{
		// 12 cards: 1 discard, and round(25% of 11) = 3 for each other pile
		start(cardFile(cards(12)), "constrainlevel1=25");
		Triad t = triad();
		NoticePanel notice = t.fullwarningpanel;
		assertFalse(notice.visible);
		// Reaching the limit of 3 marks the more pile full, gives its box Pile.FULLCARDCOLOUR,
		// turns off the start pile's more button and shows the notice.
		for (int i = 0; i < 3; i++) press(t.mainPile.morebutton);
		assertTrue(t.morePile.full);
		assertEquals(Pile.FULLCARDCOLOUR, t.morePile.cardtext.getBackground());
		assertFalse(t.mainPile.morebutton.isEnabled());
		assertTrue(notice.visible);
		assertTrue(notice.text.getText().startsWith("The <b>\"more\"</b> pile is full"));

		// Neither the left key nor a drag adds a fourth card to the full pile.
		key(KeyEvent.VK_LEFT);
		drag(t.mainPile, t.morePile.cardtext);
		assertEquals(3, t.morePile.cards.size());

		for (int i = 0; i < 3; i++) press(t.mainPile.lessbutton);
		// The notice names every full pile in one sentence.
		assertTrue(notice.text.getText().startsWith("The <b>\"more\"</b> and <b>\"less\"</b> piles are full"));
		for (int i = 0; i < 3; i++) press(t.mainPile.unsurebutton);
		press(t.mainPile.discardbutton);
		assertTrue(notice.text.getText().startsWith("The <b>\"more\"</b>, <b>\"less\"</b>, <b>\"unsure\"</b> and <b>\"Discards\"</b> piles are full"));
		assertFalse(t.unsurePile.morebutton.isEnabled() || t.unsurePile.lessbutton.isEnabled());

		// taking a card out makes room again
		drag(t.morePile, t.mainPile.cardtext);
		assertFalse(t.morePile.full);
		assertTrue(t.mainPile.morebutton.isEnabled());
	}

	@Test
	public void discardsLowerTheLimitOfAFullPile() throws Exception
	{
		// 10 cards: round(25% of 10) = 3, and after a discard round(25% of 9) = 2
		start(cardFile(cards(10)), "constrainlevel1=25");
		Triad t = triad();
		// Three cards fill more at the limit of 3; the discard lowers the limit to 2, so the
		// fourth left key is refused and more stays full at 3.
		for (int i = 0; i < 3; i++) key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_DELETE);
		key(KeyEvent.VK_LEFT);
		assertEquals(3, t.morePile.cards.size());
		assertTrue(t.morePile.full);
	}

	@Test
	public void escapeUndoesTheLastMove() throws Exception
	{
		start(cardFile(cards(6)));
		Triad t = triad();
		String card = shown(t.mainPile);
		press(t.mainPile.lessbutton);
		key(KeyEvent.VK_ESCAPE);
		assertEquals(card, shown(t.mainPile));
		assertFalse(t.lessPile.hasCards());
	}

	@Test
	public void nextTriadStartsFromTheParentsPile() throws Exception
	{
		start(cardFile(cards(6)));
		Triad root = triad();
		// Next stays off while one card is left on the start pile and can be pressed once that
		// card goes to less.
		for (int i = 0; i < 5; i++) press(root.mainPile.morebutton);
		assertFalse(applet.nextbutton.isEnabled());
		press(root.mainPile.lessbutton);
		press(applet.nextbutton);

		Triad t = triad();
		assertEquals(2, t.pti.id);
		// The second triad's start pile and the root's more pile hold equal lists, and they stay
		// equal after a move shrinks both from 5 to 4.
		assertEquals(root.morePile.cards, t.mainPile.cards);
		press(t.mainPile.morebutton);
		assertEquals(4, root.morePile.cards.size());
		assertEquals(t.mainPile.cards, root.morePile.cards);
		assertTrue(t.pti.selected && !root.pti.selected);

		PileTreeItem item = applet.piletree.root;
		// A click on the root's node in the pile tree canvas brings back the root triad and moves
		// the selection to that node.
		mouse(t.piletreecanvas, MouseEvent.MOUSE_CLICKED, item.x + 1, item.y + 1);
		assertSame(root, triad());
		assertTrue(root.pti.selected && !t.pti.moreBranch.selected);
	}

	@Test
	public void instructionsFollowThePointerAndTextScrolls() throws Exception
	{
		start(cardFile(cards(6)));
		Triad t = triad();
		InstructionPane help = applet.instructionpane;
		// Entering a box that holds cards shows step 1 in bold and an empty pile's box shows no
		// step; the more button shows step 2, and leaving it sets current_step back to 0.
		mouse(t.mainPile.cardtext, MouseEvent.MOUSE_ENTERED, 5, 5);
		assertTrue(help.text.getText().contains("<b>1. Click-hold and drag</b>"));
		mouse(t.mainPile.cardtext, MouseEvent.MOUSE_EXITED, 5, 5);
		mouse(t.morePile.cardtext, MouseEvent.MOUSE_ENTERED, 5, 5);		// no cards, no step
		assertFalse(help.text.getText().contains("<b>"));
		mouse(t.mainPile.morebutton, MouseEvent.MOUSE_ENTERED, 5, 5);
		assertTrue(help.text.getText().contains("<b>2. Click the buttons at the\nbottom of each pile</b>"));
		mouse(t.mainPile.morebutton, MouseEvent.MOUSE_EXITED, 5, 5);
		assertEquals(0, help.current_step);

		TextBox text = t.mainPile.cardtext;
		Dimension d = text.getSize();
		// A scroll region is only the right-hand SCROLLWIDTH pixels of a box whose text overflows,
		// so the middle of the box and the empty more pile both give NO_REGION.
		assertEquals(TextBox.NO_REGION, text.inScrollRegion(d.width/2, d.height - 2));
		assertEquals(TextBox.NO_REGION, t.morePile.cardtext.inScrollRegion(d.width - 2, d.height - 2));
		// A press at the bottom right pages down without starting a drag; a second press doubles
		// the offset, and one near the top pages back.
		mouse(text, MouseEvent.MOUSE_PRESSED, d.width - 2, d.height - 2);
		int page = text.startline - 1;
		assertTrue(page > 0);
		assertNull(t.dragSrc);
		mouse(text, MouseEvent.MOUSE_PRESSED, d.width - 2, d.height - 2);
		assertEquals(1 + 2*page, text.startline);
		mouse(text, MouseEvent.MOUSE_PRESSED, d.width - 2, 2);
		assertEquals(1 + page, text.startline);
	}
}
