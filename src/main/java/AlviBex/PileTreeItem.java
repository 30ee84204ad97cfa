/*
 * Represents one box in the pile tree and builds the tree recursively. An item below maxlevels
 * creates a Triad, registers it in the TriadPanel with its component index as id, and links its
 * main pile with the matching pile of the parent's triad. It then creates more, unsure and less
 * children one row down, plus a discard item beside the root when enabled. paint draws the boxes,
 * connecting lines and labels recursively. The search methods descend through more, then unsure,
 * then less, and select marks an item and its direct children and shows its triad.
 */
package AlviBex;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

//---------------------------------------


class PileTreeItem
{				// Used in tree for piles

    /**
     * Position codes; Pile also uses them to choose its buttons.
     */
    static int TOP = 0;
    static int MORE = 1;
    static int UNSURE = 2;
    static int LESS = 3;
    int which = TOP;

		int x;
		int y;
		int w;
		int h;
		int level;
    
    

    /**
     * The TriadPanel component count just before this item's triad was added, which is that
     * triad's index; leaves create no triad and keep 0.
     */
    int id = 0;

    PileTree piletree;
    PileTreeItem parent;
    PileTreeItem moreBranch;

	PileTreeItem unsureBranch;
    PileTreeItem lessBranch;
    PileTreeItem discardBranch;

    TriadPanel tp;

    Triad triad = null;

		boolean selected = false;

    Font moreorless = new Font ("SansSerif", Font.PLAIN, 9);

    int textoffset = 5;

    PileTreeItem (PileTreeItem prnt, PileTree tree, int which, int px, int py,
		  int pw, int ph, int space, int channel, int lev,
		  int maxlevels, TriadPanel deck)
      {

	  parent = prnt;
	  piletree = tree;

	  this.which = which;

  	this.level = lev;
  	
		x = px;
		y = py;
		w = pw;
		h = ph;

		tp = deck;

		moreBranch = null;
    	unsureBranch = null;
		lessBranch = null;
		discardBranch = null;
    
	  // Levels grow by a factor of 3 per row (1, 3, 9), so with maxlevels 9 the first two rows get
	  // triads and the third row is leaves with no triad and no children.
	  if (lev < maxlevels)
		  {
		      boolean discardpile = false;
		      // Only the root, at level 1, can have a discard pile.
		      if (AlviBex_2.applet.hasdiscardpile && level == 1)
			  discardpile = true;


		      // id is taken before the add, so it equals the new triad's position in tp.
		      id = tp.getComponentCount();
	
			triad = new Triad (this, discardpile);
		
		      tp.add (Integer.toString (id), triad);
		
			// Link this triad's main pile with the matching pile of the parent
			if (which == MORE) {
		    	triad.mainPile.rep = parent.triad.morePile;
		    	parent.triad.morePile.rep = triad.mainPile;
			}
			else if (which == UNSURE) {
				// Only with nine piles does an unsure item get its own triad; with seven or five
				// the unsure child is built as a leaf.
				if (AlviBex_2.applet.numpiles == 9) {
			  		triad.mainPile.rep = parent.triad.unsurePile;
			  		parent.triad.unsurePile.rep = triad.mainPile; 
				}
			}
			else if (which == LESS) {
		    	triad.mainPile.rep = parent.triad.lessPile;
			    parent.triad.lessPile.rep = triad.mainPile; 
			}

		      // rlev is the children's level and also divides the spacing, so deeper rows pack
		      // closer: with space 380 the root's children sit (760/3)/2 = 126 pixels to either
		      // side, and the next row 42.
		      int rlev=lev*3;
	
			// Children go one row down: more to the left, unsure below, less to the right
			px = px - (((2 * space) / rlev) / 2);
		
			// The next row starts half a box height plus channel below this item's top.
			py = py + (ph / 2) + channel;
			
			int fx = x;

			int ux = x + (((2 * space) / rlev) / 2);
			int uy = py;
		
		      moreBranch = new PileTreeItem
			  (this, tree, MORE, px, py, pw, ph,
			   space, channel, rlev,maxlevels, deck);
		
			if (AlviBex_2.applet.numpiles == 9) {
	    		unsureBranch = new PileTreeItem
			  		(this, tree, UNSURE, fx, py, pw, ph,
							 space, channel, rlev,maxlevels, deck);
			}
			else if (AlviBex_2.applet.numpiles == 7) {
				
				// On the first level the unsure pile sits lower
				
				if (rlev == 3) uy = py + channel + (ph/2);  
				// With seven piles the unsure child is a leaf because its level is maxlevels;
				// under the root it is placed lower by channel + ph/2.
				unsureBranch = new PileTreeItem
			  		(this, tree, UNSURE, fx, uy, pw, ph,
							 space, channel, maxlevels,maxlevels, deck);
			}
			else if (AlviBex_2.applet.numpiles == 5) {
				
				// With five piles only the root gets an unsure child, which is a leaf placed
				// lower.
				if (rlev == 3) {		
					uy = py + channel + (ph/2);
		    		unsureBranch = new PileTreeItem
						(this, tree, UNSURE, fx, uy, pw, ph,
								 space, channel, maxlevels,maxlevels, deck);
				}
			}
	
		    // The less child mirrors the more child on the right.
		    lessBranch = new PileTreeItem (this, tree, LESS, ux, py, pw, ph,
						   space, channel, rlev,
						   maxlevels, deck);
		
		      if (discardpile)
			  discardBranch = new PileTreeItem (this, tree, TOP,
							    ux, y, pw, ph,
							    space, channel,
		  rlev, rlev,
		  deck);
		
    	}
	
    }
      
