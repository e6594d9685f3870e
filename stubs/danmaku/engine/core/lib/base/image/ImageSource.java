// Stand-in for the danmaku engine the player draws its bullet comments with (not served): an image a danmaku element shows.
package danmaku.engine.core.lib.base.image;

public class ImageSource {
    /** Image drawn as it is. */
    public static final int SHAPE_NORMAL = 0;
    /** Image cut to a circle. */
    public static final int SHAPE_CIRCLE = 1;
    /** Image with rounded corners of getCornerRadius(). */
    public static final int SHAPE_ROUND_RECT = 3;

    private final String imageUrl;
    private final String placeholderUrl;
    private final int shape;
    private final float cornerRadius;

    private ImageSource(Builder builder) {
        imageUrl = builder.url;
        placeholderUrl = builder.placeholderUrl;
        shape = builder.shape;
        cornerRadius = builder.cornerRadius;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPlaceholderUrl() {
        return placeholderUrl;
    }

    public int getShape() {
        return shape;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public static class Builder {
        private String url;
        private String placeholderUrl;
        private int shape = SHAPE_NORMAL;
        private float cornerRadius;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPlaceholderUrl(String placeholderUrl) {
            this.placeholderUrl = placeholderUrl;
            return this;
        }

        public Builder setShape(int shape) {
            this.shape = shape;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public ImageSource build() {
            return new ImageSource(this);
        }
    }
}
