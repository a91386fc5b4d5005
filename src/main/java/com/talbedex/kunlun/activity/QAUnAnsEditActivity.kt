/*
 * Lets a user answer a question either by typing text or by recording speech that the NativeNui
 * engine transcribes live into a text view, then submits the answer to the server. initViews picks
 * the mode from intent extras and changeStatus switches panels; voice mode first fetches a speech
 * token over the network, then doInit builds the AudioRecord, initializes the engine with this
 * activity as its callback and prepares a countdown timer. Once a dialog starts on the background
 * handler thread, the engine drives recording through onNuiAudioStateChanged and pulls samples
 * through onNuiNeedAudioData, which also copies them to a PCM file. On submit, text goes straight
 * to createAnswer or updateAnswer, while voice first uploads the PCM file and passes the server's
 * returned data as the answer content with type 1.
 */
package com.talbedex.kunlun.activity

import android.content.Context
import android.graphics.Color
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Lifecycle

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider

import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.CommonUtils
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.INativeNuiCallback
import com.alibaba.idst.nui.KwsResult
import com.alibaba.idst.nui.NativeNui
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.talbedex.kunlun.R
import com.talbedex.kunlun.base.BaseActivity
import com.talbedex.kunlun.base.KlApplication
import com.talbedex.kunlun.ui.LineWaveVoiceView
import com.talbedex.kunlun.utils.JumpIntent
import com.talbedex.kunlun.utils.ToastHelper
import com.galrelor.api.Api
import com.galrelor.api.ApiConstants
import com.galrelor.base.MyObserver
import com.galrelor.bean.ASVoiceBean
import com.galrelor.bean.HttpRespond
import com.galrelor.bean.MessageEvent
import com.galrelor.utils.CleanMessageUtil
import com.galrelor.utils.CommonUtil
import com.galrelor.utils.DateUtils
import com.galrelor.utils.DensityUtils
import com.galrelor.utils.FileUtil
import com.galrelor.utils.SoftInputUtil
import com.galrelor.utils.SystemUtil
import com.galrelor.utils.WavUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class QAUnAnsEditActivity : BaseActivity(), INativeNuiCallback {
    /**
     * Speech token returned by getPcmToken; while it is empty, entering voice mode fetches it
     * instead of calling doInit, and it is passed as "token" in genInitParams.
     */
    private var aliyToken: String? = null
    /**
     * Created in doInit and started when audio opens; it counts down VOICE_TIME_MAX and posts
     * stopDialog when it runs out, and changePlayState state 2 cancels it.
     */
    var downTimer:CountDownTimer? = null
    /**
     * Open stream to the PCM file during a recording; opened in writeDataTOFile, written in
     * onNuiNeedAudioData, closed and nulled on pause so further writes are skipped.
     */
    private var fos: FileOutputStream? = null
    /**
     * True while a recording is in progress; set from startDialog on the handler thread and from
     * changePlayState, and checked to block submitting or switching to text mid-recording.
     */
    var isPlaying = false
    /**
     * Microphone source; non-null only between doInit and a release in onStop, onDestroy or the
     * engine's close state, so doInit rebuilds it, and re-initializes the engine, whenever it is
     * null.
     */
    private var mAudioRecorder: AudioRecord? = null
    /**
     * Background thread whose handler runs the startDialog and stopDialog calls on the engine;
     * created on the first switch to voice mode and kept afterwards.
     */
    private var mHanderThread: HandlerThread? = null
    var mHandler: Handler? = null
    /**
     * Set when engine initialize returns 0, cleared in onStop and on the close audio state;
     * checkNotInitToast refuses to stop a recording while it is false.
     */
    private var  mInit:Boolean = false
    /**
     * Pixel height the transcript view may fill before showText scrolls it; set from 289dp in
     * voice mode.
     */
    private var    maxTxteHeight = 0
    /**
     * Question id from the intent, sent as questionId when creating an answer and passed on to the
     * detail screen.
     */
    var qaId: Int =0
    /**
     * Wall-clock millis when audio opened; the timer ticks and the pause handler measure elapsed
     * recording time from it.
     */
    private var recTime: Long = 0
    /**
     * Directory holding ansVoiceTest.pcm; set by initSamplePath inside doInit, so it stays null
     * until voice mode has initialized.
     */
    protected var samplePath: String? = null
    /**
     * Current mode: 0 is text entry, anything else shows the voice panel; the submit button treats
     * only 1 as voice.
     */
    var type: Int = 0
    /**
     * Seconds shown on the timer: seconds remaining while recording, elapsed seconds once paused.
     */
    var voiceTime: Long = 0
    /**
     * Existing answer id, -1 by default; any value above 0 makes submissions update that answer
     * instead of creating one.
     */
    var answerId: Int = -1

    /**
     * Latest partial transcript: the committed sentences plus the sentence in progress.
     */
    private var testResult = ""

    /**
     * Committed transcript built by appending each finished sentence; reset when a new recording
     * opens.
     */
    private var endResult = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_ans_edit_layout
    }

    override fun initViews() {
        // The three extras supply the question id, the starting mode and, when editing, the
        // existing answer id.
        qaId = intent.getIntExtra("JUMP_TITLE", 0)
        type = intent.getIntExtra("JUMP_URL", 0)
        answerId = intent.getIntExtra("JUMP_TUTOR", -1)
        changeStatus(type)
    }


    /**
     * Switches between the text panel and the voice panel and restyles the right title button as
     * the submit button; it also stores the mode in type, which the submit handler reads.
     */
    fun changeStatus(textType: Int) {
        type = textType
        if (textType == 0) {
            findViewById<LinearLayout>(R.id.rl_edit).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.voiceQALayout).visibility = View.GONE
            initSupponBar("输入解答")
            findViewById<EditText>(R.id.et_content_comment).movementMethod = ScrollingMovementMethod.getInstance()
            findViewById<EditText>(R.id.et_content_comment).setFocusable(true)
            findViewById<EditText>(R.id.et_content_comment).setFocusableInTouchMode(true)
            findViewById<EditText>(R.id.et_content_comment).requestFocus()
            // Posting waits until the view is attached and laid out, so the soft keyboard can
            // attach to the focused field.
            findViewById<EditText>(R.id.et_content_comment).post {
                SoftInputUtil.showSoftInput(
                    this@QAUnAnsEditActivity,
                    findViewById<EditText>(R.id.et_content_comment)
                )
            }
        } else {
            findViewById<LinearLayout>(R.id.rl_edit).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.voiceQALayout).visibility = View.VISIBLE
            initSupponBar("输入解答")
            findViewById<TextView>(R.id.tvAsrVoice).movementMethod = ScrollingMovementMethod.getInstance()
            // Cap on the transcript height used by showText; converted via DensityUtils, e.g.
            // 867px if that returns 289 times a density of 3.
            maxTxteHeight = DensityUtils.dip2px(this, 289f)
            // The thread is kept across mode switches, so repeated switches reuse one handler.
            if (mHanderThread == null) {
                mHanderThread = HandlerThread("process_thread")
                mHanderThread!!.start()
                mHandler = Handler(mHanderThread!!.looper)
            }
            // Without a token the engine can't be initialized, so the token request runs first and
            // calls doInit itself on success.
            if (TextUtils.isEmpty(aliyToken)) {
                getPcmToken()
            } else {
                doInit()
            }
        }
        rightTv.visibility = View.VISIBLE
        rightTv.text = "完成"
        rightTv.setTextColor(Color.parseColor("#FFFFFF"))
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f)
        rightTv.setBackgroundResource(R.drawable.register_student_share_shape)
    }

    override fun initEvent() {
        // Submit: voice mode uploads the recording first; text mode sends the trimmed text
        // directly, with answerId deciding between update and create.
        rightTv.setOnClickListener {
            hideSoftKeyboard()
            if(!CommonUtil.isClickable())return@setOnClickListener
            if(type == 1){
                // The PCM file is still being written while recording, so submission waits until
                // recording stops.
                if(isPlaying){
                    ToastHelper.show("请先停止录制！")
                    return@setOnClickListener
                }
                uploadPcm()
            }else{
                val content = findViewById<EditText>(R.id.et_content_comment).text.toString()
                if (TextUtils.isEmpty(content.trim())) {
                    ToastHelper.show("还未输入解答")
                    return@setOnClickListener
                }
                if(answerId>0){
                    updateAnswer(0,findViewById<EditText>(R.id.et_content_comment).text.toString().trim())
                }else{
                    createAnswer(0,findViewById<EditText>(R.id.et_content_comment).text.toString().trim())
                }
            }

        }
        findViewById<LinearLayout>(R.id.ll_changeText).setOnClickListener {
            hideSoftKeyboard()
            if(!CommonUtil.isClickable())return@setOnClickListener
            if(isPlaying){
                ToastHelper.show("请先停止录制！")
                return@setOnClickListener
            }
            changeStatus(0)
        }
        // Switching to voice needs microphone and storage permissions; partial grants only show a
        // toast.
        findViewById<LinearLayout>(R.id.ll_changeVoice).setOnClickListener {
            hideSoftKeyboard()
            if(!CommonUtil.isClickable())return@setOnClickListener
            XXPermissions.with(this@QAUnAnsEditActivity)
                .permission(Permission.RECORD_AUDIO)
                .permission(*Permission.Group.STORAGE)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        if (all) {
                            // Runs changeStatus(1) on the main loop 200ms later rather than inside
                            // the permission callback.
                            KlApplication.objToMainLoopDelay(object : Runnable{
                                override fun run() {
                                    changeStatus(1)
                                }
                            },200)
                        } else {
                            ToastHelper.show("没有权限")
                        }
                    }
                    override fun onDenied(
                        permissions: MutableList<String>,
                        never: Boolean
                    ) {
                        // On denial the permission settings screen opens for the missing
                        // permissions.
                        XXPermissions.startPermissionActivity(this@QAUnAnsEditActivity, permissions)
                    }
                })


        }
        // Record toggle: when idle it re-initializes the engine if a token exists and starts a
        // dialog; when recording it marks the state finished and asks the engine to stop.
        findViewById<RelativeLayout>(R.id.voiceBtn).setOnClickListener  {
            hideSoftKeyboard()
            if(!CommonUtil.isClickable())return@setOnClickListener
            XXPermissions.with(this@QAUnAnsEditActivity)
                .permission(Permission.RECORD_AUDIO)
                .permission(*Permission.Group.STORAGE)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        if (all) {
                            if(!isPlaying){
                                // doInit does nothing while mAudioRecorder exists, so this only
                                // rebuilds recorder and engine after onStop or the close state
                                // released them.
                                if (!TextUtils.isEmpty(aliyToken)) doInit()
                                startDialog()
                            }else{
                                // Stopping is refused with a toast when the engine isn't
                                // initialized.
                                if (!checkNotInitToast()) {
                                    return
                                }
                                // The UI is switched to finished before the stop request is posted
                                // to the handler thread.
                                changePlayState(voiceTime,2)
                                mHandler!!.post { NativeNui.GetInstance().stopDialog() }
                            }

                        } else {
                            ToastHelper.show("没有权限")
                        }
                    }

                    override fun onDenied(
                        permissions: MutableList<String>,
                        never: Boolean
                    ) {
                        XXPermissions.startPermissionActivity(this@QAUnAnsEditActivity, permissions)
                    }
                })
        }
    }

    /**
     * Leaving the screen ends any recording in the UI and releases the engine and microphone; the
     * cleared mInit and null recorder make the next record tap run doInit again.
     */
    override fun onStop() {
        super.onStop()
        if (isPlaying) changePlayState(voiceTime, 2)
        NativeNui.GetInstance().release()
        mAudioRecorder?.release()
        mAudioRecorder = null
        mInit = false
    }


    /**
     * Posts a new answer for qaId; type is 0 for text content and 1 when content is the data
     * returned by the voice upload.
     */
    fun createAnswer( type:Int, content:String) {
        val params = JSONObject()
        try {
            params.put("questionId", qaId)
            params.put("type", type)
            params.put("content", content)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body: RequestBody =
            params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        Api.getApiInstance().execute(
            Api.getApi().createAnswer(token, body),
            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
            object : MyObserver<HttpRespond<*>>() {
                override fun onSuccess(httpRespond: HttpRespond<*>) {
                    dismissLoadingDialog()
                    // A code of 0 means success: other screens are notified through EventBus and
                    // the detail screen opens for this question; otherwise the server's message is
                    // shown, or a generic one when it is empty.
                    if (httpRespond.code == 0) {
                        ToastHelper.show("回答成功")
                        EventBus.getDefault().post(MessageEvent("导师回答"))
                        val bundle = Bundle()
                        bundle.putInt(ApiConstants.TITLE, qaId)
                        bundle.putBoolean("JUMP_TUTOR", true)
                        JumpIntent.jump(this@QAUnAnsEditActivity, QADetailActivity::class.java, bundle, true)
                    } else {
                        if (!TextUtils.isEmpty(httpRespond.message)) {
                            httpRespond.message?.let { ToastHelper.show(it) }
                        } else {
                            ToastHelper.show("出了一点小问题，请返回重试！")
                        }
                    }
                }
                override fun onFail(e: Throwable) {
                    dismissLoadingDialog()
                    ToastHelper.show("出了一点小问题，请返回重试！")
                }
            })
    }

    /**
     * Same request flow as createAnswer, but keyed by answerId, and on success it closes this
     * screen after the EventBus post.
     */
    fun updateAnswer( type:Int, content:String) {
        val params = JSONObject()
        try {
            params.put("id",answerId)
            params.put("type", type)
            params.put("content", content)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body: RequestBody =
            params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        Api.getApiInstance().execute(
            Api.getApi().updateAnswer(token, body),
            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
            object : MyObserver<HttpRespond<*>>() {
                override fun onSuccess(httpRespond: HttpRespond<*>) {
                    dismissLoadingDialog()
                    if (httpRespond.code == 0) {
                        ToastHelper.show("回答成功")
                        EventBus.getDefault().post(MessageEvent("导师回答"))
                        val bundle = Bundle()
                        bundle.putInt(ApiConstants.TITLE, qaId)
                        bundle.putBoolean("JUMP_TUTOR", true)
                        finish()
                    } else {
                        if (!TextUtils.isEmpty(httpRespond.message)) {
                            httpRespond.message?.let { ToastHelper.show(it) }
                        } else {
                            ToastHelper.show("出了一点小问题，请返回重试！")
                        }
                    }
                }
                override fun onFail(e: Throwable) {
                    dismissLoadingDialog()
                    ToastHelper.show("出了一点小问题，请返回重试！")
                }
            })
    }


    /**
     * Checks that the transcript is not blank and the recording file exists, uploads the file as
     * the multipart field "file", and on success chains into updateAnswer or createAnswer with
     * type 1. The loading dialog shown here stays up through the chained request and is dismissed
     * by its callbacks; each failure path here dismisses it directly.
     */
    private fun uploadPcm() {
        val file: File = File("$samplePath/ansVoiceTest.pcm")
        val content =findViewById<TextView>(R.id.tvAsrVoice).text.toString()
        if (TextUtils.isEmpty(content.trim())) {
            ToastHelper.show("还未输入解答")
            return
        }
        if (!file.exists()) {
            ToastHelper.show("并无音频文件，请重新录制！")
            return
        }
        showLoadingDialog()
        val fileBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData("file", file.name, fileBody)
        Api.getApiInstance().execute(
            Api.getApi().uploadPcm(token, part),
            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
            object : MyObserver<HttpRespond<*>>() {
                override fun onSuccess(httpRespond: HttpRespond<*>) {
                    if (httpRespond.code == 0) {
                        // The returned data becomes the answer content; a success code with null
                        // data is treated as an upload failure.
                        if(httpRespond.data!=null){
                            if(answerId>0){
                                updateAnswer(1,httpRespond.data.toString())
                            }else{
                                createAnswer(1,httpRespond.data.toString())
                            }
                        }else if(httpRespond.data==null){
                            dismissLoadingDialog()
                            ToastHelper.show("录音上传失败，请返回重试！")
                        }
                    } else {
                        dismissLoadingDialog()
                        if (!TextUtils.isEmpty(httpRespond.message)) {
                            httpRespond.message?.let { ToastHelper.show(it) }
                        } else {
                            ToastHelper.show("出了一点小问题，请返回重试！")
                        }
                    }
                }

                override fun onFail(e: Throwable?) {
                    dismissLoadingDialog()
                    ToastHelper.show("出了一点小问题，请返回重试！")
                }
            })
    }
    /**
     * Requests the speech token; on success with non-null data it stores it and immediately runs
     * doInit. Null data on success leaves the token empty, so the next entry into voice mode
     * requests it again.
     */
    private fun getPcmToken() {
        showLoadingDialog()
        Api.getApiInstance().execute(
            Api.getApi().getPcmToken(token),
            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
            object : MyObserver<HttpRespond<*>>() {
                override fun onSuccess(httpRespond: HttpRespond<*>) {
                    dismissLoadingDialog()
                    if (httpRespond.code == 0) {
                        if(httpRespond.data!=null){
                            aliyToken = httpRespond.data.toString()
                            doInit()
                        }
                    } else {
                        if (!TextUtils.isEmpty(httpRespond.message)) {
                            httpRespond.message?.let { ToastHelper.show(it) }
                        } else {
                            ToastHelper.show("出了一点小问题，请返回重试！")
                        }
                    }
                }
                override fun onFail(e: Throwable) {
                    dismissLoadingDialog()
                    ToastHelper.show("出了一点小问题，请返回重试！")
                }
            })
    }


    /**
     * Builds the recorder, engine and timer once per recorder lifetime; the whole body is skipped
     * while mAudioRecorder is non-null. It copies the engine's asset data, sets samplePath,
     * creates a mono 16-bit recorder at SAMPLE_RATE with the minimum buffer size, initializes the
     * engine with genInitParams and this callback, and finally applies genParams.
     */
    fun doInit(){
        if(mAudioRecorder==null){
            // If the assets can't be copied, nothing is created and mInit stays false, so a later
            // stop tap reports not initialized.
            if (!CommonUtils.copyAssetsData(this)) {
                ToastHelper.show("初始化失败，请返回重试")
                return
            }
            initSamplePath(this)
            val debugPath = CommonUtils.getModelPath(this)
            val bufferSize = AudioRecord.getMinBufferSize(
                SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
            )
            mAudioRecorder = AudioRecord(
                MediaRecorder.AudioSource.CAMCORDER,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize
            )
            val ret = NativeNui.GetInstance().initialize(
                this,
                genInitParams(debugPath),
                Constants.LogLevel.LOG_LEVEL_VERBOSE,
                false
            )
            // A non-zero result leaves mInit false, but the recorder and timer are still created,
            // so doInit will not retry while the recorder lives.
            if (ret == 0) {
                mInit = true
            }

            // Ticks once a second over VOICE_TIME_MAX; it is started only when the engine reports
            // audio open.
            downTimer = object : CountDownTimer(VOICE_TIME_MAX, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Remaining seconds come from the wall clock rather than millisUntilFinished;
                    // e.g. 12500ms after recTime gives (360000 - 12500) / 1000 = 347.
                    voiceTime = (VOICE_TIME_MAX - Math.abs(System.currentTimeMillis() - recTime)) / 1000
                    changePlayState(voiceTime,1)
                }
                // At the limit the UI shows the full 360 seconds as finished and the stop request
                // goes to the handler thread, as a manual stop does.
                override fun onFinish() {
                    ToastHelper.show("已达到最大录音时长")
                    isPlaying =false
                    changePlayState(VOICE_TIME_MAX / 1000,2)
                    mHandler!!.post { NativeNui.GetInstance().stopDialog() }
                }
            }

            NativeNui.GetInstance().setParams(genParams())
        }

    }
    /**
     * Maximum recording length in milliseconds: 360000ms, i.e. 360 seconds; divided by 1000
     * wherever it is shown on the timer.
     */
    var VOICE_TIME_MAX: Long = 360000
    /**
     * Runtime engine parameters as a JSON string: the nls_config flags turn on intermediate
     * results, punctuation prediction, ignoring sentence timeout and inverse text normalization,
     * with service_type 4. On a JSON error it returns the empty string.
     */
    private fun genParams(): String {
        var params = ""
        try {
            val nls_config = com.alibaba.fastjson.JSONObject()
            nls_config["enable_intermediate_result"] = true
            nls_config["enable_punctuation_prediction"] = true
            nls_config["enable_ignore_sentence_timeout"] = true
            nls_config["enable_inverse_text_normalization"] = true
            val parameters = com.alibaba.fastjson.JSONObject()
            parameters["nls_config"] = nls_config
            parameters["service_type"] = 4
            params = parameters.toString()
        } catch (e: com.alibaba.fastjson.JSONException) {
            e.printStackTrace()
        }
        return params
    }

     /**
      * Sample rate in Hz shared by getMinBufferSize and the AudioRecord constructor so both agree.
      */
     val SAMPLE_RATE = 16000

    /**
     * Engine initialize parameters as a JSON string: app key, the fetched token, the service
     * endpoint, the device id and the workspace path from CommonUtils.getModelPath.
     */
    private fun genInitParams(workpath: String): String {
        var params = ""
        try {
            val parameters = com.alibaba.fastjson.JSONObject()
            parameters["app_key"] = "YOUR_APP_KEY"
            parameters["token"] = aliyToken
            parameters["url"] = "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1"
            parameters["device_id"] = SystemUtil.getDeviceId()
            parameters["workspace"] = workpath
            params = parameters.toString()
        } catch (e: com.alibaba.fastjson.JSONException) {
            e.printStackTrace()
        }
        return params
    }

    /**
     * Starts a push-to-talk dialog on the handler thread; isPlaying becomes true only when the
     * engine returns 0, otherwise the toast includes the returned code.
     */
    fun startDialog() {
        mHandler!!.post {
            val ret = NativeNui.GetInstance().startDialog(
                Constants.VadMode.TYPE_P2T,
                genDialogParams()
            )
            if (ret != 0) {
                ToastHelper.show("出了点小问题，请返回重试！ $ret")
            } else {
                isPlaying = true
            }

        }
    }

     /**
      * Returns whether the engine is initialized; the toast is posted with runOnUiThread so the
      * check can run on any thread.
      */
     fun checkNotInitToast(): Boolean {
        if (!mInit) {
            this@QAUnAnsEditActivity.runOnUiThread {
                Toast.makeText(
                    this@QAUnAnsEditActivity,
                    "not init yet",
                    Toast.LENGTH_LONG
                ).show()
            }
            return false
        }
        return true
    }

    /**
     * Dialog parameters: the string of an empty JSON object, or the empty string if fastjson
     * throws.
     */
    private fun genDialogParams(): String {
        var params = ""
        params = try {
            val dialog_param = com.alibaba.fastjson.JSONObject()
            dialog_param.toString()
        } catch (e: com.alibaba.fastjson.JSONException) {
            e.printStackTrace()
            ""
        }
        return params
    }

    private val gson = Gson()
    /**
     * Engine callback that turns recognition events into transcript text and timer state. Finished
     * sentences are appended to endResult, partial results are shown as endResult plus the current
     * fragment, and the result event redisplays endResult after marking the recording finished.
     */
    override fun onNuiEventCallback(
        event: Constants.NuiEvent?,
        resultCode: Int,
        arg2: Int,
        kwsResult: KwsResult?,
        asrResult: AsrResult?,
    ) {
        if (event == Constants.NuiEvent.EVENT_ASR_RESULT) {
            changePlayState(voiceTime,2)
            showText(findViewById<TextView>(R.id.tvAsrVoice), endResult)
        } else if (event == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
            // The partial JSON is parsed into ASVoiceBean; a null parse returns early and an empty
            // payload result leaves the view unchanged.
            val bean = gson!!.fromJson(asrResult?.asrResult, ASVoiceBean::class.java) ?: return
            if (!TextUtils.isEmpty(bean.payload?.result)) {
                testResult = endResult + bean.payload?.result
                showText(findViewById<TextView>(R.id.tvAsrVoice), testResult)
            }
        } else if (event == Constants.NuiEvent.EVENT_SENTENCE_END) {
            val bean = gson!!.fromJson(asrResult?.asrResult, ASVoiceBean::class.java) ?: return
            if (!TextUtils.isEmpty(bean.payload?.result)) {
                // Only non-empty sentence results are appended, so e.g. "ab" then "cd" yields
                // "abcd" with no separator.
                endResult += bean.payload?.result
                showText(findViewById<TextView>(R.id.tvAsrVoice), endResult)
            }
        }else if (event == Constants.NuiEvent.EVENT_ASR_ERROR) {
            // On error the transcript is cleared and the timer reset to 0 seconds, with the
            // engine's result code in the message.
            this@QAUnAnsEditActivity.runOnUiThread {
                ToastHelper.show("语音识别失败，请返回重试！ $resultCode")
            }
            showText(findViewById<TextView>(R.id.tvAsrVoice), "")
            changePlayState(0L,2)
        } else if (event == Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE) {
            // Completion only sets the UI to finished; the transcript stays as last shown.
            changePlayState(voiceTime,2)
        }
    }

    override fun onNuiVprEventCallback(event: Constants.NuiVprEvent?) {
    }

    /**
     * Engine reports about the audio source drive the local recording: open starts a fresh file
     * and the timer, pause stops the microphone and closes the file, close releases the recorder.
     */
    override fun onNuiAudioStateChanged(state: Constants.AudioState?) {
        if (state == Constants.AudioState.STATE_OPEN) {
            // recTime is taken before the timer starts so the first tick measures from this
            // moment; the timer first shows the full 360 seconds.
            recTime = System.currentTimeMillis()
            voiceTime = 0
            changePlayState(VOICE_TIME_MAX / 1000,1)
            showText(findViewById<TextView>(R.id.tvAsrVoice), "")
            // The file stream is opened before startRecording, so the first samples pulled by
            // onNuiNeedAudioData already have a stream to write to.
            writeDataTOFile()
            endResult = ""
            testResult =""
            mAudioRecorder?.startRecording()
            findViewById<LineWaveVoiceView>(R.id.voiceIng)?.startRecord()
            downTimer?.start()
        } else if (state == Constants.AudioState.STATE_CLOSE) {
            // The recorder is dropped and mInit cleared, so the next recording goes through doInit
            // and re-initializes the engine.
            mAudioRecorder?.release()
            mAudioRecorder = null
            mInit = false
        } else if (state == Constants.AudioState.STATE_PAUSE) {
            // Elapsed seconds, e.g. 42300ms after recTime shows 42; this replaces the countdown
            // value set by the timer.
            voiceTime = (Math.abs(System.currentTimeMillis() - recTime)) / 1000
            changePlayState(voiceTime,2)
            mAudioRecorder?.stop()
            try {
                if (fos != null) {
                    fos!!.close()
                    fos = null
                }
            } catch (e: IOException) {
            }
            // Runs on the same file path that uploadPcm later sends.
            WavUtils.makeWav(File("$samplePath/ansVoiceTest.pcm"))
        }
    }

    /**
     * Starts a new recording file: closes any open stream, deletes the previous ansVoiceTest.pcm
     * and opens a fresh one, so only the latest recording is kept. A FileNotFoundException is only
     * logged and leaves fos null, so samples still reach the engine but are not saved; an
     * IllegalStateException is rethrown.
     */
    private fun writeDataTOFile(): FileOutputStream? {
        try {
            if (fos != null) {
                fos!!.close()
                fos = null
            }
            val f = File("$samplePath/ansVoiceTest.pcm")
            if (f.exists()) {
                f.delete()
            }
            fos = FileOutputStream(f)
        } catch (e: IllegalStateException) {
            Log.e("AudioRecorder", e.message!!)
            throw IllegalStateException(e.message)
        } catch (e: FileNotFoundException) {
            Log.e("AudioRecorder", e.message!!)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return fos
    }

    /**
     * Points samplePath at the external cache directory; creation is attempted twice and a second
     * failure throws RuntimeException, which aborts doInit.
     */
    private fun initSamplePath(context: Context) {
        samplePath  = context.getExternalCacheDir().toString()
        if (!FileUtil.makeDir(samplePath)) {
            if (!FileUtil.makeDir(samplePath)) {
                throw RuntimeException("创建临时目录失败 :$samplePath")
            }
        }
    }

    /**
     * Sets the text on the UI thread; for the transcript view it also scrolls so the newest lines
     * stay visible, resetting to the top when the text is empty.
     */
    private fun showText(who: TextView, text: String) {
        runOnUiThread {
            who.text = text
            if (who == findViewById<TextView>(R.id.tvAsrVoice)) {
                if ("" == text) {
                    findViewById<TextView>(R.id.tvAsrVoice).scrollTo(0, 0)
                } else {
                    // Scrolling happens only once the content is taller than maxTxteHeight, and
                    // then leaves two extra lines of room; e.g. 20 lines of 50px give needH 1000
                    // and, with a cap of 867, scrollY = 1000 + 100 - 867 = 233.
                    val needH = findViewById<TextView>(R.id.tvAsrVoice).lineCount * findViewById<TextView>(R.id.tvAsrVoice).lineHeight
                    if (needH > maxTxteHeight) {
                        val scrollY = needH + (findViewById<TextView>(R.id.tvAsrVoice).lineHeight * 2) - maxTxteHeight
                        findViewById<TextView>(R.id.tvAsrVoice).scrollTo(0, scrollY)
                    }
                }
            }
        }
    }

    /**
     * Engine pull for audio: fills buffer from the microphone and returns the read result, or -1
     * when the recorder is null or not initialized. Each read returning anything other than -3
     * also writes the buffer to the open file.
     */
    override fun onNuiNeedAudioData(buffer: ByteArray?, len: Int): Int {
        if (mAudioRecorder?.state != AudioRecord.STATE_INITIALIZED) {
            return -1
        }
        val ret = mAudioRecorder!!.read(buffer!!, 0, len)
        if (-3 != ret) {
            if (fos != null) {
                try {
                    fos!!.write(buffer)
                } catch (e: IOException) {
                    Log.e("AudioRecorder", e.message!!)
                }
            }
        }
        return ret
    }

    override fun onNuiAudioRMSChanged(p0: Float) {
    }


    /**
     * Updates the timer text when cTime is not negative, then applies one of three UI states: 0
     * resets to idle with voiceTime 0, 1 shows the wave animation and marks recording, 2 marks
     * finished and cancels the countdown. View changes go through runOnUiThread or showText, so
     * any thread may call it.
     */
    fun changePlayState(cTime : Long,state : Int){
        if(cTime >=0) showText(findViewById<TextView>(R.id.tvVoiceTimer), DateUtils.secToTime(cTime.toInt()))
        when(state){
            0->{
                voiceTime = 0
                isPlaying =false
                showText(findViewById<TextView>(R.id.tvVoiceTime), "录音倒计时：")
                showText(findViewById<TextView>(R.id.tvVoiTip), "点击停止录制")
                runOnUiThread {
                    findViewById<LineWaveVoiceView>(R.id.voiceIng).visibility = View.GONE
                    findViewById<LineWaveVoiceView>(R.id.voiceIng).stopRecord()
                    findViewById<ImageView>(R.id.voiceBg).visibility = View.VISIBLE
                }
            }
            1->{
                isPlaying =true
                showText(findViewById<TextView>(R.id.tvVoiceTime), "录音倒计时：")
                showText(findViewById<TextView>(R.id.tvVoiTip), "点击停止录制")
                runOnUiThread {
                    findViewById<LineWaveVoiceView>(R.id.voiceIng).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.voiceBg).visibility = View.GONE

                }
            }
            // Cancelling downTimer here stops further ticks from switching the state back to
            // recording.
            2->{
                isPlaying =false
                showText(findViewById<TextView>(R.id.tvVoiceTime), "已完成录制：")
                showText(findViewById<TextView>(R.id.tvVoiTip), "点击重新录制")
                runOnUiThread {
                    findViewById<LineWaveVoiceView>(R.id.voiceIng).visibility = View.GONE
                    findViewById<LineWaveVoiceView>(R.id.voiceIng).stopRecord()
                    findViewById<ImageView>(R.id.voiceBg).visibility = View.VISIBLE

                }
                downTimer?.cancel()
            }
        }

    }

    /**
     * Stops the handler thread and drops its queued work, stops the wave view, releases the
     * microphone, clears the cache via CleanMessageUtil and cancels the timer.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mHanderThread != null) {
            mHanderThread!!.quit()
            mHanderThread = null
        }
        if (mHandler != null) {
            mHandler!!.removeCallbacksAndMessages(null)
            mHandler = null
        }
        findViewById<LineWaveVoiceView>(R.id.voiceIng)?.stopRecord()
        mAudioRecorder?.release()
        CleanMessageUtil.clearAllCache(this)
        mAudioRecorder = null
        downTimer?.cancel()
    }
}
