/*
 * Runs a card-sorting applet. init reads page parameters and builds a triad panel beside a side
 * column holding instructions and buttons. It then loads card lines from a URL, shuffles them and
 * places all of them on the root triad's main pile. The user moves cards from a triad's main pile
 * into its more, unsure, less or discard piles with keys or the applet's other input. goNext
 * either selects the next pile by id or, on the last triad, sends every result pile to the page
 * through liveConnect calls and ends with submitPileForm.
 */
package AlviBex;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Random;
import java.util.Vector;

import jc.FramedPanel;
import jc.StringUtils;
import jc.io.CipherInputStream;
import jc.io.RemoteFileInputStream;
import jc.io.TextFileInputStream;
import jc.jcApplet;

public class AlviBex_2 extends jcApplet implements KeyListener, ActionListener {
/**
 * Set once in init from the panelcolour parameter, with 0xF0F0F0 as the default.
 */
static Color PANELCOLOUR;
/**
 * Set to this in init; InstructionPane and NoticePanel read it in their constructors to add the
 * applet as mouse listener, so it is null until init runs.
 */
public static AlviBex_2 applet = null;
		
/**
 * Width in pixels given to the side column and its instruction pane.
 */
int piletreewidth = 180;
String title;			// text to be shown in the titlebar
String dataurl;	// .cards file to load
/**
 * Number of result piles; doSubmit sends per-pile values only for 9, 7 or 5, and any other count
 * reaches submitPileForm with no values sent.
 */
int numpiles;
boolean hasdiscardpile;
int constrainlevel1;
boolean showcancelbutton;

/**
 * Semicolon-separated pile labels for each triad level, read in init with defaults.
 */
String triad0, triad1, triad2, triad3;

String fontname;
/**
 * Bit set built by getBitsetParameter from the plain, bold and italic names, passed as the Font
 * style.
 */
int fontstyle;
int fontsize;

/**
 * numcards is the size of cardstrings after loadCards and bounds the loop that deals cards onto
 * the root pile.
 */
int numcards = 0;
Vector cardstrings = null;

TriadPanel triadpanel = null;
PileTree piletree = null;
Button nextbutton, cancelbutton;

InstructionPane instructionpane;

/**
 * Maps the selected pile's id to the id selected next: 0 to 1, 1 to 2, 2 to 3, 3 to 4.
 */
int[] nextSequenceTable={1,2,3,4};
/**
 * Pile ids read by doSubmit: index 0 gives id 1, whose unsure pile is sent in the 7 and 5 pile
 * layouts, and indices 1 to 3 give the triads whose piles are sent.
 */
int[] nextIDTable={1,2,3,4};
 
public AlviBex_2() {
	super();
 }
 
public String getAppletInfo() {
	return "AlviBex 3.5.2\n28 March 2007\nProgrammer: Alex Sample, Jordan Example (for 2.0 & 2.5)";
}
 
public String[][] getParameterInfo() {
	String[][] info = {
		{"title",		"string",		"text to be shown in the titlebar"},
		{"dataurl",		"string",		"URL of the .cards file to load and display"},
		{"numpiles",	"integer",		"number of piles to split into"},
		{"hasdiscardpile","boolean",		"if yes, shows an extra \"discards\" pile"},
		{"constrainlevel1","integer",		"% of cards allowed per pile at level 1"},
		{"showcancelbutton","boolean",	"if yes, shows Cancel button (calls cancel() in JavaScript)"},
		{"fontname",	"string",		"Card font name (Default SansSerif)"},
		{"fontstyle",	"string",		"Comma separated list of card font styles: plain, bold or italic (Default plain)"},
		{"fontsize",	"integer",		"Card font size (Default 12)"}
	};
	return info;
}
 
public void init()
{
	super.init();

	useLiveConnect();

	// Must come before new InstructionPane below, whose constructor adds AlviBex_2.applet as a
	// mouse listener.
	applet = this;			// so other panels can reach the applet

/* Load Settings from html params */
	title				= getParameter("title","");
	dataurl				= getParameter("dataurl","");
	// Defaults: 9 piles, 100 percent at level 1, discard pile shown, no Cancel button.
	numpiles			= getParameter("numpiles",9);
	constrainlevel1		= getParameter("constrainlevel1",100);
	hasdiscardpile	= getParameter("hasdiscardpile",true);
	showcancelbutton	= getParameter("showcancelbutton",false);

	triad0		= getParameter("triad0","start deck");
	triad1		= getParameter("triad1","more;unsure;less");
	triad2		= getParameter("triad2","more;less");
	triad3		= getParameter("triad3","more;less");

	fontname		= getParameter("fontname","SansSerif");
	fontstyle		= getBitsetParameter("fontstyle","plain",new String[]{"plain","bold","italic"});
	fontsize		= getParameter("fontsize",11);

	
	PANELCOLOUR = getParameter("panelcolour",new Color(0xF0F0F0)); // off-white
	setBackground(PANELCOLOUR);
	frame.setTitle(title);

/* Layout AlviBex */
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	setLayout(gridbag);

/* Make Triadpanel */
	triadpanel = new TriadPanel();
	// The triad panel takes all spare space: it fills both ways with weight 1, and RELATIVE width
	// leaves the last column to the side panel.
	c.fill = GridBagConstraints.BOTH;
	c.gridwidth = GridBagConstraints.RELATIVE;
	c.gridheight = GridBagConstraints.REMAINDER;
	c.gridy = GridBagConstraints.RELATIVE;
	c.weightx = 1.0;
	c.weighty = 1.0;
	gridbag.setConstraints(triadpanel, c);
	add(triadpanel);
	
	Panel triadpreviewpanel = new Panel();
	triadpanel.add("blank",triadpreviewpanel);

/* Make side panel with instructions and Next button */
	Panel westpanel = new Panel();
	westpanel.setLayout(new BorderLayout());
	westpanel.setSize(piletreewidth, getSize().height);

	instructionpane = new InstructionPane(piletreewidth,0);
	westpanel.add("Center",instructionpane);

	FramedPanel southpanel = new FramedPanel(Color.gray, true, true);
	southpanel.setBackground(Color.lightGray);
	nextbutton = new Button();
	nextbutton.setForeground(Color.red);
	nextbutton.addActionListener(this);
	southpanel.add(nextbutton);
	// When the parameter is false, cancelbutton stays null and actionPerformed never matches it.
	if (showcancelbutton) {
		cancelbutton = new Button("Cancel");
		cancelbutton.addActionListener(this);
		cancelbutton.addMouseListener(this);
		southpanel.add(cancelbutton);
	}
	westpanel.add(southpanel,"South");

/* Make Pile Tree */
	piletree = new PileTree(PileTree.CENTRE,15,150,120,15,10,numpiles,triadpanel);
	
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.gridheight = GridBagConstraints.REMAINDER;
	// Column 2 with zero x-weight keeps the side column at the right with no share of extra width.
	c.gridx=2;
	c.gridy=0;
	c.weightx = 0.0;
	c.weighty = 1.0;
	gridbag.setConstraints(westpanel, c);
	add(westpanel);
	
	// The applet itself, through jcApplet, is the mouse listener for the side column, its button
	// strip and the Next button.
	westpanel.addMouseListener(this);
	southpanel.addMouseListener(this);
	nextbutton.addMouseListener(this);

/* Load .cards file */
	cardstrings = new Vector(100,100);
	// shuffleCards reorders cardstrings in place, so it must follow loadCards.
	loadCards();
	shuffleCards();
/* Place Cards onto first pile*/
	for(int i=numcards-1;i>=0;i--) {
		// The loop runs from the last index to the first; every card starts on the root triad's
		// main pile.
		piletree.root.triad.mainPile.addCard((String)cardstrings.elementAt(i));	
	}

/* Force Redraw */
	piletree.root.select(true);
	// selectedpile must point at the root before the first Next, because doNext reads its id.
	piletree.selectedpile = piletree.root;
	
	triadpanel.setCardFont(new Font(fontname,fontstyle,fontsize));
	
	addKeyListener(this);
}

public void loadCards()
{
	TextFileInputStream fd;
	// A dataurl ending in .enc gets a CipherInputStream between the remote stream and the line
	// reader; any other name is read directly.
	if( dataurl.endsWith(".enc") ) // encrypted cards
		fd = new TextFileInputStream(new CipherInputStream(new RemoteFileInputStream(dataurl)));
	else fd = new TextFileInputStream(new RemoteFileInputStream(dataurl));

	String str;
	str=fd.readln();
	// readln runs before each EOF check, so a line is added only when the read that returned it
	// left EOF false; an empty file gives numcards 0.
	while(fd.EOF==false) {
		str = StringUtils.deAngleQuotes(str);
		cardstrings.addElement( new String(str) );
		str=fd.readln();
	}
	fd.close();
	numcards=cardstrings.size();
}

public void shuffleCards()
{
	Random rand = new Random();
	int sz = cardstrings.size();
/* Shuffle the Elements */
	for(int i = sz; i > 0; --i) {
		// The remainder's magnitude is below i, so Math.abs keeps j in 0..i-1 even for negative
		// nextInt values.
		int j = Math.abs(rand.nextInt() % i);
		String elt = (String)cardstrings.elementAt(j);
		cardstrings.removeElementAt(j);
		cardstrings.addElement(elt);
	}
}

public boolean lastTriad()
{
	// Asks the currently shown triad; goNext and the Control+B loop use this to decide when to
	// submit.
	return triadpanel.getVisibleTriad().isLastTriad();
}

public void goNext()
{
	if (lastTriad())
		doSubmit();
	else
		doNext();
}


public void doNext() {							// Next
	// The id indexes nextSequenceTable, so only ids 0 to 3 have a successor; from id 0 the pile
	// with id 1 is selected.
	int index=piletree.selectedpile.id;
	piletree.selectPileByID(nextSequenceTable[index]);
}

public void doSubmit() {							// Submit
	// Nine piles: triads with ids 1, 2 and 3 each send more, unsure and less, numbered 9, 8, 7,
	// then 6, 5, 4, then 3, 2, 1.
	if(numpiles==9) {
		int n=9;
		String pstr;
		for(int i=1;i<4;i++) {
			PileTreeItem item = piletree.root.getPileByID(nextIDTable[i]);
			pstr = item.triad.morePile.getPileItemsString();
			// Each value goes out as a JavaScript call with the pile string placed inside double
			// quotes.
			liveConnect("setPileValue(" + n + ",\"" + pstr + "\");");
			n--;
			pstr = item.triad.unsurePile.getPileItemsString();
			liveConnect("setPileValue(" + n + ",\"" + pstr + "\");");
			n--;
			pstr = item.triad.lessPile.getPileItemsString();
			liveConnect("setPileValue(" + n + ",\"" + pstr + "\");");
			n--;
		}
	}
	
	// Seven piles: id 2 gives 7, 6 and 5, the unsure pile of id 1 gives 4, and id 3 gives 3, 2 and
	// 1.
	if(numpiles==7) {
		int n=7;
		String pstr;
		for(int i=1;i<3;i++) {
			PileTreeItem item = piletree.root.getPileByID(nextIDTable[i]);
			pstr = item.triad.morePile.getPileItemsString();
			liveConnect("setPileValue(" + n + ",\"" + pstr + "\");");
			n--;
			pstr = item.triad.unsurePile.getPileItemsString();
			liveConnect("setPileValue(" + n + ",\"" + pstr + "\");");
			n--;
			pstr = item.triad.lessPile.getPileItemsString();
			liveConnect("setPileValue(" + n + ",\"" + pstr + "\");");
			n--;
			if(i==1) 
			{
				pstr=piletree.root.getPileByID(nextIDTable[0]).triad.unsurePile.getPileItemsString();
				liveConnect("setPileValue(" + n + ",\"" + pstr + "\");");
				n--;
			}
		}
	}
	
	// Five piles: the more and less piles of id 2 give 5 and 4, the unsure pile of id 1 gives 3,
	// and the more and less piles of id 3 give 2 and 1.
	if(numpiles==5) {
		int n=5;
		String pstr;
		for(int i=1;i<3;i++) {
			PileTreeItem item = piletree.root.getPileByID(nextIDTable[i]);
			pstr = item.triad.morePile.getPileItemsString();
			liveConnect("setPileValue(" + n + ",\"" + pstr + "\");");
			n--;
			pstr = item.triad.lessPile.getPileItemsString();
			liveConnect("setPileValue(" + n + ",\"" + pstr + "\");");
			n--;
			
			if(i==1) 
			{
				pstr=piletree.root.getPileByID(nextIDTable[0]).triad.unsurePile.getPileItemsString();
				liveConnect("setPileValue(" + n + ",\"" + pstr + "\");");
				n--;
			}
		}
	}
	
	// Called for every pile count after any per-pile values.
	liveConnect("submitPileForm();");
}
									
public void doCancel() {					// Cancel
	liveConnect("cancel();");
}

public void actionPerformed(ActionEvent event) {
	// Each action event is printed to standard output.
	System.out.println(event);
	// Sources are compared by identity against the two buttons.
	if(event.getSource()==nextbutton) goNext();
	else if(event.getSource()==cancelbutton) doCancel();
}

/**
 * Pressed and typed keys go to jcApplet unchanged; this class handles keys only on release.
 */
public void keyPressed(KeyEvent event)
{
	super.keyPressed(event);
}
public void keyTyped(KeyEvent event)
{
	super.keyTyped(event);
}


//-------------------------------------------------------------------------------------------------------------------
public void keyReleased(KeyEvent event)
{
	// Read before the key checks, so each branch acts on the triad shown when the key was
	// released.
	Triad triad = triadpanel.getVisibleTriad();

	// Without Control: Left, keypad plus or equals move to more; Down moves to unsure; Right,
	// keypad minus or the '_' char move to less; Space and Shift+Space step through the main pile;
	// Page Up and Page Down page the card text; Escape undoes the last move; Delete discards;
	// Enter acts as Next; F1 does nothing; any other key goes to jcApplet.
	int kc=event.getKeyCode();
	char kt=event.getKeyChar();
	
	// Control+B deals the cards randomly through all triads and submits
	if(event.isControlDown()) {
		// Each pass empties the shown triad's main pile into random targets. finished is read
		// before goNext, so the call on the last triad submits and ends the loop.
		if(kc==KeyEvent.VK_B) {
			System.out.println("Boss Key");
			Random r = new Random();
			boolean finished=false;
			while(!finished) {
				triad = triadpanel.getVisibleTriad();
				int npiles=3;
				// Without an unsure pile there are two targets, and indices 0 and 1 map to more
				// and less.
				if(triad.unsurePile==null) npiles--;
				Pile targetpiles[] = new Pile[npiles];
				targetpiles[0]=triad.morePile;
				targetpiles[1]=triad.lessPile;
				if(npiles==3) targetpiles[2]=triad.unsurePile;
				while(triad.mainPile.visibleindex>=0) {
					// r1 is in 0..npiles-1; with three targets, a remainder of -2 gives 2, the
					// unsure pile.
					int r1=Math.abs(r.nextInt() % npiles);
					triad.moveCard(triad.mainPile,targetpiles[r1]);
				}
				finished=lastTriad();
				goNext();
			}
		}
	}
	else if(kc==KeyEvent.VK_LEFT || kc==KeyEvent.VK_ADD || kc==KeyEvent.VK_EQUALS)
		triad.moveCard(triad.mainPile,triad.morePile);
	else if(kc==KeyEvent.VK_DOWN)
		triad.moveCard(triad.mainPile,triad.unsurePile);
	else if(kc==KeyEvent.VK_RIGHT || kc==KeyEvent.VK_SUBTRACT || kt=='_' )
		triad.moveCard(triad.mainPile,triad.lessPile);
	else if(kc==KeyEvent.VK_SPACE && !event.isShiftDown())
		triad.mainPile.showNextCard();
	else if(kc==KeyEvent.VK_SPACE && event.isShiftDown())
		triad.mainPile.showPrevCard();
	else if(kc==KeyEvent.VK_PAGE_UP)
		triad.mainPile.cardtext.pageUp();
	else if(kc==KeyEvent.VK_PAGE_DOWN)
		triad.mainPile.cardtext.pageDown();
	else if(kc==KeyEvent.VK_ESCAPE)
		triad.undoLastMove();
	else if (kc==KeyEvent.VK_DELETE)
		triad.moveCard(triad.mainPile,triad.discardPile);
	else if(kc==KeyEvent.VK_ENTER) goNext();
	
	// F1 is ignored
	else if(kc==KeyEvent.VK_F1)
		;
	else super.keyReleased(event);
}
}
