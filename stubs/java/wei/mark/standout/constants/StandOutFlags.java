/*
 * Stands in for StandOut's wei.mark.standout.constants.StandOutFlags (the StandOut floating-window
 * library is not served on Maven Central). Written from this SDK's callers (com.fpt.robot.dialog.*):
 * only the flags they use, read by the replacement StandOutWindow beside it.
 */
package wei.mark.standout.constants;

/**
 * Bit flags a StandOutWindow returns from getFlags(id) to choose how its window behaves.
 */
public final class StandOutFlags {

    /** The window is kept inside the screen when it is placed or moved. */
    public static final int FLAG_WINDOW_EDGE_LIMITS_ENABLE = 1;

    /** The window can be dragged around by touching and moving its body. */
    public static final int FLAG_BODY_MOVE_ENABLE = 1 << 1;

    private StandOutFlags() {
    }
}
