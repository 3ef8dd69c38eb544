package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.evdelia.webaxn.ui.EditCell;
import com.evdelia.webaxn.ui.StatusCell;
import com.evdelia.webaxn.ui.WebAxnActivity;
import com.evdelia.webaxn.utils.AppSettings;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class QrCodeLauncher {

    /**
     * The single shared launcher; release sets it back to null so the next getInstance builds a
     * fresh one.
     */
    private static QrCodeLauncher instance;
    /**
     * Query pairs from the last parseQuery; applyScanResult adds field-name-to-value entries to
     * it. Being a ConcurrentHashMap, it rejects null keys and values.
     */
    private ConcurrentHashMap<String, String> params = new ConcurrentHashMap();
    /**
     * Set only by a scan query's delimiter pair; when non-null, applyScanResult splits the result
     * into numbered slots instead of using the text pair.
     */
    private String delimiter;
    private String[] splitParts;
    private Context context;
    private ActivityState controller;
    private Navigator navigator;
    private PageManager pageManager;
    private CellModel page;
    /**
     * Action of the cell or screen active when parseQuery ran, passed to processAction as the
     * previous action.
     */
    private String lastAction;
    private Screen baseScreen;
    /**
     * Launch URL from init; launchScanner cuts its prefix off in place.
     */
    private String url;
    /**
     * Action run after a result is applied; set by setFieldIds, by a scan query's action pair
     * after the delimiter, or from params in applyScanResult.
     */
    public String action;
    public String primaryValue, maskedValue, secondaryValue, tertiaryValue;
    /**
     * Cell or variable ids filled by applyResultToFields; inputFieldId names a page variable that
     * receives the raw result.
     */
    private String primaryFieldId, maskedFieldId, secondaryFieldId,
            tertiaryFieldId, inputFieldId;
    /**
     * Set by a dummy URL in launchScanner; only release sets it back to false.
     */
    private boolean dummyMode = false;

    /**
     * The context is used only on the first call; later calls return the existing instance
     * unchanged, and init replaces the context anyway.
     */
    public static QrCodeLauncher getInstance(Context context) {
        if (instance == null) {
            instance = new QrCodeLauncher(context);
        }
        return instance;
    }

    /**
     * @param context the context
     */
    private QrCodeLauncher(Context context) {
        this.context = context;
    }

    /**
     * Called by launchScanner for dummy URLs, with the URL's target as action; a non-null action
     * makes applyResultToFields run navigation and skip filling the four fields.
     */
    public void setFieldIds(String primaryId,
                            String maskedId,
                            String secondaryId,
                            String tertiaryId,
                            String inputFieldId,
                            String action) {

        this.primaryFieldId = primaryId;
        this.maskedFieldId = maskedId;
        this.secondaryFieldId = secondaryId;
        this.tertiaryFieldId = tertiaryId;
        this.inputFieldId = inputFieldId;
        this.action = action;

    }

    /**
     * @param query  the query to parse
     * @param isScan is scan url
     */
    public void parseQuery(String query, boolean isScan) {
        // The cell's action is preferred over the screen's; it is captured before parsing so
        // processAction can later receive it.
        if (page != null) {
            lastAction = page.action;
        } else if (baseScreen != null) {
            lastAction = baseScreen.action;
        }

        params.clear();
        // Scan queries: pairs before a delimiter pair are kept as named values, and pairs after it
        // are numbered slots naming the fields that receive each piece of the result. Example:
        // text=$code$&delimiter=|&action=go&s1='acct'&s2='amt' gives params text=code, 1=acct,
        // 2=amt, delimiter |, action go.
        if (isScan) {
            delimiter = null;
            splitParts = null;
            action = null;
            params.clear();
            String[] requestParams = query.split("&");
            boolean resetLoop = false;

            for (int i = 0; i < requestParams.length; i++) {
                String reqParam = requestParams[i];
                // Only the text up to a second '=' becomes the value, so a=b=c yields b; pieces
                // without '=' are ignored.
                String[] splitParam = reqParam.split("=");
                if (splitParam.length > 1) {
                    if (splitParam[0].trim().equalsIgnoreCase("delimiter")) {
                        delimiter = splitParam[1].trim().substring(0, splitParam[1].trim().length());
                        resetLoop = true;
                    }

                    // Before any delimiter pair, a value wrapped in $ loses the $ at each end, so
                    // $code$ becomes code, and the pair is stored under its trimmed key, an action
                    // pair included.
                    if (delimiter == null && !resetLoop) {
                        String value = splitParam[1].trim();
                        if (value.startsWith("$")) {
                            int deStartInd = 1;

                            int deEndInd = value.length();
                            if (value.endsWith("$")) {
                                deEndInd = value.length() - 1;
                            }
                            value = value.substring(deStartInd, deEndInd);
                        }
                        params.put(splitParam[0].trim(), value);
                    } else if (splitParam[0].trim().equalsIgnoreCase("action")) {
                        action = splitParam[1].trim().substring(0, splitParam[1].trim().length());
                    } else {
                        // Slot keys may carry an s or S prefix, so s2 and 2 both become slot 2.
                        // Non-numeric keys are skipped, and the value loses its first and last
                        // characters, so 'amt' becomes amt.
                        String field = splitParam[0].trim();
                        if (field.startsWith("s") || field.startsWith("S")) {
                            field = field.substring(1);
                        }
                        if (!field.matches("[0-9]+")) continue;
                        params.put(field, splitParam[1].trim().substring(1, splitParam[1].trim().length() - 1));
                    }
                }
            }
        } else {
            // Plain queries: everything after the first &action= becomes the action, so any pairs
            // after it end up inside the action text. Example: title=Scan&viewtype=1&action=done
            // gives title=Scan, viewtype=1 and action=done.
            if (!TextUtils.isEmpty(query)) {
                // This local action shadows the field, so here the action is only stored in
                // params.
                String mappingParams = null, action = null;
                int i = query.indexOf("&action=");
                if (query.startsWith("action")) {
                    // Seven is the length of action=, so the value starts right after it when the
                    // query begins with the action.
                    action = query.substring(7, query.length());
                } else if (i != -1) {
                    action = query.substring(i + 8, query.length());
                    mappingParams = query.substring(0, i).trim();
                } else {
                    mappingParams = query;
                }

                if (!TextUtils.isEmpty(action)) {
                    params.put("action", action);
                }

                if (!TextUtils.isEmpty(mappingParams)) {
                    String[] urlParams = mappingParams.split("&");
                    // key and val carry over between elements, so an element with no '=' stores
                    // the previous pair again. Values keep their spaces and any further '='
                    // characters.
                    String key = null, val = null;
                    for (String urlParam : urlParams) {
                        if (urlParam != null && (urlParam.indexOf("=") != -1)) {
                            key = urlParam.substring(0, urlParam.indexOf("=")).trim();
                            val = urlParam.substring(urlParam.indexOf("=") + 1, urlParam.length());
                        }

                        if (key != null && val != null) {
                            params.put(key, val);
                        }
                    }
                }
            }
        }

    }

    /**
     * Drops the shared instance and the page, navigation and controller references. params becomes
     * null, so getParam or parseQuery on this object afterwards throws NullPointerException;
     * getInstance then returns a new launcher.
     */
    public void release() {

        if (instance != null) {
            instance = null;
        }

        if (params != null) {
            params.clear();
            params = null;
        }

        if (splitParts != null) {
            splitParts = null;
        }

        context = null;
        controller = null;
        page = null;
        baseScreen = null;
        pageManager = null;
        navigator = null;
        dummyMode = false;
    }

    /**
     * Returns null for an absent key; a null key throws, as ConcurrentHashMap does.
     */
    public String getParam(String key) {
        return params.get(key);
    }

    /**
     * @return whether the current url is a dummy scan url
     */
    public boolean isDummy() {
        return dummyMode;
    }

    /**
     * True when the last parsed query had a non-empty loadurl pair.
     */
    public boolean hasLoadUrl() {
        return !TextUtils.isEmpty(params.get("loadurl"));
    }

    /**
     * Loads only when a param pair names a placeholder. loadurl is decoded, then every occurrence
     * of the placeholder is replaced: loadurl page?id=QR with param QR and result 123 loads
     * page?id=123. An empty result loads the URL unchanged.
     */
    public void loadUrlWithParam(String result) {

        String qrParam = params.get("param");
        if (!TextUtils.isEmpty(qrParam)) {

            String url = Uri.decode(params.get("loadurl"));
            if (!TextUtils.isEmpty(result)) {
                url = url.replace(qrParam, result);
            }
            controller.getUrlLoader().load(url);
        }
    }

    /**
     * Without a delimiter, the text pair names one field that gets the whole trimmed result; with
     * one, the result is split into slots. Every entry is then written to a matching cell or
     * existing page variable, and the action, if any, is run. Nothing happens for a null result or
     * empty params.
     */
    public void applyScanResult(String result) {
        CellModel paramModel = null;
        String paramStr = null;

        if ((result != null) && params.size() > 0) {

            result = result.trim();

            if (delimiter == null) {
                action = params.get("action");
                paramStr = params.get("text");
                // Example: text=$code$ stores the result under code. The $ is stripped again here
                // because plain queries keep it when parsed.
                if (!TextUtils.isEmpty(paramStr)) {

                    if (paramStr.startsWith("$")) {
                        int deStartInd = 1;

                        int deEndInd = paramStr.length();
                        if (paramStr.endsWith("$")) {
                            deEndInd = paramStr.length() - 1;
                        }
                        paramStr = paramStr.substring(deStartInd, deEndInd);
                    }
                    params.put(paramStr, result);
                }
            } else {
                try {
                    // Pattern.quote makes the delimiter literal, so | or . are not read as regex.
                    // split drops trailing empty pieces: 111|222| yields two parts.
                    splitParts = result.split(Pattern.quote(delimiter));

                    // Walks a copy, so the field names added here are not read back as slots.
                    // Keys that are not slot numbers, such as pairs before the delimiter, are
                    // skipped. A slot past the last part leaves its field without a value.
                    for (ConcurrentHashMap.Entry<String, String> entry : new HashMap<>(params).entrySet()) {
                        if (!entry.getKey().matches("[0-9]+")) continue;
                        int id = Integer.parseInt(entry.getKey());

                        // Slots are numbered from 1: result 111|222 with 1=acct and 2=amt sets
                        // acct=111 and amt=222. Slot 0 reads index -1 and throws into the catch
                        // below.
                        if (id <= splitParts.length) {
                            paramStr = splitParts[id - 1];
                            params.put(entry.getValue(), paramStr);
                        } else {
                            params.remove(entry.getValue());
                        }
                    }

                } catch (Exception e) {
                    // A failure ends the slot loop only; entries already set stay, and the writing
                    // below still runs.
                    e.getMessage();
                }
            }

            // Every entry is tried, slot numbers and action included. A key matching a cell on the
            // current page sets that cell's display text; otherwise a key already in the page's
            // variables updates that variable. A found cell of another type gets nothing.
            for (ConcurrentHashMap.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey(), val = entry.getValue();
                if (val != null) {
                    paramModel = pageManager.getCurrentPage().findCell(key, null);
                    if (paramModel != null) {
                        if (paramModel.baseCell != null) {
                            if (paramModel.baseCell instanceof EditCell) {
                                ((EditCell) paramModel.baseCell).setDisplayText(val);
                            } else if (paramModel.baseCell instanceof StatusCell) {
                                ((StatusCell) paramModel.baseCell).setDisplayText(val);
                            }
                        }
                    } else if (pageManager.getCurrentPage().variables != null && pageManager.getCurrentPage().variables.containsKey(key)) {
                        pageManager.getCurrentPage().setVariable(key, val);
                    }
                }
            }

            // Also check for navaction
            if (action != null) {
                // handleAction is tried first; only when it returns false is a nav action of the
                // same name pushed and processAction run, and a positive result commits the
                // navigation.
                if (!controller.handleAction(action, false, page, baseScreen, navigator, pageManager)) {
                    NavAction navAction;

                    navAction = ResponseDispatcher.findNavAction(action, navigator.getActions());

                    if (navAction != null) {
                        navigator.push(navAction);
                    }

                    boolean overrideActivityPop = false;
                    if (controller.processAction(action, false, false, navigator, false, overrideActivityPop, lastAction, pageManager) > 0) {
                        controller.commitNavigation();
                    }
                }
            }
        }
    }

    /**
     * Registered by requestCameraPermission when a request is issued; a grant launches the
     * scanner, and a denial does nothing.
     */
    private final ResponseDispatcher.PermissionListener cameraPermissionListener = new ResponseDispatcher.PermissionListener() {
        @Override
        public void onPermissionResult(boolean granted) {
            if (granted) {
                launchScanner();
            }
        }
    };

    /**
     * Launches at once when camera permission is held. Otherwise it asks through the activity with
     * request code 2, registers the listener and marks a request pending, so the launch follows
     * the grant. In this path the context must be an Activity, or the cast throws.
     */
    private void requestCameraPermission() {
        if (PermissionUtils.hasPermissions(context, new String[]{Manifest.permission.CAMERA})) {
            launchScanner();
        } else {
            // A stored state of -1 requests straight away; for any other state the request is made
            // only when shouldShowRationale is true, and otherwise a message is shown and no
            // listener is registered.
            int cameraPermission = AppSettings.getInstance(context).getPermissionState(Manifest.permission.CAMERA);

            if (cameraPermission == -1) {
                PermissionUtils.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 2);

            } else {
                if (!PermissionUtils.shouldShowRationale(context, Manifest.permission.CAMERA)) {
                    ResponseDispatcher.showMessage(context, "msg.rpCam");
                    return;
                }

                PermissionUtils.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 2);
            }
            controller.getPermissionListeners().add(cameraPermissionListener);
            ResponseDispatcher.permissionRequestPending = true;
        }
    }

    /**
     * @param ctx         the context
     * @param url         qrcode://scan?, qrcode://dummy? or another qrcode url
     * @param controller  {@link ActivityState}
     * @param navigator   {@link Navigator}
     * @param pageManager {@link PageManager}
     * @param cell        {@link CellModel}
     * @param screen      {@link Screen}
     */
    public void init(Context ctx,
                     String url,
                     ActivityState controller,
                     Navigator navigator,
                     PageManager pageManager,
                     CellModel cell,
                     Screen screen) {

        // launchScanner and the result methods read these fields, so init must run before
        // applyScanResult, applyResultToFields or loadUrlWithParam.
        this.context = ctx;
        this.controller = controller;
        this.navigator = navigator;
        this.pageManager = pageManager;
        this.page = cell;
        this.baseScreen = screen;
        this.url = url;

        // The scanner may launch here or only after the permission result arrives.
        requestCameraPermission();
    }


    private void launchScanner() {
        int orientation = 0;
        int viewType = 0, scanWidth = 0, scanHeight = 0;

        NavAction navAction = null;

        if (url.startsWith("qrcode://dummy?")) {
            dummyMode = true;
            url = url.substring(15);
            navAction = new NavAction();
            String primaryFId = null, maskedFId = null, secondaryFId = null, tertiaryFId = null, inputFId = null, target = null;
            String[] reqParams = url.split("&");

            // values are taken by their position in the query
            for (int i = 0; i < reqParams.length; i++) {
                String reqParam = reqParams[i];
                String[] splitParam = reqParam.split("=");
                if (splitParam.length > 1) {
                    if (splitParam[1] != null) {
                        splitParam[1] = splitParam[1].trim();
                        // Positions count every piece, even one without '=', and names are
                        // ignored: 0 primary, 1 masked, 2 secondary, 3 tertiary, 4 target, 5 input
                        // field, later pieces unused. Each value loses its first and last
                        // characters, so a='acct' gives acct.
                        switch (i) {
                            case 0:
                                primaryFId = splitParam[1].substring(1, splitParam[1].length() - 1);
                                break;
                            case 1:
                                maskedFId = splitParam[1].substring(1, splitParam[1].length() - 1);
                                break;
                            case 2:
                                secondaryFId = splitParam[1].substring(1, splitParam[1].length() - 1);
                                break;
                            case 3:
                                tertiaryFId = splitParam[1].substring(1, splitParam[1].length() - 1);
                                break;
                            case 4:
                                target = splitParam[1].substring(1, splitParam[1].length() - 1);
                                // The target becomes both the pushed nav action's target and the
                                // action handed to setFieldIds.
                                navAction.target = target;
                                break;
                            case 5:
                                inputFId = splitParam[1].substring(1, splitParam[1].length() - 1);
                                final ActionParam actionParam = new ActionParam();
                                actionParam.value = inputFId;
                                // The input field id travels as the nav action's only parameter.
                                navAction.addParam(actionParam);
                                break;
                        }
                    }
                }
            }

            // Pushed even when the URL gave no target.
            navigator.push(navAction);
            setFieldIds(primaryFId, maskedFId, secondaryFId, tertiaryFId, inputFId, target);
            if (!(context instanceof WebAxnActivity)) {
                return;
            }
            try {
                WebAxnActivity activity = (WebAxnActivity) context;
                Intent qrIntent = new Intent();
                qrIntent.setClassName(context, "com.google.zxing.client.android.CaptureActivity");
                qrIntent.setAction("com.google.zxing.client.android.webaxn.SCAN");
                activity.startActivityForResult(qrIntent, 49374);
            } catch (Exception exc) {
            }

            return;
        } else if (url.startsWith("qrcode://scan?")) {
            // Slot-style query; this form sends no display extras.
            url = url.substring("qrcode://scan?".length());
            parseQuery(url, true);
            if (!(context instanceof WebAxnActivity)) {
                return;
            }
            try {
                WebAxnActivity activity = (WebAxnActivity) context;
                Intent qrIntent = new Intent();
                qrIntent.setClassName(context, "com.google.zxing.client.android.CaptureActivity");
                qrIntent.setAction("com.google.zxing.client.android.webaxn.SCAN");
                activity.startActivityForResult(qrIntent, 49374);
            } catch (Exception exc) {
            }

            return;
        } else {
            // Any other URL loses its first 15 characters before being parsed as plain pairs.
            url = url.substring(15);
        }
        parseQuery(url, false);

        if (!(context instanceof WebAxnActivity)) {
            return;
        }

        try {
            WebAxnActivity activity = (WebAxnActivity) context;

            Intent qrIntent = new Intent();
            qrIntent.setClassName(context, "com.google.zxing.client.android.CaptureActivity");
            qrIntent.setAction("com.google.zxing.client.android.webaxn.SCAN");

            // Only portrait selects the portrait sensor orientation; any other or missing value
            // gives landscape.
            if (!TextUtils.isEmpty(getParam("orientation"))) {
                if (getParam("orientation").equals("portrait")) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                } else {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                }
            } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            }

            // Extra keys are the parameter names upper-cased, such as ORIENTATION.
            qrIntent.putExtra("orientation".toUpperCase(), orientation);

            // viewtype defaults to 2 when missing or not a whole number.
            if (!TextUtils.isEmpty(getParam("viewtype"))) {
                try {
                    viewType = Integer.parseInt(getParam("viewtype"));
                } catch (NumberFormatException nfe) {
                    viewType = 2;
                }
            } else {
                viewType = 2;
            }

            qrIntent.putExtra("viewtype".toUpperCase(), viewType);

            // title and prompt_message are URL-decoded because plain query values are stored
            // undecoded.
            qrIntent.putExtra("title".toUpperCase(), Uri.decode(getParam("title")));
            qrIntent.putExtra("prompt_message".toUpperCase(), Uri.decode(getParam("prompt_message")));

            // Size and color extras are sent only when the value parses as a decimal int: a color
            // such as #FF0000 is silently left out, while -65536 is accepted.
            if (!TextUtils.isEmpty(getParam("title_size"))) {
                try {
                    qrIntent.putExtra("title_size".toUpperCase(), Integer.parseInt(getParam("title_size")));
                } catch (NumberFormatException nfe) {
                }
            }
            if (!TextUtils.isEmpty(getParam("title_color"))) {
                try {
                    qrIntent.putExtra("title_color".toUpperCase(), Integer.parseInt(getParam("title_color")));
                } catch (NumberFormatException nfe) {
                }
            }
            if (!TextUtils.isEmpty(getParam("prompt_message_size"))) {
                try {
                    qrIntent.putExtra("prompt_message_size".toUpperCase(), Integer.parseInt(getParam("prompt_message_size")));
                } catch (NumberFormatException nfe) {
                }
            }
            if (!TextUtils.isEmpty(getParam("prompt_message_color"))) {
                try {
                    qrIntent.putExtra("prompt_message_color".toUpperCase(), Integer.parseInt(getParam("prompt_message_color")));
                } catch (NumberFormatException nfe) {
                }
            }

            // The scan area is computed only when both sides are given.
            if (!TextUtils.isEmpty(getParam("scan_width")) && !TextUtils.isEmpty(getParam("scan_height"))) {
                int screenHeight, screenWidth;
                float densityValue;

                screenHeight = DisplayInfoProvider.getInstance(context).getScreenInfo().getHeight();
                screenWidth = DisplayInfoProvider.getInstance(context).getScreenInfo().getWidth();
                densityValue = DisplayInfoProvider.getInstance(context).getScreenInfo().getDensity();

                // In landscape the two screen sides are swapped; scan_width is then measured
                // against screenHeight and scan_height against screenWidth.
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    int temp = screenHeight;
                    screenHeight = screenWidth;
                    screenWidth = temp;
                }

                scanWidth = ResponseDispatcher.parseDimension(getParam("scan_width"), screenHeight, densityValue);
                scanHeight = ResponseDispatcher.parseDimension(getParam("scan_height"), screenWidth, densityValue);

                // A width of -3 with a positive height makes a square from the height. In portrait
                // the side is capped at screenHeight: height 2000 on a 1920 screen gives 1920 by
                // 1920, height 800 gives 800 by 800. In landscape the width simply copies the
                // height.
                if (scanWidth == -3 && scanHeight > 0) {

                    if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                        if (scanHeight > screenHeight) {
                            scanWidth = screenHeight;
                            scanHeight = screenHeight;
                        } else {
                            scanWidth = scanHeight;
                        }
                    } else {
                        scanWidth = scanHeight;
                    }

                }

                // The mirror case: a height of -3 copies a positive width, capped at screenWidth
                // in landscape.
                if (scanHeight == -3 && scanWidth > 0) {

                    if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                        if (scanWidth > screenWidth) {
                            scanHeight = screenWidth;
                            scanWidth = screenWidth;
                        } else {
                            scanHeight = scanWidth;
                        }
                    } else {
                        scanHeight = scanWidth;
                    }

                }

                // Both size extras are sent together, and only when neither side is zero.
                if (scanWidth != 0 && scanHeight != 0) {
                    qrIntent.putExtra("scan_width".toUpperCase(), scanWidth);
                    qrIntent.putExtra("scan_height".toUpperCase(), scanHeight);
                }
            }

            activity.startActivityForResult(qrIntent, 49374);
        } catch (Exception exc) {
        }
    }

    /**
     * @param result the scan result
     */
    public void applyResultToFields(String result) {

        CellModel primaryModel = null, maskModel = null, secondaryModel = null, tertiaryModel = null;
        primaryValue = null;
        maskedValue = null;
        secondaryValue = null;
        tertiaryValue = null;

        if (pageManager.getCurrentPage() != null) {
            // The raw result goes only into an already existing page variable named by
            // inputFieldId. Without a current page this step and every field write are skipped.
            if (inputFieldId != null && pageManager.getCurrentPage().variables != null && pageManager.getCurrentPage().variables.containsKey(inputFieldId)) {
                pageManager.getCurrentPage().setVariable(inputFieldId, result);
            }

            // With an action, navigation runs as in applyScanResult, except the nav action is
            // looked up by ResponseDispatcher.lastTarget rather than by the action name, and the
            // four fields are not filled.
            if (action != null) {
                // Also check for navaction
                if (!controller.handleAction(action, false, page, baseScreen, navigator, pageManager)) {
                    NavAction navAction = ResponseDispatcher.findNavAction(ResponseDispatcher.lastTarget,
                            navigator.getActions());
                    if (navAction != null) {
                        navigator.push(navAction);
                    }

                    boolean overrideActivityPop = false;
                    if (controller.processAction(action, false, false, navigator, false, overrideActivityPop, lastAction, pageManager) > 0) {
                        controller.commitNavigation();
                    }
                }
                return;
            }

            // A field whose cell is not found, or has no view, falls back below to a page variable
            // with the same id.
            primaryModel = pageManager.getCurrentPage().findCell(primaryFieldId, null);
            maskModel = pageManager.getCurrentPage().findCell(maskedFieldId, null);
            secondaryModel = pageManager.getCurrentPage().findCell(secondaryFieldId, null);
            tertiaryModel = pageManager.getCurrentPage().findCell(tertiaryFieldId, null);
        }

        // Only EditCell and StatusCell views are written; a cell of another type gets nothing and
        // also skips the variable fallback.
        if (primaryModel != null && primaryModel.baseCell != null && primaryValue != null) {
            if (primaryModel.baseCell instanceof EditCell) {
                EditCell editCell = (EditCell) primaryModel.baseCell;
                editCell.setDisplayText(primaryValue);
            } else if (primaryModel.baseCell instanceof StatusCell) {
                StatusCell statusCell = (StatusCell) primaryModel.baseCell;
                statusCell.setDisplayText(primaryValue);
            }
        } else if (pageManager.getCurrentPage() != null && pageManager.getCurrentPage().variables != null && primaryFieldId != null && primaryValue != null) {
            pageManager.getCurrentPage().setVariable(primaryFieldId, primaryValue);
        }

        // Masking keeps 4 characters at each end from length 12, 2 from length 8 and 1 from length
        // 4, with one * per hidden character: 1234567890123456 shows 1234********3456, 12345678
        // shows 12****78, abcd shows a**d, and abc stays unmasked.
        if (maskModel != null && maskModel.baseCell != null && maskedValue != null) {
            String maskValue = "";
            int maskLength = maskedValue.length();

            // keep the first and last characters visible and mask the rest
            if (maskLength >= 12) {
                for (int i = 0; i < maskLength - 8; i++) maskValue = maskValue + "*";
                maskValue = maskedValue.substring(0, 4)
                        + maskValue
                        + maskedValue.substring(maskedValue.length() - 4, maskedValue.length());
            } else if (maskLength >= 8) {

                for (int i = 0; i < maskLength - 4; i++) maskValue = maskValue + "*";
                maskValue = maskedValue.substring(0, 2)
                        + maskValue
                        + maskedValue.substring(maskedValue.length() - 2, maskedValue.length());


            } else if (maskLength >= 4) {

                for (int i = 0; i < maskLength - 2; i++) maskValue = maskValue + "*";
                maskValue = maskedValue.substring(0, 1)
                        + maskValue
                        + maskedValue.substring(maskedValue.length() - 1, maskedValue.length());
            } else {
                maskValue = maskedValue;
            }

            if (maskModel.baseCell instanceof EditCell) {
                EditCell editCell = (EditCell) maskModel.baseCell;
                // The cell keeps the full value as its actual value and shows only the masked
                // text.
                editCell.setActualValue(maskedValue);
                editCell.setDisplayText(maskValue);
            } else if (maskModel.baseCell instanceof StatusCell) {
                StatusCell statusCell = (StatusCell) maskModel.baseCell;
                statusCell.setActualValue(maskedValue);
                statusCell.setDisplayText(maskValue);
            }
        } else if (pageManager.getCurrentPage() != null && pageManager.getCurrentPage().variables != null && maskedFieldId != null && maskedValue != null) {
            // Without a cell the unmasked value is stored; unlike the inputFieldId step, no
            // containsKey check is made here.
            pageManager.getCurrentPage().setVariable(maskedFieldId, maskedValue);
        }

        if (secondaryModel != null && secondaryModel.baseCell != null && secondaryValue != null) {
            if (secondaryModel.baseCell instanceof EditCell) {
                EditCell editCell = (EditCell) secondaryModel.baseCell;
                editCell.setDisplayText(secondaryValue);
            } else if (secondaryModel.baseCell instanceof StatusCell) {
                StatusCell statusCell = (StatusCell) secondaryModel.baseCell;
                statusCell.setDisplayText(secondaryValue);
            }
        } else if (pageManager.getCurrentPage() != null && pageManager.getCurrentPage().variables != null && secondaryFieldId != null && secondaryValue != null) {
            pageManager.getCurrentPage().setVariable(secondaryFieldId, secondaryValue);
        }

        if (tertiaryModel != null && tertiaryModel.baseCell != null && tertiaryValue != null) {
            if (tertiaryModel.baseCell instanceof EditCell) {
                EditCell editCell = (EditCell) tertiaryModel.baseCell;
                editCell.setDisplayText(tertiaryValue);
            } else if (tertiaryModel.baseCell instanceof StatusCell) {
                StatusCell statusCell = (StatusCell) tertiaryModel.baseCell;
                statusCell.setDisplayText(tertiaryValue);
            }
        } else if (pageManager.getCurrentPage() != null && pageManager.getCurrentPage().variables != null && tertiaryFieldId != null && tertiaryValue != null) {
            pageManager.getCurrentPage().setVariable(tertiaryFieldId, tertiaryValue);
        }
    }
}
