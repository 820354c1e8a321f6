// Stand-in for the base mod Shooting Star Demo, ScreenFx: an effect that asks for full-screen post passes.
package cyou.rimuru.shootingstardemo.client.render;

public interface ScreenFx {
    /** Name shown in the frame record. */
    String name();
}
