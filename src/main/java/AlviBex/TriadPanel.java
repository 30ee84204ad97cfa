/*
 * Stacks the triads in a CardLayout and shows one at a time by its ID, applying the current card
 * font to whichever triad becomes visible.
 */
package AlviBex;

import java.awt.CardLayout;
import java.awt.Font;
import java.awt.Panel;

class TriadPanel extends Panel
{
    CardLayout layout;
    int visibleTriadID;
    Font cardfont = new Font("SansSerif",Font.PLAIN,12);
    
    TriadPanel (
        )
    {
        layout = new CardLayout();
        setLayout(layout);
        visibleTriadID = 0;
        addMouseListener(AlviBex_2.applet);
    }
    
    void showTriad(int ID) {
        visibleTriadID = ID;
	layout.show(this,Integer.toString(ID));
	setCardFont(cardfont);
    }
    
    Triad getVisibleTriad()
    {
	// Relies on the triad named with an ID having been added as the child at index ID.
	return (Triad) getComponent(visibleTriadID);
    }

    void setCardFont(Font f)
    {
	// Stored so that showTriad can reapply it to the next triad shown.
	cardfont = f;
	Triad current_triad=getVisibleTriad();
	current_triad.mainPile.cardtext.setFont(f);
	current_triad.lessPile.cardtext.setFont(f);
	if (current_triad.unsurePile != null)
	    current_triad.unsurePile.cardtext.setFont(f);
	current_triad.morePile.cardtext.setFont(f);
        if (current_triad.discardPile!=null)
            current_triad.discardPile.cardtext.setFont(f);
	current_triad.repaintCards();
    }
}
