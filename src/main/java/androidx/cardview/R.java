package androidx.cardview;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int cardBackgroundColor;
        public static int cardCornerRadius;
        public static int cardElevation;
        public static int cardMaxElevation;
        public static int cardPreventCornerOverlap;
        public static int cardUseCompatPadding;
        public static int cardViewStyle;
        public static int contentPadding;
        public static int contentPaddingBottom;
        public static int contentPaddingLeft;
        public static int contentPaddingRight;
        public static int contentPaddingTop;

        static {
            cardBackgroundColor = 0x7f040091;
            cardCornerRadius = 0x7f040092;
            cardElevation = 0x7f040093;
            cardMaxElevation = 0x7f040095;
            cardPreventCornerOverlap = 0x7f040096;
            cardUseCompatPadding = 0x7f040097;
            cardViewStyle = 0x7f040098;
            contentPadding = 0x7f04013c;
            contentPaddingBottom = 0x7f04013d;
            contentPaddingLeft = 0x7f04013f;
            contentPaddingRight = 0x7f040140;
            contentPaddingTop = 0x7f040142;
        }

        private attr() {
        }
    }

    public static final class color {
        public static int cardview_dark_background;
        public static int cardview_light_background;
        public static int cardview_shadow_end_color;
        public static int cardview_shadow_start_color;

        static {
            cardview_dark_background = 0x7f06003e;
            cardview_light_background = 0x7f06003f;
            cardview_shadow_end_color = 0x7f060040;
            cardview_shadow_start_color = 0x7f060041;
        }

        private color() {
        }
    }

    public static final class dimen {
        public static int cardview_compat_inset_shadow;
        public static int cardview_default_elevation;
        public static int cardview_default_radius;

        static {
            cardview_compat_inset_shadow = 0x7f070056;
            cardview_default_elevation = 0x7f070057;
            cardview_default_radius = 0x7f070058;
        }

        private dimen() {
        }
    }

    public static final class style {
        public static int Base_CardView;
        public static int CardView;
        public static int CardView_Dark;
        public static int CardView_Light;

        static {
            Base_CardView = 0x7f130010;
            CardView = 0x7f130112;
            CardView_Dark = 0x7f130113;
            CardView_Light = 0x7f130114;
        }

        private style() {
        }
    }

    public static final class styleable {
        public static int[] CardView;
        public static int CardView_android_minHeight;
        public static int CardView_android_minWidth;
        public static int CardView_cardBackgroundColor;
        public static int CardView_cardCornerRadius;
        public static int CardView_cardElevation;
        public static int CardView_cardMaxElevation;
        public static int CardView_cardPreventCornerOverlap;
        public static int CardView_cardUseCompatPadding;
        public static int CardView_contentPadding;
        public static int CardView_contentPaddingBottom;
        public static int CardView_contentPaddingLeft;
        public static int CardView_contentPaddingRight;
        public static int CardView_contentPaddingTop;

        static {
            CardView = new int[]{0x0101013f, 0x01010140, 0x7f040091, 0x7f040092, 0x7f040093, 0x7f040095, 0x7f040096, 0x7f040097, 0x7f04013c, 0x7f04013d, 0x7f04013f, 0x7f040140, 0x7f040142};
            CardView_android_minWidth = 0;
            CardView_android_minHeight = 1;
            CardView_cardBackgroundColor = 2;
            CardView_cardCornerRadius = 3;
            CardView_cardElevation = 4;
            CardView_cardMaxElevation = 5;
            CardView_cardPreventCornerOverlap = 6;
            CardView_cardUseCompatPadding = 7;
            CardView_contentPadding = 8;
            CardView_contentPaddingBottom = 9;
            CardView_contentPaddingLeft = 10;
            CardView_contentPaddingRight = 11;
            CardView_contentPaddingTop = 12;
        }

        private styleable() {
        }
    }
}
