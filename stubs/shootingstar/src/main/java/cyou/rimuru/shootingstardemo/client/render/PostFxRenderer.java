// Stand-in for the base mod Shooting Star Demo, PostFxRenderer: runs an effect's post passes (here: records the programs run).
package cyou.rimuru.shootingstardemo.client.render;

import java.util.List;
import java.util.stream.Collectors;

import org.joml.Matrix4f;

import stubs.host.FrameRecord;

public final class PostFxRenderer {
    public static final PostFxRenderer INSTANCE = new PostFxRenderer();

    private PostFxRenderer() {}

    /** passes is the effect's own fresh list for this frame. */
    public void render(List<PostPass> passes, ScreenFx fx, Matrix4f projection, Matrix4f modelView, float partialTick) {
        String programs = passes.isEmpty() ? "(none)"
                : passes.stream().map(PostPass::program).collect(Collectors.joining(", "));
        FrameRecord.add("post " + fx.name() + ": " + programs);
    }
}
