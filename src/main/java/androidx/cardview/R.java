package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int cardUseCompatPadding = 0x7f04007a;  // 2130968698
        public static final int cardPreventCornerOverlap = 0x7f040079;  // 2130968697
        public static final int cardMaxElevation = 0x7f040078;  // 2130968696
        public static final int cardViewStyle = 0x7f04007b;  // 2130968699
        public static final int contentPaddingTop = 0x7f0400cc;  // 2130968780
        public static final int contentPaddingRight = 0x7f0400cb;  // 2130968779
        public static final int contentPaddingBottom = 0x7f0400c9;  // 2130968777
        public static final int cardElevation = 0x7f040076;  // 2130968694
        public static final int contentPadding = 0x7f0400c8;  // 2130968776
        public static final int cardBackgroundColor = 0x7f040074;  // 2130968692
        public static final int contentPaddingLeft = 0x7f0400ca;  // 2130968778
        public static final int cardCornerRadius = 0x7f040075;  // 2130968693

        private attr() {
        }
    }
    public static final class color {
        public static final int cardview_light_background = 0x7f06002b;  // 2131099691
        public static final int cardview_dark_background = 0x7f06002a;  // 2131099690
        public static final int cardview_shadow_end_color = 0x7f06002c;  // 2131099692
        public static final int cardview_shadow_start_color = 0x7f06002d;  // 2131099693

        private color() {
        }
    }
    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 0x7f070054;  // 2131165268
        public static final int cardview_default_elevation = 0x7f070055;  // 2131165269
        public static final int cardview_default_radius = 0x7f070056;  // 2131165270

        private dimen() {
        }
    }
    public static final class style {
        public static final int CardView = 0x7f1100db;  // 2131820763
        public static final int CardView_Light = 0x7f1100dd;  // 2131820765
        public static final int Base_CardView = 0x7f11000e;  // 2131820558
        public static final int CardView_Dark = 0x7f1100dc;  // 2131820764

        private style() {
        }
    }
    public static final class styleable {
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_contentPaddingTop = 12;
        public static final int[] CardView = {16843071, 16843072, 2130968692,
            2130968693, 2130968694, 2130968696, 2130968697, 2130968698, 2130968776, 2130968777,
            2130968778, 2130968779, 2130968780};
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_contentPaddingRight = 11;

        private styleable() {
        }
    }
}
