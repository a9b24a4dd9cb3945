/*
 * Processing step that has FixedFloatEncodable data encode itself with the encoder, then passes
 * each item on.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.FixedFloatEncodable
import kotlinx.coroutines.CoroutineScope

class FixedFloatEncodingProcessor(
    private val encoder: FixedFloatEncoder,
    coroutineScope: CoroutineScope
) : AbstractFlowProcessor<DefaultTimeoutConfig>(coroutineScope) {
    override suspend fun process(config: DefaultTimeoutConfig, data: BaseData): BaseData {
        (data as? FixedFloatEncodable)?.encode(encoder)
        return data
    }
}
