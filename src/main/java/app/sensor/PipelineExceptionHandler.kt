package app.sensor

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class PipelineExceptionHandler(
   key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

   /**
    * Uncaught coroutine failures are only logged as warnings under the Pipeline name;
    * nothing is rethrown.
    */
   override fun handleException(context: CoroutineContext, exception: Throwable) {
      Logger.logWarning(
         Pipeline::class.java.simpleName,
         "Pipeline error occurred",
         emptyMap(),
         exception
      )
   }
}
