package androidx.recyclerview;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int fastScrollEnabled;
        public static int fastScrollHorizontalThumbDrawable;
        public static int fastScrollHorizontalTrackDrawable;
        public static int fastScrollVerticalThumbDrawable;
        public static int fastScrollVerticalTrackDrawable;
        public static int layoutManager;
        public static int recyclerViewStyle;
        public static int reverseLayout;
        public static int spanCount;
        public static int stackFromEnd;

        static {
            int fastScrollEnabledId = 0x7f0401c7;
            fastScrollEnabled = fastScrollEnabledId;
            int horizontalThumbDrawableId = 0x7f0401c8;
            fastScrollHorizontalThumbDrawable = horizontalThumbDrawableId;
            int horizontalTrackDrawableId = 0x7f0401c9;
            fastScrollHorizontalTrackDrawable = horizontalTrackDrawableId;
            int verticalThumbDrawableId = 0x7f0401ca;
            fastScrollVerticalThumbDrawable = verticalThumbDrawableId;
            int verticalTrackDrawableId = 0x7f0401cb;
            fastScrollVerticalTrackDrawable = verticalTrackDrawableId;
            int layoutManagerId = 0x7f040257;
            layoutManager = layoutManagerId;
            int recyclerViewStyleId = 0x7f040365;
            recyclerViewStyle = recyclerViewStyleId;
            int reverseLayoutId = 0x7f04036e;
            reverseLayout = reverseLayoutId;
            int spanCountId = 0x7f0403b5;
            spanCount = spanCountId;
            int stackFromEndId = 0x7f0403bb;
            stackFromEnd = stackFromEndId;
        }

        private attr() {
        }
    }

    public static final class dimen {
        public static int fastscroll_default_thickness;
        public static int fastscroll_margin;
        public static int fastscroll_minimum_range;
        public static int item_touch_helper_max_drag_scroll_per_frame;
        public static int item_touch_helper_swipe_escape_max_velocity;
        public static int item_touch_helper_swipe_escape_velocity;

        static {
            int defaultThicknessId = 0x7f0700dc;
            fastscroll_default_thickness = defaultThicknessId;
            int marginId = 0x7f0700dd;
            fastscroll_margin = marginId;
            int minimumRangeId = 0x7f0700de;
            fastscroll_minimum_range = minimumRangeId;
            int maxDragScrollPerFrameId = 0x7f0700e6;
            item_touch_helper_max_drag_scroll_per_frame = maxDragScrollPerFrameId;
            int swipeEscapeMaxVelocityId = 0x7f0700e7;
            item_touch_helper_swipe_escape_max_velocity = swipeEscapeMaxVelocityId;
            int swipeEscapeVelocityId = 0x7f0700e8;
            item_touch_helper_swipe_escape_velocity = swipeEscapeVelocityId;
        }

        private dimen() {
        }
    }

    public static final class id {
        public static int item_touch_helper_previous_elevation;

        static {
            int previousElevationId = 0x7f0a0147;
            item_touch_helper_previous_elevation = previousElevationId;
        }

        private id() {
        }
    }

    public static final class styleable {
        public static int RecyclerView_android_clipToPadding;
        public static int RecyclerView_android_descendantFocusability;
        public static int RecyclerView_android_orientation;
        public static int[] RecyclerView;
        public static int RecyclerView_fastScrollEnabled;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable;
        public static int RecyclerView_fastScrollVerticalThumbDrawable;
        public static int RecyclerView_fastScrollVerticalTrackDrawable;
        public static int RecyclerView_layoutManager;
        public static int RecyclerView_reverseLayout;
        public static int RecyclerView_spanCount;
        public static int RecyclerView_stackFromEnd;

        static {
            int[] recyclerViewAttrs = {0x010100c4, 0x010100eb, 0x010100f1, 0x7f0401c7, 0x7f0401c8, 0x7f0401c9, 0x7f0401ca, 0x7f0401cb, 0x7f040257, 0x7f04036e, 0x7f0403b5, 0x7f0403bb};
            RecyclerView = recyclerViewAttrs;
            RecyclerView_android_orientation = 0;
            RecyclerView_android_clipToPadding = 1;
            RecyclerView_android_descendantFocusability = 2;
            RecyclerView_fastScrollEnabled = 3;
            RecyclerView_fastScrollHorizontalThumbDrawable = 4;
            RecyclerView_fastScrollHorizontalTrackDrawable = 5;
            RecyclerView_fastScrollVerticalThumbDrawable = 6;
            RecyclerView_fastScrollVerticalTrackDrawable = 7;
            RecyclerView_layoutManager = 8;
            RecyclerView_reverseLayout = 9;
            RecyclerView_spanCount = 10;
            RecyclerView_stackFromEnd = 11;
        }

        private styleable() {
        }
    }
}
