/*
 * Shows a live course's introduction text and courseware cover image, plus a mask layer rl_mask
 * that is hidden only when isTrainee is 1. On each resume it fetches the introduction through Api,
 * using the token and video id of the hosting LiveMainActivity captured in initViews. A successful
 * reply fills introBean, and initView renders it. The cover is downloaded to a file, measured and
 * shown in a SubsamplingScaleImageView, and iv_mask's height is then matched to the image view.
 */
package com.talbedex.kunlun.live

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.talbedex.kunlun.R
import com.talbedex.kunlun.base.BaseFragment
import com.talbedex.kunlun.base.KlApplication
import com.talbedex.kunlun.utils.ToastHelper
import com.galrelor.api.Api
import com.galrelor.base.MyObserver
import com.galrelor.bean.HttpRespond
import com.galrelor.bean.LiveIntroBean
import com.galrelor.utils.DensityUtils

import kotlinx.android.synthetic.main.fragment_live_intro_layout.*

import java.io.File

class LiveIntroFragment : BaseFragment() {
    /**
     * Stays null until a request succeeds, so every onResume before that sends the request again.
     */
    var introBean: LiveIntroBean? = null

    /**
     * Null when the host isn't a LiveMainActivity, and then the token and video id are sent as
     * null.
     */
    private var liveActivity: LiveMainActivity? = null

    //1是交了费用 0未支付
    var isTrainee = 0

    /**
     * Only 1 hides rl_mask and any other value shows it; if the views aren't inflated yet, the
     * safe calls do nothing and only the field is stored.
     */
    fun setIsTrainee(isTrainee: Int) {
        this.isTrainee = isTrainee
        if (isTrainee == 1) {
            rl_mask?.visibility = View.GONE
        } else {
            rl_mask?.visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_live_intro_layout
    }

    /**
     * The cast happens here so that requestLiveIntro, started from onResume, can read the
     * activity's token and current video id.
     */
    override fun initViews() {
        liveActivity = activity as? LiveMainActivity
        tv_intro?.setTailColor(Color.parseColor("#FF6583F5"))
    }

    /**
     * Each field is applied only when it is non-null, so a missing introduction keeps the current
     * text and a missing cover loads nothing.
     */
    fun initView() {
        introBean?.let {
            it.introduction?.let {
                tv_intro?.text = it
            }
        }
        introBean?.let {
            it.courseWareCover?.let {
                loadMaxImage(it)
            }
        }
        introBean?.let {
            it.coursewareUrl?.let {
            }
        }
    }

    /**
     * The mask takes the taps, but it shows a hint only while isTrainee is 0; other values do
     * nothing.
     */
    override fun initEvent() {
        rl_mask?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isTrainee == 0) {
                    ToastHelper.show("开通学籍后可查看!")
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        requestLiveIntro()
    }

    /**
     * The call is bound to ON_DESTROY through AutoDispose, so the observer is dropped with the
     * fragment. A reply code of 0 with data stores and renders that data, and a non-zero code
     * shows the server message, if any, as a toast.
     */
    private fun requestLiveIntro() {
        if (introBean == null) {
            Api.getApiInstance().execute(Api.getApi().getLiveIntroduction(liveActivity?.token,liveActivity?.mCurrentVideoId), AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY), object : MyObserver<HttpRespond<LiveIntroBean>>() {
                override fun onSuccess(liveIntroHttpRespond: HttpRespond<LiveIntroBean>?) {
                    if (liveIntroHttpRespond?.code == 0) {
                        liveIntroHttpRespond.data?.let {
                            introBean = it;
                            initView();
                        }
                    } else {
                        liveIntroHttpRespond?.message?.let {
                            ToastHelper.show(it)
                        }
                    }
                }

                override fun onFail(e: Throwable?) {}
            })
        }
    }

    /**
     * Loading is skipped when the fragment has no context, for example when it is detached.
     */
    private fun loadMaxImage(it: String) {
        context?.let {con->
            loadLargeImage(con, it, iv_courseware)
        }
    }

