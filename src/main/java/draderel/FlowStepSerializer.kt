/*
 * Serializes and deserializes FlowStep by hand as a structure with one optional boolean field,
 * possible_skip, at index 0. The descriptor and childSerializers describe that single element for
 * the serialization framework. Decoding accepts both sequential and indexed formats, and encoding
 * can omit the field when it holds FlowStep's default.
 */
package draderel

import com.evtavio.ks3edgewallet.core.flow.FlowStep
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object FlowStepSerializer : GeneratedSerializer<FlowStep> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.evtavio.ks3edgewallet.core.flow.FlowStep") {
            element<Boolean>("possible_skip", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer())

    override fun deserialize(decoder: Decoder): FlowStep {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // possibleSkipSeen tells an absent field apart from an explicit false, so FlowStep's own
        // default applies only when the field is missing.
        var possibleSkip = false
        var possibleSkipSeen = false
        // Formats that decode sequentially have the single element read directly, on the
        // assumption that it is present.
        if (composite.decodeSequentially()) {
            possibleSkip = composite.decodeBooleanElement(descriptor, 0)
            possibleSkipSeen = true
        } else {
            // Otherwise fields arrive by index until DECODE_DONE. A repeated possible_skip keeps
            // the last value, and any index other than 0 is rejected.
            while(true) {
                val index = composite.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                if (index == 0) {
                    possibleSkip = composite.decodeBooleanElement(descriptor, 0)
                    possibleSkipSeen = true
                }
                else throw SerializationException("An unknown field for index $index")
            }
        }
        composite.endStructure(descriptor)
        // A missing optional field keeps the constructor's default value
        return if (possibleSkipSeen) FlowStep(possibleSkip) else FlowStep()
    }

    /**
     * If the format omits defaults and possibleSkip equals FlowStep().possibleSkip, the output is
     * an empty structure; any other value is written under possible_skip.
     */
    override fun serialize(encoder: Encoder, value: FlowStep) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // The field is skipped when it holds its default and the format omits defaults
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.possibleSkip != FlowStep().possibleSkip) {
            composite.encodeBooleanElement(descriptor, 0, value.possibleSkip)
        }
        composite.endStructure(descriptor)
    }
}
