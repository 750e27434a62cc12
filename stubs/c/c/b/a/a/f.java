// Stand-in for the mobile-ads SDK's ad size (no ad network here).
package c.c.b.a.a;

public class f {

    /** The banner size, 320x50. */
    public static final f f = new f(320, 50);

    private final int width;
    private final int height;

    private f(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
