package AlviBex;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

//-----------------------------------------------

public class PileTree implements MouseListener
{				// Class representing tree of piles

    static int CENTRE = 0;

    PileTreeItem root = null;
    PileTreeItem selectedpile = null;

    TriadPanel tp;

    int numpiles = 0;

    int x;
    int y;
    int w;
    int h;

    /**
     * x == CENTRE centres the root box as w/2 - itemwidth/2. Only the parameter changes, and
     * this.x keeps the value passed in.
     */
    public PileTree (int x, int y, int w, int h, int itemwidth, int itemheight,
		     int numpiles, TriadPanel deck)
    {

	this.x = x;
	this.y = y;
	this.w = w;
	this.h = h;
	tp = deck;
	this.numpiles = numpiles;

	// If centre at top
	//
	if (x == CENTRE) x = (w / 2) - (itemwidth / 2);

	  root = new PileTreeItem (null, this, PileTreeItem.TOP, x, y, itemwidth, itemheight, w - 20,
	      (h - y) / 2, 1, numpiles, deck);


	  
    }

	/**
	 * Expects a pile to be selected already and pileid to exist in the tree.
	 */
	public void selectPileByID (int pileid)
	{
	    PileTreeItem p = root.getPileByID (pileid);
	
	    if (p != selectedpile)
		{
		    selectedpile.select (false);
		    p.select (true);
		    selectedpile = p;
		}
	}


    public void mouseClicked (MouseEvent m)
    {			// Allow selection of a tree item by mouse in this way

	int mx = m.getX();
	int my = m.getY();

	PileTreeItem p = root.getPtInPile (mx, my);
	
	// Clicks outside every item, or on a leaf, change nothing. Discard items are never searched.
	if (p == null || p.hasNullBranches())
	    return;

	if (selectedpile != null)
	    selectedpile.select (false);

	p.select (true);

	selectedpile = p;


    }
    public void mousePressed (MouseEvent m)				{}
    public void mouseReleased (MouseEvent m)				{}
    public void mouseEntered (MouseEvent m)				{}
    public void mouseExited (MouseEvent m)				{}

}
