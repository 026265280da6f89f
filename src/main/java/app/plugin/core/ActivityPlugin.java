/*
 * Stores the activity and ActivityListener that subclasses reach through public fields, along with
 * onResume, onPause and onActivityResult hooks whose base versions only throw.
 */
package app.plugin.core;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityPlugin {
    public AppCompatActivity activity = null;
    public ActivityListener listener = null;

    public ActivityPlugin(String name, AppCompatActivity activity, ActivityListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onResume() {
        throw null;
    }

    public void onPause() {
        throw null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        throw null;
    }
}
