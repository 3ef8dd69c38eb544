/*
 * Holds color resource IDs as public static final int constants, every value in the 0x7F06 block:
 * the top byte 0x7F and the type byte 0x06 stay fixed while the low 16 bits give the entry index.
 * Names appear in ascending character order and the values rise with them, so position in the list
 * matches relative ID order. Values are not contiguous, so callers must use each color by its
 * constant and never by arithmetic on another ID.
 */
package ir.dorrora.sdk724;

public final class R$color {
    /**
     * 2131099652 is 0x7F060004, entry 4, so the first constant here is not at entry 0 of the
     * block.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099652;
    public static final int abc_background_cache_hint_selector_material_light = 2131099653;
    public static final int abc_btn_colored_borderless_text_material = 2131099654;
    public static final int abc_btn_colored_text_material = 2131099655;
    public static final int abc_color_highlight_material = 2131099656;
    public static final int abc_decor_view_status_guard = 2131099657;
    public static final int abc_decor_view_status_guard_light = 2131099658;
    public static final int abc_hint_foreground_material_dark = 2131099659;
    public static final int abc_hint_foreground_material_light = 2131099660;
    public static final int abc_primary_text_disable_only_material_dark = 2131099661;
    public static final int abc_primary_text_disable_only_material_light = 2131099662;
    public static final int abc_primary_text_material_dark = 2131099663;
    public static final int abc_primary_text_material_light = 2131099664;
    public static final int abc_search_url_text = 2131099665;
    public static final int abc_search_url_text_normal = 2131099666;
    public static final int abc_search_url_text_pressed = 2131099667;
    public static final int abc_search_url_text_selected = 2131099668;
    public static final int abc_secondary_text_material_dark = 2131099669;
    public static final int abc_secondary_text_material_light = 2131099670;
    public static final int abc_tint_btn_checkable = 2131099671;
    public static final int abc_tint_default = 2131099672;
    public static final int abc_tint_edittext = 2131099673;
    public static final int abc_tint_seek_thumb = 2131099674;
    public static final int abc_tint_spinner = 2131099675;
    public static final int abc_tint_switch_track = 2131099676;
    /**
     * From entry 4 through background_material_light at entry 36, the values run without a gap,
     * one per constant.
     */
    public static final int accent_material_dark = 2131099677;
    public static final int accent_material_light = 2131099678;
    public static final int androidx_core_ripple_material_light = 2131099679;
    public static final int androidx_core_secondary_text_default_material_light = 2131099680;
    public static final int background_floating_material_dark = 2131099681;
    public static final int background_floating_material_light = 2131099682;
    public static final int background_material_dark = 2131099683;
    public static final int background_material_light = 2131099684;
    /**
     * The entry index jumps here from 36 to 114, the widest gap in this class, so no ID can be
     * found by counting constants from the top.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099762;
    public static final int bright_foreground_disabled_material_light = 2131099763;
    public static final int bright_foreground_inverse_material_dark = 2131099764;
    public static final int bright_foreground_inverse_material_light = 2131099765;
    public static final int bright_foreground_material_dark = 2131099766;
    public static final int bright_foreground_material_light = 2131099767;
    public static final int button_material_dark = 2131099773;
    public static final int button_material_light = 2131099774;
    public static final int cardview_dark_background = 2131099775;
    public static final int cardview_light_background = 2131099776;
    public static final int cardview_shadow_end_color = 2131099777;
    public static final int cardview_shadow_start_color = 2131099778;
    /**
     * colorAccent at 2131099783 is entry 135 (0x87), colorPrimary entry 140 and colorPrimaryDark
     * entry 142, so names that sort next to each other need not have adjacent IDs.
     */
    public static final int colorAccent = 2131099783;
    public static final int colorPrimary = 2131099788;
    public static final int colorPrimaryDark = 2131099790;
    public static final int colorTextPrimary = 2131099791;
    public static final int colorTextSecondary = 2131099792;
    /**
     * The dark and light common_google_signin_btn_text_ groups each take five consecutive values
     * under the same five forms (the bare name, default, disabled, focused, pressed), together
     * entries 146 to 155, and the tint follows at 156.
     */
    public static final int common_google_signin_btn_text_dark = 2131099794;
    public static final int common_google_signin_btn_text_dark_default = 2131099795;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099796;
    public static final int common_google_signin_btn_text_dark_focused = 2131099797;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099798;
    public static final int common_google_signin_btn_text_light = 2131099799;
    public static final int common_google_signin_btn_text_light_default = 2131099800;
    public static final int common_google_signin_btn_text_light_disabled = 2131099801;
    public static final int common_google_signin_btn_text_light_focused = 2131099802;
    public static final int common_google_signin_btn_text_light_pressed = 2131099803;
    public static final int common_google_signin_btn_tint = 2131099804;
    public static final int design_bottom_navigation_shadow_color = 2131099818;
    public static final int design_default_color_primary = 2131099840;
    public static final int design_default_color_primary_dark = 2131099841;
    public static final int design_error = 2131099846;
    /**
     * The seven design_fab_ shadow and stroke colors fill consecutive entries 199 to 205.
     */
    public static final int design_fab_shadow_end_color = 2131099847;
    public static final int design_fab_shadow_mid_color = 2131099848;
    public static final int design_fab_shadow_start_color = 2131099849;
    public static final int design_fab_stroke_end_inner_color = 2131099850;
    public static final int design_fab_stroke_end_outer_color = 2131099851;
    public static final int design_fab_stroke_top_inner_color = 2131099852;
    public static final int design_fab_stroke_top_outer_color = 2131099853;
    public static final int design_snackbar_background_color = 2131099855;
    public static final int dim_foreground_disabled_material_dark = 2131099856;
    public static final int dim_foreground_disabled_material_light = 2131099857;
    public static final int dim_foreground_material_dark = 2131099858;
    public static final int dim_foreground_material_light = 2131099859;
    public static final int divider = 2131099860;
    public static final int error_color_material_dark = 2131099865;
    public static final int error_color_material_light = 2131099866;
    public static final int foreground_material_dark = 2131099869;
    public static final int foreground_material_light = 2131099870;
    public static final int highlighted_text_material_dark = 2131099876;
    public static final int highlighted_text_material_light = 2131099877;
    public static final int icons = 2131099879;
    public static final int material_blue_grey_800 = 2131099881;
    public static final int material_blue_grey_900 = 2131099882;
    public static final int material_blue_grey_950 = 2131099883;
    public static final int material_deep_teal_200 = 2131099885;
    public static final int material_deep_teal_500 = 2131099886;
    /**
     * The material_grey_ names sort by character, not by number, so material_grey_50 at 2131099889
     * falls between 300 and 600 rather than before 100.
     */
    public static final int material_grey_100 = 2131099887;
    public static final int material_grey_300 = 2131099888;
    public static final int material_grey_50 = 2131099889;
    public static final int material_grey_600 = 2131099890;
    public static final int material_grey_800 = 2131099891;
    public static final int material_grey_850 = 2131099892;
    public static final int material_grey_900 = 2131099893;
    /**
     * The mtrl_ colors span entries 267 to 317 but skip values inside that range;
     * mtrl_btn_stroke_color_selector at 2131099917 is followed by 2131099919.
     */
    public static final int mtrl_btn_bg_color_selector = 2131099915;
    public static final int mtrl_btn_ripple_color = 2131099916;
    public static final int mtrl_btn_stroke_color_selector = 2131099917;
    public static final int mtrl_btn_text_btn_ripple_color = 2131099919;
    public static final int mtrl_btn_text_color_disabled = 2131099920;
    public static final int mtrl_btn_text_color_selector = 2131099921;
    public static final int mtrl_btn_transparent_bg_color = 2131099922;
    public static final int mtrl_chip_background_color = 2131099927;
    public static final int mtrl_chip_close_icon_tint = 2131099928;
    public static final int mtrl_chip_text_color = 2131099930;
    public static final int mtrl_fab_ripple_color = 2131099937;
    public static final int mtrl_scrim_color = 2131099954;
    public static final int mtrl_tabs_colored_ripple_color = 2131099955;
    public static final int mtrl_tabs_icon_color_selector = 2131099956;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131099957;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131099958;
    public static final int mtrl_tabs_ripple_color = 2131099959;
    public static final int mtrl_text_btn_text_color_selector = 2131099960;
    public static final int mtrl_textinput_default_box_stroke_color = 2131099961;
    public static final int mtrl_textinput_disabled_color = 2131099962;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131099963;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099965;
    /**
     * The three notification_ colors take consecutive entries 318 to 320.
     */
    public static final int notification_action_color_filter = 2131099966;
    public static final int notification_icon_bg_color = 2131099967;
    public static final int notification_material_background_media_default_color = 2131099968;
    /**
     * The primary_ constants give a _dark and a _light value for each base name, eight values in
     * consecutive entries 330 to 337, with _dark first because it sorts before _light.
     */
    public static final int primary_dark_material_dark = 2131099978;
    public static final int primary_dark_material_light = 2131099979;
    public static final int primary_material_dark = 2131099980;
    public static final int primary_material_light = 2131099981;
    public static final int primary_text_default_material_dark = 2131099982;
    public static final int primary_text_default_material_light = 2131099983;
    public static final int primary_text_disabled_material_dark = 2131099984;
    public static final int primary_text_disabled_material_light = 2131099985;
    /**
     * ripple_, secondary_text_ and switch_thumb_ keep the same pairing, each pair two adjacent
     * values, dark then light.
     */
    public static final int ripple_material_dark = 2131099994;
    public static final int ripple_material_light = 2131099995;
    public static final int secondary_text_default_material_dark = 2131099996;
    public static final int secondary_text_default_material_light = 2131099997;
    public static final int secondary_text_disabled_material_dark = 2131099998;
    public static final int secondary_text_disabled_material_light = 2131099999;
    public static final int switch_thumb_disabled_material_dark = 2131100002;
    public static final int switch_thumb_disabled_material_light = 2131100003;
    public static final int switch_thumb_material_dark = 2131100004;
    public static final int switch_thumb_material_light = 2131100005;
    public static final int switch_thumb_normal_material_dark = 2131100006;
    public static final int switch_thumb_normal_material_light = 2131100007;
    /**
     * The two tooltip_background_ values are entries 402 and 403.
     */
    public static final int tooltip_background_dark = 2131100050;
    public static final int tooltip_background_light = 2131100051;
    /**
     * The zz_sdk_ colors fill eleven consecutive values, 2131100067 to 2131100077, entries 419 to
     * 429, the highest in this class.
     */
    public static final int zz_sdk_accent = 2131100067;
    /**
     * The day_ and night_ groups share the suffixes primary, primary_dark, text_primary and
     * text_secondary; bg_alert exists only under day_, so any lookup by suffix finds no night_
     * match for it.
     */
    public static final int zz_sdk_day_bg_alert = 2131100068;
    public static final int zz_sdk_day_primary = 2131100069;
    public static final int zz_sdk_day_primary_dark = 2131100070;
    public static final int zz_sdk_day_text_primary = 2131100071;
    public static final int zz_sdk_day_text_secondary = 2131100072;
    public static final int zz_sdk_green = 2131100073;
    public static final int zz_sdk_night_primary = 2131100074;
    public static final int zz_sdk_night_primary_dark = 2131100075;
    public static final int zz_sdk_night_text_primary = 2131100076;
    public static final int zz_sdk_night_text_secondary = 2131100077;

    /**
     * The private constructor blocks instantiation. Because Java inlines static final int values
     * into each reader, a changed ID here takes effect in other classes only after they are
     * recompiled.
     */
    private R$color() {
    }
}
