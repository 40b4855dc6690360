/*
 * Logs an analytics event by category, with optional JSON parameters.
 */
package com.calsanex.sdk_module_i;

import org.json.JSONObject;

public interface IAnaly {
    void AnalysisLog(String category, JSONObject param);
}
