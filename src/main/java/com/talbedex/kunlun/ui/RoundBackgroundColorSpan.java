/*
 * A text span that draws its characters on a filled circle in its own colour and text size.
 * getSize reserves the width: the host paint's text width, plus bW (how much wider the text is at
 * the span's size), plus 16dp of padding. draw repeats the same sum so the circle fills that space
 * exactly. It then draws the text at the span's size, offset by bW, and puts the shared paint's
 * colour and size back. getTextWidth sums rounded-up per-character widths and serves both methods.
 */
package com.talbedex.kunlun.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import com.hyphenate.util.DensityUtil;
import com.talbedex.kunlun.base.KlApplication;

public class RoundBackgroundColorSpan extends ReplacementSpan {

    /**
     * Pixel text size for the span's own text, compared against the host paint's size.
     */
    private int textSize;
    private int bgColor;
    private int textColor;

    public RoundBackgroundColorSpan(int bgColor, int textColor,int textSize) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.textSize=textSize;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // bW is the span-size width minus the host-size width, positive when the span text is
        // larger. Example: 20 and 26 give bW 6. With measureText 20 and 16dp = 32px at density 2,
        // the span reserves 58px. fm is left alone, so line metrics stay those of the surrounding
        // text.
        int bgWidth1=getTextWidth(paint, text.toString(),start,end);//获得文字的宽度
        //////////////改变字体之后进行重新计算宽度，保证有字体设置宽度来设置背景
        Paint paint1 =  new Paint(paint);

        paint1.setTextSize(textSize);
        int bgWidth=getTextWidth(paint1, text.toString(),start,end);//获得文字的宽度
        int bW=bgWidth-bgWidth1;

        return  (int) paint.measureText(text, start, end)+bW+DensityUtil.dip2px(KlApplication.getAppcontext(),16F);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        //取出画笔之前的颜色
        int color= paint.getColor();
        float textSize=paint.getTextSize();

        //绘制圆形背景
        paint.setColor(bgColor);
        int bgWidth1=getTextWidth(paint, text.toString(),start,end);//获得文字的宽度
        float bgHeight1=getTextHeight(paint);//获得文字的高度
        //////////////改变字体之后进行重新计算宽度，保证有字体设置宽度来设置背景
        Paint paint1 =  new Paint(paint);
        paint1.setTextSize(this.textSize);
        int bgWidth=getTextWidth(paint1, text.toString(),start,end);//获得文字的宽度
        float bgHeight=getTextHeight(paint1);//获得文字的高度
        int bW=bgWidth-bgWidth1;
        // Uses the same formula as getSize so the circle's diameter equals the reserved width.
        int width=bW+ (int) paint.measureText(text, start, end)+DensityUtil.dip2px(KlApplication.getAppcontext(),16F);
        //这里注意绘制圆形背景的位置
        canvas.drawCircle(x +width/2, top + (width -bW/2F)/2F,width/2, paint);
        //绘制文字
        paint.setColor(textColor);
        paint.setTextSize(this.textSize);
        // The text is shifted bW px right and bW/2 px down; e.g. bW 6 moves it 6px right of x and
        // 3px below the baseline.
        canvas.drawText(text, start, end, x+bW, y+bW/2F, paint);
        //绘制完图形后再将画笔还原为之前的颜色
        paint.setColor(color);
        // The paint is shared with the rest of the text layout, so its size must be put back, not
        // just its colour.
        paint.setTextSize(textSize);
    }


    /***
     * @param paint 画笔，如果在画笔中设置好了字体大小，则测量的宽度即为所设字体大小的宽度
     * @param str 要测量宽度的字符串
     * @param start 要测量字符串的起始位置
     * @param end 要测量字符串的结束位置
     * @return 返回值为指定字符串的的像素宽度
     */
    public static int getTextWidth(Paint paint, String str , int start, int end) {
        int iRet = 0;
        str =str.substring(start,end);
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }


    /**
     * ascent is negative, so subtracting it gives the full height; ascent -30 and descent 8 give
     * 38.
     */
    public static float getTextHeight(Paint paint){
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        return textHeight;
    }
}
