package unnamed;

import android.view.View;

/**
 * Scales a carousel's cards by their distance from its centre: the centred card at the largest scale, those a
 * card's width or more away at the smallest.
 */
public class CardTransformer {
    private final float maxScale;
    private final float minScale;

    private CardTransformer(float maxScale, float minScale) {
        this.maxScale = maxScale;
        this.minScale = minScale;
    }

    /** position: how far the card's centre is from the carousel's, in card widths. */
    public void transformItem(View item, float position) {
        // Closeness is 1 at the centre and 0 at one card width or more, either side.
        float closeness = 1 - Math.min(1, Math.abs(position));
        // Example with the defaults 1 and 0.8: position 0.5 gives 0.8 + 0.2 * 0.5 = 0.9.
        float scale = minScale + (maxScale - minScale) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        /**
         * Defaults: full size at the centre, 0.8 far off.
         */
        private float maxScale = 1f;
        private float minScale = 0.8f;

        public Builder setMaxScale(float maxScale) {
            this.maxScale = maxScale;
            return this;
        }

        public Builder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        public CardTransformer build() {
            return new CardTransformer(maxScale, minScale);
        }
    }
}
