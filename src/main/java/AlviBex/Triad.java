/*
 * Shows one sorting step in which cards are moved out of a main pile into "more", "less" and,
 * where created, "unsure" piles, with an optional discards pile. Cards move either by a pile's
 * buttons, handled in actionPerformed, or by dragging: mousePressed picks a source pile,
 * mouseDragged tracks and highlights a target, and mouseReleased hands both to moveCard. moveCard
 * is the single path for every move. At the top level it caps pile sizes and sets the shared full
 * flags, and it ends by calling updateControls, which re-derives button states, the full-pile
 * warning and the applet's next button from those flags and the pile contents.
 */
package AlviBex;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import jc.SpacerCanvas;
import jc.TextBox;

public class Triad extends Panel 
    implements
        ActionListener, MouseListener, MouseMotionListener
{
    PileTreeCanvas piletreecanvas;
    Pile mainPile, morePile, unsurePile, lessPile, discardPile=null;
    /**
     * Source and target of the drag in progress; both are null when no drag is active.
     */
    Pile dragSrc=null, dragDst=null;
    /**
     * Endpoints of the most recent completed move, used by undoLastMove and cleared by show.
     */
    Pile lastSrc=null, lastDst=null;
    PileTreeItem pti;
    NoticePanel fullwarningpanel;
    /**
     * Set by moveCard when a top-level pile reaches its limit and cleared when a card leaves that
     * pile; updateControls reads them to disable buttons and show the warning.
     */
    boolean morefull=false, unsurefull=false, lessfull=false, discardfull=false;
    /**
     * Static, so it holds the value set by the most recently constructed triad: true when a
     * five-pile setup is below the top level, the same case in which no unsure pile is built.
     */
    static boolean noUnsure=false;

    String mainstring, morestring, unsurestring, lessstring;
    
    Triad (
        PileTreeItem p, 
        boolean showdiscards
        ) 
    {
        StringTokenizer st;
        pti = p;
        
        // Set default names for the piles
        mainstring = AlviBex_2.applet.triad0;
        morestring = new String("more");
        unsurestring = new String("unsure");
        lessstring = new String("less");
        // Override the default names with the configured ones:
        st = null;
        // The id 1 setting lists three semicolon-separated names (more;unsure;less), while ids 2
        // and 3 list two (more;less); any other id keeps the defaults, and too few tokens makes
        // nextToken throw.
        if (pti.id == 1) {
            st = new StringTokenizer(AlviBex_2.applet.triad1,";");
        } else if (pti.id == 2) {
            st = new StringTokenizer(AlviBex_2.applet.triad2,";");
        } else if (pti.id == 3) {
            st = new StringTokenizer(AlviBex_2.applet.triad3,";");
        }
        if (st != null) {
            morestring = st.nextToken().trim();
            if (pti.id == 1)
                unsurestring = st.nextToken().trim();
            lessstring = st.nextToken().trim();
        }
        // Name the main pile after the parent triad's pile it came from:
        if (pti.parent != null) {
            // A child triad's main pile takes the name of the parent pile it came from (more or
            // less), otherwise the triad0 name.
            mainstring = 
                (pti.which == PileTreeItem.MORE ? pti.parent.triad.morestring : 
                 (pti.which == PileTreeItem.LESS ? pti.parent.triad.lessstring : AlviBex_2.applet.triad0));
        }
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gbl);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0; gbc.weighty = 1.0;
        noUnsure = (AlviBex_2.applet.numpiles==5 && pti.level != 1); 
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        // The first row spans the full width: pile tree on the left, main pile in the center, and
        // discards or a blank spacer on the right.
        Panel p1 = new Panel(); 
        p1.setLayout(new BorderLayout());
        piletreecanvas = new PileTreeCanvas(p.piletree);
        p1.add(piletreecanvas,"West");
        mainPile = new Pile(this, mainstring,PileTreeItem.TOP,showdiscards);
        p1.add(mainPile,"Center");
        if (showdiscards==true) {
            discardPile = new Pile(this, "Discards",-1,false);
            p1.add(discardPile,"East");
        } else {
            Component c = new SpacerCanvas(150,120);
            p1.add(c,"East");
            c.addMouseListener(AlviBex_2.applet);
        }
        gbl.setConstraints(p1, gbc);
        add(p1);
        p1.addMouseListener(AlviBex_2.applet);

        morePile = new Pile(this,morestring,PileTreeItem.MORE,false);
        // On the second row, more, unsure when present, and less share the width; REMAINDER on
        // less ends the row, so the row still closes when unsure is skipped.
        gbc.gridwidth = 13; gbc.gridheight = GridBagConstraints.RELATIVE;
        gbl.setConstraints(morePile, gbc);
        add(morePile);

        // if this is a SPL (5-pile) CP2 we don't create Unsure groups except in top level:
        if (AlviBex_2.applet.numpiles!=5 || pti.level == 1) {
            unsurePile = new Pile(this,unsurestring,PileTreeItem.UNSURE,false);
            gbc.gridwidth = GridBagConstraints.RELATIVE; gbc.gridheight = GridBagConstraints.RELATIVE;
            gbl.setConstraints(unsurePile, gbc);
            add(unsurePile);
        }
        
        lessPile = new Pile(this,lessstring,PileTreeItem.LESS,false);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(lessPile, gbc);
        add(lessPile);
        // The full-pile warning gets its own row below the piles.
        fullwarningpanel = new NoticePanel();
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(fullwarningpanel, gbc);
        add(fullwarningpanel);
        // Drags start on a pile's card text, so each of these reports presses and motion to this
        // triad.
        mainPile.cardtext.addMouseListener(this);
        mainPile.cardtext.addMouseMotionListener(this);
        morePile.cardtext.addMouseListener(this);
        morePile.cardtext.addMouseMotionListener(this);
        lessPile.cardtext.addMouseListener(this);
        lessPile.cardtext.addMouseMotionListener(this);
        if (unsurePile!=null) {
            unsurePile.cardtext.addMouseListener(this);
            unsurePile.cardtext.addMouseMotionListener(this);
        }
        // Sets the initial button states before the panel is shown.
        updateControls();
        addMouseListener(AlviBex_2.applet);
    }
    
    /**
     * The last triad's id depends on the configured pile count: 4 with nine piles, 3 with five or
     * seven; with any other count no triad is last, so the button keeps the "Next Set" label.
     */
    public boolean isLastTriad()
    {
        boolean isLast = false;
        if (AlviBex_2.applet.numpiles==9) {
            if (this.pti.id == 4) isLast = true;
        } else if (AlviBex_2.applet.numpiles==5 || AlviBex_2.applet.numpiles==7) {
            if (this.pti.id == 3) isLast = true;
        }
        return isLast;
    }

    void updateControls()
    {
        // Moving on is allowed only once the main pile is empty.
        AlviBex_2.applet.nextbutton.setEnabled(!mainPile.hasCards());
        AlviBex_2.applet.nextbutton.setLabel(this.isLastTriad() ? "Submit" : "Next Set");
        // A move button is enabled only when its source pile has cards and its target is not full;
        // without an unsure pile, more and less get direct buttons to each other instead.
        mainPile.morebutton.setEnabled(mainPile.hasCards() && !morefull);
        mainPile.lessbutton.setEnabled(mainPile.hasCards() && !lessfull);
        if (unsurePile!=null) {
            unsurePile.morebutton.setEnabled(unsurePile.hasCards() && !morefull);
            unsurePile.lessbutton.setEnabled(unsurePile.hasCards() && !lessfull);
            mainPile.unsurebutton.setEnabled(mainPile.hasCards() && !unsurefull);
            morePile.unsurebutton.setEnabled(morePile.hasCards() && !unsurefull);
            lessPile.unsurebutton.setEnabled(lessPile.hasCards() && !unsurefull);
        } else {
            morePile.lessbutton.setEnabled(morePile.hasCards() && !lessfull);
            lessPile.morebutton.setEnabled(lessPile.hasCards() && !morefull);
        }
        if (discardPile!=null) {
            mainPile.discardbutton.setEnabled(mainPile.hasCards() && !discardfull);
            discardPile.mainbutton.setEnabled(discardPile.hasCards());
        }

        // Builds the warning from fragments. With more and less full, v holds two names, t has
        // three slots and lim is 1, so t[0] gets " and " appended and t[2] becomes " piles are".
        // With three names, the first gets ", " and the second " and ".
        Vector v=new Vector();
        if (morefull) v.addElement("<b>\"" + morestring + "\"</b>");
        if (lessfull) v.addElement("<b>\"" + lessstring + "\"</b>");
        if (unsurefull) v.addElement("<b>\"" + unsurestring + "\"</b>");
        if (discardfull) v.addElement("<b>\"Discards\"</b>");
        
        String t []=new String[v.size()+1];
        v.copyInto(t);
        int i, lim=t.length-2;
        for (i=0;i<lim;i++) t[i] += lim-i>1 ? ", " : " and ";
        // lim is 0 only for a single name; with no names t[0] gets " piles are", but the panel is
        // hidden in that case.
        t[lim+1] = (lim==0 ? " pile is" : " piles are");
        fullwarningpanel.text.searchReplace(t);
        fullwarningpanel.setVisible(morefull || lessfull || unsurefull || discardfull);
        // The main pile is never capped, so it is never shown as full.
        mainPile.setFullStatus(false);
        morePile.setFullStatus(morefull);
        lessPile.setFullStatus(lessfull);
        if (discardPile!=null) discardPile.setFullStatus(discardfull);
        if (unsurePile!=null) unsurePile.setFullStatus(unsurefull);
    }
    
    /**
     * Each time a triad becomes visible its undo history is dropped, so undo cannot move cards
     * across triads, and its controls are refreshed.
     */
    public void show() {
        super.show();
        lastSrc=null; lastDst=null;
        updateControls();
    }
    
    void repaintCards()
    {
        mainPile.cardtext.repaint();
        morePile.cardtext.repaint();
        if (unsurePile!=null) unsurePile.cardtext.repaint();
        lessPile.cardtext.repaint();
        if (discardPile!=null) discardPile.cardtext.repaint();
    }
    
    /**
     * Centralizes the logic of when and where cards can be moved
     */
    void moveCard(Pile src, Pile dst)
    {
        int sindex;
        String s;
        // Null ends come from a drag without a target or from a button whose target pile was not
        // created; moving a pile onto itself is ignored.
        if (src == null || dst == null || src==dst) return;
        // Size limits apply only at the top level; deeper levels move freely.
        if (pti.level == 1) {
            // SPL vs. MPL constraint:
            double cl1 = AlviBex_2.applet.constrainlevel1;
            double numcards = AlviBex_2.applet.numcards;
            // Returning cards to the main pile is never limited.
            if (dst!=mainPile) {
                double dsize = dst.cards.size();
                // discards is handled separately:
                double dlimit = (dst == discardPile) 
		  ? Math.round(.1*numcards) 
		  : Math.round((cl1/100)*(numcards-(discardPile!=null ? discardPile.cards.size() : 0)));
                // Danger!  We don't handle unsure properly here!  It's ignored for all normal cases:
                if (dsize >= dlimit || dsize+1.0 == dlimit) {
                    morefull = dst == morePile ? true : morefull;
                    unsurefull = dst == unsurePile ? true : unsurefull;
                    lessfull = dst == lessPile ? true : lessfull;
                    discardfull = dst == discardPile ? true : discardfull;
                }
                // A refused move still refreshes the controls, so the flag just set disables the
                // matching buttons.
                if (dsize >= dlimit) {
                    updateControls();
                    return;
                }
            }
            // Taking a card out of a pile drops it below its limit, so that pile's flag is
            // cleared.
            morefull = src == morePile ? false : morefull;
            unsurefull = src == unsurePile ? false : unsurefull;
            lessfull = src == lessPile ? false : lessfull;
            discardfull = src == discardPile ? false : discardfull;
        }
        // Only the card currently shown in the source pile moves; a negative index means no card
        // is shown.
        sindex = src.visibleindex;
        if (sindex < 0) return;
        s = (String) src.cards.elementAt(sindex);
        src.removeCard(sindex);
        dst.addCard(s);
        // When a pile has a rep, the same removal or addition is applied to it to keep the two in
        // step.
        if (src.rep != null) src.rep.removeCard(sindex);
        if (dst.rep != null) dst.rep.addCard(s);
        // Recorded for undoLastMove, which replays the move in reverse through moveCard, so the
        // same limits apply.
        lastSrc = src; lastDst = dst;
        updateControls();
    }
    
    void undoLastMove()
    {
        // Before any move since show, both ends are null, so this does nothing.
        moveCard(lastDst,lastSrc);
    }
    
    public Pile findParentPile(Object o)
    {
        // Climbs the container chain from an event source and returns null if no ancestor is a
        // Pile.
        while (o != null) {
            if (o instanceof Pile) {
                break;
            }
            o = ((Component) o).getParent();
        }
        return (Pile) o;
    }
    
    public Pile mouseInWhichPile(MouseEvent e)
    {
        // Drag events keep coming from the component where the press began, so the pile under the
        // pointer has to be found by position.
        Object o = e.getSource();
        if (!(o instanceof Component)) return null;
        Component c = (Component)o;
        Component d = null;
        Pile thisPile = null;
        int x = e.getX(), y = e.getY();
        
        // Converts the event position by adding each component's offset while climbing to the
        // enclosing Triad.
        while (c != null) {
            // XXX - assumes no zoom or layout scaling!
            Point p = c.getLocation();
            x += p.x; y += p.y;
            if (c instanceof Triad) break; 
            // XXX - assumes uniqueness among direct subcomponents!
            c = c.getParent();
        }
        // Then hit-tests downward, subtracting each child's offset; getComponentAt returns the
        // component itself when no child is hit, which ends the loop.
        c = c.getComponentAt(x,y);
        while (c != null && d != c) {
            d = c;
            // Remembers the innermost pile passed; the descent stops at a PileFrame or TextBox.
            if (d instanceof Pile) thisPile = (Pile)d;
            else if (d instanceof PileFrame) break;
            else if (d instanceof TextBox) break;
            Point p = d.getLocation();
            x -= p.x; y -= p.y;
            c = d.getComponentAt(x,y);
        }
        // A pile counts only when the pointer ends on its frame or its text, not on other parts
        // such as its buttons.
        if (c == null) return null;
        if (c instanceof PileFrame) return thisPile;
        if (c instanceof TextBox) return thisPile;      // Includes cardtext in main pile
        return null;
    }
    
    // MouseListener methods:
    public void mouseClicked(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {
        Object source = e.getSource();
        int x = e.getX(), y = e.getY();
        // Presses on a TextBox scroll region scroll the text and must not start a drag.
        if (source instanceof TextBox && ((TextBox)source).inScrollRegion(x,y)!=TextBox.NO_REGION) return;
        dragSrc = findParentPile(source);
        // A drag starts only from a pile that has cards.
        if (dragSrc!=null) {
            // XXX - assuming current pile is only highlighted one:
            if (dragSrc.hasCards()) {
                dragSrc.highLight(true);
                AlviBex_2.applet.frame.setCursor(Frame.MOVE_CURSOR);
            }
            else dragSrc = null;
        }
    }
    public void mouseReleased(MouseEvent e) {
        // A release always ends the drag; moveCard ignores it when no target was chosen.
        AlviBex_2.applet.frame.setCursor(Frame.DEFAULT_CURSOR);
        AlviBex_2.applet.instructionpane.showStep(0);        
        moveCard(dragSrc,dragDst);
        if (dragSrc!=null) dragSrc.highLight(false);
        if (dragDst!=null) dragDst.highLight(false);
        dragSrc = dragDst = null;
    }
    public void mouseEntered(MouseEvent e) {
        Pile p = findParentPile(e.getSource());
        // Shows the drag hint on entering a pile during a drag or a pile with cards, but only when
        // no other instruction step is showing.
        if ((dragSrc != null || p.hasCards()) && AlviBex_2.applet.instructionpane.current_step == 0)
            AlviBex_2.applet.instructionpane.showStep(InstructionPane.drag_step);
    }
    public void mouseExited(MouseEvent e) {
        // Hides the drag hint on leaving, unless a drag is still in progress.
        if (dragSrc == null && AlviBex_2.applet.instructionpane.current_step==InstructionPane.drag_step)
            AlviBex_2.applet.instructionpane.showStep(0);
    }

    // MouseMotionListener methods:
    public void mouseDragged(MouseEvent e) {
        if (dragSrc==null) return;
        Pile p = mouseInWhichPile(e);
        // Drops the old target's highlight once the pointer leaves it.
        if (p != dragDst && dragDst != null) {
            dragDst.highLight(false);
            dragDst = null;
        }
        // Full piles and the source pile itself are never offered as targets.
        if (p != null && p != dragSrc && p != dragDst && !p.full) {
            dragDst = p;
            dragDst.highLight(true);
        }
    }
    public void mouseMoved(MouseEvent e) {}
    
    // ActionListener method:
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() instanceof Button) {
            // Dig up the pile this button belongs to:
            Button b = (Button)e.getSource();
            // A pile's buttons sit three container levels below the pile itself.
            Component c = b.getParent();
            if (c != null) c = c.getParent();
            if (c != null) c = c.getParent();
            if (c instanceof Pile) {
                Pile p = (Pile)c;
                Pile t = null;
                // Maps the pressed button to its target pile; unsurePile or discardPile may be
                // null, which moveCard ignores.
                if (b == p.morebutton) t = morePile;
                else if (b == p.unsurebutton) t = unsurePile;
                else if (b == p.lessbutton) t = lessPile;
                else if (b == p.mainbutton) t = mainPile;
                else if (b == p.discardbutton) t = discardPile;
                moveCard(p,t);
            }
        }
    }
}
