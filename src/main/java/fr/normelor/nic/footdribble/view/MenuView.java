/*
 * Builds three menu screens (main, play, free play) from layouts and swaps them inside this frame
 * with staggered slide animations. Each screen and every button found in it is tagged with its
 * MenuScreen, and transition uses those tags so only the visible screen's sound and vibrate
 * toggles keep a listener. Helper listener classes hold this view and read its package-private
 * state and listener fields. The main screen is not attached until the first show or transition to
 * MenuMain, and state starts null, so that first call always proceeds.
 */
package fr.normelor.nic.footdribble.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import fr.normelor.nic.footdribble.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MenuView extends FrameLayout {
    /**
     * Each child slides for 500 ms. Children start 100 ms apart.
     */
    private static int ANIMATION_DURATION = 500;
    private static int ANIMATION_OFFSET = 100;
    private ViewGroup menuMain;
    private ViewGroup menuPlay;
    private LevelsViewGroup levelsPlay;
    private ViewGroup menuFreePlay;
    private LevelsViewGroup levelsFreePlay;
    private LevelsViewGroup activeLevels;
    private ViewGroup currentGroup;
    /**
     * Package-private so that the listener classes can read them.
     */
    ViewGroup previousGroup;
    MenuScreen state;
    MenuListener listener;
    private RadioGroup.OnCheckedChangeListener radioListener;
    private View.OnClickListener clickListener;
    private Animation.AnimationListener inAnimListener;
    private Animation.AnimationListener outAnimListener;
    private List clickableButtons;
    private ArrayList vibrateButtons;
    private ArrayList soundButtons;
    private List scoreButtons;
    private CompoundButton.OnCheckedChangeListener soundListener;
    private CompoundButton.OnCheckedChangeListener vibrateListener;
    /**
     * The attribute set and style are not used. Each screen's tag must be set before bindButtons,
     * because the buttons copy their tag from the screen.
     */
    private MenuView(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, 0);
        radioListener = new LevelSelectListener(this);
        clickListener = new MenuClickListener(this);
        inAnimListener = new InAnimListener(this);
        outAnimListener = new OutAnimListener(this);
        LayoutInflater inflater = LayoutInflater.from(c);
        clickableButtons = new ArrayList(3);
        vibrateButtons = new ArrayList(3);
        soundButtons = new ArrayList(3);
        scoreButtons = new ArrayList(3);
        soundListener = new SoundToggleListener(this);
        vibrateListener = new VibrateToggleListener(this);
        menuMain = (ViewGroup) inflater.inflate(R.layout.title, null);
        menuMain.setTag(MenuScreen.MenuMain);
        bindButtons(menuMain);
        menuPlay = (ViewGroup) inflater.inflate(R.layout.title_play, null);
        menuPlay.setTag(MenuScreen.MenuPlay);
        bindButtons(menuPlay);
        levelsPlay = (LevelsViewGroup) menuPlay.findViewById(R.id.levelsView);
        levelsPlay.setOnCheckedChangeListener(radioListener);
        levelsPlay.setTag(MenuScreen.MenuPlay);
        menuFreePlay = (ViewGroup) inflater.inflate(R.layout.title_freeplay, null);
        menuFreePlay.setTag(MenuScreen.MenuFreePlay);
        bindButtons(menuFreePlay);
        levelsFreePlay = (LevelsViewGroup) menuFreePlay.findViewById(R.id.levelsView);
        levelsFreePlay.setOnCheckedChangeListener(radioListener);
        levelsFreePlay.setTag(MenuScreen.MenuFreePlay);
    }
    private MenuView(Context context, AttributeSet attrs) {
        this(context, null, 0);
    }
    public MenuView(Context context) {
        this(context, null);
    }
    /**
     * Each id is looked up in every screen. Ids a layout lacks are skipped.
     */
    private void bindButtons(View v) {
        findButton(v, R.id.buttonFreeplay, clickListener, clickableButtons);
        findButton(v, R.id.buttonGame, clickListener, clickableButtons);
        findToggle(v, R.id.vibrate_button, vibrateButtons);
        findToggle(v, R.id.sound_button, soundButtons);
        findButton(v, R.id.button_scores, clickListener, scoreButtons);
        findButton(v, R.id.buttonStart, clickListener, clickableButtons);
        // scoreButtons keeps every score button found so far, so each call appends all of them
        // again, and a score button can be in clickableButtons more than once.
        clickableButtons.addAll(scoreButtons);
    }
    private static View findButton(View v, int id, View.OnClickListener listener, List l) {
        View button = v.findViewById(id);
        // A missing id returns null, and nothing is tagged or listened to.
        if (button != null) {
            button.setTag(v.getTag());
            button.setOnClickListener(listener);
            if (l != null) {
                l.add(button);
            }
        }
        return button;
    }
    private static CompoundButton findToggle(View v, int id, List l) {
        CompoundButton button = (CompoundButton) v.findViewById(id);
        if (button != null) {
            button.setTag(v.getTag());
            if (l != null) {
                l.add(button);
            }
        }
        return button;
    }
    public final void show(MenuScreen menu) {
        this.transition(menu, false);
    }
    public final void transition(MenuScreen menu, boolean playBackward) {
        Animation anim = null;
        // ignored while the previous screen is still animating out
        if (menu != state && (previousGroup == null || previousGroup.getParent() == null)) {
            // The screen's enum value sets the slide direction. makeOutAnimation's flag means
            // slide to the right and makeInAnimation's means enter from the left. So going to Main
            // moves screens rightward, and the other screens move leftward unless playBackward
            // flips it.
            state = menu;
            previousGroup = currentGroup;
            boolean forward = true;
            switch (menu) {
                case MenuPlay: {
                    currentGroup = menuPlay;
                    activeLevels = levelsPlay;
                    forward = false;
                    break;
                }
                case MenuFreePlay: {
                    currentGroup = menuFreePlay;
                    activeLevels = levelsFreePlay;
                    forward = false;
                    break;
                }
                case MenuMain: {
                    currentGroup = menuMain;
                    activeLevels = null;
                    forward = true;
                    break;
                }
                // activeLevels is left as it was, so after Start, getLevel still returns the level
                // chosen on the last level screen.
                case MenuNone: {
                    currentGroup = null;
                    forward = false;
                    break;
                }
                default:
                    break;
            }
            // Only toggles tagged with the new screen get a listener. For MenuNone or Main without
            // toggles, none report. This way setSound's setChecked on the other toggles triggers
            // no extra callbacks.
            Iterator i = soundButtons.iterator();
            while (i.hasNext()) {
                CompoundButton button = (CompoundButton) i.next();
                if (button.getTag() == menu) {
                    button.setOnCheckedChangeListener(soundListener);
                } else {
                    button.setOnCheckedChangeListener(null);
                }
            }
            i = vibrateButtons.iterator();
            while (i.hasNext()) {
                CompoundButton button = (CompoundButton) i.next();
                if (button.getTag() == menu) {
                    button.setOnCheckedChangeListener(vibrateListener);
                } else {
                    button.setOnCheckedChangeListener(null);
                }
            }
            // The listener hears of the new screen before any animation starts.
            if (listener != null) {
                listener.onMenuSelected(menu);
            }
            if (previousGroup != null && previousGroup != currentGroup) {
                // Child 0 of each screen is not animated. Outgoing children start 100 ms apart:
                // child 1 at 100 ms, child 2 at 200 ms.
                for (int ci = 1; ci < previousGroup.getChildCount(); ++ci) {
                    anim = AnimationUtils.makeOutAnimation(getContext(), playBackward ? !forward : forward);
                    anim.setDuration(ANIMATION_DURATION);
                    anim.setStartOffset(ANIMATION_OFFSET * ci);
                    anim.setFillAfter(true);
                    previousGroup.getChildAt(ci).startAnimation(anim);
                }
                // Only the last child's animation, which starts latest, gets the out listener. A
                // screen with one child or fewer gets none.
                if (anim != null) {
                    anim.setAnimationListener(outAnimListener);
                }
            }
            // A screen is added only when not already attached, so a group still in the frame is
            // not added twice.
            if (currentGroup != null && currentGroup.getParent() == null) {
                this.addView(currentGroup, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                for (int ci = 1; ci < currentGroup.getChildCount(); ++ci) {
                    anim = AnimationUtils.makeInAnimation(getContext(), playBackward ? !forward : forward);
                    anim.setDuration(ANIMATION_DURATION);
                    // Incoming children wait 500 ms plus 100 ms per index, so child 1 starts at
                    // 600 ms, after the first outgoing child finishes.
                    anim.setStartOffset(ANIMATION_DURATION + ANIMATION_OFFSET * ci);
                    anim.setFillAfter(true);
                    currentGroup.getChildAt(ci).startAnimation(anim);
                }
                if (anim != null) {
                    anim.setAnimationListener(inAnimListener);
                }
            }
        }
    }
    public final MenuScreen getPreviousScreen() {
        // The previous screen is read from its group's tag. Before any switch, it is MenuNone.
        return (previousGroup != null) ? ((MenuScreen) previousGroup.getTag()) : MenuScreen.MenuNone;
    }
    public final int getLevel() {
        // Main and the initial state have no levels group, so they give -1.
        return (activeLevels != null) ? activeLevels.getCheckedLevel() : -1;
    }
    public final void setListener(MenuListener listener) {
        this.listener = listener;
    }
    /**
     * Every screen layout must contain textViewTitle, or this throws.
     */
    public final void applyTypeface(Typeface tf) {
        ((TextView) menuMain.findViewById(R.id.textViewTitle)).setTypeface(tf);
        ((TextView) menuFreePlay.findViewById(R.id.textViewTitle)).setTypeface(tf);
        ((TextView) menuPlay.findViewById(R.id.textViewTitle)).setTypeface(tf);
        Iterator i = clickableButtons.iterator();
        while (i.hasNext()) {
            ((TextView) i.next()).setTypeface(tf);
        }
        levelsPlay.setButtonsTypeface(tf);
        levelsFreePlay.setButtonsTypeface(tf);
    }
    public final void setVibrate(boolean vibrate) {
        for (int i = 0; i < vibrateButtons.size(); ++i) {
            ((CompoundButton) vibrateButtons.get(i)).setChecked(vibrate);
        }
    }
    public final void setSound(boolean sound) {
        for (int i = 0; i < soundButtons.size(); ++i) {
            ((CompoundButton) soundButtons.get(i)).setChecked(sound);
        }
    }
    public final void setScoresEnabled(boolean enabled) {
        for (int i = 0; i < scoreButtons.size(); ++i) {
            ((TextView) scoreButtons.get(i)).setEnabled(enabled);
        }
    }
    public final boolean back() {
        // From any other screen, including MenuNone, back goes to Main and returns true. On Main
        // it returns false so the caller can handle back itself.
        if (state != MenuScreen.MenuMain) {
            this.transition(MenuScreen.MenuMain, false);
            return true;
        }
        return false;
    }
    /**
     * check fires the group's change listener, which reports the menu's current state rather than
     * the state argument.
     */
    public final void checkLevel(MenuScreen state, int level) {
        switch (state) {
            case MenuPlay:
                levelsPlay.check(level);
                break;
            case MenuFreePlay:
                levelsFreePlay.check(level);
                break;
            default:
                break;
        }
    }
    /**
     * levelMap is indexed by level id, and other screens are ignored.
     */
    public final void setLevelsEnabled(MenuScreen id, boolean[] levelMap) {
        switch (id) {
            case MenuPlay:
                levelsPlay.setLevelsEnabled(levelMap);
                break;
            case MenuFreePlay:
                levelsFreePlay.setLevelsEnabled(levelMap);
                break;
            default:
                break;
        }
    }
};
