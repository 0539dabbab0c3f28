package fr.normelor.nic.footdribble;

/**
 * Holds attribute ids. Only attrIds is reachable from outside.
 */
public final class ResourceIdTable {
    public static final int[] attrIds;

    static {
        // Only attrIds is kept; the other attribute arrays are built but never stored
        int[] otherAttrs = {2130771971, 2130771972};
        attrIds = new int[]{2130771973, 2130771974};
        int[] baseAttrs = {2130771968, 2130771969};
        (new int[1])[0] = 2130771970;
    }
}
