/*
 * Draws a row of disabled radio buttons as a step indicator. The constructor reads the button
 * count from the styled attributes, and setNbCailloux rebuilds the row. setIndicateurActif checks
 * the button at a given index, and the list keeps the buttons in the same order as the row.
 */
package org.zentenor.mobisolutions.lib.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.zentenor.mobisolutions.lib.R;

public class Poucet extends LinearLayout{

	List<RadioButton> list = new ArrayList<RadioButton>();

	int nbCailloux;

	int indicateurActif;
	
	Context context;

	public Poucet(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must be set before setNbCailloux runs below, since the buttons are created with this
		// context.
		this.context = context;
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.org_zentenor_mobisolutions_lib_component_Poucet, 0, 0);
		
		setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// Index 0 is the first attribute of the styleable; a missing attribute gives 0 and an
		// empty row.
		int nbCailloux = ta.getInteger(0, 0);
		ta.recycle();
		setNbCailloux(nbCailloux);
	}

	public int getNbCailloux() {
		return nbCailloux;
	}

	public void setNbCailloux(int nbCailloux) {
		this.nbCailloux = nbCailloux;
		// update view
		removeAllViews();
		// Cleared with the views so that list indices keep matching the buttons now shown.
		list.clear();
		RadioGroup group = new RadioGroup(context);
		group.setOrientation(LinearLayout.HORIZONTAL);
		for(int i = 0; i < this.nbCailloux; i++){
			RadioButton cb = new RadioButton(context);
			// Disabled so a tap cannot change the state; only setIndicateurActif checks a button.
			cb.setEnabled(false);
			cb.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			list.add(cb);
			group.addView(cb);
		}
		addView(group);
	}

	public int getIndicateurActif() {
		return indicateurActif;
	}

	public void setIndicateurActif(int indicateurActif) {
		this.indicateurActif = indicateurActif;
		// Rebuilding the row does not re-check the stored index, so call this again after
		// setNbCailloux.
		if(list == null || list.size() == 0 ) return;
		// The index must lie in 0..size-1: with 3 buttons, index 3 throws
		// IndexOutOfBoundsException.
		if( list.get(indicateurActif) != null ) {
			list.get(indicateurActif).setChecked(true);
			invalidate();
			requestLayout();
		}
	}
}
