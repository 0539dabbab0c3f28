/*
 * A radio group that builds one equal-width button per level, with ids 0 to n-1. The count comes
 * from XML or from the number of score thresholds. Buttons are enabled from an unlock map, and a
 * tap released on a disabled button is intercepted to show one reused dialog with that level's
 * score threshold. In the layout editor, fixed unlock flags and level 1 are written into the app's
 * static state.
 */
package fr.normelor.nic.footdribble.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import fr.normelor.nic.footdribble.FootDribbleApp;
import fr.normelor.nic.footdribble.R;
import fr.normelor.nic.footdribble.ResourceIdTable;

public class LevelsViewGroup extends RadioGroup {
	private AlertDialog lockedDialog;
	private int levelCount;
	private boolean showLocked;

	public LevelsViewGroup(Context context) {
		this(context, null);
	}
	public LevelsViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	private void init(Context context, AttributeSet attrs) {
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
				ResourceIdTable.attrIds, 0, 0);
		// Attribute 0 sets the button count, which defaults to the number of score thresholds.
		// leaderboardLevels must have at least that many entries when showLocked is set.
		levelCount = styledAttrs.getInt(0,
				FootDribbleApp.scoreThresholds.length);
		showLocked = styledAttrs.getBoolean(1, false);
		styledAttrs.recycle();
		// In the layout editor, fixed unlock flags and level 1 are written into the app's static
		// state so the preview can render.
		if (this.isInEditMode()) {
			FootDribbleApp.levelUnlocked = new boolean[] { true, true, false,
					false, false };
			FootDribbleApp.level = 1;
		}
		final float scale = getResources().getDisplayMetrics().density;
		// 2 dp on each side. At density 1.5 that is 3 px.
		int margin = Math.round(2f * scale);
		for (int i = 0; i < levelCount; ++i) {
			// Levels flagged in leaderboardLevels get the SL style only when showLocked is set.
			LevelButton r = new LevelButton(
					getContext(),
					null,
					(showLocked && FootDribbleApp.leaderboardLevels[i]) ? R.attr.LevelsViewStyleSL
							: R.attr.LevelsViewStyle);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = margin;
			params.rightMargin = margin;
			params.weight = 1f;
			// The id equals the level index, which is what getCheckedLevel and the dialog's
			// threshold lookup rely on.
			r.setId(i);
			r.setLayoutParams(params);
			r.setText(Integer.toString(i + 1));
			this.addView(r);
		}
	}
	public final int getCheckedLevel() {
		// The result is -1 when no level is checked.
		return this.getCheckedRadioButtonId();
	}
	public final void setLevelsEnabled(boolean[] enabled) {
		// enabled may not be longer than the number of buttons, since each index is read as a
		// child.
		for (int i = 0; i < enabled.length; i++) {
			this.getChildAt(i).setEnabled(enabled[i]);
		}
	}
	public final void setButtonsTypeface(Typeface face) {
		for (int i = 0; i < levelCount; i++) {
			((RadioButton) this.getChildAt(i)).setTypeface(face);
		}
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		for (int i = 0; i < levelCount; i++) {
			View b = this.getChildAt(i);
			// a tap released on a locked level explains how to unlock it
			if (e.getAction() == MotionEvent.ACTION_UP && !b.isEnabled()
					&& e.getX() > b.getLeft() && e.getX() < b.getRight()
					&& e.getY() > b.getTop() && e.getY() < b.getBottom()) {
				// The dialog is built on first use and reused, with only its message replaced.
				if (lockedDialog == null) {
					AlertDialog.Builder d = new AlertDialog.Builder(getContext());
					d.setNeutralButton(android.R.string.ok, null);
					lockedDialog = d.create();
				}
				// The message is given the level's score threshold and its zero-based id.
				lockedDialog.setMessage(getResources().getString(
						R.string.alert_lvl_msg,
						FootDribbleApp.scoreThresholds[b.getId()], b.getId()));
				lockedDialog.show();
				// Returning true intercepts the gesture, so a disabled button never receives it.
				return true;
			}
		}
		return false;
	}
};
