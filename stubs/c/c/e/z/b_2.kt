// Gson's SerializedName under the name the model uses: hands on to the real Gson.
package c.c.e.z

typealias b_2 = com.google.gson.annotations.SerializedName
