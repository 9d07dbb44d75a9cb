package androidx.viewpager;

public final class R {
    public R() {
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131296389;
        public static final int TextAppearance_Compat_Notification_Info = 2131296390;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131296533;
        public static final int TextAppearance_Compat_Notification_Time = 2131296393;
        public static final int TextAppearance_Compat_Notification_Title = 2131296395;
        public static final int Widget_Compat_NotificationActionContainer = 2131296397;
        public static final int Widget_Compat_NotificationActionText = 2131296398;

        public style() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131165233;

        public string() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2130968625;
        public static final int notification_action_tombstone = 2130968626;
        public static final int notification_template_custom_big = 2130968633;
        public static final int notification_template_icon_group = 2130968634;
        public static final int notification_template_part_chronometer = 2130968638;
        public static final int notification_template_part_time = 2130968639;

        public layout() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131558407;

        public integer() {
        }
    }

    public static final class id {
        public static final int action_container = 2131493049;
        public static final int action_divider = 2131493056;
        public static final int action_image = 2131493050;
        public static final int action_text = 2131493051;
        public static final int actions = 2131493065;
        public static final int async = 2131492922;
        public static final int blocking = 2131492923;
        public static final int chronometer = 2131493061;
        public static final int forever = 2131492924;
        public static final int icon = 2131492959;
        public static final int icon_group = 2131493066;
        public static final int info = 2131493062;
        public static final int italic = 2131492925;
        public static final int line1 = 2131492879;
        public static final int line3 = 2131492880;
        public static final int normal = 2131492890;
        public static final int notification_background = 2131493064;
        public static final int notification_main_column = 2131493058;
        public static final int notification_main_column_container = 2131493057;
        public static final int right_icon = 2131493063;
        public static final int right_side = 2131493059;
        public static final int tag_transition_group = 2131492884;
        public static final int text = 2131492885;
        public static final int text2 = 2131492886;
        public static final int time = 2131493060;
        public static final int title = 2131492887;

        public id() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2130837647;
        public static final int notification_bg = 2130837648;
        public static final int notification_bg_low = 2130837649;
        public static final int notification_bg_low_normal = 2130837650;
        public static final int notification_bg_low_pressed = 2130837651;
        public static final int notification_bg_normal = 2130837652;
        public static final int notification_bg_normal_pressed = 2130837653;
        public static final int notification_icon_background = 2130837654;
        public static final int notification_template_icon_bg = 2130837662;
        public static final int notification_template_icon_low_bg = 2130837663;
        public static final int notification_tile_bg = 2130837655;
        public static final int notify_panel_notification_icon_bg = 2130837656;

        public drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131230821;
        public static final int compat_button_inset_vertical_material = 2131230822;
        public static final int compat_button_padding_horizontal_material = 2131230823;
        public static final int compat_button_padding_vertical_material = 2131230824;
        public static final int compat_control_corner_material = 2131230825;
        public static final int notification_action_icon_size = 2131230865;
        public static final int notification_action_text_size = 2131230866;
        public static final int notification_big_circle_margin = 2131230867;
        public static final int notification_content_margin_start = 2131230738;
        public static final int notification_large_icon_height = 2131230868;
        public static final int notification_large_icon_width = 2131230869;
        public static final int notification_main_column_padding_top = 2131230739;
        public static final int notification_media_narrow_margin = 2131230740;
        public static final int notification_right_icon_size = 2131230870;
        public static final int notification_right_side_padding_top = 2131230736;
        public static final int notification_small_icon_background_padding = 2131230871;
        public static final int notification_small_icon_size_as_large = 2131230872;
        public static final int notification_subtext_size = 2131230873;
        public static final int notification_top_pad = 2131230874;
        public static final int notification_top_pad_large_text = 2131230875;

        public dimen() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131427328;
        public static final int notification_icon_bg_color = 2131427415;
        public static final int ripple_material_light = 2131427426;
        public static final int secondary_text_default_material_light = 2131427428;

        public color() {
        }
    }

    public static final class attr {
        public static final int alpha = 2130772153;
        public static final int font = 2130772179;
        public static final int fontProviderAuthority = 2130772172;
        public static final int fontProviderCerts = 2130772175;
        public static final int fontProviderFetchStrategy = 2130772176;
        public static final int fontProviderFetchTimeout = 2130772177;
        public static final int fontProviderPackage = 2130772173;
        public static final int fontProviderQuery = 2130772174;
        public static final int fontStyle = 2130772178;
        public static final int fontWeight = 2130772180;

        public attr() {
        }
    }

    public static final class styleable {
        public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 2130772153};
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] FontFamily = new int[]{2130772172, 2130772173, 2130772174, 2130772175, 2130772176, 2130772177};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130772178, 2130772179, 2130772180};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;

        public styleable() {
        }
    }
}
