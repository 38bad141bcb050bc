package com.bralevex.fairy;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int andersen=0x7f020000;
        public static final int andersen2=0x7f020001;
        public static final int andersen3=0x7f020002;
        public static final int book_image=0x7f020003;
        public static final int bookicon=0x7f020004;
        public static final int bookmark=0x7f020005;
        public static final int bookmark_list=0x7f020006;
        public static final int facebook_button=0x7f020007;
        public static final int grimm=0x7f020008;
        public static final int ic_action_search=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int playstore=0x7f02000b;
        public static final int text_size=0x7f02000c;
    }
    public static final class id {
        public static final int bookmark=0x7f070007;
        public static final int bookmark_handle=0x7f070009;
        public static final int current=0x7f07000b;
        public static final int imageView1=0x7f070001;
        public static final int label=0x7f070006;
        public static final int listchapter=0x7f070004;
        public static final int logo=0x7f070005;
        public static final int playstore=0x7f070008;
        public static final int relativeLayout=0x7f070000;
        public static final int restore=0x7f070003;
        public static final int set_size=0x7f07000a;
        public static final int start=0x7f070002;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int chapter_view=0x7f030001;
        public static final int season_view=0x7f030002;
    }
    public static final class menu {
        public static final int activity_main=0x7f060000;
        public static final int page_view=0x7f060001;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int hello_world=0x7f040001;
        public static final int menu_settings=0x7f040002;
        public static final int title_activity_main=0x7f040003;
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
    }
}
