/*
 * An eager singleton whose getter asks SdkSettings on every call, so a changed setting shows up
 * without any caching here.
 */
package unnamed;

import ir.dorrora.sdk724.data.SdkSettings;

/**
 * The terminal the merchant pays through: the "terminal_id" setting.
 */
public class TerminalInfo {

    private static final TerminalInfo instance = new TerminalInfo();

    public static TerminalInfo getInstance() {
        return instance;
    }

    public String getTerminalId() {
        return SdkSettings.getInstance().get("terminal_id");
    }
}
