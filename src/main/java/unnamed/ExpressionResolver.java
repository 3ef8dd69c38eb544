/*
 * Resolves an expression taken from a parameter string and dispatches the result as text. One
 * shared instance is created with the first Context passed to getInstance. init stores the Session
 * and parses the data string. parseText splits the string with ResponseDispatcher.parseParameters
 * and passes its "text" entry through resolve. refresh sends the stored text to TextDispatcher.
 * release clears the shared instance and drops the context, session and parsed values.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evdelia.webaxn.ui.BaseCell;
import com.evdelia.webaxn.ui.ChoiceCell;
import com.evdelia.webaxn.ui.LabelCell;
import com.evdelia.webaxn.ui.StaticTextCell;
import com.evdelia.webaxn.ui.TextImageCell;
import com.evdelia.webaxn.ui.ValueInputCell;

import java.util.HashMap;

public class ExpressionResolver {

    private static ExpressionResolver instance;
    private Session session;
    private HashMap<String, String> values;
    private Context context;
    private String text;

    private ExpressionResolver(Context ctx) {
        context = ctx;
    }

    /**
     * Later calls return the existing instance and ignore their Context until release clears it.
     */
    public static ExpressionResolver getInstance(Context ctx) {
        if (instance == null) {
            instance = new ExpressionResolver(ctx);
        }
        return instance;
    }
    public void refresh() {
        TextDispatcher.dispatch(context, text);
    }

    public void release() {
        if (instance != null)
            instance = null;
        if (values != null) {
            values.clear();
            values = null;
        }
        context = null;
        session = null;
    }

    // Text of the form $name$ is looked up as a cell or a page variable; other text is returned as is.
    public String resolve(String text) {
        // Null or empty input yields null, not the input. A $name$ lookup needs init to have set
        // the session.
        if (!TextUtils.isEmpty(text)) {
            if (!text.startsWith("$") || !text.endsWith("$")) {
                return text;
            }
            String name = text.substring(1, text.length() - 1);
            if (session.getCurrentPage() != null) {
                CellModel cellModel = session.getCurrentPage().findCellModel(name, null);
                BaseCell baseCell;
                // A found cell of any other type yields null. Only a missing model, or a model
                // without a cell, falls back to page variables, e.g. "$total$" reads
                // variables.get("total").
                if (cellModel != null && (baseCell = cellModel.cell) != null) {
                    if (baseCell instanceof ValueInputCell) {
                        return ((ValueInputCell) baseCell).getValue();
                    }
                    if (baseCell instanceof ChoiceCell) {
                        return ((ChoiceCell) baseCell).getSelectedValue();
                    }
                    if (baseCell instanceof TextImageCell ||
                            baseCell instanceof LabelCell ||
                            baseCell instanceof StaticTextCell) {
                        return cellModel.text;
                    }
                } else if (session.getCurrentPage().variables != null) {
                    return session.getCurrentPage().variables.get(name);
                }
            }
        }
        return null;
    }

    public void parseText(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (values != null)
                values.clear();
            values = ResponseDispatcher.parseParameters(text);
            if(values.size()>0){
                this.text = resolve(values.get("text"));
            }
        }
    }

    public void init(CellModel cellModel,
                     RootIdentifier rootIdentifier,
                     ActivityState activityState,
                     WebStore webStore,
                     Session session,
                     String data)
    {
        this.session = session;
        // Cleared first because parseText keeps the old text when data is empty or holds no
        // parameters.
        text = null;
        parseText(data);
    }
}
