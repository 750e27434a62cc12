// Stand-in for the seek bar library's change params (outside code that no registry serves under this name).
package c.f.a;

public class h {
    /** The progress as an Int. */
    public int a;
    /** The progress as a Float. */
    public float b;
}
