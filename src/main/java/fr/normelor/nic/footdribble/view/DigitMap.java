/*
 * Maps the characters 0 to 9, space and minus, keyed by their char codes, to the drawables
 * DigitView draws for them.
 */
package fr.normelor.nic.footdribble.view;

import android.util.SparseIntArray;

import fr.normelor.nic.footdribble.R;

final class DigitMap extends SparseIntArray {
	DigitMap(int cap) {
		super(12);
		append('0', R.drawable.n0);
		append('1', R.drawable.n1);
		append('2', R.drawable.n2);
		append('3', R.drawable.n3);
		append('4', R.drawable.n4);
		append('5', R.drawable.n5);
		append('6', R.drawable.n6);
		append('7', R.drawable.n7);
		append('8', R.drawable.n8);
		append('9', R.drawable.n9);
		append(' ', R.drawable.nn);
		append('-', R.drawable.nm);
	}
};
