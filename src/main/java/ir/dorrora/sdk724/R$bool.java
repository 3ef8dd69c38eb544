/*
 * Holds boolean resource IDs as int constants, all in the 0x7F05 block.
 */
package ir.dorrora.sdk724;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    public static final int mtrl_btn_textappearance_all_caps = 2131034120;

    private R$bool() {
    }
}
