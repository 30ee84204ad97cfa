/*
 * Shows the fixed instruction text in a TextBox, with at most one step marked bold. The
 * constructor fills the box with step 0, which bolds nothing, and adds AlviBex_2.applet as mouse
 * listener on the box and the pane, so the applet must be set first. showStep rebuilds the whole
 * text each time a step is chosen.
 */
package AlviBex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;

import jc.TextBox;

// Allows display of Instructions

public class InstructionPane extends Panel {
TextBox text;

/**
 * The last step passed to showStep; 0 means no step is bold.
 */
public int current_step;
/**
 * When true, each line is preceded by its 1-based number and a period.
 */
public boolean prepend_step_count;

/**
 * These are 1-based positions in AlviBex_steps: 3 is the drag line and 4 the buttons line.
 */
static int drag_step=3;
static int button_step=4;

String[] AlviBex_steps={
"Move cards from the top pile to the lower piles. "+
"Any cards you are unsure about may be moved to the middle pile. "+
"Browse through card decks by clicking the folded ear at the top right of each pile.\n",
"Cards may be moved in the following ways:",
"1. Click-hold and drag",
"2. Click the buttons at the\nbottom of each pile",
"3. Use the arrow keys on\nthe keyboard.\n",
"The tree-diagram at top left shows the currently active piles in red.\n",
"When you have moved all of the cards in to the lower piles, "+
"click the button below to continue."
};

public InstructionPane(int toolbarwidth, int pilesize)
{
	current_step=0;
	prepend_step_count=false;

	setLayout(new BorderLayout());
	text = new TextBox("",new Font("SansSerif",Font.PLAIN,11),Color.black, new Dimension(toolbarwidth,pilesize));
	
	add("Center",text);
	
	showStep(AlviBex_steps,0);
	
	// Needs AlviBex_2.applet already set when this pane is built.
	text.addMouseListener(AlviBex_2.applet);
	
	addMouseListener(AlviBex_2.applet);
}

	public void showStep(int i)
	{
		showStep(AlviBex_steps,i);
	}

	// step is 1-based; that step is shown in bold
	public void showStep(String[] steps, int step)
	{
		String tbuffer="";
		for(int i=0;i<steps.length;i++) {
			// For step 2 only steps[1] gets the tags, giving "first\n<b>second</b>\n..."; a step
			// of 0 or past the end bolds nothing.
			if(i+1==step) tbuffer+="<b>";
			if(prepend_step_count) tbuffer+=Integer.toString(i+1)+". ";
			tbuffer+=steps[i];
			if(i+1==step) tbuffer+="</b>";
			tbuffer+="\n";
		}
		current_step=step;
		text.setText(tbuffer);
	}
}
