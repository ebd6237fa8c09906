package stickers;

public class TextStickerEvents {
    /**
     * Sticker calls this for a touch that did not turn into a drag.
     */
    public interface TextStickerListener {
        /** The sticker with this view id was tapped. */
        void onStickerSelected(int id);
    }
}
