/*
 * Shows a swipeable, zoomable preview of images named in the launching intent, opening at a given
 * index. initViews reads the list and index, sets up the position label, then the pager, whose
 * adapter hands each page to loadLargeImage. That method downloads the image to a file with Glide
 * and picks a display mode from the image's pixel bounds compared with the screen height.
 */
package com.talbedex.kunlun.activity.hall

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.talbedex.kunlun.R
import com.talbedex.kunlun.base.BaseActivity

import java.io.File

class ImgPreviewActivity : BaseActivity() {


    /**
     * imageView pageview
     */
    var vp: ViewPager? = null

    /**
     * 照片预览的位置
     */
    var tv_position: TextView? = null
    /**
     * Image sources passed straight to Glide's load; its size is both the page count and the total
     * shown in the label.
     */
    var imgList: List<String>? = null
    /**
     * Zero-based index of the visible page; the label shows it plus one.
     */
    var mPosition = 0
    var inflater: LayoutInflater? = null

    override fun initViews() {

        // The bundle under key b must hold imgList and position; a missing bundle or list throws
        // here or in initView.
        val b = intent.getBundleExtra("b")
        imgList = b!!.getStringArrayList("imgList")
        mPosition = b.getInt("position")
        inflater = LayoutInflater.from(this)
        initView()
        initViewPaper()
    }

    private fun initView() {
        initSupponBar("图片预览")
        vp = findViewById<View>(R.id.vp) as ViewPager
        tv_position = findViewById<View>(R.id.tv_position) as TextView
        // With mPosition 0 and five images the label reads 1/5.
        tv_position!!.text = (mPosition+1).toString() + "/" + imgList!!.size
    }

    private fun initViewPaper() {
        vp!!.adapter = ImagePagerAdapter(imgList)
        vp!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                mPosition = position

                tv_position!!.text = (mPosition+1).toString() + "/" + imgList!!.size
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // The label is already set in initView, so it shows the start page even if this jump
        // raises no selection callback.
        vp!!.currentItem = mPosition
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_img_page
    }

    override fun initEvent() {

    }

    private inner class ImagePagerAdapter(private val images: List<String>?) : PagerAdapter() {
        private val inflater: LayoutInflater

        init {
            inflater = layoutInflater
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)

        }

        override fun getCount(): Int {
            return images!!.size
        }

        override fun instantiateItem(view: ViewGroup, position: Int): Any {
            val imageLayout = inflater.inflate(R.layout.item_pager_image, view, false)
            val loading = imageLayout!!.findViewById<View>(R.id.loading) as ProgressBar
            val imageView = imageLayout.findViewById<View>(R.id.image) as SubsamplingScaleImageView
           loadLargeImage(this@ImgPreviewActivity, imgList!!.get(position), imageView)

            view.addView(imageLayout, 0)
            return imageLayout
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }
    }

     private fun loadLargeImage(context: Context, url: String, imageView: SubsamplingScaleImageView?) {
         // 设置图片进行多点缩放
        imageView?.setQuickScaleEnabled(true)
        // 设置图片可以缩放
        imageView?.setMaxScale(15.0f)
        imageView?.setZoomEnabled(true)
        imageView?.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        // downloadOnly yields a local File rather than a bitmap, so the view can decode the image
        // from disk itself.
        Glide.with(context)
                .load(url)
                .downloadOnly(object : SimpleTarget<File>() {
                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {

                        dismissLoadingDialog()
                        val path = resource.getAbsolutePath()
						if (path != null) {

                            val opts = BitmapFactory.Options()
                            opts.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(path, opts)
                            // Only the image bounds are read, for its width and height.
                            val cropwidth=  opts.outWidth
                            val cropheight=  opts.outHeight
							val wm = ContextCompat.getSystemService(context, WindowManager::class.java)
							// Falls back to 0 when no WindowManager or display is found, which
							// makes the height check below always pass.
							val screenHeight: Int = wm?.defaultDisplay?.height ?: 0
							// 长图：从左上角开始显示
							if (cropheight >= screenHeight && cropheight / cropwidth >= 3) {
								// Tall images use centre-crop with a set start state: for a
								// 1080x4000 image on a 2000-pixel screen, 4000 >= 2000 and 4000 /
								// 1080 is 3 in integer division, so this branch runs; at 1080x3000
								// the ratio is 2 and it does not.
								imageView?.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
								// Restores state with scale 0.5, centre point at (0,0) and
								// orientation 0.
								imageView?.setImage(ImageSource.uri(Uri.fromFile(resource)), ImageViewState(0.5f, PointF(0f, 0f), 0))
							} else {
								imageView?.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
								// Other images keep the custom minimum scale type and get a
								// double-tap zoom that centres at once.
								imageView?.setImage(ImageSource.uri(Uri.fromFile(resource)))
								imageView?.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER_IMMEDIATE)
							}

                        }
                    }
                })
    }
}
