/*
 * Holds one shared Gson instance and turns models into JSON, logging any exception and returning
 * an empty string instead of throwing.
 */
package app.state

import android.util.Log

import com.google.gson.Gson

object ModelSerializer {

    @JvmField
    val gson: Gson = Gson()

    @JvmStatic
    fun toJson(obj: Any): String {
        return try {
            gson.toJson(obj)
        } catch (e: Exception) {
            Log.e("ClickLogger", "Convert model to json error: $e, model: $obj")
            ""
        }
    }

}
