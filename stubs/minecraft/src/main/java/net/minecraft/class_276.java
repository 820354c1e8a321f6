// Stand-in for Minecraft 1.21 (intermediary name), Framebuffer: a GL framebuffer object with an RGBA8 colour texture and an optional depth texture.
package net.minecraft;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

public abstract class class_276 {
    /** The framebuffer object's id (the quartet swaps it during its quad pass). */
    public int field_1476 = -1;
    private int field_1475 = -1;
    private int field_1474 = -1;
    public final boolean field_1478;
    public int field_1480, field_1477;

    protected class_276(boolean useDepth) { field_1478 = useDepth; }

    public int method_30277() { return field_1475; }

    public int method_30278() { return field_1474; }

    /** (Re)creates the attachments at the new size; the previous framebuffer binding is kept. */
    public void method_1234(int width, int height, boolean mac) {
        // The third argument is ignored; the game passes it to a clear of the new attachments,
        // which this stub never runs, so after a resize their contents are whatever GL gives an
        // uninitialised texture.
        int savedFbo = GL11.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING);
        int savedTexture = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
        if (field_1476 < 0) field_1476 = GL30.glGenFramebuffers();
        if (field_1475 >= 0) GL11.glDeleteTextures(field_1475);
        if (field_1474 >= 0) GL11.glDeleteTextures(field_1474);
        field_1480 = width;
        field_1477 = height;

        field_1475 = texture(GL11.GL_RGBA8, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE);
        field_1474 = field_1478 ? texture(GL30.GL_DEPTH_COMPONENT24, GL11.GL_DEPTH_COMPONENT, GL11.GL_FLOAT) : -1;
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, field_1476);
        GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_COLOR_ATTACHMENT0, GL11.GL_TEXTURE_2D, field_1475, 0);
        GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_DEPTH_ATTACHMENT, GL11.GL_TEXTURE_2D, Math.max(field_1474, 0), 0);
        int status = GL30.glCheckFramebufferStatus(GL30.GL_FRAMEBUFFER);
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, savedFbo);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, savedTexture);
        if (status != GL30.GL_FRAMEBUFFER_COMPLETE) throw new IllegalStateException("framebuffer incomplete: 0x" + Integer.toHexString(status));
    }

    private int texture(int internalFormat, int format, int type) {
        int id = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL30.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL30.GL_CLAMP_TO_EDGE);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, internalFormat, field_1480, field_1477, 0, format, type, (java.nio.ByteBuffer) null);
        return id;
    }
}
