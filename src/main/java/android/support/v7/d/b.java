/*
 * Holds a styleable attribute array for a RecyclerView and constants that give each attribute's
 * position in that array, for reading values from typed attributes.
 */
package android.support.v7.d;

public final class b {

    public static final int[] RecyclerView = new int[]{16842948, 2130772155, 2130772156, 2130772157, 2130772158};

    public static final int RecyclerView_android_orientation = 0;

    public static final int RecyclerView_layoutManager = 1;

    public static final int RecyclerView_reverseLayout = 3;

    public static final int RecyclerView_spanCount = 2;

    public static final int RecyclerView_stackFromEnd = 4;

}
