package androidx.coordinatorlayout;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int coordinatorLayoutStyle;
        public static int keylines;
        public static int layout_anchor;
        public static int layout_anchorGravity;
        public static int layout_behavior;
        public static int layout_dodgeInsetEdges;
        public static int layout_insetEdge;
        public static int layout_keyline;
        public static int statusBarBackground;

        static {
            coordinatorLayoutStyle = 0x7f040147;
            keylines = 0x7f04024d;
            layout_anchor = 0x7f040258;
            layout_anchorGravity = 0x7f040259;
            layout_behavior = 0x7f04025a;
            layout_dodgeInsetEdges = 0x7f040287;
            layout_insetEdge = 0x7f040290;
            layout_keyline = 0x7f040291;
            statusBarBackground = 0x7f0403c8;
        }

        private attr() {
        }
    }

    public static final class id {
        public static int bottom;
        public static int end;
        public static int left;
        public static int none;
        public static int right;
        public static int start;
        public static int top;

        static {
            bottom = 0x7f0a0072;
            end = 0x7f0a00d9;
            left = 0x7f0a014d;
            none = 0x7f0a01d9;
            right = 0x7f0a01fb;
            start = 0x7f0a023b;
            top = 0x7f0a0285;
        }

        private id() {
        }
    }

    public static final class style {
        public static int Widget_Support_CoordinatorLayout;

        static {
            Widget_Support_CoordinatorLayout = 0x7f130478;
        }

        private style() {
        }
    }

    public static final class styleable {
        public static int CoordinatorLayout_Layout_android_layout_gravity;
        public static int[] CoordinatorLayout;
        public static int[] CoordinatorLayout_Layout;
        public static int CoordinatorLayout_Layout_layout_anchor;
        public static int CoordinatorLayout_Layout_layout_anchorGravity;
        public static int CoordinatorLayout_Layout_layout_behavior;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges;
        public static int CoordinatorLayout_Layout_layout_insetEdge;
        public static int CoordinatorLayout_Layout_layout_keyline;
        public static int CoordinatorLayout_keylines;
        public static int CoordinatorLayout_statusBarBackground;

        static {
            CoordinatorLayout = new int[]{0x7f04024d, 0x7f0403c8};
            CoordinatorLayout_keylines = 0;
            CoordinatorLayout_statusBarBackground = 1;
            CoordinatorLayout_Layout = new int[]{0x010100b3, 0x7f040258, 0x7f040259, 0x7f04025a, 0x7f040287, 0x7f040290, 0x7f040291};
            CoordinatorLayout_Layout_android_layout_gravity = 0;
            CoordinatorLayout_Layout_layout_anchor = 1;
            CoordinatorLayout_Layout_layout_anchorGravity = 2;
            CoordinatorLayout_Layout_layout_behavior = 3;
            CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
            CoordinatorLayout_Layout_layout_insetEdge = 5;
            CoordinatorLayout_Layout_layout_keyline = 6;
        }

        private styleable() {
        }
    }
}
