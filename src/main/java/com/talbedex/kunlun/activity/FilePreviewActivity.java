/*
 * Previews a remote document. The URL from the "JUMP_TITLE" extra is downloaded into the external
 * cache directory as "tempfile.<ext>" and then opened in a TbsReaderView that fills the R.id.tb
 * layout. initViews has to set pdfPath and the extension-bearing name before starting the
 * download, because the success callback reads both to build the file path. onDestroy stops the
 * reader and then clears the app cache.
 */
package com.talbedex.kunlun.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.utils.ToastHelper;
import com.tencent.smtt.sdk.TbsReaderView;
import com.galrelor.utils.CleanMessageUtil;
import com.galrelor.utils.DownLoadHelper;

import java.io.File;

/**
 * @description 文件预览
 */
public class FilePreviewActivity extends BaseActivity implements TbsReaderView.ReaderCallback {
    private String pdfUrl;
    /**
     * Base name of the downloaded file; initViews appends the extension once, so it becomes, for
     * example, "tempfile.docx".
     */
    private String pdfName1 = "tempfile";
    private String pdfPath;

    private ProgressDialog progressDialog;
    private TbsReaderView mTbsReaderView;

    /**
     * 根据路径，截取文件的扩展名
     */
    private String parseFormat(String path) {
        // "tempfile.docx" gives "docx"; a name without a dot gives lastIndexOf -1 + 1 = 0, so the
        // whole string is returned.
        return path.substring(path.lastIndexOf(".") + 1);
    }

    private void display(String pdfPath) {
        File pdfFile = new File(pdfPath, pdfName1);
    }

    /**
     * 初始化加载地址
     */
    private void initSamplePath(Context context) {
        // pdfPath becomes the directory that the download writes into and that openFileView later
        // reads from.
        pdfPath = getExternalCacheDir().getPath();
    }
    @Override
    protected void initViews() {
        initSupponBar("文件预览");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When there are no extras, pdfUrl stays null, and getFileType then falls back to
            // "pdf".
            pdfUrl = bundle.getString("JUMP_TITLE");
        }
        initSamplePath(this);
        pdfName1 = pdfName1 + "." + getFileType(pdfUrl);//临时文件 根据文件类型进行拼接
        // 声明TbsReaderView对象
        mTbsReaderView = new TbsReaderView(this, this);
        ((RelativeLayout) findViewById(R.id.tb)).addView(mTbsReaderView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        downloadFile(pdfUrl, pdfName1, pdfPath);// 下载文件
    }

    /**
     * 打开本地文件
     */
    private void openFileView() {
        Bundle bundle = new Bundle();
        // The path is rebuilt as rootPath + "/" + fileName, the same pair given to downloadFile,
        // so it points at the downloaded file.
        bundle.putString("filePath", pdfPath + "/" + pdfName1);
        bundle.putString("tempPath", getExternalCacheDir().getPath());
        File file = new File(pdfPath);
        // preOpen is given the extension of the temp name; openFile runs only when the reader
        // accepts that type, and otherwise nothing is shown.
        if (mTbsReaderView.preOpen(parseFormat(pdfName1), false)) {
            mTbsReaderView.openFile(bundle);
        }
    }

    /**
     * 下载网络文件
     */
    private void downloadFile(String url, String fileName, String rootPath) {
        // 下载文件
        DownLoadHelper.getInstance().download(url, rootPath, fileName, new DownLoadHelper.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                openFileView();
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                ToastHelper.show("出了一点小问题，请返回重试！");
            }
        });
    }
    /**
     * Returns the text after the last dot of the file name, ignoring any query string, or "pdf"
     * when the URL is empty or its file name has no dot.
     */
    private String getFileType(String url) {
        String str = "pdf";
        if (TextUtils.isEmpty(url)) {
            return str;
        }
        int queryIndex = url.indexOf('?');
        if (queryIndex > -1) {
            url = url.substring(0, queryIndex);
        }
        int dotIndex = url.lastIndexOf('.');
        if (dotIndex <= url.lastIndexOf('/')) {
            return str;
        }
        str = url.substring(dotIndex + 1);
        return str;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reader is stopped before the cache is cleared.
        mTbsReaderView.onStop();
        // 清除缓存
        CleanMessageUtil.clearAllCache(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_pdf;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {

    }
}
