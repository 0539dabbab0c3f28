package fr.normelor.nic.footdribble;

/**
 * Holds the attribute ids that LevelsViewGroup reads.
 */
public final class ResourceIdTable {
    public static final int[] attrIds = {R.attr.levelCount, R.attr.showLocked};
}
