package com.htc.friendstream;

public final class R {
    public static final class array {
        public static final int pref_fontsize_list=0x7f070002;
        public static final int pref_fontsize_values=0x7f070003;
        public static final int pref_groupby_list=0x7f070000;
        public static final int pref_groupby_values=0x7f070001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int empty_bg=0x7f080008;
        public static final int link_highlignt=0x7f080005;
        public static final int link_text=0x7f080006;
        public static final int listview_background=0x7f080004;
        public static final int read_background=0x7f08000a;
        public static final int secondary_text_white_focused=0x7f08000b;
        public static final int solid_red=0x7f080003;
        public static final int text_color=0x7f080001;
        public static final int text_color_warn=0x7f080002;
        public static final int topspace_background=0x7f080000;
        public static final int unread_background=0x7f080009;
        public static final int username_in_edittext=0x7f080007;
    }
    public static final class dimen {
        public static final int date_header_left_margin=0x7f09000d;
        public static final int font_size_content_large=0x7f090000;
        public static final int font_size_content_medium=0x7f090001;
        public static final int font_size_content_small=0x7f090002;
        public static final int font_size_content_xsmall=0x7f090003;
        public static final int font_size_subcontent_large=0x7f090004;
        public static final int font_size_subcontent_medium=0x7f090005;
        public static final int font_size_subcontent_small=0x7f090006;
        public static final int font_size_subcontent_xsmall=0x7f090007;
        public static final int item_account_image_margin_right=0x7f090009;
        public static final int item_account_margin_left=0x7f090008;
        public static final int item_account_text_margin_bottom=0x7f09000c;
        public static final int item_account_text_margin_right=0x7f09000a;
        public static final int item_account_text_margin_top=0x7f09000b;
    }
    public static final class drawable {
        public static final int blue=0x7f020007;
        public static final int friendstream=0x7f020000;
        public static final int green=0x7f020008;
        public static final int icon_app_share=0x7f020001;
        public static final int icon_menu_compose=0x7f020002;
        public static final int icon_menu_friends=0x7f020003;
        public static final int inputfield_body_background=0x7f020004;
        public static final int list_selector_background=0x7f020005;
        public static final int red=0x7f020006;
        public static final int screen_background_black=0x7f02000a;
        public static final int translucent_background=0x7f02000b;
        public static final int transparent_background=0x7f02000c;
        public static final int yellow=0x7f020009;
    }
    public static final class id {
        public static final int empty=0x7f0b0001;
        public static final int gestures=0x7f0b0009;
        public static final int group_separator=0x7f0b0002;
        public static final int providerIcon=0x7f0b0000;
        public static final int separator_bottom=0x7f0b0005;
        public static final int separator_divider=0x7f0b0003;
        public static final int separator_top=0x7f0b0004;
        public static final int tweetentrybox=0x7f0b0006;
        public static final int update_edittext=0x7f0b0007;
        public static final int update_faketext=0x7f0b0008;
    }
    public static final class layout {
        public static final int account_preference=0x7f030000;
        public static final int empty=0x7f030001;
        public static final int group_separator=0x7f030002;
        public static final int inputbox=0x7f030003;
        public static final int inputfield_in_listview=0x7f030004;
        public static final int main=0x7f030005;
        public static final int tab_friends=0x7f030006;
        public static final int tab_stream=0x7f030007;
    }
    public static final class raw {
        public static final int gestures=0x7f050000;
    }
    public static final class string {
        public static final int allupdates=0x7f060006;
        public static final int ap_version_id=0x7f060000;
        public static final int app_description=0x7f060005;
        public static final int app_name=0x7f060004;
        public static final int back_top=0x7f06002c;
        public static final int before_compose=0x7f060028;
        public static final int char_limit=0x7f06002b;
        public static final int compose=0x7f06002d;
        public static final int compose2=0x7f06002e;
        public static final int context_menu_header=0x7f060014;
        public static final int done=0x7f060027;
        public static final int enable_updates=0x7f06000e;
        public static final int fontsize=0x7f06001a;
        public static final int friends=0x7f060012;
        public static final int htc=0x7f060002;
        public static final int htc_private_app=0x7f060001;
        public static final int input_title=0x7f06002f;
        public static final int input_title2=0x7f060025;
        public static final int links=0x7f060009;
        public static final int listempty=0x7f06000a;
        public static final int loading=0x7f06000f;
        public static final int login_now=0x7f06000d;
        public static final int noplugins=0x7f06000b;
        public static final int photos=0x7f060008;
        public static final int plugins_disabled=0x7f06000c;
        public static final int pref_accounts_and_sync=0x7f060015;
        public static final int pref_fontsize_large=0x7f06001b;
        public static final int pref_fontsize_medium=0x7f06001c;
        public static final int pref_fontsize_small=0x7f06001d;
        public static final int pref_groupby=0x7f060017;
        public static final int pref_groupby_date=0x7f060018;
        public static final int pref_groupby_username=0x7f060019;
        public static final int pref_key_fontsize=0x7f06001f;
        public static final int pref_key_groupby=0x7f06001e;
        public static final int pref_show_updates=0x7f060016;
        public static final int pref_val_fontsize_large=0x7f060022;
        public static final int pref_val_fontsize_medium=0x7f060023;
        public static final int pref_val_fontsize_small=0x7f060024;
        public static final int pref_val_groupby_date=0x7f060020;
        public static final int pref_val_groupby_username=0x7f060021;
        public static final int refresh=0x7f060011;
        public static final int search_hint=0x7f06002a;
        public static final int search_label=0x7f060029;
        public static final int settings=0x7f060010;
        public static final int share=0x7f060013;
        public static final int statusupdates=0x7f060007;
        public static final int update=0x7f060026;
        public static final int update2=0x7f060030;
        public static final int update_status=0x7f060031;
        public static final int version_info=0x7f060003;
    }
    public static final class style {
        public static final int Theme=0x7f0a0000;
        public static final int Theme_Dialog=0x7f0a0004;
        public static final int Theme_Hero=0x7f0a0005;
        public static final int Theme_Translucent_Hero=0x7f0a0003;
        public static final int Widget_EditText=0x7f0a0002;
        public static final int Widget_ListView=0x7f0a0001;
    }
    public static final class xml {
        public static final int pref=0x7f040000;
        public static final int searchable=0x7f040001;
    }
}
