/*
 * Draws the pile tree: it sizes itself to the tree's w and h, passes mouse events to the PileTree
 * for selection and to the applet, and paints by recursing from the root item.
 */
package AlviBex;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

//---------------------------------------------------------------------

// Class for drawing piles

public class PileTreeCanvas extends Canvas {

	PileTree piletree;

	public PileTreeCanvas(PileTree piletree) {

		
		this.piletree = piletree;

    	addMouseListener(this.piletree);
    	addMouseListener(AlviBex_2.applet);

	}

	public Dimension preferredSize() {

		return new Dimension(piletree.w,piletree.h);

	}

	public void paint(Graphics g) {

		super.paint(g);
		g.setColor(Color.black);
		piletree.root.paint(g);

	}

}
