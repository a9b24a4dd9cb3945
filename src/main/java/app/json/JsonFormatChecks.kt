package app.json

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

/**
 * Json element serializers work only with the Json format: these throw IllegalStateException when
 * the decoder or encoder is not a Json one.
 */
internal fun verifyJsonDecoder(decoder: Decoder) {
	decoder as? JsonDecoder ?: throw IllegalStateException(
		"This serializer can be used only with Json format." +
			"Expected Decoder to be JsonDecoder, got ${decoder::class}"
	)
}

internal fun verifyJsonEncoder(encoder: Encoder) {
	encoder as? JsonEncoder ?: throw IllegalStateException(
		"This serializer can be used only with Json format." +
			"Expected Encoder to be JsonEncoder, got ${encoder::class}"
	)
}
