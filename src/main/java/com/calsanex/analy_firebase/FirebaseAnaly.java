package com.calsanex.analy_firebase;

import android.app.Application;
import android.os.Bundle;

import com.calsanex.sdk_module_i.IAnaly;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;

import java.util.Iterator;

public class FirebaseAnaly implements IAnaly {
    private FirebaseAnalytics mFirebaseAnalytics;

    public void OnApplication(Application mainApp) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mainApp);
    }

    /**
     * Logs the event under the category, the JSON's fields as its parameters: numbers as long or
     * double, anything else as text. A null param logs no parameters.
     */
    @Override
    public void AnalysisLog(String category, JSONObject param) {
        Bundle bundle = null;
        if (param != null) {
            bundle = new Bundle();
            for (Iterator<String> keys = param.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = param.opt(key);
                if (value instanceof Integer || value instanceof Long) {
                    bundle.putLong(key, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    bundle.putDouble(key, ((Number) value).doubleValue());
                } else {
                    bundle.putString(key, String.valueOf(value));
                }
            }
        }
        mFirebaseAnalytics.logEvent(category, bundle);
    }
}
