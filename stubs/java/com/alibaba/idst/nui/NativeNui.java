// Stand-in for com.alibaba.idst.nui.NativeNui of the Alibaba Cloud NLS speech SDK, whose recognizer is native
// code talking to the NLS gateway. This one runs the dialog the way the SDK does: it opens the audio, pulls
// PCM through onNuiNeedAudioData in real time and reports its loudness, and on stopDialog pauses the audio and
// sends the final event (EVENT_TRANSCRIBER_COMPLETE for service_type 4, else EVENT_ASR_RESULT). It has no
// recognizer, so the final result text is empty and no partial or sentence results are sent. A dialog without
// a token in the init parameters ends with EVENT_ASR_ERROR. Callbacks come from the dialog's own thread.
package com.alibaba.idst.nui;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class NativeNui {
    /** Result codes of the stand-in. */
    private static final int SUCCESS = 0;
    private static final int ERROR_INVALID_PARAMS = 240001;
    private static final int ERROR_NOT_INITIALIZED = 240002;
    private static final int ERROR_DIALOG_RUNNING = 240003;
    private static final int ERROR_NO_TOKEN = 240004;
    private static final int ERROR_AUDIO = 240005;
    private static final int ERROR_NO_DIALOG = 240006;

    /** 16 kHz, 16-bit mono: 32 bytes a millisecond; audio is pulled 40 ms at a time. */
    private static final int BYTES_PER_MS = 32;
    private static final int CHUNK_BYTES = 40 * BYTES_PER_MS;

    private static final NativeNui INSTANCE = new NativeNui();

    private INativeNuiCallback callback;
    private JSONObject initParams;
    private JSONObject params = new JSONObject();
    private Thread dialog;
    private volatile boolean stopRequested;

    public static NativeNui GetInstance() {
        return INSTANCE;
    }

    /** params needs app_key, url and an existing workspace folder. */
    public synchronized int initialize(INativeNuiCallback callback, String params, Constants.LogLevel level,
                                       boolean saveLog) {
        JSONObject json = parse(params);
        if (json == null || TextUtils.isEmpty(json.optString("app_key")) || TextUtils.isEmpty(json.optString("url"))
                || !new File(json.optString("workspace")).isDirectory()) {
            return ERROR_INVALID_PARAMS;
        }
        this.callback = callback;
        this.initParams = json;
        return SUCCESS;
    }

    public synchronized int setParams(String params) {
        if (initParams == null) {
            return ERROR_NOT_INITIALIZED;
        }
        JSONObject json = parse(params);
        if (json == null) {
            return ERROR_INVALID_PARAMS;
        }
        this.params = json;
        return SUCCESS;
    }

    public synchronized int startDialog(Constants.VadMode vadMode, String dialogParams) {
        if (initParams == null) {
            return ERROR_NOT_INITIALIZED;
        }
        if (dialog != null && dialog.isAlive()) {
            return ERROR_DIALOG_RUNNING;
        }
        // dialogParams is only checked to be valid JSON and is otherwise ignored, as is vadMode,
        // whereas the SDK applies both to the dialog it starts.
        if (!TextUtils.isEmpty(dialogParams) && parse(dialogParams) == null) {
            return ERROR_INVALID_PARAMS;
        }
        stopRequested = false;
        INativeNuiCallback cb = callback;
        boolean hasToken = !TextUtils.isEmpty(initParams.optString("token"));
        boolean transcriber = params.optInt("service_type", 0) == 4;
        dialog = new Thread(() -> runDialog(cb, hasToken, transcriber), "nui-dialog");
        dialog.start();
        return SUCCESS;
    }

    public int stopDialog() {
        synchronized (this) {
            if (dialog == null || !dialog.isAlive()) {
                return ERROR_NO_DIALOG;
            }
        }
        stopRequested = true;
        return SUCCESS;
    }

    /** Ends a running dialog, waits for it, then closes the audio. */
    public int release() {
        Thread running;
        INativeNuiCallback cb;
        synchronized (this) {
            if (initParams == null) {
                return ERROR_NOT_INITIALIZED;
            }
            running = dialog;
            cb = callback;
            dialog = null;
            callback = null;
            initParams = null;
            params = new JSONObject();
        }
        stopRequested = true;
        if (running != null && running != Thread.currentThread()) {
            try {
                running.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        cb.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE);
        return SUCCESS;
    }

    private void runDialog(INativeNuiCallback cb, boolean hasToken, boolean transcriber) {
        if (!hasToken) {
            cb.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, ERROR_NO_TOKEN, 0, null, null);
            return;
        }
        cb.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN);
        byte[] buffer = new byte[CHUNK_BYTES];
        long start = System.currentTimeMillis();
        long total = 0;
        while (!stopRequested) {
            int read = cb.onNuiNeedAudioData(buffer, CHUNK_BYTES);
            if (read < 0) {
                cb.onNuiAudioStateChanged(Constants.AudioState.STATE_PAUSE);
                cb.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, ERROR_AUDIO, read, null, null);
                return;
            }
            cb.onNuiAudioRMSChanged(loudness(buffer, read));
            // A recorder's read blocks until the audio is there; one that returns at once is paced to real time.
            total += read > 0 ? read : CHUNK_BYTES;
            long ahead = total / BYTES_PER_MS - (System.currentTimeMillis() - start);
            if (ahead > 0) {
                try {
                    Thread.sleep(ahead);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        cb.onNuiAudioStateChanged(Constants.AudioState.STATE_PAUSE);
        String name = transcriber ? "TranscriptionCompleted" : "RecognitionCompleted";
        String result = "{\"header\":{\"name\":\"" + name + "\",\"status\":20000000},\"payload\":{\"result\":\"\"}}";
        cb.onNuiEventCallback(transcriber ? Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE
                : Constants.NuiEvent.EVENT_ASR_RESULT, SUCCESS, 0, null, new AsrResult(result, true));
    }

    /** RMS of the 16-bit little-endian samples in dB below full scale; -160 for silence. */
    private static float loudness(byte[] pcm, int length) {
        int samples = length / 2;
        if (samples == 0) {
            return -160f;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            short sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += (double) sample * sample;
        }
        double rms = Math.sqrt(sum / samples);
        return rms == 0 ? -160f : (float) Math.max(-160, 20 * Math.log10(rms / 32768));
    }

    private static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
