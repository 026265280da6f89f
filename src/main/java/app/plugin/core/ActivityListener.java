/*
 * The bridge implements this and forwards both forms to the page as an onResult call.
 */
package app.plugin.core;

import org.json.JSONObject;

/**
 * Hears the results of an ActivityPlugin: a bare success flag, or a flag with its JSON details.
 */
public interface ActivityListener {
    void onResult(boolean result);
    void onResult(boolean result, JSONObject json);
}
