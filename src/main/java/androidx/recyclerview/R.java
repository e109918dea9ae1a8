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
            fastScrollEnabled = 0x7f0401c7;
            fastScrollHorizontalThumbDrawable = 0x7f0401c8;
            fastScrollHorizontalTrackDrawable = 0x7f0401c9;
            fastScrollVerticalThumbDrawable = 0x7f0401ca;
            fastScrollVerticalTrackDrawable = 0x7f0401cb;
            layoutManager = 0x7f040257;
            recyclerViewStyle = 0x7f040365;
            reverseLayout = 0x7f04036e;
            spanCount = 0x7f0403b5;
            stackFromEnd = 0x7f0403bb;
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
            fastscroll_default_thickness = 0x7f0700dc;
            fastscroll_margin = 0x7f0700dd;
            fastscroll_minimum_range = 0x7f0700de;
            item_touch_helper_max_drag_scroll_per_frame = 0x7f0700e6;
            item_touch_helper_swipe_escape_max_velocity = 0x7f0700e7;
            item_touch_helper_swipe_escape_velocity = 0x7f0700e8;
        }

        private dimen() {
        }
    }

    public static final class id {
        public static int item_touch_helper_previous_elevation;

        static {
            item_touch_helper_previous_elevation = 0x7f0a0147;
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
            RecyclerView = new int[]{0x010100c4, 0x010100eb, 0x010100f1, 0x7f0401c7, 0x7f0401c8, 0x7f0401c9, 0x7f0401ca, 0x7f0401cb, 0x7f040257, 0x7f04036e, 0x7f0403b5, 0x7f0403bb};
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
