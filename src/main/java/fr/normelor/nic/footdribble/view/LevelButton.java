package fr.normelor.nic.footdribble.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A radio button styled only by the given default style attribute. The attribute set passed in is
 * ignored.
 */
final class LevelButton extends RadioButton {
	public LevelButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, null, defStyle);
	}
};
