/*
 * Holds a pile-full notice and a blank spacer in a CardLayout, so hiding swaps to the spacer and
 * the panel keeps its place in the layout. setVisible picks the card and is called in the
 * constructor to show the notice; the applet is added as mouse listener, so AlviBex_2.applet must
 * be set first.
 */
package AlviBex;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Panel;

import jc.FramedPanel;
import jc.SpacerPanel;
import jc.TextBox;

// Shows a notice that a pile is full, or a blank space when hidden

public class NoticePanel extends Panel {
static int inset = 4;

public TextBox text = new TextBox("The #1#2#3#4#5 full and cannot have more cards added.\n" +
					 "Review cards by using the folded ear (top right) and if necessary move some to other piles.",
					 new Font("SansSerif", Font.PLAIN,11), Color.black ,new Dimension(0,40));
					 
public boolean visible;
CardLayout cardlayout;

public NoticePanel()
{
	Container notice = new FramedPanel(Pile.FULLCARDCOLOUR.darker(),false,false);
	notice.setLayout(new BorderLayout());
	notice.add(text,"Center");

	setLayout(cardlayout = new CardLayout());
	add(new SpacerPanel(0,0),"blank");
	add(notice,"full");
	
	setVisible(true);
	
	// Needs AlviBex_2.applet already set when this panel is built.
	text.addMouseListener(AlviBex_2.applet);

	addMouseListener(AlviBex_2.applet);
}

public Insets getInsets()
{
	// The static inset gives a fixed 4-pixel margin on every side.
	return new Insets(inset,inset,inset,inset);
}

public void setText(String str)
{
	text.setText(str);
}

/**
 * Overrides Component.setVisible: the panel itself stays shown and only the card changes, so this
 * works only once cardlayout is set.
 */
public void setVisible(boolean b)
{
	visible=b;
	cardlayout.show(this, visible ? "full" : "blank" );
	repaint();
}

}
