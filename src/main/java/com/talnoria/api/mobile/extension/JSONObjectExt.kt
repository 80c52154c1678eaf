/*
 * Adds lookups on org.json objects that return a caller-supplied default instead of throwing when
 * a key is missing or has the wrong type.
 */
package com.talnoria.api.mobile.extension

import org.json.JSONException
import org.json.JSONObject

fun JSONObject.getString(name: String, defValue: String): String {
    var result: String = defValue

    try {
        // The one-argument member call takes precedence over this extension, so it does not
        // recurse. Any exception leaves defValue in place after printing the stack trace.
        result = this.getString(name)!!
    } catch (ex: JSONException) {
        ex.printStackTrace()
    } catch (ex: Exception) {
        ex.printStackTrace()
    }

    return result
}

fun JSONObject.getJSONObject(name: String, defValue: JSONObject): JSONObject {
    var result: JSONObject = defValue

    try {
        result = this.getJSONObject(name)!!
    } catch (ex: JSONException) {
        ex.printStackTrace()
    } catch (ex: Exception) {
        ex.printStackTrace()
    }

    return result
}