    /**
     * Draws this box, filled red inside when selected, then each child with a line from this box's
     * bottom centre to the child's top centre.
     */
    public void paint (Graphics g)
    {
  
	  g.drawRect (x, y, w, h);

		if (selected)
		{
			g.setColor (Color.red);
			
			g.fillRect (x+1, y+1, w-1, h-1);
			
			g.setColor (Color.black);
	    
		}


	  if (moreBranch != null || unsureBranch != null || lessBranch != null ||
	      discardBranch != null)
	    {
	      int right, centre, bottom, middle;

		right = x + w;
		centre = x + (w / 2);
		bottom = y + h;
		middle = y + (h / 2);

		g.setFont (moreorless);

		FontMetrics fm = g.getFontMetrics (moreorless);


		if (moreBranch != null)
		    {
			int moreright = moreBranch.x + moreBranch.w;
			int morecentre = moreBranch.x + (moreBranch.w / 2);

			moreBranch.paint (g);

			// The more label sits midway across the gap between the child's right edge and this
			// box's left edge, and halfway down between the two boxes.
			g.drawLine (centre, bottom, morecentre, moreBranch.y);


			// Work out place to draw more label


		    g.drawString ("more",moreright + ((x - moreright)/2) -
			fm.stringWidth("more")/2-textoffset,
bottom+((moreBranch.y - (bottom))/2));
		}

		if (unsureBranch != null)
		    {
			unsureBranch.paint (g);

			g.drawLine (centre, bottom, centre, unsureBranch.y);

		      // triad is set here, because children exist only for items that created one.
		      g.drawString(triad.unsurestring, centre-fm.stringWidth(triad.unsurestring)/2,unsureBranch.y-2);

		}

		if (lessBranch != null)
		    {
			lessBranch.paint (g);

			g.drawLine (centre, bottom, lessBranch.x + (lessBranch.w / 2),
				    lessBranch.y);
		      g.drawString("less",right + ((lessBranch.x - right)/2)-
			      (fm.stringWidth("less")/2)+textoffset,bottom+
			  ((lessBranch.y - (bottom))/2));
		}

		if (discardBranch != null)
		    {
				discardBranch.paint (g);
				g.drawLine (right, middle, discardBranch.x, middle);

		      // The discards label is centred between this box's right edge and the discard box,
		      // one and a half box heights below the discard box's top.
		      g.drawString("discards",discardBranch.x/2+
              right/2-
              g.getFontMetrics(
              moreorless).stringWidth("discards")/2,discardBranch.y+3*h/2);
			}
	    }

    }
  
    boolean ptInside (int px, int py)
    {
	boolean ret = false;
	// Right and bottom edges are excluded, so two touching boxes never both claim the same pixel.
	if ( (px >= x) & (px < x + w) & (py >= y) & (py < y + h))
	    ret = true;
	return ret;
    }

    /**
     * Depth-first search through more, unsure and less; the discard box is never searched, so a
     * click on it returns null.
     */
    PileTreeItem getPtInPile (int px, int py)
    {

	PileTreeItem ret = null;
	if (ptInside (px, py))
	    ret = this;
	else
	    {
		if (moreBranch != null)
		    ret = moreBranch.getPtInPile (px, py);
		if (ret == null && unsureBranch != null)
		    ret = unsureBranch.getPtInPile (px, py);
		if (ret == null && lessBranch != null)
		    ret = lessBranch.getPtInPile (px, py);
	    }
	return ret;
    }

    /**
     * Searches in the same order as getPtInPile; a leaf's id of 0 is matched only after the root
     * is checked first.
     */
    PileTreeItem getPileByID (int v)
    {
	PileTreeItem ret = null;
	if (v == id)
	    ret = this;
	else
	    {
		if (moreBranch != null)
		    ret = moreBranch.getPileByID (v);
		if (ret == null && unsureBranch != null)
			ret = unsureBranch.getPileByID (v);
		if (ret == null && lessBranch != null)
			ret = lessBranch.getPileByID (v);
	    }
	return ret;
    }

	/**
	 * Sets the flag on this item and its direct children only, so the chosen triad's box and its
	 * child boxes turn red; only selecting, not clearing, shows the triad.
	 */
	void select (boolean v)
	{
    	selected = v;

	    if (moreBranch != null)
       		moreBranch.selected = v;

    	if (unsureBranch != null)
      		unsureBranch.selected = v;

    	if (lessBranch != null)
      		lessBranch.selected = v;

	    if (discardBranch != null)
      		discardBranch.selected = v;

    	if (v)
      		tp.showTriad (id);
	}

    /**
     * True for leaves, including the discard item; PileTree ignores clicks on such boxes.
     */
    boolean hasNullBranches ()
    {
    return((moreBranch == null) && (unsureBranch == null) &&(lessBranch == null));
    }
}
