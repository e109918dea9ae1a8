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
            int coordinatorLayoutStyleId = 0x7f040147;
            coordinatorLayoutStyle = coordinatorLayoutStyleId;
            int keylinesId = 0x7f04024d;
            keylines = keylinesId;
            int layoutAnchorId = 0x7f040258;
            layout_anchor = layoutAnchorId;
            int layoutAnchorGravityId = 0x7f040259;
            layout_anchorGravity = layoutAnchorGravityId;
            int layoutBehaviorId = 0x7f04025a;
            layout_behavior = layoutBehaviorId;
            int layoutDodgeInsetEdgesId = 0x7f040287;
            layout_dodgeInsetEdges = layoutDodgeInsetEdgesId;
            int layoutInsetEdgeId = 0x7f040290;
            layout_insetEdge = layoutInsetEdgeId;
            int layoutKeylineId = 0x7f040291;
            layout_keyline = layoutKeylineId;
            int statusBarBackgroundId = 0x7f0403c8;
            statusBarBackground = statusBarBackgroundId;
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
            int bottomId = 0x7f0a0072;
            bottom = bottomId;
            int endId = 0x7f0a00d9;
            end = endId;
            int leftId = 0x7f0a014d;
            left = leftId;
            int noneId = 0x7f0a01d9;
            none = noneId;
            int rightId = 0x7f0a01fb;
            right = rightId;
            int startId = 0x7f0a023b;
            start = startId;
            int topId = 0x7f0a0285;
            top = topId;
        }

        private id() {
        }
    }

    public static final class style {
        public static int Widget_Support_CoordinatorLayout;

        static {
            int coordinatorLayoutStyleId = 0x7f130478;
            Widget_Support_CoordinatorLayout = coordinatorLayoutStyleId;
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
            int[] coordinatorLayoutAttrs = {0x7f04024d, 0x7f0403c8};
            CoordinatorLayout = coordinatorLayoutAttrs;
            CoordinatorLayout_keylines = 0;
            CoordinatorLayout_statusBarBackground = 1;
            int[] coordinatorLayoutLayoutAttrs = {0x010100b3, 0x7f040258, 0x7f040259, 0x7f04025a, 0x7f040287, 0x7f040290, 0x7f040291};
            CoordinatorLayout_Layout = coordinatorLayoutLayoutAttrs;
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
