// Stand-in for an androidx.emoji2 internal (obfuscated c0_2, TypefaceEmojiRasterizer): c = cached glyph-check bits, c() = its metadata item.
package androidx.emoji2.text;

public class c0_2 {
    public int c;
    public t1.c_2 metadata = new t1.c_2();

    public t1.c_2 c() {
        return metadata;
    }
}
