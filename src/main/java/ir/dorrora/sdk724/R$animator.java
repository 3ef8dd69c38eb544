/*
 * Holds animator resource IDs as int constants in the 0x7F02 block;
 * design_appbar_state_list_animator at 2130837504 is 0x7F020000, entry 0.
 */
package ir.dorrora.sdk724;

public final class R$animator {
    public static final int design_appbar_state_list_animator = 2130837504;
    public static final int design_fab_hide_motion_spec = 2130837505;
    public static final int design_fab_show_motion_spec = 2130837506;
    /**
     * The entry index jumps from 2 to 13 here, so the values are sparse.
     */
    public static final int mtrl_btn_state_list_anim = 2130837517;
    public static final int mtrl_btn_unelevated_state_list_anim = 2130837518;
    public static final int mtrl_chip_state_list_anim = 2130837520;
    public static final int mtrl_fab_hide_motion_spec = 2130837526;
    public static final int mtrl_fab_show_motion_spec = 2130837527;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837528;
    public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837529;

    private R$animator() {
    }
}
