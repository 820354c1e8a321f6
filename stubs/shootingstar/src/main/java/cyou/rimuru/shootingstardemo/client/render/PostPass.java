// Stand-in for the base mod Shooting Star Demo, PostPass: one full-screen post-processing pass, named by its shader program.
package cyou.rimuru.shootingstardemo.client.render;

public record PostPass(String program) {
}
