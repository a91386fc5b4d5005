/*
 * Holds one speech-recognition message as a nullable header and payload. The nested field names
 * keep the message's snake_case keys, and both parts stay null until something assigns them.
 */
package com.galrelor.bean

class ASVoiceBean {
    /**
     * header : {"namespace":"ASR","name":"Recognized","status":20000000,"message_id":"656c70b6694c4f19bb2170e77bc64e5b","task_id":"cefd08a6a4fd4b0abc4af2bec783f6ce","status_text":"成功"}
     * payload : {"result":"读取won","index":0,"confidence":0,"time":760,"status":1,"words":[]}
     */

    var header: Header? = null
    var payload: Payload? = null

    /**
     * Carries the message's routing and outcome data. status is a numeric code and status_text is
     * its readable form.
     */
    class Header(
            var message_id: String, // 656c70b6694c4f19bb2170e77bc64e5b
            var name: String, // Recognized
            var namespace: String, // ASR
            var status: Int, // 20000000
            var status_text: String, // 成功
            var task_id: String // cefd08a6a4fd4b0abc4af2bec783f6ce
    )

    /**
     * words is typed List<Any>, so its elements have no declared structure here. Callers must cast
     * them.
     */
    class Payload(
            var confidence: Double, // 0.0
            var index: Int, // 0
            var result: String, // 读取won
            var status: Int, // 1
            var time: Int, // 760
            var words: List<Any>
    )
}