    private fun loadLargeImage(
        context: Context,
        res: String,
        imageView: SubsamplingScaleImageView?
    ) {
        // Quick scale and zoom are turned off, so the user can't zoom the cover by gesture.
        imageView?.setQuickScaleEnabled(false)
        imageView?.maxScale = 15f
        imageView?.setZoomEnabled(false)
        imageView?.setMinimumScaleType(3)

        // downloadOnly returns the downloaded file rather than a bitmap, which lets the scale view
        // decode the large image from disk itself.
        Glide.with(context)
            .load(res)
            .downloadOnly(object : SimpleTarget<File>() {

                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    val filePath: String? = resource.absolutePath
                    if (filePath != null) {
                        val options = BitmapFactory.Options()
                        // Only the bounds are decoded, so outWidth and outHeight are read without
                        // allocating pixel memory; an unreadable file gives 0 or less and stops
                        // here.
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(filePath, options)
                        val imgWidth: Int =
                            options.outWidth
                        val imgHeight: Int =
                            options.outHeight
                        if (imgWidth <= 0 || imgHeight <= 0) return
                        // iv_mask first takes the raw pixel height, and the delayed block below
                        // then replaces it.
                        val layoutParams = iv_mask?.layoutParams
                        layoutParams?.height = imgHeight
                        iv_mask?.layoutParams = layoutParams
                        val windowManager: WindowManager? =
                                ContextCompat.getSystemService<WindowManager>(
                                        context,
                                    WindowManager::class.java
                                )
                        val screenWidth: Int = if (windowManager != null && windowManager.defaultDisplay != null) windowManager.defaultDisplay.width else 0
                        val screenHeight: Int = if (windowManager != null && windowManager.defaultDisplay != null) windowManager.defaultDisplay.height else 0
                        // This is the expected displayed height when the image is fitted to the
                        // screen width minus a 40 dp margin. For example, with screenWidth 1080, a
                        // 120 px margin and a 1000 x 3200 image, the result is (1080 - 120) / 1000
                        // * 3200 = 3072.
                        var scaleHeight = ((screenWidth - DensityUtils.dip2px(context, 40f))/imgWidth.toFloat() * imgHeight).toInt()
                        // Long images take this branch: the height must reach the screen height
                        // and the integer ratio of height to width must be at least 3. A 1000 x
                        // 3200 image on a 2340-high screen qualifies (3200 / 1000 = 3), while a
                        // 1000 x 2999 image does not.
                        if (imgHeight >= screenHeight && imgHeight / imgWidth >= 3) {
                            imageView?.setMinimumScaleType(2)
                            // The image starts at scale 0.5, centred on point (0, 0) with
                            // orientation 0.
                            imageView?.setImage(ImageSource.uri(Uri.fromFile(resource)), ImageViewState(0.5f, PointF(0.toFloat(), 0.toFloat()), 0))
                            // The height sync is deferred by 200 so the view can lay out first;
                            // its measured height is used, and scaleHeight applies only while that
                            // height is still 0.
                            KlApplication.objToMainLoopDelay({
                                val layoutParams = iv_mask?.layoutParams
                                if (imageView != null) {
                                    if (imageView.height > 0) {
                                        layoutParams?.height = imageView.height
                                    } else {
                                        layoutParams?.height = scaleHeight
                                    }
                                    iv_mask?.layoutParams = layoutParams
                                }
                            }, 200)
                        } else {
                            imageView?.setMinimumScaleType(3)
                            imageView?.setImage(ImageSource.uri(Uri.fromFile(resource)))
                            imageView?.setDoubleTapZoomStyle(3)
                            // This is the same deferred height sync as in the long-image branch.
                            KlApplication.objToMainLoopDelay({
                                val layoutParams = iv_mask?.layoutParams
                                if (imageView != null) {
                                    if (imageView.height > 0) {
                                        layoutParams?.height = imageView.height
                                    } else {
                                        layoutParams?.height = scaleHeight
                                    }
                                    iv_mask?.layoutParams = layoutParams
                                }
                            }, 200)
                        }
                    }
                }
            })
    }

    companion object {
        /**
         * An empty Bundle is attached, and the bean and trainee status are set later through the
         * public members.
         */
        fun newInstance():LiveIntroFragment{
            val bundle = Bundle();
            val liveIntroFragment = LiveIntroFragment();
            liveIntroFragment.arguments = bundle;
            return liveIntroFragment;
        }
    }
}
