/*
 * A lazily created process-wide singleton that callers fill through its setters and read through
 * its getters; ConfirmDialog, for one, reads getSettings. Nothing here resets it, so values stay
 * until they are overwritten. Unset fields keep Java defaults: 0 for numbers and null for
 * references. settings stays null until setSettings is called, so readers of it must run after
 * that.
 */
package unnamed;

/**
 * The session inquiry's outcome: the header fields of the server's answer and, on success, the
 * session's PaymentDetails.
 */
public class AppState {

    private static AppState instance = null;
    /**
     * Created once with the state object and never replaced, so every caller shares the same
     * UserPreferences.
     */
    private final UserPreferences preferences = new UserPreferences();
    private PaymentDetails settings;
    private int responseCode;
    private String description;
    private int subMode;
    private int level;
    private String message;
    private String status;
    private String avatarUrl;
    private long sessionId;

    public static synchronized AppState getInstance() {
        if (instance == null)
            instance = new AppState();
        return instance;
    }

    public UserPreferences getPreferences() {
        return preferences;
    }

    public PaymentDetails getSettings() {
        return settings;
    }

    public void setSettings(PaymentDetails settings) {
        this.settings = settings;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSubMode(int subMode) {
        this.subMode = subMode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public long getSessionId() {
        return sessionId;
    }
}
