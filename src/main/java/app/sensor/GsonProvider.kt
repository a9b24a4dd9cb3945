/*
 * Builds Gson instances that write null fields. Each get() call creates a new instance, and
 * InstanceHolder holds one shared provider.
 */
package app.sensor

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.internal.Factory

class GsonProvider : Factory<Gson> {

   override fun get(): Gson {
      val gson = GsonBuilder()
         // Include null fields in serialized output.
         .serializeNulls()
         .create()
      return gson
   }

   object InstanceHolder {
      @JvmField
      val instance: GsonProvider = GsonProvider()
   }
}
