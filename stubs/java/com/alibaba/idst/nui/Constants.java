// Stand-in for com.alibaba.idst.nui.Constants of the Alibaba Cloud NLS speech SDK (NUI; native code talking to
// the NLS gateway): the event, audio-state and mode values (see NativeNui).
package com.alibaba.idst.nui;

public class Constants {
    public enum NuiEvent {
        EVENT_ASR_PARTIAL_RESULT, EVENT_SENTENCE_END, EVENT_ASR_RESULT, EVENT_TRANSCRIBER_COMPLETE, EVENT_ASR_ERROR
    }

    /** Voiceprint events; the stand-in has no voiceprint service, so it sends none. */
    public enum NuiVprEvent {
    }

    public enum AudioState { STATE_OPEN, STATE_PAUSE, STATE_CLOSE }

    /** Push to talk: the dialog runs from startDialog to stopDialog. */
    public enum VadMode { TYPE_P2T }

    /** The stand-in writes no log, whatever the level. */
    public enum LogLevel { LOG_LEVEL_VERBOSE }

    private Constants() {
    }
}
