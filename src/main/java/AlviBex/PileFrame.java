/*
 * Wraps a pile's card TextBox and paints a card-like frame: a rectangle, a stack of offset
 * outlines whose count (inset) grows with the pile, two triangular ears in the top-right corner
 * for paging, and a card count. insets reserves room on the right and bottom for the largest stack
 * and the ear column, so the child component never covers them. setBounds rebuilds the ear
 * triangles whenever the size changes, and mouseClicked hit-tests them to call the pile's
 * showNextCard or showPrevCard. It reads Pile.cards and Pile.full directly.
 */
package AlviBex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import jc.PolygonEx;

//--------------------------------------------------------------------

// Class to draw border round a pile panel

public class PileFrame extends Panel implements MouseListener {

	Pile pile;

	/**
	 * Largest number of stacked layers the border allows for; Pile.doPileFrameBorder derives inset
	 * from it, and insets and paint reserve space for it.
	 */
	static int  MAXINSET   = 4;
	int   inset      = 0;
	int borderinset = 3;
	/**
	 * Pixel shift between stacked layers.
	 */
	int   sw         = 2;
	/**
	 * Side length in pixels of each ear triangle.
	 */
	int  earsize    =  14;
	boolean select    = false;
	boolean showcounter;

	Polygon nextEar;
	Polygon prevEar;

	public PileFrame(Pile p) {

    	pile = p;
    
    	showcounter = true;

    	// Set up layout of embedded components 

    	setLayout (new BorderLayout());
 
    	nextEar = null;
    	prevEar = null;

    	// Add mouselisteners to panel for show next card and prev card buttons
    	addMouseListener(this);
    	addMouseListener(AlviBex_2.applet);

	}
	
	public void setInset(int v) {

		inset = v;
		repaint();
		
	}

	/**
	 * BorderLayout places the child inside these insets: 3 on the left and top, 4+3+2 = 9 on the
	 * bottom, and 4+3+14+2 = 23 on the right, which keeps the ear column clear.
	 */
	public Insets insets() {

    	// Need to leave MAXINSET units for border as dynamically altered
    

    	return new Insets(borderinset,borderinset,
		      MAXINSET + borderinset+2,MAXINSET + borderinset+  
				((earsize)+2));
	}

	public Dimension preferredSize() {

    	return new Dimension(150,120);
	}

	/**
	 * Until the first setBounds both ears are null, which paint checks before drawing them.
	 */
	public void setBounds(int x, int y, int width, int height) {

    	super.setBounds(x,y,width,height);
    
    	// When panel has bounds set, determine bounds of next and prev ears for 
    	// showing cards
    	int offset = width - borderinset - MAXINSET;
    	
    	nextEar = new Polygon();
    	nextEar.addPoint(offset - earsize      , 0         );
    	nextEar.addPoint(offset                , 0         );
    	nextEar.addPoint(offset                , earsize  );

    	prevEar = new Polygon();
    	prevEar.addPoint(offset - earsize      , 0        );
    	prevEar.addPoint(offset - earsize      , earsize );
    	prevEar.addPoint(offset                , earsize );

	}

	public void mouseClicked(MouseEvent m){

		int mx = m.getX();
		int my = m.getY();
	
		// Paging works only with two or more cards, and a click outside both ears does nothing.
		if (pile.cards.size() > 1) {
	    	if (nextEar.contains(mx,my)) pile.showNextCard();
	    	else if (prevEar.contains(mx,my)) pile.showPrevCard();
		}
		
	}

	public void mousePressed(MouseEvent m){

		
	}

	public void mouseReleased(MouseEvent m){

		
	}

	public void mouseEntered(MouseEvent m){

		
	}

	public void mouseExited(MouseEvent m){
	
		
	}

	public void paint(Graphics g) {

		Dimension d = getSize();
		// With a 150 by 120 panel, w is 143 and h is 113, which leaves MAXINSET + borderinset
		// pixels to the right and below for the stacked layers.
		int w = d.width - MAXINSET - borderinset;
		int h = d.height - MAXINSET - borderinset;

		Color c = pile.full?Pile.FULLCARDCOLOUR:Pile.CARDCOLOUR;

		PolygonEx p = new PolygonEx();

		int x = sw;
		int y = h;

		// p is an L-shaped strip sw pixels thick along the rectangle's bottom and right edges;
		// each offset moves it one layer further down and right.
		p.addPoint(x   ,y);
		p.addPoint(x   ,y + sw);
		p.addPoint(w + sw,y + sw);
		p.addPoint(w + sw,sw);
		p.addPoint(w,sw);
		p.addPoint(w,y);

		// The fill pass moves q and the outline pass moves p, so both passes start from the front
		// layer.
		PolygonEx q = new PolygonEx(p.xpoints,p.ypoints,p.npoints);

		g.setColor(c);

		// Draw from back

		for (int i=0;i<inset;i++) {

		// Draw lines behind polygon so only used to blank out frame

	  		g.fillPolygon(q);
	  		q.offset(sw,sw);
		}
	
		// Layers are first filled in card colour and then outlined in black, so the outlines are
		// not painted over.
		g.setColor(Color.black);

		for (int i=0;i<inset;i++) {

	    	g.drawPolygon(p);
	    	p.offset(sw,sw);
		}
	
		// Main rectangle

		g.setColor(Color.black);
		g.drawRect(0,0,w,h);

		// Inner rectangle edged with colour

		g.setColor(c);

		// Only the colour depends on select; both inner rectangles are drawn either way.
		if (select) g.setColor(Color.gray);
			g.drawRect(1,1,w-2,h-2);
			g.drawRect(2,2,w-4,h-4);
	
			// 3d bit
			if (nextEar != null && prevEar != null) {

		    	g.setColor(c);

		    	Rectangle r = nextEar.getBounds();
		    	// Paints the column under the ears in card colour from y 4 down to h-2, and
		    	// outlines the ears only when paging is possible.
		    	g.fillRect(r.x-2,r.y+4,r.width,h-6);

		    	if (pile.cards.size() > 1) {
		      		g.setColor(Color.black);
		      		g.drawPolygon(nextEar);
		      		g.drawPolygon(prevEar);
				}
			}
			
			if (showcounter) {
		  		String num = String.valueOf(pile.cards.size());
		  		FontMetrics fm = getFontMetrics(getFont());
		  		Rectangle r = nextEar.getBounds();
		  		g.setColor(Color.gray);

		  		// The count is centred on the ear column, shifted 2 pixels left, with its baseline
		  		// half an ear height above the frame bottom.
		  		g.drawString(num, r.x-2+ ((r.width - fm.stringWidth(num))/2),h-r.height/2);
			}

	}
}
