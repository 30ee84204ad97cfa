/*
 * Builds one card pile as a Panel with a title, a bordered card area (a PileFrame around a
 * TextBox) and a row of buttons chosen by the pile's position and title. Cards are strings kept in
 * the cards Vector, newest first. showCard displays one card, wrapping the index at both ends, and
 * then shows the same index on the linked pile rep. Adding or removing a card redisplays the pile
 * and resizes the stacked border through doPileFrameBorder. Button actions go to the owning Triad,
 * and mouse entry or exit over a button switches the instruction pane step.
 */
package AlviBex;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import jc.LabelEx;
import jc.TextBox;

//--------------------------------------------------------------------------

// Class representing one Card pile

public class     Pile
	      extends Panel
              implements MouseListener {


	Triad    triad;

	String   title;
	int      which;

	TextBox   cardtext;
	LabelEx   titlebox;
	PileFrame pileframe;

	Vector    cards;
	Button    mainbutton     = null;
	Button    discardbutton = null;
	Button    morebutton     = null;
	Button    lessbutton     = null;
	Button    unsurebutton   = null;
	
	/**
	 * Index in cards of the card on display, or -1 when the pile is empty; showCard and a
	 * partner's showRepCard keep it up to date.
	 */
	int		  visibleindex = -1;
	
	/**
	 * Linked pile in the tree whose display follows this pile's index; PileTreeItem sets it in
	 * both directions, and showRepCard writes its cardtext and visibleindex directly.
	 */
	Pile      rep = null;
	
	/**
	 * Chooses the card background here and the frame colour in PileFrame.paint.
	 */
	boolean   full = false;

	static Color FULLCARDCOLOUR   = new Color(240,240,185);
	static Color  CARDCOLOUR = new Color(255,255,200);
	 static Color  SCROLLCARDCOLOUR = new Color(240,240,190);

	public Pile(Triad t, String title,int which, boolean hasdiscard) {
		

		
		triad   = t;
		this.title = title;
		this.which = which;
		
		setFont(new Font("SansSerif",Font.PLAIN, 10));		


		// Set up layout for this panel
		
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c  = new GridBagConstraints();
		Container inner = new Panel();
		inner.setLayout(gridbag);
	
		c.fill = GridBagConstraints.BOTH;


		titlebox = new LabelEx(title, LabelEx.CENTRE, LabelEx.CENTRE,false,
                             new Font("SansSerif",Font.BOLD, 12));
		
		// REMAINDER ends the row after each component, so the title, card frame and button row
		// stack vertically.
		c.gridwidth = GridBagConstraints.REMAINDER;  //end row
		c.gridheight=1;
		
		gridbag.setConstraints(titlebox,c);
		inner.add(titlebox);

		pileframe = new PileFrame(this);
		cardtext = new TextBox("[ No Cards ]");
		cardtext.setBackground(CARDCOLOUR);
		cardtext.scrollbuttonbg = SCROLLCARDCOLOUR;
		
		pileframe.add("Center", cardtext);
		gridbag.setConstraints(pileframe,c);

		inner.add(pileframe);
			
	
		Container tbuttonpanel = new Panel();
		tbuttonpanel.setLayout(new GridLayout(1,0));		


		// Set up buttons
		
		if (which == PileTreeItem.TOP) {

	    	morebutton = new Button("More");
			tbuttonpanel.add(morebutton);
			if (! Triad.noUnsure) {
		  		unsurebutton = new Button("Unsure");
				tbuttonpanel.add(unsurebutton);
			}
			lessbutton = new Button("Less");
			tbuttonpanel.add(lessbutton);
		
			if (hasdiscard) {
		    	discardbutton = new Button("Discard");
		    	tbuttonpanel.add(discardbutton);
			}
		}
		else if (title.equals("Discards")) {
			mainbutton = new Button("<- Main");
			tbuttonpanel.add(mainbutton);
		}
		else if (which == PileTreeItem.MORE) {
			if (Triad.noUnsure) {
		   		lessbutton   = new Button("Less ->");
		  		tbuttonpanel.add(lessbutton);	
			}
			else {
		   		unsurebutton   = new Button("Unsure ->");
		  		tbuttonpanel.add(unsurebutton);	
			}
		}	
		else if (which == PileTreeItem.UNSURE) {
			morebutton   = new Button("<- More");
			tbuttonpanel.add(morebutton);
			lessbutton   = new Button("Less ->");
			tbuttonpanel.add(lessbutton);	
		}
		else if (which == PileTreeItem.LESS) {
			if (Triad.noUnsure) {
		   		morebutton   = new Button("<- More");
		  		tbuttonpanel.add(morebutton);	
			}
			else {
		   		unsurebutton   = new Button("<- Unsure");
		  		tbuttonpanel.add(unsurebutton);
			}	
		}
		
		gridbag.setConstraints(tbuttonpanel,c);
		inner.add(tbuttonpanel);
		add("Center", inner);
	


		// Add listeners for buttons and components so can add mouselistener
		
		// Pass it on to instruction panel class when inside 
		
		if (mainbutton != null) {
	    	// Each button reports clicks to triad, which performs the move, and mouse events both
	    	// to this pile for instruction steps and to the applet.
	    	mainbutton.addActionListener(triad);
	    	mainbutton.addMouseListener(this);
	    	mainbutton.addMouseListener(AlviBex_2.applet);
		}
		if (lessbutton != null) {
	    	lessbutton.addActionListener(triad);
    		lessbutton.addMouseListener(this);
    		lessbutton.addMouseListener(AlviBex_2.applet);			
		}
		
		if (morebutton != null) {
			morebutton.addActionListener(triad);
    		morebutton.addMouseListener(this);
    		morebutton.addMouseListener(AlviBex_2.applet);				
		} 
		if (unsurebutton != null) {
			unsurebutton.addActionListener(triad);
    		unsurebutton.addMouseListener(this);
    		unsurebutton.addMouseListener(AlviBex_2.applet);				
		} 
		if (discardbutton != null) {
			discardbutton.addActionListener(triad);
    		discardbutton.addMouseListener(this);
    		discardbutton.addMouseListener(AlviBex_2.applet);				
		} 

		
		
		// Create vector for storing cards in the pile
		
		cards = new Vector(100,50);
		cardtext.addMouseListener(AlviBex_2.applet);
		titlebox.addMouseListener(AlviBex_2.applet);
		addMouseListener(AlviBex_2.applet);

	}

	
	// Get pile items as string list. Usually of numbers - e.g 3,6,4
	public String getPileItemsString() {

		String ret   = new String();
		
		for (int i=0;i<cards.size();i++) {
			String pi        = (String) cards.elementAt(i);
			StringBuffer num = new StringBuffer();

			// Get number from the string using characters
			for (int j=0;j<pi.length();j++) {
				char c = pi.charAt(j);
				
				// Only the leading run of digits counts, so cards "3 Apple", "12 Pear" and "Note"
				// give "3,12", and a card without leading digits is skipped.
				if (c >= '0' && c <= '9') num.append(c);
				else break;
			}

			// If have number append to string being created
			
			if (num.length() > 0) {
		    	if (ret.length() > 0) ret += ",";

		    	ret += num.toString();
			}
		}
		
		return ret;

	}

	/**
	 * Drops everything before the first space and trims, so "12 Pear" gives "Pear"; a string with
	 * no space comes back whole.
	 */
	public String stripCardNumber(String pi) {
	
		String ret = new String(pi);
		int i = pi.indexOf(" ");
		if (i > -1) ret = pi.substring(i).trim();
		return ret;

	}

	public boolean hasCards() {
	 
		return cards.size() > 0;
	 
	}

	public void doPileFrameBorder() {
		
		// Calculate number of inset used to show a border
		
		int diff = (pileframe.MAXINSET * cards.size())/AlviBex_2.applet.numcards;
		// Any pile of more than two cards shows at least one stacked layer, even when its share
		// rounds down to 0.
		if (cards.size() > 2 && diff < 1) diff = 1;

		pileframe.setInset(diff);
		
	}

	public void highLight(boolean b) {
		
		// PileFrame.paint reads select to gray the inner edge.
		pileframe.select = b;
		pileframe.repaint();
		
	}

	public void showCard(int i) {

		cardtext.startline = 1;

		if (! hasCards()) {
	    	cardtext.setText("[ No Cards ]");
	    	visibleindex = -1;
		}

		else {
	    	// Wraps by one step: with 3 cards, showPrevCard from 0 asks for -1 and gets 2, and
	    	// showNextCard from 2 asks for 3 and gets 0.
	    	if (i<0) i = (cards.size() - 1);
	    	else if (i > (cards.size() - 1)) i = 0;
	    
	    	Object o = cards.elementAt(i);
	    
	    	// An element that is not a String leaves both the text and visibleindex unchanged.
	    	if (o instanceof String) {

		    	cardtext.setText(stripCardNumber((String) o));
		  		visibleindex = i;
	    	}
		}
		
		
		// Show the matching card on the linked pile
		
		showRepCard(i);

	}
	
	/**
	 * Receives the index already wrapped by this pile, then wraps it again against rep's own size,
	 * since the two piles can hold different counts; for example, index 4 on a two-card rep
	 * becomes 0.
	 */
	public void showRepCard(int i) {

		if (rep == null) return;

		rep.cardtext.startline = 1;

		if (! rep.hasCards()) {
	    	rep.cardtext.setText("[ No Cards ]");
	    	rep.visibleindex = -1;
		}
		
		else {
	    	if (i<0) i = (rep.cards.size() - 1);
	    	else if (i > (rep.cards.size() - 1)) i = 0;
	    
	    	Object o = rep.cards.elementAt(i);
	    
	    	if (o instanceof String) {

		    	rep.cardtext.setText(stripCardNumber((String) o));
		  		rep.visibleindex = i;
	    	}
		}

	}


	public void showFirstCard() {
		
		showCard(0);
		
	}

	public void showNextCard() {
		
		showCard(visibleindex+1);
		
	}

	public void showPrevCard() {
		
		showCard(visibleindex-1);
		
	}

	public void addCard(String s) {

		// Inserting at the front and then showing index 0 makes the newest card the visible one.
		cards.insertElementAt(s,0);
		showCard(0);
		doPileFrameBorder();

	}

	public void removeCard(int i) {

		cards.removeElementAt(i);
		// After removal the same index points to the following card. Removing the last card clamps
		// to the new last index, and emptying the pile gives -1, which showCard turns into "[ No
		// Cards ]".
		int newi = i;
		if (newi > (cards.size() - 1)) newi = (cards.size() - 1);
		showCard(newi);
		
		doPileFrameBorder();

	}
	
	public String getVisibleCardText() {
	  
		// Returns the displayed text, which has its number stripped or reads "[ No Cards ]".
		return cardtext.getText(); 

	}
	
	
	// Entering a button shows the button step of the instructions,
	// leaving it goes back to the first step
	
	public void mouseClicked(MouseEvent m){

		
	}

	public void mousePressed(MouseEvent m){

		
	}

	public void mouseReleased(MouseEvent m){

		
	}

	public void mouseEntered(MouseEvent m){

		// Switches only from step 0, so a later instruction step is not replaced by the button
		// step.
		if (AlviBex_2.applet.instructionpane.current_step == 0)
		  AlviBex_2.applet.instructionpane.showStep(
		  	 AlviBex_2.applet.instructionpane.button_step);
	}

	public void mouseExited(MouseEvent m){

				// Returns to step 0 only while the button step is still showing.
				if (AlviBex_2.applet.instructionpane.current_step ==
			  	AlviBex_2.applet.instructionpane.button_step)
		    	AlviBex_2.applet.instructionpane.showStep(0);
			}
	
	public void setFullStatus(boolean status) {
		
		full = status;
		// Uses the same constants that PileFrame.paint uses for the frame edge and stacked layers,
		// so the card and its frame match.
		cardtext.setBackground(full?Pile.FULLCARDCOLOUR:Pile.CARDCOLOUR);
	
		repaint();

	}

}
