/*
 * Holds the identifiers and endpoint string, grouped as one tracking record.
 */
package ly.img.engine.internal.model

class TrackingMetadata(
    val apiKey: String,
    val userId: String,
    val deviceId: String,
    val sessionId: String,
    val endpoint: String,
    val evaluationId: String,
)
