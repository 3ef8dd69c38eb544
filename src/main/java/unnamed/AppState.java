package unnamed;

/**
 * The session inquiry's outcome: the header fields of the server's answer and, on success, the
 * session's PaymentDetails.
 */
public class AppState {

    private static AppState instance = null;
    private final UserPreferences preferences = new UserPreferences();
    private PaymentDetails settings;
    private int userId;
    private String userName;
    private int subMode;
    private int level;
    private String message;
    private String nickname;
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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public void setNickname(String nickname) {
        this.nickname = nickname;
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
